/*
 * Checks the model from RdfModelFactory.threaded in two ways. An iterator walks exactly the
 * triples held when it was created, even while adds happen during the walk, yet its remove still
 * deletes from the live model. Eight threads editing at once must reach the same triples and index
 * answers as running the same edits one after another on a plain loaded model.
 */
package ca.syberia.rdf;

import static ca.syberia.rdf.RdfModelFactoryTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class ThreadedRdfModelForwarderTest {

    /**
     * Each worker edits its own subjects, so the end state does not depend on the interleaving.
     */
    private static void edit(RdfModel model, int worker) {
        NmxField p = res("p");
        // For i=3 the triple w0_3 p v3 is added and then removed, while its value triple for
        // value3 stays. One in three of the p triples is removed.
        for (int i = 0; i < 300; i++) {
            NmxField subject = res("w" + worker + "_" + i);
            Triple triple = TripleFactory.triple(subject, p, NmxFieldFactory.loadLiteral("v" + i), true);
            model.addTriple(triple);
            model.setValue(subject, NmxFieldFactory.loadLiteral("value" + i % 7));
            // These queries run only to mix reads with writes from other threads; their results
            // are not used.
            model.getCollectionWithPredicateObject(p, triple.getObjectField());
            model.getCollectionWithSubjectPredicate(subject, p);
            if (i % 3 == 0) {
                model.removeTriple(triple);
            }
        }
    }

    @Test
    public void iterationWalksWhatTheModelHeldWhileItChanges() {
        List<Triple> initial = RdfModelFactoryTest.triples(120);
        RdfModel threaded = RdfModelFactory.threaded(initial);
        HashSet<Triple> seen = new HashSet<>();
        int walked = 0;
        // walked rises once per next call, so it counts the triples the iterator returned.
        for (Iterator<Triple> it = threaded.iterator(); it.hasNext(); walked++) {
            Triple triple = it.next();
            seen.add(triple);
            // as another thread would, between two steps of the walk
            threaded.addTriple(TripleFactory.triple(res("new" + walked), res("p"), NmxFieldFactory.loadLiteral("v"), true));
            if (triple.equals(initial.get(0))) {
                it.remove();
            }
        }
        assertEquals(initial.size(), walked);
        assertEquals(new HashSet<>(initial), seen);
        // 120 triples were added during the walk and one initial triple was removed, so 120 + 120
        // - 1 = 239 remain.
        assertEquals(2 * initial.size() - 1, threaded.size());
        assertFalse(threaded.getTriples().contains(initial.get(0)));
    }

    @Test
    public void concurrentEditsMatchSequentialOnes() throws Exception {
        List<Triple> initial = RdfModelFactoryTest.triples(120);
        RdfModel threaded = RdfModelFactory.threaded(initial);
        RdfModel sequential = RdfModelFactory.load(initial);
        ExecutorService executor = Executors.newFixedThreadPool(8);
        List<Future<?>> futures = new ArrayList<>();
        for (int worker = 0; worker < 8; worker++) {
            final int w = worker;
            futures.add(executor.submit(() -> edit(threaded, w)));
        }
        for (Future<?> future : futures) {
            // get rethrows any exception from a worker, so a failure inside edit fails the test
            // here.
            future.get();
        }
        executor.shutdown();
        for (int worker = 0; worker < 8; worker++) {
            edit(sequential, worker);
        }
        assertEquals(sequential.size(), threaded.size());
        assertEquals(new HashSet<>(sequential.getTriples()), new HashSet<>(threaded.getTriples()));
        for (Triple triple : sequential) {
            // Each triple must be found exactly once, so no index holds a duplicate after
            // concurrent edits.
            assertEquals(1, threaded.getCollectionWithSubjectPredicateObject(triple.getSubjectField(),
                    triple.getPredicateField(), triple.getObjectField()).size());
            assertEquals(sequential.getCollectionWithPredicateObject(triple.getPredicateField(), triple.getObjectField()).size(),
                         threaded.getCollectionWithPredicateObject(triple.getPredicateField(), triple.getObjectField()).size());
        }
    }
}

/*
 * Checks that an RdfChangeTracker attached as observer records the net outcome of every way of
 * adding or removing triples, on four kinds of model. The rdf:value triples here land in the data
 * changes and the rdf:label triples in the metadata changes. resetChanges empties both.
 */
package ca.syberia.rdf;

import static ca.syberia.rdf.RdfModelFactoryTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class RdfChangeTrackerTest {

    private static Triple value(String subject, String value) {
        return TripleFactory.triple(res(subject), PredefinedTokens.RDF_VALUE, NmxFieldFactory.loadLiteral(value), true);
    }

    private static Triple label(String subject, String label) {
        return TripleFactory.triple(res(subject), PredefinedTokens.RDF_LABEL, NmxFieldFactory.loadLiteral(label), true);
    }

    @Test
    public void tracksEveryAdditionAndRemovalPath() {
        List<Triple> initial = RdfModelFactoryTest.triples(120);
        // Each model already holds the initial triples before the tracker is attached, so none of
        // those are reported.
        for (RdfModel bundle : Arrays.asList(RdfModelFactory.load(initial), RdfModelFactory.load(initial.subList(0, 40)),
                RdfModelFactory.loadSorted(initial), new LightWeightTriplesBundle(initial))) {
            RdfChangeTracker tracker = new RdfChangeTracker();
            bundle.addTriplesObserver(tracker);
            bundle.addTriples(Arrays.asList(value("a", "1"), value("b", "1"), value("c", "1"), value("d", "1"),
                                            label("a", "A"), label("b", "B"), label("c", "C")));
            bundle.removeTriple(value("a", "1"));
            bundle.removeSubject(res("b"));
            bundle.updateTriple(value("c", "2"));
            bundle.setValue(res("d"), NmxFieldFactory.loadLiteral("2"));
            for (Iterator<Triple> it = bundle.iterator(); it.hasNext();) {
                if (it.next().equals(label("c", "C"))) {
                    it.remove();
                }
            }
            String name = bundle.getClass().getSimpleName();
            // Of the seven additions only a's label survives unchanged. c's and d's values end as
            // 2; a's value, all of b, and c's label are gone. The tracker therefore reports
            // exactly those three triples.
            assertEquals(name, new HashSet<>(Arrays.asList(value("c", "2"), value("d", "2"))),
                         new HashSet<>(tracker.getDataChanges().getTriples()));
            assertEquals(name, new HashSet<>(Arrays.asList(label("a", "A"))),
                         new HashSet<>(tracker.getMetadataChanges().getTriples()));
            // After reset both change sets are empty, and a new change is recorded from scratch.
            tracker.resetChanges();
            assertTrue(tracker.getDataChanges().isEmpty() && tracker.getMetadataChanges().isEmpty());
            NmxField e = res("e");
            bundle.setValue(e, NmxFieldFactory.loadLiteral("3"));
            // The data changes form a model of their own, so getValue reads the new value straight
            // from it.
            assertEquals(NmxFieldFactory.loadLiteral("3"), tracker.getDataChanges().getValue(e));
        }
    }
}

/*
 * Runs one fixed series of edits against four kinds of model: single and batch adds, an update,
 * single and batch removals, removal of a whole subject, two setValue calls, and removal through
 * the iterator. After the edits, and again after the iterator removals, assertAgrees compares the
 * model with an expected set that the test updates by hand to mirror each edit. An everHeld set
 * keeps every triple that was ever present. Triples that were removed are therefore checked to be
 * gone from every index, not just from the triple list.
 */
package ca.syberia.rdf;

import static ca.syberia.rdf.RdfModelFactoryTest.res;
import static org.junit.Assert.assertEquals;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class RdfModelEditingTest {

    /**
     * Subject and predicate are resources built by RdfModelFactoryTest.res and the object is a
     * literal, so the short names here match the triples made by RdfModelFactoryTest.triples.
     */
    private static Triple triple(String subject, String predicate, String object) {
        return TripleFactory.triple(res(subject), res(predicate), NmxFieldFactory.loadLiteral(object), true);
    }

    /**
     * Every triple ever held is found by each query exactly when the model still holds it.
     */
    static void assertAgrees(Set<Triple> expected, Set<Triple> everHeld, RdfModelReadOnly model) {
        assertEquals(expected, new HashSet<>(model.getTriples()));
        assertEquals(expected.size(), model.size());
        // Subjects come from the expected triples, so a subject whose last triple was removed must
        // also drop out of getSubjects and containsSubject.
        Set<NmxField> subjects = new HashSet<>();
        for (Triple triple : expected) {
            subjects.add(triple.getSubjectField());
        }
        assertEquals(subjects, new HashSet<>(model.getSubjects()));
        // Walking everHeld rather than expected also checks absences: a removed triple must be
        // missing from every index query, not only from getTriples.
        for (Triple t : everHeld) {
            NmxField s = t.getSubjectField(), p = t.getPredicateField(), o = t.getObjectField();
            boolean held = expected.contains(t);
            String message = t + " in " + model.getClass().getSimpleName();
            // containsSubject is compared with the subject set, not with held, because a removed
            // triple's subject can still be held by its other triples.
            assertEquals(message, subjects.contains(s), model.containsSubject(s));
            assertEquals(message, held, model.getCollectionWithSubject(s).contains(t));
            assertEquals(message, held, model.getCollectionWithSubjectPredicate(s, p).contains(t));
            assertEquals(message, held, model.getCollectionWithPredicateObject(p, o).contains(t));
            assertEquals(message, held, model.getCollectionWithSubjectPredicateObject(s, p, o).contains(t));
            assertEquals(message, held, model.getCollectionWithObject(o).contains(t));
            assertEquals(message, held, model.getCollectionWithPredicate(p).contains(t));
        }
    }

    @Test
    public void editsLeaveModelAndIndexesAgreeing() {
        // Loading all 120 triples and only the first 40 runs the same edits on models built from a
        // large and a small input; the recording bundle is the fourth model.
        List<Triple> initial = RdfModelFactoryTest.triples(120);
        LightWeightTriplesBundle recording = LightWeightTriplesBundle.createWithSubjectRecording();
        recording.addTriples(initial);
        for (RdfModel model : Arrays.asList(RdfModelFactory.load(initial), RdfModelFactory.load(initial.subList(0, 40)),
                RdfModelFactory.loadSorted(initial), recording)) {
            // The expected set starts from the model itself, so the 40-triple model is checked
            // against its own subset.
            Set<Triple> expected = new HashSet<>(model.getTriples());
            Set<Triple> everHeld = new HashSet<>(expected);
            Triple added = triple("new", "p0", "a"), other = triple("new", "p1", "b");
            // The updated triple shares subject and predicate with added but has another object.
            // Expected gains updated and never added, so updateTriple must leave only updated for
            // that subject and predicate.
            Triple updated = triple("new", "p0", "c");
            model.addTriple(added);
            model.addTriples(Arrays.asList(other, triple("new2", "p0", "d")));
            model.updateTriple(updated);
            model.removeTriple(other);
            // Index 1 of triples(120) is s1 p1 v1 and index 5 is s5 p1 v5, both inside the first
            // 40, so every model holds both before this call.
            model.removeTriples(Arrays.asList(triple("s1", "p1", "v1"), triple("s5", "p1", "v5")));
            model.removeSubject(res("s2"));
            model.setValue(res("s3"), NmxFieldFactory.loadLiteral("first"));
            // Only the second value may remain: expected gets the RDF_VALUE triple for second,
            // while the one for first goes only into everHeld so its absence is checked.
            model.setValue(res("s3"), NmxFieldFactory.loadLiteral("second"));
            Triple value = TripleFactory.triple(res("s3"), PredefinedTokens.RDF_VALUE, NmxFieldFactory.loadLiteral("second"), true);
            everHeld.addAll(Arrays.asList(added, other, updated, triple("new2", "p0", "d"), value,
                    TripleFactory.triple(res("s3"), PredefinedTokens.RDF_VALUE, NmxFieldFactory.loadLiteral("first"), true)));
            expected.addAll(Arrays.asList(updated, triple("new2", "p0", "d"), value));
            expected.removeAll(Arrays.asList(triple("s1", "p1", "v1"), triple("s5", "p1", "v5")));
            // Subjects are compared by identity here and below, which relies on res returning one
            // shared field for the same name, as the other tests in this package do.
            expected.removeIf(t -> t.getSubjectField() == res("s2"));
            assertAgrees(expected, everHeld, model);
            assertEquals(NmxFieldFactory.loadLiteral("second"), model.getValue(res("s3")));
            // This loop removes every triple of subject s4 and every triple with predicate p3
            // through the iterator. The second assertAgrees then shows that iterator removal keeps
            // all indexes in step.
            for (Iterator<Triple> it = model.iterator(); it.hasNext();) {
                Triple triple = it.next();
                if (triple.getSubjectField() == res("s4") || triple.getPredicateField() == res("p3")) {
                    it.remove();
                }
            }
            expected.removeIf(t -> t.getSubjectField() == res("s4") || t.getPredicateField() == res("p3"));
            assertAgrees(expected, everHeld, model);
        }
    }
}

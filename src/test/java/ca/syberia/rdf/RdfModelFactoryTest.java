/*
 * Checks that every way of building a model answers the same six queries with the same triples,
 * using a brute-force scan of the input list as the reference. It also checks which bundle class
 * the factory picks for 120 and 60 triples. A further test checks that asking for one object where
 * two exist throws MultipleValuesException. The res and triples helpers are imported by the other
 * tests in this package.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;

public class RdfModelFactoryTest {

    /**
     * Every resource shares the example.org prefix, so the short name alone tells triples apart.
     */
    static NmxField res(String name) {
        return NmxFieldFactory.loadResource("http://example.org/" + name);
    }

    /**
     * Triples over 30 subjects and 4 predicates; the objects repeat every 50 triples.
     */
    static List<Triple> triples(int count) {
        List<Triple> result = new ArrayList<>();
        // For example, i=37 gives s7, p1, v37 and i=51 gives s21, p3, v1. A triple repeats only
        // when i agrees modulo 30, 4 and 50 together, that is modulo 300, so any count up to 300
        // yields distinct triples.
        for (int i = 0; i < count; i++) {
            result.add(TripleFactory.triple(res("s" + i % 30), res("p" + i % 4),
                                            NmxFieldFactory.loadLiteral("v" + i % 50), true));
        }
        return result;
    }

    /**
     * Linear scan over the input, used as the expected answer for each indexed query.
     */
    private static Set<Triple> select(List<Triple> triples, Predicate<Triple> filter) {
        Set<Triple> result = new HashSet<>();
        for (Triple triple : triples) {
            if (filter.test(triple)) {
                result.add(triple);
            }
        }
        return result;
    }

    private static void assertAnswers(List<Triple> triples, RdfModelReadOnly model) {
        // Resources are matched by identity and the literal object by equals, mirroring how the
        // expected sets below are filtered.
        NmxField s = res("s1"), p = res("p1"), o = NmxFieldFactory.loadLiteral("v1");
        assertEquals(new HashSet<>(triples), new HashSet<>(model.getTriples()));
        assertEquals(select(triples, t -> t.getSubjectField() == s),
                     new HashSet<>(model.getCollectionWithSubject(s)));
        assertEquals(select(triples, t -> t.getSubjectField() == s && t.getPredicateField() == p),
                     new HashSet<>(model.getCollectionWithSubjectPredicate(s, p)));
        assertEquals(select(triples, t -> t.getPredicateField() == p && t.getObjectField().equals(o)),
                     new HashSet<>(model.getCollectionWithPredicateObject(p, o)));
        assertEquals(select(triples, t -> t.getObjectField().equals(o)),
                     new HashSet<>(model.getCollectionWithObject(o)));
        assertEquals(select(triples, t -> t.getPredicateField() == p),
                     new HashSet<>(model.getCollectionWithPredicate(p)));
        assertEquals(select(triples, t -> t.getSubjectField() == s && t.getPredicateField() == p
                                          && t.getObjectField().equals(o)),
                     new HashSet<>(model.getCollectionWithSubjectPredicateObject(s, p, o)));
        // Both inputs of 60 and 120 triples reach every remainder of i % 30, so all 30 subjects
        // are present.
        assertEquals(30, model.getSubjects().size());
    }

    @Test
    public void multipleValuesAreCounted() {
        // Two triples share subject and predicate but differ in object, which a single-object
        // lookup cannot answer.
        List<Triple> triples = Arrays.asList(TripleFactory.triple(res("s"), res("p"), res("a"), false),
                                             TripleFactory.triple(res("s"), res("p"), res("b"), false));
        try {
            RdfModelFactory.load(triples).getObjectWithSubjectPredicate(res("s"), res("p"));
            fail();
        } catch (MultipleValuesException expected) {
            // The message begins with the number of objects found, here 2.
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("2 objects found"));
        }
    }

    @Test
    public void everyFactoryModelAnswersTheSame() {
        List<Triple> large = triples(120);
        List<Triple> small = large.subList(0, 60);
        // The large input is checked with instanceof, so a subclass is accepted, while the small
        // input must be exactly SubjectIndexTriplesBundle.
        assertTrue(RdfModelFactory.load(large) instanceof SuperTriplesBundle);
        assertEquals(SubjectIndexTriplesBundle.class, RdfModelFactory.load(small).getClass());
        for (List<Triple> triples : Arrays.asList(small, large)) {
            RdfModel loaded = RdfModelFactory.load(triples);
            LightWeightTriplesBundle recording = LightWeightTriplesBundle.createWithSubjectRecording();
            recording.addTriples(triples);
            // The six models are a factory load, a sorted load, a read-only load, a load copied
            // from an existing model, a LightWeightTriplesBundle built from the list, and the
            // recording bundle filled by addTriples.
            for (RdfModelReadOnly model : Arrays.asList(loaded, RdfModelFactory.loadSorted(triples),
                    RdfModelFactory.loadReadOnly(triples), RdfModelFactory.load(loaded),
                    new LightWeightTriplesBundle(triples), recording)) {
                assertAnswers(triples, model);
            }
        }
    }
}

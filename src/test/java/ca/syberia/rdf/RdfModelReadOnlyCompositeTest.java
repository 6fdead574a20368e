/*
 * Exercises RdfModelReadOnlyComposite, which gathers models registered under keys into one
 * read-only view. Its size, subjects and query results span all members, and removing a key drops
 * that member's triples from every answer. The single-value lookups are checked for one value, two
 * differing values from separate members, and a default value.
 */
package ca.syberia.rdf;

import static ca.syberia.rdf.RdfModelFactoryTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class RdfModelReadOnlyCompositeTest {

    private static Triple triple(String subject, NmxField predicate, String object) {
        return TripleFactory.triple(res(subject), predicate, NmxFieldFactory.loadLiteral(object), true);
    }

    /**
     * Builds each member through the factory, so members are ordinary loaded models.
     */
    private static RdfModel model(Triple... triples) {
        return RdfModelFactory.load(Arrays.asList(triples));
    }

    @Test
    public void membersAnswerAsOneUntilRemoved() {
        NmxField p = res("p");
        RdfModelReadOnlyComposite<String> composite = new RdfModelReadOnlyComposite<>();
        composite.addModel("a", model(triple("s1", p, "x"), triple("s2", p, "y")));
        composite.addModel("b", model(triple("s1", PredefinedTokens.RDF_LABEL, "L"), triple("s3", p, "y")));
        // Two triples in each member give 4, as no triple appears in both.
        assertEquals(4, composite.size());
        assertEquals(new HashSet<>(Arrays.asList(res("s1"), res("s2"), res("s3"))), new HashSet<>(composite.getSubjects()));
        // s1 has one triple in member a and one in member b, so the composite reports 2.
        assertEquals(2, composite.getCollectionWithSubject(res("s1")).size());
        // Object y is held by s2 in a and by s3 in b, so both subjects are returned.
        assertEquals(new HashSet<>(Arrays.asList(res("s2"), res("s3"))),
                     new HashSet<>(composite.getSubjectsWithPredicateObject(p, NmxFieldFactory.loadLiteral("y"))));
        // The label exists only in member b, so it is the composite's single answer.
        assertEquals(NmxFieldFactory.loadLiteral("L"), composite.getSingleObject(res("s1"), PredefinedTokens.RDF_LABEL));
        composite.removeModel("b");
        assertFalse(composite.containsSubject(res("s3")));
        assertTrue(composite.getCollectionWithSubject(res("s1")).contains(triple("s1", p, "x")));
        assertEquals(1, composite.getCollectionWithSubject(res("s1")).size());
        // With b gone the label is absent, and getSingleObject returns null rather than throwing.
        assertNull(composite.getSingleObject(res("s1"), PredefinedTokens.RDF_LABEL));
        assertNull(composite.getModel("b"));
    }

    @Test
    public void conflictingSingleValues() throws MultipleValuesException {
        NmxField p = res("p"), s1 = res("s1"), x = NmxFieldFactory.loadLiteral("x");
        RdfModelReadOnlyComposite<Integer> composite = new RdfModelReadOnlyComposite<>();
        composite.addModel(1, model(triple("s1", p, "x"), triple("s2", p, "x")));
        composite.addModel(2, model(triple("s1", PredefinedTokens.RDF_LABEL, "L")));
        // a value held by one model only is the composite's value, not the default
        assertEquals(x, composite.getObjectWithSubjectPredicate(s1, p, "default"));
        assertEquals(x, composite.getObjectWithSubjectPredicate(s1, p));
        // Member 3 gives s1 a second object z for p, conflicting with x from member 1.
        composite.addModel(3, model(triple("s1", p, "z"), triple("s3", p, "x")));
        try {
            composite.getObjectWithSubjectPredicate(s1, p);
            fail();
        } catch (MultipleValuesException expected) {
        }
        // On a conflict, getSingleObject and getSingleTriple return null, and the default-taking
        // variant falls back to the default, read as a literal.
        assertNull(composite.getSingleObject(s1, p));
        assertNull(composite.getSingleTriple(s1, p));
        assertEquals(NmxFieldFactory.loadLiteral("default"), composite.getObjectWithSubjectPredicate(s1, p, "default"));
        // The two distinct objects x and z are both listed.
        assertEquals(2, composite.getObjectsWithSubjectPredicate(s1, p).size());
        // each member now holds a single subject for p and x, but they differ
        composite.addModel(1, model(triple("s1", p, "x")));
        try {
            // For p and x, member 1 answers s1 and member 3 answers s3, so the composite has two
            // subjects and throws.
            composite.getSubject(p, x);
            fail();
        } catch (MultipleValuesException expected) {
        }
    }
}

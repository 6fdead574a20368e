/*
 * Checks that the counters from RdfModelFactory.getStatistics rise by exactly the number of models
 * loaded and queries run. Each counter is read before and after, because the counters outlive a
 * single test and earlier work may already have raised them.
 */
package ca.syberia.rdf;

import static ca.syberia.rdf.RdfModelFactoryTest.res;
import static org.junit.Assert.assertEquals;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RdfQueryStatisticsTest {

    private static Map<String, Long> counts() {
        Map<String, Long> result = new HashMap<>();
        // Each value keeps only its digits before parsing, so labels or separators around a count
        // are dropped; for example, 1,234 becomes 1234.
        for (Map.Entry<String, String> entry : RdfModelFactory.getStatistics().entrySet()) {
            result.put(entry.getKey(), Long.valueOf(entry.getValue().replaceAll("\\D", "")));
        }
        return result;
    }

    @Test
    public void countsGrowWithModelsAndQueries() {
        Map<String, Long> before = counts();
        RdfModel small = RdfModelFactory.load(RdfModelFactoryTest.triples(10));
        RdfModel large = RdfModelFactory.load(RdfModelFactoryTest.triples(120));
        NmxField s = res("s1"), p = res("p1"), o = NmxFieldFactory.loadLiteral("v1");
        for (RdfModel model : new RdfModel[] {small, large}) {
            model.getCollectionWithSubject(s);
            model.getCollectionWithPredicate(p);
            model.getCollectionWithObject(o);
        }
        large.getCollectionWithSubjectPredicate(s, p);
        large.getCollectionWithPredicateObject(p, o);
        large.getCollectionWithSubjectPredicateObject(s, p, o);
        Map<String, Long> after = counts();
        // Two models were loaded, and each of these two counters rises by one.
        assertEquals(before.get("Instances") + 1, (long) after.get("Instances"));
        assertEquals(before.get("Subject Only Instances") + 1, (long) after.get("Subject Only Instances"));
        // Subject, predicate and object queries ran on both models, hence +2. The three combined
        // queries below ran only on the large model, hence +1.
        assertEquals(before.get("with subject") + 2, (long) after.get("with subject"));
        assertEquals(before.get("with predicate") + 2, (long) after.get("with predicate"));
        assertEquals(before.get("with object") + 2, (long) after.get("with object"));
        assertEquals(before.get("with subject-predicate") + 1, (long) after.get("with subject-predicate"));
        assertEquals(before.get("with predicate-object") + 1, (long) after.get("with predicate-object"));
        assertEquals(before.get("with subject-predicate-object") + 1, (long) after.get("with subject-predicate-object"));
    }
}

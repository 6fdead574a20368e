/*
 * Checks that RdfQueryCache runs its query function only once for each subject and answers later
 * lookups without running it again, including a query that found nothing and returned null.
 */
package ca.syberia.rdf.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.NmxRdfModel;
import ca.syberia.rdf.RdfModelFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RdfQueryCacheTest {

    @Test
    public void runsTheQueryOncePerResource() {
        NmxField known = NmxFieldFactory.loadResource("http://example.org/known");
        NmxField unknown = NmxFieldFactory.loadResource("http://example.org/unknown");
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(10);
        model.setLabel(known, "Known");
        Map<NmxField, Integer> runs = new HashMap<>();
        // The query counts its calls per subject in runs and returns the label, or null for the
        // resource that has no label.
        RdfQueryCache cache = new RdfQueryCache((m, subject) -> {
            runs.merge(subject, 1, Integer::sum);
            return m.getSingleObject(subject, PredefinedTokens.RDF_LABEL);
        }, model);
        for (int i = 0; i < 3; i++) {
            assertEquals("Known", cache.get(known).getString());
            assertNull(cache.get(unknown));
        }
        // After three rounds each subject was queried once, so the null result for the unknown
        // resource is cached as well.
        assertEquals(Integer.valueOf(1), runs.get(known));
        assertEquals(Integer.valueOf(1), runs.get(unknown));
    }
}

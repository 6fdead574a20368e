/*
 * Checks the counters that NmxFieldFactory.getStatistics reports by group. Cache misses and hits
 * grow as resources are loaded, and the Loading and Prefixing counts grow when the logger is at
 * its most verbose level. getStats text is checked to contain the same figures.
 */
package ca.syberia.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class NmxFieldFactoryStatisticsTest {

    private static long count(String group, String name) {
        // Every non-digit is stripped before parsing, so a formatted figure such as 1,234 reads as
        // 1234.
        return Long.parseLong(NmxFieldFactory.getStatistics().get(group).get(name).replaceAll("\\D", ""));
    }

    @Test
    public void cacheCountsGrowWithLoads() {
        long misses = count("NmxFieldCache", "misses");
        // The nanoTime suffix makes a string no earlier load has seen, so this load must miss the
        // cache.
        NmxField field = NmxFieldFactory.loadResource("http://example.org/statistics/" + System.nanoTime());
        assertTrue(count("NmxFieldCache", "misses") > misses);
        long hitsAfterFirst = count("NmxFieldCache", "hits");
        // Loading the same string again must hit the cache and give an equal field.
        assertEquals(field, NmxFieldFactory.loadResource(field.getString()));
        assertTrue(count("NmxFieldCache", "hits") > hitsAfterFirst);
        Map<String, String> cache = NmxFieldFactory.getStatistics().get("NmxFieldCache");
        assertTrue(NmxFieldFactory.getStats().contains("misses=" + cache.get("misses")));
    }

    @Test
    public void timesAreCountedWhenDebugging() {
        Logger logger = Logger.getLogger("ca.syberia");
        Level level = logger.getLevel();
        // The test relies on times being counted at this level; the previous level is put back in
        // finally so other tests see the logger unchanged.
        logger.setLevel(Level.ALL);
        try {
            long loading = count("Loading", "count"), prefixing = count("Prefixing", "count");
            NmxFieldFactory.load("text", true);
            NmxFieldFactory.loadResource("http://example.org/debugged");
            // The two calls together must add exactly one to each count.
            assertEquals(loading + 1, count("Loading", "count"));
            assertEquals(prefixing + 1, count("Prefixing", "count"));
            assertTrue(NmxFieldFactory.getStats().contains("count:" + (loading + 1)));
        } finally {
            logger.setLevel(level);
        }
    }
}

package ca.syberia.util.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times, in milliseconds, of work that is done again and again: one total for each name, and the
 * count of times the work was completed.
 */
public class TimeStatistics {

    private final String[] m_names;

    private final long[] m_total;

    private long m_count;

    public TimeStatistics(String[] names) {
        // Copied so that later changes to the caller's array do not rename the entries.
        m_names = names.clone();
        m_total = new long[names.length];
    }

    /**
     * Records one completion.
     *
     * @param elapsed the milliseconds taken, one for each name
     */
    public synchronized void completed(long[] elapsed) {
        // elapsed needs at least one entry for each name; any more are ignored, fewer throw.
        for (int i = 0; i < m_total.length; i++) {
            m_total[i] += elapsed[i];
        }
        m_count++;
    }

    public synchronized long[] getTotal() {
        // A copy, so callers cannot change the totals.
        return m_total.clone();
    }

    /**
     * @return the count, and the total and average time of each name, formatted
     */
    public synchronized Map<String, String> getStatistics() {
        Map<String, String> result = new LinkedHashMap<String, String>();
        result.put("count", format(m_count));
        for (int i = 0; i < m_names.length; i++) {
            result.put(m_names[i] + " total ms", format(m_total[i]));
            // Integer division truncates: 10 ms over 3 completions averages 3. With no completions
            // the average is 0 rather than a division by zero.
            result.put(m_names[i] + " average ms", format(m_count == 0 ? 0 : m_total[i] / m_count));
        }
        return result;
    }

    private static String format(long value) {
        // Locks the shared format, since NumberFormat is not thread safe.
        synchronized (StatisticsHelper.NO_DECIMALS) {
            return StatisticsHelper.NO_DECIMALS.format(value);
        }
    }
}

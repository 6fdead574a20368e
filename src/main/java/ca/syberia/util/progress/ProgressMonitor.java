package ca.syberia.util.progress;

import ca.syberia.util.Log;

/**
 * Progress of a piece of work, in percent, reported through Log. A child monitor stands for a
 * share of its parent: the child's progress moves the parent's by that share.
 */
public class ProgressMonitor {

    private static final float ALL = 100F;

    private final String m_name;

    private final ProgressMonitor m_parent;

    private final float m_shareOfParent;

    private float m_percentDone;

    public ProgressMonitor(String name) {
        this(name, null, 0F);
    }

    /**
     * @param shareOfParent the percentage of the parent's work that this monitor stands for
     */
    public ProgressMonitor(String name, ProgressMonitor parent, float shareOfParent) {
        m_name = name;
        m_parent = parent;
        m_shareOfParent = shareOfParent;
    }

    public synchronized void incrementPercentDone(Object source, float percent) {
        // Capped so the monitor never passes 100: with 90 done, an increment of 30 adds only 10.
        float increment = Math.min(percent, ALL - m_percentDone);
        m_percentDone += increment;
        if (m_parent != null) {
            // The parent moves by this monitor's share: with a share of 40, adding 10 here adds 4
            // to the parent. This lock is still held, so locks are always taken child first, then
            // parent.
            m_parent.incrementPercentDone(source, increment * m_shareOfParent / ALL);
        }
    }

    public void reportProgress(Object source, int logLevel, String message) {
        // The percentage is rounded to a whole number for the message.
        String text = m_name + " " + Math.round(getPercentDone()) + "%: " + message;
        switch (logLevel) {
            case Log.FATAL:
            case Log.ERROR:
                Log.error(source, 1, text);
                break;
            case Log.WARNING:
                Log.warning(source, 1, text);
                break;
            case Log.INFO:
                Log.info(source, 1, text);
                break;
            case Log.VERBOSE:
                Log.verbose(source, 1, text);
                break;
            default:
                Log.debug(source, 1, text);
        }
    }

    public void setDone(Object source) {
        // Adding 100 fills whatever remains, since the increment is capped at what is left.
        incrementPercentDone(source, ALL);
    }

    public void setDone(Object source, int logLevel, String message) {
        setDone(source);
        reportProgress(source, logLevel, message);
    }

    public synchronized float getPercentDone() {
        return m_percentDone;
    }
}

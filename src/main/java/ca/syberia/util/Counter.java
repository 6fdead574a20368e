package ca.syberia.util;

/**
 * A count held by one thread, such as the bytes read so far.
 */
public class Counter {

    private int m_count;

    public int get() {
        return m_count;
    }

    public void increment() {
        // There is no locking, so only one thread may change it. Past Integer.MAX_VALUE it wraps
        // to negative.
        m_count++;
    }

    public void increment(int n) {
        m_count += n;
    }

    @Override
    public String toString() {
        return Integer.toString(m_count);
    }
}

package ca.syberia.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A total that many threads may add to.
 */
public class LongCounter {

    private final AtomicLong m_total = new AtomicLong();

    public long get() {
        return m_total.get();
    }

    public void increment(long n) {
        // Atomic, so adds from many threads are never lost.
        m_total.addAndGet(n);
    }
}

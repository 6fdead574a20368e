package ca.syberia.util;

/**
 * Time marks for measuring how long something takes; they follow no wall clock.
 */
public final class MonotonicTime {

    private MonotonicTime() {
    }

    public static long mark() {
        return System.nanoTime();
    }

    public static long elapsedMillis(long mark) {
        // Subtract before dividing so that nanoTime overflow cancels. The division truncates:
        // 1999999 ns gives 1.
        return (System.nanoTime() - mark) / 1000000L;
    }
}

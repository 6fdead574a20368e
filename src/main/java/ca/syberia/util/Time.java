/*
 * Gives wall-clock milliseconds since the epoch; unlike MonotonicTime, it can jump.
 */
package ca.syberia.util;

/**
 * The wall clock.
 */
public final class Time {

    private Time() {
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }
}

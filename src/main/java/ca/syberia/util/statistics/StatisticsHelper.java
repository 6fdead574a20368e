package ca.syberia.util.statistics;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Formats for statistics figures.
 */
public final class StatisticsHelper {

    /**
     * Whole numbers with grouping, such as 1,234. A NumberFormat is not thread safe: format
     * through it from one thread at a time.
     */
    public static final NumberFormat NO_DECIMALS = new DecimalFormat("#,##0");

    /**
     * Holds only constants, so it is never instantiated.
     */
    private StatisticsHelper() {
    }
}

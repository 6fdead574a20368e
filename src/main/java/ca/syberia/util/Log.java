package ca.syberia.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The logging front of the library. Each message names its source (an object, a class or a
 * string) and a number that is unique within that source, and is written through
 * java.util.logging under the source's class name.
 */
public final class Log {

    public static final int UNKNOWN = 0;
    public static final int FATAL = 1;
    public static final int ERROR = 2;
    public static final int WARNING = 3;
    public static final int INFO = 4;
    public static final int VERBOSE = 5;
    public static final int DEBUG = 6;

    /**
     * Indexed by the level constants 0 to 6, so this order must match them. UNKNOWN logs as INFO,
     * and FATAL and ERROR both log as SEVERE.
     */
    private static final Level[] LEVELS = { Level.INFO, Level.SEVERE, Level.SEVERE, Level.WARNING, Level.INFO,
            Level.FINE, Level.FINEST };

    /**
     * Every source shares this one logger. The source name goes only into the record's source
     * class, so levels are set here and not per class.
     */
    private static final Logger s_logger = Logger.getLogger("ca.syberia");

    private Log() {
    }

    public static boolean isDebug() {
        return isLoggable(DEBUG);
    }

    public static boolean isVerbose() {
        return isLoggable(VERBOSE);
    }

    public static boolean isWarning() {
        return isLoggable(WARNING);
    }

    public static boolean isError() {
        return isLoggable(ERROR);
    }

    public static void debug(Object source, int id, String message) {
        log(DEBUG, source, id, message, null);
    }

    public static void debug(Object source, int id, String message, Throwable t) {
        log(DEBUG, source, id, message, t);
    }

    public static void verbose(Object source, int id, String message) {
        log(VERBOSE, source, id, message, null);
    }

    public static void info(Object source, int id, String message) {
        log(INFO, source, id, message, null);
    }

    public static void warning(Object source, int id, String message) {
        log(WARNING, source, id, message, null);
    }

    public static void warning(Object source, int id, String message, Throwable t) {
        log(WARNING, source, id, message, t);
    }

    public static void error(Object source, int id, String message) {
        log(ERROR, source, id, message, null);
    }

    public static void error(Object source, int id, String message, Throwable t) {
        log(ERROR, source, id, message, t);
    }

    /**
     * @return the message followed by the stack trace of t, on the lines after it
     */
    public static String appendStackTrace(String message, Throwable t) {
        StringWriter writer = new StringWriter();
        writer.append(message).append('\n');
        // The trace follows the message's line break, one frame per line.
        t.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

    /**
     * @return the message with each line break and the white space around it made one space
     */
    public static String makeSingleLineMessage(String message) {
        // Blank lines fold in as well: "a \r\n\r\n\tb\n" becomes "a b".
        return message.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }

    private static boolean isLoggable(int level) {
        // A level outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return s_logger.isLoggable(LEVELS[level]);
    }

    private static void log(int level, Object source, int id, String message, Throwable t) {
        // This returns before any record is built, so disabled levels cost only this check.
        if (!isLoggable(level)) {
            return;
        }
        // The id is passed as the record's source method name.
        s_logger.logp(LEVELS[level], getSourceName(source), Integer.toString(id), message, t);
    }

    private static String getSourceName(Object source) {
        if (source instanceof Class) {
            return ((Class<?>) source).getName();
        }
        // A null source is named "null" rather than throwing.
        if (source instanceof String || source == null) {
            return String.valueOf(source);
        }
        return source.getClass().getName();
    }
}

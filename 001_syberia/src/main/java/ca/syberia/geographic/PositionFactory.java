package ca.syberia.geographic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.jcip.annotations.Immutable;

/**
 * Parses the string form of a Position.
 *
 * A location is a latitude and a longitude, each as unsigned decimal degrees followed by its
 * hemisphere ('N' or 'S', then 'E' or 'W'), and optionally an altitude as a signed whole number
 * of metres followed by 'm'. The parts are separated by white space or by a single '/', and one
 * '/' may end the string: "45.421530N 75.697193W", "45.421530N 75.697193W 70m",
 * "45.5N/75.5W/". Degrees may have any number of decimals; they are rounded to the nearest
 * microdegree.
 */
@Immutable
public final class PositionFactory {

    private static final PositionFactory INSTANCE = new PositionFactory();

    private static final char SLASH = '/';

    public static PositionFactory get() {
        return INSTANCE;
    }

    private PositionFactory() {
    }

    /**
     * Parses a location that has an altitude.
     *
     * @throws ParseException if the string is null, is not a location, or has no altitude
     */
    public Position parseLocationWithAltitude(String string, Position.AltitudeUnits units)
        throws ParseException {
        // ALTITUDE_METERS is the only unit, written with an 'm'.
        return parse(string, true);
    }

    /**
     * Parses a location that has no altitude.
     *
     * @return the position; null if the string is null or has three parts, as a location with
     *         altitude has, so that a caller who tried parseLocationWithAltitude first can keep
     *         the error that one gave
     * @throws ParseException if the string is not a location without altitude
     */
    public Position parseLocationWithoutAltitude(String string)
        throws ParseException {
        if (string == null) {
            return null;
        }
        return parse(string, false);
    }

    private static Position parse(String string, boolean withAltitude)
        throws ParseException {
        if (string == null) {
            throw new ParseException("No location", 0);
        }

        List<int[]> parts = split(string);
        int expected = withAltitude ? 3 : 2;
        if (!withAltitude && parts.size() == 3) {
            return null;
        }
        if (parts.size() != expected) {
            throw new ParseException("Expected " + expected + " parts "
                                     + (withAltitude ? "with" : "without") + " altitude in location: "
                                     + string, 0);
        }

        int latitude = parseDegrees(string, parts.get(0), Position.NORTH, Position.SOUTH,
                                    Position.MAX_LATITUDE_MICRODEGREES);
        int longitude = parseDegrees(string, parts.get(1), Position.EAST, Position.WEST,
                                     Position.MAX_LONGITUDE_MICRODEGREES);
        if (!withAltitude) {
            return new Position(latitude, longitude);
        }
        return new Position(latitude, longitude, parseAltitude(string, parts.get(2)));
    }

    /**
     * Returns the {start, end} offsets of each part. A run of white space, or one slash, ends a
     * part; a slash at the very end is dropped. Empty parts, e.g. from leading white space or
     * "//", throw.
     */
    private static List<int[]> split(String string)
        throws ParseException {
        int length = string.length();
        if (length > 0 && string.charAt(length - 1) == SLASH) {
            length--;
        }

        List<int[]> parts = new ArrayList<int[]>(3);
        int start = 0;
        int i = 0;
        while (i <= length) {
            if (i == length || string.charAt(i) == SLASH || Character.isWhitespace(string.charAt(i))) {
                if (i == start) {
                    throw new ParseException("Empty part in location: " + string, i);
                }
                parts.add(new int[] { start, i });
                if (i < length && string.charAt(i) != SLASH) {
                    // a run of white space is one separator
                    while (i + 1 < length && Character.isWhitespace(string.charAt(i + 1))) {
                        i++;
                    }
                }
                start = i + 1;
            }
            i++;
        }
        return parts;
    }

    /**
     * Parses unsigned decimal degrees followed by a hemisphere letter into signed microdegrees.
     */
    private static int parseDegrees(String string, int[] part, char positive, char negative, int maxMicrodegrees)
        throws ParseException {
        int start = part[0];
        int end = part[1] - 1;
        char hemisphere = string.charAt(end);
        if (hemisphere != positive && hemisphere != negative) {
            throw new ParseException("Expected '" + positive + "' or '" + negative + "' in location: "
                                     + string, end);
        }
        if (!isDecimal(string, start, end)) {
            throw new ParseException("Bad degrees in location: " + string, start);
        }

        BigDecimal degrees = new BigDecimal(string.substring(start, end));
        BigDecimal microdegrees = degrees.movePointRight(6).setScale(0, RoundingMode.HALF_UP);
        if (microdegrees.compareTo(BigDecimal.valueOf(maxMicrodegrees)) > 0) {
            throw new ParseException("Degrees out of range in location: " + string, start);
        }
        int result = microdegrees.intValue();
        return hemisphere == positive ? result : -result;
    }

    /**
     * Parses a signed whole number of metres followed by 'm'.
     */
    private static int parseAltitude(String string, int[] part)
        throws ParseException {
        int start = part[0];
        int end = part[1] - 1;
        if (string.charAt(end) != Position.METERS) {
            throw new ParseException("Expected '" + Position.METERS + "' after altitude in location: "
                                     + string, end);
        }
        try {
            // parseInt takes an optional sign and refuses anything but digits after it
            return Integer.parseInt(string.substring(start, end));
        }
        catch (NumberFormatException e) {
            throw new ParseException("Bad altitude in location: " + string, start);
        }
    }

    /**
     * True for digits, optionally followed by a dot and more digits, e.g. "45" or "45.5".
     */
    private static boolean isDecimal(String string, int start, int end) {
        int i = start;
        while (i < end && isDigit(string.charAt(i))) {
            i++;
        }
        if (i == start) {
            return false;
        }
        if (i == end) {
            return true;
        }
        if (string.charAt(i) != '.') {
            return false;
        }
        int fractionStart = ++i;
        while (i < end && isDigit(string.charAt(i))) {
            i++;
        }
        return i == end && i > fractionStart;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}

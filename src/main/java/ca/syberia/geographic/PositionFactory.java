package ca.syberia.geographic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jcip.annotations.Immutable;

/**
 * Parses the string form of a Position.
 *
 * A location is a latitude and a longitude, each as unsigned decimal degrees followed by its
 * hemisphere ('N' or 'S', then 'E' or 'W'), and optionally an altitude as a signed whole number
 * of metres followed by 'm'. The parts are separated by white space or by a '/', and one '/' may
 * end the string: "45.421530N 75.697193W", "45.421530N 75.697193W 70m", "45.5N/75.5W/". Degrees
 * are rounded to the nearest microdegree.
 */
@Immutable
public final class PositionFactory {

    private static final PositionFactory INSTANCE = new PositionFactory();

    private static final String DEGREES = "(\\d+(?:\\.\\d+)?)";

    private static final String SEPARATOR = "(?:\\s+|/)";

    /**
     * Groups: 1 and 3 are the degrees, 2 and 4 their hemisphere letters, and 5 the optional
     * altitude. matches() requires the whole string to fit.
     */
    private static final Pattern LOCATION = Pattern.compile(DEGREES + "([NS])" + SEPARATOR + DEGREES + "([EW])"
            + "(?:" + SEPARATOR + "([-+]?\\d+)m)?/?");

    public static PositionFactory get() {
        return INSTANCE;
    }

    private PositionFactory() {
    }

    /**
     * Parses a location that has an altitude.
     *
     * @throws ParseException if the string is not a location with an altitude
     */
    public Position parseLocationWithAltitude(String string, Position.AltitudeUnits units)
        throws ParseException {
        // ALTITUDE_METERS is the only unit, written with an 'm'.
        Matcher matcher = match(string);
        // Group 5 is null when the optional altitude part is absent.
        if (matcher.group(5) == null) {
            throw new ParseException("No altitude in location: " + string, string.length());
        }
        // The altitude is checked only by the pattern, so a number too large for an int throws
        // NumberFormatException here.
        return new Position(getMicrodegrees(matcher, 1), getMicrodegrees(matcher, 3), Integer.parseInt(matcher.group(5)));
    }

    /**
     * Parses a location that has no altitude.
     *
     * @return the position, or null if the location has an altitude
     * @throws ParseException if the string is not a location
     */
    public Position parseLocationWithoutAltitude(String string)
        throws ParseException {
        Matcher matcher = match(string);
        if (matcher.group(5) != null) {
            // A location with an altitude is reported by a null return, not by an exception.
            return null;
        }
        return new Position(getMicrodegrees(matcher, 1), getMicrodegrees(matcher, 3));
    }

    private static Matcher match(String string)
        throws ParseException {
        Matcher matcher = LOCATION.matcher(string);
        if (!matcher.matches()) {
            throw new ParseException("Not a location: " + string, 0);
        }
        return matcher;
    }

    /**
     * The degrees of the group, and the hemisphere of the group after it, as signed microdegrees.
     */
    private static int getMicrodegrees(Matcher matcher, int group) {
        // "45.4215305" shifts to 45421530.5 and rounds half up to 45421531. Values beyond the int
        // range, above about 2147 degrees, throw ArithmeticException.
        int result = new BigDecimal(matcher.group(group)).movePointRight(6).setScale(0, RoundingMode.HALF_UP).intValueExact();
        // The hemisphere group always directly follows its degrees group, hence group + 1.
        char hemisphere = matcher.group(group + 1).charAt(0);
        return hemisphere == 'S' || hemisphere == 'W' ? -result : result;
    }
}

package ca.syberia.geographic;

import net.jcip.annotations.Immutable;

/**
 * A point on the earth: latitude and longitude in microdegrees, and an altitude in metres that
 * may be unknown.
 *
 * The string form is the absolute latitude with six decimals and its hemisphere, a space, the
 * absolute longitude the same way, and, if the altitude is known, a space and the altitude with
 * an 'm', e.g. "45.421530N 75.697193W" or "45.421530N 75.697193W 70m". PositionFactory parses it
 * back to an equal Position.
 */
@Immutable
public final class Position {

    /**
     * The units an altitude can be written in.
     */
    public enum AltitudeUnits {
        ALTITUDE_METERS
    }

    /**
     * Six decimal places, so 45421530 microdegrees is 45.421530 degrees.
     */
    static final int MICRODEGREES_PER_DEGREE = 1000000;

    /** Microdegrees, positive north. */
    private final int m_latitude;

    /** Microdegrees, positive east. */
    private final int m_longitude;

    /** Metres; null when the altitude is unknown. */
    private final Integer m_altitude;

    public Position(int latitudeMicrodegrees, int longitudeMicrodegrees) {
        this(latitudeMicrodegrees, longitudeMicrodegrees, null);
    }

    public Position(int latitudeMicrodegrees, int longitudeMicrodegrees, int altitudeMeters) {
        this(latitudeMicrodegrees, longitudeMicrodegrees, Integer.valueOf(altitudeMeters));
    }

    /**
     * Only this constructor takes an Integer, which keeps null as the marker for an unknown
     * altitude.
     */
    private Position(int latitude, int longitude, Integer altitude) {
        m_latitude = latitude;
        m_longitude = longitude;
        m_altitude = altitude;
    }

    public int getLatitudeMicrodegrees() {
        return m_latitude;
    }

    public int getLongitudeMicrodegrees() {
        return m_longitude;
    }

    public boolean hasKnownAltitude() {
        return m_altitude != null;
    }

    /**
     * The altitude in metres; only known when hasKnownAltitude.
     */
    public int getAltitude() {
        // Unboxing a null altitude throws NullPointerException, so callers check hasKnownAltitude
        // first.
        return m_altitude;
    }

    @Override
    public String toString() {
        String result = toDegrees(m_latitude, 'N', 'S') + ' ' + toDegrees(m_longitude, 'E', 'W');
        return m_altitude == null ? result : result + ' ' + m_altitude + 'm';
    }

    /**
     * The absolute value in degrees with six decimals, then the hemisphere letter; zero counts as
     * positive.
     */
    private static String toDegrees(int microdegrees, char positive, char negative) {
        int absolute = Math.abs(microdegrees);
        // For example, -75697193 becomes "75.697193W" and 1500 becomes "0.001500N". The %06d keeps
        // the leading zeros of the fraction.
        return String.format("%d.%06d%c", absolute / MICRODEGREES_PER_DEGREE, absolute % MICRODEGREES_PER_DEGREE,
                microdegrees < 0 ? negative : positive);
    }

    /**
     * Equal if latitude, longitude and altitude are all equal; a position with unknown altitude
     * never equals one with a known altitude.
     */
    @Override
    public boolean equals(Object obj) {
        // The string form carries every field exactly, so equal strings mean equal latitude,
        // longitude and altitude.
        return obj instanceof Position && toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal positions always share a hash
        // code.
        return toString().hashCode();
    }
}

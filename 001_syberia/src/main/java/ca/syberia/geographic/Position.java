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

    static final int MICRODEGREES_PER_DEGREE = 1000000;
    static final int MAX_LATITUDE_MICRODEGREES = 90 * MICRODEGREES_PER_DEGREE;
    static final int MAX_LONGITUDE_MICRODEGREES = 180 * MICRODEGREES_PER_DEGREE;

    static final char NORTH = 'N';
    static final char SOUTH = 'S';
    static final char EAST = 'E';
    static final char WEST = 'W';
    static final char METERS = 'm';
    static final char SEPARATOR = ' ';

    /** Microdegrees, positive north. */
    private final int m_latitude;

    /** Microdegrees, positive east. */
    private final int m_longitude;

    private final boolean m_hasAltitude;

    /** Metres; 0 when the altitude is unknown. */
    private final int m_altitude;

    /**
     * A position with unknown altitude.
     *
     * @throws IllegalArgumentException if the latitude is beyond 90 degrees or the longitude
     *         beyond 180 degrees either way
     */
    public Position(int latitudeMicrodegrees, int longitudeMicrodegrees) {
        this(latitudeMicrodegrees, longitudeMicrodegrees, false, 0);
    }

    /**
     * A position with a known altitude in metres.
     *
     * @throws IllegalArgumentException if the latitude is beyond 90 degrees or the longitude
     *         beyond 180 degrees either way
     */
    public Position(int latitudeMicrodegrees, int longitudeMicrodegrees, int altitudeMeters) {
        this(latitudeMicrodegrees, longitudeMicrodegrees, true, altitudeMeters);
    }

    private Position(int latitude, int longitude, boolean hasAltitude, int altitude) {
        // Checked here so that every Position has a string form the factory can read back.
        if (latitude < -MAX_LATITUDE_MICRODEGREES || latitude > MAX_LATITUDE_MICRODEGREES) {
            throw new IllegalArgumentException("Latitude out of range: " + latitude + " microdegrees");
        }
        if (longitude < -MAX_LONGITUDE_MICRODEGREES || longitude > MAX_LONGITUDE_MICRODEGREES) {
            throw new IllegalArgumentException("Longitude out of range: " + longitude + " microdegrees");
        }
        m_latitude = latitude;
        m_longitude = longitude;
        m_hasAltitude = hasAltitude;
        m_altitude = altitude;
    }

    public int getLatitudeMicrodegrees() {
        return m_latitude;
    }

    public int getLongitudeMicrodegrees() {
        return m_longitude;
    }

    public boolean hasKnownAltitude() {
        return m_hasAltitude;
    }

    /**
     * The altitude in metres.
     *
     * @throws IllegalStateException if the altitude is unknown
     */
    public int getAltitude() {
        if (!m_hasAltitude) {
            throw new IllegalStateException("Altitude unknown");
        }
        return m_altitude;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(32);
        appendDegrees(buffer, m_latitude, NORTH, SOUTH);
        buffer.append(SEPARATOR);
        appendDegrees(buffer, m_longitude, EAST, WEST);
        if (m_hasAltitude) {
            buffer.append(SEPARATOR).append(m_altitude).append(METERS);
        }
        return buffer.toString();
    }

    /**
     * Appends the absolute value in degrees with six decimals, then the hemisphere letter; zero
     * counts as positive.
     */
    private static void appendDegrees(StringBuilder buffer, int microdegrees, char positive, char negative) {
        int absolute = Math.abs(microdegrees);
        buffer.append(absolute / MICRODEGREES_PER_DEGREE).append('.');
        String fraction = Integer.toString(absolute % MICRODEGREES_PER_DEGREE);
        for (int i = fraction.length(); i < 6; i++) {
            buffer.append('0');
        }
        buffer.append(fraction);
        buffer.append(microdegrees < 0 ? negative : positive);
    }

    /**
     * Equal if latitude, longitude and altitude are all equal; a position with unknown altitude
     * never equals one with a known altitude.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Position)) {
            return false;
        }
        Position that = (Position) obj;
        return m_latitude == that.m_latitude
            && m_longitude == that.m_longitude
            && m_hasAltitude == that.m_hasAltitude
            && m_altitude == that.m_altitude;
    }

    @Override
    public int hashCode() {
        int h = m_latitude;
        h = 31 * h + m_longitude;
        h = 31 * h + (m_hasAltitude ? m_altitude : Integer.MIN_VALUE);
        return h;
    }
}

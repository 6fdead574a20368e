/*
 * Holds a geographic Position as an immutable field shared through NmxFieldCache. Its 10-byte
 * big-endian encoding puts latitude microdegrees at offset 0, longitude microdegrees at 4 and a
 * short altitude at 8, where -1 marks an unknown altitude. Positions come from an object, a parsed
 * string, a stream or raw bytes, and each path builds a key from the encoding and passes a
 * candidate to the cache. couldBeLocation is a cheap pre-check before parsing, and equals compares
 * the wrapped positions.
 */
package ca.syberia.field;

import ca.syberia.geographic.Position;
import ca.syberia.geographic.PositionFactory;
import ca.syberia.util.BigEndian;

import java.io.DataInput;
import java.io.IOException;
import java.text.ParseException;

import net.jcip.annotations.Immutable;

/**
 * NmxFields can take the form of a position using latitude, longitude and
 * an optional altitude.
 */
@Immutable
public final class PositionField
	extends ConstantField
	implements RdfLiteral
{
    // encoded altitude meaning "unknown altitude"
    private static final short NULL_ALTITUDE = -1;

    /**
     * Minimum length of a position string.
     */
    private static final int MINIMUM_LOCATION_LENGTH = 19;

    private final Position m_position;



    public static PositionField get(Position position) {
	NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(position));
	return NmxFieldCache.get(new PositionField(key, position));
    }

    public static PositionField get(String string)
	throws ParseException {
	Position position = null;

	try {
	    // Tries a form with altitude in meters first. If that fails, it falls back to a form
	    // without altitude.
	    position = PositionFactory.get().parseLocationWithAltitude(string, Position.AltitudeUnits.ALTITUDE_METERS);
	}
	catch (ParseException e) {
	    position = PositionFactory.get().parseLocationWithoutAltitude(string);

	    // If the fallback returns null, the first parse error is rethrown. If the fallback throws
	    // instead, its own exception propagates.
	    if (position == null) {
		throw e;
	    }
	}

	NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(position));
	return NmxFieldCache.get(new PositionField(key, position));
    }

    public static PositionField get(DataInput stream)
	throws IOException {
	byte[] buffer = new byte[10];
	// readFully needs all 10 bytes. A stream that ends early throws EOFException.
	stream.readFully(buffer);
	return getNative(buffer);
    }

    // constructors and accessors

    static PositionField getNative(byte[] encoding) {
	NmxFieldHashKey key = new NmxFieldHashKey(encoding);

	int lat = BigEndian.readInt(encoding, 0);
	int lon = BigEndian.readInt(encoding, 4);
	short alt = BigEndian.readShort(encoding, 8);

	Position position;

	// A stored altitude of exactly -1 cannot be told apart from unknown, so it is read back as a
	// position without altitude.
	if (alt == NULL_ALTITUDE) {
	    position = new Position(lat, lon);
	}
	else {
	    position = new Position(lat, lon, alt);
	}

	return NmxFieldCache.get(new PositionField(key, position));
    }

    private PositionField(NmxFieldHashKey key, Position position) {
	super(key);
	m_position = position;
    }

    public Position getPosition() {
	return m_position;
    }

    @Deprecated
    public Position getLocation() {
	return getPosition();
    }

    public boolean isPosition() {
	return true;
    }

    public boolean isPrimitive() {
	return true;
    }

    public boolean isLiteral() {
	return true;
    }

    public boolean isStringReady() {
	return m_position != null;
    }

    private static byte[] makeEncoding(Position position) {
	byte[] buffer = new byte[10];

	BigEndian.writeInt(buffer, 0, position.getLatitudeMicrodegrees());
	BigEndian.writeInt(buffer, 4, position.getLongitudeMicrodegrees());

	if (position.hasKnownAltitude()) {
	    // The altitude is stored as a 16-bit value, so it comes back unchanged only within -32768
	    // to 32767.
	    BigEndian.writeShort(buffer, 8, (short)position.getAltitude());
	}
	else {
	    BigEndian.writeShort(buffer, 8, NULL_ALTITUDE);
	}

	return buffer;
    }

    private static String makeString(Position position) {
	return position.toString();
    }

    protected String createString() {
	return makeString(m_position);
    }

    /*
     * Quick check whether the string may be a position.
     */
    static boolean couldBeLocation(String string) {
	// Needs at least 19 characters, a numeric first character, and a last character that is a
	// slash, 'm', 'E' or 'W'. "45.123456N 75.123456W" passes; it does not prove the string parses.
	if (string.length() >= MINIMUM_LOCATION_LENGTH) {
	    char firstChar = string.charAt(0);

	    if (NmxField.isNumeric(firstChar)) {
		char lastChar = string.charAt(string.length() - 1);

		// plausible last characters of a position string
		if (lastChar == NmxField.SLASH ||
			lastChar == 'm' ||
			lastChar == 'E' ||
			lastChar == 'W') {
		    return true;
		}
	    }
	}

	return false;
    }

    /**
     * Returns <code>true</code> if the passed object represents
     * the same position as this object.
     * Only matches positions.
     *
     * @param   obj   the object to be compared.
     * @return	<code>true</code> if the objects are the same;
     *		 <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

	if (obj == this) {
	    return true;
	}

        if (obj instanceof NmxField && ((NmxField)obj).isPosition()) {
            // The cast relies on isPosition being true only for PositionField.
            PositionField that = (PositionField)obj;
            return this.getPosition().equals(that.getPosition());
        }

        return false;
    }
}

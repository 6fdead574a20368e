package ca.syberia.field;

import ca.syberia.util.BigEndian;
import ca.syberia.util.DateFormats;

import java.io.DataInput;
import java.io.IOException;
import java.text.ParseException;

import net.jcip.annotations.Immutable;

/**
 * NmxFields can take the form of a date-time in the ISO 8601 format,
 * stored as a count of nanoseconds.
 *
 * This implementation allows constant-time fetching of the nanoseconds
 * from the NmxField.
 */
@Immutable
public final class NmxTime
	extends ConstantField
	implements RdfLiteral
{
    /** Minimum length of an NmxTime. */
    private static final int MINIMUM_TIME_LENGTH = 4;

    /**
     * Nanoseconds; encoded as 8 big-endian bytes, which also form the cache key.
     */
    private final long m_time;

    // public static methods

    public static NmxTime get(long time) {
	NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(time));
	return NmxFieldCache.get(new NmxTime(key, time));
    }

    public static NmxTime get(String string)
	throws ParseException {
	return get(DateFormats.getISO8601WithNanos().parseToNanos(string));
    }

    public static NmxTime get(DataInput stream)
	throws IOException {
	return get(stream.readLong());
    }

    // constructors and accessors

    static NmxTime getNative(byte[] encoding) {
	long time = BigEndian.readLong(encoding, 0);
	NmxFieldHashKey key = new NmxFieldHashKey(encoding);
	return NmxFieldCache.get(new NmxTime(key, time));
    }

    private NmxTime(NmxFieldHashKey key, long time) {
	super(key);
	m_time = time;
    }

    public boolean isPrimitive() {
	return true;
    }

    public boolean isLiteral() {
	return true;
    }

    public boolean isTime() {
	return true;
    }

    /**
     * Long.MIN_VALUE is treated as having no printable string.
     */
    public boolean isStringReady() {
	return m_time != Long.MIN_VALUE;
    }

    private static String makeString(long nanoSeconds) {
	return DateFormats.getISO8601WithNanos().formatNanos(nanoSeconds);
    }

    protected String createString() {
	return makeString(getNanoseconds());
    }

    public long getNanoseconds() {
	return m_time;
    }

    private static byte[] makeEncoding(long nanoSeconds) {
	byte[] buffer = new byte[8];
	BigEndian.writeLong(buffer, 0, nanoSeconds);
	return buffer;
    }

    /*
     * Quick check whether the string may be an ISO 8601 date-time.
     */
    static boolean couldBeTime(String string)
    {
	if (string.length() > MINIMUM_TIME_LENGTH) {
	    char firstChar = string.charAt(0);

	    // a year starting with 1 or 2, followed by '-'
	    if ((firstChar >= '1' && firstChar <= '2') && (string.charAt(MINIMUM_TIME_LENGTH) == '-')) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns <code>true</code> if the passed object represents
     * the same time as this object.
     * Only matches times.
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

        if (obj instanceof NmxField && ((NmxField)obj).isTime()) {
            NmxTime that = (NmxTime)obj;
            return this.getNanoseconds() == that.getNanoseconds();
        }

        return false;
    }
}

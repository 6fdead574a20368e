package ca.syberia.field;

import ca.syberia.rdf.Triple;
import ca.syberia.util.BigEndian;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jcip.annotations.Immutable;

/**
 * NmxFields can take the form of a number: a Byte, Short, Integer, Long, Float or Double.
 *
 * The boxed type is kept as given, because it decides the xsd datatype and the Triple.ObjectType
 * the number is written with; an Integer 5 and a Long 5 are different fields.
 *
 * The encoding is the value in big-endian bytes of the type's own width (1, 2, 4 or 8 bytes;
 * floats and doubles by their IEEE bits), the same bytes brdf TripleWriter writes through
 * DataOutput, so getByteSize() agrees with what is written. The type is not in the encoding:
 * whoever stores the bytes also stores the ObjectType, as NmxFieldDiskCache does, and hands both
 * back to getNative.
 */
@Immutable
public final class NmxNumber extends ConstantField implements RdfLiteral {

    /**
     * Never null; its class is one of the six supported boxed types.
     */
    private final Number m_number;

    /**
     * The special values, as NmxFieldFactory.fixUpSpecialCases and Double.toString spell them.
     */
    private static final Pattern SPECIAL_DOUBLE = Pattern.compile("[+-]?(?:INF|Infinity)|NaN");

    /**
     * An optional sign, an integral part with no leading zeros, then an optional fraction (group
     * 1) and exponent (group 2).
     */
    private static final Pattern NUMBER = Pattern.compile("[+-]?(?:0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");

    // public static methods

    /**
     * An int is taken as a Long, the type a number parsed from text gets (see couldBeNumber);
     * use get(Integer) for an xsd:int. MetaBundleReadOnly.getResourcesOfType relies on the two
     * differing, and looks an index up both ways.
     */
    public static NmxNumber get(int number) {
        return get((long) number);
    }

    public static NmxNumber get(long number) {
        return get(Long.valueOf(number));
    }

    public static NmxNumber get(Byte number) {
        return create(number);
    }

    public static NmxNumber get(Short number) {
        return create(number);
    }

    public static NmxNumber get(Integer number) {
        return create(number);
    }

    public static NmxNumber get(Long number) {
        return create(number);
    }

    public static NmxNumber get(Float number) {
        return create(number);
    }

    public static NmxNumber get(Double number) {
        return create(number);
    }

    /**
     * Keeps the runtime class of the number, which must be one of the six boxed types above;
     * anything else, BigDecimal or AtomicLong for instance, throws IllegalArgumentException. A
     * null number throws NullPointerException, as do the typed overloads.
     */
    public static NmxNumber get(Number number) {
        return create(number);
    }

    // package methods

    /**
     * Rebuilds a number from its encoding and the ObjectType stored beside it. The encoding must
     * have the width of the type, or a FieldException is thrown.
     */
    static NmxNumber getNative(byte[] encoding, Triple.ObjectType type) {
        final Number number;
        switch (type) {
            case BYTE:
                checkWidth(encoding, 1, type);
                // The lone byte is the value and is signed: 0xFF reads as -1.
                number = Byte.valueOf(encoding[0]);
                break;
            case SHORT:
                checkWidth(encoding, 2, type);
                number = Short.valueOf(BigEndian.readShort(encoding, 0));
                break;
            case INTEGER:
                checkWidth(encoding, 4, type);
                number = Integer.valueOf(BigEndian.readInt(encoding, 0));
                break;
            case LONG:
                checkWidth(encoding, 8, type);
                number = Long.valueOf(BigEndian.readLong(encoding, 0));
                break;
            case FLOAT:
                checkWidth(encoding, 4, type);
                number = Float.valueOf(Float.intBitsToFloat(BigEndian.readInt(encoding, 0)));
                break;
            case DOUBLE:
                checkWidth(encoding, 8, type);
                number = Double.valueOf(Double.longBitsToDouble(BigEndian.readLong(encoding, 0)));
                break;
            default:
                // Any other ObjectType is not a number, whatever bytes come with it.
                throw new FieldException("Not a number type: " + type.getLabel());
        }
        // The number is re-encoded instead of keyed by the bytes given. A float or double read
        // with any NaN bit pattern therefore gets the one folded encoding and meets the same
        // cached instance that get returns.
        return create(number);
    }

    /**
     * Quick lexical check whether the string is a number, and of which kind: Long.class for an
     * integral string, Double.class for one with a fraction or an exponent or for INF, Infinity
     * and NaN, null otherwise. The string may still fail to parse, e.g. an integer too big for a
     * long.
     *
     * The integral part has no leading zeros ("0", "0.5" and "10" pass, "007" does not), so that
     * codes like "00" keep their text instead of becoming 0.
     */
    static Class<? extends Number> couldBeNumber(String string) {
        // This must run before NUMBER, which rejects these strings and would return null first.
        // "-INF" and "+Infinity" give Double.class; "inf" and "-NaN" give null.
        if (SPECIAL_DOUBLE.matcher(string).matches()) {
            return Double.class;
        }
        Matcher matcher = NUMBER.matcher(string);
        if (!matcher.matches()) {
            return null;
        }
        // An exponent alone makes a Double. "12" and "-0" give Long.class; "1e3" and "12.0" give
        // Double.class.
        return matcher.group(1) == null && matcher.group(2) == null ? Long.class : Double.class;
    }

    /**
     * True if the number's runtime class is exactly the given class.
     */
    static boolean isNumberEqualTo(Number number, Class<? extends Number> numberClass) {
        // A null number gives false. The boxed types are final, so this is the type test itself: a
        // Long 5 does not match Integer.class.
        return number != null && number.getClass().equals(numberClass);
    }

    // constructors and accessors

    private static NmxNumber create(Number number) {
        // The encoding is built before the constructor runs, so an unsupported type or a null
        // fails here and nothing reaches the cache. The cache may return an earlier instance with
        // an equal key, and then this new object is dropped.
        return NmxFieldCache.get(new NmxNumber(new NmxFieldHashKey(makeEncoding(number)), number));
    }

    private NmxNumber(NmxFieldHashKey key, Number number) {
        super(key);
        m_number = number;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    @Override
    public boolean isStringReady() {
        // This is always true, since m_number is never null.
        return m_number != null;
    }

    /**
     * The value as a long; a float or double is truncated, as Number.longValue does.
     */
    @Override
    public long getNumber() {
        // For example 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values past the long range
        // clamp to Long.MIN_VALUE or Long.MAX_VALUE.
        return m_number.longValue();
    }

    public byte byteValue() {
        // This narrows the way Number.byteValue does, keeping the low bits: a Long 300 gives 44.
        return m_number.byteValue();
    }

    public short shortValue() {
        return m_number.shortValue();
    }

    public int intValue() {
        return m_number.intValue();
    }

    public long longValue() {
        return m_number.longValue();
    }

    public float floatValue() {
        return m_number.floatValue();
    }

    public double doubleValue() {
        return m_number.doubleValue();
    }

    // Exactly one of these is true.

    public boolean isNumberByte() {
        return m_number instanceof Byte;
    }

    public boolean isNumberShort() {
        return m_number instanceof Short;
    }

    public boolean isNumberInt() {
        return m_number instanceof Integer;
    }

    public boolean isNumberLong() {
        return m_number instanceof Long;
    }

    public boolean isNumberFloat() {
        return m_number instanceof Float;
    }

    public boolean isNumberDouble() {
        return m_number instanceof Double;
    }

    private static byte[] makeEncoding(Number number) {
        final byte[] encoding;
        if (number instanceof Byte) {
            // A single byte has no byte order; it is the same byte DataOutput.writeByte writes.
            encoding = new byte[] { number.byteValue() };
        }
        else if (number instanceof Short) {
            encoding = new byte[2];
            BigEndian.writeShort(encoding, 0, number.shortValue());
        }
        else if (number instanceof Integer) {
            encoding = new byte[4];
            BigEndian.writeInt(encoding, 0, number.intValue());
        }
        else if (number instanceof Long) {
            encoding = new byte[8];
            BigEndian.writeLong(encoding, 0, number.longValue());
        }
        else if (number instanceof Float) {
            // floatToIntBits folds every NaN into one, as DataOutput.writeFloat does, so equal
            // numbers always have equal encodings
            encoding = new byte[4];
            BigEndian.writeInt(encoding, 0, Float.floatToIntBits(number.floatValue()));
        }
        else if (number instanceof Double) {
            encoding = new byte[8];
            // As with floats, doubleToLongBits folds every NaN into one pattern.
            BigEndian.writeLong(encoding, 0, Double.doubleToLongBits(number.doubleValue()));
        }
        else {
            // A null number fails every instanceof test and throws NullPointerException here at
            // getClass.
            throw new IllegalArgumentException("Unsupported number type: " + number.getClass().getName());
        }
        return encoding;
    }

    private static void checkWidth(byte[] encoding, int width, Triple.ObjectType type) {
        // For example, a LONG given 4 bytes fails with "needs 8 bytes, not 4"; nothing is padded
        // or cut.
        if (encoding.length != width) {
            throw new FieldException(type.getLabel() + " needs " + width + " bytes, not " + encoding.length);
        }
    }

    /**
     * The text the boxed type prints, e.g. "5", "1.5" or "1.0E10".
     */
    @Override
    protected String createString() {
        return m_number.toString();
    }

    /**
     * Numbers are not interned, so equality is by value, and by type: an Integer 5 is not equal
     * to a Long 5 or a Float 5.0. Floats and doubles compare as Float.equals and Double.equals
     * do, by their bits, so NaN equals NaN and 0.0 does not equal -0.0. The inherited hashCode,
     * made from the encoding, agrees with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof NmxNumber) {
            return m_number.equals(((NmxNumber) obj).m_number);
        }
        return false;
    }
}

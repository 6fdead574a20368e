/*
 * Defines the base for field values whose identity, hash and byte encoding all come from an
 * NmxFieldHashKey, while the string form is built by createString only on first getString call and
 * then kept. The static guts builders pack a number into a 1, 2, 4 or 8 byte header, with the top
 * bit flagging a token and the size marked by bit 6 clear, 0x40, 0x60 or 0x70. NmxFieldEncoder
 * picks the width, puts the header in front of string bytes, and reads 1, 2 and 4 byte headers
 * back. Equality is reference identity, so two fields built from equal keys are equal only when
 * they are the same instance.
 */
package ca.syberia.field;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArray;
import ca.syberia.util.collections.AbstractWeakableValue;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Base class for fields whose encoding is held by their hash key and whose string form is created lazily on first request.
 */

public abstract class NmxField extends AbstractWeakableValue<NmxFieldHashKey> implements Comparable<NmxField>, RdfField
{
	/**
	 * One shared encoder; subclasses change width selection by overriding getEncoder, which
	 * getNumBytesToUse and createStringEncoding both go through.
	 */
	protected static final NmxFieldEncoder ENCODER = new NmxFieldEncoder();

	public static final char SLASH = "/".charAt(0);
	public static final char DOT = ".".charAt(0);
	public static final char SPACE = " ".charAt(0);

	public static final String DATATYPE_STRING = "http://www.w3.org/2001/XMLSchema#string";
	public static final String DATATYPE_BYTE = "http://www.w3.org/2001/XMLSchema#byte";
	public static final String DATATYPE_SHORT = "http://www.w3.org/2001/XMLSchema#short";
	public static final String DATATYPE_INT = "http://www.w3.org/2001/XMLSchema#int";
	public static final String DATATYPE_LONG = "http://www.w3.org/2001/XMLSchema#long";
	public static final String DATATYPE_FLOAT = "http://www.w3.org/2001/XMLSchema#float";
	public static final String DATATYPE_DOUBLE = "http://www.w3.org/2001/XMLSchema#double";
	public static final String DATATYPE_BOOLEAN = "http://www.w3.org/2001/XMLSchema#boolean";

	public static final String LANG_EN_CA = "en-CA";

	/**
	 * Source of both the encoding returned by getEncoding and the cached hash.
	 */
	private final transient NmxFieldHashKey m_key; //the copy of the key

	/**
	 * Computed once in the constructor, so hashCode never goes back to the key.
	 */
	private final transient int m_hash;

	/**
	 * Volatile so a string created by one thread is seen by others; no lock guards creation, so
	 * concurrent first calls may each run createString and each assignment replaces the last.
	 */
	private volatile String m_string;

	protected NmxField(NmxFieldHashKey key)
	{
		m_key = key;
		// The key must be non-null here or construction fails.
		m_hash = m_key.hashCode();
	}

	/**
	 * Called by getString whenever m_string is still null, so returning null makes every later
	 * getString call run it again.
	 */
	protected abstract String createString();

	public abstract boolean isTokenReady();

	public abstract boolean isStringReady();

	public abstract long getNumber();

	public abstract boolean isComplete();

	protected abstract boolean isAlgorithm();

	public boolean isInstrumentId()
	{
		return false;
	}

	public abstract NmxField[] unprefix();

	public NmxField getPrefix()
	{
		// A null or empty unprefix result gives no prefix; otherwise the first part is the prefix.
		NmxField[] unprefix = unprefix();
		return unprefix == null || unprefix.length < 1 ? null : unprefix[0];
	}

	public abstract boolean isLookup();

	public abstract boolean isMulti();

	public abstract boolean isIndexedToken();

	public NmxFieldHashKey getNmxFieldHashKey()
	{
		return m_key;
	}

	/**
	 * This is the key's own byte array, don't mess with this guy eh!
	 */
	protected final byte[] getEncoding()
	{
		return m_key.getEncoding();
	}

	public final boolean isResource()
	{
		// Since isLiteral is true when the string is null, a field with no string form is never a
		// resource.
		return !isNumber() && !isBoolean() && !isTime() && !isPosition() && !isLiteral();
	}

	public boolean isLiteral()
	{
		// Forces string creation; a null result is treated as a literal.
		final String string = getString();
		if (string == null)
			return true;
		return isComplete() && !NmxFieldHelper.isAbsoluteOrStartsWithInstrumentId(string);
	}

	public boolean isNumber()
	{
		return false;
	}

	public boolean isPrimitive()
	{
		return false;
	}

	public boolean isBoolean()
	{
		return false;
	}

	public boolean isTime()
	{
		return false;
	}

	public boolean isPosition()
	{
		return false;
	}

	public boolean isIndexed()
	{
		return false;
	}

	public int getIndex()
	{
		return -1;
	}

	public void setTokens(final TokenDictionary dictionary)
	{
		//nothing by default
	}

	protected byte getAlgorithmId()
	{
		return 0;
	}

	//////////////////////////////////////////////////////////////////////
	//
	public int length()
	{
		// Counts chars of the string form, creating it if needed.
		return getString().length();
	}

	/**
	 * Size in bytes of the full encoding, including the size header.
	 */
	public int getByteSize()
	{
		return getEncoding().length;
	}

	//////////////////////////////////////////////////////////////////////
	//

	public final void write(final ByteArray guts, final int index)
	{
		// Copies the whole encoding, header included, into guts starting at index.
		guts.set(getEncoding(), index);
	}

	//top level gut writer 
	public final void write(final DataOutput stream) throws IOException
	{
		stream.write(getEncoding());
	}

	protected NmxFieldEncoder getEncoder()
	{
		return ENCODER;
	}

	protected final int getNumBytesToUse(long number)
	{
		return getEncoder().getNumBytesToUse(this, number);
	}

	protected final byte[] createStringEncoding()
	{
		// Passes getStringBytes(true), so the string is created first if it is not yet set.
		return getEncoder().createStringEncoding(this, getStringBytes());
	}

	/**
	 * Example with no flags: number 5 gives 70 00 00 00 00 00 00 05; the 0x70 size marker is ORed
	 * into the top byte, so the top five bits of number must be clear.
	 */
	static byte[] get59BitGuts(long number, final boolean isToken, final boolean isAlgorithm, final byte algorithmId)
	{
		byte[] result = new byte[8];
		BigEndian.writeLong(result, 0, number);
		result[0] |= 0x70; // size bits for the 8 byte form
		if (isToken)
			result[0] |= 0x80; // first bit flips token/nontoken
		if (isAlgorithm)
		{
			if (algorithmId != 0)
			{
				result[0] |= (algorithmId & 0xC) << 4; //upper two bits of the id
				result[1] |= (algorithmId & 0x03) << 6; //lower two bits of the id
			}
			result[0] |= 4;
		}
		return result;
	}

	/**
	 * Only the low 32 bits of number are written. Example with no flags: number 300 (0x12C) gives
	 * 60 00 01 2C.
	 */
	static byte[] get28BitGuts(long number, final boolean isToken, final boolean isAlgorithm, final byte algorithmId)
	{
		byte[] result = new byte[4];
		BigEndian.writeInt(result, 0, (int) number);
		result[0] |= 0x60; // size bits for the 4 byte form
		if (isToken)
			result[0] |= 0x80; // first bit flips token/nontoken
		if (isAlgorithm)
		{
			if (algorithmId != 0)
				result[0] |= algorithmId;
			result[0] |= 8;
		}
		return result;
	}

	/**
	 * Example with no flags: number 300 gives 0x012C | 0x4000, that is 41 2C, and getNpInt masks
	 * it back to 300.
	 */
	static byte[] get13BitGuts(long number, final boolean isToken, final boolean isAlgorithm)
	{
		byte[] result = new byte[2];

		final short s = (short) number;
		BigEndian.writeShort(result, 0, s);
		result[0] |= 0x40; // size bits for the 2 byte form
		if (isToken)
			result[0] |= 0x80; // first bit flips token/nontoken
		if (isAlgorithm)
		{
			result[0] |= 0x10;
		}
		return result;
	}

	/**
	 * With no 0x40 marker, the one-byte form keeps bit 6 clear only when number is below 64.
	 * Example: number 5 as a token gives 0x85.
	 */
	static byte[] get6BitGuts(long number, final boolean isToken, final boolean isAlgorithm)
	{
		byte b = (byte) number;
		if (isToken)
			b |= (byte) 0x80; // first bit flips token/nontoken
		if (isAlgorithm)
			b |= (byte) 0x20; // 3rd bit (0x20)
		return new byte[] { b };
	}

	/////////////////////////////////////////
	//
	protected final byte[] getStringBytes(boolean create)
	{
		// With create false this returns null until the string has been created or set.
		final String string = getString(create);
		if (string == null)
			return null;
		return NmxFieldHelper.getStringBytes(string);
	}

	protected byte[] getStringBytes()
	{
		return getStringBytes(true);
	}

	protected void setString(String s)
	{
		m_string = s;
	}

	protected void setString(byte[] bytes)
	{
		// Decodes the whole array, from offset 0 to its length, as the string.
		setString(NmxFieldHelper.readString(bytes, 0, bytes.length));
	}

	protected final String getString(boolean create)
	{
		if (m_string == null && create)
			m_string = createString();
		return m_string;
	}

	public final String getString()
	{
		return getString(true);
	}

	public final String toString()
	{
		return getString();
	}

	public int compareTo(NmxField obj)
	{
		// Orders by string form, forcing creation on both fields.
		return getString().compareTo(obj.getString());
	}

	protected static long bytesToLong(byte[] bytes)
	{
		// Each byte is sign-extended by the cast, so the mask keeps only its own eight bits; for
		// example a final byte 0xFF adds 255, not -1. Reads exactly the first eight bytes,
		// big-endian.
		long result = (((long) bytes[0]) << 56) & 0xFF00000000000000L;
		result |= (((long) bytes[1]) << 48) & 0x00FF000000000000L;
		result |= (((long) bytes[2]) << 40) & 0x0000FF0000000000L;
		result |= (((long) bytes[3]) << 32) & 0x000000FF00000000L;
		result |= (((long) bytes[4]) << 24) & 0x00000000FF000000L;
		result |= (((long) bytes[5]) << 16) & 0x0000000000FF0000L;
		result |= (((long) bytes[6]) << 8) & 0x000000000000FF00L;

		result |= (((long) bytes[7]) << 0) & 0x00000000000000FFL;
		return result;
	}

	public String getLanguage()
	{
		return null;
	}

	//////////////////////////////////////////////////////////////
	//
	// java calls
	//
	public boolean equals(Object obj)
	{
		// Identity only: a field equals nothing but itself.
		return obj != null && obj == this;
	}

	public int hashCode()
	{
		return m_hash;
	}

	public static int createIntHashCode(int number)
	{
		return rehash(number);
	}

	public static int createEncodingHashCode(byte[] encoding)
	{
		int h = 0;
		int length;
		// Null or empty input hashes to rehash(0), which is 0.
		if (encoding == null || (length = encoding.length) == 0)
			h = 0;
		else if (length == 4)
		{
			// Same as rehash of the big-endian int, since createIntHashCode only calls rehash.
			return createIntHashCode(BigEndian.readInt(encoding, 0));
		}
		else if (length == 2)
			h = BigEndian.readShort(encoding, 0);
		else if (length == 1)
			h = encoding[0];
		else if (length == 3)
		{
			// Reverses the three bytes into an int; example {1, 2, 3} becomes 0x030201.
			h = BigEndian.readInt(new byte[] { 0, encoding[2], encoding[1], encoding[0], }, 0);
		}
		else
		{
			for (int i = 0; i < length; i++)
			{
				// Even positions read index i and odd ones read length - i; for length 5 the bytes
				// used are 0, 4, 2, 2, 4.
				h = 31 * h + encoding[i % 2 == 0 ? i : encoding.length - i];
			}
		}
		return rehash(h);
	}

	public static boolean isAbsolute(String string)
	{
		return NmxFieldHelper.isAbsolute(string);
	}

	public static int getByteSize(ByteArray guts, int address)
	{
		return NmxFieldHelper.getByteSize(guts, address);
	}

	public static int getByteSize(byte[] guts, int address)
	{
		return NmxFieldHelper.getByteSize(guts, address);
	}

	public static boolean isTokenized(ByteArray guts, int address)
	{
		return NmxFieldHelper.isTokenized(guts, address);
	}

	public static int getByteSize(String string)
	{
		return NmxFieldHelper.getByteSize(string);
	}

	protected static boolean isNumeric(char c)
	{
		return c >= '0' && c <= '9';
	}

	protected static boolean isNumericNonZero(char c)
	{
		return c >= '1' && c <= '9';
	}

	protected static boolean isPlusOrMinus(char c)
	{
		return c == '+' || c == '-';
	}

	/**
	 * Spreads the bits of a hash code so that the lower bits vary more.
	 */
	public static int rehash(int h)
	{
		// Example: h = 0x100000 becomes 0x100101 after the first step and 0x112113 after the
		// second.
		h ^= (h >>> 20) ^ (h >>> 12);
		h ^= (h >>> 7) ^ (h >>> 4);
		return h;
	}

	protected static class NmxFieldEncoder
	{
		/**
		 * Masks keep the 28, 13 and 6 number bits below each header, dropping the token and size
		 * bits.
		 */
		private static final int MASK_NPINT_4BYTE = 0xFFFFFFF;
		private static final int MASK_NPINT_2BYTE = 0x1FFF;
		private static final int MASK_NPINT_1BYTE = 0x3F;

		public byte[] createStringEncoding(NmxField field, String string)
		{
			return createStringEncoding(field, NmxFieldHelper.getStringBytes(string));
		}

		public byte[] createStringEncoding(NmxField field, byte[] stringBytes)
		{
			// The header carries the string byte length with no token or algorithm flag; a null
			// header means the chosen width is not 1, 2, 4 or 8.
			final byte[] npInt = getNpIntToWrite(field, stringBytes.length, false, false, (byte) 0);

			if (npInt == null)
				throw new FieldException("String too long: " + NmxFieldHelper.getString(stringBytes));
			// Header first, then the string bytes; with a one-byte header, a five-byte string
			// gives 0x05 followed by the five bytes, six in all.
			final byte[] encoding = new byte[npInt.length + stringBytes.length];
			System.arraycopy(npInt, 0, encoding, 0, npInt.length);
			System.arraycopy(stringBytes, 0, encoding, npInt.length, stringBytes.length);
			return encoding;
		}

		public byte[] getNpIntToWrite(NmxField field, final long number, final boolean isToken, final boolean isAlgorithm, final byte algorithmId)
		{
			final int numBytesToUse = getNumBytesToUse(field, number);
			return getNpIntBytes(number, isToken, isAlgorithm, algorithmId, numBytesToUse);
		}

		protected int getNumBytesToUse(NmxField field, final long number)
		{
			return NmxFieldHelper.getNumBytesToUseForNumber(number);
		}

		public static byte[] getNpIntBytes(long number, boolean isToken, boolean isAlgorithm, byte algorithmId, int numBytesToUse)
		{
			//null when the byte count has no encoding form
			final byte[] npInt;
			// Any width other than 1, 2, 4 or 8 falls to default and yields null.
			switch (numBytesToUse)
			{
			case 1:
				npInt = get6BitGuts(number, isToken, isAlgorithm);
				break;
			case 2:
				npInt = get13BitGuts(number, isToken, isAlgorithm);
				break;
			case 4:
				npInt = get28BitGuts(number, isToken, isAlgorithm, algorithmId);
				break;
			case 8:
				npInt = get59BitGuts(number, isToken, isAlgorithm, algorithmId);
				break;
			default:
				npInt = null;
			}
			return npInt;
		}

		public static long getNpInt(final byte[] encoding)
		{
			final long npInt;
			// Chooses the form by array length, so the array must hold only the header bytes;
			// eight-byte headers are not decoded here and throw.
			switch (encoding.length)
			{
			case 1:
				npInt = encoding[0] & MASK_NPINT_1BYTE;
				break;
			case 2:
				npInt = BigEndian.readUShort(encoding, 0) & MASK_NPINT_2BYTE;
				break;
			case 4:
				npInt = BigEndian.readUInt(encoding, 0) & MASK_NPINT_4BYTE;
				break;
			default:
				throw new IllegalArgumentException("Encoding length not decodable: " + encoding.length);
			}
			return npInt;
		}
	}

	public boolean isKnownToken()
	{
		return true;
	}
}

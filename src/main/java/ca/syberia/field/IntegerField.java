/*
 * Represents a non-negative integer as a cached field whose encoding is a marker byte, then a
 * length code in the low three bits of the second byte, then a big-endian payload of 2, 4 or 8
 * bytes. The byte-array, ByteArray and stream readers copy out the 4, 6 or 10 bytes the length
 * code calls for and look that encoding up in NmxFieldCache. They decode it through the key
 * constructor only on a miss. The numeric factories first shrink the value to the narrowest boxed
 * type that holds it, build the encoding from that type and hand a new instance to the cache. Both
 * constructors reject negative values with a FieldException.
 */
package ca.syberia.field;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArray;

import java.io.DataInput;
import java.io.IOException;

import net.jcip.annotations.Immutable;

/**
 * IntegerField is an immutable class 
 */
@Immutable
public final class IntegerField extends AlgorithmToken implements RdfResource
{
	/**
	 * Shared by every instance through getEncoder; its byte count comes from the magnitude of the
	 * stored value, not from the length code in the encoding.
	 */
	private static final IntegerFieldEncoder INTEGERFIELD_ENCODER = new IntegerFieldEncoder();
		
    private static final byte ALGORITHM_ID = 5;

	/**
	 * Written at index 0 by makeEncoding; the readers copy whatever byte sits at that position
	 * without checking it.
	 */
	private static final byte FIRST_BYTE = (byte) 0xed;
	private static final long MAX_2_BYTE_SIZE = Short.MAX_VALUE;
	private static final long MAX_4_BYTE_SIZE = Integer.MAX_VALUE;

	/**
	 * Only the low three bits carry the length code, so second bytes 0x0a and 0x02 both mean a
	 * two-byte payload.
	 */
	private static final byte LENGTH_SECOND_BYTE_MASK = 0x7; // 00000111
	public static final byte NUMBER_LENGTH_2_BYTES = 2; 
	public static final byte NUMBER_LENGTH_4_BYTES = 3; 
	public static final byte NUMBER_LENGTH_8_BYTES = 4; 

    private final Number m_number;
	
	/**
	 * Long.parseLong throws NumberFormatException on non-digits; "-5" parses, but the constructor
	 * then rejects it.
	 */
	public static IntegerField get(String number)
	{
		return get(Long.parseLong(number));
	}

	public static IntegerField get(byte[] guts, int index)
	{
		byte[] encoding;

		// The code in the byte after index decides how many bytes to copy, counting the marker and
		// code bytes: code 2 copies 4, code 3 copies 6 and code 4 copies 10. Any other code throws
		// FieldException.
		switch (getNumberLengthCode(guts[index + 1]))
		{
			case NUMBER_LENGTH_2_BYTES:
				// Two byte size
				encoding = new byte[4];
				System.arraycopy(guts, index, encoding, 0, 4);
				break;

			case NUMBER_LENGTH_4_BYTES:
				// Four byte size
				encoding = new byte[6];
				System.arraycopy(guts, index, encoding, 0, 6);
				break;

			case NUMBER_LENGTH_8_BYTES:
				// Eight byte size
				encoding = new byte[10];
				System.arraycopy(guts, index, encoding, 0, 10);
				break;
	
			default:
				throw new FieldException("Cannot read given number of bytes in number: code 0x" + 
					Integer.toHexString(getNumberLengthCode(guts[index+1])));
		}

		// A hit returns the cached field without decoding; a miss decodes the payload in the key
		// constructor and returns whatever the cache gives back for the new field.
		NmxFieldHashKey key = new NmxFieldHashKey(encoding);
		IntegerField field = NmxFieldCache.get(key);
		if (field != null)
		{
			return field;
		}

		return NmxFieldCache.get(new IntegerField(key));
	}

	/* package private */ static IntegerField getNative(byte[] encoding)
	{
		// Looks the whole array up as given; on a miss, get(encoding, 0) recopies it by its length
		// code and looks it up again.
		NmxFieldHashKey key = new NmxFieldHashKey(encoding);
		IntegerField field = NmxFieldCache.get(key);
		if (field == null)
		{
			field = IntegerField.get(encoding, 0);
		}

		return field;
	}

	public static IntegerField get(ByteArray guts, int index)
	{
		byte[] encoding;

		// Same layout and cache path as the byte[] reader, with the bytes taken through
		// ByteArray.get.
		switch (getNumberLengthCode(guts.get(index + 1)))
		{
			case NUMBER_LENGTH_2_BYTES:
				// Two byte size
				encoding = new byte[4];
				System.arraycopy(guts.get(index, index + 4), 0, encoding, 0, 4);
				break;

			case NUMBER_LENGTH_4_BYTES:
				// Four byte size
				encoding = new byte[6];
				System.arraycopy(guts.get(index, index + 6), 0, encoding, 0, 6);
				break;

			case NUMBER_LENGTH_8_BYTES:
				// Eight byte size
				encoding = new byte[10];
				System.arraycopy(guts.get(index, index + 10), 0, encoding, 0, 10);
				break;
	
			default:
				throw new FieldException("Cannot read given number of bytes in number: code 0x" + 
					Integer.toHexString(getNumberLengthCode(guts.get(index+1))));
		}

		NmxFieldHashKey key = new NmxFieldHashKey(encoding);
		IntegerField field = NmxFieldCache.get(key);
		if (field != null)
		{
			return field;
		}

		return NmxFieldCache.get(new IntegerField(key));
	}

	/**
	 * @Returns IntegerField parsed from stream.  First two bytes must already have been read to check for IntegerField
	 */
	public static IntegerField get(byte firstByte, byte secondByte, DataInput stream) throws IOException
	{
		byte[] fieldGuts;

		// The first two bytes are already consumed, so the payload is read in at offset 2 and the
		// two known bytes are filled in afterwards. Code 3, for example, reads four more bytes
		// into a six-byte array.
		switch (getNumberLengthCode(secondByte))
		{
			case NUMBER_LENGTH_2_BYTES:
				// Two byte size
				fieldGuts = new byte[4];
				stream.readFully(fieldGuts, 2, 2);
				break;

			case NUMBER_LENGTH_4_BYTES:
				// Four byte size
				fieldGuts = new byte[6];
				stream.readFully(fieldGuts, 2, 4);
				break;

			case NUMBER_LENGTH_8_BYTES:
				// Eight byte size
				fieldGuts = new byte[10];
				stream.readFully(fieldGuts, 2, 8);
				break;
	
			default:
				throw new FieldException("Cannot read given number of bytes in number: code 0x" + 
					Integer.toHexString(getNumberLengthCode(secondByte)));
		}

		// Copy what we've already read into the array
		fieldGuts[0] = firstByte;
		fieldGuts[1] = secondByte;

		// The lookup waits until the array holds every byte, because the key is built from the
		// full encoding.
		NmxFieldHashKey key = new NmxFieldHashKey(fieldGuts);
		IntegerField field = NmxFieldCache.get(key);
		if (field != null)
		{
			return field;
		}

		return NmxFieldCache.get(new IntegerField(key));
	}

	public static IntegerField get(byte number)
	{
		// The value is widened to long and then narrowed again, so get((short) 100) stores a Byte.
		Number smallestRepresentation = getSmallestRepresentation(number);
		return getFromNumber(smallestRepresentation);
	}

	public static IntegerField get (short number)
	{
		Number smallestRepresentation = getSmallestRepresentation(number);
		return getFromNumber(smallestRepresentation);
	}

	public static IntegerField get (int number)
	{
		Number smallestRepresentation = getSmallestRepresentation(number);
		return getFromNumber(smallestRepresentation);
	}

	public static IntegerField get (long number)
	{
		Number smallestRepresentation = getSmallestRepresentation(number);
		return getFromNumber(smallestRepresentation);
	}

	/**
	 * Always builds a fresh encoding and instance with no cache lookup first; a negative number is
	 * encoded and then rejected by the constructor.
	 */
	private static IntegerField getFromNumber (Number number)
	{
		NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(number));
		return NmxFieldCache.get(new IntegerField(key, number));
	}

	/**
	 * The boxed overloads skip getSmallestRepresentation, so the boxed type reaches makeEncoding
	 * unchanged.
	 */
	public static IntegerField get (Byte number)
	{
		return getFromNumber(number);
	}

	public static IntegerField get (Short number)
	{
		return getFromNumber(number);
	}

	public static IntegerField get (Integer number)
	{
		return getFromNumber(number);
	}

	public static IntegerField get (Long number)
	{
		return getFromNumber(number);
	}

	private IntegerField (NmxFieldHashKey key, Number number)
	{
		super(key);
		m_number = number;
		validate(m_number.longValue());
	}
	
	private IntegerField (NmxFieldHashKey key)
	{
		super(key);
		// Decoding shrinks the value again, so a ten-byte encoding of 5 still yields a Byte.
		m_number = getNumber(key.getEncoding());
		validate(m_number.longValue());
	}

	// Safety check - no negative indices
	private void validate(long value)
	{
		if (value < 0)
		{
			throw new FieldException("Negative value " + value + " is not allowed for an IntegerField");
		}
	}

	/**
	 * Ranges are tested from narrowest to widest: 100 gives Byte, 300 gives Short, 70000 gives
	 * Integer and 5000000000 gives Long.
	 */
	private static Number getSmallestRepresentation(long number)
	{
		Number result;

		if (number >= Byte.MIN_VALUE && number <= Byte.MAX_VALUE)
		{
			result = new Byte((byte) number);
		}
		else if (number >= Short.MIN_VALUE && number <= Short.MAX_VALUE)
		{
			result = new Short((short) number);
		}
		else if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE)
		{
			result = (int) number;
		}
		else
		{
			result = number;
		}

		return result;
	}

	public static boolean couldBe(String string)
	{
		// An empty string gives false; otherwise every character must pass NmxField.isNumeric.
		if (string.length() > 0)
		{
			for (int i=0; i<string.length(); i++)
			{
				if (!NmxField.isNumeric(string.charAt(i)))
				{
					return false;
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean isLiteral ()
	{
		return true; 
	}

	@Override
	public int getIndex()
	{
		return m_number.intValue();
	}

	private static byte[] makeEncoding(Number number)
	{
		byte[] result;
		// Branches on NmxNumber.isNumberEqualTo, testing Long first and then Integer. Every other
		// Number gets the two-byte form, with shortValue as its payload.
		if (NmxNumber.isNumberEqualTo(number, Long.class))
		{
			// 8 bytes
			result = new byte[10];
			result[1] = NUMBER_LENGTH_8_BYTES;
			BigEndian.writeLong(result,2,number.longValue());
		}
		else if (NmxNumber.isNumberEqualTo(number, Integer.class))
		{
			// 4 bytes
			result = new byte[6];
			result[1] = NUMBER_LENGTH_4_BYTES;
			BigEndian.writeInt(result,2,number.intValue());
		}
		else
		{
			// otherwise 2 bytes
			result = new byte[4];
			result[1] = NUMBER_LENGTH_2_BYTES;
			BigEndian.writeShort(result,2,number.shortValue());
		}

		result[0] = FIRST_BYTE;

		return result;
		
	}

	private static Number getNumber(byte[] encoding)
	{
		byte secondByte = encoding[1];

		switch (getNumberLengthCode(secondByte))
		{
			case NUMBER_LENGTH_2_BYTES:
				// Two byte size
				return getSmallestRepresentation(BigEndian.readShort(encoding,2));

			case NUMBER_LENGTH_4_BYTES:
				// Four byte size
				return getSmallestRepresentation(BigEndian.readInt(encoding,2));

			case NUMBER_LENGTH_8_BYTES:
				// Eight byte size
				return getSmallestRepresentation(BigEndian.readLong(encoding,2));
	
			default:
				throw new FieldException("Cannot read given number of bytes in number: code 0x" + 
					Integer.toHexString(getNumberLengthCode(secondByte)));
		}
	}

	static int getNumberLengthCode(byte secondByte)
	{
		// Example: a second byte of 0x0b gives 0x0b & 0x07 = 3, the four-byte code.
		return secondByte & LENGTH_SECOND_BYTE_MASK;
	}

    public int getByteSize()
    {
        return getNumBytesToUse(-1) + 1 + 1; // Plus 1 because of 'interceptor byte' (first int).  Plus 1 - encoding byte for algorithm id.
    }
    
    public byte getAlgorithmId()
    {
        return ALGORITHM_ID;
    }

    /**
     * The stored Number is widened to long, whatever boxed type holds it.
     */
    public long getNumber()
    {
        return longValue();
    }

	public boolean isComplete()
	{
		return true;
	}

	protected String createString()
	{
		return m_number.toString();
	}

	public Number getValue()
	{
		return m_number;
	}

	private long longValue()
	{
		return m_number.longValue();
	}

    protected NmxFieldEncoder getEncoder()
    {
    	return INTEGERFIELD_ENCODER;
    }

    /* package private*/ static class IntegerFieldEncoder extends AlgorithmTokenEncoder
	{
	    protected int getNumBytesToUse(NmxField field, long number)
	    {
	        Number javaNumber = ((IntegerField)field).getValue();
	        
	        // The thresholds are strict and apply to the absolute value: 32766 gives 2, 32767
	        // gives 4 and 2147483647 gives 8.
	        long value = Math.abs(javaNumber.longValue());
	        if (value < MAX_2_BYTE_SIZE)
	        {
	            return 2;
	        }
	        else
	        {
	            if (value < MAX_4_BYTE_SIZE)
	            {
	                return 4;
	            }
	            else
	            {
	                return 8;
	            }
	        }
	    }
	}
}

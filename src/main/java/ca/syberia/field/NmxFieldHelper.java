/*
 * Static helpers for a variable-length unsigned integer format and for sizing and decoding the
 * fields built on it. In the first byte, bit 7 marks a tokenized value, and the next leading bits
 * pick a one-, two-, four- or eight-byte big-endian form holding 6, 13, 28 or 59 value bits. A
 * field is either a tokenized integer alone or an integer length followed by that many bytes, and
 * the getByteSize overloads measure one from these rules. Most readers come in byte[], ByteArray
 * and DataInput variants that decode the same way.
 */
package ca.syberia.field;

import ca.syberia.util.ByteArray;

import java.io.DataInput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class NmxFieldHelper
{
    private static final String NOT_SUPPORTED = " not supported!";
    private static final String UNKNOWN_NP_INTEGER_ENCODING = "Unknown NP Integer encoding: 0x";

    /**
     * Patterns for tokenized first bytes whose form has its highest value bit set: 11101xxx is the
     * 28-bit form with bit 3 set, 111101xx the 59-bit form with bit 2 set. The byte casts make
     * masks and targets negative, so the int comparisons in isAlgorithm still line up after sign
     * extension.
     */
    private static final byte MASK_28BIT_ALGORITHM = (byte) (0xff << 3);
    private static final byte MASK_59BIT_ALGORITHM = (byte) (0xff << 2);
    private static final byte IS_28BIT_ALGORITHM = (byte) 0xE8;
    private static final byte IS_59BIT_ALGORITHM = (byte) 0xF4;

    /**
     * Form selectors, read on the first byte with bit 7 ignored: bit 6 clear is the 6-bit form,
     * and 10, 110 and 1110 from bit 6 downward give the 13-, 28- and 59-bit forms; 1111 matches
     * none and readNPInt rejects it.
     */
    private static final byte MASK_59BIT = (byte) 0x78;
    private static final byte IS_59BIT = (byte) 0x70;

    private static final byte MASK_28BIT = (byte) 0x70;
    private static final byte IS_28BIT = (byte) 0x60;

    private static final byte MASK_13BIT = (byte) 0x60;
    private static final byte IS_13BIT = (byte) 0x40;

    private static final byte MASK_6BIT = (byte) 0x40;
    private static final byte IS_6BIT = (byte) 0x00;

    /**
     * (byte)(0xff << 7) keeps only 0x80, so a byte is tokenized when its top bit is set.
     */
    private static final byte IS_TOKEN_MASK = (byte) (0xff << 7);

    // max value for a 59 bit number is 576460752303423487
    private static final long MAX_59BIT_VALUE = 0x07FFFFFFFFFFFFFFL;
    /**
     * Largest values the 28-, 13- and 6-bit forms hold: 268435455, 8191 and 63.
     */
    private static final int MAX_28BIT_VALUE = 0x0FFFFFFF;
    private static final int MAX_13BIT_VALUE = 0x1FFF;
    private static final int MAX_6BIT_VALUE = 0x3F;

    private static final String ID_CHARSET = "UTF-8";

    /**
     * Above this length, an OutOfMemoryError while reading is turned into a FieldException.
     */
    private static final int MAX_LIKELY_STRING_LENGTH = 16000;

    private NmxFieldHelper()
    {
    }


    /**
     * A tokenized field is just its integer, so its size is that integer's width; otherwise the
     * integer is a byte length and the integer's own width is added. Example: untokenized bytes
     * 0x45 0x10 give length 1296 and size 1298.
     */
    public static int getByteSize(ByteArray guts, int address)
    {
        final int result;
        byte firstByte = guts.get(address);
        if(firstByte == 0 || firstByte == (byte) 0x80) result = 1;
        // a lone 0x80 is technically invalid, but it is accepted as a one-byte field
        else
        {
            if(isTokenized(firstByte))
            {
                result = getByteSize(readNPInt(guts, address));
            }
            else
            {
                int length = (int) readNPInt(guts, address);
                result = length + getByteSize(length);
            }
        }
        return result;
    }




    public static boolean isTokenized(ByteArray guts, int address)
    {
        return isTokenized(guts.get(address));
    }



    protected static boolean isTokenized(byte b)
    {
        return (b & IS_TOKEN_MASK) == IS_TOKEN_MASK;
    }



    /**
     * Width of the shortest form that holds number; throws FieldException when no form fits.
     */
    public static int getByteSize(long number)
    {
        final int result = getNumBytesToUseForNumber(number);
        if(result == -1) throw new FieldException("Integer is too big for NP: " + number);
        return result;
    }


    public static boolean isAbsolute(String string)
    {
        boolean result;
        if(string.length() > 0 && string.charAt(0) == 'h')
        {
            result = string.startsWith("http://");
        }
        else
        {
            result = false;
        }
        return result;
    }


    public static boolean isAbsoluteOrStartsWithInstrumentId(String string)
    {
        return isAbsolute(string) || isStartsWithInstrumentId(string);
    }


    /**
     * Checks the text before the first slash, such as abc in abc/def, as an instrument id; no
     * slash, a null result or a TokenFormatException all give false.
     */
    public static boolean isStartsWithInstrumentId(String string)
    {
        int indexOfSlash = string.indexOf('/');
        boolean result;
        if(indexOfSlash > -1)
        {
            try
            {
                InstrumentId id = NmxInstrumentId.get(string.substring(0, indexOfSlash));
                if(id == null)
                {
                    result = false;
                }
                else
                {
                    result = true;
                }
            }
            catch(TokenFormatException e)
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }


    public static boolean isTokenized(byte [] guts, int address)
    {
        return isTokenized(guts[address]);
    }



    public static int getByteSize(String s)
    {
        // size of the UTF-8 bytes plus the NP-encoded length in front of them
        int length = getStringBytes(s).length;
        return length + getByteSize(length);
    }


    /**
     * Same measurement as the ByteArray overload without its shortcut for 0 and 0x80; both still
     * give 1 here, since each reads as the 6-bit value 0.
     */
    public static int getByteSize(byte [] guts, int address)
    {
        final int result;
        if(isTokenized(guts, address))
        {
            result = getByteSize(readNPInt(guts, address));
        }
        else
        {
            int length = (int) readNPInt(guts, address);
            result = length + getByteSize(length);
        }
        return result;
    }



    /**
     * At or below the threshold an OutOfMemoryError propagates unchanged; above it, it becomes a
     * FieldException naming the length.
     */
    protected static byte [] getStringBytes(DataInput stream, int length) throws IOException
    {
        if(length <= MAX_LIKELY_STRING_LENGTH)
        {
            return internalGetStringBytes(stream, length);
        }
        else
        {
            try
            {
                return internalGetStringBytes(stream, length);
            }
            catch(OutOfMemoryError e)
            {
                // a corrupt length can ask for an allocation that cannot be satisfied
                throw new FieldException("String size of " + length + " is too much to handle; the field may be invalid");
            }
        }
    }


    private static byte [] internalGetStringBytes(DataInput stream, int length) throws IOException
    {
        final byte [] bytes = new byte[length];
        stream.readFully(bytes);
        return bytes;
    }


    protected static byte [] getStringBytes(ByteArray guts, int index, int length)
    {
        return guts.get(index, index + length);
    }


    /**
     * Only the end is checked; the error message decodes the whole array with the platform's
     * default charset.
     */
    protected static byte [] getStringBytes(byte [] bytes, int index, int length)
    {
        if(index + length > bytes.length)
        {
            throw new FieldException("Invalid string length of " + length  + " before index " + index + " in array of length " + bytes.length
                                        + "(" + new String(bytes) + ")");
        }
        byte [] buffer = new byte[length];
        System.arraycopy(bytes, index, buffer, 0, length);
        return buffer;
    }


    /**
     * Every Java platform supports UTF-8, so this catch and those in the decoders below only
     * satisfy the checked exception.
     */
    protected static byte [] getStringBytes(String s)
    {
        try
        {
            return s.getBytes(ID_CHARSET);
        }
        catch(UnsupportedEncodingException e)
        {
            throw new FieldException(ID_CHARSET + NOT_SUPPORTED);
        }
    }



    protected static String getString(byte [] stringBytes)
    {
        try
        {
            return new String(stringBytes, ID_CHARSET);
        }
        catch(UnsupportedEncodingException e)
        {
            throw new FieldException(ID_CHARSET + NOT_SUPPORTED);
        }
    }


    /**
     * True for either pattern described at the algorithm masks.
     */
    protected static boolean isAlgorithm(byte b)
    {
        return (b & MASK_28BIT_ALGORITHM) == IS_28BIT_ALGORITHM || (b & MASK_59BIT_ALGORITHM) == IS_59BIT_ALGORITHM;
    }


    protected static boolean is28BitAlgorithm(byte b)
    {
        return (b & MASK_28BIT_ALGORITHM) == IS_28BIT_ALGORITHM;
    }


    /**
     * The four patterns are disjoint, so the order in which readNPInt tests them does not change
     * the result.
     */
    static boolean is6Bit(byte firstByte)
    {
        return (firstByte & MASK_6BIT) == IS_6BIT;
    }


    static boolean is13Bit(byte firstByte)
    {
        return (firstByte & MASK_13BIT) == IS_13BIT;
    }


    static boolean is28Bit(byte firstByte)
    {
        return (firstByte & MASK_28BIT) == IS_28BIT;
    }


    static boolean is59Bit(byte firstByte)
    {
        return (firstByte & MASK_59BIT) == IS_59BIT;
    }


    /**
     * Each reader strips its form's prefix bits from the first byte and joins the rest big-endian;
     * none of them checks the prefix.
     */
    protected static int read6BitInt(byte [] guts, int index)
    {
        return 0x3F & guts[index];
    }


    protected static int read6BitInt(ByteArray guts, int index)
    {
        return 0x3F & guts.get(index);
    }


    /**
     * Example: bytes 0x41 0x2C give (0x01 << 8) | 0x2C = 300.
     */
    protected static int read13BitInt(byte [] guts, int index)
    {
        return (0x1F & guts[index]) << 8 | (0xFF & guts[index + 1]);
    }


    protected static int read13BitInt(ByteArray guts, int index)
    {
        return (0x1F & guts.get(index)) << 8 | (0xFF & guts.get(index + 1));
    }


    protected static int read28BitInt(byte [] guts, int index)
    {
        return (0x0F & guts[index + 0]) << 24 |
               (0xFF & guts[index + 1]) << 16 |
               (0xFF & guts[index + 2]) << 8 |
               (0xFF & guts[index + 3]);
    }


    protected static int read28BitInt(ByteArray guts, int index)
    {
        return (0x0F & guts.get(index + 0)) << 24 |
               (0xFF & guts.get(index + 1)) << 16 |
               (0xFF & guts.get(index + 2)) << 8 |
               (0xFF & guts.get(index + 3));
    }


    /**
     * The 0xFFL masks keep each byte unsigned before shifting; without them a negative byte would
     * sign-extend over the higher bits.
     */
    protected static long read59BitInt(byte [] guts, int index)
    {
        return (0x07L & guts[index + 0]) << 56 |
               (0xFFL & guts[index + 1]) << 48 |
               (0xFFL & guts[index + 2]) << 40 |
               (0xFFL & guts[index + 3]) << 32 |
               (0xFFL & guts[index + 4]) << 24 |
               (0xFFL & guts[index + 5]) << 16 |
               (0xFFL & guts[index + 6]) << 8 |
               (0xFFL & (guts[index + 7] << 0));
    }


    protected static long read59BitInt(ByteArray guts, int index)
    {
        return (0x07L & guts.get(index + 0)) << 56 |
               (0xFFL & guts.get(index + 1)) << 48 |
               (0xFFL & guts.get(index + 2)) << 40 |
               (0xFFL & guts.get(index + 3)) << 32 |
               (0xFFL & guts.get(index + 4)) << 24 |
               (0xFFL & guts.get(index + 5)) << 16 |
               (0xFFL & guts.get(index + 6)) << 8 |
               (0xFFL & (guts.get(index + 7)));
    }


    /**
     * The caller has already taken firstByte from the stream; this reads the remaining 0, 1, 3 or
     * 7 bytes and decodes them with the array readers.
     */
    static long readNPInt(byte firstByte, DataInput stream) throws IOException
    {
        final long result;
        if(is6Bit(firstByte))
        {
            byte [] buffer = {firstByte};
            result = read6BitInt(buffer, 0);
        }
        else if(is13Bit(firstByte))
        {
            byte [] buffer = {firstByte, stream.readByte()};
            result = read13BitInt(buffer, 0);
        }
        else if(is28Bit(firstByte))
        {
            final byte [] buffer = new byte[4];
            buffer[0] = firstByte;
            stream.readFully(buffer, 1, 3);
            result = read28BitInt(buffer, 0);
        }
        else if(is59Bit(firstByte))
        {
            final byte [] buffer = new byte[8];
            buffer[0] = firstByte;
            stream.readFully(buffer, 1, 7);
            result = read59BitInt(buffer, 0);
        }
        else
        {
            // Integer.toHexString sees the sign-extended byte, so 0xF8 prints as fffffff8.
            throw new FieldException(UNKNOWN_NP_INTEGER_ENCODING + Integer.toHexString(firstByte));
        }
       return result;
    }


    protected static long readNPInt(byte [] guts, int index)
    {
        long result;
        byte firstByte = guts[index];
        if(is6Bit(firstByte))
        {
            result = read6BitInt(guts, index);
        }
        else if(is13Bit(firstByte))
        {
            result = read13BitInt(guts, index);
        }
        else if(is28Bit(firstByte))
        {
            result = read28BitInt(guts, index);
        }
        else if(is59Bit(firstByte))
        {
            result = read59BitInt(guts, index);
        }
        else
        {
            throw new FieldException(UNKNOWN_NP_INTEGER_ENCODING + Integer.toHexString(guts[index]));
        }
        return result;
    }


    protected static long readNPInt(ByteArray guts, int index)
    {
        byte firstByte = guts.get(index);
        long result;
        if(is6Bit(firstByte))
        {
            result = read6BitInt(guts, index);
        }
        else if(is13Bit(firstByte))
        {
            result = read13BitInt(guts, index);
        }
        else if(is28Bit(firstByte))
        {
            result = read28BitInt(guts, index);
        }
        else if(is59Bit(firstByte))
        {
            result = read59BitInt(guts, index);
        }
        else
        {
            throw new FieldException(UNKNOWN_NP_INTEGER_ENCODING + Integer.toHexString(guts.get(index)));
        }
        return result;
    }


    protected static String readString(byte [] guts, int index, int length)
    {
        String result;
        try
        {
            result = new String(guts, index, length, ID_CHARSET);
        }
        catch(UnsupportedEncodingException e)
        {
            throw new FieldException(ID_CHARSET + NOT_SUPPORTED);
        }
        return result;
    }


    protected static String readString(ByteArray guts, int index, int length)
    {
        String result;
        try
        {
            byte [] buffer = getStringBytes(guts, index, length);
            result = new String(buffer, 0, length, ID_CHARSET);
        }
        catch(UnsupportedEncodingException e)
        {
            throw new FieldException(ID_CHARSET + NOT_SUPPORTED);
        }
        return result;
    }


    /**
     * Big-endian, most significant byte first: 258 gives 0, 0, 0, 0, 0, 0, 1, 2.
     */
    static byte [] longToBytes(long number)
    {
        byte [] fieldBytes =  {

            (byte)((number & 0xFF00000000000000L) >>> 56),
            (byte)((number & 0x00FF000000000000L) >>> 48),
            (byte)((number & 0x0000FF0000000000L) >>> 40),
            (byte)((number & 0x000000FF00000000L) >>> 32),
            (byte)((number & 0x00000000FF000000L) >>> 24),
            (byte)((number & 0x0000000000FF0000L) >>> 16),
            (byte)((number & 0x000000000000FF00L) >>> 8),
            (byte)((number & 0x00000000000000FFL) >>> 0)

        };
        return fieldBytes;
    }


    /**
     * Picks the first form whose maximum is not exceeded, so 100 gives 2 and 8192 gives 4; numbers
     * past the 28-bit range take eight bytes while below MAX_59BIT_VALUE, and the rest return -1,
     * which getByteSize(long) turns into a FieldException.
     */
    static int getNumBytesToUseForNumber(long number)
    {
        final int numBytes;
        if(number <= MAX_6BIT_VALUE) numBytes = 1;
        else if(number <= MAX_13BIT_VALUE) numBytes = 2;
        else if(number <= MAX_28BIT_VALUE) numBytes = 4;
        else if(number < MAX_59BIT_VALUE) numBytes = 8;
        else numBytes = -1;
        return numBytes;
    }


}

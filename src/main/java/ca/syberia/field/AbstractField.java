/*
 * Encodes field values into a compact binary form and decodes them back. Each value is either a
 * numeric token or a UTF-8 string preceded by its byte length. Tokens and lengths both use a
 * variable-width integer of 1, 2, 4 or 8 bytes; its lead byte carries a token flag in the top bit
 * and width marker bits below it. The write overloads check isTokenReady first and otherwise fall
 * back to cached string bytes, while the readNPInt and getByteSize overloads decode and measure
 * that layout over byte arrays, ByteArray and DataInput. Subclasses supply the string, token
 * number, equality and hash, and this class caches them.
 */
package ca.syberia.field;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArray;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class AbstractField
    implements Comparable
{
    public static final String ID_CHARSET = "UTF-8";
    public static final String DATATYPE_STRING = "http://www.w3.org/2001/XMLSchema#string";
    public static final String DATATYPE_BYTE = "http://www.w3.org/2001/XMLSchema#byte";
    public static final String DATATYPE_SHORT = "http://www.w3.org/2001/XMLSchema#short";
    public static final String DATATYPE_INT = "http://www.w3.org/2001/XMLSchema#int";
    public static final String DATATYPE_LONG = "http://www.w3.org/2001/XMLSchema#long";
    public static final String DATATYPE_FLOAT = "http://www.w3.org/2001/XMLSchema#float";
    public static final String DATATYPE_DOUBLE = "http://www.w3.org/2001/XMLSchema#double";
    public static final String DATATYPE_BOOLEAN = "http://www.w3.org/2001/XMLSchema#boolean";
    public static final String LANG_EN_CA = "en-CA";
    public static final String HTTP_PREFIX = "http://";

    /**
     * Top bit of the lead byte: set for tokens, clear for string length prefixes.
     */
    private static final byte ISTOKEN_MASK = (byte) 0x80;
    /**
     * Algorithm flag bit in the lead byte of a 4-byte encoding (bit 3) and of an 8-byte encoding
     * (bit 2).
     */
    private static final byte IS_28BIT_ALGORITHM_MASK = 0b1000;
    private static final byte IS_59BIT_ALGORITHM_MASK = 0b0100;
    /**
     * 2^59-1; getNumBytesToUseForNumber and getByteSize accept only values strictly below it, so
     * this value itself is rejected.
     */
    private static final long MAX_59BIT_VALUE = (1l << 0x3B) - 1;
    /**
     * 2^28-1, the most the 4-byte reader keeps, so no value bit overlaps the width marker.
     */
    private static final int MAX_28BIT_VALUE = (1 << 0x1C) - 1;
    /**
     * 2^13-1 and 2^6-1, the largest values that fit a 2-byte and a 1-byte encoding.
     */
    private static final int MAX_13BIT_VALUE = (1 << 0x0D) - 1;
    private static final int MAX_6BIT_VALUE = (1 << 0x06) - 1;

    /**
     * Sign extension of the 0x80 byte gives 0xF0, 0xE0 and 0xC0 for shifts of 3, 2 and 1, so each
     * width mask includes the token bit; readBitSize ORs that bit in before testing, so tokens and
     * lengths share one width table.
     */
    private static final byte MASK_RESERVED = (ISTOKEN_MASK >> 0x03) | 0x01;
    private static final byte MASK_59BIT = ISTOKEN_MASK >> 0x03;
    private static final byte MASK_28BIT = ISTOKEN_MASK >> 0x02;
    private static final byte MASK_13BIT = ISTOKEN_MASK >> 0x01;
    private static final byte MASK_6BIT = ISTOKEN_MASK;

    /**
     * Initial buffer size and growth unit when reading strings from a DataInput.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Cached text. It is cleared when the UTF-8 bytes are cached, so getString rebuilds it through
     * createString.
     */
    private String m_string;
    /**
     * Cached UTF-8 encoding used by the string write paths; null until first needed or set.
     */
    private byte[] m_stringBytes = null;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private int m_hash = Integer.MIN_VALUE;

    protected abstract String createString();

    public abstract boolean isTokenReady();

    public abstract boolean isStringReady();
    
    public abstract long getNumber();
    
    public abstract boolean isComplete();
    
    abstract boolean isAlgorithm();
    
    public boolean isLiteral()
    {
    	String sTemp = getString();
    	if (null==sTemp)
    		return true;
    	return false==isAbsolute(sTemp);
    }
    
    /**
     * p must not be null, since startsWith is called on it.
     */
    public static boolean isAbsolute( String p )
    { return p.startsWith(HTTP_PREFIX); }

    public boolean isNumber()
    { return false; }

    public boolean isBoolean()
    { return false; }

    public boolean isTime()
    { return false; }

    public boolean isLocation()
    { return false; }

    public boolean isIndexed()
    { return false; }

    public int getIndex()
    { throw new UnsupportedOperationException(); }
    
    public void setTokens( TokenDictionary aTokens )
    { }
    
    byte getAlgorithmId()
    { return 0; }
    
    /**
     * Counts the chars of getString, not encoded bytes, and throws NullPointerException when there
     * is no string.
     */
    public int length()
    { return getString().length(); }

    /**
     * Token fields measure only the variable-width number. String fields measure prefix plus UTF-8
     * bytes, never less than 1. A field ready as neither reports 0. Example: string "abc" gives 3
     * bytes plus a 1-byte prefix, 4.
     */
    public int getByteSize()
    {
        if (isTokenReady())
        {
            return getNumBytesToUse(getNumber());
        }
        else if (isStringReady())
        {
            int iTemp = getByteSize(getString());
            return iTemp<1 ? 1 : iTemp;
        }

        return 0;
    }

    /**
     * Writes at iIndex with no bounds check of its own. On the string path the bytes are cached
     * first, which also clears m_string and the cached hash.
     */
    public void write(ByteArray aBytes, int iIndex)
    {
        if (isTokenReady())
            writeToken(aBytes, iIndex, getNumber());
        else
        {
            // When getString is null the bytes stay null and writeStringBytes returns without
            // writing anything.
            if (getStringBytes()==null)
            setStringBytes();
            
            writeStringBytes(aBytes, iIndex, getStringBytes());
        }
    }

    /**
     * Same choice as the ByteArray overload, but streamed; the string length prefix here never
     * carries the algorithm flag.
     */
    public void write(DataOutput pOut)
        throws IOException
    {
        if (isTokenReady())
            writeToken(pOut, getNumber());
        else
        {
            if (getStringBytes()==null)
                setStringBytes();
            
            writeStringBytes(pOut, getStringBytes());
        }
    }

    /**
     * Writes an externally supplied value: a non-negative token wins and pColumn is ignored, a
     * negative token writes pColumn as a length-prefixed UTF-8 string, and a null pColumn then
     * fails.
     */
    public void write(DataOutput pOut, String pColumn, long iStringToken)
        throws IOException
    {
        if (iStringToken>-1)
        {
            writeToken(pOut, iStringToken);
        }
        else
        {
            if (pColumn==null) 
                throw new FieldException("No Value to Write!");
            
            writeStringBytes(pOut, getStringBytes(pColumn));
        }
    }

    /**
     * Tokens carry the token bit plus this field's algorithm flag and id; a value that fits no
     * width makes writeNPInt return false, reported as FieldException.
     */
    protected void writeToken(ByteArray aBytes, int iIndex, long iValue)
    {
        if (!writeNPInt(aBytes, iIndex, iValue, true, isAlgorithm(), getAlgorithmId()))
            throw new FieldException( "Token too big: "+iValue);
    }

    protected void writeToken(DataOutput pOut, long iValue)
        throws IOException
    {
        if (!writeNPInt(pOut, iValue, true, isAlgorithm(), getAlgorithmId()))
            throw new FieldException( "Token too big: "+iValue);
    }

    /**
     * Layout is the length prefix followed directly by the raw bytes, whose offset comes from
     * getByteSize of the length. Example: 70 bytes need a 2-byte prefix, so the data begins at
     * iIndex+2. The prefix carries this field's algorithm flag and id.
     */
    protected void writeStringBytes(ByteArray aBytes, int iIndex, byte[] aStringBytes)
    {
        if (aStringBytes==null) return;
        
        int iTemp = aStringBytes.length;
        if (!writeNPInt(aBytes, iIndex, iTemp, false, isAlgorithm(), getAlgorithmId()))
            throw new FieldException( "String too long: "+getString(aStringBytes));
        
        aBytes.set(aStringBytes, iIndex+getByteSize(iTemp));
    }

    protected void writeString(DataOutput pOut, String pString)
        throws IOException
    {
        writeStringBytes(pOut, getStringBytes(pString));
    }

    protected void writeStringBytes(DataOutput pOut, byte[] aStringBytes)
        throws IOException
    {
        if (aStringBytes==null) return;
        
        int iTemp = aStringBytes.length;
        // Lengths are written with the token and algorithm flags cleared.
        if (!writeNPInt(pOut, iTemp, false, false, (byte) 0))
            throw new FieldException( "String too long: "+getString(aStringBytes));
        
        pOut.write(aStringBytes);
    }

    /**
     * Picks the smallest width for iValue, builds the bytes and copies them into pGuts at iIndex.
     * When the value fits no width it returns false instead of throwing and leaves pGuts
     * untouched.
     */
    protected boolean writeNPInt(ByteArray pGuts, int iIndex, long iValue, boolean bIsToken, boolean bIsAlgorithm, byte iAlgorithmId)
    {
        boolean bReturn = true;
        byte[] aTemp;

        int iTemp = getNumBytesToUse(iValue);
        
        aTemp = getNpIntBytes(iValue, bIsToken, bIsAlgorithm, iAlgorithmId, iTemp);
        if (aTemp!=null)
            pGuts.set(aTemp, iIndex);
        else
            bReturn = false;

        return bReturn;
    }
    
    /**
     * Maps a byte count of 1, 2, 4 or 8 to its encoder; any other count, including the -1 from
     * getNumBytesToUseForNumber, gives null.
     */
    private byte[] getNpIntBytes(long iValue, boolean bIsToken, boolean bIsAlgorithm, byte iAlgorithmId, int iNumBytesToUse)
    {
        byte[] aTemp;

        switch ( iNumBytesToUse )
        {
            case 1:
                aTemp = get6BitGuts(iValue, bIsToken, bIsAlgorithm);
                break;

            case 2:
                aTemp = get13BitGuts(iValue, bIsToken, bIsAlgorithm);
                break;

            case 4:
                aTemp = get28BitGuts(iValue, bIsToken, bIsAlgorithm, iAlgorithmId);
                break;

            case 8:
                aTemp = get59BitGuts(iValue, bIsToken, bIsAlgorithm, iAlgorithmId);
                break;

            default:
                aTemp = null;
        }

        return aTemp;
    }
    
    /**
     * Stream counterpart of the ByteArray overload; nothing is written when the value fits no
     * width.
     */
    protected boolean writeNPInt(DataOutput pGuts, long iValue, boolean bIsToken, boolean bIsAlgorithm, byte iAlgorithmId)
        throws IOException
    {
        boolean bReturn = true;
        byte[] aTemp;

        int iTemp = getNumBytesToUse(iValue);
        
        aTemp = getNpIntBytes(iValue, bIsToken, bIsAlgorithm, iAlgorithmId, iTemp);
        
        if (aTemp!=null)
            pGuts.write(aTemp);
        else
            bReturn = false;

        return bReturn;
    }

    /**
     * Writes the value big-endian into 8 bytes, then sets marker bits 6, 5 and 4 in the lead byte.
     * A non-zero algorithm id has its bits 3-2 ORed into the lead byte's top two bits and its bits
     * 1-0 into the second byte's top two bits.
     */
    private static byte[] get59BitGuts(long iValue, boolean bIsToken, boolean bIsAlgorithm, byte iAlgorithmId)
    {
        byte[] aBytes = new byte[8];
        BigEndian.writeLong(aBytes, 0, iValue);
        // MASK_59BIT & ~ISTOKEN_MASK is 0x70: the width marker without the token bit, which is set
        // separately below.
        aBytes[0] |= (MASK_59BIT & ~ISTOKEN_MASK);

        if (bIsToken)
            aBytes[0] |= ISTOKEN_MASK;

        if (bIsAlgorithm)
        {
            if (iAlgorithmId!=0)
            {
                aBytes[0] |= (iAlgorithmId&0b1100)<<0x04;
                aBytes[1] |= (iAlgorithmId&0b0011)<<0x06;
            }
            aBytes[0] |= IS_59BIT_ALGORITHM_MASK;
        }

        return aBytes;
    }
    
    /**
     * Same scheme in 4 bytes with marker 0x60; a non-zero algorithm id is ORed into the lead
     * byte's low bits and the flag is bit 3. Example: 100000 (0x186A0) as a token becomes E0 01 86
     * A0.
     */
    private static byte[] get28BitGuts(long iValue, boolean bIsToken, boolean bIsAlgorithm, byte iAlgorithmId)
    {
        byte[] aBytes = new byte[4];
        BigEndian.writeInt(aBytes, 0, (int) iValue);
        aBytes[0] |= (MASK_28BIT & ~ISTOKEN_MASK);

        if (bIsToken)
            aBytes[0] |= ISTOKEN_MASK;

        if (bIsAlgorithm)
        {
            if (iAlgorithmId!=0)
                aBytes[0] |= iAlgorithmId;

            aBytes[0] |= IS_28BIT_ALGORITHM_MASK;
        }

        return aBytes;
    }
    
    /**
     * Two bytes with marker bit 6 (0x40). Example: 100 as a token becomes C0 64, and read13BitInt
     * masks the lead byte with 0x1F to get 100 back.
     */
    private static byte[] get13BitGuts(long iValue, boolean bIsToken, boolean bIsAlgorithm)
    {
        byte[] aBytes = new byte[2];
        BigEndian.writeShort(aBytes, 0, (short) iValue);
        aBytes[0] |= (MASK_13BIT & ~ISTOKEN_MASK);

        if (bIsToken)
            aBytes[0] |= ISTOKEN_MASK;

        if (bIsAlgorithm)
            aBytes[0] |= 0b00010000;

        return aBytes;
    }
    
    /**
     * One byte with bit 6 clear; values 0 to 63 sit in bits 5-0.
     */
    private static byte[] get6BitGuts(long iValue, boolean bIsToken, boolean bIsAlgorithm)
    {
        byte iTemp = (byte) iValue;
        if (bIsToken)
            iTemp |= ISTOKEN_MASK;

        if (bIsAlgorithm)
            iTemp |= 0b00100000;

        return new byte[] {iTemp};
    }

    
    /**
     * Encodes getString only when no bytes are cached, then drops the text and the cached hash so
     * both are rebuilt from createString later.
     */
    private void setStringBytes()
    {
        if (m_stringBytes==null && getString()!=null)
        {
            m_stringBytes = getStringBytes(getString());
        }

        m_string = null;
        m_hash = Integer.MIN_VALUE;
    }

    /**
     * Replaces the cached bytes and drops the text; the cached hash is left unchanged.
     */
    protected void setStringBytes(byte[] pData)
    {
        m_stringBytes = pData;
        m_string = null;
    }

    protected byte[] getStringBytes()
    { return m_stringBytes; }

    /**
     * Reads exactly iLength bytes; readFully throws EOFException if the stream ends first.
     * Example: 20000 reads 8192, grows to 16384 and reads 8192, then grows to 20000 and reads
     * 3616. A length of 0 gives an empty array.
     */
    protected static byte[] getStringBytes(DataInput pIn, int iLength)
        throws IOException
    {
        if (iLength<0)
            throw new FieldException("Invalid string length: "+iLength);

        // grow the buffer as data actually arrives
        byte[] aBytes = new byte[Math.min(iLength, READ_CHUNK_SIZE)];
        int iRead = 0;
        while (iRead<iLength)
        {
            if (iRead==aBytes.length)
                aBytes = Arrays.copyOf(aBytes, (int) Math.min(iLength, 2L*aBytes.length));
            int iCount = aBytes.length-iRead;
            pIn.readFully(aBytes, iRead, iCount);
            iRead += iCount;
        }
        return aBytes;
    }

    /**
     * Passes iIndex and iIndex+iLength as the start and end of the range to ByteArray.get.
     */
    protected static byte[] getStringBytes(ByteArray pDataChunk, int iIndex, int iLength)
    {
        return pDataChunk.get(iIndex, iIndex+iLength);
    }

    protected static byte[] getStringBytes(byte[] pDataChunk, int iIndex, int iLength)
    {
        // Comparing iIndex with length-iLength avoids the int overflow that iIndex+iLength could
        // hit.
        if (iLength<0 || iIndex<0 || iIndex>pDataChunk.length-iLength)
            throw new IndexOutOfBoundsException("Invalid string bounds: "+iIndex+", "+iLength);
        byte[] aBytes = new byte[iLength];
        System.arraycopy(pDataChunk, iIndex, aBytes, 0, iLength);
        return aBytes;
    }

    /**
     * UTF-8 is required on every Java platform, so the catch is not expected to run.
     */
    protected static byte[] getStringBytes(String pValue)
    {
        try
        {
            return pValue.getBytes(ID_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new FieldException( "UTF-8 not supported!");
        }
    }

    protected static String getString(byte[] pData)
    {
        try
        {
            return new String(pData, ID_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new FieldException( "UTF-8 not supported!");
        }
    }


    /**
     * Package-private hook over getNumBytesToUseForNumber; an override changes the width used by
     * both writeNPInt overloads and by getByteSize() for tokens.
     */
    int getNumBytesToUse( long iValue )
    {
        return getNumBytesToUseForNumber(iValue);
    }
    
    /**
     * Returns 1, 2, 4 or 8, or -1 for 2^59-1 and above; negative values take the first branch.
     * Example: 64 gives 2 and 8192 gives 4.
     */
    protected int getNumBytesToUseForNumber( long iValue )
    {
        int iTemp;

        if (iValue <= MAX_6BIT_VALUE)
            iTemp = 0x01;
        else if (iValue <= MAX_13BIT_VALUE)
            iTemp = 0x02;
        else if (iValue <= MAX_28BIT_VALUE)
            iTemp = 0x04;
        else if (iValue < MAX_59BIT_VALUE)
            iTemp = 0x08;
        else
            iTemp = -1;

        return iTemp;
    }

    public static boolean isTokenized(byte[] pDataChunk, int iIndex)
    {
        return isTokenized(pDataChunk[iIndex]);
    }

    public static boolean isTokenized(ByteArray pDataChunk, int iIndex)
    {
        return isTokenized(pDataChunk.get(iIndex));
    }

    protected static boolean isTokenized(byte iByte)
    {
        return (iByte&ISTOKEN_MASK)==ISTOKEN_MASK;
    }

    /**
     * Only tokenized lead bytes of the 8- and 4-byte widths are tested for the algorithm flag;
     * every other byte reports false.
     */
    protected static boolean isAlgorithm(byte iByte)
    {
        if (isTokenized(iByte))
        {
            if (is59Bit(iByte))
                return (iByte&IS_59BIT_ALGORITHM_MASK)==IS_59BIT_ALGORITHM_MASK;
            else if (is28Bit(iByte))
                return (iByte&IS_28BIT_ALGORITHM_MASK)==IS_28BIT_ALGORITHM_MASK;
        }

        return false;
    }

    /**
     * MASK_28BIT and MASK_59BIT include the token bit, so these match only tokenized lead bytes;
     * the 59-bit case is excluded because its marker also has bits 6 and 5 set.
     */
    static boolean is28Bit(byte fByte)
    { return ((fByte&MASK_28BIT)== MASK_28BIT && !is59Bit(fByte)); }

    static boolean is59Bit(byte fByte)
    { return ((fByte&MASK_59BIT)== MASK_59BIT); }

    protected static int read6BitInt(byte[] pDataChunk, int iIndex)
    {
        return (pDataChunk[iIndex + 0]&0b00111111);
    }

    protected static int read6BitInt(ByteArray aBytes, int iIndex)
    {
        return (aBytes.get(iIndex)&0b00111111);
    }

    /**
     * Drops the token bit and the two marker bits, keeping 5 lead-byte bits plus the next byte.
     */
    protected static int read13BitInt(byte[] pDataChunk, int iIndex)
    {
        return (((pDataChunk[iIndex + 0]&0b00011111) << 8) | 
                ((pDataChunk[iIndex + 1]&0xFF) << 0));
    }

    protected static int read13BitInt(ByteArray aBytes, int iIndex)
    {
        return (((aBytes.get(iIndex)&0b00011111) << 8) | 
                ((aBytes.get(iIndex+1)&0xFF) << 0));
    }

    /**
     * Keeps the lead byte's low 4 bits and the next 3 bytes, 28 bits in all.
     */
    protected static int read28BitInt(byte[] pDataChunk, int iIndex)
    {
        int iTemp = (((pDataChunk[iIndex + 0]&0b00001111) << 24) | 
                     ((pDataChunk[iIndex + 1]&0xFF) << 16) | 
                     ((pDataChunk[iIndex + 2]&0xFF) << 8) | 
                     ((pDataChunk[iIndex + 3]&0xFF) << 0));
        return iTemp;
    }

    protected static int read28BitInt(ByteArray aBytes, int iIndex)
    {
        int iTemp = (((aBytes.get(iIndex + 0)&0b00001111) << 24) | 
                     ((aBytes.get(iIndex + 1)&0xFF) << 16) | 
                     ((aBytes.get(iIndex + 2)&0xFF) << 8) | 
                     ((aBytes.get(iIndex + 3)&0xFF) << 0));
        return iTemp;
    }

    /**
     * Keeps the lead byte's low 3 bits and the next 7 bytes; the long casts are needed because an
     * int shift of 32 or more would wrap.
     */
    protected static long read59BitInt(byte[] pDataChunk, int iIndex)
    {
        long iTemp = (((long)(pDataChunk[iIndex + 0]&0b111) << 56) | 
                      ((long)(pDataChunk[iIndex + 1]&0xFF) << 48) | 
                      ((long)(pDataChunk[iIndex + 2]&0xFF) << 40) | 
                      ((long)(pDataChunk[iIndex + 3]&0xFF) << 32) | 
                      ((long)(pDataChunk[iIndex + 4]&0xFF) << 24) | 
                      ((long)(pDataChunk[iIndex + 5]&0xFF) << 16) | 
                      ((long)(pDataChunk[iIndex + 6]&0xFF) << 8) |
                      ((pDataChunk[iIndex + 7]&0xFF) << 0));
        return iTemp;
    }

    protected static long read59BitInt(ByteArray aBytes, int iIndex)
    {
        long iTemp = (((long)(aBytes.get(iIndex + 0)&0b111) << 56) | 
                      ((long)(aBytes.get(iIndex + 1)&0xFF) << 48) | 
                      ((long)(aBytes.get(iIndex + 2)&0xFF) << 40) | 
                      ((long)(aBytes.get(iIndex + 3)&0xFF) << 32) | 
                      ((long)(aBytes.get(iIndex + 4)&0xFF) << 24) | 
                      ((long)(aBytes.get(iIndex + 5)&0xFF) << 16) | 
                      ((long)(aBytes.get(iIndex + 6)&0xFF) << 8) |
                      ((aBytes.get(iIndex + 7)&0xFF) << 0));
        return iTemp;
    }

    /**
     * ORing in ISTOKEN_MASK makes the token flag irrelevant, and the widest marker is tested first
     * because narrower markers are subsets of it. Example: lead byte 0x05 passes only the 6-bit
     * test, 0x45 the 13-bit test.
     */
    protected static int readBitSize(byte iLeadByte)
        throws FieldException
    {
    	int iTemp;
    	
        if (((iLeadByte|ISTOKEN_MASK)&MASK_59BIT)==MASK_59BIT)
            iTemp = 59;
        else if (((iLeadByte|ISTOKEN_MASK)&MASK_RESERVED)==MASK_RESERVED)
        	throw new FieldException("NP Integer encoding: 0x011110 is reserved for future use.");
        else if (((iLeadByte|ISTOKEN_MASK)&MASK_28BIT)==MASK_28BIT)
            iTemp = 28;
        else if (((iLeadByte|ISTOKEN_MASK)&MASK_13BIT)==MASK_13BIT)
            iTemp = 13;
        else if (((iLeadByte|ISTOKEN_MASK)&MASK_6BIT)==MASK_6BIT)
            iTemp = 6;
        else
			iTemp = -1;
            
        return iTemp;
    }
    
    /**
     * The caller has already consumed iFirstByte. This reads the remaining 0, 1, 3 or 7 bytes that
     * the width marker calls for and decodes them; readFully throws EOFException on a short
     * stream.
     */
    static long readNPInt(byte iFirstByte, DataInput in)
        throws IOException
    {
        long iTemp;

        int iNumBits = readBitSize(iFirstByte);
        byte[] aBytes;
        
        switch (iNumBits)
        {
        
        	case 6:
                aBytes = new byte[1];
                aBytes[0] = iFirstByte; 
                iTemp = read6BitInt(aBytes, 0);
                break;
        
            case 13:
                aBytes = new byte[2];
                aBytes[0] = iFirstByte;
                aBytes[1] = in.readByte();
                iTemp = read13BitInt(aBytes, 0);
                break;

            case 28:
            	aBytes = new byte[4];
                aBytes[0] = iFirstByte;
                in.readFully(aBytes, 1, 3);
                iTemp = read28BitInt(aBytes, 0);
                break;
                
            case 59:
            	aBytes = new byte[8];
                aBytes[0] = iFirstByte;
                in.readFully(aBytes, 1, 7);
                iTemp = read59BitInt(aBytes, 0);
                break;
                
            default:
        		throw new FieldException("Unknown NP Integer encoding: 0x" + Integer.toHexString(iFirstByte)); 
        }
        
        return iTemp;
    }
    
    /**
     * Decodes in place from iOffset; the array must hold the full width from there.
     */
    protected static long readNPInt(byte[] pDataChunk, int iOffset)
    {
        long iTemp;

        int iNumBits = readBitSize(pDataChunk[iOffset]);

        switch (iNumBits)
        {
            case 6:
                iTemp = read6BitInt(pDataChunk, iOffset);
                break;
                
            case 13:
                iTemp = read13BitInt(pDataChunk, iOffset);
                break;

            case 28:
                iTemp = read28BitInt(pDataChunk, iOffset);
                break;
                
            case 59:
                iTemp = read59BitInt(pDataChunk, iOffset);
                break;
                
            default:
        		throw new FieldException("Unknown NP Integer encoding: 0x" + Integer.toHexString(pDataChunk[iOffset])); 
        }
        
        return iTemp;
    }

    protected static long readNPInt(ByteArray pDataChunk, int iOffset)
    {
        long iTemp;
    
        int iNumBits = readBitSize(pDataChunk.get(iOffset));
    
        switch (iNumBits)
        {
            case 6:
                iTemp = read6BitInt(pDataChunk, iOffset);
                break;
                
            case 13:
                iTemp = read13BitInt(pDataChunk, iOffset);
                break;
    
            case 28:
                iTemp = read28BitInt(pDataChunk, iOffset);
                break;
                
            case 59:
                iTemp = read59BitInt(pDataChunk, iOffset);
                break;
                
            default:
                throw new FieldException("Unknown NP Integer encoding: 0x" + Integer.toHexString(pDataChunk.get(iOffset))); 
        }
        
        return iTemp;
    }

    
    /**
     * Same thresholds as getNumBytesToUseForNumber, but throws for 2^59-1 and above instead of
     * returning -1.
     */
    public static int getByteSize(long iValue)
    {
        if (iValue <= MAX_6BIT_VALUE)
            return 1;
        else if (iValue <= MAX_13BIT_VALUE)
            return 2;
        else if (iValue <= MAX_28BIT_VALUE)
            return 4;
        else if (iValue < MAX_59BIT_VALUE)
            return 8;
        else
        	throw new FieldException("Integer is too big for NP: " + iValue); 
    }

    public static int getByteSize(String pValue)
    {
        // the encoded length counts UTF-8 bytes, not characters
        int iTemp = getStringBytes(pValue).length;
        return iTemp + getByteSize(iTemp);
    }

    /**
     * Measures an encoded value in place: a token by re-deriving the minimal width from its value,
     * a string by its prefix plus that many bytes. Example: lead bytes 40 46 mean a 70-byte
     * string, so the total is 72.
     */
    public static int getByteSize(byte[] pDataChunk, int iIndex)
    {
        if (isTokenized(pDataChunk, iIndex))
            return getByteSize(readNPInt(pDataChunk, iIndex));
        else
        {
            int iTemp = (int) readNPInt(pDataChunk, iIndex);
            return iTemp + getByteSize(iTemp);
        }

    }

    public static int getByteSize(ByteArray pDataChunk, int iIndex)
    {
    	byte iTemp = pDataChunk.get(iIndex);
    	// 0x00 is an empty string and 0x80 is token 0, both one byte, so they skip decoding.
    	if (iTemp==0 || iTemp==Byte.MIN_VALUE)
    			return 1;
    	
    	if (isTokenized(iTemp))
            return getByteSize(readNPInt(pDataChunk, iIndex));
        else
        {
            int iTemp2 = (int) readNPInt(pDataChunk, iIndex);
            return iTemp2 + getByteSize(iTemp2);
        }
    }


    /**
     * Replacing the text discards the cached bytes so the next write re-encodes them; the cached
     * hash is not reset here.
     */
    public void setString(String aString)
    {
        m_string = aString;
        m_stringBytes = null;
    }

    /**
     * Built lazily by createString and cached; a null result is not cached, so createString runs
     * again on every call.
     */
    public final String getString()
    {
        if (m_string==null)
            m_string = createString();
        
        return m_string;
    }
    
    public final String toString()
    {
    	String sTemp = getString();
    	if (null==sTemp)
    		return "null";
    	return sTemp;
    }

    /**
     * Orders by text. A null argument throws ClassCastException, and a field without a string
     * throws NullPointerException.
     */
    public int compareTo(Object aObject)
    {
        if (aObject==null)
			throw new java.lang.ClassCastException();
        
        if (aObject instanceof NmxField)
        	return getString().compareTo(((NmxField) aObject).getString());
        else
        	return getString().compareTo(aObject.toString());
    }

    protected static String readString(byte[] pData, int iOffset, int iLength)
    {
        try
        {
            return new String(pData, iOffset, iLength, ID_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new FieldException( "UTF-8 not supported!");
        }
    }

    /**
     * Copies the range out of the ByteArray before decoding it.
     */
    protected static String readString(ByteArray aData, int iOffset, int iLength)
    {
        try
        {
        	byte[] aBytes = AbstractField.getStringBytes(aData, iOffset, iLength);
            return new String(aBytes, 0, iLength, ID_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new FieldException( "UTF-8 not supported!");
        }
    }

    /**
     * Big-endian: byte 0 holds the top 8 bits. Example: 0x0102 gives six zero bytes, then 01 02.
     */
    static byte[] longToBytes(long pValue)
    {
        byte[] aTemp = new byte[8];

        aTemp[0] = (byte) ((pValue & 0xFF00000000000000l) >>> 56);
        aTemp[1] = (byte) ((pValue & 0x00FF000000000000l) >>> 48);
        aTemp[2] = (byte) ((pValue & 0x0000FF0000000000l) >>> 40);
        aTemp[3] = (byte) ((pValue & 0x000000FF00000000l) >>> 32);
        aTemp[4] = (byte) ((pValue & 0x00000000FF000000l) >>> 24);
        aTemp[5] = (byte) ((pValue & 0x0000000000FF0000l) >>> 16);
        aTemp[6] = (byte) ((pValue & 0x000000000000FF00l) >>> 8);
        aTemp[7] = (byte) ((pValue & 0x00000000000000FFl) >>> 0);

        return aTemp;
    }

    /**
     * Masking after each shift removes the byte's sign extension, so bytesToLong(longToBytes(v))
     * returns v.
     */
    static long bytesToLong(byte[] pValue)
    {
        long iTemp = (((long)pValue[0] << 56) & 0xFF00000000000000l) |
                     (((long)pValue[1] << 48) & 0x00FF000000000000l) |
                     (((long)pValue[2] << 40) & 0x0000FF0000000000l) |
                     (((long)pValue[3] << 32) & 0x000000FF00000000l) |
                     (((long)pValue[4] << 24) & 0x00000000FF000000l) |
                     (((long)pValue[5] << 16) & 0x0000000000FF0000l) |
                     (((long)pValue[6] << 8) & 0x000000000000FF00l) |
                     (((long)pValue[7] << 0) & 0x00000000000000FFl);

        return iTemp;
    }
    
    public String getLanguage()
    {
        return null;
    }

    /**
     * Final, so every subclass shares these rules: identity or optimizedEquals first, then equal
     * text with an NmxField or a String. A String never reports itself equal to a field.
     */
    public final boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        else if (obj == this || optimizedEquals(obj))
            return true;
        else if (obj instanceof NmxField)
            return getString().equals(((NmxField) obj).getString());
        else if (obj instanceof String)
            return getString().equals(obj);
        else
            return false;
    }
    
    /**
     * Fast path that returns true only for equal fields; a false result still lets the text
     * comparison run.
     */
    protected abstract boolean optimizedEquals(Object obj);
    
    /**
     * Computed once through getHashCode and cached; if getHashCode returns Integer.MIN_VALUE, it
     * matches the sentinel and is recomputed on each call.
     */
    public final int hashCode()
    {
        if (m_hash==Integer.MIN_VALUE)
            m_hash = getHashCode();
        
        return m_hash;
    }

    protected abstract int getHashCode();
}

/*
 * Wraps an encoding and its hash for use as a hash-table key: equals compares the bytes, with a
 * shortcut for the same array, and hashCode returns the stored hash. The array is kept as given,
 * not copied.
 */
package ca.syberia.field;

import java.util.Arrays;

public class NmxFieldHashKey
{
    private final transient int m_hash;
    private final transient byte [] m_encoding;

    public NmxFieldHashKey(byte [] encoding)
    {
        this(encoding, NmxField.createEncodingHashCode(encoding));
    }


    /**
     * A supplied hash must be the same for equal encodings, since equals compares bytes only.
     */
    protected NmxFieldHashKey(byte [] encoding, int hash)
    {
        m_encoding = encoding;
        m_hash = hash;
    }



    public int hashCode()
    {
        return m_hash;
    }        

    public byte [] getEncoding()
    {
        return m_encoding;
    }


    public boolean equals(Object that)
    {
        boolean result;
        if(that instanceof NmxFieldHashKey)
        {
            byte [] thatEncoding = ((NmxFieldHashKey) that).getEncoding();
            byte [] thisEncoding = getEncoding();
            if(thatEncoding == thisEncoding || Arrays.equals(thisEncoding, thatEncoding))
            {
                result = true;
            }
            else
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



}

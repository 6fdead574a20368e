package ca.syberia.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Wraps a byte array without copying it, so changes through either are seen by both.
 */
public class ByteArray {

    private final byte[] m_array;

    public ByteArray(byte[] array) {
        // The array is kept as given and is not copied.
        m_array = array;
    }

    public byte get(int index) {
        return m_array[index];
    }

    /**
     * @return a copy of the bytes from index from (included) to index to (excluded)
     */
    public byte[] get(int from, int to) {
        // A to past the end pads the copy with zeros. A from past the end, or after to, throws.
        return Arrays.copyOfRange(m_array, from, to);
    }

    /**
     * Copies bytes into the array, starting at index.
     */
    public void set(byte[] bytes, int index) {
        // Throws when index + bytes.length passes the end, and then nothing is copied.
        System.arraycopy(bytes, 0, m_array, index, bytes.length);
    }

    public byte[] getArray() {
        return m_array;
    }

    public int getLength() {
        return m_array.length;
    }

    public int readUShort(int offset) {
        return BigEndian.readUShort(m_array, offset);
    }

    public InputStream getInputStream(int offset, int length) {
        // The stream reads the live array, and a length past the end stops at the end.
        return new ByteArrayInputStream(m_array, offset, length);
    }
}

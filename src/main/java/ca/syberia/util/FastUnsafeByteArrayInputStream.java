package ca.syberia.util;

import java.io.ByteArrayInputStream;

/**
 * An input stream over a byte array, which is read in place and not copied.
 */
public class FastUnsafeByteArrayInputStream extends ByteArrayInputStream {

    public FastUnsafeByteArrayInputStream(byte[] buffer) {
        // Reads are made from the caller's array itself, so later changes to it show through.
        super(buffer);
    }
}

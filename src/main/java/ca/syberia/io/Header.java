package ca.syberia.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes and reads the identifier at the head of a binary file, such as "SRDF". The identifier is
 * written one byte per character, so it must be plain ASCII; readers compare the bytes with the
 * characters directly.
 */
public final class Header {

    private Header() {
    }

    public static void writeID(DataOutput out, String id) throws IOException {
        // writeBytes keeps only the low byte of each char, so a non-ASCII id is not written
        // intact.
        out.writeBytes(id);
    }

    /**
     * Reads exactly length bytes, and throws EOFException when the stream is shorter. Checking
     * the result against the expected identifier is left to the caller.
     */
    public static String readString(DataInput in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        // ISO-8859-1 maps each byte to the char of the same value, so an ASCII id reads back
        // unchanged.
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}

/*
 * Static helpers that wrap the caller's array in a fresh ByteBuffer on each call, whose default
 * byte order is big-endian, and read or write at an absolute offset, so no position or other state
 * is kept between calls.
 */
package ca.syberia.util;

import java.nio.ByteBuffer;

/**
 * Reads and writes big-endian numbers in a byte array at an offset.
 */
public final class BigEndian {

    private BigEndian() {
    }

    public static short readShort(byte[] buffer, int offset) {
        return ByteBuffer.wrap(buffer).getShort(offset);
    }

    public static int readUShort(byte[] buffer, int offset) {
        // The mask undoes sign extension: bytes FF FF read as the short -1 and become 65535.
        return readShort(buffer, offset) & 0xFFFF;
    }

    public static int readInt(byte[] buffer, int offset) {
        return ByteBuffer.wrap(buffer).getInt(offset);
    }

    public static long readUInt(byte[] buffer, int offset) {
        return readInt(buffer, offset) & 0xFFFFFFFFL;
    }

    public static long readLong(byte[] buffer, int offset) {
        return ByteBuffer.wrap(buffer).getLong(offset);
    }

    public static void writeShort(byte[] buffer, int offset, short value) {
        ByteBuffer.wrap(buffer).putShort(offset, value);
    }

    public static void writeInt(byte[] buffer, int offset, int value) {
        ByteBuffer.wrap(buffer).putInt(offset, value);
    }

    public static void writeLong(byte[] buffer, int offset, long value) {
        ByteBuffer.wrap(buffer).putLong(offset, value);
    }
}

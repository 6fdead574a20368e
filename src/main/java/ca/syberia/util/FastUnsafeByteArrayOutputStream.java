package ca.syberia.util;

import java.io.ByteArrayOutputStream;

/**
 * An output stream into memory whose bytes can still be taken after it is closed.
 */
public class FastUnsafeByteArrayOutputStream extends ByteArrayOutputStream {
}

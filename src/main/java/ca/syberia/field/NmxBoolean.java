/*
 * Represents a boolean literal as one of two shared immutable instances, each keyed by a one-byte
 * encoding: 1 for true, 0 for false. Every factory returns one of those two instances, whether
 * given a primitive, a Boolean, an encoding or a stream.
 */
package ca.syberia.field;

import java.io.DataInput;
import java.io.IOException;

import net.jcip.annotations.Immutable;

@Immutable
public final class NmxBoolean extends ConstantField implements RdfLiteral {

    public static final NmxBoolean TRUE;

    public static final NmxBoolean FALSE;

    static {
        // Both are built once at class load, and the constructor computes each one's encoding key.
        TRUE = new NmxBoolean(Boolean.TRUE);
        FALSE = new NmxBoolean(Boolean.FALSE);
    }

    private final Boolean m_boolean;

    public static NmxBoolean get(boolean bool) {
        if (bool) {
            return TRUE;
        }
        return FALSE;
    }

    /**
     * Unboxing means a null Boolean throws NullPointerException.
     */
    public static NmxBoolean get(Boolean bool) {
        if (bool) {
            return TRUE;
        }
        return FALSE;
    }

    static NmxBoolean get(byte[] encoding) {
        // Only a first byte of exactly 1 is true; any other value gives FALSE.
        if (encoding[0] == 1) {
            return TRUE;
        }
        return FALSE;
    }

    public static NmxField get(DataInput stream) throws IOException {
        return get(Boolean.valueOf(stream.readBoolean()));
    }

    private NmxBoolean(Boolean bool) {
        super(new NmxFieldHashKey(makeEncoding(bool)));
        m_boolean = bool;
    }

    @Override
    public boolean isBoolean() {
        return true;
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    @Override
    public boolean isStringReady() {
        return m_boolean != null;
    }

    public boolean is() {
        return m_boolean;
    }

    public boolean booleanValue() {
        return m_boolean;
    }

    private static byte[] makeEncoding(Boolean is) {
        return new byte[] { (byte) (is.booleanValue() ? 1 : 0) };
    }

    private static String makeString(Boolean is) {
        return is.toString();
    }

    @Override
    protected String createString() {
        return makeString(m_boolean);
    }
}

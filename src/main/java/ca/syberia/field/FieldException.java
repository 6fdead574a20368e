package ca.syberia.field;

/**
 * Thrown when a field cannot be built, parsed or encoded.
 *
 * Unchecked, because it can come out of almost any field or triple operation and most callers
 * cannot do anything about it.
 */
public class FieldException extends RuntimeException
{

    public FieldException()
    {
        super();
    }

    public FieldException(final String message)
    {
        super(message);
    }

    public FieldException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The detail message becomes the cause's toString when the cause is not null, as with
     * RuntimeException(Throwable).
     */
    public FieldException(final Throwable cause)
    {
        super(cause);
    }

}

package ca.syberia.field;

/**
 * Thrown when a token cannot be made, found or defined; the parent of the Token*Exception classes.
 *
 * It extends FieldException, so a caller that catches FieldException, like
 * InstrumentIdFactory.load, also catches every token failure. A catch of TokenException must
 * therefore come before any catch of FieldException in the same try.
 */
public class TokenException extends FieldException
{

    /**
     * Each constructor passes its arguments unchanged to FieldException, so message and cause
     * behave as they do there.
     */
    public TokenException()
    {
        super();
    }

    public TokenException(final String message)
    {
        super(message);
    }

    public TokenException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public TokenException(final Throwable cause)
    {
        super(cause);
    }

}

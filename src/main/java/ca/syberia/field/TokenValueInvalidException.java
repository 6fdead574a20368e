/*
 * A TokenException subtype with four constructors that forward message and cause unchanged to the
 * superclass and add no fields.
 */
package ca.syberia.field;

public class TokenValueInvalidException extends TokenException
{
    public TokenValueInvalidException()
    {
        super();
    }

    public TokenValueInvalidException(final String message)
    {
        super(message);
    }

    public TokenValueInvalidException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public TokenValueInvalidException(final Throwable cause)
    {
        super(cause);
    }

}

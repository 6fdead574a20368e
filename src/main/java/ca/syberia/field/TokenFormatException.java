/*
 * A TokenException subtype that only forwards message and cause to the superclass through its four
 * constructors and holds no state.
 */
package ca.syberia.field;

public class TokenFormatException extends TokenException
{

    public TokenFormatException()
    {
        super();
    }

    public TokenFormatException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public TokenFormatException(final String message)
    {
        super(message);
    }

    public TokenFormatException(final Throwable cause)
    {
        super(cause);
    }

}

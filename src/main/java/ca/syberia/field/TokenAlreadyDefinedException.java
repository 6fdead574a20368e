/*
 * A TokenException subtype whose four constructors pass message and cause straight to the
 * superclass and add no state of their own.
 */
package ca.syberia.field;

public class TokenAlreadyDefinedException extends TokenException
{
    public TokenAlreadyDefinedException()
    {
        super();
    }

    public TokenAlreadyDefinedException(final String message)
    {
        super(message);
    }

    public TokenAlreadyDefinedException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public TokenAlreadyDefinedException(final Throwable cause)
    {
        super(cause);
    }

}

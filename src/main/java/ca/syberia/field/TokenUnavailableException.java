/*
 * A TokenException that can record the token number that was not found. Only the long constructor
 * sets it, with the message "Token N not in dictionary."; all other constructors leave getToken
 * returning -1.
 */
package ca.syberia.field;

public class TokenUnavailableException extends TokenException
{
    private long m_token = -1;

    public TokenUnavailableException()
    {
        super();
    }

    public TokenUnavailableException(final String message)
    {
        super(message);
    }

    public TokenUnavailableException(final long token)
    {
        super("Token " + token + " not in dictionary.");
        m_token = token;
    }

    public TokenUnavailableException(final Throwable cause)
    {
        super(cause);
    }

    public TokenUnavailableException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public long getToken()
    {
        return m_token;
    }

}

/*
 * Abstract base for token fields. Its static helpers resolve numbers or strings through the single
 * predefined TokenDictionary, and unprefix returns null, so tokens offer no prefix breakdown.
 */
package ca.syberia.field;

/**
 * Token abstract class represents all tokens.
 */
abstract public class Token extends NmxField
{
    Token(final NmxFieldHashKey key)
    {
        super(key);
    }

    @Override
    public NmxField[] unprefix()
    {
        return null;
    }

    public static TokenDictionary getDefaultDictionary()
    {
        return TokenDictionary.PREDEFINED_TOKENS;
    }

    protected static LookupToken getDefaultToken(final int token)
    {
        return getDefaultDictionary().getToken(token);
    }

    public static Token getDefaultToken(final String string)
    {
        return getDefaultDictionary().getToken(string);
    }

}

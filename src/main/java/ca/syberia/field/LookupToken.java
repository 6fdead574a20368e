/*
 * Represents a numbered token, returning the predefined instance when the dictionary holds one and
 * otherwise a cached instance keyed by the number's encoding. Its display string comes from the
 * default dictionary, from an "UnknownToken_" name, or from stored string bytes. Tokens that
 * follow this one are kept in a copy-on-write array guarded by the instance lock. Deserialization
 * goes back through get, so the same lookup order applies.
 */
package ca.syberia.field;

import java.io.Serializable;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.Immutable;

@Immutable
public final class LookupToken extends Token implements Serializable
{
	/* package private */ static final String PREFIX_UNKNOWN_TOKEN = "UnknownToken_";
	/* package private */ static final int MASK_LONG_TO_INT = 0xFFFF;

	private static final NmxField[] EMPTY_ARRAY = new NmxField[0];

	private final int m_number;
	private final boolean m_complete;

	/**
	 * Written only under the lock, by replacing the whole array; volatile lets getSuffixingTokens
	 * read it without locking.
	 */
	@GuardedBy ("this") private volatile NmxField m_suffixingTokens[] = null;

	public static LookupToken get(int token, boolean complete)
	{
		// A predefined token wins over both the cache and the complete flag passed in, and is
		// returned as is.
		LookupToken cached = TokenDictionary.PREDEFINED_TOKENS.getToken(token);

		if (cached != null)
		{
			return cached;
		}
		
		NmxFieldHashKey key = new LookupTokenHashKey(token);
		cached = NmxFieldCache.get(key);

		if (cached != null)
		{
			return cached;
		}

		return NmxFieldCache.get(new LookupToken(key, token, complete));
	}

	/**
	 * The decoded value is cast to int, and completeness is then looked up in the default
	 * dictionary.
	 */
	public static LookupToken get(byte[] encoding)
    {
    	return get((int)NmxField.NmxFieldEncoder.getNpInt(encoding));
    }
    					
	public static LookupToken get(int token)
    {  
    	return get(token, isComplete(token));
    }
			
    /**
     * Unlike get(int, boolean), a token that is not predefined is always built with the string and
     * handed to the cache without looking its key up first.
     */
    public static LookupToken get(int token, String string, boolean complete)
    {
    	LookupToken predefined = TokenDictionary.PREDEFINED_TOKENS.getToken(token);
    	if (predefined != null)
    		return predefined;
    	NmxFieldHashKey key = new LookupTokenHashKey(token);
    	return NmxFieldCache.get(new LookupToken(key, token, string, complete));
    }

    static LookupToken pre(int token, String string, boolean complete)
    {
    	// Bypasses NmxFieldCache; the new instance is registered as predefined instead.
    	NmxFieldHashKey key = new LookupTokenHashKey(token);
    	LookupToken lookupToken = new LookupToken(key, token, string, complete); 

    	// Update the dictionary to ensure this token is counted as a predefined token
		PredefinedTokens.addPredefinedToken(lookupToken);

		return lookupToken;
    }

	/**
	 * Deserialization is routed through get so the predefined token or the cached instance is
	 * returned after reading.
	 */
	private Object readResolve()
    {
    	return get(m_number, getString(), m_complete);
    }
			
    private LookupToken (NmxFieldHashKey key, int token, String string, boolean complete)
	{
		this(key, token, complete);
		setString(string);
	}

    private LookupToken (NmxFieldHashKey key, int token, boolean complete)
    {
        super(key);
        m_number = token;
		m_complete = complete;
    }

	public NmxField[] getSuffixingTokens()
	{
		// Callers receive the live array, but addSuffixingToken never changes an array in place,
		// so an array returned earlier keeps its contents.
		return m_suffixingTokens == null ? EMPTY_ARRAY : m_suffixingTokens;
	}

	/* package private */ void addSuffixingToken(LookupToken token)
	{
		synchronized (this)
		{
			if (m_suffixingTokens == null)
			{
				m_suffixingTokens = new NmxField[] {token};
			}
			else
			{
				// Copy, then swap: two existing entries become a new array of three with the token
				// last, and only then is the field replaced.
				NmxField newtokens[] = new NmxField[m_suffixingTokens.length + 1];
				System.arraycopy(m_suffixingTokens, 0, newtokens, 0, m_suffixingTokens.length);
				newtokens[m_suffixingTokens.length] = token;
				m_suffixingTokens = newtokens;
			}
		}
	}

	private static boolean isComplete( int number )
	{

		Token token = Token.getDefaultDictionary().getToken(number);
		if ( token != null )
		{
			return token.isComplete();
		}
		// tokens not in the dictionary are treated as complete
		return true;

	}

	public boolean isComplete()
	{
		return m_complete;
	}

	public boolean isKnownToken()
	{
		return getDefaultDictionary().contains(getToken());
	}

	public boolean isLookup () { return true; }
	public boolean isAlgorithm() { return false; }
	public boolean isMulti() { return false; }
	public boolean isIndexedToken() { return false; }

    protected String createString()
    {
    	String result = null;
    	if (isTokenReady())
    	{
    		int number = getToken();
    		// Token 0 yields an empty string; a number missing from the dictionary, such as 42,
    		// yields "UnknownToken_42".
    		if (number == 0)
    		{
    			return "";
    		}

	    	result = getDefaultDictionary().get(number);
	    	if (result == null)
	    	{
				result = PREFIX_UNKNOWN_TOKEN + number;
	    	}
    	}
    	else if (getStringBytes(false) != null)
   		{
    		// Reached only when no token number is set; the whole stored byte array is decoded.
    		result = NmxFieldHelper.readString(getStringBytes(), 0, getStringBytes().length);
   		}

    	return result;
    }

    public long getNumber()
    {
        return m_number;
    }
        
    int getToken()
    {
    	return m_number;
    }
    
	static byte[] makeEncoding(long number)
	{
		return ENCODER.getNpIntToWrite(null, number, true, false, (byte)0);
	}

	public boolean isTokenReady()
	{
		return getNumber() != -1; // Unset tokens are -1
	}

	public boolean isStringReady()
	{
		return getString() != null || getDefaultDictionary().isPredefinedToken(m_number);
	}

	private static class LookupTokenHashKey extends NmxFieldHashKey
	{
		public LookupTokenHashKey(int number)
		{
			// The key's bytes are the number's encoding from makeEncoding and its hash comes from
			// createIntHashCode, so get and pre build matching keys for the same number.
			super(makeEncoding(number), NmxField.createIntHashCode(number));
		}
	}
}

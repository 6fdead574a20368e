/*
 * Base for tokens built by an algorithm rather than looked up. Every subclass reports itself as
 * algorithmic and string-ready, is by default not a lookup, multi or indexed token, and shares one
 * encoder that always asks for four bytes; subclasses supply only their algorithm ID.
 */
package ca.syberia.field;

public abstract class AlgorithmToken extends Token
{		
	static final int MAX_TOKEN =						0xEFFFFF;	
	static final int ALGORITHMIC_TOKEN_ID =				1 << 27;	
	static final int MAX_TOKEN_ALGORITHM_ID =			0x0e; 	// 4 bits
	
	private static final int NUM_BYTES_TO_USE = 4;
	protected static final AlgorithmTokenEncoder ALGORITHM_ENCODER = new AlgorithmTokenEncoder();		
	
	protected static class AlgorithmTokenEncoder extends NmxField.NmxFieldEncoder
	{
		protected int getNumBytesToUse(NmxField forField, long forNumber) { return NUM_BYTES_TO_USE; }
	}

	AlgorithmToken(NmxFieldHashKey key)
	{
		super(key);
	}
	
	public final boolean isAlgorithm() { return true; }
	public final boolean isStringReady() { return true; } // every algorithm field is a string	
	/**
	 * These defaults are not final, unlike the two queries above, so subclasses may change them.
	 */
	public boolean isTokenReady() { return true; }
	public boolean isLookup() { return false; }
	public boolean isMulti() { return false; }
	public boolean isIndexedToken() { return false; }
	protected NmxField.NmxFieldEncoder getEncoder() { return ALGORITHM_ENCODER; }
	
	public abstract byte getAlgorithmId();
	
} // end class AlgorithmToken

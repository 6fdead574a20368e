/*
 * Represents the RDF sequence membership URIs as a numbered token with a 24-bit index. An index is
 * encoded as an NP int tagged with algorithm id 3, and its string is the RDF namespace plus "_"
 * plus the index. Parsing strips that prefix and reads an int. Instances are shared through
 * NmxFieldCache, and getNative decodes the index only on a cache miss.
 */
package ca.syberia.field;

import net.jcip.annotations.Immutable;

/**
 * Token for the RDF sequence membership properties (rdf:_1, rdf:_2, ...).
 */
@Immutable
public final class RdfSequenceToken
	extends AlgorithmToken
	implements RdfResource
{
    static final byte ALGORITHM_ID = 0x03;

    /**
     * For index 5 the string is the RDF namespace followed by "_5".
     */
    private static final String BASE = RdfSchema.RDF + "_";

    // largest index that fits in 24 bits
    private static final int MAX_INDEX = 0xffffff;

    private final int m_index;


    // public static methods
    public static RdfSequenceToken get(int index)
	throws TokenException {
	NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(index));
	return NmxFieldCache.get(new RdfSequenceToken(key, index));
    }

    public static RdfSequenceToken get(String string)
	throws TokenException {
	return get(parseIndex(string));
    }

    static RdfSequenceToken get(long number) {
	// Keeps only the low 24 bits: 0x1000005 becomes 5, and any input gives a value from 0 to
	// 16777215.
	int index = (int)number & MAX_INDEX;
	return get(index);
    }

    // constructors and accessors
    static RdfSequenceToken getNative(byte[] encoding) {
	NmxFieldHashKey key = new NmxFieldHashKey(encoding);
	RdfSequenceToken token = NmxFieldCache.get(key);

	if(token == null) {
	    // Goes through get(long), so the decoded number is masked to 24 bits.
	    token = get(NmxFieldHelper.readNPInt(encoding, 0));
	}

	return token;
    }

    private RdfSequenceToken(NmxFieldHashKey key, int index)
	throws TokenException {
	super(key);
	// Only values above MAX_INDEX are rejected, so the token is never built with a larger index.
	m_index = checkIndex(index);
    }

    protected String createString() {
	return BASE + getIndex();
    }

    public boolean isLiteral() {
	// sequence members are resources, not literals
	return false;
    }

    public boolean isComplete() {
	return true;
    }

    public boolean isIndexed() {
	return true;
    }

    public long getNumber() {
	return getIndex();
    }

    public byte getAlgorithmId() {
	return ALGORITHM_ID;
    }

    public int getIndex() {
	return m_index;
    }

    // private static methods
    private static int checkIndex(int index) {
	if(index > MAX_INDEX) {
	    throw new TokenException(index + " is too big of an index");
	}

	return index;
    }

    private static int parseIndex(String string)
	throws TokenFormatException {
	int baseLength = BASE.length();

	// The prefix must be followed by at least one character. A non-numeric suffix gives
	// TokenFormatException wrapping the NumberFormatException.
	if(string.length() > baseLength && string.startsWith(BASE)) {
	    try {
		return Integer.parseInt(string.substring(baseLength));
	    }
	    catch (NumberFormatException e) {
		throw new TokenFormatException("Not suffixed with a number: " + string, e);
	    }
	    catch (TokenException e) {
		throw new TokenFormatException("Error parsing: " + string, e);
	    }
	}
	else {
	    throw new TokenFormatException("Not prefixed with " + BASE);
	}
    }

    private static byte[] makeEncoding(int index) {
	return ALGORITHM_ENCODER.getNpIntToWrite(null, index, true, true, ALGORITHM_ID);
    }

    /**
     * Whether the string looks like an RDF sequence membership URI.
     */
    public static boolean couldBe(String string) {
	// Checks only the last character, so a string ending "_1a2" passes here but fails parsing.
	return string.length() > BASE.length() &&
	NmxField.isNumeric(string.charAt(string.length() - 1)) &&
	string.startsWith(BASE);
    }
}

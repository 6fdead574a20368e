/*
 * Wraps a plain string as an immutable field that is shared through NmxFieldCache, with an
 * optional language tag and a completeness flag. Each factory builds a key from the string's
 * encoding plus its language, makes a candidate instance and returns whatever NmxFieldCache.get
 * gives back for it. Fields read back from bytes enter through getNative, and deserialized copies
 * go back through the factory in readResolve. The text is stored when the object is built, and the
 * many String-style methods forward to it. unprefix splits a "prefix/rest" string into two fields.
 */
package ca.syberia.field;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import net.jcip.annotations.Immutable;

/**
 * An NmxField holding a plain string, optionally tagged with a language.
 */
@Immutable
public final class NmxString
	extends ConstantField
	implements Serializable
{
    /**
     * One shared encoder builds the byte encoding behind every key made in this class.
     */
    private static final NmxField.NmxFieldEncoder STRING_ENCODER = new NmxField.NmxFieldEncoder();

    /**
     * Null means no language. The key compares it, so it separates cache entries, and it is
     * carried through readResolve.
     */
    private final String m_lang;
    /**
     * Comes from the caller or from isStringComplete. It is not part of the key.
     */
    private final boolean m_complete;

    // public static methods

    /**
    * Convenience function to get a language-less literal.
    * Simply returns the string with the complete flag set to true.
    */
    public static NmxString getLiteral(String string) {
	// Forces complete to true whatever the text is, whereas get(String) works the flag out from
	// the text.
	return get(string, null, true);
    }

    /**
     * The cache key holds the language beside the string, so the same string with another
     * language is an instance of its own; the first instance's completeness stands for its key.
     */
    public static NmxString get(String string, String lang, boolean complete) {
	NmxFieldHashKey key = new NmxStringHashKey(string, lang);
	return NmxFieldCache.get(new NmxString(key, string, lang, complete));
    }

    public static NmxString get(String string, boolean complete) {
	return get(string, null, complete);
    }

    /**
     * Completeness is worked out from the text: "Paris" is complete because it starts with a
     * capital.
     */
    public static NmxString get(String string, String lang) {
	NmxFieldHashKey key = new NmxStringHashKey(string, lang);
	return NmxFieldCache.get(new NmxString(key, string, lang));
    }

    /**
     * Has no language and works out completeness. "hello world" is complete because of its space,
     * while "hello" depends on the absolute/instrument-id check.
     */
    public static NmxString get(String string) {
	NmxFieldHashKey key = new NmxStringHashKey(string, null);
	return NmxFieldCache.get(new NmxString(key, string));
    }

    static NmxString get(byte[] encoding) {
	return NmxString.getNative(encoding);
    }

    static NmxString getNative(byte[] encoding) {
	NmxFieldHashKey key = new NmxFieldHashKey(encoding);
	NmxString nmxString = NmxFieldCache.get(key);

	// The key finds the string whatever its language; the encoding holds none.
	if(nmxString == null || nmxString.getLanguage() != null) {
	    // The encoding starts with the length as an NP int, and the text starts right after the
	    // bytes that length took up. The rebuilt field has no language and a derived completeness
	    // flag.
	    long length = NmxFieldHelper.readNPInt(encoding, 0);
	    int offset = NmxFieldHelper.getByteSize(length);
	    return NmxString.get(NmxFieldHelper.readString(encoding, offset, (int)length));
	}
	else {
	    // A language-less cached instance is reused as it is, keeping the completeness flag it was
	    // first made with.
	    return nmxString;
	}
    }

    /**
     * Swaps a deserialized object for the instance the cache returns for the same string, language
     * and flag.
     */
    private Object readResolve() {
	return NmxString.get(getString(), m_lang, m_complete);
    }

    private NmxString(NmxFieldHashKey key, String string) {
	this(key, string, null, isStringComplete(string));
    }

    private NmxString(NmxFieldHashKey key, String string, String lang) {
	this(key, string, lang, isStringComplete(string));
    }

    /**
     * setString stores the text at once, which is why isStringReady returns true.
     */
    private NmxString(NmxFieldHashKey key, String string, String lang, boolean complete) {
	super(key);
	m_lang = lang;
	m_complete = complete;
	setString(string);
    }

    static byte[] makeEncoding(String string) {
	return STRING_ENCODER.createStringEncoding(null, string);
    }

    public String getLanguage() {
	return m_lang;
    }

    public boolean isComplete() {
	return m_complete;
    }

    public NmxField[] unprefix() {
	return unprefix(getString());
    }

    /**
     * Splits at the first slash only, so "a/b/c" gives "a" and "b/c". With no slash it returns
     * null, not an empty array.
     */
    static NmxField[] unprefix(String string) {
	int indexOfSlash = string.indexOf(NmxField.SLASH);

	if(indexOfSlash < 0) {
	    return null;
	}

	NmxField prefix = NmxFieldFactory.loadResource(string.substring(0, indexOfSlash));

	NmxField other;
	String otherString = string.substring(indexOfSlash + 1);

	// When the prefix can head a multi-field, the rest is loaded as a token only if it could be an
	// indexed token. Otherwise it becomes an incomplete NmxString rather than a loaded resource.
	if(MultiField.isMultiFieldable(prefix)) {
	    if(IndexedToken.couldBe(otherString)) {
		other = NmxFieldFactory.loadResourceWithNoMultiField(otherString);
	    }
	    else {
		other = NmxString.get(otherString, false);
	    }
	}
	else {
	    other = NmxFieldFactory.loadResource(otherString);
	}

	return new NmxField[] {prefix, other};
    }

    /**
     * An empty string is never complete. "new york" is complete because of its space, and "Paris"
     * because of its capital.
     */
    static boolean isStringComplete(String string) {
	return (string.length() > 0)
	    && (Character.isUpperCase(string.charAt(0)) // starts with a capital
		    || (string.indexOf(" ") > -1)       // or has a space
		    || NmxFieldHelper.isAbsoluteOrStartsWithInstrumentId(string));
    }

    public boolean isStringReady() {
	return true;
    }

    /**
     * The text always comes from the constructor, so there is nothing to build here.
     */
    protected String createString() {
	throw new IllegalStateException("Should never get called!");
    }

    /**
     * These methods return the result of the same String call on the stored text, so ranges and
     * exceptions follow String. For example, an index past the end throws
     * StringIndexOutOfBoundsException.
     */
    public char charAt(int index) {
	return getString().charAt(index);
    }

    public int compareTo(String anotherString) {
	return getString().compareTo(anotherString);
    }

    public int compareToIgnoreCase(String str) {
	return getString().compareToIgnoreCase(str);
    }

    public String concat(String str) {
	return getString().concat(str);
    }

    public boolean contentEquals(StringBuilder sb) {
	return getString().contentEquals(sb);
    }

    public boolean endsWith(String suffix) {
	return getString().endsWith(suffix);
    }

    public boolean equalsIgnoreCase(String anotherString) {
	return getString().equalsIgnoreCase(anotherString);
    }

    /**
     * Uses the platform default charset, so the bytes can differ between machines.
     */
    public byte[] getBytes() {
	return getString().getBytes();
    }

    public byte[] getBytes(String charsetName)
	throws UnsupportedEncodingException {
	return getString().getBytes(charsetName);
    }

    public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
	getString().getChars(srcBegin, srcEnd, dst, dstBegin);
    }

    public int indexOf(int ch, int fromIndex) {
	return getString().indexOf(ch, fromIndex);
    }

    public int indexOf(int ch) {
	return getString().indexOf(ch);
    }

    public int indexOf(String str, int fromIndex) {
	return getString().indexOf(str, fromIndex);
    }

    public int indexOf(String str) {
	return getString().indexOf(str);
    }

    /**
     * Returns the interned String, not a field.
     */
    public String intern() {
	return getString().intern();
    }

    public int lastIndexOf(int ch, int fromIndex) {
	return getString().lastIndexOf(ch, fromIndex);
    }

    public int lastIndexOf(int ch) {
	return getString().lastIndexOf(ch);
    }

    public int lastIndexOf(String str, int fromIndex) {
	return getString().lastIndexOf(str, fromIndex);
    }

    public int lastIndexOf(String str) {
	return getString().lastIndexOf(str);
    }

    public boolean matches(String regex) {
	return getString().matches(regex);
    }

    public boolean regionMatches(boolean ignoreCase, int toffset, String other, int ooffset, int len) {
	return getString().regionMatches(ignoreCase, toffset, other, ooffset, len);
    }

    public boolean regionMatches(int toffset, String other, int ooffset, int len) {
	return getString().regionMatches(toffset, other, ooffset, len);
    }

    public String replace(char oldChar, char newChar) {
	return getString().replace(oldChar, newChar);
    }

    public String replaceAll(String regex, String replacement) {
	return getString().replaceAll(regex, replacement);
    }

    public String replaceFirst(String regex, String replacement) {
	return getString().replaceFirst(regex, replacement);
    }

    public String[] split(String regex, int limit) {
	return getString().split(regex, limit);
    }

    public String[] split(String regex) {
	return getString().split(regex);
    }

    public boolean startsWith(String prefix, int toffset) {
	return getString().startsWith(prefix, toffset);
    }

    public boolean startsWith(String prefix) {
	return getString().startsWith(prefix);
    }

    public CharSequence subSequence(int beginIndex, int endIndex) {
	return getString().subSequence(beginIndex, endIndex);
    }

    public String substring(int beginIndex, int endIndex) {
	return getString().substring(beginIndex, endIndex);
    }

    public String substring(int beginIndex) {
	return getString().substring(beginIndex);
    }

    public char[] toCharArray() {
	return getString().toCharArray();
    }

    public String toLowerCase() {
	return getString().toLowerCase();
    }

    public String toLowerCase(Locale locale) {
	return getString().toLowerCase(locale);
    }

    public String toUpperCase() {
	return getString().toUpperCase();
    }

    public String toUpperCase(Locale locale) {
	return getString().toUpperCase(locale);
    }

    public String trim() {
	return getString().trim();
    }

    /**
     * Equal to another string's key only with the same language; equal to any other key with the
     * same encoding. Completeness stays out, so a string read back from its encoding is
     * the same field whatever flag it was first made with.
     */
    private static class NmxStringHashKey extends NmxFieldHashKey {
	private final String m_lang;

	NmxStringHashKey(String string, String lang) {
	    // The encoding is made from the text alone, so the language never enters the bytes.
	    super(makeEncoding(string));
	    m_lang = lang;
	}

	public boolean equals(Object that) {
	    // Against a plain key only the encodings are compared. This is how a key built from raw
	    // bytes in getNative can match a keyed string.
	    if(!(that instanceof NmxStringHashKey)) {
		return super.equals(that);
	    }
	    NmxStringHashKey thatKey = (NmxStringHashKey)that;
	    // Compares languages with null taken into account: null matches only null, and "en" never
	    // matches null.
	    return super.equals(that)
		&& (m_lang == null ? thatKey.m_lang == null : m_lang.equals(thatKey.m_lang));
	}
    }
}

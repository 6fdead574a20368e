package ca.syberia.field;

import ca.syberia.util.BigEndian;

import java.io.Serializable;

import net.jcip.annotations.Immutable;

/**
 * The IndexedToken pairs an NmxField with an index, so the same kind of
 * field can be used for several numbered records.
 * <p>
 * Its string form is the wrapped field, a separator and the index.
 * When the wrapped field is indexable the token is encoded as a number,
 * otherwise as its string form.
 */
@Immutable
public final class IndexedToken extends AlgorithmToken implements Serializable
{
	/**
	 * The encoder shared by all IndexedTokens.
	 */
	private static final IndexedTokenEncoder INDEXEDTOKEN_ENCODER = new IndexedTokenEncoder();

	/**
	 * Use a separator of #_ between the name of the NMX Field and the index
	 */
	public static final int SEPARATOR_HASH_UNDERSCORE = 0;
	/**
	 * Use a blank between the name of the NMX Field and the index
	 */
	public static final int SEPARATOR_BLANK = 1;

	/**
	 * Various implementation detail constants
	 */
	static final int FIRST_BYTE = -22;
	private static final String[] SEPARATOR = new String[] {"#_", " "};
	private static final byte ALGORITHM_ID = 2;
	/**
	 * Looked up fields must have a number below this to be encoded as a number.
	 */
	private static final int MAX_INDEXABLE_TOKEN = 8191;

	/**
	 * If bit 21 is set then "extended size" mode is triggered.
	 */
	private static final long MASK_EXTENDED_SIZE = 0x200000L;
	/**
	 * The largest index we allow. This is
	 * the max we can expand when we use extended size mode.
	 */
	static final int MAX_INDEX = 511;

	private final NmxField m_field;
	private final int m_index;
	private final int m_separator;

	/**
	 * Get the IndexedToken for the given field and index.
	 * 
	 * @param field
	 *          the field we want to index
	 * @param index
	 *          describe what record number we want
	 * @return the indexed token
	 */
	public static AlgorithmToken get(NmxField field, int index)
	{
		return NmxFieldFactory.makeIndexed(field, index);
	}

	/**
	 * Get the IndexedToken for the given field and index, using the given
	 * separator in its string form.
	 * 
	 * @param field
	 *          the field we want to index
	 * @param index
	 *          describe what record number we want
	 * @param separator
	 *          one of {@link #SEPARATOR_HASH_UNDERSCORE} or {@link #SEPARATOR_BLANK}
	 * @return the indexed token
	 */
	public static AlgorithmToken get(NmxField field, int index, int separator)
	{
		return NmxFieldFactory.makeIndexed(field, index, separator);
	}

	/**
	 * Parse the string as an IndexedToken.
	 * 
	 * @param string
	 *          the string representation of the field
	 * @param isComplete
	 *          passed on when loading the wrapped field
	 * @return the IndexedToken
	 */
	public static IndexedToken get(String string, boolean isComplete)
	{
		return create(new IndexedTokenBuilder(string, isComplete));
	}

	/**
	 * Parse the string as an IndexedToken whose field is not complete.
	 * 
	 * @param string
	 *          the string to parse as a IndexedToken
	 * @return the string as a IndexedToken
	 */
	static IndexedToken get(String string)
	{
		return get(string, false);
	}

	/**
	 * Using #_ separating the index.
	 * 
	 * @param string
	 *          the string to use to describe field
	 * @param index
	 *          the index of described field to use
	 * @return the IndexedToken for the string and index
	 */
	public static IndexedToken get(String string, int index)
	{
		return create(new IndexedTokenBuilder(NmxString.get(string), index, SEPARATOR_HASH_UNDERSCORE));
	}

	/**
	 * Get the IndexedToken for the given string and index, using the given
	 * separator.
	 * 
	 * @param string
	 *          the string to use to describe field
	 * @param index
	 *          describe what record number we want
	 * @param separator
	 *          the separator to use for the String
	 * @return the IndexedToken representing the whole
	 */
	public static IndexedToken get(String string, int index, int separator)
	{
		return create(new IndexedTokenBuilder(NmxString.get(string), index, separator));
	}

	/**
	 * Get the cached token for the given encoding, or build one from the
	 * field, index and separator if none is cached.
	 * 
	 * @param field
	 *          the field of this wrapped field
	 * @param index
	 *          the index of this wrapped field
	 * @param separator
	 *          the separator number
	 * @param encoding
	 *          the encoding to look up
	 * @param hash
	 *          the hash to use in the cache key
	 * @return the indexed token that is linked to the given encoding
	 */
	static AlgorithmToken getNative(NmxField field, int index, int separator, byte[] encoding, int hash)
	{
		// Create a HashKey to use to check the cache for a tag with the same encoding.
		NmxFieldHashKey key = new NmxFieldHashKey(encoding, hash);
		AlgorithmToken token = NmxFieldCache.get(key);
		// On a cache miss the built token is keyed by its own encoding, not by the given hash.
		if (token == null)
		{
			// Not cached yet, so build it
			token = create(new IndexedTokenBuilder(field, index, separator));
		}
		return token;
	}

	/**
	 * Reload a token from its encoding.
	 * 
	 * @param encoding
	 *          the encoding to read in.
	 * @return the token that matches the encoding
	 */
	static AlgorithmToken getByEncoding(byte[] encoding)
	{
		// A 4-byte encoding is always the numeric form written for indexable fields; other lengths
		// hold a string after one leading byte.
		if (encoding.length == 4)
		{
			long number = BigEndian.readUInt(encoding, 0);
			return create(number);
		}
		else if (AlgorithmTokenFactory.is4BitAlgorithm(encoding[0]))
		{
			return AlgorithmTokenFactory.load(encoding, 0);
		}
		// Byte 0 is skipped as the header byte; the rest is the string form.
		String string = NmxFieldHelper.readString(encoding, 1, encoding.length - 1);
		// Strings read back from an encoding are loaded as complete.
		return get(string, true);
	}

	/**
	 * Build a IndexedToken given it's field
	 * 
	 * @param field
	 *          the field described for the IndexedToken
	 * @param index
	 *          the index described for the IndexedToken
	 * @param separator
	 *          the separator number
	 * @return the IndexedToken
	 */
	static IndexedToken create(NmxField field, int index, int separator)
	{
		return create(new IndexedTokenBuilder(field, index, separator));
	}

	/**
	 * Create a IndexedToken from its encoding number.
	 * 
	 * @param number
	 *          the encoding number
	 * @return the IndexedToken from its encoding
	 */
	static IndexedToken create(long number)
	{
		return create(new IndexedTokenBuilder(number));
	}

	/**
	 * Construct the IndexedToken from the builder and return the cached instance.
	 * 
	 * @param indexedTokenBuilder
	 *          - The builder that builds the components of the index token
	 * @return the IndexedToken as NmxFieldCache version
	 */
	private static IndexedToken create(final IndexedTokenBuilder indexedTokenBuilder)
	{
		final NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(indexedTokenBuilder));
		// The cache returns its stored instance for an equal key, so equal tokens share one
		// object.
		return NmxFieldCache.get(new IndexedToken(key, indexedTokenBuilder));
	}

	private Object readResolve()
	{
		// Deserialization is routed through the factory so the cached instance replaces the new
		// copy.
		return get(m_field, m_index, m_separator);
	}

	/**
	 * Allow the creation of a IndexedToken
	 * 
	 * @param key
	 *          the cache key of this token
	 * @param indexedTokenBuilder
	 *          the builder holding the field, index and separator
	 */
	private IndexedToken(NmxFieldHashKey key, IndexedTokenBuilder indexedTokenBuilder)
	{
		super(key);
		m_field = indexedTokenBuilder.getField();
		m_index = indexedTokenBuilder.getIndex();
		m_separator = indexedTokenBuilder.getSeparatorNumber();
	}

	/**
	 * @return the algorithm id of IndexedTokens
	 */
	public byte getAlgorithmId()
	{
		return ALGORITHM_ID;
	}

	static String getSeparator(int separator)
	{
		// Only separator numbers 0 and 1 are valid; any other throws
		// ArrayIndexOutOfBoundsException.
		return SEPARATOR[separator];
	}

	@Override
	public NmxField[] unprefix()
	{
		// String-backed fields are unprefixed from the full indexed string rather than the wrapped
		// field.
		if (NmxFieldFactory.isClass(m_field, NmxString.class))
		{
			return NmxString.unprefix(getString());
		}
		return super.unprefix();
	}

	/**
	 * @return the number of the wrapped field
	 */
	public long getNumber()
	{
		return m_field.getNumber();
	}

	/**
	 * Make the encoding described by the builder.
	 * 
	 * @param builder
	 *          the builder to use to make the
	 *          encoding
	 * @return the encoding that matches this IndexedToken
	 */
	private static byte[] makeEncoding(IndexedTokenBuilder builder)
	{
		return makeEncoding(builder.getField(), builder.getSeparatorNumber(), builder.getIndex(), builder.getEncodingNumber());
	}

	/**
	 * Make the encoding: a number if the field is indexable,
	 * otherwise the string form.
	 * 
	 * @param field
	 *          the field we want to describe
	 * @param separator
	 *          the separator number used in the string form
	 * @param index
	 *          the index
	 * @param encodingNumber
	 *          the encoding number
	 * @return the encoding that will match or describe the
	 *         IndexedToken is described by the arguments
	 */
	static byte[] makeEncoding(NmxField field, int separator, int index,
	    long encodingNumber)
	{
		// Indexable fields get the 4-byte numeric form; all others fall back to the string form.
		if (isIndexable(field))
		{
			return INDEXEDTOKEN_ENCODER.getNpIntToWrite(field, encodingNumber, true, true,
			    ALGORITHM_ID);
		}
		return INDEXEDTOKEN_ENCODER.createStringEncoding(field, makeString(field, separator, index));
	}

	/**
	 * Get the number of bytes that this field optimally
	 * should encoding to describe this field.
	 * 
	 * @return the size of this field when optimally represented
	 *         as bytes.
	 */
	public int getByteSize()
	{
		if (isTokenReady())
		{
			return getEncoder().getNumBytesToUse(m_field, getNumber());
		}
		else if (isStringReady())
		{
			int size = NmxFieldHelper.getByteSize(getString());
			// A string form never reports fewer than one byte; with neither form ready the size is
			// 0.
			return size >= 1 ? size : 1;
		}
		return 0;
	}

	/**
	 * True since this is always an indexed token
	 * 
	 * @return true
	 */
	public boolean isIndexed()
	{
		return true;
	}

	/**
	 * @return the IndexToken is only complete if the encapsulated m_field is
	 *         complete
	 */
	public boolean isComplete()
	{
		return m_field.isComplete();
	}

	/**
	 * We default this since this type will always be the same
	 * 
	 * @return true
	 */
	public boolean isIndexedToken()
	{
		return true;
	}

	/**
	 * This indexed token is ready as a number if the encapsulated
	 * field is indexable.
	 * 
	 * @return true if this indexed token is indexable
	 *         false if it is not
	 */
	public boolean isTokenReady()
	{
		return isIndexable(m_field);
	}

	/**
	 * Describe the given field, separator and index as a string.
	 * 
	 * @param field
	 *          the field to describe
	 * @param separator
	 *          the separator number
	 * @param index
	 *          the index
	 * @return the full description of the field
	 */
	private static String makeString(NmxField field, int separator, int index)
	{
		StringBuilder buffer = new StringBuilder(field.toString());
		buffer.append(getSeparator(separator));
		buffer.append(index);
		return buffer.toString();
	}

	/**
	 * @return the field and index combined as a string
	 */
	protected String createString()
	{
		return makeString(m_field, m_separator, m_index);
	}

	/**
	 * Get the field that this IndexedToken is wrapping
	 * 
	 * @return the wrapped field
	 */
	public NmxField getField()
	{
		return m_field;
	}

	/**
	 * Get the index of this IndexedToken.
	 * 
	 * @return the index of this indexed token
	 */
	public int getIndex()
	{
		return m_index;
	}

	/**
	 * @return the separator number used for the string form
	 */
	int getSeparatorNumber()
	{
		return m_separator;
	}

	/**
	 * Return whether this uses the #_ separator on the blank token.
	 * 
	 * @return True if we have this feature. False else.
	 */
	public boolean isOnlyHashUnderscore()
	{
		// Identity, not equals, is used to match the blank token.
		return m_separator == SEPARATOR_HASH_UNDERSCORE && m_field == TokenConstants.BLANK_TOKEN;
	}

	/**
	 * Indexed tokens wrapping equal fields are compared by index,
	 * other indexed tokens by their strings.
	 */
	public int compareTo(NmxField obj)
	{
		if (obj != null)
		{
			if (obj.isIndexedToken())
			{
				IndexedToken that = (IndexedToken) obj;
				// Same wrapped field orders by index; different fields order by string form, so
				// "a#_10" sorts before "a#_9" only when the fields differ.
				if (that.m_field.equals(m_field))
				{
					if (that.getIndex() < getIndex())
						return 1;
					if (that.getIndex() > getIndex())
						return -1;
					return 0; // they are the same
				} // end same
				else
				{
					// when different we simply use string comparison
					return getString().compareTo(obj.toString());
				}
			}
			return super.compareTo(obj);
		}
		// A null argument throws ClassCastException rather than NullPointerException.
		throw new ClassCastException();
	}

	/**
	 * The method that determines if a give field can be indexed as a number.
	 * It can if it is looked up and has a field number below
	 * {@link #MAX_INDEXABLE_TOKEN}.
	 * 
	 * @param field
	 *          the field to determine if we can
	 *          index it as number or a string
	 * @return true if we can index this field as a number
	 */
	static boolean isIndexable(NmxField field)
	{
		// Both conditions are needed: a non-lookup field with a small number still encodes as a
		// string.
		return (field.isLookup() && field.getNumber() < MAX_INDEXABLE_TOKEN);
	}

	/**
	 * From a stringified IndexedToken, gets the index.
	 * 
	 * @param string
	 *          the string to scan for a index number.
	 * @exception TokenFormatException
	 *              if the string has no valid separator
	 * @return the index in the string
	 */
	public static int getIndex(String string) throws TokenFormatException
	{
		int[] helper = getSeparatorHelper(string);
		// Parses everything after the separator; a trailing "/" here is not stripped and raises
		// NumberFormatException.
		return Integer.parseInt(string.substring(helper[0] + SEPARATOR[helper[1]].length()));
	}

	/**
	 * From a stringified IndexedToken, parse out the part that represents
	 * the field of the IndexedToken.
	 * 
	 * @param string
	 *          the string representation from which the field to return is parsed.
	 * @return the field part of the string
	 * @exception TokenFormatException
	 *              if the string has no valid separator
	 */
	public static String getField(String string) throws TokenFormatException
	{
		int[] helper = getSeparatorHelper(string);
		return string.substring(0, helper[0]);
	}

	/**
	 * Will go through each separator and find the last occurrence of the
	 * first one found.
	 * 
	 * @param string
	 *          the string to use to split the two parts out
	 * @return an array of the separator position and the separator number
	 * @throws TokenFormatException
	 *           if the underlying string doesn't have a separator
	 */
	static int[] getSeparatorHelper(String string) throws TokenFormatException
	{
		for (int i = 0; i < SEPARATOR.length; i++)
		{
			// Separators are tried in array order, so "#_" wins over a blank even if a blank comes
			// later; lastIndexOf lets the field part contain the separator itself.
			final int indexOfSeparator = string.lastIndexOf(SEPARATOR[i]);
			if (indexOfSeparator >= 0)
			{
				return new int[] {indexOfSeparator, i};
			}
		}
		throw new TokenFormatException(string);
	}

	/**
	 * Will detect if a string could be a indexedToken: it must end in a
	 * separator near the end of the string followed only by digits, without
	 * a leading zero.
	 * 
	 * @param string
	 *          the string to use to determine if it qualifies
	 *          as a potential indexedToken
	 * @return true if we could have a indexedToken else false
	 */
	public static boolean couldBe(String string)
	{
		if ((string != null) && (string.length() != 0))
		{
			if (NmxField.isNumeric(string.charAt(string.length() - 1)))
			{
				for (int i = 0; i < SEPARATOR.length; i++)
				{
					final int indexOfSeparator = string.lastIndexOf(SEPARATOR[i]);
					// The index part is at most 4 characters including the separator, e.g.
					// "x#_511" passes, and at least one character must follow the separator's
					// start.
					if ((indexOfSeparator >= 0) && (string.length() > indexOfSeparator + 1) && (string.length() - indexOfSeparator <= 5))
					{

						int firstPossibleDigit = indexOfSeparator + SEPARATOR[i].length();
						// Don't allow leading 0.
						if ((string.charAt(firstPossibleDigit) == '0') && (string.length() != firstPossibleDigit + 1))
							return false;
						for (int j = firstPossibleDigit; j < string.length(); j++)
						{
							if (!NmxField.isNumeric(string.charAt(j)))
							{
								return false;
							}
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Holds the field, index and separator of an IndexedToken and converts
	 * them to and from the encoding number.
	 */
	private static class IndexedTokenBuilder
	{
		private static final int MAX_SMALL_INDEX = 255;
		/**
		 * Options used to load the field part of a parsed string
		 */
		final static NmxFieldFactory.NmxFieldFactoryOptions OPTIONS_NO_MULTIFIELDS = new NmxFieldFactory.NmxFieldFactoryOptions(false, true, true);
		private static final long SEPARATOR_MASK = 8388608L;
		private static final int SEPARATOR_SHIFT = 23;
		/**
		 * To create the field number we AND it against 0x1fff00
		 * and then shift right 8 bits
		 */
		private static final long FIELD_MASK = 2096896L;
		private static final int FIELD_SHIFT = 8;
		/**
		 * We get the original index by
		 * ANDing against 0xff.
		 * If bit 21 is set we add 256 to the lower bits
		 */
		private static final long INDEX_MASK = 0xff;
		/**
		 * Value at default when we construct this builder
		 */
		private static final long ENCODING_NUMBER_NOT_SET = -1L;
		private NmxField m_field;
		private long m_encodingNumber = ENCODING_NUMBER_NOT_SET;
		private int m_index = -1;
		private int m_separator = -1;

		/**
		 * We have some encoding number we want to use to construct
		 * this object.
		 * 
		 * @param encodingNumber
		 *          the encoding number to store interpreting fields
		 *          out of our system.
		 */
		public IndexedTokenBuilder(long encodingNumber)
		{
			setNumber(encodingNumber);
		}

		/**
		 * Create the builder from the field, index and separator.
		 * 
		 * @param field
		 *          the field we want to index
		 * @param index
		 *          the index to use to reference the field
		 * @param separator
		 *          the separator to use to describe the string
		 *          version of our index
		 */
		public IndexedTokenBuilder(NmxField field, final int index, final int separator)
		{
			setField(field);
			setIndex(index);
			m_separator = separator;
		}
		
		
		
		/**
		 * Create the builder by parsing a string.
		 * 
		 * @param string
		 *          the string description that we want to use to
		 *          parse
		 * @param isComplete
		 *          passed on when loading the field
		 * @throws TokenFormatException
		 *           if the string does not contain a valid separator and index
		 */
		public IndexedTokenBuilder(final String string, final boolean isComplete) throws TokenFormatException
		{
			final int[] helper = getSeparatorHelper(string);
			final int indexOfSeparator = helper[0];
			// getSeparatorHelper already throws when no separator is found, so this branch is not
			// reached by that path.
			if (indexOfSeparator < 0)
				throw new TokenFormatException(string);
			m_separator = helper[1];
			try
			{
				final String tokenString = string.substring(0, indexOfSeparator);
				// Ignore a trailing / after the index
				final int endIndex = string.endsWith("/") ? string.length() - 1 : string.length();
				final String indexString = string.substring(indexOfSeparator+ IndexedToken.getSeparator(m_separator).length(), endIndex);
				// A leading zero is refused so each index has one string form, e.g. "07" is
				// rejected but "0" is allowed.
				if (indexString.length() > 1 && indexString.charAt(0) == '0')
				{
					throw new TokenFormatException("IndexedToken cannot have leading zero on the index");
				}
				final int index = Integer.parseInt(indexString);
				// The index is set before the field, so an oversized index is reported before the
				// field string is loaded.
				setIndex(index);
				final NmxField token = NmxFieldFactory.load(tokenString, isComplete, OPTIONS_NO_MULTIFIELDS);
				setField(token);
			}
			catch (NumberFormatException e)
			{
				// A non-numeric or empty index surfaces as TokenFormatException, not
				// NumberFormatException.
				throw new TokenFormatException("Not a Numbered Token: " + string);
			}
		}

		/**
		 * 
		 * <ul>
		 * <li>If m_field was set to something we are done
		 * <li>
		 * If the m_encodingNumber was set we read the field from it
		 * <li>Otherwise the result is still null
		 * </ul>
		 * 
		 * @return the field that we have encoded in our system
		 */
		public NmxField getField()
		{
			if (m_field == null && m_encodingNumber != ENCODING_NUMBER_NOT_SET)
			{
				// FIELD_MASK covers bits 8..20, so the field number is at most 8191, matching
				// MAX_INDEXABLE_TOKEN.
				int tokenNumber = (int) ((m_encodingNumber & FIELD_MASK) >>> FIELD_SHIFT & 0xffffL);
				// Default tokens are tried before a lookup token with the same number.
				m_field = Token.getDefaultToken(tokenNumber);
				if (m_field == null)
				{
					m_field = LookupToken.get(tokenNumber);
				}
			}
			return m_field;
		}

		/**
		 * The encoding number built from the field, the index
		 * and the separator
		 * 
		 * @return the encoding number
		 */
		public long getEncodingNumber()
		{
			if (m_encodingNumber == ENCODING_NUMBER_NOT_SET)
			{
				// The field number lands in bits 8 and up, the index in the low byte and the
				// separator in bit 23. Example: field 5, index 300, separator 1 gives 0x500 | 44
				// | 0x800000 | 0x200000 = 0xA0052C, the extended bit standing for 256.
				m_encodingNumber = getField().getNumber() << FIELD_SHIFT;
				// Put in the index
				m_encodingNumber |= getIndex() & INDEX_MASK;
				m_encodingNumber |= (getSeparatorNumber() << SEPARATOR_SHIFT);
				// Test extended mode. Add bit 21
				if (getIndex() > MAX_SMALL_INDEX)
				{
					m_encodingNumber |= MASK_EXTENDED_SIZE;
				}
			}
			return m_encodingNumber;
		}

		/**
		 * <ul>
		 * <li>If bit 21 is not set the index is just
		 * the low byte of the encodingNumber value.
		 * <li>If bit 21 is set we get 256 + low byte.
		 * </ul>
		 * 
		 * @return the index
		 */
		public int getIndex()
		{
			if (m_index == -1 && m_encodingNumber != ENCODING_NUMBER_NOT_SET)
			{
				// Only the low byte is kept, so an index of 256..511 comes back as 256 plus that
				// byte when bit 21 is set. Example: 0x20002C gives 44 + 256 = 300.
				int index = (int) (m_encodingNumber & INDEX_MASK);
				if ((m_encodingNumber & MASK_EXTENDED_SIZE) == MASK_EXTENDED_SIZE)
				{
					index += 256;
				}
				m_index = index;
			}
			return m_index;
		}

		/**
		 * Validate the field is allowed to be indexed.
		 * If not then we throw a TokenException.
		 * 
		 * @param token
		 *          field we want to ensure must be indexable
		 * @throws TokenException
		 *           if the field is looked up but not indexable
		 */
		private void setField(NmxField token) throws TokenException
		{
			// A field that is not looked up is accepted as is and will be encoded as a string.
			if (token.isLookup())
			{
				if (!isIndexable(token))
				{
					throw new TokenException(token + " is too big for a IndexedToken");
				}
			}
			m_field = token;
		}

		/**
		 * Set the index, which may be at most {@link IndexedToken#MAX_INDEX}.
		 * 
		 * @param index
		 *          the index we want to describe
		 *          for the array of related field tokens
		 * @throws TokenException
		 *           if we can't fit the index given
		 */
		private void setIndex(final int index) throws TokenException
		{
			// Only the upper bound is checked; 511 is the largest index that the low byte plus the
			// extended bit can carry.
			if (index > MAX_INDEX)
			{
				throw new TokenException(index + " is too big of an index");
			}
			m_index = index;
			// Clears any cached encoding number so it is rebuilt from the new index.
			m_encodingNumber = ENCODING_NUMBER_NOT_SET;
		}

		/**
		 * Set the encoding number, keeping its low 24 bits.
		 * 
		 * @param number
		 *          the encoding that is used to initialize this
		 *          building
		 */
		private void setNumber(final long number)
		{
			// Only 24 bits are kept: a 4-byte encoding's top byte carries the algorithm, not the
			// field, index or separator.
			this.m_encodingNumber = (number & 0xffffffL);
		}

		/**
		 * @return the separator, read from the encoding number if not set
		 */
		public int getSeparatorNumber()
		{
			if (m_separator < 0)
			{
				// Reads bit 23, so only separators 0 and 1 survive a round trip through the
				// number.
				m_separator = (int) ((m_encodingNumber & SEPARATOR_MASK) >>> SEPARATOR_SHIFT);
			}
			return m_separator;
		}
	}

	@Override
	protected NmxFieldEncoder getEncoder()
	{
		return INDEXEDTOKEN_ENCODER;
	}

	@Override
	public boolean isKnownToken()
	{
		return getField().isKnownToken();
	}

	/**
	 * The encoder of IndexedTokens.
	 */
	static class IndexedTokenEncoder extends AlgorithmTokenEncoder
	{
		/**
		 * <p>
		 * <ul>
		 * <li>If this field is indexable write it as an int
		 * <li>Otherwise use the size needed for the number
		 * </ul>
		 */
		protected int getNumBytesToUse(NmxField field, long number)
		{
			if (IndexedToken.isIndexable(field))
			{
				// Indexable fields always take the full 4 bytes, whatever the index.
				return 4;
			}
			return NmxFieldHelper.getNumBytesToUseForNumber(number);
		}
	}
}

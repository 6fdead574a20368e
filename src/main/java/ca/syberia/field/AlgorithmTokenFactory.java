/*
 * Turns encoded bytes, streams and text into algorithm tokens by picking one loader per algorithm
 * ID. Binary input starts with two header bytes: getAlgorithmId pulls the ID from them, getLoader
 * indexes LOADERS with it, and that loader reads the rest. Text carries no ID, so the string load
 * tries each token kind in a fixed order, gated by its couldBe test, and keeps the first non-null
 * result. MultiFieldLoader splits slash-separated text into runs that each parse as token-ready
 * fields, recursing through NmxFieldFactory.
 */
package ca.syberia.field;

import ca.syberia.field.NmxFieldFactory.NmxFieldFactoryOptions;
import ca.syberia.util.ByteArray;

import java.io.DataInput;
import java.io.IOException;

import static ca.syberia.field.NmxFieldFactory.OPTIONS_NO_PRIMITIVES_NO_STRINGS;
import static ca.syberia.field.NmxFieldFactory.OPTIONS_ONLY_PRIMITIVES;
import static ca.syberia.field.NmxFieldFactory.OPTIONS_ONLY_STRINGS;

public class AlgorithmTokenFactory
{			
	/**
	 * Separator between the sections of multi-field text; every split and join here uses it.
	 */
	private static final char SLASH = '/';
	
	private static final byte ALGORITHMID_28BIT_MASK =	0x07; 	// algorithm ID in the low 3 bits of the first byte
	/**
	 * In the 59-bit layout the 4-bit ID is the low two bits of the first byte moved up two places,
	 * joined with the top two bits of the second byte; e.g. bytes 0x01 and 0x40 give 0x04 | 0x01 =
	 * 5, the integer loader.
	 */
	private static final int ALGORITHMID_59BIT_BYTE1_MASK = 0x0c;
	private static final int ALGORITHMID_59BIT_BYTE2_MASK = 0x03;
	private static final int ALGORITHMID_59BIT_BYTE1_SHIFT = 2;
	private static final int ALGORITHMID_59BIT_BYTE2_SHIFT = 6;
	
	/**
	 * Keeps the low 56 bits of a read number, clearing the top byte before the number reaches a
	 * token factory.
	 */
	private static final long NUMBER_MASK = 0xFFFFFFFFFFFFFFL;
	private static final byte ALGORITHM_IS_4BIT_MASK = (byte) 0xf4;
	
	static final NmxInstrumentIdLoader LOADER_NMXINSTRUMENTID = new NmxInstrumentIdLoader();
	static final SeedInstrumentIdLoader LOADER_SEEDINSTRUMENTID = new SeedInstrumentIdLoader();
	static final MultiFieldLoader LOADER_MULTIFIELD = new MultiFieldLoader();
	static final IndexedTokenLoader LOADER_INDEXEDTOKEN = new IndexedTokenLoader();
	/**
	 * Indexed by algorithm ID, so each entry's position must match its LOADERID_ constant; a null
	 * slot (IDs 1, 6 and 7) marks an ID with no loader, which getLoader rejects.
	 */
	private static final AlgorithmTokenLoader[] LOADERS = 
	{
		LOADER_NMXINSTRUMENTID, 
		null,
		LOADER_INDEXEDTOKEN, 
		new RdfSequenceTokenLoader(),
		LOADER_MULTIFIELD,
		new IntegerFieldLoader(),
		null,
		null,
		LOADER_SEEDINSTRUMENTID,
	};
	
	private static final int LOADERID_NMXINSTRUMENTID = 0;
	private static final int LOADERID_INDEXEDTOKEN = 2;
	private static final int LOADERID_RDFSEQUENCE = 3;
	static final int LOADERID_MULTIFIELD = 4;
	private static final int LOADERID_INTEGERFIELD = 5;
	static final int LOADERID_SEEDINSTRUMENTID = 8;
	
	/**
	 * Each loader covers four sources: a byte array, a ByteArray, a stream whose two header bytes
	 * are already consumed, and text; only the text form takes parse options.
	 */
	interface AlgorithmTokenLoader
	{
		public abstract AlgorithmToken load(byte[] fromData, int fromOffset);	
		public abstract AlgorithmToken load(byte firstByte, byte secondByte, DataInput stream) throws IOException;
		public abstract AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions options);
		public abstract AlgorithmToken load(ByteArray fromData, int fromOffset);
	}
	
	private AlgorithmTokenFactory()
	{
	}
	
	
	/**
	 * For algorithms whose whole payload is one number: every binary form reads that number and
	 * passes it to load(long), leaving subclasses only that step and the text form.
	 */
	static abstract class NumberTokenLoader implements AlgorithmTokenLoader
	{
		abstract AlgorithmToken load(long token);
		
		public final AlgorithmToken load(byte[] fromData, int fromOffset)
		{
			long number = NmxFieldHelper.readNPInt(fromData, fromOffset);		
			return load(number);
		}
		
		public final AlgorithmToken load(ByteArray fromData, int fromOffset)
		{
			long number = NmxFieldHelper.readNPInt(fromData, fromOffset);		
			return load(number);
		}
		
		public final AlgorithmToken load(byte firstByte, byte secondByte, DataInput stream) throws IOException
		{
			byte[] guts;
			// The first byte alone fixes the width: 4 bytes for the 28-bit form, 8 otherwise; the
			// two bytes already read are copied in and the other 2 or 6 come from the stream, then
			// the buffer goes through the byte-array path.
			if (NmxFieldHelper.is28Bit(firstByte))
				guts = new byte[4];
			else
				guts = new byte[8];
			guts[0] = firstByte;
			guts[1] = secondByte;
			stream.readFully(guts, 2, guts.length - 2);
			return load(guts, 0);			
		}		
	}	
	
	
	/**
	 * Throws TokenUnavailableException from getLoader when the ID has no loader, before any data
	 * is read.
	 */
	static AlgorithmToken load(byte algorithmId, byte[] fromData, int fromOffset) throws TokenUnavailableException
	{
		AlgorithmTokenLoader loader = getLoader(algorithmId);
		return loader.load(fromData, fromOffset);
	}
	
	
	static AlgorithmToken load(byte algorithmId, ByteArray fromData, int fromOffset) throws TokenUnavailableException
	{
		AlgorithmTokenLoader loader = getLoader(algorithmId);
		return loader.load(fromData, fromOffset);
	}
	
	
	/**
	 * The caller has already read fromByte; the second byte is read here because the 59-bit layout
	 * spreads the ID across both, and the loader then reads the rest.
	 */
	static AlgorithmToken load(byte fromByte, DataInput stream) throws IOException
	{
		byte secondByte = stream.readByte();
		byte algorithmId = getAlgorithmId(fromByte, secondByte);		
		return getLoader(algorithmId).load(fromByte, secondByte, stream);
	}
	
	
	static AlgorithmToken load(byte[] fromData, int fromOffset) throws TokenUnavailableException
	{
		byte algorithmId = getAlgorithmId(fromData[fromOffset], fromData[fromOffset + 1]);
		return load(algorithmId, fromData, fromOffset);
	}
	
	
	static AlgorithmToken load(ByteArray fromData, int fromOffset) throws TokenUnavailableException
	{
		byte algorithmId = getAlgorithmId(fromData.get(fromOffset), fromData.get(fromOffset + 1));
		return load(algorithmId, fromData, fromOffset);
	}
	
	
	/**
	 * A 28-bit token holds its ID in the low 3 bits of the first byte, so only IDs 0 to 7; the
	 * 59-bit layout allows 0 to 15. The mask after each shift also strips the sign bits a negative
	 * byte brings in.
	 */
	static byte getAlgorithmId(byte firstByte, byte secondByte)
	{
		if (NmxFieldHelper.is28BitAlgorithm(firstByte))
			return (byte) (firstByte & ALGORITHMID_28BIT_MASK);
		else
			return (byte) (((firstByte << ALGORITHMID_59BIT_BYTE1_SHIFT) 
							& ALGORITHMID_59BIT_BYTE1_MASK) 
							| ((secondByte >> ALGORITHMID_59BIT_BYTE2_SHIFT) 
									& ALGORITHMID_59BIT_BYTE2_MASK));			  
	}
	
	
	/**
	 * Only the multi-field and seed instrument ID algorithms are handled here; any other ID, even
	 * one with a LOADERS entry, throws TokenUnavailableException.
	 */
	static NmxField load4BitAlgorithm(byte firstByte, byte secondByte, DataInput stream) throws IOException
	{
		int algorithmId = getAlgorithmId(firstByte, secondByte);
		switch (algorithmId)
		{		
			case LOADERID_MULTIFIELD:
				return LOADER_MULTIFIELD.load(firstByte, secondByte, stream);
			case LOADERID_SEEDINSTRUMENTID:
				return LOADER_SEEDINSTRUMENTID.load(firstByte, secondByte, stream);
			default:
				throw new TokenUnavailableException("Unknown Algorithm ID: " + algorithmId);
		}		
	}
	
	
	static boolean is4BitAlgorithm(byte firstByte)
	{
		// Bits 0x0b of the first byte are ignored and the rest must equal 0xf4, so 0xf4 to 0xf7
		// and 0xfc to 0xff match but 0xf8 does not; both sides widen to int with the same sign
		// extension.
		return ((firstByte & ~0x0b) == ALGORITHM_IS_4BIT_MASK);
	}
	

	/**
	 * The order of the attempts below decides which token an ambiguous string becomes, since the
	 * first non-null result returns. Null or empty text gives null.
	 */
	static AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
	{
		if (fromString == null || fromString.length() == 0)
			return null;
		
		AlgorithmToken result = null;
		if (RdfSequenceToken.couldBe(fromString))
		{
			result = attemptLoad(LOADERID_RDFSEQUENCE, fromString, isComplete, optionsIn);
			if (result != null)
				return result;
		}
				
		if (IntegerField.couldBe(fromString))
		{
			result = attemptLoad(LOADERID_INTEGERFIELD, fromString, isComplete, optionsIn);
			if (result != null)
				return result;
		}
		
				
		if (IndexedToken.couldBe(fromString))
		{
			result = attemptIndexedToken(fromString, isComplete, optionsIn);
			if (result != null)
				return result;
		}
		
		if (NmxInstrumentId.couldBe(fromString))
		{
			result = attemptLoad(LOADERID_NMXINSTRUMENTID, fromString, isComplete, optionsIn);
			if (result != null)
				return result;
		}
		
		if (SeedInstrumentId.couldBe(fromString))
		{
			result = attemptLoad(LOADERID_SEEDINSTRUMENTID, fromString, isComplete, optionsIn);
			if (result != null)
				return result;
		}			
	
		// Every earlier match has returned already, so result is null here; multi-field splitting
		// comes last and only when the options allow it.
		if (optionsIn.isAllowMultiField())
			result = attemptLoad(LOADERID_MULTIFIELD, fromString, isComplete, optionsIn);

		return result;
	}
	

	/**
	 * With multi-fields allowed, the string is split into field text, separator number and index,
	 * and the field is parsed with the caller's options so it may be any token-ready field. A
	 * parse failure is swallowed and falls back to the plain indexed-token loader, with primitives
	 * and strings excluded.
	 */
	static AlgorithmToken attemptIndexedToken(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
	{			
		if (optionsIn.isAllowMultiField())
		{
			try
			{
				String encoded = IndexedToken.getField(fromString);
				int separatorNumber = IndexedToken.getSeparatorHelper(fromString)[1];
				int index = IndexedToken.getIndex(fromString);

				NmxField data = NmxFieldFactory.load(encoded, isComplete, optionsIn);
				if (data != null && data.isTokenReady())
					return NmxFieldFactory.makeIndexed(data, index, separatorNumber);
				
			}
			catch (NumberFormatException e) 
			{
			}
			catch (TokenException e) 
			{
			}
		}
		
		if (IndexedToken.couldBe(fromString))
			return attemptLoad(LOADERID_INDEXEDTOKEN, fromString, isComplete, 
					NmxFieldFactory.OPTIONS_NO_PRIMITIVES_NO_STRINGS);
		
		return null;
	}
	
	
	/**
	 * Callers pass only LOADERID_ constants whose LOADERS slots are filled, so the index is valid.
	 */
	private static AlgorithmToken attemptLoad(int loaderId, String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
	{
		return LOADERS[loaderId].load(fromString, isComplete, optionsIn);
	}
	
	
	
	static class NmxInstrumentIdLoader extends NumberTokenLoader
	{
		AlgorithmToken load(long token)
		{
			// After the 56-bit mask, the cast keeps only the low 32 bits.
			return NmxInstrumentId.get((int) (token & NUMBER_MASK));
		}
		
		
		/**
		 * Accepts an instrument ID alone, or followed by more text: if the ID's text is n
		 * characters long, character n must be a slash, and the text after it is parsed as a
		 * multi-field whose parts follow the ID in one flat list.
		 */
		public AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
		{
			try
			{
				AlgorithmToken instrumentId = NmxInstrumentId.get(fromString);
				int len = instrumentId.getString().length();
				
				if (len == fromString.length())
					return instrumentId;
				
				if (len >= fromString.length())
					return null;
				
				if (fromString.charAt(len) != SLASH)
					return null;
				
				String remainingSections = fromString.substring(len + 1);
				NmxField field = LOADER_MULTIFIELD.load(remainingSections, isComplete, optionsIn);
				if (field == null)
					return null;
								
				NmxField[] fields = new NmxField[((MultiField) field).getNumFields() + 1];
				fields[0] = instrumentId;
				System.arraycopy(((MultiField) field).getFields(), 0, fields, 1, ((MultiField) field).getNumFields());
				
				return MultiField.get(fields);
			}
			catch (TokenException e)
			{
			}
			
			return null;
		}	
	} // static class NmxInstrumentIdLoader extends NumberTokenLoader
	
	
	static class RdfSequenceTokenLoader extends NumberTokenLoader
	{
		public AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
		{
			try
			{
				return RdfSequenceToken.get(fromString);
			}
			catch (TokenException e)
			{
			}
			
			return null;
		}
		
		
		AlgorithmToken load(long token)
		{
			return RdfSequenceToken.get(token & NUMBER_MASK);
		}
	}
	
	
	static class IndexedTokenLoader extends NumberTokenLoader
	{
		
		/**
		 * When the indexed field is itself a multi-field, the token is rebuilt through makeIndexed
		 * from its field, index and separator number instead of being returned as parsed.
		 */
		public AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
		{
			try
			{
				IndexedToken indexedToken = IndexedToken.get(fromString, isComplete);
				if (indexedToken == null) 
					return null;
				if (!indexedToken.getField().isMulti())
					return indexedToken;
				else
					return NmxFieldFactory.makeIndexed(
								indexedToken.getField(), indexedToken.getIndex(), indexedToken.getSeparatorNumber());
			}
			catch (TokenException e)
			{
			}
			
			return null;
		}
		

		/**
		 * An indexed token whose field is the RDF sequence index prefix is rebuilt from its index
		 * alone, as the sequence token, which passes through the cache.
		 */
		AlgorithmToken load(long token)
		{
			IndexedToken result = IndexedToken.create(token & NUMBER_MASK);			
			if (result.getField().equals(PredefinedTokens.RDF_SEQ_INDEX_PREFIX))
				return RdfSequenceToken.get(result.getIndex());
			
			return result;
		}
	}
	
	
	static class IntegerFieldLoader implements AlgorithmTokenLoader
	{
		public AlgorithmToken load(byte firstByte, byte secondByte, DataInput stream) throws IOException
		{
			// cache the newly seen IntegerField via NmxFieldCache
			return NmxFieldCache.get(IntegerField.get(firstByte, secondByte, stream));
		}
		
		public AlgorithmToken load(byte[] fromData, int fromOffset)
		{
			// cache the newly seen IntegerField via NmxFieldCache
			return NmxFieldCache.get(IntegerField.get(fromData, fromOffset));
		}
		
		public AlgorithmToken load(ByteArray fromData, int fromOffset)
		{
			// cache the newly seen IntegerField via NmxFieldCache
			return NmxFieldCache.get(IntegerField.get(fromData, fromOffset));
		}
		
		public AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
		{
			return IntegerField.get(fromString);
		}
	}
	
	
	static class SeedInstrumentIdLoader implements AlgorithmTokenLoader
	{
		public AlgorithmToken load(byte[] fromData, int fromOffset)
		{
			return SeedInstrumentId.get(fromData, fromOffset);
		}
		
		public AlgorithmToken load(ByteArray fromData, int fromOffset)
		{
			return SeedInstrumentId.get(fromData, fromOffset);
		}
		
		public AlgorithmToken load(byte firstByte, byte secondByte, DataInput stream) throws IOException
		{
			return SeedInstrumentId.get(firstByte, secondByte, stream);
		}
		
		public AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
		{
			try
			{
				return SeedInstrumentId.get(fromString);
			}
			catch (IllegalArgumentException e)
			{
			}
			
			return null;
		}
	}
	
	
	static class MultiFieldLoader implements AlgorithmTokenLoader
	{
		/**
		 * A URL prefix whose own slashes breakOnFirstSlash skips, so they are not taken as section
		 * separators.
		 */
		static final String HTTP_NMX_CA = "http://vendor.example/";
		
		/**
		 * If the head before the first separating slash parses as an instrument ID, the tail is
		 * parsed with the caller's options and joined to it; otherwise the whole text goes to the
		 * section search. No separating slash, or a TokenException, gives null.
		 */
		public AlgorithmToken load(String fromString, boolean isComplete, NmxFieldFactoryOptions optionsIn)
		{
			try
			{
				String[] twoSections = breakOnFirstSlash(fromString);
				if (twoSections == null)
					return null;
				
				NmxField firstSection = NmxFieldFactory.load(twoSections[0], isComplete, OPTIONS_NO_PRIMITIVES_NO_STRINGS);
				String secondSection;
				
				if (firstSection != null && firstSection.isInstrumentId())
				{
					secondSection = twoSections[1];
					NmxField remainingSections = NmxFieldFactory.load(secondSection, isComplete, optionsIn); 
					// A tail that parses as one token-ready field makes a two-part multi-field;
					// otherwise the tail is split into sections with the ID in front.
					if (!isMultiFieldable(remainingSections))
					{
						MultiField mf = loadMultiField(firstSection, secondSection);
						if (mf != null)
							return mf;
						return null;
					}
					
					return MultiField.get(firstSection, remainingSections);
				}
				
				MultiField mf = loadMultiField(null, fromString);
				if (mf == null)
					return null;
				
				return mf;
			}
			catch (TokenException e)
			{
			}
			
			return null;

		}
		
		
		/**
		 * Puts firstField, when given, before the fields found in remainingSections; null if the
		 * text cannot be split.
		 */
		private MultiField loadMultiField(NmxField firstField, String remainingSections)
		{
			NmxField[] remainingFields = extractFields(remainingSections);
			if (remainingFields != null)
			{
				MultiField result;
				if (firstField == null)
				{
					result = MultiField.get(remainingFields);
				}
				else
				{
					NmxField[] resultFields = new NmxField[1 + remainingFields.length];
					resultFields[0] = firstField;
					System.arraycopy(remainingFields, 0, resultFields, 1, remainingFields.length);
					result = MultiField.get(resultFields);
				}
				return result;
			}
					
			return null;
		}


		/**
		 * Finds a split of slash-separated text into consecutive runs of sections that each parse
		 * as a token-ready field, returning the first split found or null. The whole text is tried
		 * first, then windows from all sections but one down to single sections, left to right; a
		 * usable window is kept only if the text on each side of it splits in a recursive call.
		 */
		private NmxField[] extractFields(String string)
		{
			NmxField field = NmxFieldFactory.load(string, true, OPTIONS_NO_PRIMITIVES_NO_STRINGS);
			if (isMultiFieldable(field))
				return new NmxField[] {field};
			
			String[] sections = TokenDictionary.breakIntoSections(string);
			// A single section that is not a token as it stands is retried as a possibly
			// incomplete string field.
			if (sections.length == 1)
			{
				field = NmxFieldFactory.load(string, false, OPTIONS_ONLY_STRINGS);
				if (isMultiFieldable(field))
					return new NmxField[] {field};
				
				return null;
			}
			
			// Longer windows come first, so a longer run is kept rather than broken up; for a/b/c
			// the windows a/b and b/c are tried before single sections.
			for (int numSections = sections.length - 1; numSections > 0; numSections--)
			{
				NmxField[] fields = getFieldsAtEachOffset(sections, numSections);				
				for (int i = 0; i < fields.length; i++)
				{
					if (!isMultiFieldable(fields[i]))
						continue;
					if (i == 0)
					{
						// fields.length equals sections.length only for one-section windows; the
						// split then holds only if every section is token-ready alone, and one
						// failure ends the whole search with null.
						if (sections.length == fields.length)
						{
							boolean canDo = true;
							for (int j = 1; j < fields.length; j++)
							{
								if (!isMultiFieldable(fields[j]))
								{
									canDo = false;
									break;
								}
							}
							if (canDo)
								return fields;
							
							return null;
						}
						
						// Window at the front: the sections after it must split too, and their
						// fields follow; e.g. a/b ready in a/b/c gives [a/b, fields of c].
						String remainingString = buildString(sections, numSections, sections.length);
						NmxField[] remainingFields = extractFields(remainingString);
						if (remainingFields != null)
						{
							NmxField[] result = new NmxField[remainingFields.length + 1];
							result[0] = fields[i];
							System.arraycopy(remainingFields, 0, result, 1, remainingFields.length);
							return result;
						}
						continue;
					}
					
					String remainingString = buildString(sections, 0, i);
					// The window ends at the last section, so only the prefix must split and the
					// window's field goes last.
					if (i == sections.length - numSections)
					{
						NmxField[] remainingFields = extractFields(remainingString);
						if (remainingFields != null)
						{
							NmxField[] result = new NmxField[remainingFields.length + 1];
							System.arraycopy(remainingFields, 0, result, 0, remainingFields.length);
							result[result.length - 1] = fields[i];
							return result;
						}
						continue;
					}
					
					// A middle window needs both sides to split: b/c in a/b/c/d gives [fields of
					// a, b/c, fields of d].
					NmxField[] firstRemainingFields = extractFields(remainingString);
					if (firstRemainingFields != null)
					{
						NmxField[] lastRemainingFields = 
							extractFields(buildString(sections, i + numSections, sections.length));
						if (lastRemainingFields != null)
						{
							NmxField[] result = 
								new NmxField[firstRemainingFields.length + lastRemainingFields.length + 1];
							System.arraycopy(firstRemainingFields, 0, result, 0, firstRemainingFields.length);
							System.arraycopy(lastRemainingFields, 0, result, result.length - lastRemainingFields.length,
								lastRemainingFields.length);
							result[result.length - lastRemainingFields.length - 1] = fields[i];
							return result;
						}
					}
				}
				
			}
			
			return null;
		} // end NmxField[] extractFields(String string)


		/**
		 * Joins sections from startIndex up to but not including endIndex; startIndex must be a
		 * valid index, and an endIndex no larger than startIndex + 1 yields that one section.
		 */
		private static String buildString(String[] sections, int startIndex, int endIndex)
		{
			StringBuilder buffer = new StringBuilder(sections[startIndex]);
			for (int j = startIndex + 1; j < endIndex; j++)
				buffer.append(SLASH).append(sections[j]);
			
			return buffer.toString();
		}


		/**
		 * Parses each run of numSections consecutive sections, one entry per start, so 4 sections
		 * with numSections 2 give 3 entries; an entry is null when its run was skipped or the load
		 * returned null.
		 */
		static NmxField[] getFieldsAtEachOffset(String[] sections, int numSections)
		{
			NmxField[] result = new NmxField[sections.length - numSections + 1];
			for (int i = 0; i < sections.length - numSections + 1; i++)
			{
				String string = buildString(sections, i, numSections + i);
				// A run whose text begins with a slash, as when it starts on an empty section, is
				// not loaded and stays null.
				if (string.length() == 0 || string.charAt(0) != SLASH)
					result[i] = NmxFieldFactory.load(string, false, OPTIONS_NO_PRIMITIVES_NO_STRINGS);
			}
			
			return result;
		}


		/**
		 * Splits the sections into totalSubstrings consecutive groups, each taking the remaining
		 * count divided by the groups left plus the remainder; 5 sections into 2 groups take 3
		 * then 2, stored in the one row of the result.
		 */
		String[][] subdivide(String[] sections, int totalSubstrings)
		{
			String[][] result = new String[1][totalSubstrings];
			
			int start = 0;
			for (int i = 0; i < totalSubstrings; i++)
			{
				int totalSections = sections.length - start;
				int numSubstrings = totalSubstrings - i;
				int numSubSections = totalSections / numSubstrings + totalSections % numSubstrings;
				result[0][i] = buildSubstring(sections, numSubSections, start);
				start += numSubSections;
			}
			
			return result;
		} // end String[][] subdivide(String[] sections, int totalSubstrings)
		
		
		private String buildSubstring(String[] sections, int numSections, int startIndex)
		{
			String result = sections[startIndex];
			for (int j = startIndex + 1; j < startIndex + numSections; j++)
				result += SLASH + sections[j];
					
			return result;
		}
		
		
		private String[] breakOnFirstSlash(String string)
		{	
			int start = 0;
			if (string.startsWith(HTTP_NMX_CA))
				start = HTTP_NMX_CA.length();
			else if (string.startsWith("http://"))
				start = "http://".length();
				
			int indexOfSlash = string.indexOf(SLASH, start);	
			if (indexOfSlash < 0)
				return null;
			return new String[] {string.substring(0, indexOfSlash), string.substring(indexOfSlash + 1)};
		}


		public AlgorithmToken load(byte[] data, int offset)
		{
			return MultiField.get(data, offset);
		}
		
		
		public AlgorithmToken load(ByteArray data, int offset)
		{
			return MultiField.get(data, offset);
		}
		
		
		public AlgorithmToken load(byte firstByte, byte secondByte, DataInput stream) throws IOException
		{
			return MultiField.get(firstByte, secondByte, stream);
		}
	} // end class MultiFieldLoader
	
	
	/**
	 * Returns the shortest trailing run that parses, with primitives only, as a token-ready field:
	 * for a/b/c it tries c, then b/c, then the whole text. Text with no slash is parsed whole and
	 * returned even if not token-ready; text whose only slash is at index 0 gives null.
	 */
	static NmxField findFieldAtEnd(String fromString)
	{
		int lastSlashIndex = fromString.lastIndexOf(SLASH);
		if (lastSlashIndex < 0)
			return NmxFieldFactory.load(fromString, true, OPTIONS_ONLY_PRIMITIVES);
		
		while (lastSlashIndex > 0)
		{
			String substring = fromString.substring(lastSlashIndex + 1);
			NmxField field = NmxFieldFactory.load(substring, true, OPTIONS_ONLY_PRIMITIVES);
			if (isMultiFieldable(field))
				return field;
			
			lastSlashIndex = fromString.lastIndexOf(SLASH, lastSlashIndex - 1);
					
			if (lastSlashIndex < 0)
			{
				field = NmxFieldFactory.load(fromString, true, OPTIONS_ONLY_PRIMITIVES);
				if (isMultiFieldable(field))
					return field;
				
				break;
			}
		}
		
		return null;
	}
	
	
	/**
	 * The acceptance test for every part of a multi-field.
	 */
	static boolean isMultiFieldable(NmxField field)
	{	
		return field != null && field.isTokenReady();
	}
	
	
	/**
	 * Flattens one level: if field2 is a multi-field, its parts follow field1; otherwise the
	 * result is the pair. field2 must not be null.
	 */
	NmxField[] getFieldsIfMultiFields(NmxField field1, NmxField field2)
	{
		NmxField[] fields;
		if (field2.isMulti())
		{
			NmxField[] field2Fields = ((MultiField) field2).getFields();
			fields = new NmxField[1 + field2Fields.length];
			fields[0] = field1;
			
			for (int i = 0; i < field2Fields.length; i++)
				fields[i + 1] = field2Fields[i];
		}
		else
		{
			fields = new NmxField[] {field1, field2};
		}
		return fields;
	}
	

	/**
	 * Negative IDs, IDs past the table and empty slots all throw here instead of reaching a null
	 * loader.
	 */
	private static AlgorithmTokenLoader getLoader(byte index) throws TokenUnavailableException
	{
		if (index >= LOADERS.length || index < 0 || LOADERS[index] == null)
		{
			throw new TokenUnavailableException("Unknown Algorithm ID: " + index);
		}
		
		return LOADERS[index];
	}	
	
} // end class AlgorithmTokenFactory

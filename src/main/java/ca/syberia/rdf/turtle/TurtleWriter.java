/*
 * Serializes an RDF model as Turtle in two phases. First, each subject's triples become an ordered
 * list of Field pieces: URIs, literals and punctuation. When prefixing is on, URI pieces that
 * share a whole value, or a namespace up to the last '/' or '#', then receive generated @prefix
 * names. Finally the pieces are concatenated after the prefix lines. Per-call state (the field
 * list, token ids, buckets and prefix map) is rebuilt by reset at the start of each public write,
 * so one instance can write many models, though calls must not overlap.
 */
package ca.syberia.rdf.turtle;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.AbstractRdfWriter;
import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.Triple;
import ca.syberia.util.Log;

import java.io.DataOutput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TurtleWriter.
 * <p>
 * Writes RDF triples as Turtle.
 * <p>
 * 
 */
public class TurtleWriter extends AbstractRdfWriter
{
	private static final String OPEN_ANGLE = "<";
	private static final String CLOSE_ANGLE = ">";
	private static final String DOUBLE_BACKSLASH = "\\\\";
	private static final String NEWLINE = "\n";
	/**
	 * Punctuation fields are single shared instances with isUri false; tokenizeFields skips
	 * non-URI fields, so these never receive a prefix and can be appended many times.
	 */
	private static final Field FIELD_SPACE = new Field(" ", false);
	private static final Field FIELD_INDENT = new Field("  ", false);
	private static final Field FIELD_END_SUBJECT = new Field("." + NEWLINE, false);
	private static final Field FIELD_END_TRIPLE = new Field(";" + NEWLINE, false);
	private static final Field FIELD_START_SUBJECT = new Field(NEWLINE, false);
	private static final String XSD_PREFIX = "xsd:";
	private static final char SLASH = "/".charAt(0);
    private static final char HASH = '#';
    private static final char UNDERSCORE = '_';
    private static final char DOUBLEQUOTE = '"';
    private static final Pattern LAST_SLASH_GROUP_PATTERN = Pattern.compile(".*/([^/]+)/");
    /**
     * A prefix name must start with a letter and may not end with '.'.
     */
    private static final Pattern PREFIX_NAME_PATTERN = Pattern.compile("[a-zA-Z]([\\w.-]*[\\w-])?");
    /**
     * A local name may be empty, uses word characters, ':', '.' and '-', and may not end with '.';
     * e.g. "b" passes and "b." fails.
     */
    private static final Pattern LOCAL_NAME_PATTERN = Pattern.compile("([\\w:]([\\w:.-]*[\\w:-])?)?");
	
	/**
	 * Turns each single backslash into two.
	 */
	private static final Escape ESCAPE_BACKSLASH = new Escape(Pattern.compile(DOUBLE_BACKSLASH), "\\\\\\\\");
    private static final Escape ESCAPE_NEWLINE = new Escape(Pattern.compile(NEWLINE), "\\\\n");
    private static final Escape ESCAPE_TAB = new Escape(Pattern.compile("\t"), "\\\\t");
    private static final Escape ESCAPE_CARRIAGE_RETURN = new Escape(Pattern.compile("\r"), "\\\\r");
	private static final Escape ESCAPE_CLOSE_ANGLE = new Escape(Pattern.compile(CLOSE_ANGLE), DOUBLE_BACKSLASH + CLOSE_ANGLE);
    private static final Escape ESCAPE_DOUBLEQUOTE = new Escape(Pattern.compile("\""), "\\\\\"");
	
	/**
	 * Backslash comes first so that the backslashes added by the later escapes are not doubled
	 * again; e.g. a"b\c becomes a\"b\\c.
	 */
	private static final Escape[] ESCAPES = {
		ESCAPE_BACKSLASH,
		ESCAPE_NEWLINE,
		ESCAPE_TAB,
		ESCAPE_CARRIAGE_RETURN,
		ESCAPE_DOUBLEQUOTE};
	
    /**
     * Tried in order by createPrefixName, so the longer view forms come before the shorter ones
     * that would also match. The last group of each pattern is what follows the namespace, and the
     * other groups make up the name.
     */
    private static final Pattern[] KNOWN_PREFIXES = new Pattern[] 
    {
    	Pattern.compile("http://www\\.w3\\.org/1999/02/22-(rdf)-syntax-ns#(.*)"),
    	Pattern.compile("http://www\\.w3\\.org/2000/01/(rdf)-(s)chema#(.*)"),
    	Pattern.compile("http://www\\.w3\\.org/2001/(XML)(S)chema#(.*)"),
    	Pattern.compile("http://purl\\.org/(dc)/(terms)/(.*)"),
    	Pattern.compile("http://(nmx)\\.ca/(0[0-9])/([a-zA-Z0-9_]+)/(.*)"),
    	Pattern.compile("http://(nmx)\\.ca/0[0-9]/([a-zA-Z0-9_]+)/([a-zA-Z0-9_]+)/(.*)"),
    	Pattern.compile(".*/([a-zA-Z0-9_]+)/(validator)/(view)/(.*)"),
    	Pattern.compile(".*/([a-zA-Z0-9_]+)/(table)/(view)/(.*)"),
    	Pattern.compile(".*/([a-zA-Z0-9_]+)/(validator)/(.*)"),
    	Pattern.compile(".*/([a-zA-Z0-9_]+)/(view)/(.*)"),
    	Pattern.compile(".*/([a-zA-Z0-9_]+)/(table)/(.*)")
    };

	/**
	 * Output pieces in write order; the list is rebuilt on every write, and findPopularPrefixes
	 * changes its elements through setPrefix.
	 */
	private final List<Field> m_fields;
	/**
	 * Maps each distinct token string to an id numbered from 1 in first-seen order; whole-value
	 * and namespace tokens share the numbering.
	 */
	private Map<String, Integer> m_tokens;
    /**
     * Level (0 for a whole URI, 1 for its namespace up to the last '/' or '#') mapped to token id,
     * mapped to the fields that share that token.
     */
    private Map<Integer, Map<Integer, List<Field>>> m_lengths;
    private Map<String, Prefix> m_prefixes;
    /**
     * When true, subjects are sorted, and each subject's triples are ordered by predicate, then
     * object.
     */
    private final boolean m_sort;
    private final boolean m_doPrefixing;

	/**
     * Constructor.
     */
    public TurtleWriter()
    {
        // Defaults to prefixing and sorting.
        this(true);
    }

    /**
     * Constructor.
     */
    public TurtleWriter(boolean doPrefixing)
    {
        this(doPrefixing, true);
    }

    /**
     * Constructor.
     */
    public TurtleWriter(boolean doPrefixing, boolean sort)
    {
    	m_doPrefixing = doPrefixing;
    	m_sort = sort;
    	m_fields = new ArrayList<Field>();
    }

    public String getTurtle(RdfModelReadOnly triples)
    {
    	// Each public entry point starts with reset so that state from an earlier model does not
    	// leak into this output.
    	reset();
    	
    	return writeTriples(triples);
    }

    /**
     * Get byte array from collection of triples.
     */
    @Override
	public byte[] write(RdfModelReadOnly triples)
    {
    	reset();
    	
    	String turtle = writeTriples(triples);
    	
        try
        {
            // Java guarantees UTF-8 support, so the null return below is not expected to be
            // reached.
            return turtle.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException ueEx)
        {
        	Log.error(this, 1, "Cannot encode bytes as UTF-8!");
            return null;
        }
    }

    /**
     * Write the collection of triples to the output.
     */
    @Override
	public int write(RdfModelReadOnly triples, DataOutput writer) throws IOException
    {
    	reset();
    	
    	// write(triples) resets again on its own. The count returned is the number of UTF-8 bytes,
    	// not of characters.
    	byte[] guts = write(triples);
    	writer.write(guts);
    	return guts.length;
    }

	private boolean isDoPrefixing()
    {
		return m_doPrefixing;
	}

    
    private void reset()
    {
    	// m_fields is final, so it is cleared in place, while the maps are replaced.
    	m_fields.clear();
    	m_tokens = new HashMap<String, Integer>();
        m_lengths = new HashMap<Integer, Map<Integer, List<Field>>>();
        m_prefixes = new HashMap<String, Prefix>();
	}

	private String writeTriples(RdfModelReadOnly triples)
    {
		Collection<NmxField> subjects = triples.getSubjects();
		return writeTriples(subjects, triples);
    }

	private String writeTriples(Collection<NmxField> subjects, RdfModelReadOnly triples)
    {
		// An empty or null subject collection gives an empty string with no prefix lines, not even
		// the xsd one.
		if (subjects == null || subjects.isEmpty())
		{
			return "";
		}
		else
		{
			if (m_sort)
			{
				// Sorts a copy, so the model's own collection keeps its order.
				List<NmxField> sortedSubjects = new ArrayList<NmxField>(subjects);
				Collections.sort(sortedSubjects);
				subjects = sortedSubjects;
			}
			
			for (NmxField subject : subjects)
			{
				Collection<Triple> triplesList = triples.getCollectionWithSubject(subject);
				
				// A subject with one triple is written on a single line as subject, predicate,
				// object and '.'; others use the grouped form.
				if (triplesList.size() == 1)
				{
					writeSingleTriple(triplesList.iterator().next());
				}
				else
				{
					writeMultipleTriples(subject, triplesList);
				}
				
			}

			// Prefixes can only be chosen once every field is known, because a name is created
			// only when at least two fields share a token.
			if (isDoPrefixing())
			{
				createPrefixes();
			}
			
			return writeFields();
		}
    }

	private String writeFields()
    {
		StringBuilder result = new StringBuilder();
		
		// Prefix declarations go at the top of the text, before any use.
		writePrefixes(result);

		for (Field field : m_fields)
		{
			result.append(field.getPrefixedString());
		}

		return result.toString();
    }

	private void writePrefixes(StringBuilder answer)
    {
        if (isDoPrefixing())
        {
        	List<String> prefixKeys = new ArrayList<String>(m_prefixes.keySet());
        	// Sorted by name so the declarations appear in a stable order, whatever the hash
        	// order.
        	Collections.sort(prefixKeys, new Comparator<String>()
        	{
                @Override
                public int compare(String first, String second)
                {
                    return first.compareTo(second);
                }
            });

            for (String key : prefixKeys)
            {
                Prefix prefix = m_prefixes.get(key);
                String value = prefix.getValue();

                answer.append("@prefix ");
                answer.append(key);
    			answer.append(": ");
    			answer.append('<');
    			answer.append(value);
    			answer.append('>');
    			answer.append('.');
    			answer.append(NEWLINE);
            }
        }

        // Written even when prefixing is off, because number and boolean literals always use the
        // xsd: prefix.
        answer.append("@prefix xsd: <http://www.w3.org/2001/XMLSchema#>.\n");
    }

	private void writeSingleTriple(Triple triple)
    {
		writeSubject(triple);
		addField(FIELD_SPACE);
		writePredicate(triple);
		addField(FIELD_SPACE);
		writeObject(triple);
		addField(FIELD_END_SUBJECT);
    }

	/**
	 * Output shape: the subject, a newline, then one indented "predicate object;" line per triple
	 * and a closing ".". The last triple keeps its ';', which Turtle's grammar allows.
	 */
	private void writeMultipleTriples(NmxField subject, Collection<Triple> triples)
    {
		addField(subject.toString(), true);
		addField(FIELD_START_SUBJECT);

		Iterator<Triple> it;
		
		if (m_sort)
		{
			List<Triple> triplesList = new ArrayList<Triple>(triples);
			Collections.sort(triplesList, new Comparator<Triple>()
			{
                @Override
				public int compare(Triple first, Triple second)
	            {
	                // Equal predicates are ordered by object, otherwise by predicate, so repeated
	                // predicates end up adjacent.
	                if (first.getPredicate().equals(second.getPredicate()))
	                {
	                	return first.getObject().compareTo(second.getObject());
	                }
	                else
	                {
	                	return first.getPredicate().compareTo(second.getPredicate());
	                }
	            }
            });
			it = triplesList.iterator();
		}
		else
		{
			it = triples.iterator();
		}

		while (it.hasNext())
		{
			Triple triple = it.next();

			addField(FIELD_INDENT);
			writePredicate(triple);
			addField(FIELD_SPACE);
			writeObject(triple);
			addField(FIELD_END_TRIPLE);
		}

		addField(FIELD_END_SUBJECT);
    }

	private void writeSubject(Triple triple)
    {
        // Subjects, predicates and non-literal objects are stored as bare strings flagged as URIs;
        // angle brackets or a prefix are added only in getPrefixedString.
        addField(triple.getSubjectField().toString(), true);
    }

	/**
     * Write the predicate to the output.
     */
	private void writePredicate(Triple triple)
	{
        addField(triple.getPredicateField().toString(), true);
    }

	/**
     * Write the object to the output.
     */
	private void writeObject(Triple triple)
	{
        if (triple.isLiteral())
        {
            writeObjectLiteral(triple.getObjectField());
        }
        else
        {
			addField(triple.getObjectField().getString(), true);
        }
    }

	private void writeObjectLiteral(NmxField object)
    {
		// The whole literal becomes one non-URI field, so it is never prefixed. Typed values are
		// written unescaped, e.g. true becomes "true"^^xsd:boolean, while plain strings are
		// escaped and may carry @language.
		StringBuilder result = new StringBuilder();
        
        result.append('"');

        if (object.isBoolean())
        {
            result.append(object);
            result.append('"');
            result.append("^^");
            result.append(XSD_PREFIX);
            result.append("boolean");
        }
        else if (object.isNumber())
        {
            result.append(object);
            result.append('"');
            writeNumberDatatype(result, object);
        }
        else if (object.isTime())
        {
            result.append(object);
            result.append('"');
            result.append("^^");
            // Date-time and location datatypes are written as full bracketed URIs, not through a
            // prefix.
            result.append(OPEN_ANGLE + PredefinedTokens.DATATYPE_DATE_TIME + CLOSE_ANGLE);
        }
        else if (object.isPosition())
        {
            result.append(object);
            result.append('"');
            result.append("^^");
            result.append(OPEN_ANGLE + PredefinedTokens.DATATYPE_LOCATION + CLOSE_ANGLE);
        }
        else
        {
        	result.append(escapeLiteralString(object.toString()));
            result.append('"');
            
            if (object.getLanguage() != null)
            {
            	result.append('@');
            	result.append(object.getLanguage());
            }
        }
        
        addField(result.toString(), false);
    }

	static String escapeLiteralString(String string)
    {
		String result = string;
		
		for (Escape element : ESCAPES)
		{
			result = element.escape(result);
		}

		return result;
    }

	private void writeNumberDatatype(StringBuilder result, NmxField object)
    {
        result.append("^^");
        result.append(XSD_PREFIX);
        
        // A field reporting isNumber that is not an NmxNumber makes this cast throw
        // ClassCastException. The widths are tested in the order int, short, long, byte, float,
        // double, and the first match wins.
        NmxNumber number = (NmxNumber) object;

        if (number.isNumberInt())
        {
            result.append("int");
        }
        else if (number.isNumberShort())
        {
            result.append("short");
        }
        else if (number.isNumberLong())
        {
            result.append("long");
        }
        else if (number.isNumberByte())
        {
            result.append("byte");
        }
        else if (number.isNumberFloat())
        {
            result.append("float");
        }
        else if (number.isNumberDouble())
        {
            result.append("double");
        }
    }
    
	private void addField(String field, boolean isUri)
    {
		m_fields.add(new Field(field, isUri));
    }

	private void addField(Field field)
    {
    	m_fields.add(field);
    }

	private void createPrefixes()
    {
        tokenizeFields();
        pruneSingles();
        findPopularPrefixes();
    }

	private void findPopularPrefixes()
    {
		// Level 0 is handled before level 1, so a URI that appears at least twice gets a prefix
		// for its whole value before namespace prefixes are considered; within a level, buckets
		// with more fields go first.
		List<Integer> lengths = new ArrayList<Integer>(m_lengths.keySet());
		Collections.sort(lengths);
		
        for (Integer lengthKey : lengths)
        {
        	final Map<Integer, List<Field>> buckets = m_lengths.get(lengthKey);
        	List<Integer> bucketKeys = new ArrayList<Integer>(buckets.keySet());
        	Collections.sort(bucketKeys, new Comparator<Integer>()
        	{
                @Override
				public int compare(Integer first, Integer second)
	            {
	                Integer lengthA = buckets.get(first).size();
	                Integer lengthB = buckets.get(second).size();
	                
	                return lengthB.compareTo(lengthA);
	            }
            });
        	
            for (Integer key : bucketKeys)
            {
                List<Field> list = buckets.get(key);
                int count = 0;

                for (Field field : list)
                {
                    if (!field.hasPrefix())
                    {
                        count++;
                    }
                }

                // Only fields still without a prefix count, so a bucket of one field, or one whose
                // fields a level-0 prefix already covered, creates nothing.
                if (count >= 2)
                {
                    Prefix prefix = null;

                    for (Field field : list)
                    {
                        if (!field.hasPrefix() && field.canBePrefixed())
                        {
                            // The first eligible field defines the prefix value; if no usable name
                            // can be made for it, the rest of the bucket is left unprefixed.
                            if (prefix == null)
                            {
                                prefix = addPrefix(lengthKey, field);
                                if (prefix == null)
                                {
                                    break;
                                }
                            }

                            field.setPrefix(prefix);
                        }
                    }
                }
            }
        }
    }

	private Prefix addPrefix(int length, Field field)
    {
        int index;
		String value;
		
        if (length == 0)
        {
            index = field.getString().length();
            value = field.getString();
        }
        else
        {
            index = Math.max(field.getString().lastIndexOf(SLASH), field.getString().lastIndexOf(HASH)) + 1;
            value = field.getString().substring(0, index);
        }
        
        String key = createPrefixName(value);
        
        if (m_prefixes.containsKey(key))
        {
            // A clashing name gets a numeric suffix: if "a" and "a_1" are taken, augmentPrefixName
            // returns "a_2".
            key = augmentPrefixName(key);
        }

        Prefix prefix = null;
        
        // With a null name nothing is recorded and null is returned, which makes the caller leave
        // the bucket.
        if (key != null)
        {
        	prefix = new Prefix(key, value, index);
            m_prefixes.put(key, prefix);
        }
        
        return prefix;
    }

	private String augmentPrefixName(String key)
    {
		int counter = 1;
        while (m_prefixes.containsKey(key + UNDERSCORE + counter))
        {
            counter++;
        }
        
        return key + UNDERSCORE + counter;
    }

	/**
	 * Returns null, meaning no prefix, when the value contains a space, when a known pattern
	 * leaves a nonempty local part, or when the name would not be a Turtle prefix name.
	 */
	private String createPrefixName(String fullName)
    {
        if (fullName.indexOf(NmxField.SPACE) > -1)
        {
            return null;
        }

        for (Pattern element : KNOWN_PREFIXES)
        {
        	Matcher matcher = element.matcher(fullName);
        	
            if (matcher.matches())
            {
                if (matcher.group(matcher.groupCount()).length() != 0)
                {
                    return null;
                }

                StringBuilder prefix = new StringBuilder();

                for (int j = 1; j < matcher.groupCount(); j++)
                {
                    StringBuilder prefixPrefix = new StringBuilder(matcher.group(j));

                    if (prefix.length() > 0)
                    {
                        prefixPrefix.setCharAt(0, Character.toUpperCase(prefixPrefix.charAt(0)));
                    }

                    prefix.append(prefixPrefix);
                }

                for (int slashIndex = prefix.indexOf("/"); slashIndex > -1; slashIndex = prefix.indexOf("/"))
                {
                    prefix.deleteCharAt(slashIndex);
                    prefix.setCharAt(slashIndex, Character.toUpperCase(prefix.charAt(slashIndex)));
                }
                
                // Rejects built names that are not valid, such as one starting with a digit taken
                // from a path segment.
                if (!PREFIX_NAME_PATTERN.matcher(prefix).matches())
                {
                	return null;
                }
                
                return prefix.toString();
            }
        }

        // Values that match no known pattern fall back to their last path segment, which needs the
        // value to end in '/'; a value ending in '#' gets no name here.
        Matcher matcher = LAST_SLASH_GROUP_PATTERN.matcher(fullName);
        if (matcher.matches())
        {
        	String result = matcher.group(1);
            if (!PREFIX_NAME_PATTERN.matcher(result).matches())
            {
            	return null;
            }
            return result;
        }

        return null;
    }

	private void pruneSingles()
    {
        for (Map<Integer, List<Field>> hashes : m_lengths.values())
        {
            Iterator<Integer> itHash = hashes.keySet().iterator();
            
			while (itHash.hasNext())
            {
				Integer hashKey = itHash.next();
                Object listOrField = hashes.get(hashKey);

                if (listOrField.getClass().equals(Field.class))
                {
                    itHash.remove();
                }
            }
        }
    }

	private void tokenizeFields()
    {
        for (Field field : m_fields)
        {
            if (field.isUri())
            {
                tokenizeField(field);
            }
        }
    }

	private void tokenizeField(Field field)
    {
        addToken(0, getTokenId(field.getString()), field);

        int i = field.getString().length() - 1;
        
		while (i >= 0)
        {
            char theChar = field.getString().charAt(i);

            if (theChar == SLASH || theChar == HASH)
            {
                if (i < field.getString().length() - 1)
                {
                    String token = field.getString().substring(0, i + 1);
                    addToken(1, getTokenId(token), field);
                }

                break;
            }

            i--;
        }
    }

	private int getTokenId(String token)
    {
		Integer id = m_tokens.get(token);
		
        if (id == null)
        {
            // Ids start at 1 and grow with each new distinct string, so equal strings share an id
            // across both levels.
            id = m_tokens.size() + 1;
            m_tokens.put(token, id);
        }
        
        return id;
    }

	private void addToken(int length, int hash, Field field)
    {
        Integer lengthKey = length;
        Map<Integer, List<Field>> hashes = m_lengths.get(lengthKey);

        if (hashes == null)
        {
            hashes = new HashMap<Integer, List<Field>>();
            m_lengths.put(lengthKey, hashes);
        }

        Integer hashKey = hash;
        List<Field> fields = hashes.get(hashKey);

        if (fields == null)
        {
            // A first field is stored in an immutable singleton list; that is why a second field
            // replaces the list with a modifiable one instead of being added to it.
            hashes.put(hashKey, Collections.singletonList(field));
        }
        else if (fields.size() == 1)
        {
            List<Field> newFields =  new ArrayList<Field>(2);
            newFields.add(fields.get(0));
            newFields.add(field);
            hashes.put(hashKey, newFields);
        }
        else
        {
            fields.add(field);
        }
    }

	/**
	 * A single field to write.  May be a prefixed uri or not.
	 */
	static final class Field
	{
		private final String m_field;
        private final boolean m_isUri;
        /**
         * Assigned during prefix selection; null means the field is written in full.
         */
        private Prefix m_prefix;

        /**
         * Constructor.
         */
        public Field(String field, boolean isUri)
		{
        	m_field = field;
            m_isUri = isUri;
        }

		/**
		 * Can this field be prefixed?  It depends on if it contains spaces.
		 */
		public boolean canBePrefixed()
		{
			return m_field.indexOf(NmxField.SPACE) == -1;
		}

		/**
		 * Get field.
		 */
        public String getString()
        {
            return m_field;
        }

        /**
         * Get prefixed field.
         */
        public String getPrefixedString()
        {
        	if (m_isUri)
        	{
        		StringBuilder buffer = new StringBuilder();

        		// A remainder that is no Turtle local name is written as a whole URI.
        		if (m_prefix != null && LOCAL_NAME_PATTERN.matcher(m_field.substring(m_prefix.getRemainderIndex())).matches())
        		{
        			buffer.append(m_prefix.getKey());
        			buffer.append(":");
                    // For a level-0 prefix the remainder index equals the length, so only the name
                    // and ':' are written.
                    if (m_prefix.getRemainderIndex() < m_field.length())
                    {
                        buffer.append(m_field.substring(m_prefix.getRemainderIndex()));
                    }
        		}
        		else
        		{
        			// Unprefixed URIs are wrapped in angle brackets exactly as stored; no escaping
        			// is applied.
        			buffer.append('<');
        			buffer.append(m_field);
        			buffer.append('>');
        		}

        		return buffer.toString();
        	}
        	else
        	{
                // Literals and punctuation are written unchanged.
                return m_field;
        	}
        }

        public boolean isUri()
        {
            return m_isUri;
        }

        /**
         * Set prefix.
         */
        public void setPrefix(Prefix prefix)
        {
            m_prefix = prefix;
        }

        /**
         * Whether the field has an assigned prefix.
         */
        public boolean hasPrefix()
        {
            return m_prefix != null;
        }
    }

	/**
	 * Hold a prefix.
	 */
	static class Prefix
	{
		private final String m_key;
		private final String m_value;
        /**
         * Index in the full URI where the local part starts; it equals the length of the value,
         * since the value is the URI's text up to this index.
         */
        private final int m_remainderIndex;

        /**
         * Constructor.
         */
        public Prefix(String key, String value, int replaceIndex)
		{
        	m_key = key;
            m_value = value;
            m_remainderIndex = replaceIndex;
        }

        /**
         * Gets key.
         */
        public String getKey()
        {
            return m_key;
        }

        /**
         * Gets value.
         */
        public String getValue()
        {
            return m_value;
        }

        /**
         * Where to begin writing the remainder of the url
         * after the prefix.
         */
        public int getRemainderIndex()
        {
            return m_remainderIndex;
        }
    }
	
	/**
	 * Special escaper for some characters.
	 */
	static class Escape
	{
    	private final Pattern m_pattern;
    	private final String m_replacement;
    	
    	Escape(Pattern pattern, String replacement)
		{
    		m_pattern = pattern;
			m_replacement = replacement;
		}
    	
    	String escape(String string)
    	{
    		// replaceAll reads the replacement as a replacement string, so its backslashes are
    		// doubled to come out literally.
    		return m_pattern.matcher(string).replaceAll(m_replacement);
    	}
    }
}

/*
 * Serializes an RDF model to Turtle text in two passes. The first pass walks each subject and
 * appends output fragments (Field objects) to an ordered list, writing a lone triple on one line
 * and grouping several triples under one subject. If prefixing is on, a second pass indexes every
 * URI fragment by its full text and by its text up to the last slash or hash. Wherever two or more
 * unprefixed fragments share one of these, it registers a named Prefix and attaches it to them.
 * Finally the @prefix lines are written, then each fragment rendered as key:local or as <uri>.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;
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
* Writes triples as RDF using the Turtle syntax (Terse RDF Triple Language).
*/
public class TurtleWriter extends AbstractRdfWriter
{
	
	/**
	 * Separator fragments are non-URI, so they are never tokenized or given a prefix; that is why
	 * one shared static instance can be appended many times across calls.
	 */
	private static final Field FIELD_SPACE = new Field(" ", false);
	private static final Field FIELD_INDENT = new Field("  ", false);
	private static final Field FIELD_END_SUBJECT = new Field(".\n", false);
	private static final Field FIELD_END_TRIPLE = new Field(";\n", false);
	private static final Field FIELD_START_SUBJECT = new Field("\n", false);

	private static final String XSD_PREFIX = "xsd:";
	private static final char SLASH = '/';
	private static final char HASH = '#';
	private static final char UNDERSCORE = '_';
	
	private static final char DOUBLEQUOTE = '"';
	
	private static final Pattern LAST_SLASH_GROUP_PATTERN = Pattern.compile(".*/([^/]+)/");
	private static final Pattern[] KNOWN_PREFIXES = new Pattern[]
	{
		// RDF, RDFS, and XML schema
		Pattern.compile("http://www\\.w3\\.org/1999/02/22-(rdf)-syntax-ns#(.*)"),
		Pattern.compile("http://www\\.w3\\.org/2000/01/(rdf)-(s)chema#(.*)"),
		Pattern.compile("http://www\\.w3\\.org/2001/(XML)(S)chema#(.*)"),
		
		// Dublin Core
		Pattern.compile("http://purl\\.org/(dc)/(terms)/(.*)"),
		
		// NMX
		Pattern.compile("http://(nmx)\\.ca/(0[0-9])/([a-zA-Z0-9_]+)/(.*)"),
		Pattern.compile("http://(nmx)\\.ca/0[0-9]/([a-zA-Z0-9_]+)/([a-zA-Z0-9_]+)/(.*)"),
		
		// validator, table and view paths
		Pattern.compile(".*/([a-zA-Z0-9_]+)/(validator)/(view)/(.*)"),
		Pattern.compile(".*/([a-zA-Z0-9_]+)/(table)/(view)/(.*)"),
		Pattern.compile(".*/([a-zA-Z0-9_]+)/(validator)/(.*)"),
		Pattern.compile(".*/([a-zA-Z0-9_]+)/(view)/(.*)"),
		Pattern.compile(".*/([a-zA-Z0-9_]+)/(table)/(.*)"),
	};
	
	/**
	 * Output fragments in write order, replaced by reset on every public write call.
	 */
	private List m_fields;
	/**
	 * Token text to a sequential id from 1, so equal strings share one id and distinct strings
	 * never collide.
	 */
	private Map m_tokens;
	/**
	 * Level to bucket map: level 0 indexes whole URIs, level 1 the part up to and including the
	 * last slash or hash; each bucket maps a token id to a lone Field or, once shared, a List of
	 * Fields.
	 */
	private Map m_lengths;
	/**
	 * Prefix name to Prefix, filled by addPrefix and printed sorted by writePrefixes.
	 */
	private Map m_prefixes;
	private final boolean m_doPrefixing;
	
	public TurtleWriter()
	{
		m_doPrefixing = true;
		
	}
	
	public TurtleWriter(boolean doPrefixing)
	{
		m_doPrefixing = doPrefixing;
		
	}
	
	public String getTurtle(RdfModelReadOnly triples)
	{
		// Clears per-call state; without it, fragments and prefixes from an earlier call on this
		// instance would be written again.
		reset();
		return writeTriples(triples);
	}
	
	public byte[] write(RdfModelReadOnly triples)
	{
		reset();
		String turtle =	writeTriples(triples);
		try
		{
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run.
			return turtle.getBytes("UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			Log.error(this, 1, "Cannot encode bytes as UTF-8!");
			return null; 
		}
	}
	
	
	public int write(RdfModelReadOnly triples, DataOutput writer) throws IOException
	{
		reset();
		// This call resets again and builds the bytes; the returned count is the number of bytes
		// handed to the DataOutput.
		byte[] bytes = write(triples);
		writer.write(bytes);
		return bytes.length;
	}

	private boolean isDoPrefixing()
	{
		return m_doPrefixing;
	}
	
	private void reset()
	{
		m_fields = new ArrayList();
		m_tokens = new HashMap();
		m_lengths = new HashMap();
		m_prefixes = new HashMap();
	}

	private String writeTriples(RdfModelReadOnly triples)
	{
		Collection subjects = triples.getSubjects();
		// A missing or empty subject set yields an empty string with no @prefix lines at all, not
		// even xsd.
		if (subjects == null || subjects.size() == 0) return "";
		Iterator i = subjects.iterator();
		while(i.hasNext())
		{
			NmxField subject = (NmxField) i.next();
			Collection triplesList = triples.getWithSubject(subject).getTriples();
			if (triplesList.size() == 1)
			{
				writeSingleTriple((Triple) triplesList.iterator().next());
			}
			else
			{
				writeMultipleTriples(subject, triplesList);
			}
		}
		// Prefixes can only be chosen once every fragment is known, so this pass runs after all
		// triples are laid out.
		if (isDoPrefixing()) createPrefixes();
		return writeFields();
	}
	
	private String writeFields()
	{
		StringBuffer result = new StringBuffer();
		// Declarations go first because Turtle requires a prefix to be declared before it is used.
		writePrefixes(result);
		Iterator it = m_fields.iterator();
		while(it.hasNext())
		{
			Field field = (Field) it.next();
			result.append(field.getPrefixedString());
		}
		return result.toString();
	}

	private void writePrefixes(StringBuffer answer)
	{
		if (isDoPrefixing())
		{
			List prefixKeys = new ArrayList(m_prefixes.keySet());
			// Keys sort in String order (uppercase before lowercase), so the output does not
			// depend on HashMap order.
			Collections.sort(prefixKeys, new Comparator()
			{
				public int compare(Object first, Object second)
				{
					return ((String) first).compareTo((String) second);
				}
			});
			Iterator it = prefixKeys.iterator();
			while(it.hasNext())
			{
				String key = (String) it.next();
				Prefix prefix = (Prefix) m_prefixes.get(key);
				String value = prefix.getValue();
				answer.append("@prefix ");
				answer.append(key);
				answer.append(": <");
				answer.append(value);
				answer.append(">.\n");
			}
		}
		// xsd is declared even when prefixing is off, because literal datatypes are written as
		// xsd:int and similar.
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
	
	private void writeMultipleTriples(NmxField subject, Collection triples)
	{
		// The subject is written once, then each predicate-object pair on its own indented line
		// ending in a semicolon; Turtle allows the last semicolon before the closing dot.
		addField(subject.toString(), true);
		addField(FIELD_START_SUBJECT);
		List triplesList = new ArrayList(triples);
		// Orders by predicate, then by object among equal predicates, so output order does not
		// depend on the collection's order.
		Collections.sort(triplesList, new Comparator()
		{
			public int compare(Object first, Object second)
			{
				Triple ta = (Triple) first;
				Triple tb = (Triple) second;
				if (ta.getPredicate().equals(tb.getPredicate()))
				{
					return ta.getObject().compareTo(tb.getObject());
				}
				else
				{
					return ta.getPredicate().compareTo(tb.getPredicate());
				}
			}
		});
		Iterator tripleIterator = triplesList.iterator();	
		while(tripleIterator.hasNext())
		{
			Triple triple = (Triple) tripleIterator.next();		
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
		addField(triple.getSubjectField().toString(), true);	
	}

	private void writePredicate(Triple triple)
	{
		addField(triple.getPredicateField().toString(), true);	
	}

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
		// The literal and its datatype or language suffix form one non-URI fragment, so nothing
		// inside it is prefixed; the first matching kind below wins, and a language tag is written
		// only when no typed kind applies.
		StringBuffer result = new StringBuffer();	
		result.append(DOUBLEQUOTE);
		// Backslash is escaped first, so the backslashes added for the others are not doubled.
		result.append(object.toString().replace("\\", "\\\\").replace("\"", "\\\"")
			.replace("\n", "\\n").replace("\r", "\\r"));
		result.append(DOUBLEQUOTE);
		if (object.isBoolean())
		{
			result.append("^^");
			result.append(XSD_PREFIX);
			result.append("boolean");
		}
		else if (object.isNumber())
		{
			writeNumberDatatype(result, object);
		}
		else if (object.isTime())
		{
			result.append("^^");
			result.append("<" + PredefinedTokens.DATATYPE_DATE_TIME + ">");
		}
		else if (object.isPosition())
		{
			result.append("^^");
			result.append("<" + PredefinedTokens.DATATYPE_LOCATION + ">");
		}
		else if (object.getLanguage() != null)
		{
			result.append('@');
			result.append(object.getLanguage());
		}	
		addField(result.toString(), false);
	}

	private void writeNumberDatatype(StringBuffer result, NmxField object)
	{
		result.append("^^");
		result.append(XSD_PREFIX);
		NmxNumber number = (NmxNumber) object;
		// The first true check picks the xsd type name, so an int value gives ^^xsd:int.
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
		// URI fragments are later tokenized and may be prefixed; others print verbatim.
		m_fields.add(new Field(field, isUri));	
	}

	private void addField(Field field)
	{
		m_fields.add(field);	
	}

	private void createPrefixes()
	{
		// Order matters: pruneSingles needs the buckets built by tokenizeFields, and
		// findPopularPrefixes must see only shared buckets.
		tokenizeFields();
		pruneSingles();
		findPopularPrefixes();
	}

	private void findPopularPrefixes()
	{
		// Level 0 runs before level 1, so a URI that occurs whole at least twice is first offered
		// a prefix covering all of it; only fields still unprefixed afterwards are grouped by
		// namespace.
		List lengths = new ArrayList(m_lengths.keySet());
		Collections.sort(lengths, new Comparator()
		{
			public int compare(Object first, Object second)
			{
				return ((Integer) first).compareTo((Integer) second);
			}
		});
		Iterator it = lengths.iterator();
		while(it.hasNext())
		{
			Integer lengthKey = (Integer) it.next();
			Map buckets = (Map) m_lengths.get(lengthKey);
			List bucketKeys = new ArrayList(buckets.keySet());
			// Larger buckets are named first, so when names collide the bigger group keeps the
			// plain name and later ones get a _N suffix.
			Collections.sort(bucketKeys, new Comparator()
			{
				public int compare(Object first, Object second)
				{
					Integer lengthA = new Integer(((List) buckets.get(first)).size());
					Integer lengthB = new Integer(((List) buckets.get(second)).size());
					return lengthB.compareTo(lengthA);
				}
			});
			Iterator itList = bucketKeys.iterator();
			while(itList.hasNext())
			{
				List list = (List) buckets.get(itList.next());
				int count = 0;
				Iterator itField = list.iterator();
				while(itField.hasNext())
				{
					Field field = (Field) itField.next();
					if (!field.hasPrefix()) count++;
				}
				// A bucket needs at least two fields still lacking a prefix; a namespace shared by
				// three fields, two of which got a whole-URI prefix at level 0, is skipped.
				if (count < 2) continue; 
				Prefix prefix = null;
				itField = list.iterator();
				while(itField.hasNext())
				{
					Field field = (Field) itField.next();
					if (field.hasPrefix()) continue;
					if (prefix == null)
					{
						// The prefix is built from the first unprefixed field; every field in the
						// bucket shares its token, so it fits them all. If no name can be derived,
						// the bucket is abandoned and its fields stay as <uri>.
						prefix = addPrefix(lengthKey, field);
						if (prefix == null) break;
					}
					field.setPrefix(prefix);
				}
			}
		}
	}

	private Prefix addPrefix(int length, Field field)
	{
		int index;
		String value;
		// A level 0 prefix covers the whole URI, so the remainder index is the full length and the
		// field prints as key: with nothing after the colon.
		if (length == 0)
		{
			index = field.getString().length();
			value = field.getString();
		}
		else
		{
			index = Math.max(
				field.getString().lastIndexOf(SLASH), 
				field.getString().lastIndexOf(HASH)
			) + 1;
			value = field.getString().substring(0, index);
		}
		String key = createPrefixName(value);
		// A taken name gets a numeric suffix; a null name stays null, since no prefix is stored
		// under a null key.
		if (m_prefixes.containsKey(key)) key = augmentPrefixName(key);
		Prefix prefix = null;
		if (key != null)
		{
			prefix = new Prefix(key, value, index);
			m_prefixes.put(key, prefix);
		}
		return prefix;
	}

	private String augmentPrefixName(String key)
	{
		// Finds the smallest counter from 1 not in use: with dcTerms and dcTerms_1 taken, it
		// returns dcTerms_2.
		int counter = 1;
		while(m_prefixes.containsKey(key + UNDERSCORE + counter)) ++counter;
		return key + "_" + counter;
	}

	private String createPrefixName(String fullName)
	{
		for(int i = 0; i < KNOWN_PREFIXES.length; ++i)
		{
			Matcher matcher = KNOWN_PREFIXES[i].matcher(fullName);
			if (matcher.matches())
			{
				// Text after the namespace means the value is not a bare namespace, such as a
				// whole URI at level 0, so no name is made and later patterns are not tried.
				if (matcher.group(matcher.groupCount()).length() != 0) return null;
				StringBuffer prefix = new StringBuffer();
				// Joins all groups but the last, uppercasing the first letter of each after the
				// first, so a table path ending in /orders/table/ gives ordersTable.
				for(int j = 1; j < matcher.groupCount(); ++j)
				{
					StringBuffer prefixPrefix = new StringBuffer(matcher.group(j));
					if (prefix.length() > 0)
					{
						prefixPrefix.setCharAt(0, Character.toUpperCase(prefixPrefix.charAt(0)));
					}
					prefix.append(prefixPrefix);
				}
				int slashIndex = prefix.indexOf("/");
				while(slashIndex > -1)
				{
					prefix.deleteCharAt(slashIndex);
					prefix.setCharAt(slashIndex, Character.toUpperCase(prefix.charAt(slashIndex)));
					slashIndex = prefix.indexOf("/");
				}
				if (prefix.indexOf(":") > -1) return null;
				return prefix.toString();
			}
		}
		// Values ending in a hash, or not ending in a slash, find no match here and get no name; a
		// segment like host:8080 is rejected by the colon check.
		Matcher matcher = LAST_SLASH_GROUP_PATTERN.matcher(fullName);
		if (matcher.matches())
		{
			String result = matcher.group(1);
			
			// names containing a colon cannot be prefixes
			if (result.indexOf(":") > -1) return null;
			return result;
		}
		return null;
	}

	private void pruneSingles()
	{
		// Drops every bucket still holding a lone Field, since a token seen once cannot be
		// shortened by a prefix; only List buckets of two or more remain, and removal goes through
		// the iterator.
		Iterator it = m_lengths.values().iterator();
		while(it.hasNext())
		{
			Map hashes = (Map) it.next();
			Iterator itHash = hashes.keySet().iterator();
			while(itHash.hasNext())
			{
				Integer hashKey = (Integer) itHash.next();
				Object listOrField = hashes.get(hashKey);
				if (listOrField instanceof Field) itHash.remove();
			}
		}
	}

	private void tokenizeFields()
	{
		Iterator it = m_fields.iterator();
		while(it.hasNext())
		{
			Field field = (Field) it.next();
			if (!field.isUri()) continue;
			tokenizeField(field);
		}
	}

	private void tokenizeField(Field field)
	{
		// Every URI is indexed whole at level 0, so repeats of the same URI meet in one bucket.
		addToken(0, getTokenId(field.getString()), field);
		int i = field.getString().length() - 1;
		while(i >= 0)
		{
			char theChar = field.getString().charAt(i);
			if ((theChar == SLASH) || (theChar == HASH))
			{
				if (i < field.getString().length() - 1)
				{
					String token = field.getString().substring(0, i + 1);
					addToken(1, getTokenId(token), field);	
				}
				break;
			}
			--i;
		}
	}
	
	private int getTokenId(String token)
	{
		Integer id = (Integer) m_tokens.get(token);
		if (id == null)
		{
			// Ids run 1, 2, 3 in first-seen order, and both levels share this table.
			id = new Integer(m_tokens.size() + 1);
			m_tokens.put(token, id);		
		}
		return id.intValue();
	}

	private void addToken(int length, int hash, Field field)
	{
		Integer lengthKey = new Integer(length);
		Map hashes = (Map) m_lengths.get(lengthKey);
		if (hashes == null)
		{
			hashes = new HashMap();
			m_lengths.put(lengthKey, hashes);
		}
		Integer hashKey = new Integer(hash);
		// A lone Field is stored bare and becomes a List only when shared; pruneSingles relies on
		// this Field-versus-List type to find tokens seen once.
		Object listOrField = hashes.get(hashKey);
		if (listOrField == null)
		{
			// store single field without a list
			hashes.put(hashKey, field);
		}
		else if (listOrField instanceof Field)
		{
			// found 2nd field, now store in a list
			List list = new ArrayList();
			list.add(listOrField);
			list.add(field);
			hashes.put(hashKey, list);
		}
		else
		{			
			// 3rd or more field, add to the list
			List list = (List) listOrField;
			list.add(field);
		}
	}
	
	/**
	 * One output fragment. A URI fragment prints as <uri>, or as key:remainder once a Prefix is
	 * set; any other fragment prints verbatim.
	 */
	static class Field
	{
		private static final char COLON = ':';
		private final String m_field;
		private final boolean m_isUri;
		private Prefix m_prefix;
		
		public Field(String field, boolean isUri)
		{
			m_field = field;
			m_isUri = isUri;
		}

		public String getString()
		{
			return m_field;
		}

		public String getPrefixedString()
		{
			if (m_isUri)
			{	
				StringBuffer buffer = new StringBuffer();
				if (m_prefix != null)
				{
					buffer.append(m_prefix.getKey());
					buffer.append(COLON);
					// A level 0 prefix has a remainder index equal to the length, so nothing
					// follows the colon.
					if (m_prefix.getRemainderIndex() < m_field.length())
					{
						buffer.append(m_field.substring(m_prefix.getRemainderIndex()));
					}
				}
				else
				{
					buffer.append('<');
					buffer.append(m_field);
					buffer.append('>');
				}
				return buffer.toString();
			}
			else
			{
				return m_field;
			}
		}

		public boolean isUri()
		{
			return m_isUri;
		}

		public void setPrefix(Prefix prefix)
		{
			m_prefix = prefix;
		}
		
		public boolean hasPrefix()
		{
			return (m_prefix != null);
		}
	}

	/**
	 * A declared namespace: the key is the name before the colon, the value is the text it stands
	 * for, and the remainder index is where a field's local part starts.
	 */
	static class Prefix
	{
		private final String m_key;
		private final String m_value;
		private final int m_remainderIndex;

		public Prefix(String key, String value, int replaceIndex)
		{
			m_key = key;
			m_value = value;
			m_remainderIndex = replaceIndex;
		}

		public String getKey()
		{
			return m_key;
		}
		
		public String getValue()
		{
			return m_value;
		}
		
		public int getRemainderIndex()
		{
			return m_remainderIndex;
		}
	}
}

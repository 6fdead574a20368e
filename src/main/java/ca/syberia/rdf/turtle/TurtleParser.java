/*
 * Turns a Turtle document held in a string into a list of triples in one pass. getNextToken cuts
 * the text into tokens, with special handling for <...> names, quoted literals and # comments, and
 * parse feeds each token to a state machine keyed by m_state. Prefix declarations fill m_prefixes,
 * which later expand prefixed names. The subject and predicate fields persist across ';' and ',',
 * so one statement can yield several triples. Construct the parser, call parse, then read
 * getTriples; errors raised through reportAndThrow also wipe the parser.
 */
package ca.syberia.rdf.turtle;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.TokenConstants;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TurtleParser {

	private static final String SLASH_SLASH = "//";
	private static final String UNDEFINED_PREFIX = "Undefined Prefix";
	private static final String EXPECTED_A_SEMICOLON_A_DOT_OR_A_COMMA = "Expected a semicolon, a dot, or a comma";
	private static final String EXPECTED_A_VALID_OBJECT = "Expected a valid object";
	private static final String EXPECTED_DOT = "Expected dot";
	private static final String OBJECT_MISSING_DELIMITERS = "This object is either missing <> or  \"\" delimiters.";
	private static final String EXPECTED_VALID_URIREF_OR_OBJECT_LITERAL = "Expected object to be a valid URIRef or object literal";
	private static final String EXPECTED_VALID_URIREF_FOR_A_PREDICATE = "Expected valid URIRef for a predicate";
	private static final String EXPECTED_VALID_URIREF_FOR_A_SUBJECT = "Expected valid URIRef for a subject";
	private static final String MISSING_ANGLES = "This token is missing <> delimiters";
	private static final int FIND_PREFIX_LABEL_OR_SUBJECT = 0;
	private static final int FIND_SUBJECT = 1;
	private static final int FIND_PREFIX_NAME = 2;
	private static final int FIND_PREFIX_VALUE = 3;
	private static final int FIND_DOT = 4;
	private static final int FIND_PREDICATE = 5;
	private static final int FIND_OBJECT = 6;
	private static final int FIND_SEMICOLON_DOT_OR_COMMA = 7;

	/**
	 * Any char whose code is at most that of the space, including tab, CR and LF, counts as
	 * whitespace for the tokenizer.
	 */
	private static final char MAXWHITESPACE = ' ';
	static final char NEWLINE = '\n';
	static final char COMMA = ',';
	static final char DOT = '.';
	static final char SEMICOLON = ';';
	static final char COLON = ':';
	static final char DOUBLEQUOTE = '\"';
	static final char COMMENT = '#';
	public static final char OPEN_URIREF = '<';
	public static final char CLOSE_URIREF = '>';

	static final char SEPARATOR_LANGUAGE = '@';
	static final String SEPARATOR_DATATYPE = "^^";
	static final char PREFIX_CHAR = '@';
	static final String PREFIX = "@prefix";

	private NmxField m_object;
	private NmxField m_predicate;
	/**
	 * Maps a prefix label, the text before its colon, to the IRI text it stands for, stored as the
	 * value token was read.
	 */
	private final Map<String, String> m_prefixes = new HashMap<String, String>();

	private String m_prefixName;
	private int m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
	private NmxField m_subject;
	private final List<Triple> m_triples = new ArrayList<Triple>();
	private String m_ttlDoc = "";
	/**
	 * Start of the next token to read, already past any whitespace; -1 once only whitespace
	 * remains.
	 */
	private int m_beginTokenIndex = 0;
	/**
	 * Exclusive end of the current token; -1 when a trailing comment has no newline, which ends
	 * tokenizing.
	 */
	private int m_endTokenIndex = 0;
	private int m_documentLength = 0;
	/**
	 * True when the current token came from <...>; its brackets are already stripped, and it skips
	 * prefix expansion and the bad-URI check.
	 */
	private boolean m_tokenWrappedInAngleBrackets = false;
	private String m_currentToken;

	/**
	 * Counts only newlines skipped between tokens, so the first line reports as 0 and newlines
	 * inside literals or <...> are not counted.
	 */
	private int m_currentLineNumber = 0;
	private final NmxField m_base;

	public TurtleParser(String ttlDoc) {
		this(ttlDoc, null);
	}

	public TurtleParser(String ttlDoc, NmxField base) {
		setTurtleDocument(ttlDoc);
		m_base = base;
	}

	private void setTurtleDocument(String ttlDoc) {
		m_ttlDoc = ttlDoc;
		m_documentLength = ttlDoc.length();
	}

	/**
	 * An index at or beyond the number of parsed triples gives null instead of an exception.
	 */
	public Triple getTriple(int index) {
		if (index < m_triples.size()) {
			return m_triples.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Returns the parser's own list, not a copy, so a later clear() or failed parse empties what
	 * the caller holds.
	 */
	public List<Triple> getTriples() {
		return m_triples;
	}

	/**
	 * Resets prefixes, triples, state, subject and token cursor so nothing from an aborted parse
	 * is kept.
	 */
	public void clear() {
		m_prefixes.clear();
		m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
		m_beginTokenIndex = 0;
		m_endTokenIndex = 0;
		m_triples.clear();
		m_ttlDoc = "";
		m_subject = null;
	}

	/**
	 * Builds a message such as "Expected dot but found-->ex:a<-- instead.  (line:3)", clears the
	 * parser, then throws. It never returns normally, so statements after a call are not reached.
	 */
	public void reportAndThrow(String whatWasExpected, String additionalInfo)
			throws TurtleException {

		// Build Message
		StringBuilder message = new StringBuilder(whatWasExpected);
		message.append(" but found-->");
		message.append(m_currentToken);
		message.append("<-- instead.  ");
		if (additionalInfo != null) {
			message.append(additionalInfo);
		}
		message.append("(line:");
		message.append(m_currentLineNumber);
		message.append(")");

		clear();

		throw new TurtleException(message.toString());

	}

	public void reportAndThrow(String whatWasExpected) throws TurtleException {
		reportAndThrow(whatWasExpected, null);
	}

	/**
	 * For input such as <s> <p> <o1>, <o2> ; <q> "v" . this yields three triples, all sharing
	 * subject s.
	 */
	public void parse() throws TurtleException {
		getNextToken();
		while (m_currentToken != null) {

			// Zero-length tokens and # comment tokens are skipped without changing state.
			if (m_currentToken.length() > 0 && m_currentToken.charAt(0) != COMMENT) {
				switch (m_state) {
				case FIND_PREFIX_LABEL_OR_SUBJECT:
					if (m_currentToken.equals(PREFIX)) {
						m_state = FIND_PREFIX_NAME;
						break;
					}
					// Not a prefix declaration: treat the token as a subject
				case FIND_SUBJECT:
					parseSubject();
					break;

				case FIND_PREFIX_NAME:
					// Expects a token like "ex:" and keeps the text before the colon.
					if (m_currentToken.indexOf(COLON) < 0) {
						reportAndThrow("Expected a prefix name ending in a colon");
					}
					m_prefixName = m_currentToken.substring(0, m_currentToken
							.indexOf(COLON));
					m_state = FIND_PREFIX_VALUE;
					break;

				case FIND_PREFIX_VALUE:
					m_prefixes.put(m_prefixName, m_currentToken);
					m_state = FIND_DOT;
					break;

				case FIND_DOT:
					// Only a standalone '.' token is accepted here; <...>. still works because the
					// tokenizer splits right after '>'.
					if (m_currentToken.length() == 1
							&& m_currentToken.charAt(0) == DOT) {
						m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
					} else {
						reportAndThrow(EXPECTED_DOT);
					}
					break;

				case FIND_PREDICATE:
					parsePredicate();
					break;

				case FIND_OBJECT:
					parseObject();
					break;

				case FIND_SEMICOLON_DOT_OR_COMMA:
					// Only the first character of the token decides the next state.
					setNextStateForSemicolonDotOrComma(m_currentToken
							.charAt(0));
					break;

				default:
					break;
				}

				// Stops once the cursor has run past the last token.
				if (m_beginTokenIndex < 0 || m_endTokenIndex < 0) {
					break;
				}
			}
			getNextToken();
		}
		
	}

	private void setNextStateForSemicolonDotOrComma(char c) throws TurtleException {
		// ',' keeps subject and predicate for another object, ';' keeps the subject for a new
		// predicate, and '.' ends the statement.
		if (c == DOT) {
			m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
		} else if (c == SEMICOLON) {
			m_state = FIND_PREDICATE;
		} else if (c == COMMA) {
			m_state = FIND_OBJECT;
		} else {
			reportAndThrow(EXPECTED_A_SEMICOLON_A_DOT_OR_A_COMMA);
		}
	}

	private void parseSubject() throws TurtleException {
		m_subject = replacePrefixAndCheckErrors(false);
		m_state = FIND_PREDICATE;
	}

	private void parsePredicate() throws TurtleException {
		// A '.' where a predicate is expected closes a statement whose last object was followed by
		// ';', as in <s> <p> <o> ; .
		if (m_currentToken.length() == 1 && m_currentToken.charAt(0) == DOT) {
			m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
		} else {
			m_predicate = replacePrefixAndCheckErrors(false);
			m_state = FIND_OBJECT;
		}
	}

	private void parseObject() throws TurtleException {
		boolean isLiteral = true;
		if (m_currentToken.charAt(0) == DOUBLEQUOTE) {
			// Literal
			int endQuote = m_currentToken.lastIndexOf(DOUBLEQUOTE);
			// lastIndexOf finds the closing quote even when a suffix like @en follows it; a result
			// of 0 means only the opening quote is present.
			if (endQuote < 1) {
				reportAndThrow("Missing Close Double Quote");
			}
			String string = m_currentToken.substring(1, endQuote);
			if (string.length() == 0) {
				m_object = TokenConstants.BLANK_TOKEN;
			} else {
				m_object = loadLiteralObject(string);
			}
		} else {
			// ResourceField
			m_object = replacePrefixAndCheckErrors(true);
			isLiteral = false;
		}

		// A null object comes from a resource whose text is empty, such as <.>, which is left with
		// nothing once its trailing dot is removed.
		if (m_subject != null && m_predicate != null && m_object != null) {
			Triple triple = loadTriple(isLiteral);
			m_triples.add(triple);
			// Punctuation glued to the object, as in ex:o; , sets the next state right away, so no
			// separate separator token is expected.
			if (endsWithSemicolonDotOrComma(m_currentToken)) {
				setNextStateForSemicolonDotOrComma(m_currentToken.charAt(m_currentToken.length() - 1));
			} else {
				m_state = FIND_SEMICOLON_DOT_OR_COMMA;
			}
		} else {
			reportAndThrow(EXPECTED_A_VALID_OBJECT);
		}
	}

	private Triple loadTriple(boolean isLiteral) {

		// Create Triple
		if (m_base == null) {
			return TripleFactory.triple(m_subject, m_predicate, m_object,
					isLiteral);
		} else {
			return TripleFactory.prefixed(m_base, m_subject, m_predicate,
					m_object, isLiteral);
		}

	}

	private NmxField loadLiteralObject(String literalText) throws TurtleException {

		// Unescape characters
		String string = unescapeLiteralString(literalText);

		String token = m_currentToken;
		// Markers are looked for after the closing quote, so an '@' or "^^" in the text is kept.
		int endQuote = token.lastIndexOf(DOUBLEQUOTE);
		int separatorIndex = token.indexOf(SEPARATOR_DATATYPE, endQuote);

		String lang = null;
		String datatype = null;
		// For "5"^^xsd:int the closing quote is at 2 and ^^ is found at 3. Because the search
		// starts at the closing quote, which is at index 1 or later, a value below 1 means there
		// is no datatype.
		if (separatorIndex < 1) {
			separatorIndex = token.indexOf(SEPARATOR_LANGUAGE, endQuote);

			if (separatorIndex > 0) {
				// For "chat"@fr this gives the language fr with the string datatype.
				lang = parseLanguage(token, separatorIndex);

				// Default datatype for a language-tagged literal is string
				datatype = "http://www.w3.org/2001/XMLSchema#string";
			}
		} else {
			// Datatype
			datatype = parseDatatype(token, separatorIndex);
			// A datatype written as xsd:x@en is split into the datatype xsd:x and the language en.
			separatorIndex = datatype.indexOf(SEPARATOR_LANGUAGE);
			if (separatorIndex > 0) {
				lang = parseLanguage(datatype, separatorIndex);
				datatype = datatype.substring(0, separatorIndex);
			}
		}

		if (datatype != null) {
			datatype = replacePrefix(datatype);
		}

		NmxField nmxField = null;
		try {
			nmxField = NmxFieldFactory.load(string, datatype, lang, true);
		} catch (NumberFormatException e) {
			throw new TurtleException("Invalid number: " + string + " as datatype " + datatype, e);
		}
		return nmxField;
	}

	/**
	 * Replaces the escapes \> \" \\ \t \n \r. Any other escape is kept as it is. A trailing lone
	 * backslash is kept.
	 */
	protected static String unescapeLiteralString(String string) {

		StringBuilder result = new StringBuilder(string);
		int slashIndex = 0;

		// Find sequence
		while ((slashIndex = result.indexOf("\\", slashIndex)) > -1) {
			// Ignore if last character
			if (slashIndex == result.length() - 1)
				break;

			char replacement = 0;

			switch (result.charAt(slashIndex + 1)) {
			case '>':
				replacement = '>';
				break;
			case '\"':
				replacement = '\"';
				break;
			case '\\':
				replacement = '\\';
				break;
			case 't':
				replacement = '\t';
				break;
			case 'n':
				replacement = '\n';
				break;
			case 'r':
				replacement = '\r';
				break;
			default:
				// An unknown escape keeps its backslash, and the search resumes at the character
				// after it.
				slashIndex++;
				break;
			}

			// None of the replacements is char 0, so 0 means none was chosen.
			if (replacement > 0) {
				result = new StringBuilder(result.substring(0, slashIndex) + replacement
						+ result.substring(slashIndex + 2));
				// Stepping past the inserted character stops a decoded backslash from starting a
				// new escape. The characters a, backslash, backslash, n become a, backslash, n,
				// not a followed by a newline.
				slashIndex++;
			}

		}
		return result.toString();
	}

	private String parseLanguage(String token, int separatorIndex) {
		String lang;
		if (endsWithSemicolonDotOrComma(token)) {
			lang = token.substring(separatorIndex + 1, token.length() - 1);
		} else {
			lang = token.substring(separatorIndex + 1);
		}
		return lang;
	}

	private String parseDatatype(String token, int separatorIndex) {
		String datatype;
		if (endsWithSemicolonDotOrComma(token)) {
			datatype = token.substring(separatorIndex
					+ SEPARATOR_DATATYPE.length(), token.length() - 1);
		} else {
			datatype = token.substring(
					separatorIndex + SEPARATOR_DATATYPE.length()).trim();
		}
		return datatype;
	}

	/**
	 * Returns the index of the first char above the space, or -1 if only whitespace remains, and
	 * adds each newline passed to the line counter.
	 */
	protected int findNextNonWhiteSpace(int fromIndex) {
		int nextNonWhiteSpace = fromIndex;

		for (; nextNonWhiteSpace < m_documentLength; nextNonWhiteSpace++) {

			char c = m_ttlDoc.charAt(nextNonWhiteSpace);
			if (c <= MAXWHITESPACE) {
				if (c == NEWLINE) {
					m_currentLineNumber++;
				}

			} else {
				break;
			}

		}

		if (nextNonWhiteSpace == m_documentLength) {
			return -1;
		} else {
			return nextNonWhiteSpace;
		}
	}

	/**
	 * Unlike findNextNonWhiteSpace, this returns the document length, never -1, when the token
	 * runs to the end.
	 */
	protected int findNextWhiteSpace(int fromIndex) {
		int nextWhiteSpace = fromIndex;

		for (; nextWhiteSpace < m_documentLength; nextWhiteSpace++) {

			char c = m_ttlDoc.charAt(nextWhiteSpace);
			if (c > MAXWHITESPACE) {

			} else {
				break;
			}
		}

		return nextWhiteSpace;
	}

	/**
	 * Reads the token at m_beginTokenIndex into m_currentToken, sets m_endTokenIndex, and moves
	 * m_beginTokenIndex to the start of the following token. A null token means the document is
	 * used up.
	 */
	private void getNextToken() throws TurtleException {
		int startNextToken = -1;
		m_currentToken = null;
		m_tokenWrappedInAngleBrackets = false;
		if (m_beginTokenIndex >= m_documentLength || m_beginTokenIndex == -1 || m_endTokenIndex == -1) {
			return;
		}

		switch (m_ttlDoc.charAt(m_beginTokenIndex)) {

		case OPEN_URIREF:
			// The token excludes both brackets, and the next token starts right after '>', so <a>;
			// splits into a and ;.
			m_beginTokenIndex++;
			// Find Close URIREF
			m_endTokenIndex = m_ttlDoc.indexOf(CLOSE_URIREF, m_beginTokenIndex);
			if (m_endTokenIndex < 0) {
				reportAndThrow("Expected closing > for < starting at char: "
						+ m_beginTokenIndex);
			}
			startNextToken = m_endTokenIndex + 1;
			m_tokenWrappedInAngleBrackets = true;

			break;
		case DOUBLEQUOTE:

			int endOfLine = m_ttlDoc.indexOf(NEWLINE, m_beginTokenIndex);
			if (endOfLine < 0) {
				endOfLine = m_ttlDoc.length();
				if (endOfLine < 0) {
					reportAndThrow("Could not complete parsing");
				}
			}
			m_endTokenIndex = getEndIndexForLiteral(m_beginTokenIndex, m_ttlDoc);
			startNextToken = m_endTokenIndex;
			break;
		case COMMENT:
			// startNextToken keeps the newline index while m_endTokenIndex moves past it. The
			// comment token therefore includes its newline, and the newline is still counted by
			// the whitespace skip. Without a newline the index stays -1 and tokenizing stops.
			m_endTokenIndex = m_ttlDoc.indexOf(NEWLINE, m_beginTokenIndex);
			if (m_endTokenIndex > -1) {
				startNextToken = m_endTokenIndex++;
			}
			break;
		default:
			m_endTokenIndex = findNextWhiteSpace(m_beginTokenIndex);
			startNextToken = m_endTokenIndex;
		}

		if (m_endTokenIndex == -1) {
			return;
		}

		// Find Token
		if (m_tokenWrappedInAngleBrackets && m_beginTokenIndex == m_endTokenIndex) {
			m_currentToken = " ";
		} else {
			m_currentToken = m_ttlDoc.substring(m_beginTokenIndex, m_endTokenIndex);
		}

		// Find next token
		m_beginTokenIndex = findNextNonWhiteSpace(startNextToken);

	}

	/**
	 * Returns the exclusive end of a quoted literal token. The searches begin at the closing
	 * quote, so spaces or dots inside the quotes never cut it: in "a b" , the closing quote is at
	 * 4 and the space at 5 ends the token.
	 */
	private int getEndIndexForLiteral(int beginIndex, String ttlDoc) throws TurtleException {

		// Find next unescaped double quote
		int doubleQuoteIndex = getNextUnescapedDoubleQuote(ttlDoc, beginIndex);

		if (doubleQuoteIndex < 0) {
			reportAndThrow("Could not find closing double quote starting at char: "
					+ m_beginTokenIndex);
		}

		// Find the next new line
		int endOfLine = ttlDoc.indexOf(NEWLINE, doubleQuoteIndex);
		if (endOfLine < 0) {
			// Raw data is missing newline
			endOfLine = ttlDoc.length();
		}

		// Check For Datatype
		int i = doubleQuoteIndex + 1;
		// A ^^<...> datatype that closes on the same line ends the token just after '>'.
		if (ttlDoc.startsWith(SEPARATOR_DATATYPE + OPEN_URIREF, i)) {
			// Check for URIRef
			i = ttlDoc.indexOf(OPEN_URIREF, i);
			if (i > -1 && i < endOfLine) {
				i = m_ttlDoc.indexOf(CLOSE_URIREF, i);
				if (i > -1 && i < endOfLine) {
					return i + 1;
				}
			}
		}

		// The nearest comma, semicolon, dot or space ends the literal
		int lineEnd = endOfLine;
		i = ttlDoc.indexOf(COMMA, doubleQuoteIndex);
		if (i > -1 && i < endOfLine) {
			endOfLine = i;
		}
		i = ttlDoc.indexOf(SEMICOLON, doubleQuoteIndex);
		if (i > -1 && i < endOfLine) {
			endOfLine = i;
		}
		i = ttlDoc.indexOf(DOT, doubleQuoteIndex);
		if (i > -1 && i < endOfLine) {
			endOfLine = i;
		}
		i = ttlDoc.indexOf(MAXWHITESPACE, doubleQuoteIndex);
		if (i > -1 && i < endOfLine) {
			endOfLine = i;
		}

		// If nothing ends the literal before the line end, the token stops just after the closing
		// quote.
		return endOfLine < lineEnd ? endOfLine : doubleQuoteIndex+1;
	}

	private int getNextUnescapedDoubleQuote(String string, int beginIndex) {
		// The search starts one past beginIndex to step over the opening quote.
		int index = string.indexOf(DOUBLEQUOTE, beginIndex + 1);
		// A quote after an odd number of backslashes is escaped, so \\" ends the literal.
		while (index > 1 && isEscaped(string, index)) {
			// Escaped character - find next
			index = string.indexOf(DOUBLEQUOTE, index + 1);
		}
		return index;
	}

	private static boolean isEscaped(String string, int index) {
		int start = index;
		while (string.charAt(start - 1) == '\\') {
			start--;
		}
		return (index - start) % 2 == 1;
	}

	private String replacePrefix(String string) throws TurtleException {

		String answer = string;

		int index = string.indexOf(COLON);

		if (index == -1
				|| (string.length() >= index + 3 && string.substring(
						index + 1, index + 3).equals(SLASH_SLASH))) {

		} else {

			String prefix = string.substring(0, index);
			String prefixValue = m_prefixes.get(prefix);
			if (prefixValue != null) {
				answer = prefixValue + string.substring(index + 1);
			} else {
				reportAndThrow(UNDEFINED_PREFIX, prefix);
				answer = string.substring(index + 1);
			}

		}

		return answer;

	}

	private NmxField replacePrefixAndCheckErrors(boolean removeEndPunctuation)
			throws TurtleException {
		String answer = m_currentToken;

		boolean isPrefix = false;
		int index = m_currentToken.indexOf(COLON);
		// A name in <> is a whole URI, whatever its scheme.
		if (index == -1 || m_tokenWrappedInAngleBrackets
				|| (m_currentToken.length() >= index + 3 && m_currentToken
						.substring(index + 1, index + 3).equals(SLASH_SLASH))) {

		} else {
			isPrefix = true;
			String prefix = m_currentToken.substring(0, index);
			String prefValue = m_prefixes.get(prefix);
			if (prefValue != null) {
				answer = prefValue + m_currentToken.substring(index + 1);
			} else {
				reportAndThrow(UNDEFINED_PREFIX, prefix);
				answer = m_currentToken.substring(index + 1);
			}
		}

		if (!m_tokenWrappedInAngleBrackets && !isPrefix) {
			reportBadUriRef();
		}

		if (removeEndPunctuation) {
			answer = removeEndPunctuation(answer);
		}

		if (answer == null || answer.length() <= 0) {

			return null;
		}

		return NmxFieldFactory.loadResource(answer.trim());
	}

	private String removeEndPunctuation(String answer) {
		if (endsWithSemicolonDotOrComma(answer)) {
			// remove trailing punctuation
			return answer.substring(0, answer.length() - 1);
		} else {

			return answer;
		}
	}

	private boolean endsWithSemicolonDotOrComma(String answer) {
		// Reads the last character directly, so the string must not be empty.
		char lastChar = answer.charAt(answer.length() - 1);
		return lastChar == SEMICOLON || lastChar == DOT || lastChar == COMMA;
	}

	private void reportBadUriRef() throws TurtleException {

		String errorMessage = null;
		String additionalInfo = null;
		// Picks the message pair for the state being parsed: object, subject (state 0 or 1) or
		// predicate.
		if (m_state == FIND_OBJECT) {
			errorMessage = EXPECTED_VALID_URIREF_OR_OBJECT_LITERAL;
			additionalInfo = OBJECT_MISSING_DELIMITERS;
		} else if (m_state == FIND_SUBJECT
				|| m_state == FIND_PREFIX_LABEL_OR_SUBJECT) {
			errorMessage = EXPECTED_VALID_URIREF_FOR_A_SUBJECT;
			additionalInfo = MISSING_ANGLES;
		} else if (m_state == FIND_PREDICATE) {
			errorMessage = EXPECTED_VALID_URIREF_FOR_A_PREDICATE;
			additionalInfo = MISSING_ANGLES;
		}
		reportAndThrow(errorMessage, additionalInfo);
	}

}

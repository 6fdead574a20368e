/*
 * Parses Turtle-style RDF text into a list of Triple objects in a single forward pass.
 * getNextToken cuts the document into tokens: angle-bracketed IRIs without their brackets, quoted
 * literals with any suffix, comments, or whitespace-separated words. parse feeds each token to a
 * state machine held in m_state, which records @prefix mappings and builds a triple whenever an
 * object completes a subject and predicate. Subject and predicate persist across tokens so ';' and
 * ',' can reuse them. Every error goes through reportError, which resets the parser state and
 * throws TurtleException.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.TokenConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TurtleParser
	{
        /**
         * Message texts passed to reportError, which appends the offending token and the line
         * number to each.
         */
        private static final String EXPECTED_A_SEMICOLON_A_DOT_OR_A_COMMA = "Expected a semicolon, a dot, or a comma";
        private static final String EXPECTED_A_VALID_OBJECT = "Expected a valid object";
        private static final String EXPECTED_DOT = "Expected dot";
        private static final String OBJECT_MISSING_DELIMITERS = "This object is either missing <> or  \"\" delimiters.";
        private static final String EXPECTED_VALID_URIREF_OR_OBJECT_LITERAL = "Expected object to be a valid URIRef or object literal";
        private static final String EXPECTED_VALID_URIREF_FOR_A_PREDICATE = "Expected valid URIRef for a predicate";
        private static final String EXPECTED_VALID_URIREF_FOR_A_SUBJECT = "Expected valid URIRef for a subject";
        private static final String MISSING_ANGLES = "This token is missing <> delimiters";
        
        // parse states
        static private final int FIND_PREFIX_LABEL_OR_SUBJECT = 0;
        static private final int FIND_SUBJECT = 1;
        static private final int FIND_PREFIX_NAME = 2;
        static private final int FIND_PREFIX_VALUE = 3;
		static private final int FIND_DOT = 4;
		static private final int FIND_PREDICATE = 5;
		static private final int FIND_OBJECT = 6;
		static private final int FIND_SEMICOLON_DOT_OR_COMMA = 7;
        /**
         * Any character with a code at or below this (the space and every control character)
         * counts as whitespace when splitting tokens.
         */
        static private final char MAXWHITESPACE = (char) 32;

        static final char NEWLINE = (char) 10;
		static final char COMMA = (char) 44;
		static final char DOT = (char) 46;
		static final char SEMICOLON = (char) 59;
        static final char COLON = (char) 58;
        static final char DOUBLEQUOTE = (char) 34;
        static final char COMMENT = (char) 35;
        public static final char OPEN_URIREF = '<';
        public static final char CLOSE_URIREF = '>';
		static final char SEPARATOR_LANGUAGE = '@';
		static final String SEPARATOR_DATATYPE = "^^";
		static final String PREFIX = "@prefix";

        /**
         * The latest subject, predicate and object persist between tokens, so after ';' the
         * subject is reused and after ',' both subject and predicate are reused.
         */
        private NmxField m_object;
		private NmxField m_predicate;
		private final HashMap m_prefixes = new HashMap();
		private String m_prefixName;
		private int m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
		private NmxField m_subject;
		private final List m_triples = new ArrayList();
		private String m_ttlDoc = "";
		/**
		 * Start of the next token and exclusive end of the current one; either becomes -1 once the
		 * scan runs past the document end, which stops parse.
		 */
		private int m_beginTokenIndex = 0;
		private int m_endTokenIndex = 0;
		private int m_documentLength = 0;
        /**
         * Set by getNextToken for the current token only, and reset before each token: whether it
         * began with a double quote, and whether it was written inside <>.
         */
        private boolean m_tokenIsLiteral = false;
        private boolean m_tokenWrappedInAngleBrackets = false;
		private String m_currentToken;
		/**
		 * Counts the newlines skipped between tokens, starting at 0; newlines inside literals or
		 * <> are not counted. It is reported in error messages.
		 */
		private int m_currentLineNumber = 0;
		/**
		 * Optional base field; when set, every triple is built through TripleFactory.prefixed with
		 * it.
		 */
		private final NmxField m_base;

		public TurtleParser(String ttlDoc)
		{
			this(ttlDoc, null);
		}
		
		public TurtleParser(String ttlDoc, String base)
		{
			setTurtleDocument(ttlDoc);
			if(base==null)
			{
				m_base = null;
			}
			else
			{
				m_base = NmxFieldFactory.load(base);
			}
		}
		
		private void setTurtleDocument(String ttlDoc)
		{
			m_ttlDoc = ttlDoc;
			m_documentLength = ttlDoc.length();
		}

		/**
		 * Returns null for an index at or past the end of the list.
		 */
		public Triple getTriple(int index)
		{
			if (index < m_triples.size())
			{
				return (Triple) m_triples.get(index);
			}
			return null;
		}
		
		/**
		 * Returns the parser's own list rather than a copy, so a later clear() or reportError
		 * empties a list the caller already holds.
		 */
		public List getTriples()
		{
			return m_triples;
		}

		/**
		 * Resets to an empty document, so getNextToken yields no more tokens; prefix mappings and
		 * triples are discarded.
		 */
		public void clear()
		{
			m_prefixes.clear();
			m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
			m_beginTokenIndex = 0;
			m_endTokenIndex = 0;
			m_triples.clear();
			setTurtleDocument("");
			m_currentLineNumber = 0;
			m_subject = null;
		}

		/**
		 * Builds a message such as "Expected dot but found-->x<-- instead.  (line:3)", with
		 * additionalInfo placed before the line part, then clears all state and always throws, so
		 * no code after a call to it runs.
		 */
		public void reportError(String whatWasExpected, String additionalInfo)
			throws TurtleException
		{
            StringBuffer message = new StringBuffer(whatWasExpected);
				message.append(" but found-->");
                message.append(m_currentToken);
				message.append("<-- instead.  ");
                 if(additionalInfo!=null) 
                    message.append(additionalInfo);
                message.append("(line:");
				message.append(m_currentLineNumber);
				message.append(")");
			clear();
			throw new TurtleException(message.toString());
		}


		public void reportError(String whatWasExpected)
			throws TurtleException
		{
			reportError(whatWasExpected, null);
		}

		public void parse() throws TurtleException
		{
			getNextToken();
			while (m_currentToken != null)
			{
				if (m_currentToken.length() > 0
					&& m_currentToken.charAt(0) != TurtleParser.COMMENT)
				{
					switch (m_state)
					{
						case FIND_PREFIX_LABEL_OR_SUBJECT : {
							if (m_currentToken.equals(PREFIX))
							{
								m_state = FIND_PREFIX_NAME;
								break;
							}
							// fall through to FIND_SUBJECT
						}
						case FIND_SUBJECT : {
							parseSubject();
                            break;
						}
						case FIND_PREFIX_NAME : {
							// Keeps the text before the first colon, so the token "ex:" gives the
							// label "ex".
							m_prefixName = m_currentToken.substring(0,m_currentToken.indexOf(COLON));
							m_state = FIND_PREFIX_VALUE;
							break;
						}
						case FIND_PREFIX_VALUE : {
							// A later @prefix with the same label replaces the earlier mapping.
							m_prefixes.put(m_prefixName, m_currentToken);
							m_state = FIND_DOT;
							break;
						}
						case FIND_DOT : {
							if (m_currentToken.length() == 1 && m_currentToken.charAt(0) == DOT)
								m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
							else
								reportError(EXPECTED_DOT);
							break;
						}
						case FIND_PREDICATE : {
                            parsePredicate();
                            break;
                        }
						case FIND_OBJECT : {
							parseObject();
                            break;
                        }
						case FIND_SEMICOLON_DOT_OR_COMMA : {
                            // Only the token's first character chooses the next state.
                            setNextStateForSemicolonDotOrComma(m_currentToken.charAt(0));
							break;
						}
					}

					// A negative index means the scan has reached the document end, so no further
					// token can follow.
					if (m_beginTokenIndex < 0 || m_endTokenIndex < 0)
						break;
				}
				getNextToken();
			}
		}

        /**
         * '.' ends the statement; ';' keeps the subject and expects a new predicate; ',' keeps
         * subject and predicate and expects another object. Anything else is an error.
         */
        private void setNextStateForSemicolonDotOrComma(char c) throws TurtleException {
            if (c == DOT)
            	m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
            else if (c == SEMICOLON)
            	m_state = FIND_PREDICATE;
            else if (c == COMMA)
            	m_state = FIND_OBJECT;
            else
            	reportError(EXPECTED_A_SEMICOLON_A_DOT_OR_A_COMMA);	
        }

        /**
         * The subject must be bracketed or a defined prefixed name; end punctuation is not
         * stripped here.
         */
        private void parseSubject() throws TurtleException {
            m_subject = replacePrefixAndCheckErrors(false);
            m_state = FIND_PREDICATE;
        }

        private void parsePredicate() throws TurtleException {
            // A lone '.' here ends the statement without a predicate, as in "ex:a ex:p ex:o ; ."
            // after its ';'.
            if (m_currentToken.length() == 1 && m_currentToken.charAt(0) == DOT){
                m_state = FIND_PREFIX_LABEL_OR_SUBJECT;
            }else
            {
                m_predicate = replacePrefixAndCheckErrors(false);
                m_state = FIND_OBJECT;
            }
        }

        /**
         * Builds the object from a quoted literal or an IRI token and adds a triple with the
         * current subject and predicate. It then picks the next state from a trailing ',', ';' or
         * '.' on the token, or else waits for one.
         */
        private void parseObject() throws TurtleException {
            if (m_currentToken.charAt(0) == DOUBLEQUOTE)
            {
            		int endQuote = m_currentToken.lastIndexOf(DOUBLEQUOTE);
            		// lastIndexOf returns 0 when the only quote is the opening one, so a value
            		// below 1 means there is no closing quote.
            		if (endQuote < 1)
            			reportError("Missing Close Double Quote");
            		String string = m_currentToken.substring(1, endQuote);
                    if(string.length()==0)
            			m_object = TokenConstants.BLANK_TOKEN;
                    else
            			m_object = loadLiteralObject(string);
            }else
            {
                m_object = replacePrefixAndCheckErrors(true);
            }
            if(m_subject!=null && m_predicate!=null && m_object!=null){
                Triple triple = loadTriple();
                m_triples.add(triple);
            }else
            {
                reportError(EXPECTED_A_VALID_OBJECT);
            }
            
            // A prefixed-name object such as "ex:o;" carries its punctuation; the value above had
            // it stripped, and here it sets the state directly.
            if(endsWithSemicolonDotOrComma(m_currentToken))
            {
                setNextStateForSemicolonDotOrComma(m_currentToken.charAt(m_currentToken.length()-1));
            }else
            {
                m_state = FIND_SEMICOLON_DOT_OR_COMMA;
            }
        }

        private Triple loadTriple() {
            if(m_base==null)
            {
                return new Triple(m_subject, m_predicate, m_object, m_tokenIsLiteral);
            }
            return TripleFactory.prefixed(m_base,m_subject, m_predicate, m_object, m_tokenIsLiteral);
        }

        private NmxField loadLiteralObject(String string) throws TurtleException {
            String token = m_currentToken;
            // A "^^" index below 1 counts as no datatype, because a valid literal must have a
            // quote before it. A language tag alone gets the xsd string datatype. Both are sought
            // from the closing quote on, so the literal's own text holds neither.
            int endQuote = token.lastIndexOf(DOUBLEQUOTE);
            int separatorIndex = token.indexOf(SEPARATOR_DATATYPE, endQuote);
            String lang = null;
            String datatype = null;
			if(separatorIndex<1)
			{
				separatorIndex = token.indexOf(SEPARATOR_LANGUAGE, endQuote);
				if(separatorIndex >0)
				{
					lang = parseLanguage(token, separatorIndex);
					datatype = "http://www.w3.org/2001/XMLSchema#string";
				}
			}else
			{
				// For "\"5\"^^xsd:int" the datatype is "xsd:int", which replacePrefix expands
				// later. An '@' inside it splits off a language, so "^^xsd:string@en" gives lang
				// "en" and datatype "xsd:string".
				datatype = parseDatatype(token,separatorIndex);
				separatorIndex = datatype.indexOf(SEPARATOR_LANGUAGE);
				if(separatorIndex >0)
				{
					lang = parseLanguage(datatype, separatorIndex);
					datatype = datatype.substring(0,separatorIndex);
				}
			}
			if(datatype!=null)
				datatype = replacePrefix(datatype);
			try{
				return NmxFieldFactory.load(string, datatype, lang);
			}catch (NumberFormatException e) {
				throw new TurtleException("Invalid number: "+string+" as datatype "+datatype);
			}
        }

		private String parseLanguage(String token, int separatorIndex) {
			String lang;
			if(endsWithSemicolonDotOrComma(token))
			{
				lang = token.substring(separatorIndex+1, token.length()-1);
			}else{
				lang = token.substring(separatorIndex+1);
			}
			return lang;
		}

		/**
		 * Takes the text after "^^"; a trailing punctuation mark is dropped, otherwise surrounding
		 * whitespace is trimmed.
		 */
		private String parseDatatype(String token, int separatorIndex) {
			String datatype;
			if(endsWithSemicolonDotOrComma(token))
			{
			   datatype = token.substring(separatorIndex+SEPARATOR_DATATYPE.length(),token.length()-1);
			}else
			{
			   datatype = token.substring(separatorIndex+SEPARATOR_DATATYPE.length()).trim();
			}
			return datatype;
		}

		/**
		 * Advances past whitespace, counting each newline passed into m_currentLineNumber; returns
		 * -1 when only whitespace remains to the end.
		 */
		protected int findNextNonWhiteSpace(int fromIndex)
		{
			int nextNonWhiteSpace = fromIndex;
			while(nextNonWhiteSpace < m_documentLength)
			{
				char currentChar = m_ttlDoc.charAt(nextNonWhiteSpace);
				if(currentChar > MAXWHITESPACE)
				{
					break;
				}else if (currentChar == NEWLINE)
				{
					m_currentLineNumber++;
				}
				nextNonWhiteSpace++;
			}
			if (nextNonWhiteSpace == m_documentLength)
				return -1;
			return nextNonWhiteSpace;
		}
		
		/**
		 * Returns -1 when no whitespace follows, so a final word token with no whitespace after it
		 * is never produced by getNextToken.
		 */
		protected int findNextWhiteSpace(int fromIndex)
		{
			int nextWhiteSpace = fromIndex;
			while(nextWhiteSpace < m_documentLength)
			{
				if( m_ttlDoc.charAt(nextWhiteSpace) <= MAXWHITESPACE)
					break;
				nextWhiteSpace++;
			}
			if (nextWhiteSpace == m_documentLength)
				return -1;
			return nextWhiteSpace;
		}

		/**
		 * Reads the token at m_beginTokenIndex into m_currentToken and moves m_beginTokenIndex to
		 * the next non-whitespace character. m_currentToken stays null when the document is used
		 * up or the token has no end.
		 */
		private void getNextToken() throws TurtleException
		{
			int startNextToken = -1;
            m_currentToken = null;
			m_tokenWrappedInAngleBrackets = false;
			m_tokenIsLiteral = false;
			
			if (m_beginTokenIndex >= m_documentLength
				|| m_beginTokenIndex == -1
				|| m_endTokenIndex == -1)
				
				return;

			switch (m_ttlDoc.charAt(m_beginTokenIndex))
			{
                case DOUBLEQUOTE :{
                    //scan to next doublequote
                    //if there are no open spaces inbetweem the double-quotes and the next one, then it is
                    //a literal
                    int endOfLine = m_ttlDoc.indexOf(NEWLINE, m_beginTokenIndex);
                    if(endOfLine<0)
                    {
                        endOfLine=m_ttlDoc.length();
                        if(endOfLine<0)
                        	reportError("Could not complete parsing")
                        ;
                    }
					// A literal token ends just past the '>' of a "^^<" right after the closing
					// quote, else at the nearest ',', ';', '.' or space on the same line, otherwise
					// just past the closing quote. For "\"5\"^^<x> ." the token ends after '>'.
					m_endTokenIndex = getEndIndexForLiteral(m_beginTokenIndex, m_ttlDoc);
					startNextToken = m_endTokenIndex;
					m_tokenIsLiteral = true;
					break;
                }
                case COMMENT :
                        {
					// A comment runs to its newline. The post-increment puts the newline inside
					// the token while the next scan starts on it, so findNextNonWhiteSpace still
					// counts that line. A comment with no newline after it yields no token.
					m_endTokenIndex = m_ttlDoc.indexOf(NEWLINE, m_beginTokenIndex);

					if (m_endTokenIndex > -1)
						startNextToken = m_endTokenIndex++;
					break;
                        }
                case OPEN_URIREF : {
					m_beginTokenIndex++;
					
					m_endTokenIndex = m_ttlDoc.indexOf(CLOSE_URIREF,m_beginTokenIndex);
					if (m_endTokenIndex < 0)
						reportError("Expected closing > for < starting at char: " + m_beginTokenIndex);
					startNextToken = m_endTokenIndex+1;
					m_tokenWrappedInAngleBrackets = true;
					break;
                }

				default: {
					// Words such as "ex:p" or "ex:o;" end at the next whitespace, so trailing
					// punctuation stays in the token.
					m_endTokenIndex = findNextWhiteSpace(m_beginTokenIndex);
					startNextToken = m_endTokenIndex;
					break;
				}
			}
			if (m_endTokenIndex == -1)
				return;
			// Keeping the token non-empty lets later code read its last character and pass the
			// length check in replacePrefixAndCheckErrors; trim there shortens it again before
			// loading.
			if(m_tokenWrappedInAngleBrackets && m_beginTokenIndex==m_endTokenIndex)
			{
				// an empty <> token is represented by a single space
				m_currentToken = " ";
			}else
			{
				m_currentToken = m_ttlDoc.substring(m_beginTokenIndex, m_endTokenIndex);
			}
			m_beginTokenIndex = findNextNonWhiteSpace(startNextToken);
		}
		
		private int getEndIndexForLiteral(int beginIndex, String ttlDoc) throws TurtleException {
			int doubleQuoteIndex = ttlDoc.indexOf(DOUBLEQUOTE,beginIndex+1);
			if(doubleQuoteIndex<0)
				reportError("Could not find closing double quote starting at char: " + m_beginTokenIndex);
			
			int endOfLine = ttlDoc.indexOf(NEWLINE, doubleQuoteIndex);
			
			int index = doubleQuoteIndex+1;
			if(ttlDoc.startsWith(SEPARATOR_DATATYPE + OPEN_URIREF,index))
			{
				index = ttlDoc.indexOf(OPEN_URIREF,index);
				if(index>-1 && index<endOfLine)
				{
					index = m_ttlDoc.indexOf(CLOSE_URIREF,index);
					if(index>-1 && index<endOfLine)
							return index+1;
				}
			}
			
			int lineEnd = endOfLine;
			// Each search only ever shortens the end, so the nearest of ',', ';', '.' and space
			// wins. Every search starts at the closing quote, so characters inside the literal are
			// ignored.
			index = ttlDoc.indexOf(COMMA,doubleQuoteIndex);
			if(index>-1 && index<endOfLine)
				endOfLine = index;
			
			index = ttlDoc.indexOf(SEMICOLON,doubleQuoteIndex);
			if(index>-1 && index<endOfLine)
				endOfLine = index;
			
			index = ttlDoc.indexOf(DOT,doubleQuoteIndex);
			if(index>-1 && index<endOfLine)
				endOfLine = index;
			
			index = ttlDoc.indexOf(' ',doubleQuoteIndex);
			if(index>-1 && index<endOfLine)
				endOfLine = index;
			
			// If none lies before the newline, or there is no newline at all and endOfLine is -1,
			// the token ends just after the closing quote.
			return endOfLine < lineEnd ? endOfLine : doubleQuoteIndex+1;
		}

		/**
		 * Expands a prefixed name such as "xsd:int" through m_prefixes. Text with no colon, or
		 * whose colon is followed by "//", is returned unchanged. An unknown prefix throws through
		 * reportError.
		 */
		private String replacePrefix(String string)throws TurtleException
		{
			String answer = string;
			// check for prefix
			int index = string.indexOf(COLON);
			if (index != -1
				&& (
                	string.length() < index + 3
                    || !string.substring(index + 1, index + 3).equals("//")))
			{
				// check for valid prefix
                String prefix = string.substring(0, index);
				String prefixValue = (String)m_prefixes.get(prefix);
				if (prefixValue != null)
				{
					answer = new StringBuffer().append(prefixValue).append(string.substring(index+1)).toString();
				} else {
					reportError("Undefined Prefix", prefix);
					answer = string.substring(index + 1);
				}
			}
			return answer;
		}

		private NmxField replacePrefixAndCheckErrors(boolean removeEndPunctuation) throws TurtleException
		{
			String answer = m_currentToken;
			boolean isPrefix = false;
			// check for prefix
			int index = m_currentToken.indexOf(COLON);
			if (index != -1 && !m_tokenWrappedInAngleBrackets
				&& (
					m_currentToken.length() < index + 3
					|| !m_currentToken.substring(index + 1, index + 3).equals("//")))
			{
				isPrefix = true;
				String prefix = m_currentToken.substring(0, index);
				String prefValue = (String)m_prefixes.get(prefix);
				if (prefValue != null)
				{
					answer = new StringBuffer().append(prefValue).append(m_currentToken.substring(index+1)).toString();
				} else {
					reportError("Undefined Prefix", prefix);
					answer = m_currentToken.substring(index + 1);
				}
			}
			if(!m_tokenWrappedInAngleBrackets && !isPrefix)
			{
				reportBadUriRef();
			}
			// Only objects strip one trailing ',', ';' or '.'.
			if(removeEndPunctuation)
				answer = removeEndPunctuation(answer);
			// An empty result gives null, which parseObject reports as an invalid object.
			if (answer != null && answer.length() > 0)
				return NmxFieldFactory.load(answer.trim());
			return null;
		}

		private String removeEndPunctuation(String answer) {
			if(endsWithSemicolonDotOrComma(answer))
			{
				return answer.substring(0,answer.length()-1);
			}
			return answer;
		}

		/**
		 * Reads the last character, so the argument must not be empty.
		 */
		private boolean endsWithSemicolonDotOrComma(String answer) {
			char lastChar = answer.charAt(answer.length()-1);
			return lastChar==SEMICOLON || lastChar==DOT || lastChar==COMMA;
		}

		/**
		 * Chooses the message from m_state; it always ends in reportError, so it never returns
		 * normally.
		 */
		private void reportBadUriRef() throws TurtleException {
			String errorMessage=null,additionalInfo=null;
			if(m_state == FIND_OBJECT)
			{
				errorMessage = EXPECTED_VALID_URIREF_OR_OBJECT_LITERAL;
				additionalInfo = OBJECT_MISSING_DELIMITERS;
			}else if(m_state == FIND_SUBJECT || m_state == FIND_PREFIX_LABEL_OR_SUBJECT)
			{
				errorMessage = EXPECTED_VALID_URIREF_FOR_A_SUBJECT;
				additionalInfo = MISSING_ANGLES;
			}else if (m_state == FIND_PREDICATE)
			{
				errorMessage = EXPECTED_VALID_URIREF_FOR_A_PREDICATE;
				additionalInfo = MISSING_ANGLES;
			}
			reportError(errorMessage,additionalInfo);
		}
	}

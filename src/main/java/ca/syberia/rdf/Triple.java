package ca.syberia.rdf;

import ca.syberia.field.FieldException;
import ca.syberia.field.IpAddressField;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.NmxString;
import ca.syberia.field.NmxTime;
import ca.syberia.field.PositionField;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.RdfLiteral;
import ca.syberia.field.Token;
import ca.syberia.field.TokenConstants;

import net.jcip.annotations.Immutable;

/**
 * Represents an RDF triple, using NmxField instances for efficiency.
 *
 * @see NmxField
 */
@Immutable
public final class Triple implements Comparable<Triple> {

	/**
	 * A string starting with one of these prefixes is treated as a URI reference by
	 * isLiteral(NmxField); anything else counts as a literal.
	 */
	private static final String[] KNOWN_URIREF_PREFIXES = { "http://", "file://" };

	/** Enumeration of different data types for RDF Object */
	public static enum ObjectType {
		/**
		 * Constant order must match the numeric codes, because get(int) indexes VALUES by ordinal;
		 * inserting or reordering constants changes how stored codes decode.
		 */
		URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE(0, "URI Reference", false),
		STRING(1, "String Literal", true),
		FLOAT(2, "IEEE Float (4-byte)", true),
		DOUBLE(3, "IEEE Float (8-byte)", true),
		BYTE(4, "Signed Byte", true),
		SHORT(5, "Signed Short", true),
		INTEGER(6, "Signed Integer", true),
		LONG(7, "Signed Long", true),
		BOOLEAN(8, "Boolean", true),
		LOCATION(9, "Location", true),
		IPADDRESS(10, "IP Address", true),
		NANOSECONDS(11, "Nanoseconds", true),
		URI_REFERENCE_DOMAIN_RELATIVE(12, "URI Reference(domain)", false),
		;

		/**
		 * Map an integer value to an ObjectType enum instance.
		 *
		 * @param index integer value in range 0 - numTypes
		 * @return the ObjectType instance
		 */
		public static ObjectType get(int index) {
			// Codes outside 0..12 have no constant and fail here instead of raising an array index
			// error.
			if ((index < 0) || (index >= VALUES.length)) {
				throw new FieldException("Unknown Object Type: " + index);
			}
			return VALUES[index];
		}

		private final byte m_byte;
		private final String m_label;
		private final boolean m_literal;

		private ObjectType(int value, String label, boolean literal) {
			// Every code fits in a byte; a code above 127 would wrap negative.
			m_byte = (byte)value;
			m_label = label;
			m_literal = literal;
		}

		public boolean isLiteral() {
			return m_literal;
		}

		public String getLabel() {
			return m_label;
		}

		public byte getByte() {
			return m_byte;
		}

		/**
		 * values() returns a fresh array on each call, so one copy is cached for lookups.
		 */
		private static final ObjectType[] VALUES = values();
	}

	/**
	 * Constructor used automatically deduce a BLANK_TOKEN subject.
	 *
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 */
	Triple(NmxField predicate, NmxField object, boolean isLiteral) {
		// A triple built without a subject is anchored on BLANK_TOKEN; isSubjectPresent() reports
		// false for it.
		this(TokenConstants.BLANK_TOKEN, predicate, object, isLiteral);
	}

	/**
	 * Constructor used automatically deduce a BLANK_TOKEN subject.
	 *
	 * @param predicate predicate value
	 * @param object object value
	 * @param objectType objectType instance
	 */
	Triple(NmxField predicate, NmxField object, ObjectType objectType) {
		this(TokenConstants.BLANK_TOKEN, predicate, object, objectType);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 */
	Triple(NmxField predicate, String object, boolean isLiteral) {
		// The isLiteral flag drives both how the string is loaded and the type deduced from the
		// resulting field.
		this(predicate, NmxFieldFactory.load(object, isLiteral), isLiteral);
	}

	/**
	 * Constructs a triple instance using string fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 */
	Triple(String subject, String predicate, String object, boolean isLiteral) {
		this(NmxFieldFactory.loadResource(subject),
			 NmxFieldFactory.loadResource(predicate),
			 (isLiteral ? NmxFieldFactory.loadLiteral(object) : NmxFieldFactory.loadResource(object)),
			 isLiteral);
	}

	/**
	 * Constructs a triple instance using string fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 */
	Triple(String subject, String predicate, NmxField object, boolean isLiteral) {
		this(NmxFieldFactory.loadResource(subject),
			 NmxFieldFactory.loadResource(predicate),
			 object,
			 isLiteral);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 */
	Triple(NmxField subject, NmxField predicate, RdfLiteral object) {
		this(subject, predicate, (NmxField) object, true);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 */
	Triple(NmxField subject, NmxField predicate, NmxField object, boolean isLiteral) {

		// Validation runs before any field is assigned, so an invalid combination never yields a
		// partly built instance.
		checkFields(subject, predicate, object);

		m_subject = subject;
		m_predicate = predicate;
		m_object = object;
		// The type is deduced from the runtime class of the object, so the isLiteral flag only
		// chooses between STRING and the URI reference for string and token objects.
		m_objectType = getObjectType(object, isLiteral);
		// The hash is computed once here; this is sound only while the fields keep hash codes that
		// do not change.
		m_hash = createHashCode(m_subject, m_predicate, m_object, m_objectType);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param objectType objectType instance
	 */
	Triple(NmxField subject, NmxField predicate, NmxField object, ObjectType objectType) {

		checkFields(subject, predicate, object);

		m_subject = subject;
		m_predicate = predicate;
		m_object = object;
		// The given type is stored as is, without checking it against the object's class.
		m_objectType = objectType;
		m_hash = createHashCode(m_subject, m_predicate, m_object, m_objectType);
	}

	/**
	 * Checks the sanity of field combination. Subject, predicate and object cannot be null,
	 * and the predicate cannot be the BLANK_TOKEN.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 */
	private void checkFields(NmxField subject, NmxField predicate, NmxField object) {
		// BLANK_TOKEN is allowed as a subject but not as a predicate.
		if ((subject == null) || (predicate == null) || (object == null) ||
			predicate.equals(TokenConstants.BLANK_TOKEN)) {
			throw new FieldException("Invalid Triple fields combination: {" + subject + "} {" + predicate + "} {" + object + '}');
		}
	}

	public NmxField getSubjectField() {
		return m_subject;
	}

	public String getSubject() {
		return m_subject.getString();
	}

	public boolean isLiteral() {
		return m_objectType.isLiteral();
	}

	/**
	 * Utility function. Checks to see whether passed field is a literal value or an URI reference.
	 *
	 * @param field the field to be tested
	 * @return true if literal, false otherwise
	 */
	protected static boolean isLiteral(NmxField field) {
		// Only the prefixes in KNOWN_URIREF_PREFIXES count, so a URI with any other scheme is
		// judged a literal.
		String string = field.getString();

		for (String prefix : KNOWN_URIREF_PREFIXES) {
			if (string.startsWith(prefix)) {
				return false;
			}
		}
		return true;
	}

    public NmxField getPredicateField() {
        return m_predicate;
    }

	public String getPredicate() {
		return m_predicate.getString();
	}

	public NmxField getObjectField() {
		return m_object;
	}

	public String getObject() {
		return m_object.getString();
	}

	public ObjectType getObjectType()
	{
		return m_objectType;
	}

	private static ObjectType getObjectType(NmxField obj, boolean literal)
	{
		// Exact class checks are used, so a subclass of NmxNumber, NmxString, PositionField,
		// IpAddressField or NmxTime skips its branch and can fall through to STRING; only Token is
		// matched with instanceof.
		if (obj.getClass().equals(NmxNumber.class)) {
			return getObjectTypeForNumber((NmxNumber) obj);
		} else if (obj.getClass().equals(NmxString.class) || obj instanceof Token) {
            // Both conditions must hold: a literal flag on a string starting with a known URI
            // prefix still yields a URI reference.
            if (literal && isLiteral(obj))
            {
                return ObjectType.STRING;
            }
            else
            {
                return ObjectType.URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE;
            }
        } else if(obj.isBoolean()) {
			return ObjectType.BOOLEAN;
		} else if (obj.getClass().equals(PositionField.class)) {
			return ObjectType.LOCATION;
		} else if (obj.getClass().equals(IpAddressField.class)) {
			return ObjectType.IPADDRESS;
        } else if (obj.getClass().equals(NmxTime.class)) {
            return ObjectType.NANOSECONDS;
		}

        // Any field matching none of the branches above is typed as a string literal.
        return ObjectType.STRING;
	}

	public static ObjectType getObjectTypeForNumber(NmxNumber number) {
		// Order matters if a number can satisfy more than one test: int wins over byte and short,
		// and anything matching none of them becomes DOUBLE.
		if (number.isNumberInt()) {
			return ObjectType.INTEGER;
		} else if (number.isNumberByte()) {
			return ObjectType.BYTE;
		} else if (number.isNumberShort()) {
			return ObjectType.SHORT;
		} else if (number.isNumberLong()){
			return ObjectType.LONG;
		} else if(number.isNumberFloat()){
			return ObjectType.FLOAT;
		} else {
			return ObjectType.DOUBLE;
		}
	}

    /**
     * Checks to see whether this Triple instance is ready for use. If ready it may
     * be used to create a human readable string via {@link #toString()}.
     *
     * @return true if subject, predicate and object fields are valid, false otherwise
     */
    public boolean isReady() {

        // A null subject or predicate does not make the triple unready here; only a null object
        // does.
        if (   (getSubjectField() != null && !getSubjectField().isStringReady()) ||
               (getPredicateField() != null && !getPredicateField().isStringReady()) ||
                getObjectField() == null) {

            return false;

        } else if (   (getObjectType() == ObjectType.STRING  ||
                       getObjectType() == ObjectType.URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE ||
                       getObjectType() == ObjectType.URI_REFERENCE_DOMAIN_RELATIVE) &&
                      !getObjectField().isStringReady()) {

            return false;
        }

        return true;
    }

    /**
     * Checks to see whether this Triple instance is ready for tokenized output.
     *
     * @return true if the subject or predicate field is tokenized, or if the object
     *         is a string or URI reference whose field is tokenized, false otherwise
     */
    public boolean isTokenized() {

        // The triple counts as tokenized when any single part is tokenized, not only when all are.
        if (isSubjectTokenized() || isPredicateTokenized()) {

            return true;

        } else if (   getObjectType() == ObjectType.STRING ||
                      getObjectType() == ObjectType.URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE ||
                      getObjectType() == ObjectType.URI_REFERENCE_DOMAIN_RELATIVE) {

            return getObjectField().isTokenReady();
        }

        return false;
    }

    /**
     * Checks to see whether this Triple instance's subject field is ready for tokenized output.
     *
     * @return true if subject field is tokenized, false otherwise
     */
    public boolean isSubjectTokenized() {

        // The subject is never null after construction, so this call needs no null check.
        return getSubjectField().isTokenReady();
    }

    /**
     * Checks to see whether this Triple instance's predicate field is ready for tokenized output.
     *
     * @return true if predicate field is tokenized, false otherwise
     */
    public boolean isPredicateTokenized() {

        return getPredicateField().isTokenReady();
    }

    /**
     * Checks to see whether this Triple instance's object field is ready for tokenized output.
     *
     * @return true if object field is tokenized, false otherwise
     */
    public boolean isObjectTokenized() {

        if (   getObjectType() == ObjectType.STRING  ||
               getObjectType() == ObjectType.URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE ||
               getObjectType() == ObjectType.URI_REFERENCE_DOMAIN_RELATIVE) {

            return getObjectField().isTokenReady();
        }

        return false;
    }

	/**
 	* Compares this Triple with another object.
 	*
 	* @param obj the other object instance for comparison, must be of
 	*                     type <code>Triple</code>
 	* @return true if this Triple equals the other Triple false otherwise
	*/
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass().equals(Triple.class)) {
			Triple that = (Triple)obj;
			// Subject and predicate are compared by reference, so they must be shared instances;
			// equal but distinct fields make triples unequal. The object type itself is not
			// compared, only whether it is a literal.
			return ((that.m_predicate == this.m_predicate) &&
					(that.m_subject == this.m_subject) &&
					this.isLiteral() == that.isLiteral() &&
					this.m_object.equals(that.m_object));
		}
		return false;
	}

	/**
	 * Orders triples by subject, predicate, object, then literal before non-literal.
	 *
	 * @param that the other object instance for comparison, must be of
	 *             type <code>Triple</code>
	 * @return ordinal > 0 if this Triple greater than the other Triple,
	 *         ordinal < 0 if this Triple less than the other Triple,
	 *         0 otherwise
	 */
	@Override
	public int compareTo(Triple that) {
		// A triple's own literal flag is used only as the last tie-breaker, matching equals() and
		// the hash when fields are equal.
		int subject = getSubjectField().compareTo(that.getSubjectField());
		if (subject == 0) {
			int predicate = getPredicateField().compareTo(that.getPredicateField());
			if (predicate == 0) {
				int object = getObjectField().compareTo(that.getObjectField());
				if(object == 0 )
				{
					// With the same subject, predicate and object, the literal form sorts before
					// the URI reference.
					return (isLiteral() == that.isLiteral()) ? 0 : isLiteral() ? -1 : 1;
				}
				return object;
			}
			return predicate;
		}
		return subject;
	}

	/**
	 * Convenience method for testing whether the subject is present versus
	 * pointing to the BLANK_TOKEN.
	 *
	 * @return true if this Triple has a subject, false otherwise
	 */
	public boolean isSubjectPresent() {
		return Triple.isSubjectPresent(m_subject);
	}

	/**
	 * Convenience method for testing whether the subject field is present versus
	 * pointing to the BLANK_TOKEN.
	 *
	 * @param subject the subject field to test
	 * @return true if this subject field is present (i.e. not the BLANK_TOKEN)
	 */
	public static boolean isSubjectPresent(NmxField subject) {
		// Null is treated the same as BLANK_TOKEN: neither counts as a subject.
		return ((subject != null) && (!subject.equals(TokenConstants.BLANK_TOKEN)));
	}

    /**
     * Convenience method for testing whether the predicate is RDF_VALUE.
     *
     * @return true if this predicate is RDF_VALUE, false otherwise
     */
    public boolean isValueTriple() {
        return isValuePredicate(m_predicate);
    }

    /**
     * Checks whether the predicate field is that of RDF_VALUE.
     *
     * @param predicate field to check
     * @return true if the predicate field is that of RDF_VALUE, false otherwise
     */
    public static boolean isValuePredicate(NmxField predicate) {
        // Reference comparison: only the shared RDF_VALUE instance matches, not an equal copy.
        return (PredefinedTokens.RDF_VALUE == predicate);
    }

	/**
	 * returns a textual representation of the RDF triple, as the triple would
	 * be represented in a TTL file.  e.g.
	 * <br>
	 * <ol> for non-literal triples:
	 * <br>
	 *   &lt;subject&gt; &lt;predicate&gt; &lt;object&gt;
	 * </ol>
     * <ol> for literals:
	 * </ol>
	 *   &lt;subject&gt; &lt;predicate&gt; "object"
	 *
	 */
	@Override
    public String toString() {
		NmxField subject = getSubjectField();
		NmxField predicate = getPredicateField();
		NmxField object = getObjectField();
		boolean literal = isLiteral();

		return toString(subject, predicate, object, literal);
	}

	/**
	 * returns a textual representation of the RDF triple, as the triple would
	 * be represented in a TTL file.  e.g.
	 * <br>
	 * <ol> for non-literal triples:
	 * <br>
	 *   &lt;subject&gt; &lt;predicate&gt; &lt;object&gt;
	 * </ol>
     * <ol> for literals:
	 * </ol>
	 *   &lt;subject&gt; &lt;predicate&gt; "object"
	 *
	 */
	public static String toString(NmxField subject, NmxField predicate, NmxField object, boolean literal) {
		StringBuilder buffer = new StringBuilder();
		// Subject and predicate are always wrapped in angle brackets, even when the subject is
		// BLANK_TOKEN.
		buffer.append('<').append(subject).append("> <").append(predicate).append("> ");
		appendObject(buffer, literal, object.toString());
		return buffer.toString();
	}

	static StringBuilder appendObject(StringBuilder buffer, boolean literal, String object) {
		// Quote characters inside a literal object are not escaped.
		buffer.append((literal) ? '\"' : '<').append(object).append((literal) ? '\"' : '>');
		return buffer;
	}

    @Override
	public int hashCode() {
		return m_hash;
	}

    private static int createHashCode(NmxField subject, NmxField predicate, NmxField object, ObjectType objectType) {
        // The usual 31-multiplier mix; the final term adds 1 for a literal and 2 otherwise, so the
        // same fields in literal and URI form hash differently, in line with equals().
        int h = 31 * subject.hashCode();
        h     = 31 * h       + predicate.hashCode();
        h     = 31 * h       + object.hashCode();
        h     = h            + (objectType.isLiteral() ? 1 : 2);

		return h;
	}

    /**
     * Unprefixes the subject and, for non-literal triples, the object.
     *
     * @param prefix
     *            field
     * @return a new unprefixed triple if the subject or object was prefixed.
     *         Otherwise returns this triple.
     */
    public Triple unprefix(NmxField prefix) {

        NmxField subject = NmxFieldFactory.unprefix(prefix, getSubjectField());

        NmxField predicate = getPredicateField();

        // Literal objects are text, not resources, so they are never unprefixed.
        NmxField object = isLiteral() ? getObjectField() : NmxFieldFactory.unprefix(prefix, getObjectField());

        // Reference comparison relies on unprefix returning the same instance when nothing
        // changes, which lets an unchanged triple be reused.
        if(subject == m_subject && object == m_object) {
            return this;
        }
        // The existing object type is kept rather than deduced again from the unprefixed object.
        return new Triple(subject, predicate, object, getObjectType());
    }

	private final NmxField m_subject;
	private final NmxField m_predicate;
    private final NmxField m_object;

    private final ObjectType m_objectType;
    private final int m_hash;
};

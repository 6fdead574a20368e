package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.RdfLiteral;
import ca.syberia.rdf.brdf.TripleReader;

import java.io.DataInput;
import java.io.IOException;

/**
 * Creates triple instances of various types.
 */
public class TripleFactory {

    /**
     * Only static factory methods are offered, so construction is blocked.
     */
    private TripleFactory() {
        // no-op
    }

    /**
     * Creates a triple from the stream.
     *
     * @param stream
     *            to read from
     * @param checkAllStrings
     *            passed on to the triple reader
     * @return the triple
     * @throws IOException
     *             e
     */
    public static Triple triple(DataInput stream, boolean checkAllStrings) throws IOException {
        // checkAllStrings is passed to the reader unchanged; this class gives it no meaning of its
        // own.
        return TripleReader.get().read(stream,checkAllStrings);
    }

    /**
     * Creates a triple from the stream.
     *
     * @param stream
     *            to read from
     * @return the triple
     * @throws IOException
     *             e
     */
    public static Triple triple(DataInput stream) throws IOException {
        // String checking is off by default.
        return triple(stream, false);
    }

	/**
	 * Returns the given triple unchanged.
	 *
	 * @param triple the triple
	 * @return the same Triple instance
	 */
	public static Triple triple(Triple triple) {
		// Triples are immutable, so returning the same instance is equivalent to copying it.
		return triple;
	}

	/**
	 * Creates a triple instance using NmxField fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
	public static Triple triple(NmxField subject, NmxField predicate, NmxField object, boolean isLiteral) {
		return new Triple(subject, predicate, object, isLiteral);
	}

	/**
	 * Constructs a triple instance using string fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
	public static Triple triple(String subject, String predicate, String object, boolean isLiteral) {
		return new Triple(subject, predicate, object, isLiteral);
	}

	/**
	 * Creates a triple instance using string fields .
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
	public static Triple triple(String subject, String predicate, NmxField object, boolean isLiteral) {
		return new Triple(subject, predicate, object, isLiteral);
	}

	/**
	 * Creates a triple instance using NmxField fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @return the Triple instance
	 */
	public static Triple triple(NmxField subject, NmxField predicate, RdfLiteral object) {
		return new Triple(subject, predicate, object);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param predicate predicate value
	 * @param object object value
	 * @param objectType objectType instance
	 * @return the Triple instance
	 */
	public static Triple triple(NmxField predicate, NmxField object, Triple.ObjectType objectType) {
		return new Triple(predicate, object, objectType);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
	public static Triple triple(NmxField predicate, NmxField object, boolean isLiteral) {
		return new Triple(predicate, object, isLiteral);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
	public static Triple triple(NmxField predicate, String object, boolean isLiteral) {
		return new Triple(predicate, object, isLiteral);
	}

	/**
	 * Constructs a triple instance using NmxField fields.
	 *
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param objectType objectType instance
	 * @return the Triple instance
	 */
	public static Triple triple(NmxField subject, NmxField predicate, NmxField object, Triple.ObjectType objectType) {
		return new Triple(subject, predicate, object, objectType);
	}

	/**
	 * Creates a triple instance using string fields. Checks subject and
	 * object members and prepends prefix if not already present. The prefix
	 * should contain protocol, scheme and authority of the RDF server on which
	 * the triple is written.
	 *
     * @param prefix
     *            the RDF server domain and authority to use for prefixing
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
    public static Triple prefixed(NmxField prefix, String subject,
        String predicate, String object, boolean isLiteral) {

		// Literal objects are loaded as literals and everything else as resources, before the
		// prefixing step sees them.
		return prefixed(prefix,
					    NmxFieldFactory.loadResource(subject),
					    NmxFieldFactory.loadResource(predicate),
					    (isLiteral ? NmxFieldFactory.loadLiteral(object) : NmxFieldFactory.loadResource(object)),
					    isLiteral);
	}

	/**
	 * Creates a triple instance using NmxField fields. Checks subject and
	 * object members and prepends prefix if not already present. The prefix
	 * should contain protocol, scheme and authority of the RDF server on which
	 * the triple is written.
	 *
     * @param prefix
     *            the RDF server domain and authority to use for prefixing
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
	 * @param isLiteral boolean indicating whether object is literal
	 * @return the Triple instance
	 */
    public static Triple prefixed(NmxField prefix, NmxField subject,
        NmxField predicate, NmxField object, boolean isLiteral) {

		NmxField prefixedSubject = NmxFieldFactory.prefixResourceIfNotAlready(prefix, subject);
		// The literal flag is passed on so that literal objects are left unprefixed.
		NmxField prefixedObject  = NmxFieldFactory.prefixObjectIfNotAlready(prefix, object, isLiteral);

		// The predicate is never prefixed; only the subject and the object are.
		return new Triple(prefixedSubject, predicate, prefixedObject, isLiteral);
	}

	/**
	 * Creates a triple instance using NmxField fields. Checks subject and
	 * object members and prepends prefix if not already present. The prefix
	 * should contain protocol, scheme and authority of the RDF server on which
	 * the triple is written.
	 *
     * @param prefix
     *            the RDF server domain and authority to use for prefixing
	 * @param subject subject value
	 * @param predicate predicate value
	 * @param object object value
     * @param objectType
     *            ObjectType
	 * @return the Triple instance
	 */
    public static Triple prefixed(NmxField prefix, NmxField subject,
        NmxField predicate, NmxField object, Triple.ObjectType objectType) {

		NmxField prefixedSubject = NmxFieldFactory.prefixResourceIfNotAlready(prefix, subject);
		// The literal flag comes from the given type, and the type is then kept as given rather
		// than deduced again.
		NmxField prefixedObject  = NmxFieldFactory.prefixObjectIfNotAlready(prefix, object, objectType.isLiteral());

		return new Triple(prefixedSubject, predicate, prefixedObject, objectType);
	}

	/**
	 * Creates new triple from triple and prefix.
	 *
     * @param prefix
     *            the RDF server domain and authority without path
     * @param triple
     *            the triple to be prefixed
     * @return a new triple if any of the subject or object is not prefixed by
     *         prefix, otherwise the given triple
     */
    public static Triple prefixed(NmxField prefix, Triple triple) {

        NmxField subject = triple.getSubjectField();
        NmxField object  = triple.getObjectField();

        NmxField prefixedSubject = NmxFieldFactory.prefixResourceIfNotAlready(prefix, subject);

        Triple.ObjectType objectType = triple.getObjectType();

        NmxField prefixedObject  = NmxFieldFactory.prefixObjectIfNotAlready(prefix, object, objectType.isLiteral());

        // Equality, not identity, decides reuse: if prefixing changed nothing, the caller gets
        // back the same instance.
        if (subject.equals(prefixedSubject) && object.equals(prefixedObject)) {
            return triple;
        }

        return prefixed(prefix,
            prefixedSubject,
            triple.getPredicateField(),
            prefixedObject,
            objectType);
    }

    /**
     * Reads a prefixed triple from the stream.
     *
     * @param prefix
     *            to use. Should contain protocol, scheme and authority of the RDF
     *            server on which the triple is saved
     * @param stream
     *            the input stream to read from
     * @return the triple
     * @throws IOException
     */
    public static Triple prefixed(NmxField prefix, DataInput stream) throws IOException {
        // String checking is always off on this prefixed read path.
        return TripleReader.get().read(prefix,stream,false);
    }
}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Arrays;
import java.util.Collection;

/**
 * Thrown when a query expects a single value and the model holds several. The conflicting
 * values, when given, are appended to the message.
 */
public class MultipleValuesException extends RdfException {

    public MultipleValuesException() {
        super();
    }

    public MultipleValuesException(String message) {
        super(message);
    }

    /**
     * Null entries are skipped, as the triple queries skip them.
     */
    public MultipleValuesException(String message, Triple[] triples, int index) {
        this(message, Arrays.asList(triples), index);
    }

    /**
     * The index names the part of the triples that holds the differing values: 0 for the objects
     * (several objects for one subject and predicate), 1 for the subjects (several subjects for
     * one predicate and object).
     */
    public MultipleValuesException(String message, Collection<Triple> triples, int index) {
        super(message + describe(triples, index));
    }

    /**
     * The values are appended through the collection's toString, so the message uses its
     * bracketed, comma-separated form rather than the angle brackets of the triple constructors.
     */
    public MultipleValuesException(String message, Collection<NmxField> values) {
        super(message + ": " + values);
    }

    private static String describe(Collection<Triple> triples, int index) {
        // The leading colon makes the message read "message: <a> <b>"; when every triple is null,
        // only the colon is appended.
        StringBuilder builder = new StringBuilder(":");
        for (Triple triple : triples) {
            if (triple != null) {
                builder.append(" <");
                // Any index other than 1 shows the objects.
                builder.append(index == 1 ? triple.getSubjectField() : triple.getObjectField());
                builder.append('>');
            }
        }
        return builder.toString();
    }
}

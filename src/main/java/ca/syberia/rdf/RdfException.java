package ca.syberia.rdf;

/**
 * Checked exception for RDF queries that cannot be answered from the model, such as a lookup
 * that finds no subject. The unchecked counterpart is RdfRuntimeException.
 */
public class RdfException extends Exception {

    /**
     * This form leaves the message null, so getMessage() returns null.
     */
    public RdfException() {
        super();
    }

    public RdfException(String message) {
        super(message);
    }
}

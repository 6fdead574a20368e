package ca.syberia.rdf;

/**
 * Checked exception for models that break the nmx schema, such as a resource holding more than
 * one RDF sequence, or units that a converter cannot handle.
 */
public class SchemaException extends Exception {

    /**
     * All four constructors pass their arguments straight to Exception and add no state of their
     * own.
     */
    public SchemaException() {
        super();
    }

    public SchemaException(String message) {
        super(message);
    }

    public SchemaException(Throwable cause) {
        super(cause);
    }

    public SchemaException(String message, Throwable cause) {
        super(message, cause);
    }
}

package ca.syberia.rdf;

/**
 * Runtime exception related to RDF operations (reading, writing, querying).
 */
public class RdfRuntimeException extends RuntimeException {

	/**
	 * Unchecked, so callers are not forced to declare RDF read, write or query failures.
	 */
	public RdfRuntimeException() {
		super();
	}

	public RdfRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public RdfRuntimeException(String message) {
		super(message);
	}

	public RdfRuntimeException(Throwable cause) {
		super(cause);
	}
}

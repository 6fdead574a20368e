/*
 * Reports Turtle loading and parsing failures as an IOException, so callers that already handle
 * I/O errors also catch these. The constructors take a message, a cause, or the parser's state,
 * last token and last triple.
 */
package ca.syberia.rdf.turtle;

import ca.syberia.rdf.Triple;

import java.io.IOException;

public class TurtleException extends IOException {

	public TurtleException() {
		super();
	}

	public TurtleException(String message) {
		super(message);
	}

	public TurtleException(Throwable cause) {
		super(cause == null ? null : cause.toString());
		this.initCause(cause);
	}

	public TurtleException(String message, Throwable cause) {
		super(message);
		this.initCause(cause);
	}
	
    public TurtleException(int state, String lastTokenParsed,
			Triple lastTripleParsed) {
    	super("Error parsing turtle "
    			+ " Last state was:" + state 
    			+ " Last token parsed was " + lastTokenParsed
    			+ " Last triple parsed was " + lastTripleParsed
    			);
	}

}

/*
 * Unchecked exception signalling an unreadable extension header block or a block size that no
 * longer matches the packet.
 */
package ca.syberia.rdf.extensionHeader;

public class ExtensionHeaderException extends RuntimeException {
    public ExtensionHeaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExtensionHeaderException(String description) {
        super(description);
    }
    
    public ExtensionHeaderException(Throwable cause) {
        super(cause);
    }
}

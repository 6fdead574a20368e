package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Reader for RDF in the SRDF format, producing a {@link SuperTriplesBundle}.
 *
 */
public class SuperRdfReader extends AbstractRdfReader {
	
	public SuperRdfReader() {
		super();
	}
	
	public SuperRdfReader(final byte[] content) {
		super(content);
	}

	public SuperRdfReader(final InputStream in, NmxField baseUri) {
		super(in, baseUri);
	}
	
	public SuperRdfReader(final InputStream in) {
		super(in);
	}
	
	public SuperRdfReader(final NmxField baseUri) {
		super(baseUri);
	}
	
    /*
     * Create TriplesBundle from stream, eg. file, for super triple store.
     */
	@Override
	public Collection<Triple> readTriples(final InputStream in, final int limit, final NmxField baseUriField) throws IOException {
		// Builds a full bundle even when only the triples are needed; limit and baseUriField are
		// ignored.
		final SuperTriplesBundle model = new SuperTriplesBundle(new DataInputStream(in));
		return model.getTriples();
	}
	
	// Reads the stream into a SuperTriplesBundle model
	public RdfModel read(final InputStream in, final NmxField baseUriField) throws IOException {
		return new SuperTriplesBundle(new DataInputStream(in));
	}

	// Check whether the content starts with the SRDF header
	public static boolean isSuperRdf(final byte[] content) {
		// Content shorter than the four header bytes is not SRDF. Bytes are compared to chars
		// directly.
		for (int i=0; i<SubjectIndexTriplesBundle.SUPER_RDF_HEADER.length(); ++i) {
			if (i >= content.length || content[i] != SubjectIndexTriplesBundle.SUPER_RDF_HEADER.charAt(i)) {
				return false;
			}
		}

		return true;
	}
	

}

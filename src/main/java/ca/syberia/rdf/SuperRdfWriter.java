/*
 * Writes a model in the SRDF format by delegating to SuperTriplesBundle.write, first copying any
 * other model type into a SuperTriplesBundle. The byte-array form catches write failures, logs
 * them and returns whatever bytes were produced.
 */
package ca.syberia.rdf;

import ca.syberia.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writer to produce RDF for reading by {@link SuperRdfReader}.
 *
 */
public class SuperRdfWriter extends AbstractRdfWriter {

	@Override
	public byte[] write(final RdfModelReadOnly model) {
	    final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	    final DataOutputStream out = new DataOutputStream(byteStream);
		try {
			write(model, out);
		} catch (IOException e) {
			// The failure is logged, not rethrown, so the caller may receive partial or empty
			// bytes.
			Log.warning(this, 1, "Could not write SuperTriplesBundle", e);
		} finally {
	         try {
				out.close();
			} catch (final IOException e) {
                // nothing to do
			}
		}
		return byteStream.toByteArray();
	}

	@Override
	public int write(final RdfModelReadOnly model, final DataOutput out) throws IOException {
		SuperTriplesBundle superModel;
		if (model instanceof SuperTriplesBundle) {
			 superModel = (SuperTriplesBundle)model;
		} else {
			 // Any other model type is copied into a SuperTriplesBundle from its getTriples
			 // collection before writing.
			 superModel = new SuperTriplesBundle(model.getTriples());
		}
		superModel.write(out);
		// -1 is returned in place of a byte count.
		return -1;
	}

}

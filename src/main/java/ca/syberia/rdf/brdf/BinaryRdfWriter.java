/*
 * Encodes triples as binary RDF by passing each one, in collection order, to a TripleWriter and
 * adding up the byte counts it returns. The byte-array form writes into an in-memory stream, and
 * on IOException it logs and returns null. The DataOutput forms let the exception propagate.
 */
package ca.syberia.rdf.brdf;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.AbstractRdfWriter;
import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.Triple;
import ca.syberia.util.FastUnsafeByteArrayOutputStream;
import ca.syberia.util.Log;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

public class BinaryRdfWriter extends AbstractRdfWriter {

	@Override
	public byte[] write(RdfModelReadOnly triples) {
		try {
			FastUnsafeByteArrayOutputStream byteStream = new FastUnsafeByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(byteStream);
			write(triples, stream);
			// Closing flushes the DataOutputStream, so every byte reaches the buffer before it is
			// copied out.
			stream.close();
			return byteStream.toByteArray();
		} catch (IOException e) {
			Log.error(this, 1, "Could not encode BinaryRdf to byte array", e);
		}
		return null;
	}

	@Override
	public int write(RdfModelReadOnly triples, DataOutput output) throws IOException {
		return write(triples.getTriples(), output);
	}

	public int write(Collection<Triple> triples, DataOutput output) throws IOException {
		// Writes with no prefix.
		return write(null, triples, output);
	}

	public int write(NmxField prefix, Collection<Triple> triples, DataOutput output) throws IOException {
		int bytes = 0;
		for (Triple triple : triples) {
			// The writer is looked up again for each triple, and its returned length is added to
			// the total.
			bytes += TripleWriter.get().write(prefix, triple, output);
		}
		return bytes;
	}

}

package ca.syberia.rdf;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Interface declaring methods for writing an RDF model to a stream or file.
 * Implemented for example as TurtleWriter and BinaryRdfWriter.
 *
 */
public interface RdfWriter {

	/**
	 * Write the model to an array of bytes.
	 * @param model
	 * @return array of bytes
	 */
	public byte[] write(RdfModelReadOnly model);

	/**
	 * Write the model to an array of bytes, using the given base.
	 * @param model
	 * @param base
	 * @return array of bytes
	 */
	public byte[] write(RdfModelReadOnly model, String base);
	
	/**
	 * Write to an output stream.
	 * @param model
	 * @param output
	 * @throws java.io.IOException
	 */
	public int write(RdfModelReadOnly model, DataOutput output) throws IOException;

}

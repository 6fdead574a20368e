/*
 * Writes triples as one block. The superclass first serialises the triples into an in-memory
 * buffer so the payload length is known. A subclass then writes the header, and the buffered bytes
 * are copied to the output after it.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.util.FastUnsafeByteArrayOutputStream;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

abstract public class AbstractBinaryRdfBlockWriter extends BinaryRdfWriter
{

  abstract protected int writeHeader(final byte[] block, final DataOutput stream) throws IOException;

  @Override
  public int write(final RdfModelReadOnly triples, final DataOutput output) throws IOException
  {
    FastUnsafeByteArrayOutputStream byteStream = new FastUnsafeByteArrayOutputStream();
    DataOutputStream stream = new DataOutputStream(byteStream);
    super.write(triples, stream);
    // Closing flushes the data stream so the buffer holds the full payload.
    stream.close();
    return writeBlock(byteStream.toByteArray(), output);
  }

  /**
   * Returns the total bytes written: the header size reported by writeHeader plus the payload
   * length.
   */
  private int writeBlock(final byte[] block, final DataOutput stream) throws IOException
  {
    int headerSize = writeHeader(block, stream);
    stream.write(block);
    return headerSize + block.length;
  }
}

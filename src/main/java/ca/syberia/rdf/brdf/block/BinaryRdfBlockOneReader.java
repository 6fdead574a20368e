/*
 * Reader for block-one framing: a four-byte marker followed by the payload length as a four-byte
 * big-endian int, with no other header fields.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.field.NmxField;
import ca.syberia.util.Counter;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;

public class BinaryRdfBlockOneReader extends AbstractBinaryRdfBlockReader
{

  public BinaryRdfBlockOneReader()
  {
    super();
  }

  public BinaryRdfBlockOneReader(final byte[] content)
  {
    super(content);
  }

  public BinaryRdfBlockOneReader(final InputStream content)
  {
    super(content);
  }

  public BinaryRdfBlockOneReader(final InputStream content, final NmxField base)
  {
    super(content, base);
  }

  @Override
  protected byte[] getVersion()
  {
    return BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START;
  }

  @Override
  protected int getMinimumHeaderSize()
  {
    // HEADER_SIZE is 8: the marker plus the length.
    return BinaryRdfBlockOneWriter.HEADER_SIZE;
  }

  @Override
  protected int readHeader(final DataInput stream, final Counter bytesRead) throws IOException
  {
    int dataSize = stream.readInt();
    // DataInput.readInt always consumes exactly four bytes.
    bytesRead.increment(4);
    return dataSize;
  }
}

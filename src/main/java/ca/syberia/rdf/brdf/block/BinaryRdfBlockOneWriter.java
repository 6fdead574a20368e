/*
 * Frames a payload with the block-one marker and its length as a big-endian int, reporting an
 * 8-byte header.
 */
package ca.syberia.rdf.brdf.block;

import java.io.DataOutput;
import java.io.IOException;

public class BinaryRdfBlockOneWriter extends AbstractBinaryRdfBlockWriter
{
  public final static byte[] BINARY_RDF_BLOCK_START = new byte[]
  {
    'B', 'R', 'D', 'F'
  };

  final static int HEADER_SIZE = 8;

  @Override
  protected int writeHeader(final byte[] block, final DataOutput stream) throws IOException
  {
    stream.write(BINARY_RDF_BLOCK_START);
    stream.writeInt(block.length);
    return HEADER_SIZE;
  }
}

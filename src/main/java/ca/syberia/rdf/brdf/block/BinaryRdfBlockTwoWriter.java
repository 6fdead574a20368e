/*
 * Writes block-two framing: the marker, the payload length, and then the extension headers
 * collected on this writer. The same header set is written before every block this instance
 * writes.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.rdf.extensionHeader.ExtensionHeader;
import ca.syberia.rdf.extensionHeader.ExtensionHeaderBlock;

import java.io.DataOutput;
import java.io.IOException;

public class BinaryRdfBlockTwoWriter extends AbstractBinaryRdfBlockWriter
{
  public final static byte[] BINARY_RDF_BLOCK_START = new byte[]
  {
    'b', 'r', 'd', 'f'
  };

  /**
   * Four marker bytes plus the four-byte length; the extension header block starts here.
   */
  final static int OFFSET_TO_EXTENSION_HEADER = 8;

  /**
   * Filled by the constructor and the add methods; it must be populated before write is called.
   */
  private final ExtensionHeaderBlock m_extensionHeaders = new ExtensionHeaderBlock(new BinaryRdfBlockExtensionHeaderHolder());
  
  public BinaryRdfBlockTwoWriter()
  {
  }

  public BinaryRdfBlockTwoWriter(final ExtensionHeader... headers)
  {
    this();
    addExtensionHeaders(headers);
  }
  
  final public void addHeader(final ExtensionHeader header)
  {
    m_extensionHeaders.add(header);
  }

  final public void addExtensionHeaders(final ExtensionHeader... headers)
  {
    for (ExtensionHeader header : headers)
    {
      m_extensionHeaders.add(header);
    }
  }
  
  @Override
  protected int writeHeader(final byte[] block, final DataOutput stream) throws IOException
  {
    stream.write(BINARY_RDF_BLOCK_START);
    stream.writeInt(block.length);
    m_extensionHeaders.write(stream);
    // The reported header size is 8 plus the serialised size of the extension header block.
    return OFFSET_TO_EXTENSION_HEADER + m_extensionHeaders.getByteSize();
  }
}

/*
 * Reader for block-two framing: marker, four-byte payload length, then an extension header block
 * parsed from the stream. The header block from the most recent readHeader call is kept for
 * getExtensionHeaders, and each new block replaces it.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.extensionHeader.ExtensionHeaderBlock;
import ca.syberia.util.Counter;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;

public class BinaryRdfBlockTwoReader extends AbstractBinaryRdfBlockReader
{
  private ExtensionHeaderBlock m_extensionHeaders;

  public BinaryRdfBlockTwoReader()
  {
    super();
  }

  public BinaryRdfBlockTwoReader(final byte[] content)
  {
    super(content);
  }

  public BinaryRdfBlockTwoReader(final InputStream content)
  {
    super(content);
  }

  public BinaryRdfBlockTwoReader(final InputStream content, final NmxField base)
  {
    super(content, base);
  }

  @Override
  protected byte[] getVersion()
  {
    return BinaryRdfBlockTwoWriter.BINARY_RDF_BLOCK_START;
  }

  @Override
  protected int getMinimumHeaderSize()
  {
    return 10;
  }
  
  
  @Override
  protected int readHeader(final DataInput stream, final Counter bytesRead) throws IOException
  {
    int dataSize = stream.readInt();
    ExtensionHeaderBlock block = new ExtensionHeaderBlock(new BinaryRdfBlockExtensionHeaderHolder());
    block.loadFromStream(stream);
    m_extensionHeaders = block;
    // Counts the length int plus the extension block's reported byte size, so the size-bounded
    // read loop checks the payload against the bytes that are really left.
    bytesRead.increment(4 + block.getByteSize());
    return dataSize;
  }

  public ExtensionHeaderBlock getExtensionHeaders()
  {
    // This holds until at least one header has been read.
    if (m_extensionHeaders == null)
    {
      throw new IllegalStateException("Must read a BinaryRdf block before getting extension headers");
    }
    return m_extensionHeaders;
  }
}

/*
 * Holder passed to the extension header blocks of the block-two reader and writer. It reports a
 * fixed offset and that a block is present; its other members return null or do nothing.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.field.InstrumentId;
import ca.syberia.rdf.extensionHeader.ExtensionHeaderBlockHolder;
import ca.syberia.util.ByteArray;

class BinaryRdfBlockExtensionHeaderHolder implements ExtensionHeaderBlockHolder
{

  @Override
  public InstrumentId getDataSource()
  {
    return null;
  }

  @Override
  public ByteArray getByteArray()
  {
    return null;
  }

  @Override
  public void extensionHeadersChanged()
  {
  }

  @Override
  public int getOffsetToExtHdrBlkSize()
  {
    // That offset is 8: four marker bytes plus the four-byte payload length.
    return BinaryRdfBlockTwoWriter.OFFSET_TO_EXTENSION_HEADER;
  }

  @Override
  public boolean hasExtensionHeaderBlock()
  {
    return true;
  }
  
}

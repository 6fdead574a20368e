/*
 * Supplies what an extension header block needs from its owner: data source, raw bytes, block
 * offset, presence flag and change notification.
 */
package ca.syberia.rdf.extensionHeader;

import ca.syberia.field.InstrumentId;
import ca.syberia.util.ByteArray;

public interface ExtensionHeaderBlockHolder {
    public InstrumentId getDataSource();

    public ByteArray getByteArray();

    public void extensionHeadersChanged();

    public int getOffsetToExtHdrBlkSize();

    public boolean hasExtensionHeaderBlock();
}

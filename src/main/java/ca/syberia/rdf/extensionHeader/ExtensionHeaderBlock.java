package ca.syberia.rdf.extensionHeader;

import ca.syberia.field.InstrumentId;
import ca.syberia.field.NmxField;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.brdf.TripleReader;
import ca.syberia.util.ByteArray;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import net.jcip.annotations.NotThreadSafe;

/**
 * Enables dealing with an extension header block in a generic fashion. The
 * block is consisted of an unsigned short indicating the size of the block
 * followed by the triples.
 */
@NotThreadSafe
public class ExtensionHeaderBlock {

    private static final int BLOCK_SIZE_SIZE = 2;
    public static final int OVERHEAD = BLOCK_SIZE_SIZE;
    private final ExtensionHeaderBlockHolder m_extHdrBlockHolder;
    /**
     * Bytes of the triples, excluding the 2-byte size field; -1 means not yet known from the byte
     * array or the headers.
     */
    private volatile int m_extHdrBlkSize = -1;
    /**
     * Null means not loaded from the byte array, or an appended block with no headers yet.
     */
    private volatile List<ExtensionHeader> m_extHeaders;

    public ExtensionHeaderBlock(final ExtensionHeaderBlockHolder extHdrBlockHolder) {
        m_extHdrBlockHolder = extHdrBlockHolder;
    }

    /*-----------------
     * INSTANCE METHODS
     *-----------------*/
	/**
	 * Copies the extension headers of another block into this block,
	 * prefixed with this block's data source.
	 */
	public void copy(final ExtensionHeaderBlock blockToCopyFrom) {

		if (blockToCopyFrom.getExtHeaders() != null) {

			for (final ExtensionHeader eh : blockToCopyFrom.getExtHeaders()) {
                // Each copied header is re-prefixed with this block's data source; duplicates are
                // skipped by add.
                add(new ExtensionHeader(m_extHdrBlockHolder.getDataSource(), eh));
			}
		} // end if
	}

	/**
	 * Returns the number of extension headers currently in this block.
	 */
	public int size() {
		final List<ExtensionHeader> extHeaders = getExtHeaders();
		return extHeaders == null ? 0 : extHeaders.size();
	}

	/**
	 * Updates the data source of all the triples of which this block
	 * consists. This reflects a change of station or instrument.
	 * @param oldDataSource the previous data source.
	 * @param newDataSource the new data source.
	 */
	public void updateDataSource(final InstrumentId oldDataSource, final InstrumentId newDataSource) {
		List<ExtensionHeader> existing = getExtHeaders();
		if (existing == null || existing.isEmpty()) {
            return;
        }

		// Replaced in place through the iterator to avoid a concurrent modification error.
		ListIterator<ExtensionHeader> it = existing.listIterator();
		while (it.hasNext()) {
			final ExtensionHeader eh = it.next();
			// The old prefix is stripped before the new data source is applied.
			final Triple unprefix = eh.getTriple().unprefix(oldDataSource);
			it.set(new ExtensionHeader(newDataSource, unprefix));
		} // end while
	}

	/**
	 * Adds a new extension header to this block.
	 * @param extHeader The extension header to add.
	 * @return true if we added this header, false otherwise e.g. duplicate
	 */
	public boolean add(final ExtensionHeader extHeader) {

		if (extHeader == null) {
			return false;
		}

		// Also triggers a lazy load from the byte array, so a loaded block is checked for
		// duplicates too.
		if (getExtHeaders() == null) {
			m_extHeaders = new ArrayList<ExtensionHeader>(2);
		}

		if (!m_extHeaders.contains(extHeader)) {
            // The holder is told before the list changes, and only when a header is really added.
            m_extHdrBlockHolder.extensionHeadersChanged();
            if(m_extHdrBlkSize == -1) {
				// can happen if adding to a new extension header block
				m_extHdrBlkSize = 0;
			}
			// Keeps the byte size in step, e.g. two headers of 10 and 14 bytes give 24.
			m_extHdrBlkSize += extHeader.size();
			m_extHeaders.add(extHeader);
			return true;
		}
		return false;
	}

	/**
	 * Checks whether this block contains a particular extension header.
	 * Note that any of the needed triple parts can be null. If all are
	 * null, any extension header in the block matches.
	 * @param subject The subject to look for. If null, do not use
	 * the subject to determine whether an extension header is found.
	 * Otherwise, the subject of the extension header must match this subject
	 * (NmxField.equals is used for this).
	 * @param predicate The predicate to look for. If null, do not use
	 * the predicate to determine whether an extension header is found.
	 * Otherwise, the predicate of the extension header must match this predicate
	 * (NmxField.equals is used for this).
	 * @param object The object to look for. If null, do not use
	 * the object to determine whether an extension header is found.
	 * Otherwise, the object of the extension header must match this object
	 * (NmxField.equals is used for this).
	 */
	public boolean contains(final NmxField subject, final NmxField predicate, final NmxField object) {
		boolean result = false;

		if (this.getExtHeaders() == null) {
			return false;
        }

		if (m_extHeaders.size() > 0) {
			for (final ExtensionHeader extHeader : m_extHeaders) {
				if ((subject == null || extHeader.getSubject().equals(subject)) &&
						(predicate == null || extHeader.getPredicate().equals(predicate)) &&
						(object == null || extHeader.getObject().equals(object))) {

					result = true;
					break;
				} // end if
			}
		}
		return result;
	}

	/**
	 * Removes a particular extension header.
	 *
	 * @param subject   The subject to look for.  If null, do not use
	 *                  the subject in the removal decision.
	 * @param predicate The predicate to look for.  If null, do not use
	 *                  the predicate in the removal decision.
	 * @param object    The object to look for.  If null, do not use
	 *                  the object in the removal decision.
	 * @return true if any extension headers were removed, false otherwise.
     *
     * NOTE: This is different from ArrayList, we are removing all matches, not just the first one
	 */
	public boolean remove(final NmxField subject, final NmxField predicate, final NmxField object) {

		if (this.getExtHeaders() == null) {
			return false;
        }

        boolean deletedSomething = false;
		if (m_extHeaders.size() > 0) {
            for (Iterator<ExtensionHeader> it = m_extHeaders.iterator(); it.hasNext();) {
				final ExtensionHeader extHeader = it.next();
				if ((subject == null || extHeader.getSubject().equals(subject)) &&
						(predicate == null || extHeader.getPredicate().equals(predicate)) &&
						(object == null || extHeader.getObject().equals(object))) {
                    if (!deletedSomething) {
                        deletedSomething = true;
                        // The holder is notified once per call, however many headers match.
                        m_extHdrBlockHolder.extensionHeadersChanged();
                    }
					// An unknown size stays -1 and is recomputed later.
					if (m_extHdrBlkSize != -1) {
						m_extHdrBlkSize -= extHeader.size();
					}
					it.remove();
				}
			} // end for
		}
		return deletedSomething;
	}

	/**
	 * Resets the extension headers by forcing getExtHeaders() to retrieve the
	 * extension header block fresh.
	 *
	 * @param wholePacket The whole packet to verify the integrity of the extn headers
	 */
	public void reset(final ByteArray wholePacket) {
		// Only a size already known is compared with the packet; a mismatch means local edits
		// diverge from the bytes.
		if (m_extHdrBlkSize != -1) {
			// need to confirm size is unchanged
			final int newExtHdrBlkSize = wholePacket.readUShort(m_extHdrBlockHolder.getOffsetToExtHdrBlkSize());
			if (this.getExtHdrBlkSize() != newExtHdrBlkSize) {
				throw new ExtensionHeaderException("ExtensionHeader sizes are not the same");
			}
		}
		// The next getExtHeaders call reloads from the byte array; the known size is kept.
		m_extHeaders = null;
	}

	/**
	 * @return the size of the extension header block in bytes (including the
	 * extension header block size)
	 */
	public int getByteSize() {
        return BLOCK_SIZE_SIZE + getExtHdrBlkSize();
    }

	/**
	 * @return the size of the extension header block in bytes excluding the
	 * block size field
	 */
	public int getExtHdrBlkSize() {
		// With no byte array the size is summed from the headers; with one it is read from the
		// block size field.
		if (m_extHdrBlkSize < 0) {
			if (m_extHdrBlockHolder.getByteArray() == null) {
				if (getExtHeaders() == null) {
                    // Left at -1 so a header added later is counted from zero.
                    return 0;
                }
				//update our header size
				m_extHdrBlkSize = 0;
				for (final ExtensionHeader header : getExtHeaders()) {
					m_extHdrBlkSize += header.size();
				}
                return m_extHdrBlkSize;
			}
			m_extHdrBlkSize = getExtHdrBlkSize(m_extHdrBlockHolder.getByteArray());
		}
		return m_extHdrBlkSize;
	}

    private int getExtHdrBlkSize(ByteArray guts) {
		if (m_extHdrBlockHolder.hasExtensionHeaderBlock()) {
			final int offsetToExtHdrBlkSize = m_extHdrBlockHolder.getOffsetToExtHdrBlkSize();
			return guts.readUShort(offsetToExtHdrBlkSize);
		}
		return 0;
	}

	/**
	 * @return The extension headers.
     * null if there are none
	 */
	public List<ExtensionHeader> getExtHeaders() {
		if (m_extHeaders == null) {
			if (m_extHdrBlockHolder.getByteArray() == null) {
                // must be one of the append ones
                return null;
            }
			loadExtHeaders();
		}
		return m_extHeaders;
	}

	/*-------
	 * COMMON
	 *-------*/
	public void write(final DataOutput stream) throws IOException {
		// Written as two bytes; a block over 65535 bytes would not read back correctly as an
		// unsigned short.
		stream.writeShort(getExtHdrBlkSize());
		if (getExtHeaders() != null) {
			for (final ExtensionHeader extensionHeader : getExtHeaders()) {
				extensionHeader.write(stream);
			}
		}
	}

	/**
	 * Loads the extension headers from the holder's byte array.
	 */
	private void loadExtHeaders() {
        List<ExtensionHeader> extHeaders = new ArrayList<ExtensionHeader>();
		// Note that we are loading extension headers from the original data
		int offsetToExtHdrBlk = this.getOffsetToExtHdrBlk();
		final int extHdrBlkSize = this.getExtHdrBlkSize();
		int bytesRead = 0;
		try {
			final DataInputStream stream = new DataInputStream(
                    m_extHdrBlockHolder.getByteArray().getInputStream(offsetToExtHdrBlk, extHdrBlkSize));
			final TripleReader reader = TripleReader.get();
			// Reads until the stated byte count is consumed; a triple running past it overshoots
			// rather than stopping exactly.
			while (bytesRead < extHdrBlkSize) {
				final Triple triple = reader.read(m_extHdrBlockHolder.getDataSource(), stream);
				final ExtensionHeader header = new ExtensionHeader(m_extHdrBlockHolder.getDataSource(), triple);
				extHeaders.add(header);
				bytesRead += reader.getLastReadSize();
			}
		} catch (IOException e) {
			throw new ExtensionHeaderException("Could not read all ExtensionHeaders!", e);
		}
		m_extHeaders = extHeaders;
	}

	public void loadFromStream(final DataInput stream) throws IOException {
		// Headers go through add, so duplicates are dropped and the size and holder notification
		// stay in step.
		final int extHdrBlkSize = stream.readUnsignedShort();
		final TripleReader reader = TripleReader.get();
		int bytesRead = 0;
		while (bytesRead < extHdrBlkSize) {
			final Triple triple = reader.read(m_extHdrBlockHolder.getDataSource(), stream);
			final ExtensionHeader header = new ExtensionHeader(m_extHdrBlockHolder.getDataSource(), triple);
			add(header);
			bytesRead += reader.getLastReadSize();
		}
	}

    /**
     * Returns the offset to the first extension header
     */
    public int getOffsetToExtHdrBlk() {
        // The first header follows the 2-byte size field, e.g. size field at 40 gives headers at
        // 42.
        return m_extHdrBlockHolder.getOffsetToExtHdrBlkSize() + BLOCK_SIZE_SIZE;
    }

}

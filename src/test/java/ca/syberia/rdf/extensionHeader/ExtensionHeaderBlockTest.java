/*
 * Checks that ExtensionHeaderBlock keeps its reported byte size equal to the bytes it writes,
 * through adds, removes, copying and loading back from a stream. Add rejects a duplicate header,
 * and remove treats null as a wildcard and drops every match. The holder is told of each change
 * once, and m_changes counts these calls so the test can check the totals.
 */
package ca.syberia.rdf.extensionHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.InstrumentId;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.rdf.TripleFactory;
import ca.syberia.util.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ExtensionHeaderBlockTest {

    /**
     * Incremented by the holder's extensionHeadersChanged, so it counts the changes the block
     * reported.
     */
    private int m_changes;

    /** A holder like the brdf block's: no data source and no byte array. */
    private final ExtensionHeaderBlockHolder m_holder = new ExtensionHeaderBlockHolder() {
        public InstrumentId getDataSource() { return null; }
        public ByteArray getByteArray() { return null; }
        public void extensionHeadersChanged() { m_changes++; }
        public int getOffsetToExtHdrBlkSize() { return 0; }
        public boolean hasExtensionHeaderBlock() { return true; }
    };

    private static ExtensionHeader header(String subject, String predicate, String value) {
        return new ExtensionHeader(null, TripleFactory.triple(subject, predicate, value, true));
    }

    /**
     * Serialises the block so its length can be compared with getByteSize.
     */
    private static byte[] written(ExtensionHeaderBlock block) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        block.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    @Test
    public void editsKeepTheSizeInStepWithTheWrittenBytes() throws IOException {
        ExtensionHeaderBlock block = new ExtensionHeaderBlock(m_holder);
        // An empty block still writes exactly OVERHEAD bytes.
        assertEquals(ExtensionHeaderBlock.OVERHEAD, written(block).length);
        assertTrue(block.add(header("http://example.org/s", "http://example.org/p1", "a")));
        assertTrue(block.add(header("http://example.org/s", "http://example.org/p2", "b")));
        assertTrue(block.add(header("http://example.org/t", "http://example.org/p2", "c")));
        // A header with the same subject, predicate and value as one already present is refused
        // and not reported, which leaves the count at 3.
        assertFalse(block.add(header("http://example.org/s", "http://example.org/p1", "a")));
        assertEquals(3, m_changes);
        assertEquals(block.getByteSize(), written(block).length);

        NmxField p2 = NmxFieldFactory.loadResource("http://example.org/p2");
        assertTrue(block.contains(NmxFieldFactory.loadResource("http://example.org/t"), p2, null));
        // A null argument matches anything, so only the value has to match, and no header has the
        // value z.
        assertFalse(block.contains(null, null, NmxFieldFactory.loadLiteral("z")));
        // every match goes, and the holder hears of it once
        assertTrue(block.remove(null, p2, null));
        // Both headers with predicate p2 are removed in one call, and the count goes from 3 to 4.
        assertEquals(4, m_changes);
        assertFalse(block.contains(null, p2, null));
        assertFalse(block.remove(null, p2, null));
        // Only the p1 header is left.
        assertEquals(1, block.size());
        assertEquals(block.getByteSize(), written(block).length);

        ExtensionHeaderBlock copy = new ExtensionHeaderBlock(m_holder);
        // The copy must list the same headers and report a size equal to the bytes it writes;
        // those bytes are then loaded into a third block, which must give back the same headers.
        copy.copy(block);
        assertEquals(block.getExtHeaders(), copy.getExtHeaders());
        byte[] bytes = written(copy);
        assertEquals(copy.getByteSize(), bytes.length);
        ExtensionHeaderBlock loaded = new ExtensionHeaderBlock(m_holder);
        loaded.loadFromStream(new DataInputStream(new ByteArrayInputStream(bytes)));
        assertEquals(block.getExtHeaders(), loaded.getExtHeaders());
    }
}

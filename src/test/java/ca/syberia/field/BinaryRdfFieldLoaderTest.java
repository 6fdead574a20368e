/*
 * Checks that fields written through NmxField.write come back equal when read by
 * BinaryRdfFieldLoader or by the field type's own reader. The two helpers write a field into a
 * byte array and wrap bytes in a DataInputStream for reading. Tests cover resources, literals,
 * each Java number type, indexed and lookup tokens, loading from an offset within a ByteArray, a
 * lookup token wider than 28 bits, and the difference between the plain and the string-parsing
 * loader.
 */
package ca.syberia.field;

import ca.syberia.rdf.Triple;
import ca.syberia.util.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class BinaryRdfFieldLoaderTest {

    /**
     * Encodes one field into a fresh array, so the returned bytes hold exactly its encoding and
     * nothing else.
     */
    private static byte[] write(NmxField field) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        field.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    private static DataInputStream read(byte[] bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    public void testWrittenResourcesLoadBackEqual() throws IOException {
        String[] resources = {"band/timeSeries1", "UnknownToken_4242", "hello world", "trident_7029", "CN.OTT.00",
            "trident_7029/band/timeSeries1", "42", "foo#_12", "12/34"};
        for (String resource : resources) {
            NmxField field = NmxFieldFactory.loadResource(resource);
            // The expected field comes from the factory, so the loader must rebuild an equal field
            // from the bytes alone, whatever type the factory chose for the text.
            assertEquals(resource, field, BinaryRdfFieldLoader.get().loadResource(read(write(field)), true));
        }
    }

    @Test
    public void testWrittenLiteralsReadBackEqual() throws Exception {
        NmxField time = NmxTime.get("2009-03-04T05:06:07.123Z");
        NmxField position = PositionField.get("45.421530N 75.697193W");
        NmxField positionWithAltitude = PositionField.get("45.421530N 75.697193W 70m");
        NmxField address = IpAddressField.get("192.168.1.10");
        assertSame(NmxBoolean.TRUE, NmxBoolean.get(read(write(NmxBoolean.TRUE))));
        assertEquals(time, NmxTime.get(read(write(time))));
        assertEquals(position, PositionField.get(read(write(position))));
        assertEquals(positionWithAltitude, PositionField.get(read(write(positionWithAltitude))));
        assertEquals(address, IpAddressField.get(read(write(address))));
        // Each boxed type is tried separately because getNative receives only raw bytes;
        // getObjectTypeForNumber supplies the type they must be read as.
        Number[] numbers = {(byte) 5, (short) 5, 5, 5L, 2.5f, 2.5};
        for (Number number : numbers) {
            NmxNumber field = NmxNumber.get(number);
            assertEquals(field, NmxNumber.getNative(write(field), Triple.getObjectTypeForNumber(field)));
        }
    }

    @Test
    public void testNumberTypeIsKeptApart() {
        NmxNumber integer = NmxNumber.get(Integer.valueOf(5));
        assertFalse(integer.equals(NmxNumber.get(5L)));
        try {
            // The encoding of an int is given the LONG type, and the reader must throw
            // FieldException instead of reading past or misreading the bytes.
            NmxNumber.getNative(integer.getEncoding(), Triple.ObjectType.LONG);
            fail("four bytes read as a long");
        } catch (FieldException e) {
            // expected
        }
    }

    @Test
    public void testIndexedAndLookupTokensReadBackWhole() throws IOException {
        NmxField trigger = NmxFieldFactory.loadResource("taurus_0042/band/trigger");
        NmxField meta = NmxFieldFactory.loadResource("taurus_0042/band/timeSeries1/meta");
        // with index 300 the two fields' encodings must not meet
        AlgorithmToken indexed = IndexedToken.get(trigger, 300);
        // The string form of an indexed token is its field's string, then #_ and the index, here
        // 300.
        assertEquals("taurus_0042/band/timeSeries1/meta#_300", IndexedToken.get(meta, 300).getString());
        assertEquals("taurus_0042/band/trigger#_300", indexed.getString());
        // An indexed token on the RDF sequence prefix must load back as the cached
        // RdfSequenceToken of the same index, hence assertSame.
        byte[] sequence = write(IndexedToken.get(PredefinedTokens.RDF_SEQ_INDEX_PREFIX, 5));
        byte[] lookup = write(LookupToken.get(0x2468A));
        assertSame(RdfSequenceToken.get(5), BinaryRdfFieldLoader.get().load(read(sequence)));
        // load(ByteArray, int) reads straight from an array at a given start, here 0, with no
        // stream around it.
        assertEquals(0x2468A, ((LookupToken) BinaryRdfFieldLoader.get().load(new ByteArray(lookup), 0)).getToken());
    }

    @Test
    public void testIntegerFieldLoadsFromAnyIndexOfAByteArray() throws IOException {
        IntegerField number = IntegerField.get(300);
        // Three padding bytes come first and the four-byte encoding is copied to indexes 3 to 6,
        // so loading at index 3 must skip the padding and still give the cached IntegerField.
        byte[] bytes = new byte[3 + 4];
        System.arraycopy(write(number), 0, bytes, 3, 4);
        assertSame(number, BinaryRdfFieldLoader.get().load(new ByteArray(bytes), 3));
    }

    @Test
    public void testLookupTokenAboveTwentyEightBitsReadsBack() throws IOException {
        byte[] lookup = write(LookupToken.get(0x12345678));
        // The value 0x12345678 takes more than 28 bits, and its encoding is expected to be 8 bytes
        // long.
        assertEquals(8, lookup.length);
        assertEquals(0x12345678, ((LookupToken) BinaryRdfFieldLoader.get().load(read(lookup))).getToken());
    }

    @Test
    public void testOnlyTheCheckingLoaderParsesStrings() throws IOException {
        // The same encoded string "true" stays an NmxString with the default loader but becomes
        // NmxBoolean.TRUE with get(true).
        byte[] bytes = write(NmxString.get("true"));
        assertEquals(NmxString.class, BinaryRdfFieldLoader.get().load(read(bytes)).getClass());
        assertSame(NmxBoolean.TRUE, BinaryRdfFieldLoader.get(true).load(read(bytes)));
    }
}

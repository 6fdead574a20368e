/*
 * Checks the binary RDF encoding. URIs under a base resource are stored without the base and
 * restored whole on reading, including when input arrives in pieces and when only one triple is
 * read. It also checks that the static TripleReader helpers locate the parts of a single buffered
 * triple.
 */
package ca.syberia.rdf.brdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;
import ca.syberia.util.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class BinaryRdfWriterTest {

	@Test
	public void urisUnderTheBaseAreWrittenRelativeAndReadBackWhole() throws Exception {
		// The base is station, and both URIs of the first triple start with station/.
		NmxField base = NmxFieldFactory.loadResource("station");
		List<Triple> triples = Arrays.asList(
				TripleFactory.triple("station/dev1", "http://example.org/p", "station/dev2", false),
				TripleFactory.triple("http://example.org/x", "http://example.org/q", "hello", true));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size = new BinaryRdfWriter().write(base, triples, new DataOutputStream(out));
		byte[] bytes = out.toByteArray();
		// write returns the number of bytes it produced.
		assertEquals(bytes.length, size);
		// ISO-8859-1 maps each byte to one character, so substring searches act on the raw bytes.
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		assertTrue(text.contains("dev1") && text.contains("dev2"));
		// No occurrence of station shows that the base part was left out of both URIs.
		assertFalse(text.contains("station"));

		assertEquals(new HashSet<Triple>(triples),
				new HashSet<Triple>(new BinaryRdfReader(new ByteArrayInputStream(bytes), base).getTriplesCollection()));
		// only the first byte is ready at first, as from a network
		assertEquals(new HashSet<Triple>(triples), new HashSet<Triple>(new BinaryRdfReader().readTriples(new SequenceInputStream(
				new ByteArrayInputStream(bytes, 0, 1), new ByteArrayInputStream(bytes, 1, bytes.length - 1)), base)));
		// readTriple reads only the first of the two written triples.
		assertEquals(triples.get(0), new BinaryRdfReader().readTriple(new DataInputStream(new ByteArrayInputStream(bytes)), base));
	}

	@Test
	public void theBaseUnderItselfIsWrittenAsASubject() throws Exception {
		NmxField base = NmxFieldFactory.loadResource("station");
		// The part after the base is the base name itself, and it must still read back as the full
		// URI.
		Triple triple = TripleFactory.triple("station/station", "http://example.org/p", "x", true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TripleWriter.get().write(base, triple, new DataOutputStream(out));
		assertEquals(triple, TripleReader.get().read(base, new DataInputStream(new ByteArrayInputStream(out.toByteArray()))));
	}

	@Test
	public void aBufferedRdfValueTripleHasNoPredicateBytes() throws Exception {
		Triple triple = TripleFactory.triple("http://example.org/s", PredefinedTokens.RDF_VALUE.getString(), "some text", true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size = TripleWriter.get().write(triple, new DataOutputStream(out));
		byte[] bytes = out.toByteArray();
		// The object fills the last bytes of the encoding, so its offset is the total length minus
		// the object's byte size.
		assertEquals(bytes.length - triple.getObjectField().getByteSize(), TripleReader.getOffsetToObject(bytes, 0));
		// getSize reads the triple's length back from the bytes and must equal the count the
		// writer returned.
		assertEquals(size, TripleReader.getSize(new ByteArray(bytes), 0));
		assertEquals(PredefinedTokens.RDF_VALUE.getString(), TripleReader.getPredicate(bytes, 0));
	}
}

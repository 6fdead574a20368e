/*
 * Checks RdfReaderWriterFactory in both directions: picking a reader by inspecting raw content,
 * and picking a reader, writer and file extension from a media type. Each round trip writes a
 * model parsed from a short Turtle text and compares the triples read back as sets, so order does
 * not matter. Every public MEDIA_TYPE_ constant of PredefinedTokens is found by reflection. A new
 * constant must therefore be added to the expected extensions or behave as a non-RDF type.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.brdf.BinaryRdfReader;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockOneReader;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockOneWriter;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockTwoReader;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockTwoWriter;
import ca.syberia.rdf.turtle.TurtleReader;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class RdfReaderWriterFactoryTest {

	/**
	 * Two triples, one with a resource object and one with a literal object.
	 */
	private static final String TURTLE = "@prefix ex: <http://example.org/> .\n"
			+ "ex:a ex:p ex:b .\nex:a ex:q \"hello\" .\n";

	private static Set<Triple> triples(RdfReader reader) throws Exception {
		return new HashSet<Triple>(reader.getTriples().getTriples());
	}

	@Test
	public void getReaderTellsEachContentApart() throws Exception {
		RdfModel model = new TurtleReader().read(TURTLE.getBytes(StandardCharsets.UTF_8));
		// Each row pairs written content with the reader class that getReader must choose for it,
		// and the triples must survive the round trip.
		Object[][] cases = {
				{ new BinaryRdfBlockOneWriter().write(model), BinaryRdfBlockOneReader.class },
				{ new BinaryRdfBlockTwoWriter().write(model), BinaryRdfBlockTwoReader.class },
				{ TURTLE.getBytes(StandardCharsets.UTF_8), TurtleReader.class },
				{ new SuperRdfWriter().write(model), SuperRdfReader.class },
				{ new BinaryRdfWriter().write(model), BinaryRdfReader.class } };
		for (Object[] c : cases) {
			RdfReader reader = RdfReaderWriterFactory.getReader((byte[]) c[0]);
			assertEquals(c[1], reader.getClass());
			assertEquals(new HashSet<Triple>(model.getTriples()), triples(reader));
		}
	}

	@Test
	public void emptyContentFallsBackToBinary() {
		// Empty content has nothing to inspect, and the binary reader is chosen by default.
		assertEquals(BinaryRdfReader.class, RdfReaderWriterFactory.getReader(new byte[0]).getClass());
	}

	@Test
	public void everyMediaTypeGetsItsAnswer() throws Exception {
		RdfModel model = new TurtleReader().read(TURTLE.getBytes(StandardCharsets.UTF_8));
		Map<String, String> extensions = new HashMap<String, String>();
		extensions.put(PredefinedTokens.MEDIA_TYPE_TURTLE.toString(), ".ttl");
		extensions.put(PredefinedTokens.MEDIA_TYPE_BRDF.toString(), ".brdf");
		extensions.put(PredefinedTokens.MEDIA_TYPE_BRDF_BLOCK.toString(), ".brdfblock");
		// getFields lists only public fields, so only public MEDIA_TYPE_ constants are covered.
		for (Field field : PredefinedTokens.class.getFields()) {
			if (!field.getName().startsWith("MEDIA_TYPE_")) {
				continue;
			}
			String type = field.get(null).toString();
			// Removing the entry lets the final isEmpty check show that each RDF type had a
			// constant.
			String extension = extensions.remove(type);
			assertEquals(type, extension != null, RdfReaderWriterFactory.isRdfContentType(type));
			assertEquals(type, extension == null ? "" : extension, RdfReaderWriterFactory.getFileExtension(type));
			// A non-RDF type gets no writer and no reader, even for non-empty content.
			if (extension == null) {
				assertNull(type, RdfReaderWriterFactory.getWriter(type));
				assertNull(type, RdfReaderWriterFactory.getReader(type, new byte[1]));
			} else {
				byte[] content = RdfReaderWriterFactory.getWriter(type).write(model);
				assertEquals(type, new HashSet<Triple>(model.getTriples()), triples(RdfReaderWriterFactory.getReader(type, content)));
			}
		}
		assertTrue(extensions.isEmpty());
		assertFalse(RdfReaderWriterFactory.isRdfContentType(null));
		assertNull(RdfReaderWriterFactory.getWriter(null));
	}

	@Test
	public void theBlockMediaTypeReadsAVersionTwoBlock() throws Exception {
		RdfModel model = new TurtleReader().read(TURTLE.getBytes(StandardCharsets.UTF_8));
		byte[] block = new BinaryRdfBlockTwoWriter().write(model);
		// The block media type must read version-two block content, not only version one.
		RdfReader reader = RdfReaderWriterFactory.getReader(PredefinedTokens.MEDIA_TYPE_BRDF_BLOCK.toString(), block);
		assertEquals(new HashSet<Triple>(model.getTriples()), triples(reader));
	}
}

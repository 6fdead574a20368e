/*
 * Checks that binary RDF blocks from the block-one and block-two writers are recognised by
 * BinaryRdfBlockFactory, whether given as a byte array or a stream, and that they read back to the
 * triples that were written. The source triples come from parsing Turtle text, and results are
 * compared as sets, so the order a reader returns triples in does not matter. Block two also
 * carries extension headers, and several of its blocks can follow one another in a single stream.
 * Content that is not a block makes the factory return null, and a payload size that runs past the
 * caller's size raises an IOException.
 */
package ca.syberia.rdf.brdf.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.RdfConverter;
import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.RdfReader;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;
import ca.syberia.rdf.extensionHeader.ExtensionHeader;
import ca.syberia.rdf.turtle.TurtleReader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinaryRdfBlockFactoryTest
{
  /**
   * Three triples whose objects are a URI, a plain literal and an int-typed literal, so each round
   * trip covers all three kinds of object.
   */
  private static final String TURTLE = "@prefix ex: <http://example.org/> .\n"
      + "ex:a ex:p ex:b .\nex:a ex:q \"hello\" .\n"
      + "ex:b ex:n \"42\"^^<http://www.w3.org/2001/XMLSchema#int> .\n";

  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  /**
   * Parses with TurtleReader, the same parser that reads back the converter's Turtle output
   * further down.
   */
  private static RdfModel model(final String turtle) throws IOException
  {
    return new TurtleReader().read(turtle.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Readers may return triples in a different order from the model, so every comparison goes
   * through a set; any duplicates collapse into one entry.
   */
  private static Set<Triple> set(final Collection<Triple> triples)
  {
    return new HashSet<Triple>(triples);
  }

  /**
   * Every header has the same subject and differs only by predicate and value, so three headers
   * stay distinct and a list comparison can catch a change in their order.
   */
  private static ExtensionHeader header(final String predicate, final String value)
  {
    return new ExtensionHeader(null, TripleFactory.triple("http://example.org/s", predicate, value, true));
  }

  @Test
  public void blockOneIsReadBackByTheFactoryAndTheConverter() throws Exception
  {
    RdfModel model = model(TURTLE);
    byte[] block = new BinaryRdfBlockOneWriter().write(model);
    RdfReader reader = BinaryRdfBlockFactory.getReader(block);
    assertTrue(reader instanceof BinaryRdfBlockOneReader);
    assertEquals(set(model.getTriples()), set(reader.getTriples().getTriples()));

    // as the converter does: peek at the marker, then read from the start
    InputStream in = new BufferedInputStream(new ByteArrayInputStream(block));
    // The factory reads the marker from the stream, and reset afterwards rewinds to the start, so
    // read(in) parses the whole block and not just what follows the marker.
    in.mark(4);
    reader = BinaryRdfBlockFactory.getReader(in);
    in.reset();
    assertTrue(reader instanceof BinaryRdfBlockOneReader);
    assertEquals(set(model.getTriples()), set(reader.read(in).getTriples()));

    File file = m_folder.newFile("x.brdf");
    Files.write(file.toPath(), block);
    // The converter is run on x.brdf, and the test then expects it to have written x.ttl beside it
    // in the same folder.
    RdfConverter.main(new String[] {"-q", file.getPath()});
    byte[] turtle = Files.readAllBytes(new File(m_folder.getRoot(), "x.ttl").toPath());
    assertEquals(set(model.getTriples()), set(model(new String(turtle, StandardCharsets.UTF_8)).getTriples()));
  }

  @Test
  public void blockTwoGivesBackTheTriplesAndEveryHeader() throws Exception
  {
    RdfModel model = model(TURTLE);
    ExtensionHeader first = header("http://example.org/h1", "one");
    ExtensionHeader second = header("http://example.org/h2", "two");
    ExtensionHeader third = header("http://example.org/h3", "three");
    BinaryRdfBlockTwoWriter writer = new BinaryRdfBlockTwoWriter(first, second);
    writer.addHeader(third);
    byte[] block = writer.write(model);

    RdfReader reader = BinaryRdfBlockFactory.getReader(block);
    assertTrue(reader instanceof BinaryRdfBlockTwoReader);
    assertEquals(set(model.getTriples()), set(reader.getTriples().getTriples()));
    // The headers come back in the order they were given: the two passed to the constructor first,
    // then the one added afterwards.
    assertEquals(Arrays.asList(first, second, third), ((BinaryRdfBlockTwoReader) reader).getExtensionHeaders().getExtHeaders());
    // The stream form of the factory also identifies block two, here with no mark or reset around
    // it.
    assertTrue(BinaryRdfBlockFactory.getReader(new ByteArrayInputStream(block)) instanceof BinaryRdfBlockTwoReader);
  }

  @Test
  public void blocksInOneStreamAreMergedWithOrWithoutATotalSize() throws Exception
  {
    RdfModel one = model("<http://example.org/a> <http://example.org/p> \"x\" .\n");
    RdfModel two = model("<http://example.org/b> <http://example.org/p> \"y\" .\n");
    Set<Triple> both = set(one.getTriples());
    both.addAll(two.getTriples());
    BinaryRdfBlockTwoWriter writer = new BinaryRdfBlockTwoWriter(header("http://example.org/h1", "one"));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // Each write returns the number of bytes it produced, so first marks where the second block
    // starts and size is the total, which is checked against the buffer length.
    int first = writer.write(one, out);
    int size = first + writer.write(two, out);
    byte[] blocks = bytes.toByteArray();
    assertEquals(blocks.length, size);

    // The two blocks are read three ways: from the byte array, from a stream with the total size
    // given, and from a stream of two parts that has no size.
    assertEquals(both, set(new BinaryRdfBlockTwoReader().readTriples(blocks)));
    assertEquals(both, set(new BinaryRdfBlockTwoReader().readTriples(new ByteArrayInputStream(blocks), size, (NmxField) null)));
    // the second block arrives only once the first is read, as from a network
    assertEquals(both, set(new BinaryRdfBlockTwoReader().readTriples(new SequenceInputStream(
        new ByteArrayInputStream(blocks, 0, first), new ByteArrayInputStream(blocks, first, size - first)))));
  }

  @Test
  public void otherContentOrABadSizeIsRejected() throws Exception
  {
    byte[] turtle = TURTLE.getBytes(StandardCharsets.UTF_8);
    assertNull(BinaryRdfBlockFactory.getReader(turtle));
    assertNull(BinaryRdfBlockFactory.getReader(new ByteArrayInputStream(turtle)));

    // Block-two bytes given to the block-one reader give an empty result, not an exception.
    byte[] block = new BinaryRdfBlockTwoWriter().write(model(TURTLE));
    assertTrue(new BinaryRdfBlockOneReader().readTriples(block).isEmpty());

    // a payload size past the end of the caller's size
    block[7]++;
    // If readTriples returns normally, the AssertionError is not caught by the IOException
    // handler, so the test fails.
    try
    {
      new BinaryRdfBlockTwoReader().readTriples(new ByteArrayInputStream(block), block.length, (NmxField) null);
      throw new AssertionError("no IOException");
    }
    catch (IOException e)
    {
      assertTrue(e.getMessage().startsWith("Invalid Binary RDF block size"));
    }
  }
}

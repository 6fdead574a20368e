/*
 * Checks RdfCache loaded from schema files in Turtle, the super format (.srdf) and the binary
 * format (.brdf). It covers a single file, a missing file, and several files merged with one
 * missing. Helpers write files into a temporary folder, and model() parses Turtle in memory so the
 * other writers can serialise it. The last test listens on the "ca.syberia" logger for the message
 * about the missing file.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.rdf.turtle.TurtleReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RdfCacheTest
{
    /**
     * Put in front of every snippet so that ex: and rdfs: resolve.
     */
    private static final String PREFIX = "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
            + "@prefix ex: <http://example.org/> .\n";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private static NmxField uri(String name)
    {
        return NmxFieldFactory.loadResource("http://example.org/" + name);
    }

    private String write(String name, byte[] contents) throws Exception
    {
        File file = new File(m_folder.getRoot(), name);
        Files.write(file.toPath(), contents);
        return file.getPath();
    }

    private static byte[] turtle(String triples)
    {
        return (PREFIX + triples).getBytes(StandardCharsets.UTF_8);
    }

    private static RdfModel model(String triples) throws Exception
    {
        return new TurtleReader().read(PREFIX + triples);
    }

    @Test
    public void answersFromOneFile() throws Exception
    {
        // One subject with two predicates gives 2 triples.
        RdfCache cache = new RdfCache(write("one.ttl", turtle("ex:Dog rdfs:subClassOf ex:Animal ; rdfs:label \"Dog\" .\n")));
        assertEquals(2, cache.getRdf().size());
        assertEquals("Dog", cache.getLabel(uri("Dog")));
        assertTrue(cache.isSubClassOf(uri("Dog"), uri("Animal")));
        // The subclass relation only runs one way.
        assertFalse(cache.isSubClassOf(uri("Animal"), uri("Dog")));
    }

    @Test
    public void aMissingSingleFileGivesAnEmptySchema() throws Exception
    {
        // A missing single file is expected to give an empty schema rather than an exception.
        RdfCache cache = new RdfCache(m_folder.getRoot().getPath() + File.separator + "missing.ttl");
        assertEquals(0, cache.getRdf().size());
        assertFalse(cache.isSubClassOf(uri("Dog"), uri("Animal")));
    }

    @Test
    public void mergesSeveralFilesAndSkipsAMissingOne() throws Exception
    {
        String srdf = write("a.srdf", new SuperRdfWriter().write(model("ex:Dog rdfs:subClassOf ex:Animal .\n")));
        // Listed below without its extension, so the cache must find b.brdf itself.
        write("b.brdf", new BinaryRdfWriter().write(model("ex:Puppy rdfs:subClassOf ex:Dog .\n")));
        String ttl = write("c.ttl", turtle("ex:Cat rdfs:subClassOf ex:Animal ; rdfs:label \"Cat\" .\n"));
        // a name without extension tries .srdf before .ttl
        write("d.srdf", new SuperRdfWriter().write(model("ex:Dog rdfs:label \"Dog\" .\n")));
        // Both d files exist; the expected label "Dog" shows that the .srdf file wins.
        write("d.ttl", turtle("ex:Dog rdfs:label \"Hound\" .\n"));
        String dir = m_folder.getRoot().getPath() + File.separator;
        List<LogRecord> records = new ArrayList<LogRecord>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { records.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Records are gathered from the "ca.syberia" logger; the handler is removed in finally so
        // no other test feeds this list.
        Logger.getLogger("ca.syberia").addHandler(handler);
        RdfCache cache = new RdfCache(srdf, dir + "b", dir + "missing", ttl, dir + "d");
        try
        {
            cache.getRdf();
        }
        finally
        {
            Logger.getLogger("ca.syberia").removeHandler(handler);
        }
        // The first record names the missing path exactly as given, with no extension added.
        assertEquals("Could not find file: " + dir + "missing", records.get(0).getMessage());
        assertEquals("Dog", cache.getLabel(uri("Dog")));
        assertEquals("Cat", cache.getLabelField(uri("Cat")).getString());
        // Puppy reaches Animal only through Dog, which joins triples from b.brdf and a.srdf.
        assertTrue(cache.isSubClassOf(uri("Puppy"), uri("Animal")));
        // Puppy, an indirect subclass, is expected among Animal's subclasses along with the direct
        // ones.
        assertEquals(new HashSet<NmxField>(Arrays.asList(uri("Dog"), uri("Cat"), uri("Puppy"))),
                new HashSet<NmxField>(cache.getSubClassesOf(uri("Animal"))));
    }
}

/*
 * Checks that FileTurtleRdfCache follows @include lines in a Turtle file, finding the named files
 * beside the main file. It answers label and subclass queries over the merged triples.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxFieldFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTurtleRdfCacheTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private File write(String name, String turtle) throws Exception
    {
        // Files go in the rule's temporary folder, the same folder the bare @include names must
        // resolve to.
        File file = new File(m_folder.getRoot(), name);
        Files.write(file.toPath(), turtle.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void readsIncludedFiles() throws Exception
    {
        write("animal.ttl", "<http://example.org/Animal> <http://www.w3.org/2000/01/rdf-schema#label> \"Animal\" .\n");
        write("dog.ttl", "<http://example.org/Dog> <http://www.w3.org/2000/01/rdf-schema#label> \"Dog\" .\n");
        // The main file declares the rdfs prefix, includes animal.ttl before its own triple and
        // dog.ttl after it.
        File main = write("main.ttl", "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
                + "@include animal.ttl\n"
                + "<http://example.org/Dog> rdfs:subClassOf <http://example.org/Animal> .\n"
                + "@include dog.ttl\n");
        RdfCache cache = new FileTurtleRdfCache(main.getPath());
        // One label from each included file plus the subClassOf triple in main make 3; the
        // @include lines themselves add none.
        assertEquals(3, cache.getRdf().size());
        assertEquals("Animal", cache.getLabel(NmxFieldFactory.loadResource("http://example.org/Animal")));
        assertEquals("Dog", cache.getLabel(NmxFieldFactory.loadResource("http://example.org/Dog")));
        // The subclass triple and both labels come from different files, so this only passes once
        // all three are merged.
        assertTrue(cache.isSubClassOf(NmxFieldFactory.loadResource("http://example.org/Dog"),
                NmxFieldFactory.loadResource("http://example.org/Animal")));
    }
}

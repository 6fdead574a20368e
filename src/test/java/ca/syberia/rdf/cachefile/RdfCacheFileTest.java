/*
 * Checks that RdfCacheFile builds a cache file under .cache from a folder's Turtle files,
 * subfolders included, and loads their labels. It reuses that file while the sources stay
 * unchanged. It rebuilds the file when a source's content changes, even if the source keeps its
 * older modification time.
 */
package ca.syberia.rdf.cachefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RdfCacheFileTest
{
    /**
     * The full rdfs:label URI, written in angle brackets so that each source file is a single
     * complete triple.
     */
    private static final String LABEL = "<http://www.w3.org/2000/01/rdf-schema#label>";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Creates any missing folders, writes the Turtle text and then sets the file's time, so each
     * test controls which file is newer.
     */
    private static void write(File file, String turtle, long modified) throws Exception
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), turtle.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modified);
    }

    @Test
    public void buildsLoadsAndRebuildsTheCacheFile() throws Exception
    {
        // Rounded down to a whole second, so a time that a file system stores only to the second
        // still compares equal at the check on cacheFile.lastModified.
        long now = System.currentTimeMillis() / 1000 * 1000;
        File dir = new File(m_folder.getRoot(), "schema");
        // the first file listed is in a subfolder
        File dog = new File(dir, "a/dog.ttl");
        // Both sources are 20 seconds old, and the cache is later set to 10 seconds old, so the
        // cache is newer than every source.
        write(dog, "<http://example.org/Dog> " + LABEL + " \"Dog\" .\n", now - 20000);
        write(new File(dir, "cat.ttl"), "<http://example.org/Cat> " + LABEL + " \"Cat\" .\n", now - 20000);
        NmxField base = NmxFieldFactory.loadResource("http://example.org/");
        NmxField dogUri = NmxFieldFactory.loadResource("http://example.org/Dog");

        assertEquals("Dog", new RdfCacheFile(base, dir).getRdf().getLabelString(dogUri));
        File cacheFile = new File(dir, ".cache/schema.srdf");
        // A checksum file is written beside the cache file when the cache is first built.
        assertTrue(new File(dir, ".cache/schema.srdf_2.sourcemd5").isFile());
        cacheFile.setLastModified(now - 10000);

        // The second load finds Cat, and the cache file's time is still 10 seconds old afterwards,
        // so the cache was not rewritten.
        assertEquals("Cat", new RdfCacheFile(base, dir).getRdf()
                .getLabelString(NmxFieldFactory.loadResource("http://example.org/Cat")));
        assertEquals(now - 10000, cacheFile.lastModified());

        // a change that keeps the older time is caught by the checksums
        write(dog, "<http://example.org/Dog> " + LABEL + " \"Hound\" .\n", now - 20000);
        // The new label is returned and the cache file's time has moved, so the changed content
        // caused a rebuild even though the source's time stayed the same.
        assertEquals("Hound", new RdfCacheFile(base, dir).getRdf().getLabelString(dogUri));
        assertNotEquals(now - 10000, cacheFile.lastModified());
    }
}

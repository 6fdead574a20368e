/*
 * Checks that CoreSchema, given an extra Turtle file, answers from both the core schema and that
 * file. While iterating its RDF, the file's triple comes after all the core triples.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreSchemaTest {

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void additionalFilesComeAfterTheCoreSchema() throws Exception {
        File extra = m_folder.newFile("extra.ttl");
        // One triple making example.org Probe a subclass of the instrument type URI.
        Files.writeString(extra.toPath(), "<http://example.org/Probe> <" + PredefinedTokens.RDFS
                + "subClassOf> <http://nmx.ca/05/types/Instrument> .\n");
        CoreSchema schema = new CoreSchema(new String[] {extra.getPath()});
        NmxField probe = NmxFieldFactory.loadResource("http://example.org/Probe");

        // The subclass answer needs the extra file; the volts label comes from the core schema
        // alone.
        assertTrue(schema.isSubClassOf(probe, PredefinedTokens.NMX_TYPE_INSTRUMENT));
        assertEquals("V", schema.getLabel(PredefinedTokens.NMX_UNIT_VOLTS));
        List<Triple> triples = new ArrayList<>();
        schema.getRdf().iterator().forEachRemaining(triples::add);
        // Exactly one more triple than a CoreSchema with no extra files, and the last one iterated
        // has Probe as subject.
        assertEquals(new CoreSchema().getRdf().size() + 1, triples.size());
        assertEquals(probe, triples.get(triples.size() - 1).getSubjectField());
    }
}

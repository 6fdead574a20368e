/*
 * Runs one Turtle document through the converter to the binary format and back, then queries
 * models built from it. The first test captures System.out to check the converter's report. It
 * then converts the .brdf file written beside the input back to Turtle and compares the two triple
 * sets. The other tests edit a reader's model and a MetaBundle over an empty model, and read back
 * what the edits left behind.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxString;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.turtle.TurtleReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertAndQueryTest {

    /**
     * Holds 15 triples. Thirteen have subject ex:a, because the comma lists give two each for
     * name, inst and knows, and two have subject ex:b. The counts asserted below depend on that
     * total.
     */
    private static final String TURTLE = "@prefix ex: <http://example.org/> .\n"
        + "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n"
        + "@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n"
        + "ex:a rdf:type ex:Thing ;\n"
        + "  ex:name \"Alpha\" , \"Alpha en\" ;\n"
        + "  ex:count \"42\"^^xsd:int ;\n"
        + "  ex:ratio \"-3.5\"^^xsd:double ;\n"
        + "  ex:flag \"true\"^^xsd:boolean ;\n"
        + "  ex:when \"2012-03-04T05:06:07Z\"^^xsd:dateTime ;\n"
        + "  ex:ip \"192.168.1.10\" ;\n"
        + "  ex:where \"45.123456N 75.654321W 120m\"^^<http://nmx.ca/07/dataType/location> ;\n"
        + "  ex:inst <trident_1234> , \"XX.STA01\" ;\n"
        + "  ex:knows ex:b , ex:c .\n"
        + "ex:b rdf:type ex:Thing ;\n"
        + "  ex:name \"Beta\" .\n";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Builds a resource field in the example.org namespace that TURTLE's ex: prefix names.
     */
    private static NmxField resource(String local) {
        return NmxFieldFactory.loadResource("http://example.org/" + local);
    }

    private static RdfModel read(InputStream in) throws Exception {
        // try-with-resources closes the stream the caller opened, even when loading fails.
        try (InputStream stream = in) {
            return RdfModelFactory.load(new TurtleReader(), stream);
        }
    }

    @Test
    public void turtleToBrdfAndBackGivesTheSameTriples() throws Exception {
        File ttl = m_folder.newFile("x.ttl");
        Files.write(ttl.toPath(), TURTLE.getBytes(StandardCharsets.UTF_8));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The converter reports on System.out, so it is swapped for a buffer; autoflush makes
        // every println land in the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            new RdfConverter(new String[] {ttl.getPath()}).convertAndWrite();
        }
        finally {
            // Restored in finally so that a failing conversion does not leave later tests printing
            // into this buffer.
            System.setOut(out);
        }
        String lines = printed.toString();
        assertTrue(lines, lines.contains("Parsed: ") && lines.contains("Converted 15 triples from turtle to brdf")
                          && lines.contains("Input: ") && lines.contains("Output: "));

        File back = new File(m_folder.getRoot(), "y.ttl");
        // The input is the x.brdf that the first run is expected to have written beside x.ttl; -o
        // sends the result to y.ttl.
        new RdfConverter(new String[] {"-q", "-o", back.getPath(), new File(m_folder.getRoot(), "x.brdf").getPath()})
            .convertAndWrite();
        // Sets make the comparison ignore triple order; the size check keeps two empty reads from
        // passing as equal.
        Set<Triple> expected = new HashSet<>(read(new FileInputStream(ttl)).getTriples());
        assertEquals(15, expected.size());
        assertEquals(expected, new HashSet<>(read(new FileInputStream(back)).getTriples()));
    }

    @Test
    public void queriesOnWhatAReaderReturns() throws Exception {
        RdfModel model = read(new ByteArrayInputStream(TURTLE.getBytes(StandardCharsets.UTF_8)));
        NmxField a = resource("a");
        NmxField b = resource("b");
        NmxField thing = resource("Thing");

        // Compared as sets because the order of the two knows objects is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(b, resource("c"))),
                     new HashSet<>(model.getObjectsWithSubjectPredicate(a, resource("knows"))));
        assertEquals(new HashSet<>(Arrays.asList(a, b)),
                     new HashSet<>(model.getSubjectsWithPredicateObject(PredefinedTokens.RDF_TYPE, thing)));
        assertEquals(thing, model.getType(a));
        assertEquals(NmxString.getLiteral("Beta"), model.getSingleObject(b, resource("name")));

        // setValue returns the value it replaced: null the first time, then "one". Only one
        // rdf:value triple is left afterwards.
        assertNull(model.setValue(a, NmxString.getLiteral("one")));
        assertEquals(NmxString.getLiteral("one"), model.setValue(a, NmxString.getLiteral("two")));
        assertEquals(NmxString.getLiteral("two"), model.getValue(a));
        assertEquals(1, model.getCollectionWithSubjectPredicate(a, PredefinedTokens.RDF_VALUE).size());

        // addTriple returns true for a triple not yet present; b had no knows triples, so a is the
        // only object.
        assertTrue(model.addTriple(TripleFactory.triple(b, resource("knows"), a, false)));
        assertEquals(Arrays.asList(a), model.getObjectsWithSubjectPredicate(b, resource("knows")));

        // The 13 TURTLE triples on a plus the rdf:value added above make 14. What is left is b's 2
        // triples plus b knows a, so 3.
        assertEquals(14, model.removeSubject(a).size());
        assertTrue(model.getCollectionWithSubject(a).isEmpty());
        assertEquals(Arrays.asList(b), model.getSubjectsWithPredicateObject(PredefinedTokens.RDF_TYPE, thing));
        assertEquals(3, model.size());
    }

    @Test
    public void metaBundleEditsAreReadBack() throws Exception {
        // A MetaBundle over an empty model from RdfModelFactory.load(0), so every answer below
        // comes from the edits alone.
        MetaBundle bundle = new MetaBundle(RdfModelFactory.load(0));
        NmxField owner = resource("owner");
        NmxField list = resource("list");
        NmxField part = resource("part");
        NmxField first = resource("first");
        NmxField second = resource("second");
        NmxField type = resource("Type");

        bundle.addPart(owner, part);
        // Added with order 2 before order 1; both getOrderedParts and getParts are expected to
        // return them sorted by order.
        bundle.addOrderedPart(list, second, 2);
        bundle.addOrderedPart(list, first, 1);
        bundle.setLabel(part, "Part label");
        bundle.setType(part, type);

        assertEquals(Arrays.asList(part), bundle.getParts(owner));
        assertEquals(Arrays.asList(first, second), bundle.getOrderedParts(list));
        assertEquals(Arrays.asList(first, second), bundle.getParts(list));
        assertEquals(2, bundle.getOrderForPart(list, second));
        assertEquals("Part label", bundle.getLabelString(part));
        assertEquals(type, bundle.getType(part));
        assertEquals(Arrays.asList(part), bundle.getResourcesOfType(type));
    }
}

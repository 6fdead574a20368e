/*
 * Checks how TurtleReader splits literals, URIs, language tags and datatypes, how it handles a
 * stream shorter than its stated size, and that its main method prints a file back as Turtle. The
 * last two tests check which names TurtleWriter shortens to prefixed names. Results are compared
 * as sets of triples, mostly by parsing text again through the reader.
 */
package ca.syberia.rdf.turtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxString;
import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.RdfModelFactory;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TurtleReaderTest {

    /**
     * The ';' reuses the subject, so this text holds two triples about ex:a.
     */
    private static final String PLAIN = "@prefix ex: <http://example.org/> .\n"
        + "ex:a ex:knows ex:b ;\n  ex:name \"A\" .\n";

    /**
     * The Java text "C:\\\\" becomes C:\\ in the Turtle, an escaped backslash, so the literal's
     * value is C: followed by one backslash.
     */
    private static final String ONE_LINE = "@prefix ex: <http://example.org/> .\n"
        + "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n"
        + "ex:a ex:n \"42\"^^xsd:int ; ex:r <http://example.org/x> .\n"
        + "ex:a ex:q \"x\", \"5\"^^<http://www.w3.org/2001/XMLSchema#int> .\n"
        + "ex:a ex:p \"C:\\\\\" ; ex:s \"z\", \"w\" .\n";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Loads the text through RdfModelFactory and returns its triples as a set, so the order the
     * reader gives them in does not matter.
     */
    private static Set<Triple> read(String turtle) throws Exception {
        RdfModel model = RdfModelFactory.load(new TurtleReader(), turtle.getBytes(StandardCharsets.UTF_8));
        return new HashSet<>(model.getTriples());
    }

    @Test
    public void mainPrintsTheFileBackAsTurtle() throws Exception {
        File file = m_folder.newFile("x.ttl");
        Files.write(file.toPath(), PLAIN.getBytes(StandardCharsets.UTF_8));
        // System.out is captured for the call and restored in finally, so later tests print
        // normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TurtleReader.main(new String[] {file.getPath()});
        }
        finally {
            System.setOut(out);
        }
        // The printed output is parsed again, so the check compares triples and not formatting.
        assertEquals(read(PLAIN), read(printed.toString()));
    }

    /**
     * A literal ends at its own "^^<...>" datatype: not at a '<' later on the line after a
     * prefixed datatype, nor at the datatype of the next literal in a ',' list; otherwise at the
     * nearest ',', ';', '.' or space, not at a ',' further on. A quote after an escaped backslash
     * ends it too.
     */
    @Test
    public void literalsEndWhereTheyShould() throws Exception {
        Set<Triple> triples = read(ONE_LINE);
        // 7 is two triples from the first statement line (n, r), two from the second (q twice) and
        // three from the third (p, then s twice).
        assertEquals(7, triples.size());
        assertTrue(triples.contains(TripleFactory.triple("http://example.org/a", "http://example.org/p",
                                                         NmxString.getLiteral("C:\\"), true)));
    }

    /** An '@' or "^^" inside the quotes is text, not a language tag or a datatype. */
    @Test
    public void literalTextKeepsAtSignsAndCarets() throws Exception {
        // A comma list of two literals, one holding an '@' and one holding "^^"; neither triple
        // may get a language.
        Set<Triple> triples = read("<http://example.org/a> <http://example.org/m> \"jo@example.org\", \"x^^y\" .\n");
        assertEquals(2, triples.size());
        for (Triple triple : triples) {
            assertNull(triple.getObjectField().getLanguage());
        }
        assertTrue(triples.contains(TripleFactory.triple("http://example.org/a", "http://example.org/m",
                                                         NmxString.getLiteral("x^^y"), true)));
    }

    /** A URI in <> is whole, whatever its scheme, and not a prefixed name. */
    @Test
    public void urnInAngleBracketsIsAUri() throws Exception {
        // Both the subject and the object are whole URIs with schemes other than http.
        assertTrue(read("<urn:isbn:1> <http://example.org/m> <mailto:jo@example.org> .\n").contains(
            TripleFactory.triple("urn:isbn:1", "http://example.org/m", "mailto:jo@example.org", false)));
    }

    /**
     * The size asks for one byte more than the stream holds, so the read must end with
     * EOFException; the timeout fails the test if the read waits instead.
     */
    @Test(timeout = 10000, expected = EOFException.class)
    public void aStreamShorterThanItsSizeEnds() throws Exception {
        byte[] turtle = PLAIN.getBytes(StandardCharsets.UTF_8);
        new TurtleReader().readTriples(new ByteArrayInputStream(turtle), turtle.length + 1, (NmxField) null);
    }

    @Test
    public void writtenLiteralKeepsItsAngleBracket() throws Exception {
        // The '>' inside the quotes must be written unchanged in the output.
        String written = new TurtleWriter().getTurtle(new TurtleReader().read(
            "<http://example.org/a> <http://example.org/m> \"a>b\" .\n"));
        assertTrue(written, written.contains("\"a>b\""));
    }

    /** Only Turtle prefix names and local names are written; other URIs are written whole. */
    @Test
    public void writtenNamesAreTurtleNames() throws Exception {
        // The 1.0 path would give a prefix name that starts with a digit, and q?b=1 and f(1)
        // contain characters that are not allowed in a local name, so these must be written as
        // whole URIs; x/p can be shortened to x:p.
        String written = new TurtleWriter().getTurtle(new TurtleReader().read(
            "<http://example.org/1.0/a> <http://example.org/x/p> <http://example.org/1.0/b> .\n"
            + "<http://example.org/1.0/c> <http://example.org/x/q?b=1> <http://example.org/x/f(1)> .\n"));
        assertFalse(written, written.contains("@prefix 1"));
        assertTrue(written, written.contains("<http://example.org/1.0/a> x:p <http://example.org/1.0/b>."));
        assertTrue(written, written.contains(" <http://example.org/x/q?b=1> <http://example.org/x/f(1)>."));
    }
}

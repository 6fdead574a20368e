/*
 * Runs RdfConverter's command-line options end to end on small files in a temporary folder.
 * convert runs the converter in this process and captures what it prints. run starts main in its
 * own JVM with an ISO-8859-1 default charset, to see the exit status and messages. lines splits
 * and sorts text so comparisons ignore triple order. Most tests convert TTL into another format
 * and compare it with the N-Triples output of the same input.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.syberia.rdf.turtle.TurtleReader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each option of the converter, run through RdfConverter on files written here.
 */
public class RdfConverterTest {

    private static final String XSD = "http://www.w3.org/2001/XMLSchema#";
    /**
     * Six triples: five on ex:a, with a non-ASCII label and typed literals, and one label on a
     * subject under nmx.ca, the one that -removeNmx drops.
     */
    private static final String TTL = "@prefix ex: <http://example.org/> .\n"
        + "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
        + "ex:a rdfs:label \"caf\u00e9\" ;\n  ex:count \"42\"^^<" + XSD + "int> ;\n  ex:code \"7\" ;\n"
        + "  ex:ok \"true\"^^<" + XSD + "boolean> ;\n  ex:link ex:b .\n"
        + "<http://nmx.ca/05/x> rdfs:label \"nmx\" .\n";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private String file(String name, String text) throws IOException {
        File file = new File(m_folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private String path(String name) {
        return new File(m_folder.getRoot(), name).getPath();
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static List<String> lines(String text) {
        // \R matches any line break, so the sorted lines do not depend on the platform's line
        // ending.
        List<String> lines = new ArrayList<String>(Arrays.asList(text.split("\\R")));
        Collections.sort(lines);
        return lines;
    }

    /** Runs the converter as main does and returns what it printed. */
    private static String convert(String... args) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A UTF-8 PrintStream keeps the non-ASCII label intact whatever the JVM's default charset
        // is.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            new RdfConverter(args).convertAndWrite();
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }

    /** Runs main in a JVM of its own whose default charset is not UTF-8: the exit status, a space, the output. */
    private static String run(String... args) throws Exception {
        // Uses this JVM's java binary and classpath so the child runs the same classes.
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"), RdfConverter.class.getName()));
        command.addAll(Arrays.asList(args));
        // Error output is merged in so that error messages show up in the returned text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads all output before waitFor so the child never blocks on a full pipe; ISO-8859-1
        // maps every byte to one character.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        return process.waitFor() + " " + output;
    }

    private static void assertEnds(int status, String message, String... args) throws Exception {
        String result = run(args);
        // Besides status and message, no "Exception" may appear, so each mistake ends with its
        // message rather than a stack trace.
        assertTrue(result, result.startsWith(status + " ") && result.contains(message) && !result.contains("Exception"));
    }

    @Test
    public void nTriplesReadBackGiveTheSameTriples() throws Exception {
        String ttl = file("a.ttl", TTL);
        // With no -o, a.nt is written beside a.ttl, which the next step reads.
        run("-w", "ntriples", ttl);
        run("-w", "ntriples", "-o", path("again.nt"), path("a.nt"));
        // Writing N-Triples, reading them back and writing again must give the same sorted lines.
        assertEquals(lines(read(path("a.nt"))), lines(read(path("again.nt"))));
    }

    @Test
    public void nTriplesKeepEveryUriObject() throws Exception {
        // A URN, an https URI and a literal that contains a URL must each come out as written.
        String nt = "<http://example.org/a> <http://example.org/p> <urn:isbn:0451450523> .\n"
            + "<http://example.org/a> <http://example.org/p> <https://example.org/b> .\n"
            + "<http://example.org/a> <http://example.org/p> \"see http://example.org/c\" .\n";
        // "-o -" sends the output to standard output.
        assertEquals(lines(nt), lines(convert("-q", "-w", "ntriples", "-o", "-", file("u.nt", nt))));
    }

    @Test
    public void nTriplesWriterPassesOnAFailedWrite() throws Exception {
        RdfModel model = new TurtleReader().read(TTL);
        try {
            // Every byte written throws, so write must pass the IOException on.
            new NTriplesWriter().write(model, new DataOutputStream(new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    throw new IOException("disk full");
                }
            }));
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void superFormatReadsBackIntoTheSameTriples() throws Exception {
        // a literal longer than 255 bytes, whose length once took a single byte
        String ttl = file("a.ttl", TTL + "<http://example.org/c> <http://example.org/note> \"" + "x".repeat(300) + "\" .\n");
        convert("-q", "-w", "super", ttl);
        // Without -q or -r, the converter prints that it is assuming Super input for an .srdf
        // file.
        String output = convert("-w", "ntriples", "-o", path("b.nt"), path("a.srdf"));
        assertTrue(output, output.startsWith("Assuming Super input"));
        assertEquals(lines(convert("-q", "-w", "ntriples", "-o", "-", ttl)), lines(read(path("b.nt"))));
    }

    @Test
    public void dotHasANodePerResourceAndAnEdgePerTriple() throws Exception {
        String dot = convert("-q", "-w", "dot", "-o", "-", file("a.ttl", TTL));
        assertTrue(dot.startsWith("digraph G {\n") && dot.endsWith("}\n"));
        // Three circles, one each for ex:a, ex:b and the nmx.ca subject; six edges, one per
        // triple. split's length minus one counts matches because the text does not end with
        // either pattern.
        assertEquals(3, dot.split("shape=circle").length - 1);
        assertEquals(6, dot.split(" -> ").length - 1);
    }

    @Test
    public void statisticsCountClassesAndListDuplicatesUnlessQuiet() throws Exception {
        // The same text 42 appears once as an int and once as a string.
        String ttl = file("d.ttl", "<http://example.org/a> <http://example.org/q> \"42\"^^<" + XSD + "int> .\n"
            + "<http://example.org/a> <http://example.org/q> \"42\"^^<" + XSD + "string> .\n");
        String stats = convert("-s", "-o", path("d.brdf"), ttl);
        // Only the int literal becomes an NmxNumber.
        assertTrue(stats, stats.contains("\tclass ca.syberia.field.NmxNumber:\t1 (1 unique)\n"));
        assertTrue(stats, stats.contains("Duplicates: 1\n\t<http://example.org/a> <http://example.org/q> \"42\"\n"));
        // Both triples print as "42", so they are listed as a duplicate and as two representations
        // of one value.
        assertTrue(stats, stats.contains("Duplicate Representations: 1\n\t42 (class ca.syberia.field.NmxString and class ca.syberia.field.NmxNumber)"));
        // -q silences the statistics altogether.
        assertEquals("", convert("-q", "-s", "-o", path("d.brdf"), ttl));
    }

    @Test
    public void untokenizedStringsAreWrittenAsJavaToAFileOrStandardOutput() throws Exception {
        String ttl = file("a.ttl", TTL);
        String constant = "= LookupToken.get(9, \"http://example.org/b\", false);";
        // -t followed by another option prints the Java to standard output; followed by a path, it
        // writes that file.
        assertTrue(convert("-t", "-q", "-o", path("a.brdf"), ttl).contains(constant));
        convert("-q", "-t", path("tokens.java"), "-o", path("a.brdf"), ttl);
        assertTrue(read(path("tokens.java")).contains(constant));
    }

    @Test
    public void includeKeepsEveryListedPredicate() throws Exception {
        // -include takes a comma list of prefixed names or full URIs; only the count and the two
        // label triples remain.
        String nt = convert("-q", "-include", "rdfs:label,http://example.org/count", "-w", "ntriples", "-o", "-", file("a.ttl", TTL));
        assertEquals(Arrays.asList("<http://example.org/a> <http://example.org/count> \"42\"^^<" + XSD + "int> .",
            "<http://example.org/a> <http://www.w3.org/2000/01/rdf-schema#label> \"caf\u00e9\" .",
            "<http://nmx.ca/05/x> <http://www.w3.org/2000/01/rdf-schema#label> \"nmx\" ."), lines(nt));
    }

    @Test
    public void removeNmxDropsTheNmxSubjectsQuietly() throws Exception {
        String nt = convert("-q", "-removeNmx", "-w", "ntriples", "-o", "-", file("a.ttl", TTL));
        // Six triples minus the one on the nmx.ca subject.
        assertEquals(5, lines(nt).size());
        assertFalse(nt, nt.contains("nmx.ca"));
    }

    @Test
    public void prefixesAndBase() throws Exception {
        String turtle = convert("-q", "-p", "-w", "turtle", "-o", "-", file("a.ttl", TTL));
        // With -p the Turtle writer declares the rdfs namespace under the name rdfS and uses it in
        // the body.
        assertTrue(turtle, turtle.contains("@prefix rdfS: <http://www.w3.org/2000/01/rdf-schema#>.") && turtle.contains("rdfS:label"));
        String nt = convert("-q", "-b", "http://example.org/base", "-t", path("tokens.java"), "-w", "ntriples", "-o", "-",
            file("rel.ttl", "<thing> <http://example.org/base/p> <other> .\n"));
        // The relative IRIs stay relative in the N-Triples output, while the tokens file shows
        // thing resolved against the -b base.
        assertEquals("<thing> <http://example.org/base/p> <other> .", nt.trim());
        assertTrue(read(path("tokens.java")).contains("\"http://example.org/base/thing\""));
    }

    @Test
    public void outputsFollowTheOptionsAndInputs() throws Exception {
        // With no -o, each input gets a .brdf beside it, except x_include.ttl, whose _include name
        // keeps it from being converted.
        convert("-q", file("a.ttl", TTL), file("b.ttl", TTL), file("x_include.ttl", TTL));
        assertTrue(new File(path("a.brdf")).exists() && new File(path("b.brdf")).exists());
        assertFalse(new File(path("x_include.brdf")).exists());
        // -r turtle makes the converter read c.txt as Turtle despite its extension.
        convert("-q", "-r", "turtle", "-w", "ntriples", "-o", path("c.out"), file("c.txt", TTL));
        assertEquals(convert("-q", "-w", "ntriples", "-o", "-", path("a.ttl")), read(path("c.out")));
    }

    @Test
    public void mistakesEndWithTheirMessage() throws Exception {
        String ttl = file("a.ttl", TTL);
        // No arguments is a mistake and exits with 1; -h, or -q alone, prints usage and exits with
        // 0.
        assertEnds(1, "Usage");
        assertEnds(1, "Input " + path("none.ttl") + " does not exist!", path("none.ttl"));
        assertEnds(1, "Unsupported input type: foo", "-r", "foo", ttl);
        assertEnds(1, "Unsupported output type: foo", "-w", "foo", ttl);
        assertEnds(1, "May not specify an output file with multiple input files", "-o", path("x"), ttl, ttl);
        assertEnds(0, "Usage", "-h");
        assertEnds(0, "Usage", "-q");
    }

    @Test
    public void everyIncludeIsReadOnceInPlace() throws Exception {
        file("one_include.ttl", "<http://example.org/i1> <http://example.org/p> \"one\" .\n");
        file("two_include.ttl", "<http://example.org/i2> <http://example.org/p> \"two\" .\n");
        String main = file("main.ttl", "<http://example.org/m0> <http://example.org/p> \"zero\" .\n@include one_include.ttl\n"
            + "<http://example.org/m1> <http://example.org/p> \"mid\" .\n@include two_include.ttl\n"
            + "<http://example.org/m2> <http://example.org/p> \"end\" .\n");
        // Three triples in main plus one from each include; the count of 5 shows each include is
        // read exactly once.
        assertEquals(5, lines(convert("-q", "-w", "ntriples", "-o", "-", main)).size());
    }

    @Test
    public void libraryConverterWritesToTheGivenStream() throws Exception {
        String ttl = file("a.ttl", TTL);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The library constructor writes to the given stream, so no a.nt appears beside the input.
        new RdfConverter(ttl, out, "turtle", "ntriples", null, false).convertAndWrite();
        assertEquals(lines(convert("-q", "-w", "ntriples", "-o", "-", ttl)), lines(out.toString("UTF-8")));
        assertFalse(new File(path("a.nt")).exists());
    }
}

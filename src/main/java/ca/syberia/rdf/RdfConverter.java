/*
 * Converts RDF files between Turtle, binary RDF, N-Triples and a "super" triples format, and can
 * also write DOT, driven either by command-line arguments or by the six-argument constructor. The
 * argument constructor fills the option fields and, through setAndVerifyInputOutput, infers any
 * missing read and write formats from the first input and checks them; convertAndWrite then runs
 * convert for each input. Each conversion reads the file into the shared m_bundle model,
 * optionally dumps untokenized strings as Java token declarations, drops triples and subjects as
 * the options ask, serializes with the writer for m_writeFormat and writes the bytes to an output
 * stream opened per input. Timing and size figures pass from setBundle and convert(String, Writer)
 * to the printed report through m_inputSize and m_conversionTime, and the nested Statistics class
 * summarizes field classes when -s is given.
 */
package ca.syberia.rdf;

import ca.syberia.field.IndexedToken;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxInstrumentId;
import ca.syberia.field.NmxString;
import ca.syberia.rdf.brdf.BinaryRdfReader;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockFactory;
import ca.syberia.rdf.turtle.FileTurtleParser;
import ca.syberia.rdf.turtle.TurtleWriter;
import ca.syberia.util.Counter;
import ca.syberia.util.MonotonicTime;
import ca.syberia.util.StringHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RdfConverter {
    /**
     * Pairs of namespace URI and short prefix; removeNotIncludes uses them to expand a
     * "prefix:suffix" predicate given to -include into a full URI. The prefix must match exactly,
     * so an unlisted prefix is left as written.
     */
    public static final String[][] KNOWN_PREFIXES = new String[][]{{"http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf"}, {"http://www.w3.org/2000/01/rdf-schema#", "rdfs"}, {"http://purl.org/dc/terms/", "dc"}, {"http://nmx.ca/05/terms/", "terms5"}, {"http://nmx.ca/05/types/", "types5"}, {"http://nmx.ca/05/units/", "units5"}, {"http://nmx.ca/06/terms/", "terms6"}, {"http://nmx.ca/06/types/", "types6"}, {"http://nmx.ca/06/units/", "units6"}, {"http://nmx.ca/04/", "nmx4"}, {"http://nmx.ca/05/", "nmx5"}};
    /**
     * Pairs of base URI and Java constant name; writePredefinedToken swaps a matching base in a
     * token for the constant name, so the emitted declaration reads like NMX06TERMS + "gain". No
     * base here is a prefix of another, so at most one entry matches a given token.
     */
    public static final String[][] KNOWN_NMX_BASES = new String[][]{{"http://nmx.ca/05/terms/", "NMX05TERMS"}, {"http://nmx.ca/06/terms/", "NMX06TERMS"}, {"http://nmx.ca/07/terms/", "NMX07TERMS"}, {"http://nmx.ca/08/terms/", "NMX08TERMS"}, {"http://nmx.ca/05/types/", "NMX05TYPES"}, {"http://nmx.ca/06/types/", "NMX06TYPES"}, {"http://nmx.ca/07/types/", "NMX07TYPES"}, {"http://nmx.ca/08/types/", "NMX08TYPES"}, {"http://nmx.ca/09/types/", "NMX09TYPES"}, {"http://nmx.ca/05/units/", "NMX05UNITS"}, {"http://nmx.ca/06/units/", "NMX06UNITS"}, {"http://nmx.ca/08/units/", "NMX08UNITS"}};
    public static final String TURTLE = "turtle";
    public static final String BRDF = "brdf";
    public static final String DOT = "dot";
    public static final String NTRIPLES = "ntriples";
    public static final String SUPER = "super";
    private static final String EXTENSION_BRDF = ".brdf";
    private static final String EXTENSION_TURTLE = ".ttl";
    private static final String EXTENSION_NTRIPLES = ".nt";
    private static final String EXTENSION_DOT = ".dot";
    private static final String EXTENSION_SUPER = ".srdf";
    private static final String RESOURCE_PREFIX = "RESOURCE_";
    private static final String TO = " to ";
    /**
     * Input paths in command-line order; convertAndWrite converts each one except names ending in
     * include.ttl.
     */
    private List<String> m_inputList;
    /**
     * Path given with -o, or null to derive each output name from its input; "-" selects standard
     * output.
     */
    private String m_output;
    /**
     * Stream for the current conversion; convert opens it lazily when null and closes and clears
     * it after each input, so every input gets its own output.
     */
    private OutputStream m_outputStream;
    private String m_readFormat;
    private String m_writeFormat;
    /**
     * Predicate names from -include; when non-null, only triples with one of these predicates
     * survive the conversion.
     */
    private String[] m_predicates;
    private String m_base;
    private boolean m_usePrefixes;
    private boolean m_stats;
    private boolean m_quiet;
    /**
     * Length of the current input file in bytes, truncated to int, used only for the size ratio
     * printed after conversion.
     */
    private int m_inputSize;
    /**
     * Model read from the most recent input; setBundle replaces it and the filters edit it in
     * place before it is written.
     */
    private RdfModel m_bundle;
    /**
     * Destination of the -t token dump: a FileWriter when a file name follows -t, otherwise a
     * PrintWriter over standard output.
     */
    private Writer m_tokensJavaFile;
    private boolean m_dumpTokensJava;
    private boolean m_removeNmxSubjects;
    /**
     * Milliseconds spent in the last convert(String, Writer) call, covering both parsing and
     * writing, set in its finally block even when the call fails.
     */
    private long m_conversionTime;


    /**
     * Parses options in one pass; an option's value is the next argument, which the loop index
     * then skips. Arguments not starting with '-' are inputs. With no arguments at all, usage is
     * printed and RdfException is thrown, while unknown options only print a message. The output
     * stream is not opened here but per input in convert.
     */
    public RdfConverter(String[] args) throws IOException, RdfException {
        this.m_readFormat = null;
        this.m_writeFormat = null;
        this.m_usePrefixes = false;
        this.m_stats = false;
        this.m_quiet = false;
        this.m_dumpTokensJava = false;
        this.m_removeNmxSubjects = false;
        List inputList = new LinkedList();
        String output = null;
        String[] predicates = null;
        if (args.length < 1) {
            showUsage();
            this.m_inputList = null;
            this.m_outputStream = null;
            throw new RdfException("No arguments provided!");
        } else {
            int index;
            int prevIndex;
            int count;
            String[] old;
            for (int i = 0; i < args.length; ++i) {
                // The second character picks the option, so "-prefix" acts like "-p" and "-quiet"
                // like "-q"; among options starting with two dashes only "--prefix" has an effect.
                if (args[i].charAt(0) == '-') {
                    switch (args[i].charAt(1)) {
                        case '-':
                            if (args[i].equalsIgnoreCase("--prefix")) {
                                this.m_usePrefixes = true;
                            }
                            break;
                        case 'b':
                            // The next argument becomes the base passed to the readers and
                            // writers.
                            ++i;
                            this.m_base = args[i];
                            break;
                        case 'h':
                            showUsage();
                            break;
                        case 'i':
                            // Only the exact option "-include" reads a value; "-i" and other
                            // options starting with "-i" read nothing, so a path after "-i" is
                            // taken as an input.
                            if (!args[i].equals("-i") && args[i].equals("-include")) {
                                ++i;
                                String includes = args[i];
                                index = includes.indexOf(",");
                                if (index < 0) {
                                    predicates = new String[]{includes};
                                } else {
                                    // The loop grows predicates by one slot per comma, copying the
                                    // earlier entries and storing the text between the previous
                                    // comma and this one. For "a,b,c" it stores "a" and "b", and
                                    // the steps after the loop append "c".
                                    prevIndex = -1;
                                    count = 0;

                                    // split the comma separated list of predicates
                                    for (predicates = new String[1]; index > -1; prevIndex = index, index = includes.indexOf(",", index + 1)) {
                                        old = predicates;
                                        predicates = new String[count + 1];
                                        if (old != null) {
                                            System.arraycopy(old, 0, predicates, 0, old.length);
                                        }

                                        predicates[count++] = includes.substring(prevIndex + 1, index);
                                    }

                                    // Appends the text after the last comma, which is empty when
                                    // the list ends in a comma.
                                    old = predicates;
                                    predicates = new String[count + 1];
                                    System.arraycopy(old, 0, predicates, 0, old.length);
                                    predicates[count] = includes.substring(prevIndex + 1);
                                }
                            }
                            break;
                        case 'o':
                            ++i;
                            output = args[i];
                            break;
                        case 'p':
                            this.m_usePrefixes = true;
                            break;
                        case 'q':
                            this.m_quiet = true;
                            break;
                        case 'r':
                            // "-removeNmx" matches in any case; otherwise only the bare "-r"
                            // followed by a value not starting with '-' sets the read format, and
                            // anything else leaves it to be inferred from the first input's name.
                            if (args[i].equalsIgnoreCase("-removeNmx")) {
                                this.m_removeNmxSubjects = true;
                            } else if (args[i].length() != 2 || args.length <= i + 1 || args[i + 1].charAt(0) == '-') {
                                System.err.println("Missing parameter for read format: " + args[i]);
                            } else {
                                ++i;
                                this.m_readFormat = args[i];
                            }
                            break;
                        case 's':
                            this.m_stats = true;
                            break;
                        case 't':
                            this.m_dumpTokensJava = true;
                            // Without a file name after -t, tokens go to standard output; a
                            // following argument that starts with '-' is read as the next option,
                            // not as the file name.
                            if (args.length <= i + 1 || args[i + 1] == null || args[i + 1].charAt(0) == '-') {
                                this.m_tokensJavaFile = new PrintWriter(System.out);
                                break;
                            }

                            ++i;
                            String tokensJavaFile = args[i];
                            out("Writing tokens to " + tokensJavaFile);
                            // Creating the FileWriter creates or truncates the file during
                            // argument parsing, before any input is checked.
                            this.m_tokensJavaFile = new FileWriter(tokensJavaFile);
                            break;
                        case 'w':
                            ++i;
                            this.m_writeFormat = args[i];
                            break;
                        default:
                            System.err.println("Unknown argument: " + args[i]);
                    }
                } else {
                    inputList.add(args[i]);
                }
            }

            // With no inputs the object is left with an empty input list, so convertAndWrite
            // afterwards does nothing.
            if (inputList.isEmpty()) {
                showUsage();
                this.m_inputList = inputList;
                this.m_outputStream = null;
            } else {
                this.m_output = output;
                // Only reached with at least one input; setAndVerifyInputOutput may throw
                // RdfException or end the process.
                this.setAndVerifyInputOutput(inputList);
                this.setPredicates(predicates);
            }

        }
    }

    /**
     * Fills in whichever formats were not given, taking the read format from the first input's
     * name alone and the write format as its opposite; "data.ttl" gives turtle in and brdf out.
     * Only the first input is checked for readability.
     */
    private void setAndVerifyInputOutput(List<String> input) throws RdfException {
        String first = input.get(0);
        if (this.m_readFormat == null) {
            this.m_readFormat = this.getReadFormatFromFile(first);
        }

        if (this.m_writeFormat == null) {
            this.m_writeFormat = getOppositeFormat(this.m_readFormat);
        }

        // setOutput opens an explicit -o path without appending for each input, so later outputs
        // would replace earlier ones; the process ends with status 1 instead.
        if (input.size() > 1 && this.m_output != null) {
            System.err.println("May not specify an output file with multiple input files");
            System.exit(1);
        }

        verifyInputs(this.m_readFormat, this.m_writeFormat, first);
        this.m_inputList = input;
    }

    /**
     * An unset output name is derived from the input name and write format, so "data.ttl" with
     * brdf becomes "data.brdf". A single "-" (char 45) selects standard output; any other name is
     * opened for overwriting.
     */
    private void setOutput(String input, String output) throws FileNotFoundException {
        if (output == null) {
            output = makeFilename(input, this.m_writeFormat);
        }

        OutputStream out;
        if (output == null || output.length() == 1 && output.charAt(0) == 45) {
            out = System.out;
        } else {
            out = new FileOutputStream(output, false);
        }

        this.m_outputStream = out;
    }

    /**
     * brdf and dot map to turtle; every other value, null included, maps to brdf.
     */
    private String getOppositeFormat(String format) {
        return !"brdf".equals(format) && !"dot".equals(format) ? "brdf" : "turtle";
    }

    /**
     * Progress messages pass through here so -q silences them; messages sent to standard error are
     * not affected.
     */
    private void out(String string) {
        if (!this.m_quiet) {
            System.out.println(string);
        }

    }

    /**
     * The brdf and dot checks have no leading dot, so a name like "xbrdf" also matches. Returns
     * null when nothing matches.
     */
    private String getReadFormatFromFile(String input) {
        if (input.toLowerCase().endsWith("brdf")) {
            out("Assuming BRDF input and Turtle output");
            return "brdf";
        } else if (input.toLowerCase().endsWith(".ttl")) {
            out("Assuming Turtle input and BRDF output");
            return "turtle";
        } else if (input.toLowerCase().endsWith("dot")) {
            out("Assuming DOT input and Turtle output");
            return "dot";
        } else if (input.toLowerCase().endsWith(".nt")) {
            out("Assuming Ntriples input and BRDF output");
            return "ntriples";
        } else if (input.toLowerCase().endsWith(".srdf")) {
            out("Assuming Super input and BRDF output");
            return "super";
        } else {
            return null;
        }
    }

    /**
     * Builds a converter for a single input with explicit formats and stream, skipping argument
     * parsing and the verifyInputs checks; nothing is read until convertAndWrite. The given stream
     * is closed after the conversion.
     */
    public RdfConverter(String inputFile, OutputStream output, String inputType, String outputType, String base, boolean usePrefixes) {
        this.m_readFormat = null;
        this.m_writeFormat = null;
        this.m_usePrefixes = false;
        this.m_stats = false;
        this.m_quiet = false;
        this.m_dumpTokensJava = false;
        this.m_removeNmxSubjects = false;
        this.m_inputList = new ArrayList(1);
        this.m_inputList.add(inputFile);
        this.m_outputStream = output;
        this.m_readFormat = inputType;
        this.m_writeFormat = outputType;
        this.m_base = base;
        this.m_usePrefixes = usePrefixes;
    }

    /**
     * Package-visible so the predicate filter can be set after construction; null turns filtering
     * off.
     */
    void setPredicates(String[] predicates) {
        this.m_predicates = predicates;
    }

    /**
     * Inputs are converted strictly in order, and an IOException from one input stops the
     * remaining ones.
     */
    public void convertAndWrite() throws IOException {
        Iterator inputs = this.m_inputList.iterator();

        while (inputs.hasNext()) {
            String input = (String) inputs.next();
            if (!input.endsWith("include.ttl")) {
                this.convert(input);
            }
        }
        // A tokens file named after -t is closed; standard output stays open.
        if (this.m_tokensJavaFile instanceof FileWriter) {
            this.m_tokensJavaFile.close();
        }

    }

    /**
     * Converts first and opens the output only afterwards, so a failed parse creates no output
     * file. A stream supplied by the second constructor is used as given; the finally block closes
     * and clears whichever stream was used, even on failure. For an empty model the per-triple
     * figure prints as NaN or Infinity, following float division by zero.
     */
    private void convert(String input) throws IOException {
        try {
            byte[] outputBytes = this.convert(input, this.m_tokensJavaFile);
            if (this.m_outputStream == null) {
                this.setOutput(input, this.m_output);
            }
            this.m_outputStream.write(outputBytes);
            int outputSize = outputBytes.length;
            // Statistics run over the model after filtering, because convert(String, Writer) edits
            // m_bundle in place.
            if (this.m_stats) {
                out(this.getStats(this.m_bundle));
            }

            out("Converted " + this.m_bundle.size() + " triples from " + this.m_readFormat + " to " + this.m_writeFormat + " in " + this.m_conversionTime + "ms (" + (float)this.m_conversionTime / (float)this.m_bundle.size() + " ms/triple)");
            out("Input: " + this.m_inputSize + " bytes  Output: " + outputSize + " bytes (Output is " + (float) outputSize * 100.0F / (float)this.m_inputSize + "% the size of input)");
        } finally {
            if (this.m_outputStream != null) {
                this.m_outputStream.close();
                this.m_outputStream = null;
            }

        }

    }

    /**
     * Feeds every triple of the model through one Statistics instance and returns its report text.
     */
    private String getStats(RdfModel bundle) {
        RdfConverter.Statistics stats = new RdfConverter.Statistics();
        Iterator triples = bundle.iterator();

        while (triples.hasNext()) {
            Triple triple = (Triple) triples.next();
            stats.addStats(triple);
        }

        return stats.getStats();
    }

    /**
     * Reads the input into m_bundle, then applies in order the token dump, the predicate filter
     * and NMX subject removal before serializing. The dump runs first, so it reports strings from
     * every triple read. The writer is chosen before filtering, so an unknown write format throws
     * IllegalArgumentException before any filtering work. Returns the serialized bytes; the caller
     * writes them.
     */
    public byte[] convert(String input, Writer tokensJavaFile) throws IOException {
        long start = MonotonicTime.mark();

        try {
            out("**********************************");
            out("Converting: " + input + " from " + this.m_readFormat + " to " + this.m_writeFormat);
            this.setBundle(input);
            RdfWriter writer = this.getWriter(this.m_writeFormat);
            if (this.m_dumpTokensJava) {
                this.printUntokenized(this.m_bundle, tokensJavaFile);
            }

            if (this.m_predicates != null) {
                removeNotIncludes(this.m_predicates, this.m_bundle);
            }

            if (this.m_removeNmxSubjects) {
                // Walks a copy of the subjects so removals on the model do not change the
                // collection being iterated; subjects whose text starts with the NMX URI prefix
                // are removed.
                ArrayList subjectList = new ArrayList(this.m_bundle.getSubjects());
                Iterator subjects = subjectList.iterator();

                while (subjects.hasNext()) {
                    NmxField subject = (NmxField) subjects.next();
                    if (subject.toString().startsWith("http://nmx.ca")) {
                        out("Removing: " + subject);
                        this.m_bundle.removeSubject(subject);
                    }
                }
            }

            // This figure covers reading and filtering only; m_conversionTime, set in the finally
            // block, also includes writing.
            long elapsed = MonotonicTime.elapsedMillis(start);
            out("Parsed: " + input + " in " + elapsed + "ms (" + (float)elapsed / (float)this.m_bundle.size() + " ms/triple)");
            return writer.write(this.m_bundle, this.m_base);
        } finally {
            this.m_conversionTime = MonotonicTime.elapsedMillis(start);
        }
    }

    /**
     * Picks the reader by m_readFormat; "dot" and unknown values match no branch and leave
     * m_bundle as it was. The file length is recorded first for the size report.
     */
    private void setBundle(String input) throws IOException {
        File file = new File(input);
        this.m_inputSize = (int) file.length();
        if ("brdf".equals(this.m_readFormat)) {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(input));

            try {
                // peek at the header to find a block reader, falling back to the plain binary reader
                in.mark(4);
                RdfReader reader = BinaryRdfBlockFactory.getReader(in);
                in.reset();
                if (reader == null) {
                    reader = new BinaryRdfReader();
                }

                this.m_bundle = reader.read(in, this.m_base);
            } finally {
                in.close();
            }
        } else if ("ntriples".equals(this.m_readFormat)) {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(input));

            try {
                RdfReader reader = new NTriplesReader();
                this.m_bundle = reader.read(in, this.m_base);
            } finally {
                in.close();
            }
        } else if ("turtle".equals(this.m_readFormat)) {
            // Turtle is parsed from a URL of the file; a base given with -b is first turned into a
            // resource field, and the parsed triples are loaded into a sorted model.
            FileTurtleParser parser = new FileTurtleParser(file.toURI().toURL(), this.m_base == null ? null : NmxFieldFactory.loadResource(this.m_base));
            parser.parse();
            this.m_bundle = RdfModelFactory.loadSorted(parser.getTriples());
        } else if ("super".equals(this.m_readFormat)) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(input)));

            try {
                // The super format is read by the SuperTriplesBundle constructor directly from the
                // data stream.
                this.m_bundle = new SuperTriplesBundle(in);
            } finally {
                in.close();
            }
        }

    }

    /**
     * Gathers every untokenized string field from all triple positions, sorts them, and either
     * prints each or writes one Java declaration per distinct token. The set drops repeated
     * fields, and writtenTokens drops repeated tokens, since fields such as "A/gain" and "B/gain"
     * with valid instrument-id prefixes both reduce to "gain". The writer is flushed on every path
     * but not closed.
     */
    private void printUntokenized(RdfModel bundle, Writer tokensJavaFile) throws IOException {
        try {
            HashSet untokensSet = new HashSet();
            Iterator triples = bundle.iterator();

            Triple triple;
            while (triples.hasNext()) {
                triple = (Triple) triples.next();
                addUntoken(untokensSet, triple.getSubjectField());
                addUntoken(untokensSet, triple.getPredicateField());
                addUntoken(untokensSet, triple.getObjectField());
            }

            // An empty set means every subject, predicate and object is already a token or a
            // non-string field, so nothing is written.
            if (untokensSet.isEmpty()) {
                out("All Strings are Tokenized!");
                return;
            }

            out("Untokenized fields: " + untokensSet.size());
            ArrayList untokens = new ArrayList(untokensSet);
            Collections.sort(untokens);
            HashSet writtenTokens = new HashSet(untokens.size());
            Iterator elements = untokens.iterator();

            while (elements.hasNext()) {
                NmxField element = (NmxField) elements.next();
                String field = element.toString();
                // With no writer each field is printed as plain text instead of as a declaration.
                if (tokensJavaFile == null) {
                    out(field);
                } else {
                    String token = this.getToken(field);
                    String tokenName = this.getTokenName(field);
                    if (token == null || tokenName == null) {
                        if (token != null) {
                            out(token);
                        }
                    } else if (writtenTokens.add(token)) {
                        writePredefinedToken(tokensJavaFile, token, tokenName);
                    }
                }
            }
        } finally {
            if (tokensJavaFile != null) {
                tokensJavaFile.flush();
            }
        }
    }

    /**
     * Emits one line declaring a public static final Token built by LookupToken.get with the
     * quoted text and a completeness flag. A token under a listed NMX base becomes the base
     * constant plus the remainder, e.g. NMX06TERMS + "gain", and is complete; an NMX token with no
     * listed base keeps its full quoted text but is still complete. Tokens starting with an
     * uppercase letter are complete too; all others are not.
     */
    private void writePredefinedToken(Writer tokensJavaFile, String token, String tokenName) throws IOException {
        String text = '"' + token + '"';
        boolean isComplete = false;
        int length;
        String[][] bases;
        if (token.startsWith("http://nmx.ca/")) {
            isComplete = true;
            bases = KNOWN_NMX_BASES;
            length = bases.length;

            for (int i = 0; i < length; ++i) {
                String[] base = bases[i];
                if (token.startsWith(base[0])) {
                    text = base[1] + " + \"" + token.substring(base[0].length()) + '"';
                }
            }
        } else if (Character.isUpperCase(token.charAt(0))) {
            isComplete = true;
        }

        // Pads the name so names of up to 61 characters line up their '=' signs; a 12-character
        // name gets 50 spaces, and names of 61 or more characters get one.
        char[] padding = new char[Math.max(1, 62 - tokenName.length())];
        Arrays.fill(padding, NmxField.SPACE);
        tokensJavaFile.write("    public static final Token  " + tokenName + new String(padding) + "= LookupToken.get(9, " + text + ", " + isComplete + ");\n");
    }

    /**
     * The part before the first slash is stripped only when it parses as an instrument
     * id. For "X/gain" with a valid id X the result is "gain". Otherwise the whole string is
     * returned unchanged.
     */
    private String getToken(String string) {
        // slashIndex > 0 means a slash at the very start never counts as separating an id prefix.
        int slashIndex = string.indexOf(NmxField.SLASH);
        return slashIndex > 0 && NmxInstrumentId.parseId(string.substring(0, slashIndex)) != null ? string.substring(slashIndex + 1) : string;
    }

    /**
     * Builds a Java constant name from a field string. Strings starting with an uppercase letter
     * get LABEL_; id-prefixed strings get RESOURCE_ plus the token; NMX type, term and unit URIs
     * drop their first 23 characters (scheme, host, two-digit segment and five-letter kind);
     * strings without a colon get RESOURCE_; other strings keep their text. Each non-word
     * character then becomes '_' and the result is uppercased, so "gain-db" becomes
     * "RESOURCE_GAIN_DB" and a units URI ending in "volt" becomes "NMX_UNITS_VOLT".
     */
    private String getTokenName(String string) {
        if (Character.isUpperCase(string.charAt(0))) {
            string = "LABEL_" + string;
        } else {
            String tokenString = this.getToken(string);
            if (!tokenString.equals(string)) {
                string = "RESOURCE_" + tokenString;
            } else if (string.matches("^http://nmx.ca/\\d\\d/types/.*")) {
                string = "NMX_TYPE_" + string.substring(23);
            } else if (string.matches("^http://nmx.ca/\\d\\d/terms/.*")) {
                string = "NMX_TERMS_" + string.substring(23);
            } else if (string.matches("^http://nmx.ca/\\d\\d/units/.*")) {
                string = "NMX_UNITS_" + string.substring(23);
            } else if (string.indexOf(58) == -1) {
                string = "RESOURCE_" + string;
            }
        }

        return string.replaceAll("[^\\w]", "_").toUpperCase();
    }

    /**
     * Matches on exact class, so subclasses of NmxString are not collected, and an IndexedToken
     * counts only when the field it wraps is exactly an NmxString.
     */
    private void addUntoken(Collection<NmxField> untokens, NmxField field) {
        if (field.getClass().equals(NmxString.class)) {
            untokens.add(field);
        } else if (field.getClass().equals(IndexedToken.class) && ((IndexedToken)field).getField().getClass().equals(NmxString.class)) {
            untokens.add(field);
        }

    }

    /**
     * Maps a format name to its file extension, or to null for an unknown name; a null format
     * throws NullPointerException because equals is called on it.
     */
    public static String getExtension(String format) {
        return format.equals("turtle") ? ".ttl" : (format.equals("brdf") ? ".brdf" : (format.equals("super") ? ".srdf" : (format.equals("ntriples") ? ".nt" : (format.equals("dot") ? ".dot" : null))));
    }

    /**
     * Lists the files in dir whose names end in the extension for readFormat, where any format
     * other than turtle or ntriples uses ".brdf". Returns null when dir cannot be listed, as
     * File.listFiles does.
     */
    protected static File[] getFilesForFormat(File dir, String readFormat) {
        String suffix = ".brdf";
        if ("turtle".equals(readFormat)) {
            suffix = ".ttl";
        } else if ("ntriples".equals(readFormat)) {
            suffix = ".nt";
        }

        final String finalSuffix = suffix;
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dirIgnore, String name) {
                return name.endsWith(finalSuffix);
            }
        });
        return files;
    }

    /**
     * Replaces everything from the last '.' (char 46) with the extension for writeFormat, or
     * appends it when there is no dot, so "data.ttl" with brdf gives "data.brdf" and "data" gives
     * "data.brdf". Unknown formats also get ".brdf".
     */
    private static String makeFilename(String file, String writeFormat) {
        int lastDot = file.lastIndexOf(46);
        if (lastDot == -1) {
            lastDot = file.length();
        }

        String extension = ".brdf";
        if ("turtle".equals(writeFormat)) {
            extension = ".ttl";
        } else if ("ntriples".equals(writeFormat)) {
            extension = ".nt";
        } else if ("dot".equals(writeFormat)) {
            extension = ".dot";
        } else if ("super".equals(writeFormat)) {
            extension = ".srdf";
        }

        return file.substring(0, lastDot) + extension;
    }

    /**
     * Bad formats end the process with status 1 inside the helpers, while a missing or unreadable
     * input throws RdfException, which main also turns into exit status 1.
     */
    private static void verifyInputs(String readFormat, String writeFormat, String input) throws RdfException {
        verifyReadFormat(readFormat);
        verifyWriteFormat(writeFormat);
        if (input == null) {
            System.err.println("Input not specified!");
            throw new RdfException();
        } else if (!(new File(input)).canRead()) {
            System.err.println("Input " + input + " does not exist!");
            throw new RdfException();
        }
    }

    private static void verifyWriteFormat(String writeFormat) {
        // Unlike reading, writing accepts "dot".
        if (!writeFormat.equals("brdf") && !writeFormat.equals("turtle") && !writeFormat.equals("dot") && !writeFormat.equals("ntriples") && !writeFormat.equals("super")) {
            System.err.println("Unsupported output type: " + writeFormat);
            System.exit(1);
        }

    }

    private static void verifyReadFormat(String format) {
        // A null format, left when the input name has no recognised ending and -r was not given,
        // is rejected along with "dot".
        if (format == null || !format.equals("brdf") && !format.equals("turtle") && !format.equals("ntriples") && !format.equals("super")) {
            System.err.println("Unsupported input type: " + format);
            System.exit(1);
        }

    }

    /**
     * Creates a new writer per conversion; only the Turtle writer takes the prefix option, and any
     * unlisted format throws IllegalArgumentException.
     */
    private RdfWriter getWriter(String writeFormat) {
        RdfWriter writer;
        if ("turtle".equals(writeFormat)) {
            writer = new TurtleWriter(this.m_usePrefixes);
        } else if ("brdf".equals(writeFormat)) {
            writer = new BinaryRdfWriter();
        } else if ("ntriples".equals(writeFormat)) {
            writer = new NTriplesWriter();
        } else if ("dot".equals(writeFormat)) {
            writer = new DotRdfWriter();
        } else {
            if (!"super".equals(writeFormat)) {
                throw new IllegalArgumentException("Unknown format: " + writeFormat);
            }

            writer = new SuperRdfWriter();
        }

        return writer;
    }

    /**
     * A "prefix:suffix" predicate is expanded using KNOWN_PREFIXES, for example "rdfs:label" to
     * the full rdfs URI plus "label". Then every triple whose predicate is none of them is removed.
     */
    private void removeNotIncludes(String[] predicates, RdfModel bundle) {
        int separator;
        String prefix;
        Set<NmxField> fields = new HashSet<NmxField>();
        for (String predicate : predicates) {
            // 58 is ':'; with no colon, or a colon at position 0, the predicate is used as
            // written.
            separator = predicate.indexOf(58);
            if (separator > 0) {
                prefix = predicate.substring(0, separator);
                String suffix = predicate.substring(separator + 1);
                String[][] prefixes = KNOWN_PREFIXES;
                int length = prefixes.length;

                // The loop does not stop at a match, but the prefixes listed are distinct, so at
                // most one entry replaces the predicate.
                for (int i = 0; i < length; ++i) {
                    String[] element = prefixes[i];
                    if (element[1].equals(prefix)) {
                        predicate = element[0] + suffix;
                    }
                }
            }

            NmxField field = NmxFieldFactory.loadResource(predicate);
            out("Including only predicate: " + field.getString() + " (" + field.getClass() + ")");
            fields.add(field);
        }
        // Removes through the model's iterator; a triple stays only if its predicate field equals
        // one of the loaded fields, so matching relies on NmxField equality and hashing. The
        // option parser always supplies at least one predicate, so the set is never empty here on
        // that path.
        Iterator it = bundle.iterator();

        while (it.hasNext()) {
            Triple triple = (Triple) it.next();
            if (!fields.contains(triple.getPredicateField())) {
                it.remove();
            }
        }

    }

    /**
     * Prints to standard output regardless of -q, since it does not go through out.
     */
    private static void showUsage() {
        System.out.println("Usage: java -jar Rdf.jar");
        System.out.println("\t-i [inputfile]    Required. ");
        System.out.println("\t-r [brdf|turtle|ntriples|super]       Optional - Auto-detected from input file extension (brdf, ttl, dot)");
        System.out.println("\t-w [brdf|turtle|ntriples|super|dot]   Optional - Default to opposite of brdf or turtle from input.");
        System.out.println("\t-o [outputfile]                       Optional - Default to input file name with appropriate extension. Use \"-o -\" for stdout");
        System.out.println("\t-b [base]                             Optional - base to use when parsing");
        System.out.println("\t-p, --prefix                          Optional - if present, prefixes will be automatically generated in Turtle");
        System.out.println("\t-t [filename]                         Optional - Dump all un-tokenized strings to file as Java");
        System.out.println("\t-removeNmx                            Optional - Remove any Syberia subjects (http://nmx.ca/*)");
        System.out.println("\t-q                                    Do not show any output");
        System.out.println("\t-s                                    Show statistics");
        System.out.println("\t-h                                    Show this help view ");
    }

    /**
     * An RdfException from parsing or verification ends the process with status 1; an IOException
     * during conversion propagates out of main.
     */
    public static void main(String[] args) throws IOException {
        try {
            RdfConverter rdfConverter = new RdfConverter(args);
            rdfConverter.convertAndWrite();
        } catch (RdfException e) {
            System.exit(1);
        }

    }

    /**
     * Per-class tally: each count call increments the total, while the set keeps distinct fields
     * by equals and hashCode, so toString shows the total followed by the distinct count in
     * parentheses.
     */
    static class TypeStatistics {
        private final Counter m_all = new Counter();
        private final Set<NmxField> m_unique = new HashSet();

        TypeStatistics() {
        }

        public void count(NmxField field) {
            this.m_all.increment();
            this.m_unique.add(field);
        }

        @Override
        public String toString() {
            return this.m_all + " (" + this.m_unique.size() + " unique)";
        }
    }

    /**
     * Accumulates, per triple, the classes of the fields in each position, duplicate triples, and
     * fields whose text reloads as a different class. Type maps are keyed by the class's toString,
     * which is "class " followed by the full class name.
     */
    static class Statistics {
        private final Set<String> m_duplicateChecker = new HashSet();
        private final List<String> m_duplicates = new ArrayList();
        private final Map<String, RdfConverter.TypeStatistics> m_allTypes = new HashMap();
        private final Map<String, RdfConverter.TypeStatistics> m_subjectTypes = new HashMap();
        private final Map<String, RdfConverter.TypeStatistics> m_predicateTypes = new HashMap();
        private final Map<String, RdfConverter.TypeStatistics> m_objectTypes = new HashMap();
        private final Map<String, RdfConverter.TypeStatistics> m_objectUriTypes = new HashMap();
        private final Map<String, RdfConverter.TypeStatistics> m_objectLiteralTypes = new HashMap();
        private final Map<NmxField, NmxField> m_duplicateRepresentations = new HashMap();

        Statistics() {
        }

        /**
         * Each triple adds three entries to m_allTypes, one per position, so the All totals are
         * three times the triple count; objects are also split into literal and URI maps by
         * isLiteral. Triples are compared by their text, and the second and every later copy are
         * recorded, so three equal triples add two duplicates.
         */
        void addStats(Triple triple) {
            this.countType(this.m_subjectTypes, triple.getSubjectField());
            this.countType(this.m_allTypes, triple.getSubjectField());
            this.countType(this.m_predicateTypes, triple.getPredicateField());
            this.countType(this.m_allTypes, triple.getPredicateField());
            this.countType(this.m_objectTypes, triple.getObjectField());
            this.countType(this.m_allTypes, triple.getObjectField());
            if (triple.isLiteral()) {
                this.countType(this.m_objectLiteralTypes, triple.getObjectField());
            } else {
                this.countType(this.m_objectUriTypes, triple.getObjectField());
            }

            boolean isNew = this.m_duplicateChecker.add(triple.toString());
            if (!isNew) {
                this.m_duplicates.add(triple.toString());
            }

        }

        /**
         * After counting, the field's text is loaded again through NmxFieldFactory with the same
         * completeness flag; when that yields a different class the pair is kept, keyed by the
         * original field, so each distinct field appears once with its latest reload.
         */
        private void countType(Map<String, RdfConverter.TypeStatistics> types, NmxField field) {
            String className = field.getClass().toString();
            RdfConverter.TypeStatistics typeStatistics = types.get(className);
            if (typeStatistics == null) {
                typeStatistics = new RdfConverter.TypeStatistics();
                types.put(className, typeStatistics);
            }

            typeStatistics.count(field);
            NmxField reload = NmxFieldFactory.load(field.toString(), field.isComplete());
            if (reload.getClass() != field.getClass()) {
                this.m_duplicateRepresentations.put(field, reload);
            }

        }

        /**
         * Sections come out in a fixed order: all, subjects, predicates, objects, literal objects,
         * URI objects, then duplicates sorted as text and duplicate representations in hash-map
         * order. Sorting m_duplicates reorders the stored list itself.
         */
        String getStats() {
            StringBuilder result = new StringBuilder();
            result.append("All: \n");
            this.getStats(this.m_allTypes, result);
            result.append("\nSubjects: \n");
            this.getStats(this.m_subjectTypes, result);
            result.append("Predicates: \n");
            this.getStats(this.m_predicateTypes, result);
            result.append("Objects (All): \n");
            this.getStats(this.m_objectTypes, result);
            result.append("Objects (Literals): \n");
            this.getStats(this.m_objectLiteralTypes, result);
            result.append("Objects (URIs): \n");
            this.getStats(this.m_objectUriTypes, result);
            result.append("Duplicates: ");
            result.append(this.m_duplicates.size());
            result.append('\n');
            Collections.sort(this.m_duplicates);
            Iterator duplicates = this.m_duplicates.iterator();

            String element;
            while (duplicates.hasNext()) {
                element = (String) duplicates.next();
                result.append('\t');
                result.append(element);
                result.append('\n');
            }

            result.append("Duplicate Representations: ");
            result.append(this.m_duplicateRepresentations.size());
            result.append('\n');
            Iterator keys = this.m_duplicateRepresentations.keySet().iterator();

            while (keys.hasNext()) {
                NmxField key = (NmxField) keys.next();
                result.append('\t');
                result.append(key);
                result.append(" (");
                result.append(key.getClass().toString());
                result.append(" and ");
                result.append(this.m_duplicateRepresentations.get(key).getClass());
                result.append(")\n");
            }

            return result.toString();
        }

        /**
         * Keys are sorted and padded to the longest class name so the counts line up in a column.
         */
        private void getStats(Map<String, RdfConverter.TypeStatistics> types, StringBuilder result) {
            ArrayList keys = new ArrayList(types.keySet());
            Collections.sort(keys);
            int longest = this.getLongest(keys);
            Iterator keyIterator = keys.iterator();

            while (keyIterator.hasNext()) {
                String className = (String) keyIterator.next();
                result.append('\t');
                result.append(StringHelper.toFixedLength(className.toString(), longest));
                result.append(":\t");
                result.append(types.get(className));
                result.append('\n');
            }

        }

        /**
         * Returns Integer.MIN_VALUE for an empty list; getStats then never uses it, because its
         * loop over the same keys does not run.
         */
        private int getLongest(List<String> keys) {
            int max = Integer.MIN_VALUE;
            Iterator keyIterator = keys.iterator();

            while (keyIterator.hasNext()) {
                String string = (String) keyIterator.next();
                int length = string.toString().length();
                if (length > max) {
                    max = length;
                }
            }

            return max;
        }
    }
}

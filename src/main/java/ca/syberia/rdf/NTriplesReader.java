package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one triple per line with a regex rather than a full N-Triples grammar, so escapes, blank
 * nodes and language tags are not handled.
 */
public class NTriplesReader extends AbstractRdfReader
{
    // pattern used for splitting triples
    protected static final Pattern TRIPLE_PATTERN =
        Pattern.compile("^<(.*?)> <(.*?)> [<|\"](.*?)[>|\"](?:\\^\\^<(.*?)>)? .$");
    protected static final Pattern URI_PATTERN    =
        Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*://|urn:)");

    public NTriplesReader()
    {
        super();
    }

    public NTriplesReader(byte[] content)
    {
        super(content);
    }


    public NTriplesReader(InputStream stream)
    {
        super(stream);
    }

    public NTriplesReader(InputStream stream, NmxField base)
    {
        super(stream, base);
    }

    //  Reads the complete inputStream into a byte array and
//  then calls readTriples on the byte array.
    @Override
    public Collection<Triple> readTriples(InputStream input, int size, NmxField base) throws IOException
    {
        // Allocates exactly size bytes up front; if the stream ends early, the tail stays
        // zero-filled and is still passed on to the byte-array reader.
        byte[] guts = new byte[size];
        int got;
        int bytesRead = 0;
        // A single read may return fewer bytes than asked, so this loops until size bytes are read
        // or the stream ends.
        while (bytesRead < size)
        {
            got = input.read(guts, bytesRead, size - bytesRead);
            // stop at end of stream
            if (got < 0)
            {
                break;
            }
            bytesRead += got;
        }
        return readTriples(guts, base);
    }

    /**
     * Reads the rdf iput stream.
     * Each line scanned must be a valid N-Triples line, otherwise an exception is thrown.
     *
     * @param stream the stream containing the triples
     * @param base   the prefix for these triples, used to express subject and predicate for strings as prefix.string
     * @return the triples read from the stream
     * @throws IOException if a line is not a valid N-Triples line or the stream cannot be read
     */
    @Override
    public Collection<Triple> readTriples(InputStream stream, NmxField base) throws IOException
    {
        BufferedReader buffer = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        Collection<Triple> result = new ArrayList<Triple>();

        String line = null;
        // Fails on the first line that does not match, so an empty line or a comment line makes
        // the whole read fail and no partial result is returned.
        while ((line = buffer.readLine()) != null)
        {
            Matcher matcher = TRIPLE_PATTERN.matcher(line);
            if (matcher.matches())
            {
                // extract information from patterns
                String subject = matcher.group(1);
                String predicate = matcher.group(2);
                String object = matcher.group(3);

                result.add(makeTriple(base, subject, predicate, object, matcher.group(4)));
            }
            else
            {
                throw new IOException("Parser error: " + line + " is not a ntriple.");
            }
        }

        return result;
    }

    private Triple makeTriple(NmxField base, String subject, String predicate, String object, String datatype)
    {
        // The object is passed as a literal exactly when it does not start with URI_PATTERN.
        boolean isLiteral = !URI_PATTERN.matcher(object).lookingAt();
        // A literal loads as the Turtle parser loads it: through its datatype, and with none never
        // as a number, since the writer types every number.
        NmxField field = isLiteral ? NmxFieldFactory.load(object, datatype, null, true) : NmxFieldFactory.loadResource(object);
        Triple answer;
        if (base == null)
        {
             answer = TripleFactory.triple(subject, predicate, field, isLiteral);
        }
        else
        {
             answer = TripleFactory.prefixed(base, NmxFieldFactory.loadResource(subject), NmxFieldFactory.loadResource(predicate), field, isLiteral);
        }
        return answer;
    }
}

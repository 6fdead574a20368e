/*
 * Parses Turtle text into triples. The String, Reader and InputStream forms all lead into one
 * string parse, and streams are decoded as UTF-8. A stream of known length is first read fully
 * into a byte array, which goes to the inherited byte-array overload. String parses go through
 * readTurtleModel, which runs a TurtleParser obtained from the overridable getTurtleParser and
 * wraps any failure other than TurtleException. The read methods hand the resulting list to
 * RdfModelFactory.loadSorted, while readTriples returns it as is. Text held through setTurtle
 * takes precedence in getTriples and also supplies the content bytes when the superclass has none.
 */
package ca.syberia.rdf.turtle;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.AbstractRdfReader;
import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.RdfModelFactory;
import ca.syberia.rdf.Triple;
import ca.syberia.util.Log;
import ca.syberia.util.Time;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * TurtleReader<br>
 * 
 * <p>
 * Class for reading Turtle RDF.<br>
 * 
 */
public class TurtleReader extends AbstractRdfReader
{
	private static final String UTF_8 = "UTF-8";
	
	/**
	 * Turtle text set directly. When it is non-null, getTriples parses it instead of the
	 * superclass content, and getContent falls back to its bytes.
	 */
	private String m_turtle;

    /**
     * Constructor.
     */
    public TurtleReader()
    {
    }

    /**
	 * Constructor.
	 */
    public TurtleReader(String turtle)
    {
    	// Only stores the text; nothing is parsed until getTriples or a read call.
    	setTurtle(turtle);
    }

    /**
     * Constructor with initial content.
     */
    public TurtleReader(byte[] turtle)
    {
    	super(turtle);
    }

    /**
     * Constructor with initial content.
     */
    public TurtleReader(InputStream turtle)
    {
    	super(turtle);
    }

    /**
     * Constructor with initial content.
     */
    public TurtleReader(InputStream turtle, NmxField base)
    {
    	super(turtle, base);
    }

    /**
     * Constructor with base.
     */
    public TurtleReader(NmxField base)
    {
    	super(base);
    }

    /**
     * Read triples from turtle.
     */
	public RdfModel read(String rdf) throws IOException
    {
    	// The parser gets a null base.
    	return read(rdf, (NmxField)null);
    }

    /**
     * Read triples from turtle.
     */
	public RdfModel read(String rdf, String base) throws IOException
    {
    	// The base string is turned into a field by the inherited loadBase before parsing.
    	return read(rdf, loadBase(base));
    }

    /**
     * Read triples from turtle.
     */
	public RdfModel read(String rdf, NmxField base) throws IOException
    {
    	// Empty input reaches loadSorted as an empty list, and null input as null, because
    	// parseTriples handles both cases itself.
    	return RdfModelFactory.loadSorted(readTurtleModel(rdf, base));
    }

    /**
     * Read triples from turtle.
     */
	public Collection<Triple> readTriples(String rdf, NmxField base) throws IOException
    {
    	// Returns the parser's list unsorted and not wrapped in a model, or null for null input.
    	return readTurtleModel(rdf, base);
    }

    /**
     * Get byte array from turtle string.
     */
    public byte[] getBytes(String turtle)
    {
        try
        {
            // Java guarantees UTF-8 support, so the null return below is not expected to be
            // reached.
            return turtle.getBytes(UTF_8);
        }
        catch (UnsupportedEncodingException ueEx)
        {
        	Log.error(this, 2, "Cannot decode bytes from UTF-8!");
            return null;
        }
    }

	@Override
	public RdfModel read(InputStream input, NmxField base) throws IOException
	{
		// Decodes as UTF-8 whatever the platform default charset is.
		InputStreamReader reader = new InputStreamReader(input, UTF_8);
		return read(reader, base);
	}

	@Override
	public Collection<Triple> readTriples(InputStream input, NmxField base) throws IOException
	{
		InputStreamReader reader = new InputStreamReader(input, UTF_8);
		return readTriples(reader, base);
	}

	@Override
	public Collection<Triple> readTriples(InputStream input, int size, NmxField base) throws IOException
	{
		// A negative size throws NegativeArraySizeException; a size of zero skips the loop and
		// passes an empty array on.
		byte[] guts = new byte[size];
		
		// The loop ends only once all size bytes are in; input.read may return fewer than
		// requested per call, and a stream that ends before them is an EOFException.
		for (int bytesRead = 0; bytesRead < size;)
		{
			int count = input.read(guts, bytesRead, size - bytesRead);
			if (count < 0)
			{
				throw new EOFException("Turtle ended after " + bytesRead + " of " + size + " bytes");
			}
			bytesRead += count;
		}
		
		// Any bytes in the stream after the first size bytes are left unread.
		return readTriples(guts, base);
	}

	public RdfModel read(Reader reader) throws IOException
	{
		return read(reader, null);
	}

	public RdfModel read(Reader reader, NmxField base) throws IOException
	{
		return read(readString(reader), base);
	}

	public Collection<Triple> readTriples(Reader reader, NmxField base) throws IOException
	{
		return readTriples(readString(reader), base);
	}

	private List<Triple> readTurtleModel(String theTurtle, NmxField base) throws TurtleException
    {
        try
        {
        	return parseTriples(theTurtle, base);
        }
        catch (TurtleException te)
        {
        	// A TurtleException is rethrown unchanged so that it is not wrapped a second time.
        	throw te;
        }
        catch (Exception e)
        {
        	// Any other exception, such as a runtime failure inside the parser, is logged and
        	// wrapped; the message carries the entire input text, so large inputs give large
        	// messages.
        	StringBuilder msg = new StringBuilder("Could not parse Turtle\n");
            msg.append(theTurtle);
            Log.error(this, 1, "Error during parse", e);
            
            throw new TurtleException(Log.makeSingleLineMessage(msg.toString()), e);
        }
    }

	private List<Triple> parseTriples(String theTurtle, NmxField base) throws Exception
	{
        // Null and empty input are answered without creating a parser: null gives null, and empty
        // gives an immutable empty list.
        if (theTurtle == null)
        {
        	return null;
        }
        else if (theTurtle.length() == 0)
        {
        	return Collections.emptyList();
        }
        
        long startTime = 0;
        
        // only time the parse when debug logging is on
        if (Log.isDebug())
        {
        	startTime = Time.nowMillis();
        }
        
        // Creation goes through getTurtleParser so a subclass can supply its own parser; parse
        // must run before getTriples can return the result.
        TurtleParser parser = getTurtleParser(theTurtle, base);
        parser.parse();
        
        List<Triple> triples = parser.getTriples();
        
        if (Log.isDebug())
        {
        	Log.debug(this, 456, "Parsed " + triples.size() + " triples in: " + (Time.nowMillis() - startTime) + "ms");
        }
        
        return triples;
	}

	protected TurtleParser getTurtleParser(String theTurtle, NmxField base)
	{
		return new TurtleParser(theTurtle, base);
	}

    /**
     * Command-line use: parses the file named by the first argument and prints it rewritten by a
     * TurtleWriter; a missing argument or any I/O or parse error is printed as a stack trace.
     */
    public static void main(String[] argv)
    {
        try
        {
            FileInputStream input = new FileInputStream(argv[0]);
            
            RdfModel myTriples;
            try
            {
                myTriples = RdfModelFactory.load(new TurtleReader(), input);
            }
            finally
            {
                // The finally closes the file even when loading throws.
                input.close();
            }
            System.out.println(new String(myTriples.write(new TurtleWriter())));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	public void setTurtle(String turtle)
	{
		m_turtle = turtle;
	}

	public String getTurtle()
	{
		return m_turtle;
	}

	@Override
	public RdfModel getTriples() throws IOException
	{
		// Text given to the constructor or setTurtle wins over any content held by the superclass.
		if (getTurtle() != null)
		{
			return read(getTurtle());
		}
		else
		{
			return super.getTriples();
		}
	}

	public static boolean isTurtle(byte[] content)
	{
		// checks only the first non-whitespace character
		
		if (content != null && content.length > 0)
		{
			for (byte element : content)
			{
				if (Character.isWhitespace((char)element))
				{
					continue;
				}
				else if (isValidTurtleFirstCharacter((char)element))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		
		return false;
	}

	private static boolean isValidTurtleFirstCharacter(char c)
	{
		// Any other first character, such as a letter or '_', makes isTurtle return false.
		return c == '@' || c == '<' || c == '#';
	}
	
	@Override
	protected byte[] getContent()
	{
		byte[] content = super.getContent();
		
		// Content is filled from the held text only when the superclass has none.
		// String.getBytes() here encodes with the platform default charset, not the UTF_8
		// constant.
		if (content == null && getTurtle() != null)
		{
			super.setContent(getTurtle().getBytes());
		}
		
		// Reads from the superclass again so that the bytes just stored are returned.
		return super.getContent();
	}
}

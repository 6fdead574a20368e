/*
 * Reads Turtle text from bytes, strings, streams or readers, decoding it as UTF-8 where needed. It
 * hands the whole text to a fresh TurtleParser and wraps the resulting triples in a TriplesBundle.
 * Every read overload ends in read(String, String) and then readTurtleModel, with an optional base
 * passed through to the parser. A turtle string can also be stored with setTurtle and parsed later
 * by getTriples.
 */
package ca.syberia.rdf;

import ca.syberia.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class TurtleReader implements RdfReader
{
        private String m_turtle;

        public TurtleReader(){}

        public TurtleReader(String turtle)
        {
            setTurtle(turtle);
        }

	/**
	 * Returns null rather than throwing if the UTF-8 charset is unavailable.
	 */
	public TriplesBundle read(byte[] rdf) throws IOException 
		{
			try {
				return read(new String(rdf,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Log.error(this, 1, "Cannot encode bytes as UTF-8!");
				return null;
			}
		}

	public TriplesBundle read(String rdf) throws IOException, TurtleException
	{
		return read(rdf, null);
	}
        
	public TriplesBundle read(String rdf,String base) throws IOException, TurtleException
	{
		return readTurtleModel(rdf,base);
	}

	/**
	 * Encodes with UTF-8, the same charset the byte read uses; returns null if it is unavailable.
	 */
	public byte[] getBytes(String turtle) {
		try {
			return turtle.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.error(this, 2, "Cannot decode bytes from UTF-8!");
			return null;
		}
	}

	public TriplesBundle read(InputStream input) throws IOException 
		{
			return read(input, null);
		}

	public TriplesBundle read(InputStream input, String base) throws IOException 
		{
			InputStreamReader reader = new InputStreamReader(input, "UTF-8");
			return read(reader, base);
		}
	
    public TriplesBundle read(Reader reader) throws IOException, TurtleException 
    {
	    return read(reader, null);
    }

    /**
     * Rebuilds the text line by line, so any line terminator becomes '\n'. Appending '\n' after
     * the last line too means the final token is followed by whitespace, which the parser needs in
     * order to return a word token.
     */
    public TriplesBundle read(Reader reader, String base) throws IOException, TurtleException 
    {
		BufferedReader bReader = new BufferedReader(reader);
		StringBuffer result = new StringBuffer();
		String line 	    = null;
		while((line = bReader.readLine()) != null)
		{
			result.append(line);
			result.append("\n");
		}
		return read(result.toString(), base);
    }

        
	/**
	 * A TurtleException passes through unchanged; any other exception is logged and replaced by a
	 * TurtleException whose message contains the whole input text.
	 */
	private TriplesBundle readTurtleModel(String theTurtle, String base)
		throws TurtleException
	{

		try
		{
			return parseTriples(theTurtle,base);
		}
		catch (TurtleException te)
		{
			throw te;
		}
		catch (Exception e)
		{
			StringBuffer msg = new StringBuffer("Could not parse turtle\n ");
                        msg.append(theTurtle);
			Log.error(this, 1, "Error during parse", e);
			throw new TurtleException(
				msg.toString());
		}
	}

	private TriplesBundle parseTriples(String theTurtle, String base) throws Exception
	{
		// A null input yields null, and an empty one yields an empty bundle without running the
		// parser.
		if (theTurtle == null)
			return null;

		if (theTurtle.length() == 0)
			return TriplesBundle.load(0);
                // Timing is measured only when debug logging is on.
                long startTime = 0;
                if(Log.isDebug())
                {
                    Log.debug(this, 123, "Starting parse triples");
                    startTime = System.currentTimeMillis();
                }
                // parse the turtle
		TurtleParser parser = new TurtleParser(theTurtle,base);
		parser.parse();
		List triples = parser.getTriples();
                if(Log.isDebug())
                	Log.debug(this,456,new StringBuffer().append("Done parsing triples which took: ").append(System.currentTimeMillis()-startTime).append("ms").toString());
		
                return TriplesBundle.load(triples);
	}

	/**
	 * Parses the file named by the first argument and prints it back through TurtleWriter; any
	 * failure is printed as a stack trace.
	 */
	public static void main(String argv[])
	{
		try (FileInputStream myReader = new FileInputStream(argv[0]))
		{
			TriplesBundle myTriples = TriplesBundle.load(new TurtleReader(),myReader);

			System.out.println(myTriples.write(new TurtleWriter()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

        public void setTurtle(String turtle) {
            m_turtle = turtle;
        }

        public String getTurtle() {
            return m_turtle;
        }

        /**
         * Parses the stored turtle with no base; a null stored value gives null.
         */
        public TriplesBundle getTriples() throws IOException, TurtleException
        {
            return read(getTurtle());
        }
}

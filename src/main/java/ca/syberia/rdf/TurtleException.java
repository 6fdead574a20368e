/*
 * Signals Turtle loading or parsing errors. Because it is an IOException, callers catching
 * IOException also catch it.
 */
package ca.syberia.rdf;

import java.io.IOException;

public class TurtleException extends IOException
{
   public TurtleException()
   {
      super();
   }
   
   public TurtleException(String message)
   {
      super(message);
   }
   
   /**
    * The message embeds the parser state, the last token and the last triple's string form.
    */
   public TurtleException(int state, 
                          String lastTokenParsed, 
                          Triple lastTripleParsed)
   {
      super("Error parsing turtle " + 
            " Last state was:" + state + 
            " Last token parsed was " + lastTokenParsed + 
            " Last triple parsed was " + lastTripleParsed);
   }
}

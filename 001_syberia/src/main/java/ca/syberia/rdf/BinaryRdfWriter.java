package ca.syberia.rdf;

import ca.syberia.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes triples back to back, with no count or length, so readers must know the total size.
 */
public class BinaryRdfWriter extends AbstractRdfWriter 
{
   public byte[] write(TriplesBundle triples)
   {     
      try
      {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         DataOutputStream stream = new DataOutputStream(byteStream);
         write(triples, stream);
         stream.close();
         return byteStream.toByteArray();
      }
      catch (IOException e)
      {
         Log.error(this, 1, "Could not encode BinaryRdf to byte array", e);
      }
      // Returns null when encoding fails, after logging.
      return null;
   }

   public void write(TriplesBundle triples, DataOutput output) throws IOException 
   {
      write(triples.getTriples(), output);
   }

   public void write(Collection triples, DataOutput output) throws IOException
   {
      Iterator it = triples.iterator();
      while(it.hasNext())
      {
         final Triple triple = (Triple)it.next();
         writeTriple(triple, output);
      }
   }
   
   private void writeTriple(Triple triple, DataOutput output) throws IOException 
   {
      triple.write(output);
   }

}

/*
 * Encodes triples into the binary RDF form, one after another, through the shared triple writer.
 * The byte-array variant wraps the stream variant.
 */
package ca.syberia.rdf;

import ca.syberia.rdf.brdf.TripleWriter;
import ca.syberia.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class BinaryRdfWriter extends AbstractRdfWriter 
{
   /**
    * On an IOException the error is logged and null is returned instead of throwing.
    */
   public byte[] write(RdfModelReadOnly triples)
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
      return null;
   }

   public int write(RdfModelReadOnly triples, DataOutput output) throws IOException 
   {
      return write(triples.getTriples(), output);
   }

   /**
    * Each element is cast to Triple, so any other element type throws ClassCastException. The
    * return value is the sum of the byte counts reported for each triple.
    */
   public int write(Collection triples, DataOutput output) throws IOException
   {
      int bytes = 0;
      Iterator it = triples.iterator();
      while(it.hasNext())
      {
         final Triple triple = (Triple)it.next();
         bytes += writeTriple(triple, output);
      }
      return bytes;
   }
   
   private int writeTriple(Triple triple, DataOutput output) throws IOException 
   {
      return TripleWriter.get().write(triple, output);
   }

}

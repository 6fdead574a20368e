/*
 * Decodes binary RDF triples one after another into a bundle. The overloads that take no size read
 * the stream to its end first and use that byte count. When a base is given, each triple is read
 * as a prefixed triple built on that base.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public class BinaryRdfReader implements RdfReader
{
   /**
    * Reads with a null base, so plain triples are produced.
    */
   public final TriplesBundle read(byte[] rdf) throws IOException
   {
      ByteArrayInputStream byteStream = new ByteArrayInputStream(rdf);
      return read(byteStream);
   }
   
   public TriplesBundle read(InputStream input) throws IOException 
   {
      return read(input, null);
   }
   
   public TriplesBundle read(InputStream input, String base) throws IOException 
   {
      // The stream is read to its end, since available() counts only the bytes readable without
      // blocking.
      byte[] rdf = input.readAllBytes();
      return read(new ByteArrayInputStream(rdf), rdf.length, base);
   }
   
   public TriplesBundle read(InputStream input,
           int size) throws IOException 
   {
      return read(input, size, null);
   }
   
   /**
    * Reads triples until the sum of their reported sizes reaches size. This relies on each
    * triple's size matching the bytes it consumed. A size of zero gives an empty bundle.
    */
   public TriplesBundle read(InputStream input,
                             int size,
                             String base) throws IOException 
   {
      int bytesRead = 0;
      Collection result = new ArrayList();
      DataInputStream stream = new DataInputStream(input);
      while(bytesRead < size)
      {
         Triple triple = readTriple(stream, base);
         bytesRead+=triple.size();
         result.add(triple);
      }
      
      return TriplesBundle.load(result);
   }
   
   public Triple readTriple(DataInput stream) throws IOException
   {
      return readTriple(stream, null);
   }
   
   public Triple readTriple(DataInput stream, String base) throws IOException 
   {
      if(base == null)
      {
         return new Triple(stream);
      }
      
      // The base string is loaded into a field again for every triple read.
      NmxField prefix = NmxFieldFactory.load(base);
      return new PrefixedTriple(prefix, stream);
   }

}

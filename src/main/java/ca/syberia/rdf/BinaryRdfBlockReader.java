/*
 * Reads triples from binary RDF blocks, each a start marker, a four-byte payload length and a
 * payload that the inherited reader decodes. Each block's triples are appended to the bundle of
 * the first block. The stream-based marker check consumes the marker bytes, so a check must come
 * right before each length read.
 */
package ca.syberia.rdf;

import ca.syberia.util.Log;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class BinaryRdfBlockReader extends BinaryRdfReader
{
   /**
    * Read RDF triples from an input stream.  Stream must contain binary RDF blocks. 
    */
   public TriplesBundle read(InputStream input, 
                             int size, 
                             String base) throws IOException 
   {
      int bytesRead = 0;
      DataInputStream stream = new DataInputStream(input);
      TriplesBundle result = null;
      while(bytesRead < size)
      {
         if(!isBinaryRdfBlock(input))
         {
            Log.error(this, 1, "Not a Binary RDF block");
            // An empty bundle is returned here even if earlier blocks were read, so their triples
            // are dropped.
            return TriplesBundle.load(new ArrayList());
         }
         int bundleLength = stream.readInt();
         bytesRead+=8;
         TriplesBundle bundle = super.read(stream, bundleLength, base);
         bytesRead += bundleLength;
         if(result==null)
         {
            result = bundle;
         }
         else
         {
            result.addTriples(bundle.getTriples());
         }
      }
      return result;
   }
   
   /**
    * Reads blocks until the stream ends or the next bytes are not the marker. A missing marker at
    * the start yields an empty bundle.
    */
   public TriplesBundle read(InputStream input,
                             String base) throws IOException 
   {
      if(!isBinaryRdfBlock(input))
      {
         Log.error(this, 1, "Not a Binary RDF block");
         return TriplesBundle.load(new ArrayList());
      }
      DataInputStream stream = new DataInputStream(input);
      TriplesBundle result = null;
      do
      {
         int bundleLength = stream.readInt(); // Reads the size
         TriplesBundle bundle = super.read(stream, bundleLength, base);
         if(result==null)
         {
            result = bundle;
         }
         else
         {
            result.addTriples(bundle.getTriples());
         }         
      }
      // The end of the stream, or bytes that are no block marker, end the loop without error.
      while(isBinaryRdfBlock(input));
      return result;
   }
   
   /**
    * Only the first bytes, as many as the marker has, are compared, so the array needs at least
    * that many. Any extra bytes are ignored.
    */
   public static boolean isBinaryRdfBlock(byte[] brdfBlock)
   {
      for(int i=0;i<BinaryRdfBlockWriter.BINARY_RDF_BLOCK_START.length;i++)
      {
         if(brdfBlock[i]!=BinaryRdfBlockWriter.BINARY_RDF_BLOCK_START[i])
         {
            return false;
         }
      }
      return true;
   }
   
   /**
    * The marker's bytes are consumed from the stream whether or not they match.
    */
   public boolean isBinaryRdfBlock(InputStream input) throws IOException
   {
      byte[] bytesStart = new byte[BinaryRdfBlockWriter.BINARY_RDF_BLOCK_START.length];
      try
      {
         // The whole marker is awaited; the end of the stream means there is no block.
         new DataInputStream(input).readFully(bytesStart);
      }
      catch (EOFException e)
      {
         // A stream ending partway through the marker also counts as no block.
         return false;
      }
      return Arrays.equals(BinaryRdfBlockWriter.BINARY_RDF_BLOCK_START, bytesStart);
   }
}

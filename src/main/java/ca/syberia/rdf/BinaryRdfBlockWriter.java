/*
 * Writes a set of triples as one framed block. The block is the marker, the payload length and the
 * payload bytes produced by the inherited triple encoder.
 */
package ca.syberia.rdf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The block is composed like this:
 * size      | content
 * 4         | always == BRDF (ASCII)
 * 4         | size of data (bytes)
 * n         | data
 */
public class BinaryRdfBlockWriter extends BinaryRdfWriter
{
   public static final byte[] BINARY_RDF_BLOCK_START = new byte[] { 0x42, 0x52, 0x44, 0x46};

   /**
    * The payload is encoded into memory first, so its length is known before the header is
    * written. The result is the total bytes written, the 8 header bytes plus the payload.
    */
   public int write(RdfModelReadOnly triples, 
                     DataOutput output) throws IOException 
   {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream stream = new DataOutputStream(byteStream);
      super.write(triples, stream);
      
      // Closing flushes the data stream, so toByteArray sees every encoded byte.
      stream.close();
      byte[] block = byteStream.toByteArray();
      writeBlock(block, output);
      return 8 + block.length;
   }
   
   private void writeBlock(byte[] block, DataOutput stream) throws IOException 
   {
      stream.write(BINARY_RDF_BLOCK_START);
      stream.writeInt(block.length);
      stream.write(block);
   }
}

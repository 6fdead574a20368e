/*
 * Reads one or more binary RDF blocks from a stream, where each block is a version marker, a
 * header that gives the payload size, and then the payload. Each payload goes to the superclass's
 * triple reader, and the results are merged into one collection. Subclasses supply the marker and
 * parse the header. One entry point stops after a given total byte count. The other keeps reading
 * while the next bytes match the marker.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.brdf.BinaryRdfReader;
import ca.syberia.util.Counter;
import ca.syberia.util.Log;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;

abstract public class AbstractBinaryRdfBlockReader extends BinaryRdfReader
{
  public AbstractBinaryRdfBlockReader()
  {
  }

  public AbstractBinaryRdfBlockReader(final byte[] content)
  {
    super(content);
  }

  public AbstractBinaryRdfBlockReader(final InputStream content)
  {
    super(content);
  }

  public AbstractBinaryRdfBlockReader(final InputStream content, final NmxField base)
  {
    super(content, base);
  }

  /**
   * Returns the marker bytes that must open every block this reader accepts.
   */
  abstract protected byte[] getVersion();

  abstract protected int getMinimumHeaderSize();

  /**
   * Parses the header that follows the marker, adds the header bytes it consumed to bytesRead, and
   * returns the payload size.
   */
  abstract protected int readHeader(final DataInput stream, final Counter bytesRead) throws IOException;

  @Override
  public Collection<Triple> readTriples(final InputStream input, final int size, final NmxField base) throws IOException
  {
    // Counts every byte consumed (marker, header and payload) so the loop stops once size bytes
    // have been read.
    Counter bytesRead = new Counter();
    DataInputStream stream = new DataInputStream(input);
    Collection<Triple> result = null;
    while (bytesRead.get() < size)
    {
      byte[] version = getVersion();
      // The check consumes version.length bytes; on a mismatch the whole read returns an empty
      // list, discarding any blocks already merged.
      if (!BinaryRdfBlockFactory.isBinaryRdfBlockVersion(stream, version))
      {
        Log.error(this, 1, "Not a Binary RDF block");
        return Collections.emptyList();
      }
      bytesRead.increment(version.length);
      int dataSize = readHeader(stream, bytesRead);
      // The payload must fit in what remains of size. For example, with size 100, a 4-byte marker
      // and a 4-byte length header, 92 bytes remain, so a dataSize of 93 throws.
      if (dataSize < 0 || dataSize > size - bytesRead.get())
      {
        throw new IOException("Invalid Binary RDF block size: " + dataSize);
      }
      Collection<Triple> triples = super.readTriples(stream, dataSize, base);
      bytesRead.increment(dataSize);
      // Later blocks are added into the first block's own collection rather than a new one.
      if (result == null)
      {
        result = triples;
      }
      else
      {
        result.addAll(triples);
      }
    }
    // If size is zero or negative the loop never runs and null is returned.
    return result;
  }

  @Override
  public Collection<Triple> readTriples(final InputStream input, final NmxField base) throws IOException
  {
    // This check consumes the first marker, so the loop below starts directly at the header.
    if (!BinaryRdfBlockFactory.isBinaryRdfBlockVersion(input, getVersion()))
    {
      Log.error(this, 1, "Not a Binary RDF Block");
      return Collections.emptyList();
    }
    else
    {
      DataInputStream stream = new DataInputStream(input);
      Collection<Triple> result = null;
      do
      {
        // A throwaway counter is passed because this path does not track a total size.
        int length = readHeader(stream, new Counter());
        if (length < 0)
        {
          throw new IOException("Invalid Binary RDF block size: " + length);
        }
        Collection<Triple> triples = super.readTriples(stream, length, base);
        if (result == null)
        {
          result = triples;
        }
        else
        {
          result.addAll(triples);
        }
      }
      while (BinaryRdfBlockFactory.isBinaryRdfBlockVersion(stream, getVersion()));
      return result;
    }
  }
}

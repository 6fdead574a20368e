/*
 * Detects which binary RDF block format a byte array or stream starts with by comparing its
 * leading bytes with the block-one and block-two markers. It can also create the matching reader.
 * Array-based readers are given the content. Stream-based readers are created empty because the
 * marker has already been consumed from the stream.
 */
package ca.syberia.rdf.brdf.block;

import ca.syberia.rdf.RdfReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BinaryRdfBlockFactory
{
  /**
   * Same bytes as BinaryRdfBlockTwoWriter.BINARY_RDF_BLOCK_START.
   */
  public static final byte[] VERSION_TWO_BINARY_RDF_BLOCK_START = new byte[]
  {
    'b', 'r', 'd', 'f'
  };

  private BinaryRdfBlockFactory()
  {
  }

  public static RdfReader getReader(final byte[] content)
  {
    if (isBinaryRdfBlockVersion(content, BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START))
    {
      return new BinaryRdfBlockOneReader(content);
    }
    else if (isBinaryRdfBlockVersion(content, VERSION_TWO_BINARY_RDF_BLOCK_START))
    {
      return new BinaryRdfBlockTwoReader(content);
    }
    else
    {
      // Neither marker matches, so no reader is returned.
      return null;
    }
  }

  public static RdfReader getReader(final InputStream input)
  {
    // The buffer is sized by the block-one marker, and both markers are four bytes long.
    byte[] bytesStart = new byte[BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START.length];
    try
    {
      // The bytes read here are consumed and not pushed back onto the stream.
      input.read(bytesStart);
    }
    catch (IOException e)
    {
      return null;
    }
    if (Arrays.equals(BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START, bytesStart))
    {
      return new BinaryRdfBlockOneReader();
    }
    else if (Arrays.equals(BinaryRdfBlockTwoWriter.BINARY_RDF_BLOCK_START, bytesStart))
    {
      return new BinaryRdfBlockTwoReader();
    }
    return null;
  }

  public static boolean isBinaryRdfBlock(final byte[] brdfBlock)
  {
    return (isBinaryRdfBlockVersion(brdfBlock, BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START)
            || isBinaryRdfBlockVersion(brdfBlock, VERSION_TWO_BINARY_RDF_BLOCK_START));
  }

  /**
   * An array shorter than version is not that version.
   */
  static boolean isBinaryRdfBlockVersion(final byte[] brdfBlock, final byte[] version)
  {
    for (int i = 0; i < version.length; ++i)
    {
      // The bounds check turns a short array into a non-match instead of an index exception.
      if (i >= brdfBlock.length || brdfBlock[i] != version[i])
      {
        return false;
      }
    }
    return true;
  }

  public static boolean isBinaryRdfBlock(final InputStream input)
  {
    byte[] bytesStart = new byte[BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START.length];
    try
    {
      // As in getReader, this consumes the leading bytes of the stream.
      input.read(bytesStart);
    }
    catch (IOException e)
    {
      return false;
    }
    return (Arrays.equals(BinaryRdfBlockOneWriter.BINARY_RDF_BLOCK_START, bytesStart)
            || Arrays.equals(VERSION_TWO_BINARY_RDF_BLOCK_START, bytesStart));
  }

  /**
   * Consumes version.length bytes, waiting for all of them; a read error or the end of the stream
   * reports no match.
   */
  static boolean isBinaryRdfBlockVersion(final InputStream input, final byte[] version)
  {
    byte[] bytesStart = new byte[version.length];
    try
    {
      new DataInputStream(input).readFully(bytesStart);
      return Arrays.equals(version, bytesStart);
    }
    catch (IOException e)
    {
      return false;
    }
  }

}

package ca.syberia.field;

import ca.syberia.util.ByteArray;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Turns the binary field encoding into NmxField objects. The two shared instances differ only in
 * whether every decoded string goes through the full NmxFieldFactory parse, or only an
 * indexed-token check.
 */
public class BinaryRdfFieldLoader {

  private static final BinaryRdfFieldLoader INSTANCE = new BinaryRdfFieldLoader();

  private static final BinaryRdfFieldLoader INSTANCE_STRING_CHECKING = new BinaryRdfFieldLoader(true);
  private static final NmxFieldFactory.NmxFieldFactoryOptions OPTIONS_ALLOW_MULTIFIELD
      = new NmxFieldFactory.NmxFieldFactoryOptions(true, true, true);
  private static final NmxFieldFactory.NmxFieldFactoryOptions OPTIONS_NO_MULTIFIELD
      = new NmxFieldFactory.NmxFieldFactoryOptions(false, true, true);

  /**
   * Strings no longer than this are read in one array. Longer ones are read in pieces of this
   * size, so a corrupt length prefix cannot force a huge allocation before any bytes arrive.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  private final boolean m_checkAllStrings;

  // factory method
  public static BinaryRdfFieldLoader get()
  {
    return INSTANCE;
  }

  public static BinaryRdfFieldLoader get(boolean checkAllStrings)
  {
    // Both results are shared singletons, so callers must not expect a fresh loader per call.
    return checkAllStrings ? INSTANCE_STRING_CHECKING : INSTANCE;
  }

  private BinaryRdfFieldLoader()
  {
    this(false);
  }

  private BinaryRdfFieldLoader(boolean checkAllStrings)
  {
    m_checkAllStrings = checkAllStrings;
  }

  private boolean isCheckAllStrings()
  {
    return m_checkAllStrings;
  }

  /**
   * @return AlgorithmToken, NmxInstrumentId, IndexedToken, or a string or lookup token
  **/
  public NmxField loadResource(DataInput stream, boolean tryMultiField) throws IOException
  {
    // The first byte tells the encodings apart, so it is read before anything else and passed on
    // to whichever loader takes the field.
    byte firstByte = stream.readByte();

    // Is it an old-format resource non-datasource algorithm?
    if (AlgorithmTokenFactory.is4BitAlgorithm(firstByte))
    {
      byte secondByte = stream.readByte();
      return AlgorithmTokenFactory.load4BitAlgorithm(firstByte, secondByte, stream);
    }

    byte secondByte;

    // Well fine, it might be in the new format:
    //   If so, we can load it without reading off the string.
    switch (firstByte)
    {
      // These two tags carry a second header byte that their loaders expect as an argument. It
      // must be read here, before the loader consumes the rest of the stream.
      case NmxInstrumentId.FIRST_BYTE: // instrument id resource
        secondByte = stream.readByte();
        return AlgorithmTokenFactory.LOADER_NMXINSTRUMENTID.load(firstByte, secondByte, stream);
      case IndexedToken.FIRST_BYTE: // indexed token resource
        secondByte = stream.readByte();
        return AlgorithmTokenFactory.LOADER_INDEXEDTOKEN.load(firstByte, secondByte, stream);
      default:
        if (NmxFieldHelper.isAlgorithm(firstByte)) {
          return AlgorithmTokenFactory.load(firstByte, stream);
        } else {
          // This is a string.  We'll have to carry on and actually load it,
          //  after going to the trouble of reading it off.
          return loadStringOrLookupToken(firstByte, stream, tryMultiField, false);
        }
    }
  }

  /**
   * Unlike loadResource, this never recognises the 4-bit or instrument-id and indexed-token tags.
   * Any byte that is not an algorithm is read as a string or lookup token.
   */
  public NmxField load(DataInput stream, boolean tryMultiField, boolean isLiteral) throws IOException
  {
    byte firstByte = stream.readByte();

    if (NmxFieldHelper.isAlgorithm(firstByte))
    {
      return AlgorithmTokenFactory.load(firstByte, stream);
    }
    else
    {
      return loadStringOrLookupToken(firstByte, stream, tryMultiField, isLiteral);
    }
  }

  /**
   * Load a field from the stream into a new object, allowing multi-fields.
  **/
  public NmxField load(DataInput stream) throws IOException
  {
    return load(stream, true, false);
  }


  public NmxField load(byte[] guts, int index)
  {
    return load(guts, index, false);
  }

  /**
   * Load a field from GUTS into a new object.  Returns
   * null if GUTS is null or empty.
  **/
  public NmxField load(byte[] guts, int index, boolean isComplete)
  {
    // Only null or empty input is screened. An index outside the array still throws
    // ArrayIndexOutOfBoundsException.
    if ( (guts == null) || (guts.length <= 0) )
    {
      return null;
    }

    if (NmxFieldHelper.isAlgorithm(guts[index]))
    {
      return AlgorithmTokenFactory.load(guts, index);
    }
    else
    {
      // isComplete is passed on as the isLiteral flag of the string load.
      return loadStringOrLookupToken(guts, index, isComplete);
    }
  }

  public NmxField load(ByteArray guts, int index)
  {
    if ( (guts == null) || (guts.getLength() <= 0) )
    {
      return null;
    }

    byte firstByte = guts.get(index);

    if (NmxFieldHelper.isAlgorithm(firstByte))
    {
      return AlgorithmTokenFactory.load(guts, index);
    }
    else
    {
      return loadStringOrLookupToken(guts, index);
    }
  }

  /**
   * @param   guts      the whole array, or a subarray whose first byte is the first byte of the number.
   * @param   index     an index into the array, pointing to the first byte of the number.
  **/
  private NmxField loadStringOrLookupToken(ByteArray guts, int index)
  {
    long npInt = NmxFieldHelper.readNPInt(guts, index);

    // Does it represent a lookup token?
    if (NmxFieldHelper.isTokenized(guts.get(index)))
    {
      return NmxFieldFactory.loadLookupToken((int) npInt);
    }

    // It is a string.
    byte[] stringBytes = NmxFieldHelper.getStringBytes(
      guts,
      index + NmxFieldHelper.getByteSize(npInt),
      (int) npInt);
    return loadFromStringBytes(stringBytes);
  }

  private NmxField loadFromStringBytes(byte[] stringBytes)
  {
    return loadFromStringBytes(stringBytes, true, false);
  }

  /**
   * Returns BLANK_TOKEN for zero bytes. Returns null only if the UTF-8 charset is unavailable.
   */
  private NmxField loadFromStringBytes(byte[] stringBytes, boolean tryMultiField, boolean isLiteral)
  {
    String string = null;
    try
    {
      string = new String(stringBytes, "UTF-8");

      // safety-check: bogus string if blank yet not blank?
      if (string.length() == 0)
      {
        if (stringBytes.length == 0)
        {
          return TokenConstants.BLANK_TOKEN;
        }
        else
        {
          throw new FieldException("Converting UTF-8 bytes into a string gave a different-length string");
        }
      }

      NmxFieldFactory.NmxFieldFactoryOptions options = tryMultiField ? OPTIONS_ALLOW_MULTIFIELD : OPTIONS_NO_MULTIFIELD;

      // With string checking on, the content itself decides the field type. With it off, only an
      // indexed token is recognised, and everything else stays a plain or literal NmxString.
      if (isCheckAllStrings())
      {
        // Return bit-encoded wrapper object dependent on string content
        return NmxFieldFactory.load(string, isLiteral, options);
      }
      else
      {
        // Only an indexed token is recognized here
        AlgorithmToken attempt = AlgorithmTokenFactory.attemptIndexedToken(string, isLiteral, options);
        if (attempt != null)
        {
          return attempt;
        }

        // Return string ignoring underlying mechanics
        if (isLiteral)
        {
          return NmxString.getLiteral(string);
        }

        return NmxString.get(string);
      }
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return null;
  }

  private NmxField loadStringOrLookupToken(byte firstByte, DataInput stream, boolean tryMultiField, boolean isLiteral) throws IOException
  {
    long npInt = NmxFieldHelper.readNPInt(firstByte, stream);

    // safety check - bail out if 0 bytes
    if (npInt == 0)
    {
      return TokenConstants.BLANK_TOKEN;
    }

    // Does it represent a lookup token?
    if (NmxFieldHelper.isTokenized(firstByte))
    {
      return NmxFieldFactory.loadLookupToken((int) npInt);
    }

    // It's not a lookup token.  It is a string.

    // NOTE: npInt is declared long because MSB of int is interpreted as negative sign.
    //       We do not permit single strings over maxInt.
    if (npInt > Integer.MAX_VALUE)
    {
      throw new FieldException("NmxField has invalid string size of " + npInt);
    }

    byte[] stringBytes = readStringBytes(stream, (int)npInt);
    return loadFromStringBytes(stringBytes, tryMultiField, isLiteral);
  }

  /**
   * Reads LENGTH bytes from the stream, growing the buffer only as the bytes arrive.
  **/
  private static byte[] readStringBytes(DataInput stream, int length) throws IOException
  {
    // A length of 0 gives an empty array and reads nothing. A short stream makes readFully throw
    // EOFException.
    if (length <= READ_CHUNK_SIZE)
    {
      byte[] bytes = new byte[length];
      stream.readFully(bytes);
      return bytes;
    }

    // Memory grows only as bytes really arrive. For example, a 20000-byte string is read as 8192 +
    // 8192 + 3616.
    ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK_SIZE);
    byte[] buffer = new byte[READ_CHUNK_SIZE];
    int remaining = length;
    while (remaining > 0)
    {
      int n = Math.min(remaining, buffer.length);
      stream.readFully(buffer, 0, n);
      out.write(buffer, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  /**
   * @param   guts      the whole array, or a subarray whose first byte is the first byte of the number.
   * @param   index     an index into the array, pointing to the first byte of the number.
  **/
  private NmxField loadStringOrLookupToken(byte[] guts, int index, boolean isComplete)
  {
    long npInt = NmxFieldHelper.readNPInt(guts, index);

    // Does it represent a lookup token?
    if (NmxFieldHelper.isTokenized(guts[index]))
    {
      return NmxFieldFactory.loadLookupToken((int) npInt);
    }

    // It's not a lookup token.  It is a string.
    byte[] stringBytes = NmxFieldHelper.getStringBytes(
      guts,
      index + NmxFieldHelper.getByteSize(npInt),
      (int) npInt);

    // hard coded to try for multi-fields
    return loadFromStringBytes(stringBytes, true, isComplete);
  }
}

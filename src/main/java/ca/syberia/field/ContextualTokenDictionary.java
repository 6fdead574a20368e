package ca.syberia.field;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Token dictionary holding tokens defined in context, in addition to the
 * predefined tokens of the base dictionary.
**/
public class ContextualTokenDictionary extends TokenDictionary {

  /**
   * User-defined tokens must fit in 24 bits. put rejects anything larger with
   * TokenValueInvalidException.
   */
  private static final int MAX_DEFINABLE_TOKEN = 0xFFFFFF;

  private final Map<Integer, TokenEntry> m_table = new ConcurrentHashMap<Integer, TokenEntry>();

  private final Object m_suffixingTokensMutex = new Object();
  private volatile boolean m_builtSuffixingTokens = false;

  /**
   * This is the cached byte size, and -1 means stale. Every change to the table resets it so
   * size() recomputes.
   */
  private volatile int m_byteSize = -1;

  /**
   * Even number that represents the highest token that has been
   * assigned thus far.
  **/
  private volatile int m_highestAssignedToken = 0x100;

  /**
   * No-arg constructor.
  **/
  public ContextualTokenDictionary()
  {
  }

  /**
   * Builds the dictionary from parallel arrays; nothing is added if their lengths differ.
  **/
  public ContextualTokenDictionary(int[] tokens, String[] values)
  {
    // With mismatched lengths the dictionary is left empty and no error is raised.
    if (tokens.length == values.length)
    {
      for (int i = 0; i < tokens.length; i++)
      {
        m_table.put(
          tokens[i],
          new TokenEntry(
            tokens[i],
            null,
            values[i],
            this));
      }
    }
  }

  /**
   * Constructs a <code>TokenDictionary</code> from a stream, expecting GUTS exactly SIZE bytes long.
   *
   * @param   stream    source of the table.
   * @param   size      size in bytes the table is.
  **/
  public ContextualTokenDictionary(DataInput stream, int size) throws IOException
  {
    read(stream, size);
  }

  @Override
  public int[] getTokens()
  {
    int[] predefined = super.getTokens();
    int[] tokens = new int[m_table.size() + predefined.length];

    int i = 0;
    for (Integer key : m_table.keySet())
    {
      tokens[i] = key;
      i++;
    }
    System.arraycopy(predefined, 0, tokens, i, predefined.length);
    // After sorting, the predefined and contextual tokens are interleaved in number order.
    Arrays.sort(tokens);

    return tokens;
  }

  @Override
  public int numTokens()
  {
    return super.numTokens() + m_table.size();
  }

  @Override
  public LookupToken getToken(int number)
  {
    LookupToken token = super.getToken(number);

    // Predefined tokens take precedence. The local table is only consulted for even numbers above
    // 0xFF.
    if ((token == null) && isDefined(number))
    {
      TokenEntry entry = m_table.get(number);
      token = (entry == null)
        ? null // not found
        : entry.getToken();
    }
    return token;
  }

  @Override
  public LookupToken getToken(String s)
  {
    LookupToken token = super.getToken(s);

    if (token == null)
    {
      // This is a linear scan by text, so its cost grows with the table size.
      for (Integer i : m_table.keySet())
      {
        TokenEntry entry = getTokenEntry(i);
        if (s.equals(entry.toString()))
        {
          token = entry.getToken();
          break;
        }
      }
    }

    return token;
  }

  /**
   * Add prefix/value combination, using the next available (even) number for
   * the token. The prefix is assumed to be blank.
   *
   * @return next available number that the combination was inserted under.
  **/
  public int put(String value)
  {
    m_byteSize = -1;

    // See if it's already defined in this dictionary.
    int token = getNumber(value);

    if (token != -1) // already defined
    {
      return token;
    }

    // Add to the dictionary, with the next available token.
    token = getNextAvailableToken();

    put(token, null, value);

    // successful addition
    return token;
  }

  /**
   * Add prefix/value combination using explicit <code>int</code> as the token paramter.
   * A null prefix is treated as blank.
   *
   * @return <code>int</code> token the value was put under.
  **/
  int put(int token, Token prefix, String value)
  {
    TokenEntry entry = new TokenEntry(token, prefix, value, this);

    put(entry, token);

    // successful addition
    return token;
  }

  private void put(TokenEntry entry, int token)
  {
    m_byteSize = -1;

    // The check runs after the size cache is cleared, so a rejected put still forces a recount.
    if (token > MAX_DEFINABLE_TOKEN)
    {
      throw new TokenValueInvalidException("Token is too big: " + token);
    }

    m_table.put(token, entry);

    // Any new entry makes the cached suffix map stale. It is rebuilt lazily on the next lookup.
    m_builtSuffixingTokens = false;
  }

  private synchronized int getNextAvailableToken()
  {
    // step by 2
    m_highestAssignedToken += 2;

    // Skips numbers already taken, for example by an explicit put(token, ...), so an automatic put
    // never overwrites an entry.
    while (isDefined(m_highestAssignedToken))
    {
      m_highestAssignedToken += 2;
    }

    return m_highestAssignedToken;
  }

  /**
   * Clear the token hash map.
   */
  public void clear()
  {
    m_byteSize = -1;

    m_table.clear();
  }

  private boolean isDefined(int token)
  {
    return
      (token > 0xFF) &&               // don't overlap protected tags from 0x00 to 0xFF
        (token % 2 == 0) &&             // not an string token
        (m_table.containsKey(token));   // entry exists, so it must be defined
  }

  /**
   * Associates <code>String value</code> with <code>int token</code>.
   *
   * @param   value   the value to be associated with the token.
   * @param   token   the <code>int</code> token to associate the value with.
  **/
  void put(String value, int token) throws TokenAlreadyDefinedException
  {
    m_byteSize = -1;

    // A null value and a predefined number are both reported as already defined.
    if (value != null && !isPredefinedToken(token))
    {
      Integer key = Integer.valueOf(token);
      TokenEntry prevValue = getTokenEntry(key);

      if (prevValue != null)
      {
        throw new TokenAlreadyDefinedException(token + ": " + get(token));
      }

      m_table.put(key, new TokenEntry(token, null, value, this));

      // As in put(TokenEntry, int), the new entry makes the cached suffix map stale.
      m_builtSuffixingTokens = false;
    }
    else
    {
      throw new TokenAlreadyDefinedException(token + ": " + get(token));
    }
  }

  /**
   * Write all the data in the table out to <code>stream</code>.
   * <br>
   * Format in output stream is as follows: the key token is first, followed by the prefix, followed by
   * the value text, followed by the next key token, and so on.
   *
   * @param stream      steam to write out to
   * @return int number of bytes written for the prefixes and values
  **/
  public int write(DataOutput stream) throws IOException
  {
    if (m_table == null)
    {
      return 0;
    }

    int written = 0;

    for (Integer key : m_table.keySet())
    {
      TokenEntry entry = getTokenEntry(key);

      // Each entry is written as key token, then prefix, then value. read() expects exactly this
      // order.
      LookupToken.get(key, true).write(stream);
      entry.getPrefix().write(stream);

      entry.getValue().write(stream);

      // The count leaves out the key bytes, so it is smaller than size().
      written += entry.getPrefix().getByteSize() + entry.getValue().getByteSize();
    }

    return written;
  }

  /**
   * Reads table entries from the table assuming it is filled with GUTs <code>size</code> bytes long.
   *
   * @param   stream		source of bytes
   * @param   size		length of GUTS being passed in
  **/
  public void read(DataInput stream, int size) throws IOException
  {
    m_byteSize = -1;
    // The entries read make the cached suffix map stale, as put does.
    m_builtSuffixingTokens = false;

    // The loop stops once at least SIZE bytes are consumed. A miscounted entry can overshoot
    // rather than stop exactly.
    for (int readBytes = 0; readBytes < size; )
    {
      byte b = stream.readByte();
      long npInt = NmxFieldHelper.readNPInt(b, stream);

      // Keys are at most 24 bits, as put allows.
      int key = (int)(npInt & MAX_DEFINABLE_TOKEN);

      // The prefix must be loaded before the value, because they are read in the same order
      // write() emits them.
      NmxField prefix = BinaryRdfFieldLoader.get().load(stream);
      NmxField value = BinaryRdfFieldLoader.get().load(stream);

      m_table.put(key, new TokenEntry(key, prefix, value, this));

      readBytes += NmxFieldHelper.getByteSize(key) + prefix.getByteSize() + value.getByteSize();
    }
  }

  /**
   * Size in bytes of reading/writing this table through byte arrays or streams.
   *
   * @return size    number of bytes this table uses.
  **/
  public int size()
  {
    int byteSize = m_byteSize;
    if (byteSize < 0)
    {
      byteSize = 0;

      for (Integer key : m_table.keySet())
      {
        TokenEntry entry = getTokenEntry(key);
        byteSize += entry.size();
        byteSize += NmxFieldHelper.getByteSize(key.intValue());
      }
      m_byteSize = byteSize;
    }

    return byteSize;
  }

  protected void checkSubSectionMap()
  {
    // Double-checked locking: the volatile flag skips the lock in the common case, and the second
    // check stops two threads building the map twice.
    if (!m_builtSuffixingTokens)
    {
      synchronized (m_suffixingTokensMutex)
      {
        if (!m_builtSuffixingTokens)
        {
          buildSubSectionMap();
        }
      }
    }
  }

  /**
   * @param   token     <code>LookupToken</code> object to get the suffixing tokens for.
   * @return  token[]   an array of tokens (sub-tokens) that suffix this token.  null if none.
  **/
  @Override
  public NmxField[] getSuffixingTokens(LookupToken token)
  {
    NmxField[] suffixingTokens = super.getSuffixingTokens(token);

    if (suffixingTokens == null)
    {
      // Suffix data is only built when a lookup in the base dictionary fails.
      checkSubSectionMap(); // this can be computationally intensive, so call only when necessary

      if (token.isLookup())
      {
        return token.getSuffixingTokens();
      }
      else
      {
        TokenEntry tokenEntry = getTokenEntry(token.getToken());
        suffixingTokens = (tokenEntry == null) ? null : tokenEntry.getSuffixingTokens();
      }
    }

    return suffixingTokens;
  }

  /**
   * Goes through table and sets up the map of tokens for each sub string defined.
   */
  private void buildSubSectionMap()
  {
    // A rebuild starts from empty suffix arrays, so it appends no duplicates.
    for (TokenEntry entry : m_table.values())
    {
      entry.m_suffixingTokens = null;
    }

    for (Integer key : m_table.keySet())
    {
      TokenEntry entry = getTokenEntry(key);
      // Each cumulative section of an entry's text that is itself a token of this table gets this
      // entry added as a suffixing token; a predefined token keeps the base dictionary's suffixes.
      String string = entry.getPrefix().getString() + entry.getValue();
      String[] sections = breakIntoSections(string);
      StringBuilder buffer = new StringBuilder();

      for (String section : sections)
      {
        buffer.append(section);

        LookupToken subtoken =
          getToken(buffer.toString());
        if (subtoken != null)
        {
          TokenEntry subtEntry = getTokenEntry(subtoken.getToken());
          if (subtEntry != null)
          {
            subtEntry.addSuffixingToken(entry);
          }
        }
      }
    }

    m_builtSuffixingTokens = true;
  }

  /**
   * @param   number  Value to convert to object integer and assume is a token defined by this dictionary.
   * @return  TokenEntry  The associated stored token entry at that integer from this dictionary.
  **/
  private TokenEntry getTokenEntry(Integer number)
  {
    return m_table.get(number);
  }

  private TokenEntry getTokenEntry(int number)
  {
    return m_table.get(number);
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof ContextualTokenDictionary))
    {
      return false;
    }

    ContextualTokenDictionary that = (ContextualTokenDictionary) o;

    // Token counts include the predefined tokens. Entries are then compared by token number only,
    // not by their text.
    if (that.numTokens() != numTokens())
    {
      return false;
    }

    // assert: same number of entries in each table

    for (Integer key : m_table.keySet())
    {
      TokenEntry thisEntry = getTokenEntry(key);
      TokenEntry thatEntry = that.getTokenEntry(key);
      if (!thisEntry.equals(thatEntry))
      {
        return false;
      }
    }

    // Vacuously, if the loop was never entered (both tables empty)
    return true;
  }

  @Override
  public int hashCode()
  {
    return m_table.hashCode();
  }

  static final class TokenEntry
  {
    private final NmxField m_prefix;
    private final NmxField m_value;

    private final TokenDictionary m_dictionary;

    private NmxField[] m_suffixingTokens;

    private final LookupToken m_token;

    TokenEntry(int tokenNumber, NmxField prefix, String value, TokenDictionary dictionary)
    {
      this(tokenNumber, prefix, NmxString.get(value), dictionary);
    }

    TokenEntry(int tokenNumber, NmxField prefix, NmxField value, TokenDictionary dictionary)
    {
      // A null prefix is stored as BLANK_TOKEN, so getPrefix's null branch never runs for entries
      // built here.
      m_prefix = (prefix == null)
        ? TokenConstants.BLANK_TOKEN
        : prefix;
      m_value = value;
      m_dictionary = dictionary;

      String s = toString();

      // The text is built once at construction. Later changes to the prefix do not update the
      // token.
      m_token = LookupToken.get(tokenNumber, s, m_dictionary.isAbsolute(s));
    }

    LookupToken getToken()
    {
      return m_token;
    }

    public NmxField[] getSuffixingTokens()
    {
      return m_suffixingTokens;
    }

    public void addSuffixingToken(TokenEntry entry)
    {
      if (m_suffixingTokens == null)
      {
        m_suffixingTokens = new NmxField[] {entry.getValue()};
      }
      else
      {
        NmxField[] newTokens = new NmxField[m_suffixingTokens.length + 1];
        System.arraycopy(m_suffixingTokens, 0, newTokens, 0, m_suffixingTokens.length);
        newTokens[newTokens.length - 1] = entry.getValue();
        m_suffixingTokens = newTokens;
      }
    }

    NmxField getPrefix()
    {
      if (m_prefix == null)
      {
        return TokenConstants.BLANK_TOKEN;
      }

      if (!m_prefix.isStringReady() && (m_dictionary != null))
      {
        // Prefix may still be under contruction, or may be reread for some reason.
        m_prefix.setTokens(m_dictionary);
      }
      return m_prefix;
    }

    NmxField getValue()
    {
      return m_value;
    }

    @Override
    public String toString()
    {
      return getPrefix().getString() + getValue();
    }

    int size()
    {
      int size = 0;

      if (m_prefix == null)
      {
        size += TokenConstants.BLANK_TOKEN.getByteSize();
      }
      else
      {
        size += m_prefix.getByteSize();
      }

      int stringSize = m_value.getByteSize();

      // A value is counted as at least one byte, so an empty value still takes room.
      size += (stringSize < 1)
        ? 1
        : stringSize;

      return size;
    }

    /**
     * Two entries are equal when their lookup tokens are equal; prefix and value are not compared.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (obj != null && obj.getClass().equals(TokenEntry.class))
      {
        TokenEntry that = (TokenEntry) obj;
        return this.m_token.equals(that.m_token);
      }
      else
      {
        return false;
      }
    }

    @Override
    public int hashCode()
    {
      return m_token.hashCode();
    }
  }
}

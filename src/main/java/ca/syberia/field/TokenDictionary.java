/*
 * Keeps the predefined token table in two views, an array indexed by token number and a map keyed
 * by token text, and answers lookups by either. Class initialization forces PredefinedTokens to
 * load, builds both views from its token list, and drops that list. It then links each token to
 * the longer tokens that extend it by slash-separated path, either read from a prebuilt resource
 * or derived from the token strings. Number 0 and the empty string always resolve to the blank
 * token, while other misses return null or -1. saveSubSectionMap writes the same binary layout
 * that buildSubSectionMap reads.
 */
package ca.syberia.field;

import ca.syberia.util.ResourceHelper;
import ca.syberia.util.StringHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TokenDictionary
{
    protected final static int PREDEFINED_BOUNDARY = 255;
    private static final char SLASH = "/".charAt(0);

    // forces PredefinedTokens to initialize before the dictionaries are built
    static
    {
        // Reading any PredefinedTokens field runs its static initializer, which must fill
        // s_predefinedTokens before the next block builds the dictionaries; the local variable is
        // otherwise unused.
        final NmxField temp = PredefinedTokens.BAND_TIME_SERIES_1;
    }

    /**
     * The forward and reverse lookups of all predefined tokens.
     */
    private static final ForwardReverseDictionaries PREDEFINED_DICTIONARIES;
    /**
     * This is for all the predefined tokens. Initialized with the map in
     * PREDEFINED_DICTIONARIES.
     */
    static final TokenDictionary PREDEFINED_TOKENS;
    static final String SUBSECTION_RESOURCE = "PredefinedTokensSubSection.map";
    static
    {
        // The dictionaries must exist before buildSubSectionMap runs, because its lookups go
        // through them. s_predefinedTokens is nulled afterwards, so this build can only happen
        // once.
        PREDEFINED_DICTIONARIES = createPredefinedDictionary(PredefinedTokens.s_predefinedTokens);
        // set to null to make available to gc
        PredefinedTokens.s_predefinedTokens = null;

        PREDEFINED_TOKENS = new TokenDictionary();
        InputStream stream;
        // A missing resource or a failure opening it leaves stream null, which makes
        // buildSubSectionMap derive the links from the token strings instead.
        try
        {
            final URL resource = ResourceHelper.getResource(SUBSECTION_RESOURCE);
            if (resource == null)
                stream = null;
            else
                stream = new BufferedInputStream(resource.openConnection().getInputStream());
        }
        catch (final IOException e)
        {
            stream = null;
        }
        PREDEFINED_TOKENS.buildSubSectionMap(stream);
    }

    /**
     * Use Token.getDefaultDictionary() to get a handle to the single instance.
     */
    TokenDictionary()
    {
    }

    public boolean contains(final int number)
    {
        return get(number) != null;
    }

    public String get(final int number)
    {
        final NmxField token = getToken(number);
        if (token == null)
            return null;
        return token.toString();
    }

    /**
     * Number 0 is always the blank token. Other numbers come from the forward array, which returns
     * null for numbers beyond its end or for gaps with no token.
     */
    public LookupToken getToken(final int number)
    {
        if (number == 0)
            return TokenConstants.BLANK_TOKEN;
        if (isPredefinedToken(number))
            return PREDEFINED_DICTIONARIES.get(number);

        return null;
    }

    public boolean isAbsolute(final String string)
    {
        return string.startsWith("http://");
    }

    /**
     * Returns -1 when the text is not a predefined token; the empty string gives the blank token's
     * number.
     */
    public int getNumber(final String s)
    {
        final LookupToken token = getToken(s);
        if (token == null)
            return -1;
        return token.getToken();
    }

    public LookupToken getToken(final String s)
    {
        if (s.length() == 0)
            return TokenConstants.BLANK_TOKEN;

        return getPredefinedToken(s);
    }

    private LookupToken getPredefinedToken(final String s)
    {
        return PREDEFINED_DICTIONARIES.get(s);
    }

    public int numTokens()
    {
        return PREDEFINED_DICTIONARIES.size();
    }

    public int[] getTokens()
    {
        return PREDEFINED_DICTIONARIES.getTokens();
    }

    private static ForwardReverseDictionaries createPredefinedDictionary(
        final List<LookupToken> tokens)
    {
        // The array is sized from the last list entry's number plus one, so the list must be in
        // ascending number order with the largest number last, or a later store runs past the end.
        // Example: tokens numbered 1, 4 and 9 give an array of length 10 with seven null slots.
        final LookupToken[] dictionary = new LookupToken[tokens.get(tokens.size() - 1).getToken() + 1];
        final Map<String, LookupToken> predefinedReverseDictionary = new HashMap<String, LookupToken>(
            tokens.size());
        int count = 0;
        for (final LookupToken token : tokens)
        {
            dictionary[token.getToken()] = token;
            count++;
            predefinedReverseDictionary.put(token.getString(), token);
        }
        return new ForwardReverseDictionaries(dictionary, predefinedReverseDictionary, count);
    }

    static class ForwardReverseDictionaries
    {
        private final Map<String, LookupToken> m_reverse;
        private final LookupToken[] m_forward;
        private final int m_size;

        ForwardReverseDictionaries(final LookupToken[] forward,
            final Map<String, LookupToken> reverse, final int count)
        {
            m_forward = forward;
            m_reverse = reverse;
            m_size = count;
        }

        /**
         * Walks the forward array in index order, so the result lists token numbers in ascending
         * order and skips empty slots.
         */
        int[] getTokens()
        {
            final int[] result = new int[size()];
            int i = 0;
            for (final LookupToken token : m_forward)
                if (token != null)
                    result[i++] = token.getToken();
            return result;
        }

        public Iterable<LookupToken> values()
        {
            return m_reverse.values();
        }

        LookupToken get(final int token)
        {
            // Only the upper bound is checked, so a negative number throws
            // ArrayIndexOutOfBoundsException.
            if (token < m_forward.length)
                return m_forward[token];
            return null;
        }

        LookupToken get(final String token)
        {
            return m_reverse.get(token);
        }

        int size()
        {
            return m_size;
        }
    }

    /**
     * Only lookup tokens carry suffix lists; any other token gets null, not an empty array.
     */
    public NmxField[] getSuffixingTokens(final LookupToken token)
    {
        if (token.isLookup())
            return token.getSuffixingTokens();

        return null;
    }

    /**
     * Output layout: an int count, then for each token that has suffixes its number as an int, the
     * suffix count as a short, and each suffix number as an int. The count is taken in a first
     * pass because it is written ahead of the entries. The stream is closed in finally even if a
     * write fails.
     */
    static void saveSubSectionMap(final File file) throws IOException
    {
        DataOutputStream out = null;
        try
        {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            int numTokensWithSuffixing = 0;
            for (final LookupToken token : PREDEFINED_DICTIONARIES.values())
            {
                if (token.getSuffixingTokens().length > 0)
                    numTokensWithSuffixing++;
            }
            out.writeInt(numTokensWithSuffixing);

            for (final LookupToken token : PREDEFINED_DICTIONARIES.values())
            {
                final NmxField[] suffixingTokens = token.getSuffixingTokens();
                if (suffixingTokens.length > 0)
                {
                    // The reader uses readUnsignedShort, so suffix counts up to 65535 round-trip
                    // even though they are written with writeShort.
                    out.writeInt((int) token.getNumber());
                    out.writeShort(suffixingTokens.length);
                    for (final NmxField suffixingToken : suffixingTokens)
                        out.writeInt((int) suffixingToken.getNumber());
                }
            }
        }
        finally
        {
            if (out != null)
                out.close();
        }
    }

    private void buildSubSectionMap(final InputStream stream)
    {
        boolean loaded = false;
        if (stream != null)
        {
            final DataInputStream in = new DataInputStream(stream);
            try
            {
                // Reads the layout written by saveSubSectionMap; an IOException partway leaves
                // loaded false, so the links are rebuilt from the strings below.
                final int numTokens = in.readInt();
                for (int i = 0; i < numTokens; i++)
                {
                    final int number = in.readInt();
                    final LookupToken token = getToken(number);
                    final int numSuffixing = in.readUnsignedShort();
                    for (int j = 0; j < numSuffixing; j++)
                    {
                        final LookupToken suffixingToken = getToken(in.readInt());
                        token.addSuffixingToken(suffixingToken);
                    }
                }
                loaded = true;
            }
            catch (final IOException e)
            {
                // fall back to building the map from the token strings
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch (final IOException e)
                {
                    // safe to ignore
                }
            }
        }
        // Fallback: for each token, every leading run of its slash sections that is itself a token
        // gets this token added as a suffix. Example: for "a/b/c" the prefixes "a" and "a/b" are
        // looked up; the last section is excluded so a token never suffixes itself.
        if (!loaded)
        {
            // building string each time is slow and unneeded if map file exists
            for (final LookupToken token : PREDEFINED_DICTIONARIES.values())
            {
                final String[] sections = breakIntoSections(token.getString());

                final StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < sections.length - 1; i++)
                {
                    buffer.append(sections[i]);
                    final LookupToken subtoken = getPredefinedToken(buffer.toString());
                    if (subtoken != null)
                        subtoken.addSuffixingToken(token);
                    buffer.append(SLASH);
                }
            }
        }
    }

    public boolean isPredefinedToken(final int token)
    {
        return token <= PREDEFINED_BOUNDARY && token >= 0 || (token % 2 == 1);
    }

    static String[] breakIntoSections(final String string)
    {
        if (!string.contains("http://"))
            return StringHelper.split(string, SLASH);

        // since the first part is an absolute path, remove it before splitting
        final int indexOfSlashAfterHttp = string.indexOf(SLASH, "http://".length());
        if (indexOfSlashAfterHttp < 0)
            return new String[]
                { string };
        final String firstSection = string.substring(0, indexOfSlashAfterHttp);
        final String[] remaining = StringHelper.split(
            string.substring(indexOfSlashAfterHttp + 1), SLASH);
        final String[] result = new String[remaining.length + 1];
        result[0] = firstSection;
        System.arraycopy(remaining, 0, result, 1, remaining.length);
        return result;
    }

}

/*
 * Checks the default TokenDictionary against PredefinedTokens. Each static Token field is found by
 * its number as the same instance and by its text, and the dictionary holds as many tokens as
 * there are such fields. Number 0 and empty text give the blank token, and unknown numbers and
 * texts give null or -1. It also checks how token strings break into sections and which suffixing
 * tokens a token has.
 */
package ca.syberia.field;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TokenDictionaryTest {

    @Test
    public void testEveryPredefinedTokenIsFoundByNumberAndByUri() throws IllegalAccessException {
        TokenDictionary dictionary = Token.getDefaultDictionary();
        int count = 0;
        for (Field field : PredefinedTokens.class.getFields()) {
            // Reflection picks every public static field whose type is a Token; each is cast to
            // LookupToken to reach its number.
            if (Modifier.isStatic(field.getModifiers()) && Token.class.isAssignableFrom(field.getType())) {
                LookupToken token = (LookupToken) field.get(null);
                assertSame(field.getName(), token, dictionary.getToken(token.getToken()));
                // a few labels share their text, so the text finds a token with that text
                assertEquals(field.getName(), token.getString(), dictionary.getToken(token.getString()).getString());
                count++;
            }
        }
        // The count of such fields must equal numTokens, so the default dictionary holds nothing
        // beyond them.
        assertEquals(count, dictionary.numTokens());
    }

    @Test
    public void testBlankAndUndefinedNumbers() {
        TokenDictionary dictionary = Token.getDefaultDictionary();
        assertSame(TokenConstants.BLANK_TOKEN, dictionary.getToken(0));
        assertSame(TokenConstants.BLANK_TOKEN, dictionary.getToken(""));
        // Numbers that no token uses give null rather than throwing.
        assertNull(dictionary.getToken(4242));
        assertNull(dictionary.getToken(99999));
        assertEquals(-1, dictionary.getNumber("http://nmx.ca/no/such/token"));
    }

    @Test
    public void testAPredefinedNumberWithItsTextGivesThePredefinedToken() {
        LookupToken label = (LookupToken) PredefinedTokens.RDF_LABEL;
        // Asking for a predefined number with its own text returns the predefined instance instead
        // of building a new token.
        assertSame(label, LookupToken.get(label.getToken(), label.getString(), label.isComplete()));
    }

    @Test
    public void testSuffixingTokensComeFromTheTokenStrings() {
        // The string is split at slashes, except that the scheme and host stay together as the
        // first section.
        assertArrayEquals(new String[] {"http://nmx.ca", "05", "terms", "channelName"},
            TokenDictionary.breakIntoSections(PredefinedTokens.NMX_TERMS_CHANNEL_NAME.getString()));
        NmxField[] suffixing = ((LookupToken) PredefinedTokens.BAND_TIME_SERIES_1).getSuffixingTokens();
        assertTrue(Arrays.asList(suffixing).contains(PredefinedTokens.BAND_TIME_SERIES_1_META));
    }
}

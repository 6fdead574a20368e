/*
 * Checks ContextualTokenDictionary: the numbers put assigns, lookups by number and by text,
 * predefined tokens reached through it, a write and read-back, and rejection of duplicate or
 * out-of-range numbers. It also checks that the subsection map builds and that puts from several
 * threads all get numbers. The threaded test loads its own copy of the class through a separate
 * class loader, so its static state holds none of the tokens the other tests created.
 */
package ca.syberia.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ContextualTokenDictionaryTest
{
    @Test
    public void definesFindsWritesAndReadsTokens() throws Exception
    {
        ContextualTokenDictionary dictionary = new ContextualTokenDictionary();
        // Assigned numbers step by two, 0x102 then 0x104; putting text that is already there
        // returns its existing number instead of taking a new one.
        assertEquals(0x102, dictionary.put("http://example.org/dictionary/a"));
        assertEquals(0x104, dictionary.put("http://example.org/dictionary/b"));
        assertEquals(0x102, dictionary.put("http://example.org/dictionary/a"));
        dictionary.put("http://example.org/dictionary/far", 0x12346);
        assertEquals("http://example.org/dictionary/b", dictionary.getToken(0x104).getString());
        assertEquals(0x104, dictionary.getToken("http://example.org/dictionary/b").getToken());
        // Number 123 was never put here, yet it gives RDF_TYPE, so getToken also answers for
        // predefined numbers.
        assertEquals(PredefinedTokens.RDF_TYPE, dictionary.getToken(123));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        dictionary.write(new DataOutputStream(bytes));
        // The reader is told how many entries to expect through size(); the copy must then have
        // the same token count and the same numbers, including the explicitly placed 0x12346.
        ContextualTokenDictionary read = new ContextualTokenDictionary(
                new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), dictionary.size());
        assertEquals(dictionary.numTokens(), read.numTokens());
        assertEquals(0x102, read.getNumber("http://example.org/dictionary/a"));
        assertEquals(0x104, read.getNumber("http://example.org/dictionary/b"));
        assertEquals(0x12346, read.getNumber("http://example.org/dictionary/far"));
    }

    @Test
    public void rejectsATokenDefinedTwiceOrOutOfRange()
    {
        ContextualTokenDictionary dictionary = new ContextualTokenDictionary();
        dictionary.put("http://example.org/dictionary/c", 0x200);
        assertThrows(TokenAlreadyDefinedException.class, () -> dictionary.put("http://example.org/dictionary/d", 0x200));
        // 123 already belongs to a predefined token, so defining it again is refused just like the
        // user-defined 0x200.
        assertThrows(TokenAlreadyDefinedException.class, () -> dictionary.put("http://example.org/dictionary/d", 123));
        assertThrows(TokenValueInvalidException.class, () -> dictionary.put(0x1000000, null, "http://example.org/dictionary/e"));
        // The failed puts leave the first definition of 0x200 in place and store nothing for the
        // rejected text, so its number is -1.
        assertEquals("http://example.org/dictionary/c", dictionary.get(0x200));
        assertEquals(-1, dictionary.getNumber("http://example.org/dictionary/e"));
    }

    @Test
    public void buildsTheSuffixMapWhenASectionIsAPredefinedToken()
    {
        ContextualTokenDictionary dictionary = new ContextualTokenDictionary();
        dictionary.put("Digitizer/custom");
        // The test passes when building the map does not throw for a token whose first section is
        // itself predefined.
        dictionary.checkSubSectionMap();
    }

    @Test
    public void threadsPuttingDifferentValuesGetDifferentTokens() throws Exception
    {
        // A class loader of its own keeps these tokens, which are cached by number, from the other tests.
        URL classes = ContextualTokenDictionary.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, the class is loaded again from its code source
        // instead of being delegated to the already loaded copy, so every call must go through
        // reflection.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader()))
        {
            Class<?> dictionaryClass = loader.loadClass(ContextualTokenDictionary.class.getName());
            Object dictionary = dictionaryClass.getConstructor().newInstance();
            Method put = dictionaryClass.getMethod("put", String.class);
            Method numTokens = dictionaryClass.getMethod("numTokens");
            // Taken before any put, this count includes the tokens that exist from the start.
            int predefined = (Integer) numTokens.invoke(dictionary);
            Thread[] threads = new Thread[4];
            for (int t = 0; t < threads.length; t++)
            {
                String base = "http://example.org/thread" + t + "/";
                // Each of the four threads puts 1000 texts under its own prefix, so all 4000 texts
                // differ.
                threads[t] = new Thread(() -> {
                    try
                    {
                        for (int i = 0; i < 1000; i++)
                        {
                            put.invoke(dictionary, base + i);
                        }
                    }
                    catch (ReflectiveOperationException e)
                    {
                        // A Runnable cannot throw checked exceptions, so reflective failures are
                        // rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                });
                threads[t].start();
            }
            for (Thread thread : threads)
            {
                thread.join();
            }
            // Exactly 4000 new tokens must exist; two racing puts sharing a number or losing an
            // entry would change the count.
            assertEquals(predefined + 4000, numTokens.invoke(dictionary));
        }
    }
}

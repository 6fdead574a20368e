package ca.syberia.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.syberia.util.ByteArray;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.junit.Test;

public class NmxFieldCacheTest
{
    /**
     * Saves the field cache with the primary id and loads it again: a field, the primary id and a
     * field that begins with it, which the file holds without its primary id, come back.
     */
    private static void saveAndLoad(InstrumentId primary)
    {
        NmxField name = NmxFieldFactory.loadResource("http://example.org/cached");
        NmxField path = NmxFieldFactory.loadResource(primary + "/validator");
        // The shared cache saves to this fixed file, so the finally block removes it whatever
        // happens.
        File file = NmxFieldCache.getCacheFile();
        try
        {
            NmxFieldCache.instance().save(primary);
            assertTrue(file.isFile());
            NmxFieldCache loaded = new NmxFieldCache();
            new NmxFieldDiskCache().load(file, loaded);
            assertTrue(loaded.getAllFields().containsAll(Arrays.asList(name, primary, path)));
            // delete must remove the file itself.
            NmxFieldCache.instance().delete();
            assertFalse(file.exists());
        }
        finally
        {
            file.delete();
            // Deleting a folder only succeeds when it is empty, so a folder that holds other files
            // stays.
            file.getParentFile().delete();
        }
    }

    /**
     * A multi-field read from the cache file, as the small form holds it: two header bytes, then
     * the fields' encodings.
     */
    @Test
    public void aNativeMultiFieldCountsOnlyItsFieldBytes()
    {
        NmxField id = NmxInstrumentId.get(InstrumentId.TRIDENT, 16);
        NmxField band = NmxFieldFactory.loadResource("band");
        // Two header bytes, then the two encodings back to back.
        byte[] encoding = new byte[2 + id.getByteSize() + band.getByteSize()];
        int size = encoding.length - 2;
        encoding[0] = (byte) 0xF5;
        // The delimiter goes in the high four bits, the field size less 6 in the low four, so the
        // size must be 6 to 21 to fit.
        encoding[1] = (byte) (MultiField.DELIMITER_SLASH << 4 | size - 6);
        id.write(new ByteArray(encoding), 2);
        band.write(new ByteArray(encoding), 2 + id.getByteSize());
        MultiField field = MultiField.getNative(MultiField.DELIMITER_SLASH, encoding,
            new NmxFieldHashKey(encoding).hashCode(), id, band);
        assertEquals("trident_0016/band", field.getString());
        // The field byte size leaves out the two header bytes.
        assertEquals(size, field.getFieldByteSize());
    }

    @Test
    public void savesAndLoadsTheFieldsAndThePrimaryId()
    {
        saveAndLoad(NmxInstrumentId.get(1, 2));
    }

    @Test
    public void savesAndLoadsASeedPrimaryId()
    {
        saveAndLoad(SeedInstrumentId.get("XX", "STA", "00"));
    }

    /**
     * An indexed token of a field that begins with the primary id is saved and loaded again by a
     * new class loader, as at the next start, where no field is cached yet.
     */
    @Test
    public void loadsAnIndexedTokenOfAFieldThatBeginsWithThePrimaryIdAtTheNextStart() throws Exception
    {
        InstrumentId primary = NmxInstrumentId.get(1, 3);
        NmxField token = IndexedToken.create(NmxFieldFactory.loadResource(primary + "/validator"), 3, 0);
        NmxFieldCache cache = new NmxFieldCache();
        // Puts the token in this private cache, not the shared one, so only it is saved.
        cache.getField(token);
        File file = File.createTempFile("NmxFieldCache", ".object");
        URL classes = NmxFieldCache.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, this loader starts with no fields cached, as at the
        // next start.
        try (URLClassLoader nextStart = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader()))
        {
            new NmxFieldDiskCache().save(file, cache, primary);
            Class<?> cacheClass = nextStart.loadClass(NmxFieldCache.class.getName());
            Constructor<?> constructor = cacheClass.getDeclaredConstructor();
            // The other loader's classes are in another runtime package, so members that are not
            // public need setAccessible.
            constructor.setAccessible(true);
            Object loaded = constructor.newInstance();
            Object diskCache = nextStart.loadClass(NmxFieldDiskCache.class.getName()).getConstructor().newInstance();
            // load returns a message, shown if the check fails.
            String message = (String) diskCache.getClass().getMethod("load", File.class, cacheClass).invoke(diskCache, file, loaded);
            Method getAllFields = cacheClass.getDeclaredMethod("getAllFields");
            getAllFields.setAccessible(true);
            // Compared as text, since the other loader's fields cannot be cast to this test's
            // types.
            assertEquals(message, "[" + token + "]", getAllFields.invoke(loaded).toString());
        }
        finally
        {
            file.delete();
        }
    }
}

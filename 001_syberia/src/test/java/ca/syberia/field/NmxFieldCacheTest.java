package ca.syberia.field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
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
        File file = NmxFieldCache.getCacheFile();
        try
        {
            NmxFieldCache.instance().save(primary);
            assertTrue(file.isFile());
            NmxFieldCache loaded = new NmxFieldCache();
            new NmxFieldDiskCache().load(file, loaded);
            assertTrue(loaded.getAllFields().containsAll(Arrays.asList(name, primary, path)));
            NmxFieldCache.instance().delete();
            assertFalse(file.exists());
        }
        finally
        {
            file.delete();
            file.getParentFile().delete();
        }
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
}

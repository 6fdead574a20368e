/*
 * Keeps a process-wide map from NmxFieldHashKey to a single field instance, held by weak values,
 * so that equal keys resolve to one object and NmxField's identity equality holds for them. The
 * static block picks the cache directory, creates the singleton, and fills it from the disk file
 * when that is readable, recording a message either way. getField returns the cached instance for
 * a key or registers the given one; primitive fields bypass the map and booleans map to two
 * constants.
 */
package ca.syberia.field;

import ca.syberia.util.Log;
import ca.syberia.util.PlatformHelper;
import ca.syberia.util.collections.KeyWeakableValuePair;
import ca.syberia.util.collections.WeakValueHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class NmxFieldCache
{
	public static String CACHE_LOAD_MESSAGE;

	private static final String DIRECTORY_NAME = ".cache";
	static final File DEFAULT_CACHE_DIRECTORY = new File(DIRECTORY_NAME);

	public static File getCacheFile()
	{
		// Relies on CACHE_DIRECTORY, which the static block assigns before its first call here.
		return new File(CACHE_DIRECTORY, "NmxFieldCache.object");
	}

	private final WeakValueHashMap<NmxFieldHashKey, NmxField> m_cache = new WeakValueHashMap<NmxFieldHashKey, NmxField>();

	private static final NmxFieldCache INSTANCE;

	private static final File CACHE_DIRECTORY;

	static
	{
		// Defaults to ".cache" relative to the working directory; under GCJ a mount is used
		// instead when its logs directory exists.
		File dir = DEFAULT_CACHE_DIRECTORY;
		if (PlatformHelper.isGcj())
		{
			if (new File("/mnt/cf/logs").exists())
				dir = new File(new File("/mnt/cf"), DIRECTORY_NAME);
			else if (new File("/mnt/ide/logs").exists())
				dir = new File(new File("/mnt/ide"), DIRECTORY_NAME);
		}
		CACHE_DIRECTORY = dir;
		// The singleton must exist before loading, because load fills this instance.
		INSTANCE = new NmxFieldCache();
		final File file = getCacheFile();
		if (file.canRead())
		{
			CACHE_LOAD_MESSAGE = new NmxFieldDiskCache().load(file, INSTANCE);
		}
		else
		{
			CACHE_LOAD_MESSAGE = "NmxField cache does not exist on disk";
		}
	}

	public static NmxFieldCache instance()
	{
		return INSTANCE;
	}

	NmxFieldCache()
	{
	}

	public void delete()
	{
		getCacheFile().delete();
	}

	public void save(final InstrumentId primaryId)
	{
		new NmxFieldDiskCache().save(getCacheFile(), this, primaryId);
	}

	static <T extends NmxField> T get(T field)
	{
		return INSTANCE.getField(field);
	}

	static <T extends NmxField> T get(NmxFieldHashKey key)
	{
		return INSTANCE.getField(key);
	}

	static NmxBoolean get(NmxBoolean field)
	{
		// Booleans are never stored; each maps to one of the two constants.
		if (field.is())
			return NmxBoolean.TRUE;
		return NmxBoolean.FALSE;
	}

	static void clear()
	{
		Log.info(NmxFieldCache.class, 1, "Clearing NmxField Cache");
		// After clearing, UNKNOWN_INSTRUMENT is registered again so it is cached after a clear.
		INSTANCE.m_cache.clear();
		get(TokenConstants.UNKNOWN_INSTRUMENT);
	}

	<T extends NmxField> T getField(T field)
	{
		// Primitive fields are returned as passed and never stored.
		if (field.isPrimitive())
			return field;
		return getField(field, m_cache);
	}

	<T extends NmxField> T getField(NmxFieldHashKey key)
	{
		// Looks up with no constructor, unlike the overload below, which can register a field.
		return (T) m_cache.get(key, null);
	}

	protected static <T extends NmxField> T getField(final T field, WeakValueHashMap<NmxFieldHashKey, NmxField> cache)
	{
		final NmxFieldHashKey nmxFieldHashKey = field.getNmxFieldHashKey();
		// The constructor pairs the key with the passed field when it is stored; callers must use
		// the returned instance, which may be one cached earlier for an equal key.
		final T result = (T) cache.get(nmxFieldHashKey, new WeakValueHashMap.ValueConstructor<NmxFieldHashKey, NmxField>()
		{
			public KeyWeakableValuePair<NmxFieldHashKey, NmxField> construct(NmxFieldHashKey key)
			{
				return new KeyWeakableValuePair<NmxFieldHashKey, NmxField>(key, field);
			}
		});
		return result;
	}

	Map<String, String> getStatistics()
	{
		return m_cache.getStatistics();
	}

	String getStats()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("General Cache: ");
		buffer.append(m_cache.getStats());
		buffer.append('\n');
		return buffer.toString();
	}

	int size()
	{
		return m_cache.size();
	}

	Collection<NmxField> getAllFields()
	{
		// Copies the live values into a new list.
		return new ArrayList<NmxField>(m_cache.valuesReferents());
	}
}

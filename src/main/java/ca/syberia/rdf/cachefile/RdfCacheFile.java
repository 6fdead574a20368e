package ca.syberia.rdf.cachefile;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.NmxRdfModelReadOnly;
import ca.syberia.rdf.RdfCache;
import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.SuperRdfWriter;
import ca.syberia.util.Log;
import ca.syberia.util.files.FileHelper;
import ca.syberia.util.security.Md5Sum;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RdfCacheFile {
	// the name of the directory inside rdf source directory to
	// put cache file and checksums
    private static final String CACHE_DIRECTORY_NAME = ".cache";
    private final File m_sources[];
    private final File m_cacheFile;
    private final NmxField m_base;
    private RdfCache m_cache;

	/////////////
	//  CONSTRUCTOR
	/////////////

	public RdfCacheFile(NmxField base, File sourceDirectory) {
        m_base = base;
		// don't include directory which contains cache
        List<File> sources = FileHelper.listFilesRecursive(sourceDirectory, FileHelper.ONLY_FILES, EXCLUDE_CACHE_DIRECTORY);
        m_sources = sources.toArray(new File[sources.size()]);
        // The array from toArray is never null; an empty source directory is what this rejects.
        if (m_sources == null || m_sources.length <= 0) {
            throw new IllegalArgumentException("Must have at least one file in " + sourceDirectory);
        }
        m_cacheFile = getCacheFile(sourceDirectory);
    }

	// Predict where a cache file would be stored
    static File getCacheFile(File sourceDirectory) {
        return new File(new File(sourceDirectory, CACHE_DIRECTORY_NAME), sourceDirectory.getName() + ".srdf");
    }

	// The checksum file of the source files used -- kept for consistency checks
	private File getMd5SourceFile() {
        // The source count is part of the name, so adding or removing a file points at a different
        // checksum file and fails the check.
        return new File(m_cacheFile.getParentFile(), m_cacheFile.getName() + "_" + m_sources.length + ".sourcemd5");
    }

    /**
     * Return the cached model, or create it if there was no cache, or
     * cache was out of date or corrupted.
     */
    public NmxRdfModelReadOnly getRdf() {
        // Loaded lazily on first call and kept for the life of this object; later source changes
        // are not seen.
        if (m_cache == null) {
            loadAndCacheIfNecessary();
        }
        return m_cache.getRdf();
    }

    private void loadAndCacheIfNecessary() {
        // A missing, stale or unverifiable cache file always leads to rebuilding from the sources.
        if (isCacheFileUpToDate()) {
            m_cache = new RdfCache(m_cacheFile.getAbsolutePath());
        } else {
        	// not cached or out of date, create a new cache
            m_cache = new RdfCache(m_base, toStrings(m_sources));
            createFileCache(m_cache.getRdf());
        }
    }

	// Helper function to convert from Files to Strings
	private String[] toStrings(File[] sources) {
        String[] result = new String[sources.length];
        int i = 0;
        for (File source : sources) {
            result[i++] = source.getAbsolutePath();
        }
        return result;
    }

    private void createFileCache(RdfModelReadOnly rdf) {
        if (Log.isVerbose()) {
            Log.verbose(this, 50, "Creating cache file " + m_cacheFile);
        }
		// write cache to the file
        FileOutputStream output = null;
        try {
            // The .cache directory may not exist yet on the first run.
            m_cacheFile.getParentFile().mkdirs();
            output = new FileOutputStream(m_cacheFile);
            output.write(new SuperRdfWriter().write(rdf));
			// also write a checksum of the files used to generate cache
            Md5Sum.create(m_cacheFile.getParentFile().getParentFile(), getMd5SourceFile(), FileHelper.ONLY_FILES, EXCLUDE_CACHE_DIRECTORY);
        } catch (IOException e) {
            // A write failure is only logged; the in-memory cache is still used and the next run
            // rebuilds the file.
            Log.warning(this, 57, "Could not write cache file: " + m_cacheFile, e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.warning(this, 70, "Could not close cache file: " + m_cacheFile, e);
                }
            }
        }
    }

	/**
	 * @return true if a cacheFile exists, is up-to-date, and isn't corrupted
	 */
	private boolean isCacheFileUpToDate() {
		// no cache file, out of date
		if (!m_cacheFile.exists()) {
			return false;
		}
		// a file has changed since the cache was created, out of date
		for (File file : m_sources) {
			// Uses >= so a source modified in the same timestamp tick as the cache is treated as
			// newer.
			if (file.lastModified() >= m_cacheFile.lastModified()) {
				Log.debug(this, 130, file + " has been modified");
				return false;
			}
		}
		// now check that the cache file is not corrupted
		try {
			Collection<File> brokenFiles = new ArrayList<File>(2);
			// Checksums are checked against the source directory, the parent of the .cache
			// directory, so edits that keep the modification time older are still caught.
			if (Md5Sum.check(getMd5SourceFile(), m_cacheFile.getParentFile().getParentFile(), brokenFiles)) {
				return true;
			}
			if (Log.isDebug()) {
				for (File brokenFile : brokenFiles) {
					Log.debug(this, 138,  brokenFile + " has changed");
				}
			}
		} catch (IOException e) {
			Log.warning(this, 126, "Could not check checksums of files for " + m_cacheFile, e);
		}
		// no way to check consistency, or consistency failed
		return false;
	}

	/**
	 * Keeps the cache file and checksums out of the source list and out of the checksum, or
	 * writing them would change what they describe.
	 */
	private static final FileFilter EXCLUDE_CACHE_DIRECTORY = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			return !pathname.getName().equals(CACHE_DIRECTORY_NAME);
		}
	};
}

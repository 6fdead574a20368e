package ca.syberia.util.files;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for files and folders.
 */
public final class FileHelper {

    /**
     * Accepts regular files, so folders are only walked through.
     */
    public static final FileFilter ONLY_FILES = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.isFile();
        }
    };

    private FileHelper() {
    }

    /**
     * @return every file under the folder, in name order, that all the filters accept; a folder is
     *         walked into only when every filter but ONLY_FILES accepts it
     */
    public static List<File> listFilesRecursive(File directory, FileFilter... filters) {
        List<File> result = new ArrayList<File>();
        File[] files = directory.listFiles();
        // listFiles gives null when the path is not a folder or cannot be read; the result is then
        // empty.
        if (files == null) {
            return result;
        }
        // Sorting by path gives the same order on every run, whatever order the file system lists
        // in.
        Arrays.sort(files);
        for (File file : files) {
            if (!accepts(file, filters)) {
                continue;
            }
            if (file.isDirectory()) {
                result.addAll(listFilesRecursive(file, filters));
            } else {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * With no filters, every file and folder is accepted.
     */
    private static boolean accepts(File file, FileFilter[] filters) {
        for (FileFilter filter : filters) {
            // ONLY_FILES is not asked about folders, or the walk would stop at the top level;
            // every other filter still is.
            if (filter != ONLY_FILES || !file.isDirectory()) {
                if (!filter.accept(file)) {
                    return false;
                }
            }
        }
        return true;
    }
}

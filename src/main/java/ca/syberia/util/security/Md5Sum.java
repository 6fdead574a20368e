package ca.syberia.util.security;

import ca.syberia.util.files.FileHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * MD5 lists of a folder's files: one line a file, its checksum in hex, two spaces and its path
 * relative to the folder.
 */
public final class Md5Sum {

    private static final String SEPARATOR = "  ";

    private Md5Sum() {
    }

    /**
     * Writes the list of the files under the folder that the filters accept.
     */
    public static void create(File directory, File md5File, FileFilter... filters) throws IOException {
        List<String> lines = new ArrayList<String>();
        // A folder's URI path ends with a slash and uses forward slashes, so cutting off its
        // length leaves a relative path with no leading slash.
        String root = directory.toURI().getPath();
        for (File file : FileHelper.listFilesRecursive(directory, filters)) {
            lines.add(md5(file) + SEPARATOR + file.toURI().getPath().substring(root.length()));
        }
        Files.write(md5File.toPath(), lines, StandardCharsets.UTF_8);
    }

    /**
     * Checks the files of the folder against the list.
     *
     * @param brokenFiles gets each file whose checksum differs or that is gone
     * @return true if every file listed is there with the same checksum
     */
    public static boolean check(File md5File, File directory, Collection<File> brokenFiles) throws IOException {
        boolean result = true;
        for (String line : Files.readAllLines(md5File.toPath(), StandardCharsets.UTF_8)) {
            // indexOf finds the first double space; the hex checksum has none, so a path that
            // contains two spaces stays whole.
            int separator = line.indexOf(SEPARATOR);
            File file = new File(directory, line.substring(separator + SEPARATOR.length()));
            // The missing file is tested first, since reading it to checksum would throw.
            if (!file.isFile() || !md5(file).equals(line.substring(0, separator))) {
                brokenFiles.add(file);
                result = false;
            }
        }
        return result;
    }

    private static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers have only IOException to handle.
            throw new IOException(e);
        }
        StringBuilder result = new StringBuilder();
        // Reads the whole file into memory at once.
        for (byte b : digest.digest(Files.readAllBytes(file.toPath()))) {
            // Two lowercase hex digits a byte, negative bytes included, so the 16 byte digest
            // gives 32 characters.
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }
}

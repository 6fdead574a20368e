package ca.syberia.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds resources by name, on the class path or in the file system.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * @param name a class path name, such as "/ca/syberia/rdf/schema.srdf", or a file path
     * @return the resource, or null when there is none by that name
     */
    public static URL getResource(String name) {
        // Names are made absolute, so "a/b" and "/a/b" are both looked up from the class path
        // root, not this class's package.
        URL resource = ResourceHelper.class.getResource(name.startsWith("/") ? name : "/" + name);
        if (resource != null) {
            return resource;
        }
        File file = new File(name);
        // A missing path or a directory gives null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return every byte of the resource
     */
    public static byte[] getContents(URL url) throws IOException {
        // The stream is closed even when reading fails. The whole resource is held in memory.
        try (InputStream stream = url.openStream()) {
            return stream.readAllBytes();
        }
    }
}

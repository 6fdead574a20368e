package ca.syberia.util;

/**
 * Facts about the Java platform that runs the library.
 */
public final class PlatformHelper {

    private PlatformHelper() {
    }

    /**
     * @return true when running on GNU gcj (libgcj)
     */
    public static boolean isGcj() {
        // The empty default keeps a missing property from giving null.
        return System.getProperty("java.vm.name", "").contains("libgcj");
    }
}

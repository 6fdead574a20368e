package ca.syberia.util;

/**
 * Holds the one service locator of the process, which the program or a library's caller hands in.
 */
public final class GlobalServiceLocator {

    /**
     * Volatile, so a locator set on one thread is seen by the others without locking.
     */
    private static volatile ServiceLocator s_serviceLocator;

    private GlobalServiceLocator() {
    }

    /**
     * @return the locator handed in, or null when there is none
     */
    public static ServiceLocator getServiceLocator() {
        return s_serviceLocator;
    }

    public static void setServiceLocator(ServiceLocator serviceLocator) {
        // Replaces any earlier locator; passing null clears it.
        s_serviceLocator = serviceLocator;
    }
}

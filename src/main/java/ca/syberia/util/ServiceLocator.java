package ca.syberia.util;

/**
 * The services a program offers to the library; each kind of service extends this interface.
 */
public interface ServiceLocator {
}

package ca.syberia.util.collections;

/**
 * A value that a WeakValueHashMap can hold weakly under a key of type K, so that it is interned
 * while it is in use and dropped when nothing else refers to it.
 */
public abstract class AbstractWeakableValue<K> {
}

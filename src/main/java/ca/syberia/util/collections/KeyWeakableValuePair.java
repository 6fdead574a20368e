package ca.syberia.util.collections;

/**
 * A key and the value to hold under it, as a WeakValueHashMap.ValueConstructor makes them.
 */
public class KeyWeakableValuePair<K, V> {

    private final K m_key;

    private final V m_value;

    /**
     * The map stores the value under this key, which can differ from the key that was looked up.
     */
    public KeyWeakableValuePair(K key, V value) {
        m_key = key;
        m_value = value;
    }

    K getKey() {
        return m_key;
    }

    V getValue() {
        return m_value;
    }
}

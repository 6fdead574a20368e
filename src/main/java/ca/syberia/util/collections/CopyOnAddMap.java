package ca.syberia.util.collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that each change copies, in the order its keys were first put, so iterating it is safe
 * while other threads change it.
 */
public class CopyOnAddMap<K, V> extends AbstractMap<K, V> {

    /**
     * Readers take the current map without locking. Each change swaps in a new unmodifiable copy,
     * so an iterator sees one unchanging snapshot.
     */
    private volatile Map<K, V> m_map = Collections.emptyMap();

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return m_map.entrySet();
    }

    @Override
    public V get(Object key) {
        return m_map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        // Synchronized, so two writers cannot copy the same map and lose a change. A put to an
        // existing key keeps that key's place in the order.
        Map<K, V> copy = new LinkedHashMap<K, V>(m_map);
        V result = copy.put(key, value);
        m_map = Collections.unmodifiableMap(copy);
        return result;
    }

    @Override
    public synchronized V remove(Object key) {
        Map<K, V> copy = new LinkedHashMap<K, V>(m_map);
        V result = copy.remove(key);
        m_map = Collections.unmodifiableMap(copy);
        return result;
    }
}

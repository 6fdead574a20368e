package ca.syberia.util.collections;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Interns values: a map whose values are held through weak references, so that each value stays
 * while something else refers to it and its entry goes once it is collected.
 */
public class WeakValueHashMap<K, V extends AbstractWeakableValue<K>> {

    /**
     * Makes the value for a key that the map does not hold.
     */
    public interface ValueConstructor<K, V> {
        KeyWeakableValuePair<K, V> construct(K key);
    }

    /**
     * Keeps its key so that, once the value is collected and this reference is queued, its entry
     * can be found and removed.
     */
    private static final class WeakValue<K, V> extends WeakReference<V> {

        private final K m_key;

        WeakValue(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            m_key = key;
        }
    }

    private final Map<K, WeakValue<K, V>> m_map = new HashMap<K, WeakValue<K, V>>();

    private final ReferenceQueue<V> m_queue = new ReferenceQueue<V>();

    private long m_hits;

    private long m_misses;

    /**
     * @param constructor makes the value when the map holds none for the key; null to only look up
     * @return the value held for the key, the one made by the constructor, or null
     */
    public synchronized V get(K key, ValueConstructor<K, V> constructor) {
        // Drops the entries of collected values first, so dead references do not pile up in the
        // map.
        removeCollected();
        WeakValue<K, V> reference = m_map.get(key);
        // A reference still in the map can already be cleared before it reaches the queue; that
        // counts as a miss.
        V value = reference == null ? null : reference.get();
        if (value != null) {
            m_hits++;
            return value;
        }
        m_misses++;
        if (constructor == null) {
            return null;
        }
        KeyWeakableValuePair<K, V> pair = constructor.construct(key);
        // Stored under the pair's key, not the key asked for: if they differ, a later lookup of
        // the same key misses again.
        m_map.put(pair.getKey(), new WeakValue<K, V>(pair.getKey(), pair.getValue(), m_queue));
        return pair.getValue();
    }

    public synchronized void clear() {
        m_map.clear();
        // Drains the queue of references left by the entries just cleared; the identity check
        // keeps this from touching later entries.
        removeCollected();
    }

    public synchronized int size() {
        removeCollected();
        return m_map.size();
    }

    /**
     * @return the values still held
     */
    public synchronized Collection<V> valuesReferents() {
        // Does not drain the queue, so references cleared but not yet queued are skipped here
        // instead.
        Collection<V> result = new ArrayList<V>(m_map.size());
        for (WeakValue<K, V> reference : m_map.values()) {
            V value = reference.get();
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }

    public synchronized Map<String, String> getStatistics() {
        Map<String, String> result = new LinkedHashMap<String, String>();
        // size() also drops collected entries; the lock is reentrant, so calling it here is
        // allowed.
        result.put("size", Integer.toString(size()));
        result.put("hits", Long.toString(m_hits));
        result.put("misses", Long.toString(m_misses));
        return result;
    }

    public String getStats() {
        return getStatistics().toString();
    }

    @SuppressWarnings("unchecked")
    private void removeCollected() {
        for (Reference<? extends V> reference = m_queue.poll(); reference != null; reference = m_queue.poll()) {
            WeakValue<K, V> value = (WeakValue<K, V>) reference;
            // Removes the entry only if it still holds this very reference; a value made again for
            // the key after the old one was collected has a new reference that must stay.
            if (m_map.get(value.m_key) == value) {
                m_map.remove(value.m_key);
            }
        }
    }
}

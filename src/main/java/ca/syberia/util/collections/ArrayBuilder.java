package ca.syberia.util.collections;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Builds a typed array by adding to it, growing it as needed.
 */
public class ArrayBuilder<T> {

    private T[] m_array;

    private int m_size;

    @SuppressWarnings("unchecked")
    public ArrayBuilder(Class<T> type, int initialCapacity) {
        // At least 1, so that doubling in add always grows the array; a capacity of 0 would stay
        // 0.
        m_array = (T[]) Array.newInstance(type, Math.max(1, initialCapacity));
    }

    public void add(T item) {
        if (m_size == m_array.length) {
            // Doubling makes adding cheap on average. An array returned earlier by getArrayAsIs no
            // longer receives new items.
            m_array = Arrays.copyOf(m_array, m_size * 2);
        }
        m_array[m_size++] = item;
    }

    /**
     * @return the array itself, not a copy: the items added, then nulls up to its capacity
     */
    public T[] getArrayAsIs() {
        return m_array;
    }
}

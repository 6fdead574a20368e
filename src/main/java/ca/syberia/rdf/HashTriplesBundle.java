/*
 * Keeps three hash indexes next to the base class's storage: triples by object, by subject and
 * predicate pair, and by predicate and object pair, so the matching queries become map lookups
 * instead of scans. The indexes change only in the notifyTripleAdded and notifyTripleRemoved
 * hooks, which update them and then pass the event on to super; they stay in step with the stored
 * triples only as far as every change goes through those hooks. Each query copies the indexed list
 * into a new collection, so callers never hold a live index list. A copy clones every list, so the
 * indexes of the copy and the original change independently.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.util.Log;
import ca.syberia.util.LongCounter;
import ca.syberia.util.MonotonicTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.jcip.annotations.Immutable;
import net.jcip.annotations.NotThreadSafe;

@NotThreadSafe
class HashTriplesBundle extends AbstractTriplesBundle
{
    private static final int DEFAULT_INITIAL_CAPACITY = 128;
    /**
     * Static and shared by all instances: the total milliseconds spent in updateMappedList, summed
     * only while debug logging is on, and read through getUpdateMapTime.
     */
    private static LongCounter s_updateMapTimes = new LongCounter();
    /**
     * Each index maps a key to every triple carrying it; the two pair-keyed maps below use
     * DoubleKey, in subject-predicate and predicate-object order.
     */
    private final Map<NmxField, ArrayList<Triple>> m_objectMap;
    private final Map<DoubleKey, ArrayList<Triple>> m_subjectPredicateMap;
    private final Map<DoubleKey, ArrayList<Triple>> m_predicateObjectMap;

    public HashTriplesBundle()
    {
        this(DEFAULT_INITIAL_CAPACITY);
    }

    public HashTriplesBundle(int initialCapacity)
    {
        super(initialCapacity);
        // The three maps get one more slot than the expected triple count, for example 129 for the
        // default 128, and at least 2.
        int size = getMapInitialCapacity(initialCapacity);
        m_subjectPredicateMap = new HashMap<DoubleKey, ArrayList<Triple>>(size);
        m_predicateObjectMap = new HashMap<DoubleKey, ArrayList<Triple>>(size);
        m_objectMap = new HashMap<NmxField, ArrayList<Triple>>(size);
    }

    public HashTriplesBundle(Collection<Triple> triples)
    {
        super(triples.size());
        int size = getMapInitialCapacity(triples.size());
        m_subjectPredicateMap = new HashMap<DoubleKey, ArrayList<Triple>>(size);
        m_predicateObjectMap = new HashMap<DoubleKey, ArrayList<Triple>>(size);
        m_objectMap = new HashMap<NmxField, ArrayList<Triple>>(size);
        // Triples are added only after all three maps exist, because indexing each added triple
        // writes into the maps.
        addTriples(triples);
    }

    /**
     * The lists are cloned shallowly: both bundles share the Triple objects, but adding to or
     * removing from a list in one does not touch the other.
     */
    private HashTriplesBundle(HashTriplesBundle modelToCopy)
    {
        super(modelToCopy);
        m_objectMap = new HashMap<NmxField, ArrayList<Triple>>(
                modelToCopy.m_objectMap.size());
        cloneMapOfLists(modelToCopy.m_objectMap, m_objectMap);
        m_subjectPredicateMap = new HashMap<DoubleKey, ArrayList<Triple>>(
                modelToCopy.m_subjectPredicateMap.size());
        cloneMapOfLists(modelToCopy.m_subjectPredicateMap, m_subjectPredicateMap);
        m_predicateObjectMap = new HashMap<DoubleKey, ArrayList<Triple>>(
                modelToCopy.m_predicateObjectMap.size());
        cloneMapOfLists(modelToCopy.m_predicateObjectMap, m_predicateObjectMap);
    }

    public static long getUpdateMapTime()
    {
        return s_updateMapTimes.get();
    }

    public RdfModel copy()
    {
        return new HashTriplesBundle(this);
    }

    private Map<NmxField, ArrayList<Triple>> getObjectMap()
    {
        return m_objectMap;
    }

    private Map<DoubleKey, ArrayList<Triple>> getSubjectPredicateMap()
    {
        return m_subjectPredicateMap;
    }

    private Map<DoubleKey, ArrayList<Triple>> getPredicateObjectMap()
    {
        return m_predicateObjectMap;
    }

    private void updateObjectMap(Triple triple)
    {
        updateMappedList(m_objectMap, triple.getObjectField(), triple);
    }

    private void updateSubjectPredicateMap(Triple triple)
    {
        updateMappedList(m_subjectPredicateMap, getSubjectPredicateKey(triple),
                triple);
    }

    private DoubleKey getSubjectPredicateKey(Triple triple)
    {
        return new DoubleKey(triple.getSubjectField(), triple.getPredicateField());
    }

    private void updatePredicateObjectMap(Triple triple)
    {
        updateMappedList(m_predicateObjectMap, getPredicateObjectKey(triple),
                triple);
    }

    private DoubleKey getPredicateObjectKey(Triple triple)
    {
        return new DoubleKey(triple.getPredicateField(), triple.getObjectField());
    }

    /**
     * Returns the live indexed list, or null when the key was never indexed; every caller copies
     * it before handing it out.
     */
    private <K> List<Triple> get(Map<K, ArrayList<Triple>> map, K key)
    {
        return map.get(key);
    }

    @Override
    public synchronized Collection<Triple> getCollectionWithObject(NmxField object)
    {
        // A null object gives an empty result. Otherwise the indexed list is copied into a
        // HashSet, so the caller gets a set detached from the index with no repeated triples.
        if (object == null)
            return Collections.emptyList();
        Set<Triple> result = new HashSet<Triple>();
        List<Triple> triples = get(getObjectMap(), object);
        if (triples != null)
            result.addAll(triples);
        return result;
    }

    @Override
    public synchronized Triple getSingleTriple(NmxField subject,
            NmxField predicate)
    {
        // Null means either that no triple matches or that the match is ambiguous. With two or
        // more triples for the pair, the objects of the first two are logged and null is returned.
        if (subject == null || predicate == null)
            return null;
        List<Triple> triples = get(getSubjectPredicateMap(), new DoubleKey(
                subject, predicate));
        // An empty list counts as no match, because removals leave emptied lists in the map.
        if (triples == null || triples.isEmpty())
        {
            return null;
        }
        else if (triples.size() == 1)
        {
            return triples.get(0);
        }
        else
        {
            Triple triple1 = triples.get(0);
            Triple triple2 = triples.get(1);
            Log.warning(this, 5, "Multiple <" + predicate + "> for <" + subject
                    + ">: <" + triple1.getObjectField() + "> and <"
                    + triple2.getObjectField() + ">");
            return null;
        }
    }

    @Override
    public synchronized Collection<Triple> getCollectionWithSubjectPredicate(
            NmxField subject, NmxField predicate)
    {
        if (subject == null || predicate == null)
            return Collections.emptyList();
        Set<Triple> result = new HashSet<Triple>();
        Collection<Triple> triples = get(getSubjectPredicateMap(), new DoubleKey(
                subject, predicate));
        if (triples != null)
            result.addAll(triples);
        return result;
    }

    @Override
    public synchronized Collection<Triple> getCollectionWithPredicateObject(
            NmxField predicate, NmxField object)
    {
        if (object == null || predicate == null)
            return Collections.emptyList();
        Set<Triple> result = new HashSet<Triple>();
        Collection<Triple> triples = get(getPredicateObjectMap(), new DoubleKey(
                predicate, object));
        if (triples != null)
            result.addAll(triples);
        return result;
    }

    @Override
    public synchronized Collection<Triple> getCollectionWithSubjectPredicateObject(
            NmxField subject, NmxField predicate, NmxField object)
    {
        // Narrows the candidates with the predicate-object index and then keeps those whose
        // subject equals the given one. A null predicate or object yields an empty result. Unlike
        // the other lookups, the result is an ArrayList.
        Collection<Triple> po = getCollectionWithPredicateObject(predicate,
                object);
        if (po.size() == 0)
            return Collections.emptyList();
        Collection<Triple> result = new ArrayList<Triple>();
        for (Triple triple : po)
        {
            if (triple.getSubjectField().equals(subject))
                result.add(triple);
        }
        return result;
    }

    private void updateLists(Triple triple)
    {
        // Each call appends the triple to one list in each of the three indexes.
        updateObjectMap(triple);
        updatePredicateObjectMap(triple);
        updateSubjectPredicateMap(triple);
    }

    private static int getMapInitialCapacity(int size)
    {
        // For example, 0 or 1 gives 2, and 50 gives 51.
        return size < 2 ? 2 : size + 1;
    }

    @Override
    public void reset()
    {
        // The base storage is reset first, then all three indexes are emptied, so no index refers
        // to a triple the bundle no longer holds.
        super.reset();
        m_objectMap.clear();
        m_subjectPredicateMap.clear();
        m_predicateObjectMap.clear();
    }

    @Override
    protected void notifyTripleAdded(Triple triple)
    {
        // The indexes are updated before the event is handed to super, so anything super triggers
        // already finds the new triple through the lookups.
        updateLists(triple);
        super.notifyTripleAdded(triple);
    }

    @Override
    protected void notifyTripleRemoved(Triple triple)
    {
        // List.remove drops the first equal element from each list. Lists left empty stay in the
        // maps, which the query methods treat as no match.
        removeMappedTriple(m_objectMap, triple.getObjectField(), triple);
        removeMappedTriple(m_subjectPredicateMap, getSubjectPredicateKey(triple),
                triple);
        removeMappedTriple(m_predicateObjectMap, getPredicateObjectKey(triple),
                triple);
        super.notifyTripleRemoved(triple);
    }

    private <K> void updateMappedList(Map<K, ArrayList<Triple>> map, K key,
            Triple triple)
    {
        // The start mark is taken only when debug logging is on. The elapsed time is added in the
        // finally block, so early returns are counted as well.
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try
        {
            if (map == null)
                return;
            ArrayList<Triple> list = map.get(key);
            if (list == null)
            {
                list = new ArrayList<Triple>();
                map.put(key, list);
            }
            list.add(triple);
        }
        finally
        {
            if (Log.isDebug())
            {
                s_updateMapTimes.increment(MonotonicTime.elapsedMillis(start));
            }
        }
    }

    private <K> void removeMappedTriple(Map<K, ArrayList<Triple>> map, K key,
            Triple triple)
    {
        if (map == null)
            return;
        List<Triple> list = map.get(key);
        if (list != null)
        {
            list.remove(triple);
        }
    }

    private static <K> Map<K, ArrayList<Triple>> cloneMapOfLists(
            Map<K, ArrayList<Triple>> src, Map<K, ArrayList<Triple>> dest)
    {
        for (Map.Entry<K, ArrayList<Triple>> entry : src.entrySet())
        {
            // ArrayList.clone copies the list but not the triples in it.
            dest.put(entry.getKey(), (ArrayList<Triple>) entry.getValue().clone());
        }
        return dest;
    }

    /**
     * Pair key for the two combined indexes. Order matters for equality, since (a, b) and (b, a)
     * are unequal, but the XOR hash is the same for both orders.
     */
    @Immutable
    public final static class DoubleKey
    {
        private final NmxField m_key1;
        private final NmxField m_key2;
        private final int m_hash;

        DoubleKey(NmxField key1, NmxField key2)
        {
            // A triple with a null subject, predicate or object cannot be indexed and causes this
            // exception. The query methods test for null before they build a key.
            if (key1 == null || key2 == null)
                throw new IllegalArgumentException("Query fields cannot be null!");
            m_key1 = key1;
            m_key2 = key2;
            // Both fields are final, so the hash is computed once and reused on every map lookup.
            m_hash = m_key1.hashCode() ^ m_key2.hashCode();
        }

        @Override
        public boolean equals(Object o)
        {
            DoubleKey that = (DoubleKey) o;
            // Two keys are equal when the same fields are equal in the same order.
            return this == that || m_key1.equals(that.m_key1)
                    && m_key2.equals(that.m_key2);
        }

        @Override
        public int hashCode()
        {
            return m_hash;
        }

        public String toString()
        {
            return m_key1.toString() + NmxField.SPACE + m_key2.toString();
        }
    }

}

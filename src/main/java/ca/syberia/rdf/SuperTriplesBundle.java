/*
 * Keeps each triple in three indexes so that subject-predicate and predicate-object queries are
 * answered by one lookup: the inherited subject index, a subject-predicate index and a
 * predicate-object index. addTriple, removeTriple and the iterator's remove all update the three
 * indexes together, and each notifies observers only when its deciding index reports a change.
 * Serialization writes the parent data and then the two extra indexes, each under a string key.
 * The nested builder reads them back in that same order, and the constructor then adopts the
 * loaded indexes. Instances need outside locking if shared between threads.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.util.progress.ProgressMonitor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.jcip.annotations.NotThreadSafe;

/**
 * The SuperTriplesBundle extends SubjectIndexTriplesBundle with additional
 * {@link TripleIndex} caches keyed by {@link TripleIndex#INDEX_SUBJECT_PREDICATE} and {@link TripleIndex#INDEX_PREDICATE_OBJECT}.
 * <p/>These additional indexes serve subject-predicate and predicate-object queries directly from an index.
 * <p/>However the extra indexes impose extra costs on memory and processing during store and add/remove triples.
 */

@NotThreadSafe
public class SuperTriplesBundle extends SubjectIndexTriplesBundle
{
    /**
     * The writer and the builder must use the same key for each index, since write emits it and
     * loadTripleIndex is given it when reading.
     */
    private static final String CACHE_KEY_PREDICATEOBJECT   = "PREDICATEOBJECT";
    private static final String CACHE_KEY_SUBJECTPREDICATE  = "SUBJECTPREDICATE";
    private static final int    DEFAULT_CAPACITY = 128;

    final TripleIndex               m_bySubjectPredicate;                           // specific subject, predicate, any object
    final TripleIndex               m_byPredicateObject;                            // any subject, specific predicate, object

    /**
     * Counts instances made by the capacity constructor, and so by the no-argument and collection
     * constructors, and by the copy constructor.
     */
    static volatile int  s_superCountInstances = 0;

    public SuperTriplesBundle()
    {
        this(DEFAULT_CAPACITY);
    }

    public SuperTriplesBundle(int initialCapacity)
    {
        super(initialCapacity);

        m_bySubjectPredicate = new TripleIndex(TripleIndex.INDEX_SUBJECT_PREDICATE, initialCapacity);
        m_byPredicateObject  = new TripleIndex(TripleIndex.INDEX_PREDICATE_OBJECT, initialCapacity);

        s_superCountInstances++;
    }

    public SuperTriplesBundle(Collection<Triple> triples)
    {
        // Sizes the indexes to the collection's size before any triple is added, so duplicates in
        // the collection still count toward that capacity.
        this(triples.size());
        addTriples(triples);
    }

    SuperTriplesBundle(SuperTriplesBundle that)
    {
        super(that);

        // New TripleIndex objects are built from the source's, so this bundle never shares index
        // objects with the source; copy() relies on this.
        m_bySubjectPredicate = new TripleIndex(that.m_bySubjectPredicate);
        m_byPredicateObject  = new TripleIndex(that.m_byPredicateObject);

        s_superCountInstances++;
    }

    public SuperTriplesBundle(DataInput in)
        throws IOException
    {
        this(new SuperTripleIndexBuilder(in));
    }

    SuperTriplesBundle(SuperTripleIndexBuilder builder)
    {
        super(builder);

        // Adopts the indexes the builder already loaded instead of creating empty ones, so a
        // bundle read from a stream can be queried at once.
        m_bySubjectPredicate = builder.getIndexBySubjectPredicate();
        m_byPredicateObject  = builder.getIndexByPredicateObject();
    }

    @Override
    protected void write(DataOutput out, TripleMetaIndex index)
        throws IOException
    {
        // Stream order is parent data, subject-predicate key and index, then predicate-object key
        // and index; SuperTripleIndexBuilder reads in exactly this order, so the two must change
        // together.
        super.write(out, index);

        out.writeUTF(CACHE_KEY_SUBJECTPREDICATE);
        m_bySubjectPredicate.write(out, index);

        out.writeUTF(CACHE_KEY_PREDICATEOBJECT);
        m_byPredicateObject.write(out, index);
    }

    @Override
    public RdfModel copy() {
        return new SuperTriplesBundle(this);
    }

    @Override
    public boolean addTriple(Triple triple)
    {
        // The subject-predicate index's put result alone decides whether the triple counts as
        // added; that result is passed, negated, to the other two indexes' put and gates the added
        // notification.
        boolean added = m_bySubjectPredicate.put(triple);

        m_bySubject.put(triple, !added);
        m_byPredicateObject.put(triple, !added);

        if(added)
            notifyTripleAdded(triple);

        return added;
    }

    @Override
    public boolean removeTriple(Triple triple)
    {

        // Only the subject index's result decides the return value and the notification; the other
        // two indexes drop the triple whether or not the subject index held it.
        boolean changed = m_bySubject.removeTriple(triple) != null;
        m_bySubjectPredicate.removeTriple(triple);

        m_byPredicateObject.removeTriple(triple);

        if (changed)
            notifyTripleRemoved(triple);

        return changed;
    }

    @Override
    public Collection<Triple> getCollectionWithPredicateObject(NmxField predicate, NmxField object)
    {
        RdfQueryStatistics.s_countWithPredicateObject++;
        return m_byPredicateObject.get(null, predicate, object);
    }

    @Override
    protected Triple[] getArrayWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        return m_bySubjectPredicate.getArray(subject, predicate, null);
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        RdfQueryStatistics.s_countWithSubjectPredicate++;
        return m_bySubjectPredicate.get(subject, predicate, null);
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicateObject(NmxField subject, NmxField predicate, NmxField object)
    {
        RdfQueryStatistics.s_countWithSubjectPredicateObject++;

        // Filters the subject-predicate matches by calling equals on each stored object with the
        // argument; the result is a fresh ArrayList, empty when nothing matches. For example, if
        // subject s with predicate p has objects a and b, asking for object b yields one triple.
        Collection<Triple>  subjectPredicates = m_bySubjectPredicate.get(subject, predicate, null);
        Collection<Triple>  matches = new ArrayList<>();

        for (Triple triple : subjectPredicates)
        {
            if (triple.getObjectField().equals(object))
                matches.add(triple);
        }
        return matches;
    }

    @Override
    public Iterator<Triple> iterator() {
        Iterator<Triple> iterator = m_bySubject.iterator();
        return new Iterator<Triple>() {
            private Triple  m_previous;

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Triple next() {
                m_previous = iterator.next();
                return m_previous;
            }

            @Override
            public void remove() {
                // Removes from the subject index through its own iterator, then from the two extra
                // indexes, then notifies; clearing m_previous makes a remove() before next(), or a
                // second one after the same next(), do nothing instead of throwing.
                if (m_previous != null) {
                    iterator.remove();
                    m_byPredicateObject.remove(m_previous);
                    m_bySubjectPredicate.remove(m_previous);
                    notifyTripleRemoved(m_previous);
                    m_previous = null;
                }
            }
        };
    }

    @Override
    public String analyze()
    {
        StringBuilder   builder = new StringBuilder("SuperTriplesBundle Index Analysis\n");

        builder.append("--- bySubject\n");
        m_bySubject.analyze(builder);

        builder.append("--- byPredicateObject\n");
        m_byPredicateObject.analyze(builder);

        builder.append("--- bySubjectPredicate\n");
        m_bySubjectPredicate.analyze(builder);

        return builder.toString();
    }

    /**
     * Lets TripleIndexBuilder read the parent's part of the stream first, then loads the two extra
     * indexes by key with the shared meta index, giving each its own child ProgressMonitor.
     */
    private static class SuperTripleIndexBuilder extends TripleIndexBuilder {

        private final TripleIndex   m_indexBySubjectPredicate;
        private final TripleIndex   m_indexByPredicateObject;

        SuperTripleIndexBuilder(DataInput in)
            throws IOException
        {
            super(in, 25);

            m_indexBySubjectPredicate = loadTripleIndex(CACHE_KEY_SUBJECTPREDICATE, TripleIndex.INDEX_SUBJECT_PREDICATE, in,
                                                        getMetaIndex(), new ProgressMonitor("BySubjectPredicate", getMonitor(), 25F));
            m_indexByPredicateObject = loadTripleIndex(CACHE_KEY_PREDICATEOBJECT, TripleIndex.INDEX_PREDICATE_OBJECT, in,
                                                        getMetaIndex(), new ProgressMonitor("ByPredicateObject", getMonitor(), 25F));
        }

        public TripleIndex getIndexByPredicateObject() {
            return m_indexByPredicateObject;
        }

        public TripleIndex getIndexBySubjectPredicate() {
            return m_indexBySubjectPredicate;
        }
    }
}

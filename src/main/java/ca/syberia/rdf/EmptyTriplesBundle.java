/*
 * Stands for a model with no triples: every query answers with an empty collection, false, zero or
 * the bundle itself, and adding a triple is refused. Nothing in the class changes after
 * construction, so each filtering method that returns an RdfModel can hand back this same instance
 * instead of building a new one. Observers are accepted and dropped, because no triple is ever
 * added or removed and there is no event to deliver.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import net.jcip.annotations.ThreadSafe;

@ThreadSafe
final class EmptyTriplesBundle extends TriplesBundle
{
    /**
     * One iterator instance is shared by every call to iterator(); that works because NullIterator
     * keeps no state and never has a next element.
     */
    private static final Iterator<Triple> NULL_ITERATOR = new NullIterator();

    /**
     * Registering does nothing: with no triple ever added or removed, an observer would never be
     * called.
     */
    @Override
    public void addTriplesObserver(TriplesObserver observer)
    {
    }

    @Override
    public void removeTriplesObserver(TriplesObserver observer)
    {
    }

    /**
     * Returns this instance since an empty bundle cannot be modified
     */
    public RdfModel copy()
    {
        return this;
    }

    /**
     * Throws instead of returning false, so a caller finds out that the triple was not stored
     * instead of losing it without a sign.
     */
    public boolean addTriple(Triple triple)
    {
        throw new UnsupportedOperationException();
    }

    public Collection<NmxField> getSubjects()
    {
        return Collections.emptyList();
    }

    public boolean containsSubject(NmxField subject)
    {
        return false;
    }

    public Collection<Triple> getTriples()
    {
        return Collections.emptyList();
    }

    public RdfModel getWithObject(NmxField object)
    {
        return this;
    }

    public RdfModel getWithPredicate(NmxField predicate)
    {
        return this;
    }

    public RdfModel getWithPredicateObject(NmxField predicate,
            NmxField object)
    {
        return this;
    }

    public Collection<Triple> getCollectionWithPredicateObject(
            NmxField predicate, NmxField object)
    {
        return Collections.emptyList();
    }

    public RdfModel getWithSubject(NmxField subject)
    {
        return this;
    }

    public Collection<Triple> getCollectionWithSubject(NmxField subject)
    {
        return Collections.emptyList();
    }

    public Collection<Triple> getCollectionWithPredicate(NmxField predicate)
    {
        return Collections.emptyList();
    }

    public Collection<Triple> getCollectionWithoutPredicate(NmxField predicate)
    {
        return Collections.emptyList();
    }

    public Collection<Triple> getCollectionWithObject(NmxField object)
    {
        return Collections.emptyList();
    }

    /**
     * Each call builds a new zero-length array, so callers get an empty result for any subject and
     * predicate.
     */
    @Override
    protected Triple[] getArrayWithSubjectPredicate(NmxField subject,
            NmxField predicate)
    {
        return new Triple[0];
    }

    public Collection<Triple> getCollectionWithSubjectPredicate(
            NmxField subject, NmxField predicate)
    {
        return Collections.emptyList();
    }

    public RdfModel getWithSubjectPredicate(NmxField subject,
            NmxField predicate)
    {
        return this;
    }

    public RdfModel getWithSubjectPredicateObject(NmxField subject,
            NmxField predicate, NmxField object)
    {
        return this;
    }

    public Collection<Triple> getCollectionWithSubjectPredicateObject(
            NmxField subject, NmxField predicate, NmxField object)
    {
        return Collections.emptyList();
    }

    public boolean isEmpty()
    {
        return true;
    }

    public Iterator<Triple> iterator()
    {
        return NULL_ITERATOR;
    }

    public Collection<Triple> removeSubject(NmxField subject)
    {
        return Collections.emptyList();
    }

    /**
     * Nothing is held, so no removal can succeed, and the answer is the same as a removal that
     * found no match.
     */
    public boolean removeTriple(Triple triple)
    {
        return false;
    }

    public int size()
    {
        return 0;
    }

    /**
     * There is no stored triple to replace, so the bundle stays empty and false is returned.
     */
    public boolean updateTriple(Triple newTriple)
    {
        return false;
    }

    /**
     * Iterator over nothing: hasNext is false from the start, and next throws
     * NoSuchElementException, as the Iterator contract requires of an exhausted iterator.
     */
    static final class NullIterator implements Iterator<Triple>
    {
        public boolean hasNext()
        {
            return false;
        }

        public Triple next()
        {
            throw new NoSuchElementException();
        }

        /**
         * IllegalStateException is what the Iterator contract gives when next has not returned an
         * element, and here next never does.
         */
        public void remove()
        {
            throw new IllegalStateException();
        }
    }
}

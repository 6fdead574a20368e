/*
 * Guards an RDF model by running every call while holding one private lock object, m_mutex, and
 * delegating unchanged to the wrapped model. The lock lasts only for each call: collections,
 * documents and models the wrapped model returns go back to the caller as they are, so later use
 * of them takes no lock here. Only the iterator adds behaviour. It walks what getTriples returned
 * and sends each removal back to the model under the lock. The subclass ThreadedRdfModelForwarder
 * locks the same mutex for its mutating calls, so reads and writes through one forwarder are
 * serialized.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * Thread safe forwarder to guard access to an RdfModel or another RdfModelReadOnly
 *
 */

@ThreadSafe
public class ThreadedRdfModelReadOnlyForwarder<M extends RdfModelReadOnly> implements RdfModelReadOnly
{
    /**
     * A dedicated object is locked rather than this, so code that synchronizes on the forwarder
     * itself neither blocks nor is blocked by these methods; package visibility lets the mutating
     * subclass lock the same object.
     */
    final Object     m_mutex = new Object();
    
    /**
     * The constructor stores the given model as is, so any other reference to that model reaches
     * it without this lock.
     */
    @GuardedBy("m_mutex")
    final M    m_model;

    public ThreadedRdfModelReadOnlyForwarder(M model)
    {
        m_model = model;
    }

    public Iterator<Triple> iterator() {
        synchronized (m_mutex) {
            // Walks a copy taken under the lock, so other threads may change the model meanwhile;
            // remove() removes from the model under the lock.
            final Iterator<Triple> copy = m_model.getTriples().iterator();
            // The returned iterator outlives the synchronized block: hasNext and next run without
            // the lock and see only what getTriples returned.
            return new Iterator<Triple>() {
                private Triple m_last;

                public boolean hasNext() {
                    return copy.hasNext();
                }

                public Triple next() {
                    // m_last remembers the triple just returned so remove() knows which one to
                    // take out of the model.
                    return m_last = copy.next();
                }

                public void remove() {
                    // Removes from the walked collection first, outside the lock, then from the
                    // model under it; the cast means remove() works only when the wrapped model is
                    // an RdfModel, otherwise it throws ClassCastException.
                    copy.remove();
                    synchronized (m_mutex) {
                        ((RdfModel) m_model).removeTriple(m_last);
                    }
                }
            };
        }
    }

    /**
     * size, isEmpty and several getters are final, so subclasses cannot replace them with versions
     * that skip the lock.
     */
    public final int size()
    {
        synchronized (m_mutex) {
            return m_model.size();
        }
    }

    public final boolean isEmpty()
    {
        synchronized (m_mutex) {
            return m_model.isEmpty();
        }
    }

    public final Collection<Triple> getTriples() {
        synchronized (m_mutex) {
            // The model's own result is returned under the lock; whether it is a snapshot depends
            // on the model, and the iterator above walks exactly this result.
            return m_model.getTriples();
        }
    }

    public final Collection<Triple> getCollectionWithPredicate(NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithPredicate(predicate);
        }
    }

    public final Collection<Triple> getCollectionWithoutPredicate(NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithoutPredicate(predicate);
        }
    }

    public final Collection<Triple> getCollectionWithObject(NmxField object)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithObject(object);
        }
    }

    public final Triple getSingleTriple(NmxField subject, NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getSingleTriple(subject, predicate);
        }
    }

    public final Collection<Triple> getCollectionWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithSubjectPredicate(subject, predicate);
        }
    }

    /**
     * Registering under the lock keeps it from interleaving with a change made through this
     * forwarder or its subclass.
     */
    public void addTriplesObserver(TriplesObserver observer)
    {
        synchronized (m_mutex) {
            m_model.addTriplesObserver(observer);
        }
    }

    public Collection<Triple> getCollectionWithPredicateObject(NmxField predicate, NmxField object)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithPredicateObject(predicate, object);
        }
    }

    public Collection<Triple> getCollectionWithSubject(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithSubject(subject);
        }
    }

    public Collection<Triple> getCollectionWithSubjectPredicateObject(NmxField subject, NmxField predicate, NmxField object)
    {
        synchronized (m_mutex) {
            return m_model.getCollectionWithSubjectPredicateObject(subject, predicate, object);
        }
    }

    /**
     * The document comes straight from the wrapped model without a forwarder around it, so calls
     * on it are not guarded here.
     */
    public RdfModelReadOnly getDocument(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getDocument(subject);
        }
    }

    public Collection<Triple> getDocumentAsCollection(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getDocumentAsCollection(subject);
        }
    }

    public Collection<NmxField> getObjectsWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getObjectsWithSubjectPredicate(subject, predicate);
        }
    }

    public NmxField getObjectWithSubjectPredicate(NmxField subject, NmxField predicate, String defaultValue)
    {
        synchronized (m_mutex) {
            return m_model.getObjectWithSubjectPredicate(subject, predicate, defaultValue);
        }
    }

    /**
     * Checked exceptions from the model pass through unchanged, and leaving the synchronized block
     * on an exception still releases the lock.
     */
    public NmxField getObjectWithSubjectPredicate(NmxField subject, NmxField predicate) throws MultipleValuesException
    {
        synchronized (m_mutex) {
            return m_model.getObjectWithSubjectPredicate(subject, predicate);
        }
    }

    public NmxField getOtherObjectWithPredicateObject(NmxField predicate1, NmxField object1, NmxField predicate2) throws RdfException
    {
        synchronized (m_mutex) {
            return m_model.getOtherObjectWithPredicateObject(predicate1, object1, predicate2);
        }
    }

    public Collection<NmxField> getPredicatesWithSubject(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getPredicatesWithSubject(subject);
        }
    }

    public NmxField getSingleObject(NmxField subject, NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getSingleObject(subject, predicate);
        }
    }

    public NmxField getSubject(NmxField predicate, NmxField object) throws MultipleValuesException
    {
        synchronized (m_mutex) {
            return m_model.getSubject(predicate, object);
        }
    }

    public Collection<NmxField> getSubjects()
    {
        synchronized (m_mutex) {
            return m_model.getSubjects();
        }
    }

    public boolean containsSubject(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.containsSubject(subject);
        }
    }

    public Collection<NmxField> getSubjects(String subjectPrefix)
    {
        synchronized (m_mutex) {
            return m_model.getSubjects(subjectPrefix);
        }
    }

    public Collection<NmxField> getSubjectsWithPredicateObject(NmxField predicate, NmxField object)
    {
        synchronized (m_mutex) {
            return m_model.getSubjectsWithPredicateObject(predicate, object);
        }
    }

    public Collection<NmxField> getSubjectsWithPredicatesAndObjects(NmxField predicate1, NmxField object1, NmxField predicate2, NmxField object2)
    {
        synchronized (m_mutex) {
            return m_model.getSubjectsWithPredicatesAndObjects(predicate1, object1, predicate2, object2);
        }
    }

    public NmxField getType(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getType(subject);
        }
    }

    public NmxField getValue(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getValue(subject);
        }
    }

    /**
     * Each getWith method returns the wrapped model's result unwrapped, so calls on the returned
     * model take no lock here.
     */
    public RdfModel getWithObject(NmxField object)
    {
        synchronized (m_mutex) {
            return m_model.getWithObject(object);
        }
    }

    public RdfModel getWithPredicate(NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getWithPredicate(predicate);
        }
    }

    public RdfModel getWithPredicateObject(NmxField predicate, NmxField object)
    {
        synchronized (m_mutex) {
            return m_model.getWithPredicateObject(predicate, object);
        }
    }

    public RdfModel getWithSubject(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.getWithSubject(subject);
        }
    }

    public RdfModel getWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        synchronized (m_mutex) {
            return m_model.getWithSubjectPredicate(subject, predicate);
        }
    }

    @Override
    public RdfModel getWithSubjectPredicateObject(NmxField subject, NmxField predicate, NmxField object) {
        synchronized (m_mutex) {
            return m_model.getWithSubjectPredicateObject(subject, predicate, object);
        }
    }

    public void removeTriplesObserver(TriplesObserver observer)
    {
        synchronized (m_mutex) {
            m_model.removeTriplesObserver(observer);
        }
    }

    /**
     * Running under the same lock as every read means a reader going through this forwarder sees
     * the model either before or after the reset, never partway.
     */
    public void reset()
    {
        synchronized (m_mutex) {
            m_model.reset();
        }
    }

    /**
     * The lock is held for the whole serialization, so changes made through the forwarder wait
     * until output is complete; an IOException still releases it.
     */
    public void write(RdfWriter writer, DataOutput out)
            throws IOException
    {
        synchronized (m_mutex) {
            m_model.write(writer, out);
        }
    }

    /**
     * Same as the stream variant: the byte array is produced in full while holding the lock.
     */
    public byte[] write(RdfWriter writer)
    {
        synchronized (m_mutex) {
            return m_model.write(writer);
        }
    }

    public void write(DataOutput out)
            throws IOException
    {
        synchronized (m_mutex) {
            m_model.write(out);
        }
    }
}

/*
 * Adds the mutating RdfModel operations to the read-only forwarder, each run while holding the
 * inherited m_mutex, so changes and reads through the same forwarder never overlap. Bulk calls
 * such as addTriples and removeTriples hold the lock for the whole batch.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

public class ThreadedRdfModelForwarder extends ThreadedRdfModelReadOnlyForwarder<RdfModel> implements RdfModel
{
    public ThreadedRdfModelForwarder(RdfModel model) {
        super(model);
    }

    public RdfModel copy() {
        synchronized (m_mutex) {
            // The copy is taken under this forwarder's lock and then wrapped in a new forwarder
            // with its own mutex, so locking one never blocks the other.
            return new ThreadedRdfModelForwarder(m_model.copy());
        }
    }    
    
    public final boolean addTriple(Triple triple) {
        synchronized (m_mutex) {
            return m_model.addTriple(triple);
        }
    }

    public final boolean removeTriple(Triple triple) {
        synchronized (m_mutex) {
            return m_model.removeTriple(triple);
        }
    }

    public final Collection<Triple> removeSubject(NmxField subject)
    {
        synchronized (m_mutex) {
            return m_model.removeSubject(subject);
        }
    }
    
    public final boolean updateTriple(Triple triple) {
        synchronized (m_mutex) {
            return m_model.updateTriple(triple);
        }
    }

    public boolean addTriples(Iterable<Triple> rdf)
    {
        synchronized (m_mutex) {
            return m_model.addTriples(rdf);
        }
    }

    public boolean removeTriples(Iterable<Triple> rdf)
    {
        synchronized (m_mutex) {
            return m_model.removeTriples(rdf);
        }
    }
    
    public NmxField setValue(NmxField resource, NmxField value)
    {
        synchronized (m_mutex) {
            // Both setValue overloads return the wrapped model's result as it is.
            return m_model.setValue(resource, value);
        }
    }

    public NmxField setValue(NmxField resource, NmxField value, boolean isLiteral)
    {
        synchronized (m_mutex) {
            return m_model.setValue(resource, value, isLiteral);
        }
    }    
}

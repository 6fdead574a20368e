/*
 * Adds no index of its own: it uses the base class's storage and answers predicate-object queries
 * by scanning every triple. Subject-predicate-object queries scan only the triples that the base
 * class returns for the subject. Both return a new HashSet.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.jcip.annotations.NotThreadSafe;

@NotThreadSafe
class IteratedTriplesBundle extends AbstractTriplesBundle
{
    public IteratedTriplesBundle()
    {
        super();
    }

    public IteratedTriplesBundle(int initialCapacity)
    {
        super(initialCapacity);
    }

    public IteratedTriplesBundle(Collection<Triple> triples)
    {
        super(triples);
    }

    private IteratedTriplesBundle(IteratedTriplesBundle modelToCopy)
    {
        super(modelToCopy);
    }

    public RdfModel copy()
    {
        return new IteratedTriplesBundle(this);
    }

    @Override
    public Collection<Triple> getCollectionWithPredicateObject(
            NmxField predicate, NmxField object)
    {
        // A full pass over the bundle, so the cost grows with the number of stored triples.
        Set<Triple> result = new HashSet<Triple>();
        for (Triple triple : this)
        {
            if (triple.getPredicateField().equals(predicate)
                    && triple.getObjectField().equals(object))
            {
                result.add(triple);
            }
        }
        return result;
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicateObject(
            NmxField subject, NmxField predicate, NmxField object)
    {
        Set<Triple> result = new HashSet<Triple>();
        // The base class narrows the triples to those of the subject; a null or empty answer gives
        // an empty set.
        Collection<Triple> triples = getTriples(subject);
        if (triples == null || triples.isEmpty())
        {
            return result;
        }
        else
        {
            for (Triple triple : triples)
            {
                if (triple.getPredicateField().equals(predicate)
                        && triple.getObjectField().equals(object))
                {
                    result.add(triple);
                }
            }
        }
        return result;
    }

    @Override
    public String toString()
    {
        // Appends the count, for example the base text followed by " 42 triples".
        return super.toString() + ' ' + size() + " triples";
    }
}

/*
 * Holds triples in one LinkedHashSet, which keeps insertion order and ignores a triple already
 * present, and answers every query with a linear scan through a TripleMatcher. A set of subjects
 * is built on demand by getSubjects and kept current as triples are added; removals drop it, so
 * the next call rebuilds it from the triples. Additions and removals are reported through
 * notifyTripleAdded and notifyTripleRemoved only when the set actually changed. Filtered results
 * come back either as detached ArrayLists or as new LightWeightTriplesBundle instances.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

import net.jcip.annotations.NotThreadSafe;

@NotThreadSafe
public class LightWeightTriplesBundle extends AbstractObservableTriplesBundle
{
    private final LinkedHashSet<Triple> m_triples;
    /**
     * Null means the subjects are not being recorded; any other value is kept current by addTriple
     * until a removal sets it back to null.
     */
    private volatile HashSet<NmxField> m_subjects;

    /**
     * This method will get all the m_subjects once you call the {@link #getSubjects()}
     * method for the benefit of having faster responses on subsequent calls of
     * the same method.
     */
    public static LightWeightTriplesBundle createWithSubjectRecording()
    {
        LightWeightTriplesBundle lightWeightTriplesBundle = new LightWeightTriplesBundle();
        lightWeightTriplesBundle.getSubjects(); // Force the class to record the subjects
        return lightWeightTriplesBundle;
    }

    public LightWeightTriplesBundle()
    {
        m_triples = new LinkedHashSet<Triple>();
    }

    public LightWeightTriplesBundle(int initialCapacity)
    {
        m_triples = new LinkedHashSet<Triple>(initialCapacity);
    }

    public LightWeightTriplesBundle(Collection<Triple> triples)
    {
        this(triples.size());
        // The triples go straight into the set, not through addTriple, so no add events are sent
        // for them and no subject set is built.
        m_triples.addAll(triples);
    }

    private LightWeightTriplesBundle(LightWeightTriplesBundle modelToCopy)
    {
        // Both sets are cloned shallowly: the copy shares the Triple objects but can change its
        // own sets without touching the original.
        m_triples = (LinkedHashSet<Triple>) modelToCopy.m_triples.clone();
        m_subjects = (HashSet<NmxField>) (modelToCopy.m_subjects == null ? null
                : modelToCopy.m_subjects.clone());
    }

    @Override
    public Collection<NmxField> getSubjects()
    {
        // The set is filled in a local variable and assigned only when complete, so m_subjects is
        // never seen half-built. The caller receives the cached set itself, not a copy.
        if (m_subjects == null)
        {
            HashSet<NmxField> subjects = new HashSet<NmxField>();
            for (Triple element : m_triples)
            {
                subjects.add(element.getSubjectField());
            }
            m_subjects = subjects;
        }

        return m_subjects;
    }

    @Override
    public boolean containsSubject(NmxField subject)
    {
        return getSubjects().contains(subject);
    }

    @Override
    public boolean addTriple(Triple triple)
    {
        // The subject is recorded even when the triple was already present; the set ignores the
        // repeat. Only a real insertion is announced.
        boolean added = m_triples.add(triple);
        if (m_subjects != null)
        {
            m_subjects.add(triple.getSubjectField());
        }
        if (added)
            notifyTripleAdded(triple);
        return added;
    }

    @Override
    public Collection<Triple> removeSubject(NmxField subject)
    {
        Collection<Triple> removed = new ArrayList<Triple>();
        // The cached subjects are dropped before the scan, because removing the triples leaves
        // this subject out of the bundle.
        m_subjects = null;
        for (Iterator<Triple> it = m_triples.iterator(); it.hasNext();)
        {
            Triple triple = it.next();
            if (triple.getSubjectField().equals(subject))
            {
                removed.add(triple);
                it.remove();
                // The iterator's own remove is used, so the set is not changed under the loop;
                // each removed triple is reported once.
                notifyTripleRemoved(triple);
            }
        }
        return removed;
    }

    @Override
    public boolean removeTriple(Triple triple)
    {
        m_subjects = null;
        boolean changed = m_triples.remove(triple);
        if (changed)
        {
            notifyTripleRemoved(triple);
        }
        return changed;
    }

    /**
     * Replaces every triple with the new triple's subject and predicate by the new triple, in the
     * position of the first match. For example, with (s,p,a), (s,q,b) and (s,p,c) stored, updating
     * with (s,p,d) builds the list (s,p,d), (s,q,b), (s,p,d), and the set keeps (s,p,d) and
     * (s,q,b). (s,p,a) and (s,p,c) are reported removed, and (s,p,d) is reported added. The result
     * is true whenever some triple matched, even if the only match already equalled the new
     * triple.
     */
    public boolean updateTriple(Triple newTriple)
    {
        if (newTriple == null)
            return false;
        boolean isChanged = false;
        NmxField subject = newTriple.getSubjectField();
        NmxField predicate = newTriple.getPredicateField();
        Collection<Triple> newTriples = new ArrayList<Triple>(m_triples.size());
        Collection<Triple> replaced = new ArrayList<Triple>();
        for (Triple triple : m_triples)
        {
            if (triple.getSubjectField().equals(subject)
                    && triple.getPredicateField().equals(predicate))
            {
                newTriples.add(newTriple);
                isChanged = true;
                if (!triple.equals(newTriple))
                    replaced.add(triple);
            }
            else
            {
                newTriples.add(triple);
            }
        }
        if (isChanged)
        {
            // This has to be worked out before the set is cleared, because afterwards the set no
            // longer tells whether the new triple was present.
            boolean added = !m_triples.contains(newTriple);
            m_triples.clear();
            m_triples.addAll(newTriples);
            reset();
            // Observers see the replaced triples removed, then the new one added, as removeTriple
            // and addTriple would tell them.
            for (Triple triple : replaced)
                notifyTripleRemoved(triple);
            if (added)
                notifyTripleAdded(newTriple);
        }
        return isChanged;
    }

    @Override
    public Collection<Triple> getCollectionWithObject(final NmxField object)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getObjectField().equals(object);
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithPredicate(
            final NmxField predicate)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithoutPredicate(
            final NmxField predicate)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return !triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithPredicateObject(
            final NmxField predicate, final NmxField object)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getObjectField().equals(object)
                        && triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithSubject(final NmxField subject)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getSubjectField().equals(subject);
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicate(
            final NmxField subject, final NmxField predicate)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getSubjectField().equals(subject)
                        && triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicateObject(
            final NmxField subject, final NmxField predicate,
            final NmxField object)
    {
        return buildCollection(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getObjectField().equals(object)
                        && triple.getSubjectField().equals(subject)
                        && triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public Triple getSingleTriple(NmxField subject, NmxField predicate)
    {
        // A null subject or predicate gives null. A second match is reported and also gives null,
        // so null means either no match or more than one.
        if ((subject == null) || (predicate == null)) return null;
        Triple result = null;
        for (Triple triple : m_triples)
        {
            if (triple.getSubjectField().equals(subject)
                    && triple.getPredicateField().equals(predicate))
            {
                if (result == null)
                {
                    result = triple;
                }
                else
                {
                    reportDuplicateTripleForQuery(subject, predicate, result,
                            triple);
                    return null;
                }
            }
        }
        return result;
    }

    @Override
    public Collection<Triple> getTriples()
    {
        // A new list in insertion order, so changes by the caller do not reach the bundle.
        return new ArrayList<Triple>(m_triples);
    }

    @Override
    public RdfModel getWithObject(final NmxField object)
    {
        return buildRdfModel(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getObjectField().equals(object);
            }
        });
    }

    @Override
    public RdfModel getWithPredicate(final NmxField predicate)
    {
        return buildRdfModel(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public RdfModel getWithPredicateObject(final NmxField predicate,
            final NmxField object)
    {
        return buildRdfModel(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getObjectField().equals(object)
                        && triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public RdfModel getWithSubject(final NmxField subject)
    {
        return buildRdfModel(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getSubjectField().equals(subject);
            }
        });
    }

    @Override
    public RdfModel getWithSubjectPredicate(final NmxField subject,
            final NmxField predicate)
    {
        return buildRdfModel(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getSubjectField().equals(subject)
                        && triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public RdfModel getWithSubjectPredicateObject(final NmxField subject,
            final NmxField predicate, final NmxField object)
    {
        return buildRdfModel(new TripleMatcher()
        {
            @Override
            public boolean matches(Triple triple)
            {
                return triple.getObjectField().equals(object)
                        && triple.getSubjectField().equals(subject)
                        && triple.getPredicateField().equals(predicate);
            }
        });
    }

    @Override
    public boolean isEmpty()
    {
        return m_triples.isEmpty();
    }

    public Iterator<Triple> iterator()
    {
        return notifyingIterator(m_triples.iterator());
    }

    /**
     * Every removal comes through here, the iterator's too, so the subject set is dropped here.
     */
    @Override
    protected void notifyTripleRemoved(Triple triple)
    {
        m_subjects = null;
        super.notifyTripleRemoved(triple);
    }

    @Override
    public int size()
    {
        return m_triples.size();
    }

    @Override
    public RdfModel copy()
    {
        return new LightWeightTriplesBundle(this);
    }

    /**
     * Collects the matching triples into a new ArrayList, in insertion order.
     */
    private Collection<Triple> buildCollection(TripleMatcher matcher)
    {
        Collection<Triple> result = new ArrayList<Triple>();
        for (Triple triple : m_triples)
        {
            if (matcher.matches(triple))
            {
                result.add(triple);
            }
        }
        return result;
    }

    private RdfModel buildRdfModel(TripleMatcher matcher)
    {
        // The matches go into a separate bundle through its addTriple. The new bundle shares the
        // Triple objects but not the set, so later changes to either bundle do not affect the
        // other.
        RdfModel result = new LightWeightTriplesBundle(10);
        for (Triple triple : m_triples)
        {
            if (matcher.matches(triple))
            {
                result.addTriple(triple);
            }
        }
        return result;
    }

    /**
     * One test per query shape; each anonymous matcher captures the query's final arguments and
     * compares fields with equals.
     */
    interface TripleMatcher
    {
        public boolean matches(Triple triple);
    }

}

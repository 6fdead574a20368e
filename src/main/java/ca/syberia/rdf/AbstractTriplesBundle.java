/*
 * Keeps triples grouped by subject in a LinkedHashMap of sets and answers queries by subject,
 * predicate or object over that map. Adds and removes change the map through mapTriple and
 * unmapTriple, then call the notify hooks. Those hooks are overridden here to keep a running count
 * before passing the triple on to observers. A subject whose set empties is dropped, so map
 * emptiness, iteration and the count agree. Subject queries read the map directly, while predicate
 * and object queries scan every triple through TriplesIterator.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.PredefinedTokens;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.jcip.annotations.NotThreadSafe;

/**
 * An abstract implementation of a {@link Collection} of {@link Triple}s.  {@link Triple}s are grouped by subject, in the order in which they were added.
 */
@NotThreadSafe
public abstract class AbstractTriplesBundle extends AbstractObservableTriplesBundle {

	/**
	 * Subjects are linked with a set of {@link Triple}s with that subject.
	 */
	private final Map<NmxField, HashSet<Triple>> m_triples;
	/**
	 * Count of triples, kept by the notifyTripleAdded and notifyTripleRemoved overrides rather
	 * than summed from the sets, so size() is constant time. Any path that changes the sets must
	 * go through those hooks.
	 */
	private volatile int m_size = 0;

	public AbstractTriplesBundle() {
		this.m_triples = new LinkedHashMap<NmxField, HashSet<Triple>>();
	}

	public AbstractTriplesBundle(int initialCapacity) {
		this.m_triples = new LinkedHashMap<NmxField, HashSet<Triple>>(initialCapacity);
	}

	public AbstractTriplesBundle(Collection<Triple> triples) {
		this.m_triples = new LinkedHashMap<NmxField, HashSet<Triple>>(triples.size());
		addTriples(triples);
	}

	/**
	 * A shallow copy of the given model.
	 * 
	 * @param modelToCopy
	 */
	AbstractTriplesBundle(AbstractTriplesBundle modelToCopy) {
		// The count is copied rather than recomputed. cloneMapOfSets gives the copy its own sets,
		// so later adds and removes on either bundle leave the other's grouping alone.
		this.m_size = modelToCopy.size();
		Map<NmxField, HashSet<Triple>> map = new LinkedHashMap<NmxField, HashSet<Triple>>(modelToCopy.m_triples.size());
		cloneMapOfSets(modelToCopy.m_triples, map);
		this.m_triples = map;
	}

	// Utility method
	private static Map<NmxField, HashSet<Triple>> cloneMapOfSets(Map<NmxField, HashSet<Triple>> src, Map<NmxField, HashSet<Triple>> dest) {
		for (Map.Entry<NmxField, HashSet<Triple>> entry : src.entrySet()) {
			// The sets are cloned, the triples themselves are shared
			dest.put(entry.getKey(), (HashSet<Triple>) entry.getValue().clone());
		}
		return dest;
	}

	/** {@inheritDoc} */
	@Override
	public final Collection<Triple> getTriples() {
		Collection<Triple> result = new ArrayList<Triple>(size());
		for (Set<Triple> set : m_triples.values()) {
			result.addAll(set);
		}
		return result;
	}

	@Override
	public final Collection<Triple> getCollectionWithSubject(NmxField subject) {
		Collection<Triple> triples = getTriples(subject);
		if (triples != null) {
			// A copy is returned, so callers may change the bundle while iterating over it;
			// getSingleTriple and getCollectionWithSubjectPredicate iterate over this snapshot.
			return new ArrayList<Triple>(triples);
		} else {
			return Collections.emptyList();
		}
	}
	
	@Override
	public final Collection<Triple> getCollectionWithPredicate(NmxField predicate) {
		if (predicate == null) return Collections.emptyList();
		Set<Triple> result = new HashSet<Triple>();
		// RDF_VALUE is matched by isValueTriple rather than by predicate equality, so this query
		// returns whatever triples that test accepts.
		if (predicate.equals(PredefinedTokens.RDF_VALUE)) {
			for (Triple triple : this) {
				if (triple.isValueTriple()) {
					result.add(triple);
				}
			}
		} else {
			for (Triple triple : this) {
				if (triple.getPredicateField().equals(predicate)) {
					result.add(triple);
				}
			}
		}
		return result;
	}

	@Override
	public final Collection<Triple> getCollectionWithoutPredicate(NmxField predicate) {
		if (predicate == null) return Collections.emptyList();
		Set<Triple> result = new HashSet<Triple>();
		for (Triple triple : this) {
			if (!triple.getPredicateField().equals(predicate)) {
				result.add(triple);
			}
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public Collection<Triple> getCollectionWithObject(NmxField object) {
		if (object == null) return Collections.emptyList();
		Set<Triple> result = new HashSet<Triple>();
		for (Triple triple : this) {
			if (triple.getObjectField().equals(object)) {
				result.add(triple);
			}
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public Triple getSingleTriple(NmxField subject, NmxField predicate) {
		if (subject == null || predicate == null) return null;
		Triple result = null;
		for (Triple triple : getCollectionWithSubject(subject)) {
			if (triple.getPredicateField().equals(predicate)) {
				if (result == null) {
					result = triple;
				} else {
					// A second match means the pair is not single-valued: it is reported, and null
					// is returned just as for no match. For example, (s, p, x) and (s, p, y) give
					// null.
					reportDuplicateTripleForQuery(subject, predicate, result, triple);
					return null;
				}
			}
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	protected Triple[] getArrayWithSubjectPredicate(NmxField subject, NmxField predicate) {
		Collection<Triple> result = getCollectionWithSubjectPredicate(subject, predicate);
		return result.toArray(new Triple[result.size()]);
	}

	/** {@inheritDoc} */
	@Override
	public Collection<Triple> getCollectionWithSubjectPredicate(NmxField subject, NmxField predicate) {
		Set<Triple> result = new HashSet<Triple>();
		for (Triple triple : getCollectionWithSubject(subject)) {
			if (triple.getPredicateField().equals(predicate)) {
				result.add(triple);
			}
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean addTriple(Triple triple) {
		// The triple is mapped before observers hear of it, so they see the bundle already holding
		// it. A triple already in its subject's set leaves the set, the count and the observers
		// unchanged.
		if (mapTriple(triple)) {
			notifyTripleAdded(triple);
			return true; 
		} else {
			return false;
		}
	}

	private boolean mapTriple(Triple triple) {
		// Group the triple under its subject, keeping insertion order
		NmxField subject = triple.getSubjectField();
		HashSet<Triple> list = m_triples.get(subject);
		if (list == null) {
			// A LinkedHashSet keeps each subject's triples in the order they were added, and the
			// LinkedHashMap keeps subjects in the order of their first triple.
			list = new LinkedHashSet<Triple>();
			m_triples.put(subject, list);
		}
		return list.add(triple);
	}

	private boolean unmapTriple(Triple triple) {
		NmxField subject = triple.getSubjectField();
		Collection<Triple> list = getTriples(subject);
		if (list == null) return false;
		boolean removed = list.remove(triple);
		// An emptied subject is dropped from the map, so every set stays non-empty; isEmpty and
		// the one-step advance in TriplesIterator.hasNext depend on this.
		if (removed && list.size() == 0) {
			m_triples.remove(subject);
		}
		return removed;
	}
	
	@Override
	protected void notifyTripleAdded(Triple triple) {
		m_size++;
		super.notifyTripleAdded(triple);
	}
	
	/** {@inheritDoc} */
	@Override
	public final boolean removeTriple(Triple triple) {
		if (unmapTriple(triple)) {
			notifyTripleRemoved(triple);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void notifyTripleRemoved(Triple triple) {
		// Decrementing here covers both removeTriple and TriplesIterator.remove, since each calls
		// this hook after taking the triple out of its set.
		m_size--;
		super.notifyTripleRemoved(triple);
	}

	@Override
	/** {@inheritDoc} */
	public int size() {
		return m_size;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isEmpty() {
		return m_triples.isEmpty();
	}

	@Override
	public final Iterator<Triple> iterator() {
		return new TriplesIterator();
	}

	@Override
	/** {@inheritDoc} */
	public boolean updateTriple(Triple triple) {
		// Replacement happens only when exactly one triple has this subject and predicate and its
		// object differs. With none, with several, or with an equal object, nothing changes and
		// false is returned, so this never adds a first value.
		Triple old = getSingleTriple(triple.getSubjectField(), triple.getPredicateField());
		if (old != null && !old.getObjectField().equals(triple.getObjectField())) {
			removeTriple(old);
			addTriple(triple);
			return true;
		} else {
			return false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public final Collection<NmxField> getSubjects() {
		return Collections.unmodifiableSet(m_triples.keySet());		
	}
	
	@Override
	public boolean containsSubject(NmxField subject) {
		return m_triples.keySet().contains(subject);
	}

	/**
	 * Live, modifiable key set: removing a subject through it drops that subject's triples without
	 * changing the count or telling observers.
	 */
	protected final Collection<NmxField> getModifiableSubjects() {
		return m_triples.keySet();
	}

	protected final Collection<Triple> getTriples(NmxField subject) {
		return m_triples.get(subject);
	}

	class TriplesIterator implements Iterator<Triple> {

		private final Iterator<NmxField> m_subjects = getModifiableSubjects().iterator();

		private NmxField m_currentSubject;
		private Iterator<Triple> m_currentTriples;
		private Triple m_current;

		@Override
		public boolean hasNext() {
			// Advancing by one subject is enough because no subject's set is ever left empty.
			if (!hasCurrentNext()) {
				// Use the next subject
				if (m_subjects.hasNext()) {
					m_currentSubject = m_subjects.next();
					m_currentTriples = getTriples(m_currentSubject).iterator();
				}
			}
			return hasCurrentNext();
		}

		private boolean hasCurrentNext() {
			return (m_currentTriples != null && m_currentTriples.hasNext());
		}

		@Override
		public Triple next() {
			if (!hasNext()) {
				m_currentSubject = null;
				throw new NoSuchElementException();
			}
			m_current = m_currentTriples.next();
			return m_current;
		}

		@Override
		public void remove() {
			if (m_currentTriples == null) {
				throw new IllegalStateException("No previous triple ever selected");
			}
			// The triple is removed through the set iterator and an emptied subject through the
			// key iterator, so neither collection is changed behind a live iterator.
			m_currentTriples.remove();
			notifyTripleRemoved(m_current);
			Collection<Triple> triples = getTriples(m_currentSubject);
			if (triples == null || triples.isEmpty()) {
				m_subjects.remove();
			}
		}

	}
}

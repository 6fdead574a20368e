package ca.syberia.rdf;

import ca.syberia.util.collections.CopyOnAddList;

import java.util.Iterator;
import java.util.List;

import net.jcip.annotations.GuardedBy;

public abstract class AbstractObservableTriplesBundle extends TriplesBundle {
	
	/**
	 * The list itself is the lock for the single-observer fast path; iteration relies on the
	 * copy-on-add list rather than this lock.
	 */
	@GuardedBy("itself")
	private final List<TriplesObserver> m_observers = new CopyOnAddList<TriplesObserver>();  

	/** {@inheritDoc} */
	@Override
	public final void addTriplesObserver(TriplesObserver observer) {
		m_observers.add(observer);		
	}

	/** {@inheritDoc} */
	@Override
	public final void removeTriplesObserver(TriplesObserver observer) {
		m_observers.remove(observer);		
	}
	
	protected void notifyTripleAdded(Triple triple) {
		// Returns at once with no observers, so add/remove cost nothing extra when nobody is
		// listening.
		if (m_observers.isEmpty()) return;
		TriplesObserver singleObserver = null;
		
		// Fast path for a single observer; the size is re-checked under the lock
		if (m_observers.size() == 1) {
			synchronized(m_observers) {
				if (m_observers.size() == 1) singleObserver = m_observers.get(0);
			}
		}
		// Null means zero or several observers remain, or the size changed before the lock was
		// taken; the loop handles every case.
		if (singleObserver == null) {
			for (TriplesObserver observer : m_observers) {
				observer.tripleAdded(triple);
			}
		} else {
			singleObserver.tripleAdded(triple);
		}
	}

	/**
	 * Wraps an iterator over this bundle's triples so that a triple removed through it is told to
	 * the observers, as removeTriple does.
	 */
	protected Iterator<Triple> notifyingIterator(final Iterator<Triple> iterator) {
		return new Iterator<Triple>() {
			private Triple m_current;

			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public Triple next() {
				m_current = iterator.next();
				return m_current;
			}

			@Override
			public void remove() {
				iterator.remove();
				notifyTripleRemoved(m_current);
			}
		};
	}

	protected void notifyTripleRemoved(Triple triple) {
		if (m_observers.isEmpty()) return;
		TriplesObserver singleObserver = null;
		
		// Fast path for a single observer; the size is re-checked under the lock
		if (m_observers.size() == 1) {
			synchronized(m_observers) {
				if (m_observers.size() == 1) singleObserver = m_observers.get(0);
			}
		}
		// Same rule as for additions: null falls back to iterating whatever observers are present
		// now.
		if (singleObserver == null) {
			for (TriplesObserver observer : m_observers) {
				observer.tripleRemoved(triple);
			}
		} else {
			singleObserver.tripleRemoved(triple);
		}
	}

}

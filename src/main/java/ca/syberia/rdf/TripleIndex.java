/*
 * Keeps triples in a chained hash table whose bucket key is chosen by a pluggable TripleIndexer,
 * so one class can index by subject, by subject and predicate, or by predicate and object. Inserts
 * and removals hash the whole triple through calcIndex, while lookups hash only the fields passed
 * in; both reach the same bucket because each indexer hashes the same fields either way. The table
 * doubles when the size passes three quarters of the bucket count, rehashing every entry through
 * deepCopy. write and load save and restore the bucket layout, with triples encoded through an
 * external index rather than inline.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.util.collections.ArrayBuilder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.jcip.annotations.NotThreadSafe;

/**
 * Maintains an in-memory index of Triples. Users can search for a triple using the TripleIndexer,
 * which determines the key used for indexing.
 */
@NotThreadSafe
class TripleIndex extends AbstractCollection<Triple> {
	static final Triple[] EMPTY_TRIPLE_ARRAY = new Triple[0];
	/**
	 * Matches subject and predicate by reference identity, not equals, and hashes them with
	 * combineHash, ignoring the object.
	 */
	static final TripleIndexer INDEX_SUBJECT_PREDICATE = new TripleIndexer() {
		public boolean equals(Triple triple, NmxField subject, NmxField pred, NmxField obj) {
			return triple.getSubjectField() == subject && triple.getPredicateField() == pred;
		}
		public boolean equals(Triple triple1, Triple triple2) {
			return triple1.getSubjectField() == triple2.getSubjectField() && triple1.getPredicateField() == triple2.getPredicateField();
		}
		public int hash(Triple triple) {
			return hash(triple.getSubjectField(), triple.getPredicateField(), null);
		}
		public int hash(NmxField subject, NmxField predicate, NmxField object) {
			return combineHash(subject.hashCode(), predicate.hashCode());
		}
		public String toString(Triple triple) {
			return triple.getSubject()+" "+triple.getPredicate();
		}
	};
	/**
	 * Matches the object with equals but the predicate by reference identity; the subject plays no
	 * part in hash or match.
	 */
	static final TripleIndexer INDEX_PREDICATE_OBJECT = new TripleIndexer() {
		public boolean equals(Triple triple, NmxField subject, NmxField pred, NmxField obj) {
			return triple.getObjectField().equals(obj) && triple.getPredicateField() == pred;
		}
		public boolean equals(Triple triple1, Triple triple2) {
			return triple1.getObjectField().equals(triple2.getObjectField()) && triple1.getPredicateField() == triple2.getPredicateField();
		}
		public int hash(Triple triple) {
			return hash(null, triple.getPredicateField(), triple.getObjectField());
		}
		public int hash(NmxField subject, NmxField predicate, NmxField object) {
			return combineHash(object.hashCode(), predicate.hashCode());
		}
		public String toString(Triple triple) {
			return triple.getPredicate()+" "+triple.getObject();
		}
	};
	/**
	 * Keys on the subject alone, compared by reference identity; its hash is the subject's
	 * hashCode.
	 */
	static final TripleIndexer INDEX_SUBJECT = new TripleIndexer() {
		public boolean equals(Triple triple, NmxField subject, NmxField pred, NmxField obj) {
			return triple.getSubjectField() == subject;
		}
		public boolean equals(Triple triple1, Triple triple2) {
			return triple1.getSubjectField() == triple2.getSubjectField();
		}
		public int hash(Triple triple) {
			return hash(triple.getSubjectField(), null, null);
		}
		public int hash(NmxField subject, NmxField predicate, NmxField object) {
			return subject.hashCode();
		}
		public String toString(Triple triple) {
			return triple.getSubject();
		}
	};

	private final TripleIndexer m_indexer;
	/**
	 * Bucket count is always a power of two, which indexFor relies on; m_bucketSizes runs parallel
	 * to it, holding each chain's length.
	 */
	volatile Entry[] m_buckets;
	volatile int[] m_bucketSizes;
	volatile int m_size = 0;
	private volatile int m_threshold;

	/**
	 * Rounds the requested capacity up to a power of two: 10 gives 16 buckets and a threshold of
	 * 12, while 0 or 1 gives 1 bucket and a threshold of 0.
	 */
	public TripleIndex(TripleIndexer aIndexer, int aInitialCapacity) {
		m_indexer = aIndexer;
		int capacity = 1;
		while (capacity < aInitialCapacity) {
			capacity <<= 1;
		}
		m_buckets = new Entry[capacity];
		m_bucketSizes = new int[capacity];
		m_threshold = 3*capacity/4;
	}
	/**
	 * Copies sizes, then rebuilds fresh chain nodes through deepCopy, so unlinking entries in one
	 * index leaves the other's chains intact; the Triple objects themselves are shared.
	 */
	public TripleIndex(TripleIndex aToCopy) {
		m_indexer = aToCopy.m_indexer;
		m_size = aToCopy.m_size;
		m_threshold = aToCopy.m_threshold;
		m_buckets = new Entry[aToCopy.m_buckets.length];
		m_bucketSizes = new int[aToCopy.m_buckets.length];
		deepCopy(aToCopy.m_buckets);
	}
	/**
	 * Used only by load, which fills the empty buckets afterwards; size and threshold are taken as
	 * stored rather than recomputed.
	 */
	private TripleIndex(TripleIndexer aIndexer, int aBucketsLength, int aThreshold, int aSize) {
		m_indexer = aIndexer;
		m_buckets = new Entry[aBucketsLength];
		m_bucketSizes = new int[aBucketsLength];
		m_threshold = aThreshold;
		m_size = aSize;
	}
	
	/**
	 * Layout is bucket count, threshold and size, then for each non-empty bucket its position, a 0
	 * byte before each entry, a closing 0xFF, and a final -1 after the last bucket.
	 */
	void write(DataOutput out, SubjectIndexTriplesBundle.TripleMetaIndex triplesIndex) throws IOException {
		out.writeInt(m_buckets.length);
		out.writeInt(m_threshold);
		out.writeInt(m_size);
		for (int i=0; i<m_buckets.length; i++) {
			Entry firstEntry = m_buckets[i];
			if (firstEntry != null) {
				out.writeInt(i);
				Entry entry = firstEntry;
				while (entry != null) {
					out.writeByte(0);
					entry.write(out, triplesIndex);
					entry = entry.m_next;
				}
				out.writeByte(0xFF);
			}
		}
		out.writeInt(-1);
	}
	/**
	 * Reverses write: entries are rebuilt in stored order and linked tail to tail, and each
	 * bucket's length is recounted from the entries read.
	 */
	static TripleIndex load(TripleIndexer indexer, DataInput in, Triple[] triplesIndex) throws IOException {
		int bucketsLength = in.readInt();
		int threshold = in.readInt();
		int size = in.readInt();
		TripleIndex index = new TripleIndex(indexer, bucketsLength, threshold, size);
		int i = in.readInt();
		while (i != -1) {
			byte b = in.readByte();
			Entry firstEntry = null;
			int bucketSize = 0;
			if (b == 0) {
				bucketSize++;
				// Each entry is read as an int position into triplesIndex, so that array must hold
				// the triples in the order used when writing.
				firstEntry = new Entry(in, triplesIndex);
				Entry entry = firstEntry;
				b = in.readByte();
				while (b == 0) {
					Entry nextEntry = new Entry(in, triplesIndex);
					bucketSize++;
					entry.m_next = nextEntry;
					entry = nextEntry;
					b = in.readByte();
				}
			}
			// The end-of-bucket marker 0xFF is read back as the signed byte -1
			if (b != -1) {
				throw new IOException("Unexpected byte found: 0x"+Integer.toHexString(b));
			} else {
				index.m_buckets[i] = firstEntry;
				index.m_bucketSizes[i] = bucketSize;
			}
			i = in.readInt();
		}
		return index;
	}

	public final  boolean put(Triple triple) {
		return put(triple, true);
	}

	/**
	 * The duplicate check uses Triple.equals, not the indexer's match, so two triples sharing the
	 * indexed fields can both be stored; passing false skips the scan when the caller knows the
	 * triple is new.
	 */
	public final  boolean put(Triple triple, boolean verifyNotDuplicate) {
		int index = calcIndex(triple);
		Entry firstEntry = m_buckets[index];
		Entry entry = firstEntry;
		if (verifyNotDuplicate) {
			// Verify that we are not adding a duplicate
			while (entry != null) {
				if (entry.m_triple.equals(triple)) {
					return false;
				}
				entry = entry.m_next;
			}
		}
		// New entries go on the head of the chain, so a bucket holds its newest triple first.
		m_buckets[index] = new Entry(triple, firstEntry);
		m_bucketSizes[index]++;
		// The size before the increment is compared: with 16 buckets and a threshold of 12, the
		// 14th insert triggers a resize to 32 buckets.
		if (m_size++ > m_threshold) {
			resize();
		}
		return true;
	}

	/**
	 * Hashes only the given fields, so a hit means some stored triple agrees on the indexed
	 * fields, not that the full triple is present.
	 */
	public final boolean contains(NmxField subject, NmxField predicate, NmxField object) {
		int hash = m_indexer.hash(subject, predicate, object);
		int index = indexFor(hash, m_buckets.length);
		Entry entry = m_buckets[index];
		while (entry != null) {
			if (m_indexer.equals(entry.m_triple, subject, predicate, object)) {
				return true;
			}
			entry = entry.m_next;
		}
		return false;
	}

	public final Collection<Triple> get(NmxField subject, NmxField predicate, NmxField object) {
		int hash = m_indexer.hash(subject, predicate, object);
		int index = indexFor(hash, m_buckets.length);
		Entry entry = m_buckets[index];
		// The bucket's length is only an upper bound on the matches, since other keys can share a
		// bucket.
		List<Triple> list = new ArrayList<Triple>(m_bucketSizes[index]);
		while (entry != null) {
			if (m_indexer.equals(entry.m_triple, subject, predicate, object)) {
				list.add(entry.m_triple);
			}
			entry = entry.m_next;
		}
		return list;
	}

	public final Triple[] getArray(NmxField subject, NmxField predicate, NmxField object) {
		try {
			int hash = m_indexer.hash(subject, predicate, object);
			int index = indexFor(hash, m_buckets.length);
			Entry entry = m_buckets[index];
			// An empty bucket returns the shared empty array without allocating; callers must not
			// assume the returned array is theirs alone.
			if (m_bucketSizes[index] == 0) {
				return EMPTY_TRIPLE_ARRAY;
			}
			ArrayBuilder<Triple> builder = new ArrayBuilder<Triple>(Triple.class, m_bucketSizes[index]);
			boolean found = false;
			while (entry != null) {
				if (m_indexer.equals(entry.m_triple, subject, predicate, object)) {
					found = true;
					builder.add(entry.m_triple);
				}
				entry = entry.m_next;
			}
			if (found) {
				return builder.getArrayAsIs();
			} else {
				return EMPTY_TRIPLE_ARRAY;
			}
		} catch (RuntimeException x) {
			throw new RdfRuntimeException("Could not get array for "+Triple.toString(subject, predicate, object, true), x);
		}
	}


	/**
	 * Unlinks the first entry equal to the argument and returns the stored instance, or null when
	 * none matches.
	 */
	public final Triple removeTriple(Triple aToRemove) {
		int index = calcIndex(aToRemove);

		Entry entry = m_buckets[index];
		Entry previous = null;
		while (entry != null) {
			if (entry.m_triple.equals(aToRemove)) { // Found the triple to remove
				if (previous == null) {
					m_buckets[index] = entry.m_next;
				} else {
					previous.resetNext(entry.m_next);
				}
				m_bucketSizes[index]--;
				m_size--;
				return entry.m_triple;
			}
			previous = entry;
			entry = entry.m_next;
		}
		return null;
	}

    @Override
	public final int size() {
		return m_size;
	}

	@Override
	public final  Iterator<Triple> iterator() {
		return this.new TripleIndexIterator();
	}

	/**
	 * Doubles the bucket count and rehashes every entry into the new arrays; the threshold is set
	 * last, at three quarters of the new count.
	 */
	private void resize() {
		Entry[] oldEntries = m_buckets;
		int newCapacity = 2 * m_buckets.length;
		m_bucketSizes = new int[newCapacity];
		m_buckets = new Entry[newCapacity];
		deepCopy(oldEntries);
		m_threshold = 3*newCapacity/4;
	}

	/**
	 * Reinserts at chain heads, so entries landing in the same new bucket come out in reverse
	 * order of the walk.
	 */
	private void deepCopy(Entry[] oldEntries) {
		for (Entry bucket : oldEntries) {
			Entry oldEntry = bucket;
			while (oldEntry != null) {
				int newIndex = calcIndex(oldEntry.m_triple);
				Entry firstEntry = m_buckets[newIndex];
				m_buckets[newIndex] = new Entry(oldEntry.m_triple, firstEntry);
				m_bucketSizes[newIndex]++;
				oldEntry = oldEntry.m_next;
			}
		}
	}

	private int calcIndex(Triple aTriple) {
		int hash = m_indexer.hash(aTriple);
		return indexFor(hash, m_buckets.length);
	}
	/**
	 * The index should be h%length. This is a faster way of doing it.
	 */
	static int indexFor(int h, int length) {
		// For a power-of-two length the mask equals the remainder, e.g. 37 & 15 = 5 = 37 % 16, and
		// a negative hash still gives a valid position, since -1 & 15 = 15.
		return h & (length-1);
	}
	/**
	 * Combine two hash values into one.
	 */
	static int combineHash(int hash1, int hash2) {
		// For example, hashes 2 and 3 combine to 2*31+3 = 65; swapping the order gives 3*31+2 =
		// 95, so field order matters.
		return hash1*31+hash2;
	}
	private static class Entry {
		final Triple m_triple;
		Entry m_next;

		Entry(Triple aTriple, Entry aEntry) {
			m_triple = aTriple;
			m_next = aEntry;
		}

		/**
		 * Leaves m_next null; load links the entries after reading them.
		 */
		Entry(DataInput in, Triple[] triplesIndex) throws IOException {
			int tripleIndex = in.readInt();
			m_triple = triplesIndex[tripleIndex];
		}


		void resetNext(Entry aNextEntry) {
			m_next = aNextEntry;
		}
		
		void write(DataOutput out, SubjectIndexTriplesBundle.TripleMetaIndex triplesIndex) throws IOException {
			triplesIndex.write(out, m_triple);
		}
	}

	/**
	 * m_index and m_entry always point at the next entry to return, and m_previousIndex with
	 * m_previousEntry at the last one returned.
	 */
	class TripleIndexIterator implements Iterator<Triple> {
		int m_index = 0;
		Entry m_entry = null;

		int m_previousIndex = -1;
		Entry m_previousEntry = null;

		public TripleIndexIterator() {
			findNext();
		}

        @Override
		public boolean hasNext() {
			return m_entry != null;
		}

        /**
         * When a chain ends, the cursor moves to the next non-empty bucket, so hasNext is false
         * only after the last bucket.
         */
        @Override
		public Triple next() {
			m_previousIndex = m_index;
			m_previousEntry = m_entry;
			m_entry = m_entry.m_next;
			if (m_entry == null) {
				m_index++;
				findNext();
			}
			return m_previousEntry.m_triple;
		}

        @Override
		public void remove() {
			Entry entry = m_buckets[m_previousIndex];
			Entry previous = null;
			while (entry != null) {
				if (entry == m_previousEntry) { // Found the triple to remove
					if (previous == null) {
						m_buckets[m_previousIndex] = entry.m_next;
					} else {
						previous.resetNext(entry.m_next);
					}
					m_bucketSizes[m_previousIndex]--;
					m_size--;
					break;
				}
				previous = entry;
				entry = entry.m_next;
			}
		}

		private void findNext() {
			// Assigns m_entry while scanning, so it is left null once every remaining bucket is
			// empty.
			while (m_index < m_buckets.length && ((m_entry = m_buckets[m_index]) == null)) {
				m_index++;
			}
		}
	}

	/**
	 * Both hash methods must give the same value for a triple and for its own fields, or lookups
	 * miss entries stored by put.
	 */
	interface TripleIndexer {
		int hash(Triple aTriple);
		/**
		 * Depending on what fields are used in the indexing, you may set some of these
		 * values to be null.
		 */
		int hash(NmxField subject, NmxField predicate, NmxField object);
		boolean equals(Triple existing, NmxField subject, NmxField predicate, NmxField object);
		boolean equals(Triple existing, Triple triple);
		String toString(Triple triple);
	}


	// -----------------------------------------------------------------------------
	//
	// The Collection interface methods
	//
	// -----------------------------------------------------------------------------
	@Override
	public final boolean add(Triple triple) {
		return put(triple);
	}
	
	/**
	 * Clear all contents.
	 */
	@Override
	public final void clear() {
		// Capacity and threshold are kept, so a cleared index does not shrink back.
		m_size = 0;
		m_buckets = new Entry[m_buckets.length];
		m_bucketSizes = new int[m_buckets.length];
	}

	/**
	 * Assumes that the object is a Triple!
	 */
	@Override
	public final  boolean contains(Object object) {
		// Matches through the indexer's fields only, so any triple with the same indexed fields
		// counts as contained.
		Triple triple = (Triple)object;
		NmxField subject = triple.getSubjectField();
		NmxField predicate = triple.getPredicateField();
		NmxField object2 = triple.getObjectField();
		int hash = m_indexer.hash(subject, predicate, object2);
		int index = indexFor(hash, m_buckets.length);
		Entry entry = m_buckets[index];
		while (entry != null) {
			if (m_indexer.equals(entry.m_triple, subject, predicate, object2)) {
				return true;
			}
			entry = entry.m_next;
		}
		return false;
	}

    /**
     * Assumes that the object is a Triple!
     */
    @Override
    public boolean remove(Object object) {
        // Unlike contains, removal needs a triple equal under Triple.equals.
        Triple triple = (Triple)object;
        return this.removeTriple(triple)!=null;
    }

    /**
     * Walks every chain to count empty and non-empty buckets and to find the longest chain; that
     * chain's last triple is described through the indexer's toString.
     */
    public void analyze(StringBuilder aBuf) {
    	aBuf.append("Size: "+m_size);
    	aBuf.append("\n");
    	aBuf.append("Threshold: "+m_threshold);
    	aBuf.append("\n");
    	int bucketsFull = 0;
    	int bucketsEmpty = 0;
    	int maxEntriesPerBucket = 0;
    	String mostEntries = null;
       	for (Entry entry : m_buckets) {
       		if (entry == null) {
       			bucketsEmpty++;
       		} else {
       			bucketsFull++;
       			int entriesPerBucket = 0;
       			Triple triple = null;
       			while (entry != null) {
       				entriesPerBucket++;
       				triple = entry.m_triple;
       				entry = entry.m_next;
       			}
       			if (entriesPerBucket > maxEntriesPerBucket) {
       				maxEntriesPerBucket = entriesPerBucket;
       				mostEntries = m_indexer.toString(triple);
       			}
       		}
    	}
    	aBuf.append("Buckets Full: ");
    	aBuf.append(bucketsFull);
    	aBuf.append("\n");
    	aBuf.append("Buckets Empty: ");
    	aBuf.append(bucketsEmpty);
    	aBuf.append("\n");
    	// The average is over non-empty buckets only: 12 triples in 4 non-empty buckets gives 3.0.
    	double entriesPerBucket = (1.0*m_size)/bucketsFull;
    	aBuf.append("Entries/Bucket: ");
    	aBuf.append(entriesPerBucket);
    	aBuf.append("\n");
    	aBuf.append("Max Entries/Bucket: ");
    	aBuf.append(maxEntriesPerBucket);
    	aBuf.append(" ");
    	aBuf.append(mostEntries);
    	aBuf.append("\n");
    }

}

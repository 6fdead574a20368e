/*
 * Keeps triples in one subject-keyed TripleIndex and reads and writes them in the SRDF layout.
 * Writing builds a TripleMetaIndex that numbers every distinct field and every triple. It then
 * writes the header, the field table, the triple table, the subject key, and the index in terms of
 * those triple numbers. Reading reverses this through TripleIndexBuilder, which rebuilds the
 * numbered triple array before loading the index against it. Subject lookups use the index, while
 * predicate and object lookups scan every triple, and add, remove and update notify observers only
 * when the index reports a change.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldDiskCache;
import ca.syberia.io.Header;
import ca.syberia.util.collections.ArrayBuilder;
import ca.syberia.util.progress.ProgressMonitor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writable concrete implementation of TriplesBundle, indexed by subject.
 */

public class SubjectIndexTriplesBundle extends AbstractObservableTriplesBundle {
	
	/**
	 * SuperRdfReader.isSuperRdf looks for these four characters at the start of content to
	 * recognise this format.
	 */
	public static final String SUPER_RDF_HEADER = "SRDF";
	/**
	 * This key is written just before the subject index, and loadTripleIndex rejects a stream that
	 * has any other key at that point.
	 */
	private static final String CACHE_KEY_SUBJECT = "SUBJECT";
	private static final int DEFAULT_CAPACITY = 32;
	
	/**
	 * The builder-based constructor does not increment this, but the DataInput constructor
	 * increments after delegating, so each load is counted once.
	 */
	static volatile int s_subjectIndexCountInstances = 0;
	
	final TripleIndex m_bySubject;

	/**
	 * Construct a mutable bundle with default capacity.
	 */
	public SubjectIndexTriplesBundle() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Construct a mutable bundle with the given initial capacity.
	 */
	public SubjectIndexTriplesBundle(int capacity) {
		m_bySubject = new TripleIndex(TripleIndex.INDEX_SUBJECT,capacity);
		s_subjectIndexCountInstances++;
	}

	/**
	 * Construct a mutable bundle using the triples from a collection.
	 *
	 * @param triples
	 */
	public SubjectIndexTriplesBundle(final java.util.Collection<Triple> triples) {
		// The index is sized to the collection before the triples are added.
		this(triples.size());
		addTriples(triples);
	}
	
	SubjectIndexTriplesBundle(final SubjectIndexTriplesBundle that) {
		m_bySubject = new TripleIndex(that.m_bySubject);
		s_subjectIndexCountInstances++;
	}

	SubjectIndexTriplesBundle(final DataInput in) throws IOException {
		// All stream reading happens in the builder, which reads the meta index first and then the
		// subject index.
		this(new TripleIndexBuilder(in));
		s_subjectIndexCountInstances++;
	}

	SubjectIndexTriplesBundle(final TripleIndexBuilder builder) {
		m_bySubject = builder.getIndexBySubject();
	}

	public final void write(final DataOutput out) throws IOException {
		// The meta index is rebuilt from the current contents on every write, so numbering can
		// differ between writes.
		write(out, buildTripleIndex());
	}
	
	protected void write(final DataOutput out, final TripleMetaIndex triples) throws IOException {
		// The write order must match the read order in TripleMetaIndex and TripleIndexBuilder:
		// header, fields, triples, key, then index.
		Header.writeID(out, SUPER_RDF_HEADER);
    		// Triple meta index
		triples.write(out);
    		// Triple Indexes
		out.writeUTF(CACHE_KEY_SUBJECT);
		// The index is written through the meta index, so each triple is stored as its number
		// rather than its fields.
		m_bySubject.write(out,triples);
	}
	
	/*********************
	 * Index managment
	 *********************/

	protected TripleMetaIndex buildTripleIndex() {
		// Numbers are handed out subject by subject, so each subject's triples are consecutive;
		// for example, subject A with two triples gets 0 and 1, and B with one gets 2. The array
		// is sized to size(), so the subject walk must visit exactly that many triples.
		final Map<Triple,Integer> triples = new HashMap<>(this.size());
		// The set removes duplicates, so a field used as both subject and object gets only one
		// number.
		final Set<NmxField> fields = new HashSet<>(this.size());
		int count = 0;
		final Triple[] triplesByNumber = new Triple[this.size()];
		for (final NmxField subject : getSubjects()) {
			fields.add(subject);
			for (final Triple triple : this.getCollectionWithSubject(subject)) {
				triples.put(triple, count);
				triplesByNumber[count] = triple;
				fields.add(triple.getPredicateField());
				fields.add(triple.getObjectField());
				count += 1;
			}
		}
		return new TripleMetaIndex(triples, fields, triplesByNumber);
	}
	
	/**
	 * Holds the numbering used by the serialized form: a field table and a triple table, each with
	 * a map from value to number and an array from number to value.
	 */
	static class TripleMetaIndex {
		private final Map<Triple, Integer> m_tripleIndex;
		private final Map<NmxField, Integer> m_fieldIndex;
		private final Triple[] m_triples;
		private final NmxField[] m_fields;
		
		/**
		 * Field numbers follow the set's iteration order, so they are arbitrary but stay
		 * consistent between the map and the array in one instance.
		 */
		TripleMetaIndex(final Map<Triple, Integer> triples, final Set<NmxField> fields, final Triple[] triplesByNumber) {
			m_tripleIndex = triples;
			m_triples = triplesByNumber;
			m_fieldIndex = new HashMap<NmxField, Integer>(fields.size());
			m_fields  = new NmxField[fields.size()];

			{
				int i = 0;
				for (final NmxField field : fields) {
					m_fieldIndex.put(field, i);
					m_fields[i] = field;
					i += 1;
				}
			}
		}
				
		final void write(final DataOutput out) throws IOException {

			final NmxFieldDiskCache.SuperNmxFieldEncoder enc = new NmxFieldDiskCache.SuperNmxFieldEncoder();
			
			// write each field value
			out.writeInt(m_fields.length);
			// A field's position in this sequence is its number, and the reader rebuilds the same
			// positions.
			for (final NmxField field : m_fields) {
				enc.writeField(out, field, null);
			}

			// write the triple index
			out.writeInt(m_triples.length);
			
			// each triple is written as field indexes:
			//       new subject: {0xFF} subject; predicate; object type; object
			//       same subject as last: {0x00} predicate; object type; object
			
			NmxField lastSubject = null;
			for (final Triple triple : m_triples) {
				final NmxField s = triple.getSubjectField();
				// A change of subject writes 0xFF and the subject number, while a repeat writes
				// only 0x00. For example, (A,p,x),(A,q,y),(B,p,z) becomes FF A p t x, 00 q t y, FF
				// B p t z, followed by the closing FF.
				if (lastSubject == null || (!s.equals(lastSubject))) {
					out.writeByte(0xFF);
					lastSubject = s;
					out.writeInt(m_fieldIndex.get(lastSubject));
				} else {
					out.writeByte(0x00);
				}
				out.writeInt(m_fieldIndex.get(triple.getPredicateField()));
				final Triple.ObjectType objectType = triple.getObjectType();
				out.writeByte(objectType.getByte());
				out.writeInt(m_fieldIndex.get(triple.getObjectField()));
			}
			// The reader consumes a marker after every triple, so this closing byte is the one
			// read after the last triple. With zero triples it is read as the initial marker.
			out.writeByte(0xFF);
		}

		public final void write(final DataOutput out, final Triple triple) throws IOException {
			// A triple missing from the meta index gives null here, and unboxing it throws
			// NullPointerException.
			out.writeInt(m_tripleIndex.get(triple));
		}
		
		// For the TripleIndex to get byte number converted to triple reference
		static final Triple[] readTripleMetaIndex(final DataInput in, final ProgressMonitor monitor) throws IOException {
			
			final NmxFieldDiskCache.SuperNmxFieldEncoder dec = new NmxFieldDiskCache.SuperNmxFieldEncoder();

			// The header written by the outer write is consumed here, so callers hand this method
			// the stream from its very start.
			final String header = Header.readString(in, SUPER_RDF_HEADER.length());
			if (!header.equals(SUPER_RDF_HEADER)) {
				throw new IOException("Expected " + SUPER_RDF_HEADER + ": " + header );
			}

			// read each field value
			int size = in.readInt();
			if (size < 0) {
				throw new IOException("Invalid field count: " + size);
			}
			// Field numbers map to fields, and a number that is not in the map later resolves to a
			// null field.
			final Map<Integer,NmxField> fieldmap = new HashMap<Integer,NmxField>();
			for (int i = 0; i < size; i += 1) {
				final NmxField field = dec.readField(in, null);
				fieldmap.put(i, field);
			}

			// read the triple index
			size = in.readInt();
			if (size < 0) {
				throw new IOException("Invalid triple count: " + size);
			}
			final List<Triple> triples = new ArrayList<Triple>();
			
			// each triple is written as field indexes:
			//       new subject: {0xFF} subject; predicate; object type; object
			//       same subject as last: {0x00} predicate; object type; object

			byte marker = in.readByte();
			// The first triple always begins a subject run, so anything other than 0xFF here means
			// the stream is out of step.
			if (marker != (byte) 0xFF) {
				throw new IOException("Expected 0xFF to indicate new subject: 0x" + Integer.toHexString(marker));
			}
			
			int i = 0;
			// The outer loop reads a subject number, and the inner loop reads triples for that
			// subject while the next marker is 0x00. Any other marker value, not just 0xFF, starts
			// a new subject.
			while (i < size) {
				final NmxField subject = fieldmap.get(in.readInt());
				do {
					final NmxField predicate = fieldmap.get(in.readInt());
					final Triple.ObjectType objectType = Triple.ObjectType.get(in.readByte());
					final NmxField object = fieldmap.get(in.readInt());
					triples.add(TripleFactory.triple(subject, predicate, object, objectType));
					i += 1;
					marker = in.readByte();
				} while (i < size && marker == 0x00);
			}
			if (i != size) {
				throw new IOException("Expected " + size + ", but only read " + i + " triples");
			}

		    monitor.setDone(SubjectIndexTriplesBundle.class);
			// Each array position equals the number that write(out, triple) emitted, so the index
			// loader resolves numbers by array position.
			return triples.toArray(new Triple[size]);
		}

	}

	/**
	 * Helper for loading from file
	 */
	static class TripleIndexBuilder {
		
			// progress monitor 
		private final ProgressMonitor m_monitor;
 
		private final Triple[] m_metaIndex;

		private final TripleIndex m_indexBySubject;
		
		TripleIndexBuilder(final DataInput in) throws IOException {
			// By default, 50 is passed as the percentage for each of the two child progress
			// monitors.
			this(in, 50);
		}

		TripleIndexBuilder(final DataInput in, final int progressPercentage) throws IOException {
			m_monitor = new ProgressMonitor(TripleIndexBuilder.class.getSimpleName());
			
			// The meta index has to be read first, because the subject index refers to triples
			// only by their numbers in it.
			m_metaIndex = TripleMetaIndex.readTripleMetaIndex(in, new ProgressMonitor("MetaTripleIndex", m_monitor, progressPercentage));
			m_indexBySubject = loadTripleIndex(CACHE_KEY_SUBJECT, TripleIndex.INDEX_SUBJECT, in,m_metaIndex, new ProgressMonitor("BySubject", m_monitor, progressPercentage));
		}

		public final ProgressMonitor getMonitor() {
			return m_monitor;
		}
		
		public final Triple[] getMetaIndex() {
			return m_metaIndex;
		}

		public final TripleIndex getIndexBySubject() {
			return m_indexBySubject;
		}

		
	    final TripleIndex loadTripleIndex(final String key, final TripleIndex.TripleIndexer indexer, final DataInput in,
	    		final Triple[] metaIndex,  final ProgressMonitor monitor) throws IOException {
			// The key must match before loading, which keeps a misaligned stream from being read
			// as an index.
			String readKey = in.readUTF();
			if (!readKey.equals(key)) {
				throw new IOException("Expected " + key + ", but got " + readKey );
			}
	    	
	       	final TripleIndex result = TripleIndex.load(indexer, in, metaIndex);

	       	monitor.setDone(this);

	       	return result;
	    }
		
	}


	/*****************
	 * RdfModel methods
	 *****************/

    // @see ca.syberia.rdf.RdfModel#copy()
	public RdfModel copy() {
		return new SubjectIndexTriplesBundle(this);
	}


	public int size() {
		return m_bySubject.size();
	}

	public boolean isEmpty() {
		return m_bySubject.size() == 0;
	}
	
	/**
	 * Builds a new set on every call by scanning all triples, so the cost grows with the triple
	 * count, not the subject count.
	 */
	public Collection<NmxField> getSubjects() {
		Set<NmxField> result = new HashSet<NmxField>();

		for (final Triple triple : m_bySubject) {
			result.add(triple.getSubjectField());
		}

		return result;
	}

    /**
     * Check if the bundle contains the given subject.
     * @param subject
     * @return boolean
     */
    public boolean containsSubject(final NmxField subject) {
    	if (subject == null) { return false; }
        // A null subject returns false before the index is asked, and the nulls for predicate and
        // object act as wildcards.
        return m_bySubject.contains(subject, null, null);
    }


	/**
	 * Get all Triples in a new ArrayList.
	 */
	public Collection<Triple> getTriples() {
		final Collection<Triple> result = new ArrayList<>(m_bySubject.size());
        for (final Triple triple : m_bySubject) {
            result.add(triple);
        }
		return result;
	}

    @Override
    public Iterator<Triple> iterator() {
        return notifyingIterator(m_bySubject.iterator());
    }

	///////////
	// Utility
	///////////
    public Collection<Triple> getCollectionWithSubject(NmxField subject) {
    	RdfQueryStatistics.s_countWithSubject++;
    	return m_bySubject.get(subject, null, null);
    }
    protected Triple[] getArrayWithSubject(NmxField subject) {
    	RdfQueryStatistics.s_countWithSubject++;
    	return m_bySubject.getArray(subject, null, null);
    }
	
	public Collection<Triple> getCollectionWithPredicate(final NmxField predicate) {
		RdfQueryStatistics.s_countWithPredicate++;
		// Predicates are compared by identity, so only the same NmxField instance matches. The
		// capacity guess is 1% of size with a minimum of 10; for 5000 triples that is 50.
		final Collection<Triple> result = new ArrayList<>(Math.max(10, size()/100));
		for (final Triple triple : m_bySubject) {
			if (triple.getPredicateField() == predicate) {
				result.add(triple);
			}
		}
		return result;
	}
	
	public Collection<Triple> getCollectionWithoutPredicate(final NmxField predicate) {
		RdfQueryStatistics.s_countWithPredicate++;
		final Collection<Triple> result = new ArrayList<>(Math.max(10, size()/100));
		for (final Triple triple : m_bySubject) {
			// This uses the same identity comparison as above, so an equal but distinct predicate
			// instance counts as different and is kept.
			if (triple.getPredicateField() != predicate) {
				result.add(triple);
			}
		}
		return result;
	}
	
	public Collection<Triple> getCollectionWithObject(final NmxField object) {
		RdfQueryStatistics.s_countWithObject++;
		final Collection<Triple> result = new ArrayList<>(Math.max(5, size()/100));
		for (final Triple triple : m_bySubject) {
			// Objects are compared with equals, unlike the identity test used for predicates.
			if (triple.getObjectField().equals(object)) {
				result.add(triple);
			}
		}
		return result;
	}

    @Override
    protected Triple[] getArrayWithSubjectPredicate(final NmxField subject,  final NmxField predicate) {
    	final Triple[] result = getArrayWithSubject(subject);
        if (result.length == 0) { return TripleIndex.EMPTY_TRIPLE_ARRAY; }
        final ArrayBuilder<Triple> matches = new ArrayBuilder<>(Triple.class, result.length * 2);
        boolean notEmpty = false;
        for (final Triple triple : result) {
        	// The subject array may end in unused null slots, so the scan stops at the first null.
        	if (triple == null) { break; }
            if (triple.getPredicateField() == predicate) {
                matches.add(triple);
                notEmpty = true;
            }
        }
        return notEmpty ? matches.getArrayAsIs() : TripleIndex.EMPTY_TRIPLE_ARRAY;
    }
    
    public Collection<Triple> getCollectionWithSubjectPredicate(final NmxField subject,  final NmxField predicate) {
    	final Collection<Triple> resultsWithSubject = getCollectionWithSubject(subject);
        final Collection<Triple> result = new ArrayList<>(resultsWithSubject.size() * 2);
        for (final Triple triple : resultsWithSubject) {
            if (triple.getPredicateField() == predicate) {
            	result.add(triple);
            }
        }
        return result;
    }

    public Collection<Triple> getCollectionWithPredicateObject(final NmxField predicate, final NmxField object) {
    	final Collection<Triple> result = new ArrayList<>();
        for (final Triple triple : m_bySubject) {
            // Here both predicate and object use equals, unlike the identity test in the
            // predicate-only lookups.
            if (triple.getPredicateField().equals(predicate)) {
                if (triple.getObjectField().equals(object)) {
                	result.add(triple);
                }
            }
        }
        return result;
    }
    
    public Collection<Triple> getCollectionWithSubjectPredicateObject(final NmxField subject, final NmxField predicate, final NmxField object) {
    	final Collection<Triple> result = new ArrayList<>();
        for (final Triple triple : getWithSubject(subject)) {
            if (triple.getPredicateField().equals(predicate)) {
                if (triple.getObjectField().equals(object)) {
                	result.add(triple);
                }
            }
        }
        return result;
    }

    @Override
    
    public boolean addTriple(final Triple triple) {
		// Observers are told only when put reports that the index changed.
		final boolean result = m_bySubject.put(triple);
    	if (result) {
	        notifyTripleAdded(triple);
    	}
        return result;
    }


	public boolean removeTriple(final Triple triple) {
		// The index returns the removed triple or null, so notification happens only when
		// something was actually removed.
		final boolean result = m_bySubject.removeTriple(triple)!= null;
		if (result) {
			notifyTripleRemoved(triple);
		}
		return result;
	}

	@Override
	public boolean updateTriple(final Triple merged) {
		// Nothing changes when there is no triple for this subject and predicate, or when its
		// object already equals the new one. Otherwise observers see a removal followed by an
		// addition.
		final Triple old = getSingleTriple(merged.getSubjectField(), merged.getPredicateField());
		if (old == null || old.getObjectField().equals(merged.getObjectField())) {
			return false;
		}
		removeTriple(old);
		addTriple(merged);
		return true;
	}



	public String analyze() {
		final StringBuilder result = new StringBuilder("SubjectIndexTriplesBundle Index Analysis\n");
		result.append("--- bySubject\n");
		m_bySubject.analyze(result);
		return result.toString();
	}
	
}

/*
 * Holds one extension header: a prefix field and a triple built by TripleFactory.prefixed from
 * that prefix. The query methods read parts of that triple, write serializes prefix and triple
 * through the shared TripleWriter, and size caches the byte count of one such write to a
 * discarding stream. Equality and hashing use both the prefix and the triple.
 */
package ca.syberia.rdf.extensionHeader;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;
import ca.syberia.rdf.brdf.TripleWriter;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import net.jcip.annotations.Immutable;

@Immutable
public final class ExtensionHeader {

    private final NmxField m_prefix;
    private final Triple m_triple;

    /**
     * -1 means not yet measured; if two threads race, each just repeats the measuring write.
     */
    private volatile int m_size = -1;

//////////////////
// CONSTRUCTORS
//////////////////
    public ExtensionHeader(NmxField prefix, ExtensionHeader extension) {
        m_prefix = prefix;
        // The other header's stored triple is prefixed again with the new prefix; the other
        // header's prefix field is not kept.
        m_triple = TripleFactory.prefixed(prefix, extension.m_triple);
    }

    public ExtensionHeader(NmxField prefix, Triple triple) {
        m_prefix = prefix;
        m_triple = TripleFactory.prefixed(prefix, triple);
    }

    Triple getTriple() {
        return m_triple;
    }

////////////
// QUERY
////////////
	/**
	 * @return The subject of the extension header.
	 */
	public NmxField getSubject() {
		return m_triple.getSubjectField();
	}

	/**
	 * @return The predicate of the extension header.
	 */
	public NmxField getPredicate() {
		return m_triple.getPredicateField();
	}

	/**
	 * @return The object of the extension header.
	 */
	public NmxField getObject() {
		return m_triple.getObjectField();
	}

    /**
	 * @return The object type of the extension header.
	 */
	public Triple.ObjectType getObjectType() {
		return m_triple.getObjectType();
	}

    /**
     * Returns the byte count reported by TripleWriter, which size() stores as the cached size.
     */
    public int write(DataOutput stream) throws IOException {
        return TripleWriter.get().write(m_prefix, m_triple, stream);
    }

    ///////////
	// MISC
	///////////
	public int size() {
	    if (m_size == -1) {
            try {
                // measure the written size by writing to a stream that discards everything
                m_size = write(new DataOutputStream(new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                    }
                }));
            } catch (Exception e) {
                // Wraps the checked exception so size() declares none.
                throw new RuntimeException(e);
            }
        }
        return m_size;
    }

	@Override
	public String toString() {
		return m_triple.toString();
	}

	@Override
	public boolean equals(final Object obj) {
		if(obj != null && obj.getClass().equals(ExtensionHeader.class)) {
			ExtensionHeader that = (ExtensionHeader) obj;
			return Objects.equals(m_prefix, that.m_prefix) &&
                    m_triple.equals(that.m_triple);
		} else {
			return false;		
		}
	}

	@Override
	public int hashCode() {
		int h = m_triple.hashCode();
		// With triple hash 2 and prefix hash 5, h becomes 2 + 62 + 5 = 69.
		h += 31 * h + Objects.hashCode(m_prefix);
		return h;
	}
}

/*
 * Decodes binary RDF into triples. It asks a TripleReader for one triple at a time and adds up the
 * byte count it reports for each, until the caller's byte budget is used up. A string-checking
 * flag, false unless given to the constructor, is passed to every decode. The other constructors
 * hand content, a stream or a base to AbstractRdfReader. A single triple with no base is decoded
 * through TripleFactory, and one with a base through TripleReader.
 */
package ca.syberia.rdf.brdf;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.AbstractRdfReader;
import ca.syberia.rdf.RdfValueModelReadOnly;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public class BinaryRdfReader extends AbstractRdfReader {

	static final boolean DEFAULT_CHECK_STRINGS = false;

	/**
	 * Divisor that turns a byte budget into an initial list capacity: 600 bytes give room for 100
	 * triples.
	 */
	private static final int AVERAGE_TRIPLE_SIZE_WITH_EXTRA = 6;
	
	
	/**
	 * Whether all strings are checked while reading triples.
	 */
	private final boolean m_checkAllStrings;

	public BinaryRdfReader(boolean checkAllStrings){
		m_checkAllStrings = checkAllStrings;
	}
	
	/**
	 * Default constructor with <b>checkAllStrings = false</b>
	 * and no base URI
	 */
	public BinaryRdfReader(){
		this(DEFAULT_CHECK_STRINGS);
	}

	/**
	 * {@link AbstractRdfReader#AbstractRdfReader(byte[]) }
	 */
	public BinaryRdfReader(byte[] content) {
		super(content);
		m_checkAllStrings = DEFAULT_CHECK_STRINGS;
	}
	
	/**
	 * {@link AbstractRdfReader#AbstractRdfReader(InputStream) }
	 */
	public BinaryRdfReader(InputStream input) {
		super(input);
		m_checkAllStrings = DEFAULT_CHECK_STRINGS;
	}

	/**
	 * {@link AbstractRdfReader#AbstractRdfReader(InputStream, NmxField) }
	 */
	public BinaryRdfReader(InputStream input, NmxField base) {
		super(input, base);
		m_checkAllStrings = DEFAULT_CHECK_STRINGS;
	}
	
	/**
	 * {@link AbstractRdfReader#AbstractRdfReader(NmxField) }
	 */
	public BinaryRdfReader(NmxField base){
		super(base);
		m_checkAllStrings = DEFAULT_CHECK_STRINGS;
	}
	
	public RdfValueModelReadOnly read(InputStream input, int size) throws IOException {
		return read(input, size, (NmxField) null);
	}

	public Collection<Triple> readTriples(InputStream input, int size) throws IOException {
		return readTriples(input, size, (NmxField) null);
	}

	/**
	 * Reads triples until {@code size} bytes have been consumed, using
	 * {@code base} when decoding each triple.
	 */
	@Override
	public Collection<Triple> readTriples(InputStream input, int size, NmxField base) throws IOException{
		// A size of zero gives capacity 0, the loop never runs, and the result is empty.
		Collection<Triple> result = new ArrayList<>(size / AVERAGE_TRIPLE_SIZE_WITH_EXTRA);
		DataInputStream stream = new DataInputStream(input);
		int bytesRead = 0;
		// The reader is fetched once and queried after each read for that triple's encoded length.
		TripleReader reader = TripleReader.get();
		// The loop stops once the summed sizes reach or pass size; the byte count comes from the
		// reader, not from the stream.
		while (bytesRead < size) {
			Triple triple = reader.read(base, stream, m_checkAllStrings);
			int tripleSize = reader.getLastReadSize();
			bytesRead += tripleSize;
			result.add(triple);
		}
		return result;
	}

	public Triple readTriple(DataInput stream, NmxField base) throws IOException {
		// Without a base, decoding goes through TripleFactory instead of TripleReader.
		if(base == null){
			return TripleFactory.triple(stream, m_checkAllStrings);
		}
		else{
			return TripleReader.get().read(base, stream, m_checkAllStrings);
		}
	}

}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.util.FastUnsafeByteArrayInputStream;
import ca.syberia.util.Log;
import ca.syberia.util.progress.ProgressMonitor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Collection;

public abstract class AbstractRdfReader implements RdfReader {
	
	private byte[] m_content;
	private InputStream m_input;
	private NmxField m_base;

	protected AbstractRdfReader() {
		// no content is set; implementors call setContent() explicitly
	}

	/**
	 * Content given here is parsed by getTriples(); no base is applied to it.
	 */
	protected AbstractRdfReader(byte[] content) {
		setContent(content);				
	}
	
	protected AbstractRdfReader(InputStream stream) {
		this(stream, null);
	}

	/**
	 * The stream is read later by getTriples() or getTriplesCollection(), using this base.
	 */
	public AbstractRdfReader(InputStream stream, NmxField base) {
		m_input = stream;
		m_base = base;
	}

	public AbstractRdfReader(NmxField base) {
		m_base = base; 
	}

	/** {@inheritDoc} */
	@Override public final RdfModel read(byte[] rdf) throws IOException {
		return read(rdf, (NmxField)null);
	}

	/** {@inheritDoc} */
	@Override public RdfModel read(byte[] rdf, NmxField base) throws IOException {
		InputStream byteStream = new FastUnsafeByteArrayInputStream(rdf);
		return read(byteStream, base);
	}

	/** {@inheritDoc} */
	@Override public final RdfModel read(byte[] rdf, String base) throws IOException {
		return read(rdf, loadBase(base));
	}

	/** {@inheritDoc} */
	@Override public final RdfModel read(InputStream input) throws IOException {
		return read(input, (NmxField)null);
	}

	/** {@inheritDoc} */
	@Override public final RdfModel read(InputStream input, String base) throws IOException {
		return read(input, loadBase(base));
	}

	/** {@inheritDoc} */
	@Override public RdfModel read(InputStream input, NmxField base) throws IOException {
		return RdfModelFactory.load(readTriples(input, base));
	}

	/** {@inheritDoc} */
	@Override public final RdfModel read(InputStream input, int size, String base) throws IOException {
		return read(input, size, loadBase(base));
	}

	/** {@inheritDoc} */
	@Override public final RdfModel read(InputStream input, int size, NmxField base) throws IOException {
		// The progress label reports the byte count supplied by the caller, not a count of
		// triples.
		ProgressMonitor monitor = new ProgressMonitor("Reading "+size);
		Collection<Triple> triples = readTriples(input, size, base);
		// Parsing is counted as 75% of the work; loading into the model makes up the rest.
		monitor.incrementPercentDone(this, 75);
		monitor.reportProgress(this, Log.DEBUG, "Done parsing");
		RdfModel model = RdfModelFactory.load(triples);
		monitor.setDone(this, Log.DEBUG, "Done loading into model");
		return model;
	}

	/** {@inheritDoc} */
	@Override public final Collection<Triple> readTriples(byte[] rdf) throws IOException {
		InputStream byteStream = new FastUnsafeByteArrayInputStream(rdf);
		return readTriples(byteStream);
	}

	/** {@inheritDoc} */
	@Override public final Collection<Triple> readTriples(byte[] rdf, String base) throws IOException {
		return readTriples(rdf, loadBase(base));
	}

	/** {@inheritDoc} */
	@Override
	public final Collection<Triple> readTriples(byte[] rdf, NmxField base) throws IOException {
		InputStream byteStream = new FastUnsafeByteArrayInputStream(rdf);
		return readTriples(byteStream, base);
	}

	/** {@inheritDoc} */
	@Override public final Collection<Triple> readTriples(InputStream input, String base) throws IOException {
		return readTriples(input, loadBase(base));
	}

	/** {@inheritDoc} */
	@Override public final Collection<Triple> readTriples(InputStream input, int size, String base) throws IOException {
		return readTriples(input, size, loadBase(base));
	}
	
	/** {@inheritDoc} */
	@Override public final Collection<Triple> readTriples(InputStream input) throws IOException {
		return readTriples(input, (NmxField)null);
	}
	
	/** {@inheritDoc} */
	@Override public Collection<Triple> readTriples(InputStream input, NmxField base) throws IOException {
		// The stream is read to its end, since available() gives only the bytes readable without
		// blocking.
		byte[] rdf = input.readAllBytes();
		return readTriples(new FastUnsafeByteArrayInputStream(rdf), rdf.length, base);
	}

	/**
	 * If {@link #getContent()} or {@link #m_input} was filled when creating this object, it will be parsed and returned as a {@link RdfModel}.
	 *  
	 * @return a RdfModel with all the RDF, if this reader was so prepared, or {@code null} if the reader was not so prepared.
	 */
	@Override
	public RdfModel getTriples() throws IOException {
		// Content takes precedence over the stream; content is read with no base even when one was
		// given to a constructor.
		if (getContent() != null)
			return read(getContent());
		else if (m_input != null)
			return read(m_input, m_base);
		else 
			return null;
	}

	/** Same behaviour as {@link #getTriples()}, but returns the values as a {@link Collection}. */
	@Override
	public final Collection<Triple> getTriplesCollection() throws IOException {
		// Same precedence as getTriples(): content first, then the stream, else null.
		if (getContent() != null)
			return readTriples(getContent());
		else if (m_input != null)
			return readTriples(m_input, m_base);
		else 
			return null;
	}
	
	/** Utility method to convert a {@code String} base resource to a {@link NmxField}*/
	protected NmxField loadBase(String base) {
		// A null base stays null, so callers can pass an optional base straight through.
		return base == null ? null : NmxFieldFactory.loadResource(base);
	}

	/**
	 * Reads line by line and ends every line with a newline, so "a\r\nb" becomes "a\nb\n",
	 * including a trailing newline.
	 */
	protected String readString(Reader reader) throws IOException {
		BufferedReader bReader = new BufferedReader(reader);
		StringBuilder result = new StringBuilder();
		String line = null;
		while ((line = bReader.readLine()) != null) {
			result.append(line);
			result.append("\n");
		}
		return result.toString();
	}


	protected void setContent(byte[] content) {
		m_content = content;
	}

	protected byte[] getContent() {
		return m_content;
	}

}

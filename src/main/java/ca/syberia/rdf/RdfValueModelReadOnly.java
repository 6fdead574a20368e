package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Interface to basic operations to access an RDF model, without allowing modification.
 */
public interface RdfValueModelReadOnly extends Iterable<Triple> {
		
	/**
	 * Read-only view of the model; mutation lives in RdfValueModel.
	 */
	public NmxField getValue(NmxField subject);
	
	public Collection<NmxField> getSubjects();

	/**
	 * Lets callers test for a subject without building the full subject collection.
	 */
	public boolean containsSubject(NmxField subject);
	
	public int size();
	
	public boolean isEmpty();

	/**
	 * Get an iterator over the triples of the model.
	 */
	public Iterator<Triple> iterator();
	
	/**
	 * Write the model using the specified writer.
	 * @param writer
	 * @param out
	 * @throws IOException
	 */
	public void write(RdfWriter writer, DataOutput out) throws IOException;

	/**
	 * Write the model to an array of bytes.
	 * @return array of bytes
	 */
	public byte[] write(RdfWriter writer);
	
	/**
	 * Add an observer to be notified of triple changes.
	 * @param observer
	 */
	public void addTriplesObserver(TriplesObserver observer);
	
	/**
	 * Write the model to the provided output stream.
	 * @param out
	 * @throws java.io.IOException
	 */
	public void write(DataOutput out) throws IOException;

}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;

/**
 * Interface to basic operations to access and manipulate an RDF model
 * holding name-value triples.
 */
public interface RdfValueModel extends RdfValueModelReadOnly {
	
	/**
	 * Set the value of a field to the specified value.
	 * 
	 * @param subject
	 * @param object
	 * @return correctly typed new value
	 */
	public NmxField setValue(NmxField subject, NmxField object);
	
	/**
	 * Same as the two-argument form, with the flag saying whether the new value is stored as a literal.
	 */
	public NmxField setValue(NmxField subject, NmxField object, boolean isLiteral);
}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

/**
 * Interface for a model of RDF Schema semantics.
 * 
 */
public interface SchemaModel {

	/**
	 * Get the rdfs:label of the subject. 
	 * @param subject
	 * @return label string
	 */
	public String getLabel(NmxField subject);

	/**
	 * Get the rdfs:label of the subject. 
	 * @param subject
	 * @return label NmxField
	 */
	public NmxField getLabelField(NmxField subject);

	/**
	 * Return whether specified subject or URI is a subclass of another;
	 * determine by walking up the subclass hierarchy to the specified
	 * superclass.
	 * 
	 * @param subClass    subject or URI of a subclass
	 * @param superClass  subject or URI of the superclass
	 * @return true if subClass is a subclass of superClass
	 */
	public boolean isSubClassOf(NmxField subClass, NmxField superClass);

	/**
	 * @return the schema as an NmxRdfModelReadOnly
	 */
	public NmxRdfModelReadOnly getRdf();

	/**
	 * Get a collection of subjects which are rdfs:subClassOf a specified superclass
	 * @param superClass
	 * @return collection of subClasses
	 */
	public Collection<NmxField> getSubClassesOf(NmxField superClass);
	
}

/*
 * Read access to a schema: labels for tokens, subclass tests and its RDF data.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

public interface Schema 
{
	/**
	 * returns a human readable label.
	 */
	public String getLabel(NmxField token);
	public NmxField getLabelField(NmxField token);
	public boolean isSubClassOf( NmxField token, NmxField parentToken) ;
	public MetaBundle getRdf();
	/**
	 * Lists the known subclasses of parentToken.
	 */
	public Collection getSubClassesOf(NmxField parentToken);
}

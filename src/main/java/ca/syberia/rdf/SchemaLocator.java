package ca.syberia.rdf;

import ca.syberia.util.ServiceLocator;

/**
 * Declares a service provider interface for finding a schema.
 * 
 */
public interface SchemaLocator extends ServiceLocator
{
	/**
	 * Get the SchemaModel.
	 * 
	 * @return SchemaModel
	 */
	public SchemaModel getSchema();

}

package ca.syberia.rdf;

import ca.syberia.util.GlobalServiceLocator;

/**
 * Provides static access to find a Schema via the service locator.
 *
 */
public class SchemaFinder {

	/**
	 * Only static access is offered.
	 */
	private SchemaFinder() {}

	/**
	 * Find the SchemaModel.
	 * If one is found,  it will be returned.
	 * 
	 * @return SchemaModel instance, or null if not found
	 */
	public static SchemaModel get() {
		// The global locator is cast unchecked, so a locator of another type raises
		// ClassCastException here.
		SchemaLocator locator = (SchemaLocator)GlobalServiceLocator.getServiceLocator();
		if (locator == null) {
			// Null when no locator is registered.
			return null;
		}
		return locator.getSchema();
	}
	

}

package ca.syberia.rdf;

/**
 * Implementation of SchemaLocator that defines a default schema to use.
 *
 */
public class SchemaLocatorImpl implements SchemaLocator {

	/**
	 * Created lazily on first request and then reused for every later call.
	 */
	private SchemaModel m_schemaModel;

	/**
	 * Get the schema model.
	 * 
	 * @return SchemaModel
	 */
	public final SchemaModel getSchema()
	{
		// No synchronisation, so concurrent first calls may each create a schema.
		if (m_schemaModel == null) {
			m_schemaModel = createSchema();
		}
		return m_schemaModel;
	}

	
	/**
	 * Create the default schema.
	 * 
	 * @return SchemaModel
	 */
	protected SchemaModel createSchema() {
		// Subclasses override this to supply a different default; getSchema is final.
		return new CoreSchema();
	}

}

package ca.syberia.rdf;

/**
 * A cache of the core schema ({@code schema.srdf}), optionally followed by additional files.
 */
public class CoreSchema extends RdfCache {
	
	private static final String DEFAULT_SCHEMA_FILE = "/ca/syberia/rdf/schema.srdf";

	public CoreSchema() {
		super(DEFAULT_SCHEMA_FILE);
	}

	/**
	 * The core schema always comes first, followed by the additional files in the order given.
	 */
	public CoreSchema(String[] additionalFiles) {
		super(addCoreFiles(additionalFiles));
	}
	
	private static String[] addCoreFiles(String[] additionalFiles) {
		// Example: two additional files give an array of 3, with the core schema at index 0.
		String[] files = new String[additionalFiles.length+1];
		files[0] = DEFAULT_SCHEMA_FILE;
		int index = 1;
		for (String additionalFile : additionalFiles) {
			files[index++] = additionalFile;
		}
		return files;
	}
}

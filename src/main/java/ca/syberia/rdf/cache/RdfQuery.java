/*
 * Computes one field for a subject from a read-only model.
 */
package ca.syberia.rdf.cache;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.NmxRdfModelReadOnly;

public interface RdfQuery {
	NmxField get(NmxRdfModelReadOnly model, NmxField subject);
}

package ca.syberia.rdf.cache;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.NmxRdfModelReadOnly;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches results from RdfQuery calls:
 *   Will NOT update its cache if there is a later value in the RDF Model
 */
public class RdfQueryCache {

	private final Map<NmxField, NmxField> m_values = new HashMap<NmxField, NmxField>();
	private final RdfQuery m_query;
	private final NmxRdfModelReadOnly m_model;

	public RdfQueryCache(RdfQuery query, NmxRdfModelReadOnly model) {
		m_query = query;
		m_model = model;
	}

	public NmxField get(NmxField resource) {
		// The lock covers the query too, so concurrent callers for one resource never run it
		// twice.
		synchronized (m_values) {
			NmxField value = m_values.get(resource);
			// not in the cache, go get it
			if (value == null && !m_values.containsKey(resource)) {
				value = m_query.get(m_model, resource);
				m_values.put(resource, value);
			}
			return value;
		}
	}

}

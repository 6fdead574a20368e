/*
 * Adds the write half of an RDF model on top of the read-only bundle, building edits from the
 * abstract addTriple and removeTriple. The rdf:value setters locate the current value, then
 * setObject removes it and adds the new triple, skipping both when the value is unchanged. A
 * duplicate-value check runs only when the JVM system property is set true, logging every subject
 * that carries more than one rdf:value.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.NotThreadSafe;

/**
 * {@code TriplesBundle} implements the generic {@code RdfModel} interface on top of
 * {@code TriplesBundleReadOnly}.
 **/
@NotThreadSafe
public abstract class TriplesBundle extends TriplesBundleReadOnly implements RdfModel {

    private static final String PROPERTY_ASSERT_NO_DUPLICATE_VALUES = "rdf.assert_no_duplicates";
    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    private static final boolean ASSERT_NO_DUPLICATE_VALUES = Boolean.getBoolean(PROPERTY_ASSERT_NO_DUPLICATE_VALUES);

    public static final RdfModel EMPTY_BUNDLE = new EmptyTriplesBundle();

	public TriplesBundle() {
		super();
	}
	/**
	 * Add a collection of Triples.
	 */
	@Override
	public final boolean addTriples(Iterable<Triple> triples) {
		// True when any single add changed the model; the duplicate check runs once, after all
		// adds.
		boolean result = false;
		for (Triple t : triples) {
			result |= addTriple(t);
		}
		assertNoDuplicateValues(this);
		return result;
	}
	@Override
	public final boolean removeTriples(Iterable<Triple> triples) {
		boolean result = false;
		for (Triple t : triples) {
			result |= removeTriple(t);
		}
		return result;
	}
	@Override
	public void reset() {
	}
    @Override
	public NmxField setValue(NmxField resource, NmxField value) {
    	checkSetValueNulls(resource, value);
		// An existing rdf:value triple keeps its own literal flag when replaced; without one, the
		// new value's flag is used.
		Triple t = getSingleTriple(resource, PredefinedTokens.RDF_VALUE);
		if (t!=null) {
			NmxField oldValue = t.getObjectField();
			boolean isLiteral = t.isLiteral();
			return setObject(resource, PredefinedTokens.RDF_VALUE, value, oldValue, isLiteral);
		}
		else
			return setObject(resource, PredefinedTokens.RDF_VALUE, value, null, value.isLiteral());
	}
    @Override
	public NmxField setValue(NmxField resource, NmxField value, boolean isLiteral) {
    	checkSetValueNulls(resource, value);
		NmxField oldValue = getValue(resource);
		return setObject(resource, PredefinedTokens.RDF_VALUE, value, oldValue, isLiteral);
	}
    private void checkSetValueNulls(NmxField resource, NmxField value) {
    	if ((resource == null) || (value == null)) {
    		throw new IllegalArgumentException("Cannot set value of "+resource+" to "+value);
    	}
    }
	private NmxField setObject(NmxField subject, NmxField predicate, NmxField object, NmxField origObject, boolean isLiteral) {
		// First, remove the old triple except the case when old value and new one are the same.
		if ((origObject != null) && (!origObject.equals(object))) {
			removeTriple(TripleFactory.triple(subject, predicate, origObject, isLiteral));
		}
		// Then, if the old and new values were not the same, add the new value
		if ((origObject == null) || (!origObject.equals(object))) {
			addTriple(TripleFactory.triple(subject, predicate, object, isLiteral));
		}
		return origObject;
	}
    @Override
	public Collection<Triple> removeSubject(NmxField subject) {
		// The collection is fetched before removal and returned, so callers get exactly the
		// triples removed.
		Collection<Triple> list = getCollectionWithSubject(subject);
		removeTriples(list);
		return list;
	}

    public static void assertNoDuplicateValues(RdfModelReadOnly model) {
        if (ASSERT_NO_DUPLICATE_VALUES) {
            Collection<Triple> triples = model.getCollectionWithPredicate(PredefinedTokens.RDF_VALUE);
            assertNoDuplicateValues(triples);
        }
    }

    public static void assertNoDuplicateValues(Collection<Triple> triples) {
        if (ASSERT_NO_DUPLICATE_VALUES) {
            Map<NmxField, NmxField> values = new HashMap<>();
            for (Triple triple : triples) {
                // Any second rdf:value for a subject is logged, even one equal to the first, since
                // only a prior entry in the map is tested.
                NmxField existing = values.put(triple.getSubjectField(), triple.getObjectField());
                if (existing != null) {
                    Log.error(RdfModelReadOnly.class, 1, "Duplicate values for "
                                    + triple.getSubjectField() + " <" + existing + "> and <" + triple.getObjectField() + ">",
                            new MultipleValuesException());
                }
            }
        }
    }

}

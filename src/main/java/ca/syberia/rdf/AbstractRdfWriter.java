/*
 * Writes a model with a base removed. When a base is given, each triple is copied with the base
 * and its following slash stripped from the subject. For triples that TripleWriter.isUnprefixable
 * accepts, the same is done to the object. The copy then goes to the subclass's
 * write(RdfModelReadOnly).
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.rdf.brdf.TripleWriter;

public abstract class AbstractRdfWriter implements RdfWriter {

	/** {@inheritDoc} */
	@Override
	public byte[] write(RdfModelReadOnly triples, String base) {
		if (base == null || base.length() == 0) {
			return write(triples);
		} else {
			RdfModel newTriples = RdfModelFactory.load(triples.size());
			NmxField subject;
			NmxField predicate;
			NmxField object;
			Triple newTriple;
			for (Triple triple : triples) {
				subject = unprefixResource(base, triple.getSubjectField());
				// The predicate stays whole: no reader puts the base back on it.
				predicate = triple.getPredicateField();
				// Literal objects are rebuilt as literals and the others as resources, so the
				// stripped value keeps its kind.
				if (TripleWriter.isUnprefixable(triple)) {
					if (triple.isLiteral()) {
						object = unprefixLiteral(base, triple.getObjectField());
					} else {
						object = unprefixResource(base, triple.getObjectField());
					}
				} else {
					object = triple.getObjectField();
				}
				newTriple = TripleFactory.triple(subject, predicate, object, triple.isLiteral());
				newTriples.addTriple(newTriple);
			}
			
			return write(newTriples);
		}
	}

	private NmxField unprefixResource(String base, NmxField field) {
		if (field.getString().startsWith(base+'/')) {
			return NmxFieldFactory.loadResource(field.getString().substring(base.length()+1));
		} else {
			return field;
		}
	}

	private NmxField unprefixLiteral(String base, NmxField field) {
		if (field.getString().startsWith(base+'/')) {
			return NmxFieldFactory.loadLiteral(field.getString().substring(base.length()+1));
		} else {
			return field;
		}
	}
}

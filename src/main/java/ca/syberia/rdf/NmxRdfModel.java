package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

/**
 * RdfModel handles nmx RDF content for modifiable data
 * Handles:
 * - child/parent relationships
 * - ownership relationships
 * - addition and setting of parts to owners
 * - label, type, unit, tag
 * - document changes
 */
public interface NmxRdfModel extends RdfModel, NmxRdfModelReadOnly, TriplesObserver {

    /**
     * Shared instance; any caller that mutates it changes it for everyone.
     */
    public static final NmxRdfModel EMPTY_MODEL = new MetaBundle(TriplesBundle.EMPTY_BUNDLE);


    public NmxRdfModel copy();

    //
    // manage parts and ownership
    //

    public void addOrderedPart(NmxField owner, NmxField part, int order) throws SchemaException;
    public void addPart(NmxField owner, NmxField part);
    public void addPart(NmxField owner, NmxField part, Triple.ObjectType objectType);



    public Triple addTriple(NmxField subject, NmxField predicate, NmxField object, boolean isLiteral);

    public Triple addTriple(NmxField subject, NmxField predicate, NmxField object, Triple.ObjectType objectType);


    /**
     * Replace the current value of the predicate with the new object
     * @param subject the subject whose predicate value is changing
     * @param predicate the predicate whose value is changing
     * @param object the new value
     * @param isLiteral whether the new value is a literal
     * @return the new triple
     */
    public Triple setObject(NmxField subject, NmxField predicate, NmxField object, boolean isLiteral);

    /**
     * Returns whether the part was removed from the owner.
     */
    public boolean removePart(NmxField owner, NmxField part) throws SchemaException;

    public Collection<Triple> removeDocument(NmxField document);

    public NmxField setLabel(NmxField resource, NmxField label);
    public NmxField setLabel(NmxField resource, NmxField label, boolean isLiteral);
    public NmxField setLabel(NmxField resource, String label);

    public void setSubClassOf(NmxField type, NmxField parentType);

    public NmxField setType(NmxField resource, NmxField type);

    public NmxField setTypeIndex(NmxField resource, int index);

    public NmxField updateValue(NmxField resource, NmxField value);

    /**
     * Overlay and underlay differ in which side wins when a value already exists; both return
     * whether the model changed.
     */
    public boolean overlayTriples(Iterable<Triple> triples) throws MultipleValuesException;

    public boolean underlayTriples(Iterable<Triple> triples) throws MultipleValuesException;

    public NmxField getPrefix();
}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.NmxString;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.RdfSequenceToken;
import ca.syberia.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Modifiable meta bundle. Every change goes to the wrapped model, which tells its observers, and
 * clears the cached parents and instruments of the read-only side. Changes made to the wrapped
 * model by other holders do not clear that cache; reset() does.
 */
public class MetaBundle extends MetaBundleReadOnly implements NmxRdfModel {

    /**
     * Wraps the model without copying it, so changes made through either one are seen by both.
     */
    public MetaBundle(RdfModel model) {
        super(model);
    }

    public MetaBundle(Collection<Triple> triples) {
        super(triples);
    }

    public MetaBundle(int initialCapacity) {
        super(RdfModelFactory.load(initialCapacity));
    }

    /**
     * Backs copy(). The read-only side loads a new model from this bundle's model and gives each
     * cached resource its own entry holding the same parents and instrument, so the copy starts
     * with the cache already filled.
     */
    private MetaBundle(MetaBundle modelToCopy) {
        super(modelToCopy);
    }

    /**
     * Every constructor hands the read-only side an RdfModel, so the cast cannot fail.
     */
    @Override
    protected RdfModel getDelegate() {
        return (RdfModel) super.getDelegate();
    }

    @Override
    public NmxRdfModel copy() {
        // Returning a MetaBundle keeps the copy modifiable, where the read-only side's copy is
        // not.
        return new MetaBundle(this);
    }

    /**
     * Triples are stored as they are given, without a prefix.
     */
    @Override
    public NmxField getPrefix() {
        return null;
    }

    /**
     * Passes the result through, clearing the cache when the model changed.
     */
    private boolean afterChange(boolean changed) {
        if (changed) {
            clearCache();
        }
        return changed;
    }

    //
    // RdfModel
    //

    @Override
    public boolean addTriple(Triple triple) {
        // The cache is cleared only when the model reports a change, so adding a triple that is
        // already there keeps the cached parents and instruments.
        return afterChange(getDelegate().addTriple(triple));
    }

    @Override
    public boolean addTriples(Iterable<Triple> triples) {
        return afterChange(getDelegate().addTriples(triples));
    }

    @Override
    public boolean updateTriple(Triple triple) {
        return afterChange(getDelegate().updateTriple(triple));
    }

    @Override
    public boolean removeTriples(Iterable<Triple> triplesToRemove) {
        return afterChange(getDelegate().removeTriples(triplesToRemove));
    }

    @Override
    public boolean removeTriple(Triple triple) {
        return afterChange(getDelegate().removeTriple(triple));
    }

    @Override
    public Collection<Triple> removeSubject(NmxField subject) {
        Collection<Triple> removed = getDelegate().removeSubject(subject);
        // The removed collection decides: the cache is cleared only when at least one triple went.
        afterChange(!removed.isEmpty());
        return removed;
    }

    /**
     * A triple removed through the iterator clears the cache too.
     */
    @Override
    public Iterator<Triple> iterator() {
        final Iterator<Triple> iterator = super.iterator();
        return new Iterator<Triple>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Triple next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                // The cache is cleared only after a remove that returns normally. When the model's
                // remove throws, the cache stays as it was.
                iterator.remove();
                clearCache();
            }
        };
    }

    //
    // RdfValueModel: the cache never reads rdf:value, so setting a value leaves it in place.
    //

    @Override
    public NmxField setValue(NmxField subject, NmxField object) {
        return getDelegate().setValue(subject, object);
    }

    @Override
    public NmxField setValue(NmxField subject, NmxField object, boolean isLiteral) {
        return getDelegate().setValue(subject, object, isLiteral);
    }

    /**
     * Unlike setValue, a resource with no value is left without one, and null is returned.
     * Otherwise the value is replaced and the previous one returned.
     */
    @Override
    public NmxField updateValue(NmxField resource, NmxField value) {
        if (getValue(resource) == null) {
            return null;
        }
        return setValue(resource, value);
    }

    //
    // TriplesObserver: a bundle registered with another model mirrors its changes.
    //

    @Override
    public void tripleAdded(Triple triple) {
        // Going through addTriple clears the cache when the mirrored triple is new here.
        addTriple(triple);
    }

    @Override
    public void tripleRemoved(Triple triple) {
        removeTriple(triple);
    }

    //
    // triples, labels and types
    //

    @Override
    public Triple addTriple(NmxField subject, NmxField predicate, NmxField object, boolean isLiteral) {
        // The triple is returned whether or not the model already held it.
        Triple triple = TripleFactory.triple(subject, predicate, object, isLiteral);
        addTriple(triple);
        return triple;
    }

    @Override
    public Triple addTriple(NmxField subject, NmxField predicate, NmxField object,
            Triple.ObjectType objectType) {
        Triple triple = TripleFactory.triple(subject, predicate, object, objectType);
        addTriple(triple);
        return triple;
    }

    /**
     * Removes every other object of the predicate, then adds the new triple, so observers see the
     * removals first.
     */
    @Override
    public Triple setObject(NmxField subject, NmxField predicate, NmxField object, boolean isLiteral) {
        Triple triple = TripleFactory.triple(subject, predicate, object, isLiteral);
        for (Triple old : getCollectionWithSubjectPredicate(subject, predicate)) {
            // The triple equal to the new one is kept, so setting an object that is already the
            // only one removes nothing and the add changes nothing.
            if (!old.equals(triple)) {
                removeTriple(old);
            }
        }
        addTriple(triple);
        return triple;
    }

    /**
     * Returns the object replaced, or null when there was none, as setValue does.
     */
    private NmxField replaceObject(NmxField subject, NmxField predicate, NmxField object,
            boolean isLiteral) {
        // Read before setObject, which would otherwise leave only the new object to find.
        NmxField old = getSingleObject(subject, predicate);
        setObject(subject, predicate, object, isLiteral);
        return old;
    }

    /**
     * Sets the literal rdfs:label that getLabelField reads first. A label reference on the
     * resource is left as it is, and getLabel still prefers it.
     */
    @Override
    public NmxField setLabel(NmxField resource, NmxField label) {
        return setLabel(resource, label, true);
    }

    @Override
    public NmxField setLabel(NmxField resource, NmxField label, boolean isLiteral) {
        return replaceObject(resource, PredefinedTokens.RDF_LABEL, label, isLiteral);
    }

    @Override
    public NmxField setLabel(NmxField resource, String label) {
        return setLabel(resource, NmxString.getLiteral(label));
    }

    @Override
    public NmxField setType(NmxField resource, NmxField type) {
        return replaceObject(resource, PredefinedTokens.RDF_TYPE, type, false);
    }

    /**
     * The index is stored as an NmxNumber literal, which getIndex and getResourcesOfType expect.
     */
    @Override
    public NmxField setTypeIndex(NmxField resource, int index) {
        return replaceObject(resource, PredefinedTokens.NMX_TERMS_INDEX, NmxNumber.get(index), true);
    }

    /**
     * Adds a superclass. A type may have several, and isSubClassOf follows all of them.
     */
    @Override
    public void setSubClassOf(NmxField type, NmxField parentType) {
        addTriple(type, PredefinedTokens.RDF_SUBCLASSOF, parentType, false);
    }

    //
    // parts
    //

    @Override
    public void addPart(NmxField owner, NmxField part) {
        addPart(owner, part, Triple.ObjectType.URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE);
    }

    /**
     * An owner whose parts are ordered is read through its sequence alone, so the part joins the
     * sequence at the first free order instead of getting a hasPart link beside it.
     */
    @Override
    public void addPart(NmxField owner, NmxField part, Triple.ObjectType objectType) {
        try {
            NmxField sequence = getSequence(owner);
            if (sequence != null) {
                // A part already in the sequence keeps its order, as a repeated hasPart is not added.
                if (getSequenceOrderTriples(sequence, part, -1).isEmpty()) {
                    addTriple(sequence, RdfSequenceToken.get(getNextAvailableOrder(owner)), part, objectType);
                }
                return;
            }
        }
        catch (SchemaException e) {
            // An owner with several sequences is logged here, and the part falls through to a
            // plain hasPart link.
            Log.warning(this, 1, "Invalid schema for " + owner, e);
        }
        addTriple(owner, PredefinedTokens.DC_HAS_PART, part, objectType);
    }

    /**
     * The first ordered part gives the owner a sequence: a resource typed rdf:Seq, named by the
     * owner with the sequence suffix, held through hasPart. Throws when the owner already has
     * unordered parts, holds several sequences, or has the order taken by another part.
     */
    @Override
    public void addOrderedPart(NmxField owner, NmxField part, int order) throws SchemaException {
        if (order < 1) {
            throw new IllegalArgumentException("Orders start at 1: " + order);
        }
        // A SchemaException from getSequence, for an owner holding several sequences, reaches the
        // caller before anything is added.
        NmxField sequence = getSequence(owner);
        if (sequence == null) {
            if (hasParts(owner)) {
                throw new SchemaException("Resource: " + owner
                                          + " has unordered parts, so it cannot take ordered ones.");
            }
            sequence = NmxFieldFactory.addSuffixToUri(owner, PredefinedTokens.SUFFIX_SEQUENCE);
            addTriple(sequence, PredefinedTokens.RDF_TYPE, PredefinedTokens.RDF_SEQUENCE, false);
            addTriple(owner, PredefinedTokens.DC_HAS_PART, sequence, false);
        }
        // Only the order is checked. The same part at the same order passes, and the add below
        // then changes nothing. The same part may also be given a second order.
        for (Triple held : getSequenceOrderTriples(sequence, null, order)) {
            if (!held.getObjectField().equals(part)) {
                throw new SchemaException("Resource: " + owner + " already has " + held.getObjectField()
                                          + " at order " + order);
            }
        }
        addTriple(sequence, RdfSequenceToken.get(order), part, false);
    }

    /**
     * Removes the part's hasPart link and its places in the owner's sequence. An emptied
     * sequence stays, so later parts still join it.
     */
    @Override
    public boolean removePart(NmxField owner, NmxField part) throws SchemaException {
        Collection<Triple> links = getCollectionWithSubjectPredicateObject(owner,
                                                                           PredefinedTokens.DC_HAS_PART,
                                                                           part);
        NmxField sequence = getSequence(owner);
        if (sequence != null) {
            // Copied before adding, so the collection the model returned is not extended.
            links = new ArrayList<>(links);
            links.addAll(getSequenceOrderTriples(sequence, part, -1));
        }
        // True when any link was removed. Removing nothing leaves the cache in place.
        return removeTriples(links);
    }

    /**
     * Removes the sub-graph that getDocumentAsCollection gives: the document's triples and those
     * of every resource it reaches, types included.
     */
    @Override
    public Collection<Triple> removeDocument(NmxField document) {
        // The triples are collected before removal, and that same collection is returned.
        Collection<Triple> triples = getDocumentAsCollection(document);
        removeTriples(triples);
        return triples;
    }

    //
    // overlay and underlay
    //

    /**
     * Incoming values win over those of the model.
     */
    @Override
    public boolean overlayTriples(Iterable<Triple> triples) throws MultipleValuesException {
        return layerTriples(triples, true);
    }

    /**
     * Values of the model win; incoming values are added only where the model has none.
     */
    @Override
    public boolean underlayTriples(Iterable<Triple> triples) throws MultipleValuesException {
        return layerTriples(triples, false);
    }

    /**
     * hasPart and subClassOf, which the read side takes as sets, are merged: every incoming
     * triple is added. Every other predicate holds a single value per subject, which the overlay
     * replaces and the underlay keeps. Two different incoming values for one subject and
     * predicate throw before anything is changed.
     */
    private boolean layerTriples(Iterable<Triple> triples, boolean overlay) throws MultipleValuesException {
        List<Triple> merged = new ArrayList<>();
        // LinkedHashMap keeps subjects in the order first seen, so single values are applied in
        // that order. The inner map holds one triple per predicate.
        Map<NmxField, Map<NmxField, Triple>> singles = new LinkedHashMap<>();
        for (Triple triple : triples) {
            NmxField predicate = triple.getPredicateField();
            if (predicate.equals(PredefinedTokens.DC_HAS_PART)
                || predicate.equals(PredefinedTokens.RDF_SUBCLASSOF)) {
                merged.add(triple);
                continue;
            }
            Map<NmxField, Triple> byPredicate = singles.computeIfAbsent(triple.getSubjectField(),
                                                                          subject -> new HashMap<>());
            // A repeat with an equal object is accepted, and the later triple is the one kept.
            Triple other = byPredicate.put(predicate, triple);
            // This check runs inside the first loop, so it throws before any triple has been added
            // or removed.
            if (other != null && !other.getObjectField().equals(triple.getObjectField())) {
                throw new MultipleValuesException("Different values given for subject '"
                                                  + triple.getSubjectField() + "', predicate '"
                                                  + predicate + "'",
                                                  Arrays.asList(other, triple), 0);
            }
        }
        // Set-valued triples go in first, before any single value is replaced.
        boolean result = addTriples(merged);
        for (Map<NmxField, Triple> byPredicate : singles.values()) {
            for (Triple triple : byPredicate.values()) {
                Collection<Triple> existing = getCollectionWithSubjectPredicate(triple.getSubjectField(),
                                                                                triple.getPredicateField());
                // With a value already present, the underlay leaves this predicate alone.
                if (existing.isEmpty()) {
                    result |= addTriple(triple);
                }
                else if (overlay) {
                    // Old values that differ are removed before the new triple is added, so
                    // observers see the removals first. |= does not short-circuit, so every call
                    // runs.
                    for (Triple old : existing) {
                        if (!old.equals(triple)) {
                            result |= removeTriple(old);
                        }
                    }
                    result |= addTriple(triple);
                }
            }
        }
        return result;
    }
}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

/**
 * <p><b>Use like a collection of  Triples</b></p>
 */


public interface RdfModel extends RdfModelReadOnly, RdfValueModel
{

    /**
     *
     * @return return a copy or a reference to an immutable implementation, or null for an empty model
     */
    public RdfModel copy();

    /**
     * Add a triple to the collection.
     * <br/> The new model has NOT been copied,
     * so you need assume the newly added stuff are still being updated.
     * This method should be used sparingly and you should use addTriples most of the time.
     */
    public boolean addTriple(Triple triple);

    /**
     * Add some new triples to the model.  The new triples are used directly in the model, they aren't copied, hence
     * if the Iterable is being modified after the addTriples call is also modifying this model.
     * @param triples the triples to add
     */
    public boolean addTriples(Iterable<Triple> triples);

    /** Add a triple to the collection.
     *  If the subject, predicate and object is the same as another triple, we modify the TripleState only.
     */
    public boolean updateTriple(Triple triple);


    /** Remove all triples in another collection from the collection.
     */
    public boolean removeTriples(Iterable<Triple> triplesToRemove);

    /**
     * Returns the removed triples.
     */
    public Collection<Triple> removeSubject(NmxField subject);


    /** Remove a triple from the collection.  The triples are compared using the
     * equality of the String representation of the triples.  Don't use this, use removeTriples
     * instead!
     */
    public boolean removeTriple(Triple triple);

}

package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

public interface RdfModelReadOnly extends RdfValueModelReadOnly
{
    /**
     * Pattern queries return models; the getCollection variants below return plain collections of
     * the same matches.
     */
    public RdfModel getWithObject(NmxField object);

    public RdfModel getWithPredicate(NmxField predicate);

    public RdfModel getWithPredicateObject(NmxField predicate, NmxField object);

    public RdfModel getWithSubject(NmxField subject);

    public RdfModel getWithSubjectPredicate(NmxField subject, NmxField predicate);

    public RdfModel getWithSubjectPredicateObject(NmxField subject, NmxField predicate, NmxField object);

    // query for a document
    public RdfModelReadOnly getDocument(NmxField document);

    public Collection<Triple> getDocumentAsCollection(NmxField document);

    /**
     *
     * @param subject the subject to look up
     * @return The predicates for the given subject.  Public interface used
     * by providers so it looks like a normal collection.
     */
    public Collection<NmxField> getPredicatesWithSubject(NmxField subject);

    public Collection<NmxField> getObjectsWithSubjectPredicate(
            NmxField subject,
            NmxField predicate);

    public Collection<NmxField> getSubjectsWithPredicateObject(
            NmxField predicate,
            NmxField object);

    public Collection<NmxField> getSubjectsWithPredicatesAndObjects(
        NmxField p1, NmxField o1,
        NmxField p2, NmxField o2);

    /**
     * Throws when more than one subject matches; the caller must expect several.
     */
    public NmxField getSubject(NmxField predicate,
            NmxField object) throws MultipleValuesException;

    /**
     * Throws when the subject has more than one value for the predicate.
     */
    public NmxField getObjectWithSubjectPredicate(
            NmxField subject, 
            NmxField predicate) throws MultipleValuesException;

    /**
     * Over load the existing method to look for an object string in a particular language.
     * @param subject
     * @param predicate
     * @param language the 2 letter language code.
     * @return if object exists with the given subject and predicate and contains
     * the language given
     */
    public NmxField getObjectWithSubjectPredicate(
            NmxField subject,
            NmxField predicate,
            String language);

    /**
     * Looks for an object of the predicate other than the one given.
     */
    public NmxField getOtherObjectWithPredicateObject(NmxField predicate,
            NmxField object, NmxField other) throws RdfException;

    /**
     * Gets only non literals.
     */
    public NmxField getSingleObject(NmxField subject, NmxField predicate);
    
    /**
     * Returns one triple for the subject and predicate.
     */
    public Triple getSingleTriple(NmxField subject, NmxField predicate);

    public Collection<Triple> getCollectionWithSubject(NmxField subject);

    public Collection<Triple> getCollectionWithPredicate(NmxField predicate);

    public Collection<Triple> getCollectionWithoutPredicate(NmxField predicate);

    public Collection<Triple> getCollectionWithObject(NmxField object);

    public Collection<Triple> getCollectionWithSubjectPredicate(NmxField subject,
            NmxField predicate);

    public Collection<Triple> getCollectionWithPredicateObject(NmxField predicate,
            NmxField object);

    public Collection<Triple> getCollectionWithSubjectPredicateObject(NmxField subject,
            NmxField predicate, NmxField object);

    public Collection<Triple> getTriples();

    /**
     * Clears the model's state.
     */
    public void reset();

    /** gets all subjects for each given predicate
     */
    public Collection<NmxField> getSubjects(String predicate);

    /**
     * Looks for the  object with the predicate of type http://www.w3.org/1999/02/22-rdf-syntax-ns#type
     */
    public NmxField getType(NmxField subject);


    public void removeTriplesObserver(TriplesObserver o);

}

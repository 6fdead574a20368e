/*
 * Each method fixes one combination of subject, predicate and object and returns the matches as a
 * read-only value model. RdfModelReadOnly declares the same six lookups returning RdfModel, a
 * subtype of that result.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

/**
 * Queries a store of triples by subject, predicate and object.
 */
public interface RdfDatabase
{
    public RdfValueModelReadOnly getWithSubject(NmxField subject);

    public RdfValueModelReadOnly getWithPredicate(NmxField predicate);

    public RdfValueModelReadOnly getWithObject(NmxField object);

    public RdfValueModelReadOnly getWithSubjectPredicate(NmxField subject, NmxField predicate);

    public RdfValueModelReadOnly getWithPredicateObject(NmxField predicate, NmxField object);

    public RdfValueModelReadOnly getWithSubjectPredicateObject(NmxField subject, NmxField predicate, NmxField object);

}

/*
 * Presents any number of read-only RDF models, each stored under a key of type K, as one read-only
 * model. Every query is sent to each stored model in the map's iteration order. Collection queries
 * merge the answers into a HashSet, so a result found in several models appears once. Model
 * queries copy each model's matches into a fresh RdfModel. Single-value queries collect the
 * distinct non-null answers; more than one counts as a conflict, which is logged and then thrown
 * or turned into null or a default. Observers given to the composite are kept in a list and
 * attached to each current model and to each model added later through addModel.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.util.Log;
import ca.syberia.util.collections.CopyOnAddMap;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * K is used only as the lookup key for addModel, getModel and removeModel; queries never look at
 * keys.
 */
public class RdfModelReadOnlyComposite<K> implements RdfModelReadOnly {
    /**
     * Fragments for the warning messages built by the describe methods and by getSingleTriple.
     */
    private static final String STRING_AND_MORE = " and more!";
    private static final String STRING_COLON_SPACE_UNKNOWN = ": Unknown";
    private static final String STRING_COLON_SPACE = ": ";
    private static final String STRING_FOR = " for ";
    private static final String STRING_AND = " and ";

    /**
     * Keyed member models; getModels exposes their values, and every query walks them.
     */
    private final Map<K, RdfModelReadOnly> m_models = new CopyOnAddMap<K, RdfModelReadOnly>();
    /**
     * Observers registered on the composite, kept so that addModel can attach them to models added
     * afterwards.
     */
    private final Collection<TriplesObserver> m_triplesObservers;

    /**
     * initialNumber only sets the starting capacity of the observer list; it does not limit the
     * number of models.
     */
    public RdfModelReadOnlyComposite(final int initialNumber) {
        m_triplesObservers = new ArrayList<TriplesObserver>(initialNumber);
    }

    public RdfModelReadOnlyComposite() {
        m_triplesObservers = new ArrayList<TriplesObserver>();
    }

    /**
     * Used only by copy; the observer list starts empty, so a copy carries over none of this
     * composite's observers.
     */
    private RdfModelReadOnlyComposite(final Map<K, RdfModelReadOnly> models) {
        m_models.putAll(models);
        m_triplesObservers = new ArrayList<TriplesObserver>();
    }

    /**
     * Each member model is passed through RdfModelFactory.load into a HashMap under its key, and
     * that map is copied into the new composite's own map.
     */
    public RdfModelReadOnly copy() {
        return new RdfModelReadOnlyComposite<K>(copyMapOfRdfModels(m_models,
                new HashMap<K, RdfModelReadOnly>()));
    }

    /**
     * For each key in that, puts RdfModelFactory.load of its model into result under the same key,
     * then returns the same result map it was given.
     */
    protected static <K> Map<K, RdfModelReadOnly> copyMapOfRdfModels(
            Map<K, RdfModelReadOnly> that, Map<K, RdfModelReadOnly> result) {
        for (final K key : that.keySet())
            result.put(key, RdfModelFactory.load(that.get(key)));
        return result;
    }

    /**
     * The model is stored first, then every observer registered so far is attached to it; under
     * Map's contract a key already present gets its model replaced.
     */
    public void addModel(final K key, final RdfModelReadOnly model) {
        m_models.put(key, model);
        // Loops over an array snapshot of the observer list rather than over the list itself.
        for (final TriplesObserver observer : getTriplesObserverCopy())
            model.addTriplesObserver(observer);
    }

    /**
     * The array is sized to the list, so toArray fills it in place and returns it.
     */
    private TriplesObserver[] getTriplesObserverCopy() {
        return m_triplesObservers.toArray(new TriplesObserver[m_triplesObservers.size()]);
    }

    /**
     * Only the map entry is dropped; the model keeps any observers it was given.
     */
    public void removeModel(final Object key) {
        m_models.remove(key);
    }

    public RdfModelReadOnly getModel(final Object key) {
        return m_models.get(key);
    }

    /**
     * Package-visible view of the member models, in map order; every fan-out loop below goes
     * through it.
     */
    Collection<RdfModelReadOnly> getModels() {
        return m_models.values();
    }

    /**
     * The observer is recorded first, so later addModel calls pick it up, and is then attached to
     * each model already present.
     */
    @Override
    public void addTriplesObserver(final TriplesObserver observer) {
        m_triplesObservers.add(observer);
        for (final RdfModelReadOnly model : getModels())
            model.addTriplesObserver(observer);
    }

    @Override
    public void removeTriplesObserver(final TriplesObserver observer) {
        // List.remove drops only the first equal entry, so an observer added twice stays
        // registered once.
        m_triplesObservers.remove(observer);
        for (final RdfModelReadOnly model : getModels())
            model.removeTriplesObserver(observer);
    }

    @Override
    public RdfModel getDocument(final NmxField subject) {
        return RdfModelFactory.load(getDocumentAsCollection(subject));
    }

    /**
     * Passes the composite itself as the source, so the document is gathered from all member
     * models; 20 is only the list's starting capacity.
     */
    @Override
    public Collection<Triple> getDocumentAsCollection(final NmxField subject) {
        final Collection<Triple> result = new ArrayList<Triple>(20);
        TriplesBundleReadOnly.addToModel(this, result, subject);
        return result;
    }

    /**
     * Strategy for getSingleValue: get asks one model for its answer, and describe builds the
     * warning text once more than one distinct answer is found.
     */
    interface SingleValueAction {
        NmxField get(RdfModelReadOnly model) throws MultipleValuesException;

        String describe(Collection<NmxField> possibles);
    }

    /**
     * Copies one member model's matching triples into the shared result model.
     */
    interface BuildModelAction {
        void doAction(RdfModel result, RdfModelReadOnly model);
    }

    /**
     * Adds one member model's matches to the shared result collection.
     */
    interface BuildCollectionAction<T> {
        void doAction(Collection<T> result, RdfModelReadOnly model);
    }

    /**
     * For example, field "objects" with resources p and s gives "Multiple objects for <p> for
     * <s>".
     */
    static String getMultipleForString(final String field, final NmxField resource1,
            final NmxField resource2) {
        return "Multiple " + field + STRING_FOR + printResource(resource1) + STRING_FOR
                + printResource(resource2);
    }

    static String getMultipleObjectsForString(final NmxField predicate, final NmxField subject) {
        return getMultipleForString("objects", predicate, subject);
    }

    static String getMultipleSubjectsForString(final NmxField predicate, final NmxField object) {
        return getMultipleForString("subjects", predicate, object);
    }

    /**
     * Returns null when no model has an object; throws MultipleValuesException when the models
     * give two or more distinct objects.
     */
    @Override
    public NmxField getObjectWithSubjectPredicate(final NmxField subject, final NmxField predicate)
            throws MultipleValuesException {
        return getSingleValue(new SingleValueAction() {
            @Override
            public String describe(final Collection<NmxField> possibles) {
                return possibles.size() + "objects for with subject '" + subject
                        + "', predicate '" + predicate + "'";
            }

            @Override
            public NmxField get(final RdfModelReadOnly model) throws MultipleValuesException {
                return model.getObjectWithSubjectPredicate(subject, predicate);
            }
        });
    }

    @Override
    public NmxField getObjectWithSubjectPredicate(final NmxField subject,
            final NmxField predicate, final String defaultValue) {
        try {
            // Any disagreement between models is caught below and the default literal is returned
            // in place of an object, as it is when no model has one.
            final NmxField answer = getSingleValue(new SingleValueAction() {
                @Override
                public String describe(final Collection<NmxField> possibles) {
                    return possibles.size() + " objects found with subject: " + subject
                            + " and preicate: " + predicate;
                }

                @Override
                public NmxField get(final RdfModelReadOnly model) throws MultipleValuesException {
                    return model.getObjectWithSubjectPredicate(subject, predicate);
                }
            });
            return answer == null ? NmxFieldFactory.loadLiteral(defaultValue) : answer;
        } catch (final MultipleValuesException e) {
            return NmxFieldFactory.loadLiteral(defaultValue);
        }
    }

    @Override
    public Collection<NmxField> getObjectsWithSubjectPredicate(final NmxField subject,
            final NmxField predicate) {
        final Collection<NmxField> collection = buildCollection(new BuildCollectionAction<NmxField>() {
            @Override
            public void doAction(final Collection<NmxField> result, final RdfModelReadOnly model) {
                result.addAll(model.getObjectsWithSubjectPredicate(subject, predicate));
            }
        });
        // The HashSet has already merged duplicates across models; copying it to an ArrayList
        // keeps HashSet order, not model order.
        return new ArrayList<NmxField>(collection);
    }

    /**
     * Two steps: find the single subject that has predicate1 with object1, then return that
     * subject's single object for predicate2. For example, (p1, o1) gives s, and then (s, p2)
     * gives the answer. A conflict at either step throws MultipleValuesException.
     */
    @Override
    public NmxField getOtherObjectWithPredicateObject(final NmxField predicate1,
            final NmxField object1, final NmxField predicate2) throws RdfException {
        final NmxField subject = getSubject(predicate1, object1);
        // No model holding the pair is an error here rather than a null result.
        if (subject == null)
            throw new RdfException("No subject found for " + printResource(predicate1)
                    + NmxField.SPACE + printResource(object1));
        return getObjectWithSubjectPredicate(subject, predicate2);
    }

    /**
     * Returns the merged HashSet itself, so a predicate used by the subject in several models
     * appears once.
     */
    @Override
    public Collection<NmxField> getPredicatesWithSubject(final NmxField subject) {
        return buildCollection(new BuildCollectionAction<NmxField>() {
            @Override
            public void doAction(final Collection<NmxField> result, final RdfModelReadOnly model) {
                result.addAll(model.getPredicatesWithSubject(subject));
            }
        });
    }

    /**
     * Conflicting answers give null here instead of an exception; the warning is still logged.
     */
    @Override
    public NmxField getSingleObject(final NmxField subject, final NmxField predicate) {
        return getSingleValueOrNull(new SingleValueAction() {
            @Override
            public String describe(final Collection<NmxField> possibles) {
                // getSingleValue calls describe only with two or more answers. With {a, b, c} the
                // text ends ": <a> and <b> and more!".
                if (possibles.size() > 1) {
                    final Iterator<NmxField> it = possibles.iterator();
                    return getMultipleObjectsForString(predicate, subject) + STRING_COLON_SPACE
                            + printResource(it.next()) + STRING_AND
                            + printResource(it.next())
                            + (it.hasNext() ? STRING_AND_MORE : "");
                }
                return getMultipleObjectsForString(predicate, subject)
                        + STRING_COLON_SPACE_UNKNOWN;
            }

            @Override
            public NmxField get(final RdfModelReadOnly model) throws MultipleValuesException {
                return model.getSingleObject(subject, predicate);
            }
        });
    }

    /**
     * Works like getSingleValue but on whole triples: distinct non-null answers are collected, and
     * two or more are logged at level 5 and give null without throwing.
     */
    @Override
    public Triple getSingleTriple(final NmxField subject, final NmxField predicate) {
        final Set<Triple> possibles = new HashSet<Triple>(2);
        for (final RdfModelReadOnly model : getModels()) {
            final Triple possible = model.getSingleTriple(subject, predicate);
            if (possible != null)
                possibles.add(possible);
        }
        if (possibles.size() > 1) {
            final Iterator<Triple> it = possibles.iterator();
            // Only the first two triples in set order are named; any further ones are not
            // mentioned.
            Log.warning(this, 5, getMultipleObjectsForString(predicate, subject) + STRING_COLON_SPACE
                    + printResource(it.next()) + STRING_AND + printResource(it.next()));
            return null;
        }
        return possibles.isEmpty() ? null : possibles.iterator().next();
    }

    /**
     * Throws MultipleValuesException when models give different subjects, and returns null when
     * none has one.
     */
    @Override
    public NmxField getSubject(final NmxField predicate, final NmxField object)
            throws MultipleValuesException {
        return getSingleValue(new SingleValueAction() {
            @Override
            public String describe(final Collection<NmxField> possibles) {
                // The message lists at most two subjects, and adds " and more!" when a third
                // exists.
                if (possibles.size() > 1) {
                    final Iterator<NmxField> it = possibles.iterator();
                    return getMultipleSubjectsForString(predicate, object) + STRING_COLON_SPACE
                            + printResource(it.next()) + STRING_AND
                            + printResource(it.next())
                            + (it.hasNext() ? STRING_AND_MORE : "");
                }
                return getMultipleSubjectsForString(predicate, object)
                        + STRING_COLON_SPACE_UNKNOWN;
            }

            @Override
            public NmxField get(final RdfModelReadOnly model) throws MultipleValuesException {
                return model.getSubject(predicate, object);
            }
        });
    }

    @Override
    public Collection<NmxField> getSubjects() {
        return buildCollection(new BuildCollectionAction<NmxField>() {
            @Override
            public void doAction(final Collection<NmxField> result, final RdfModelReadOnly model) {
                result.addAll(model.getSubjects());
            }
        });
    }

    /**
     * Stops at the first model that has the subject; with no models it returns false.
     */
    @Override
    public boolean containsSubject(final NmxField subject) {
        for (final RdfModelReadOnly model : getModels())
            if (model.containsSubject(subject))
                return true;
        return false;
    }

    @Override
    public Collection<NmxField> getSubjects(final String filter) {
        return buildCollection(new BuildCollectionAction<NmxField>() {
            @Override
            public void doAction(final Collection<NmxField> result, final RdfModelReadOnly model) {
                // The filter is passed unchanged to each model, and the matches are merged.
                result.addAll(model.getSubjects(filter));
            }
        });
    }

    @Override
    public Collection<NmxField> getSubjectsWithPredicateObject(final NmxField predicate,
            final NmxField object) {
        return buildCollection(new BuildCollectionAction<NmxField>() {
            @Override
            public void doAction(final Collection<NmxField> result, final RdfModelReadOnly model) {
                result.addAll(model.getSubjectsWithPredicateObject(predicate, object));
            }
        });
    }

    @Override
    public Collection<NmxField> getSubjectsWithPredicatesAndObjects(final NmxField predicate1,
            final NmxField object1, final NmxField predicate2, final NmxField object2) {
        // Each model applies both predicate-object conditions itself, so a subject matches only
        // when one model has both pairs.
        return buildCollection(new BuildCollectionAction<NmxField>() {
            @Override
            public void doAction(final Collection<NmxField> result, final RdfModelReadOnly model) {
                result.addAll(model.getSubjectsWithPredicatesAndObjects(predicate1, object1,
                        predicate2, object2));
            }
        });
    }

    /**
     * Merged through a HashSet, so a triple stored in several models is returned once.
     */
    @Override
    public Collection<Triple> getTriples() {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getTriples());
            }
        });
    }

    /**
     * Both when no model knows a type and when models disagree, the result is null.
     */
    @Override
    public NmxField getType(final NmxField resource) {
        return getSingleValueOrNull(new SingleValueAction() {
            @Override
            public String describe(final Collection<NmxField> possibles) {
                return possibles.size() + " types for " + printResource(resource);
            }

            @Override
            public NmxField get(final RdfModelReadOnly model) throws MultipleValuesException {
                return model.getType(resource);
            }
        });
    }

    @Override
    public NmxField getValue(final NmxField resource) {
        return getSingleValueOrNull(new SingleValueAction() {
            @Override
            public String describe(final Collection<NmxField> possibles) {
                return possibles.size() + " values for " + printResource(resource);
            }

            @Override
            public NmxField get(final RdfModelReadOnly model) throws MultipleValuesException {
                return model.getValue(resource);
            }
        });
    }

    @Override
    public RdfModel getWithObject(final NmxField object) {
        // Each model's matches are added to one new model through addTriples; how repeated triples
        // are handled is up to that model.
        return buildModel(new BuildModelAction() {
            @Override
            public void doAction(final RdfModel result, final RdfModelReadOnly model) {
                result.addTriples(model.getCollectionWithObject(object));
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithObject(final NmxField object) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithObject(object));
            }
        });
    }

    @Override
    public RdfModel getWithPredicate(final NmxField predicate) {
        return buildModel(new BuildModelAction() {
            @Override
            public void doAction(final RdfModel result, final RdfModelReadOnly model) {
                result.addTriples(model.getCollectionWithPredicate(predicate));
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithPredicate(final NmxField predicate) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithPredicate(predicate));
            }
        });
    }

    /**
     * Each model removes the predicate from its own triples, and the remainders are merged.
     */
    @Override
    public Collection<Triple> getCollectionWithoutPredicate(final NmxField predicate) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithoutPredicate(predicate));
            }
        });
    }

    @Override
    public RdfModel getWithPredicateObject(final NmxField predicate, final NmxField object) {
        return buildModel(new BuildModelAction() {
            @Override
            public void doAction(final RdfModel result, final RdfModelReadOnly model) {
                result.addTriples(model.getCollectionWithPredicateObject(predicate, object));
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithPredicateObject(final NmxField predicate,
            final NmxField object) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithPredicateObject(predicate, object));
            }
        });
    }

    @Override
    public RdfModel getWithSubject(final NmxField subject) {
        return buildModel(new BuildModelAction() {
            @Override
            public void doAction(final RdfModel result, final RdfModelReadOnly model) {
                result.addTriples(model.getCollectionWithSubject(subject));
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithSubject(final NmxField subject) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithSubject(subject));
            }
        });
    }

    @Override
    public RdfModel getWithSubjectPredicate(final NmxField subject, final NmxField predicate) {
        return buildModel(new BuildModelAction() {
            @Override
            public void doAction(final RdfModel result, final RdfModelReadOnly model) {
                result.addTriples(model.getCollectionWithSubjectPredicate(subject, predicate));
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicate(final NmxField subject,
            final NmxField predicate) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithSubjectPredicate(subject, predicate));
            }
        });
    }

    @Override
    public RdfModel getWithSubjectPredicateObject(final NmxField subject, final NmxField predicate,
            final NmxField object) {
        return buildModel(new BuildModelAction() {
            @Override
            public void doAction(final RdfModel result, final RdfModelReadOnly model) {
                result.addTriples(model.getCollectionWithSubjectPredicateObject(subject, predicate,
                        object));
            }
        });
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicateObject(final NmxField subject,
            final NmxField predicate, final NmxField object) {
        return buildCollection(new BuildCollectionAction<Triple>() {
            @Override
            public void doAction(final Collection<Triple> result, final RdfModelReadOnly model) {
                result.addAll(model.getCollectionWithSubjectPredicateObject(subject, predicate,
                        object));
            }
        });
    }

    /**
     * True when there are no models or when every model is empty; stops at the first non-empty
     * one.
     */
    @Override
    public boolean isEmpty() {
        for (final RdfModelReadOnly model : getModels())
            if (!model.isEmpty())
                return false;
        return true;
    }

    /**
     * Stops at the first empty model; with no models it returns false.
     */
    public boolean isAnyEmpty() {
        for (final RdfModelReadOnly model : getModels())
            if (model.isEmpty())
                return true;
        return false;
    }

    /**
     * Walks the triples of each model in map order.
     */
    class RdfModelCompositeIterator implements Iterator<Triple> {
        /**
         * Taken once at construction, so it walks the models present at that time.
         */
        private final Iterator<RdfModelReadOnly> m_modelsIterator;
        /**
         * Iterator of the model being read; null until the first hasNext call.
         */
        private Iterator<Triple> m_current;

        public RdfModelCompositeIterator() {
            m_modelsIterator = getModels().iterator();
        }

        @Override
        public boolean hasNext() {
            // skip over models that have no (more) triples
            while ((m_current == null || !m_current.hasNext()) && m_modelsIterator.hasNext())
                m_current = m_modelsIterator.next().iterator();
            // Calling hasNext again without next does not skip any triple, because the loop only
            // moves on when the current iterator is exhausted.
            return m_current != null && m_current.hasNext();
        }

        @Override
        public Triple next() {
            // hasNext first moves past exhausted models, so m_current is positioned on a model
            // that still has triples.
            if (hasNext())
                return m_current.next();
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            // Triples cannot be removed through the composite.
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Iterator<Triple> iterator() {
        return new RdfModelCompositeIterator();
    }

    @Override
    public void reset() {
        // The call is forwarded to each member model; the composite keeps no state of its own to
        // reset.
        for (final RdfModelReadOnly model : getModels())
            model.reset();
    }

    @Override
    public int size() {
        // Adds up the member models' sizes, so a triple held by two models counts twice here,
        // while getTriples returns it once.
        int count = 0;
        for (final RdfModelReadOnly model : getModels())
            count += model.size();
        return count;
    }

    @Override
    public void write(final RdfWriter rdfWriter, final DataOutput output) throws IOException {
        // Passes the composite itself, so the writer sees every model's triples as a single model.
        rdfWriter.write(this, output);
    }

    @Override
    public byte[] write(final RdfWriter writer) {
        return writer.write(this);
    }

    @Override
    public void write(final DataOutput out) throws IOException {
        // Not supported on the composite; use one of the RdfWriter overloads.
        throw new UnsupportedOperationException();
    }

    /**
     * Turns a conflict into null; getSingleValue has already logged the warning before throwing.
     */
    private NmxField getSingleValueOrNull(final SingleValueAction action) {
        try {
            return getSingleValue(action);
        } catch (final MultipleValuesException e) {
            return null;
        }
    }

    /**
     * Asks each model, keeps the distinct non-null answers, and decides by how many remain. For
     * example, answers a, null, a leave {a}, so a is returned. Answers a and b leave two, which is
     * logged at level 1 and thrown along with both values. No answers at all give null.
     */
    private NmxField getSingleValue(final SingleValueAction action) throws MultipleValuesException {
        final Set<NmxField> possibles = new HashSet<NmxField>();
        for (final RdfModelReadOnly model : getModels()) {
            final NmxField possible = action.get(model);
            // Equal answers from different models merge in the HashSet, so agreement between
            // models is not a conflict.
            if (possible != null)
                possibles.add(possible);
        }
        if (possibles.size() > 1) {
            final String describe = action.describe(possibles);
            // A describe that returns null still yields a message.
            final String msg = describe == null ? "Multiples items found" : describe;
            Log.warning(this, 1, msg);
            throw new MultipleValuesException(msg, possibles);
        }
        return possibles.isEmpty() ? null : possibles.iterator().next();
    }

    private RdfModel buildModel(final BuildModelAction action) {
        // A fresh model from RdfModelFactory.load(100) gathers the results from all members.
        final RdfModel result = RdfModelFactory.load(100);
        for (final RdfModelReadOnly model : getModels())
            action.doAction(result, model);
        return result;
    }

    private <T> Collection<T> buildCollection(final BuildCollectionAction<T> action) {
        // A HashSet merges equal results from different models and keeps no order.
        final Collection<T> result = new HashSet<T>();
        for (final RdfModelReadOnly model : getModels())
            action.doAction(result, model);
        return result;
    }

    /**
     * Surrounds the resource with '<' and '>'.
     */
    static String printResource(final Object resource) {
        // Prepending a char to a String concatenates, so resource x prints as "<x>".
        return '<' + resource.toString() + '>';
    }
}

/*
 * Answers read-only queries over RDF triples by building on a few lookups that subclasses supply:
 * by subject, by subject and predicate, by predicate and object, and so on. Single-value,
 * multi-value and subject-matching answers are all derived from what those lookups return. Queries
 * that return a model wrap the looked-up triples with RdfModelFactory.load. Document extraction
 * starts at one subject and recursively follows non-literal objects. Lookups that go through the
 * array form stop at the first null entry. Equality compares triple sets, and writing is handed to
 * an RdfWriter or to BinaryRdfWriter.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.util.Log;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.jcip.annotations.NotThreadSafe;

/**
 * Read only version of {@link TriplesBundle}.
 * <p>
 * This class will only provide support for reading (querying) and not
 * updating. It's intended for immuntable {@code TriplesBundles} (ex:
 * inside an {@link RdfModel} that will not be modified)
 */
@NotThreadSafe
public abstract class TriplesBundleReadOnly implements RdfModelReadOnly
{
    /**
     * Separator placed between the two object descriptions in the duplicate-triple warning.
     */
    private static final String AND = " and ";

    /**
     * Initial capacity hint for the document list; the list still grows past it for larger
     * documents.
     */
    static final int EXPECTED_SUBDOCUMENT_SIZE = 20;

    /**
     * Array form of the subject-predicate lookup; callers that walk it treat a null entry as the
     * end of the data, so an override may return a null-padded array.
     */
    protected Triple[] getArrayWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        Collection<Triple> result = getCollectionWithSubjectPredicate(subject, predicate);
        return result.toArray(new Triple[result.size()]);
    }

    /**
     * Returns this bundle itself when it holds only the requested subject;
     * otherwise collects every triple reachable from {@code subject} into a
     * new model.
     */
    @Override
    public RdfModelReadOnly getDocument(NmxField subject)
    {
        // When the bundle's only subject is the requested one, the recursive walk would collect
        // exactly these triples, so the bundle is returned without copying.
        if ((getSubjects().size() == 1) && (getSubjects().iterator().next().equals(subject)))
        {
            return this;
        }
        // Any other case copies the reachable triples into a new model.
        return RdfModelFactory.load(getDocumentAsCollection(subject));
    }

    @Override
    public Collection<Triple> getDocumentAsCollection(NmxField subject)
    {
        Collection<Triple> result = new ArrayList<Triple>(EXPECTED_SUBDOCUMENT_SIZE);
        // Each call starts a fresh walk, with its own visited set created by the overload below.
        addToModel(this, result, subject);
        return result;
    }

    /**
     * Package-visible entry point that works on any read-only model; a new visited set per call
     * keeps separate walks independent.
     */
    static void addToModel(RdfModelReadOnly model, Collection<Triple> result, NmxField subject)
    {
        addToModel(model, result, subject, new HashSet<NmxField>());
    }

    private static void addToModel(RdfModelReadOnly model, Collection<Triple> result, NmxField subject, Set<NmxField> subjectsChecked)
    {
        // Marking the subject before its triples are scanned stops cycles: with A linking to B and
        // B linking back to A, the walk visits A, recurses into B, sees A already checked and
        // stops.
        subjectsChecked.add(subject);
        for (Triple triple : model.getCollectionWithSubject(subject))
        {
            result.add(triple);
            // Literal objects are values, not resources, so they are never followed as subjects.
            if (!triple.isLiteral())
            {
                // Skipping subjects already visited means each subject's triples are added to the
                // result only once.
                if (!subjectsChecked.contains(triple.getObjectField()))
                {
                    addToModel(model, result, triple.getObjectField(), subjectsChecked);
                }
            }
        }
    }

    /**
     * Returns subjects that appear in both collections, in the order of triples2. A subject is
     * added once per matching triple in triples2, so two triples2 entries for subject S that also
     * occurs in triples1 yield S twice.
     */
    protected synchronized Collection<NmxField> getMatchingSubjects(Collection<Triple> triples1, Collection<Triple> triples2)
    {
        // If either side is empty no subject can be shared.
        if ((triples1.size() < 1) || (triples2.size() < 1))
        {
            return Collections.emptyList();
        }
        else if ((triples1.size() == 1) && (triples2.size() == 1))
        {
            // shortcut for this not-so-uncommon usecase:
            NmxField subject1 = triples1.iterator().next().getSubjectField();
            NmxField subject2 = triples2.iterator().next().getSubjectField();
            // With one triple on each side, comparing the two subjects directly avoids building
            // the map.
            if (subject1.equals(subject2))
            {
                return Arrays.asList(subject1);
            }
            else
            {
                return Collections.emptyList();
            }
        }
        // Indexes triples1 by subject; only whether a key is present is used below.
        HashMap<NmxField, Collection<Triple>> triples1Map = new HashMap<NmxField, Collection<Triple>>(triples1.size());
        for (Triple triple : triples1)
        {
            NmxField subject = triple.getSubjectField();
            Collection<Triple> triples = triples1Map.get(subject);
            if (triples == null)
            {
                triples = new ArrayList<Triple>(1);
                triples1Map.put(subject, triples);
            }
            triples.add(triple);
        }
        Collection<NmxField> result = new ArrayList<NmxField>();
        for (Triple triple : triples2)
        {
            NmxField possibleSubject = triple.getSubjectField();
            // A subject counts as matching when it also appears in triples1, whatever predicate or
            // object it has there.
            Collection<Triple> triples = triples1Map.get(possibleSubject);
            if (triples != null)
            {
                result.add(possibleSubject);
            }
        }
        return result;
    }

    @Override
    public Collection<NmxField> getObjectsWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        Triple[] triples = getArrayWithSubjectPredicate(subject, predicate);
        List<NmxField> answer = new ArrayList<NmxField>(triples.length);
        for (Triple triple : triples)
        {
            // A null entry marks the end of the data in the array.
            if (triple == null)
                break;
            answer.add(triple.getObjectField());
        }
        return answer;
    }

    @Override
    public NmxField getObjectWithSubjectPredicate(NmxField subject, NmxField predicate) throws MultipleValuesException
    {
        NmxField result = null;
        Triple[] objectTriples = getArrayWithSubjectPredicate(subject, predicate);
        // No triples gives a null result; exactly one gives its object.
        if (objectTriples.length == 1)
        {
            result = objectTriples[0].getObjectField();
        }
        else if (objectTriples.length > 1)
        {
            // Multiple - check if they are all the same:
            NmxField object = objectTriples[0].getObjectField();
            // Repeated triples that carry the same object are accepted, and the first differing
            // object aborts with an exception.
            for (int i = 1; i < objectTriples.length; ++i)
            {
                if(objectTriples[i] == null){
                    break;
                }
                Triple triple = objectTriples[i];
                if (!object.equals(triple.getObjectField()))
                {
                    // The array may be padded with nulls, which are not objects.
                    int count = i + 1;
                    // Counts the remaining non-null entries for the message: for [a, a, b, c,
                    // null], the mismatch is found at index 2, the count starts at 3, c raises it
                    // to 4, and the null stops it.
                    while (count < objectTriples.length && objectTriples[count] != null)
                        ++count;
                    String msg = count + " objects found for subject '" + subject + "', predicate '" + predicate + "'";
                    // The whole array, padding included, is passed on with the index 0.
                    throw new MultipleValuesException(msg, objectTriples, 0);
                }
            }
            result = object;
        }
        return result;
    }

    @Override
    public NmxField getObjectWithSubjectPredicate(NmxField subject, NmxField predicate, String defaultValue)
    {
        try
        {
            NmxField answer = getObjectWithSubjectPredicate(subject, predicate);
            // A missing value is replaced by the default, loaded as a literal field.
            return (answer == null) ? NmxFieldFactory.loadLiteral(defaultValue) : answer;
        }
        catch (MultipleValuesException e)
        {
            // Conflicting values are logged as a warning rather than thrown, and the default is
            // returned instead.
            Log.warning(this, 0, e.toString(), e);
            return NmxFieldFactory.loadLiteral(defaultValue);
        }
    }

    @Override
    public NmxField getOtherObjectWithPredicateObject(NmxField predicate1, NmxField object1, NmxField predicate2) throws RdfException
    {
        // A predicate-object pair that matches several subjects makes getSubject throw, and none
        // makes this method throw RdfException.
        NmxField subject = getSubject(predicate1, object1);
        if (subject == null)
        {
            throw new RdfException("No subject found for " + predicate1 + NmxField.SPACE + object1);
        }
        return getObjectWithSubjectPredicate(subject, predicate2);
    }

    @Override
    public Collection<NmxField> getPredicatesWithSubject(NmxField subject)
    {
        List<NmxField> answer = new ArrayList<NmxField>();
        for (Triple triple : getCollectionWithSubject(subject))
        {
            // Keeps only triples whose subject equals the query, whatever the subject lookup
            // returns.
            if (triple.getSubjectField().equals(subject))
            {
                answer.add(triple.getPredicateField());
            }
        }
        return answer;
    }

    @Override
    public NmxField getSingleObject(NmxField subject, NmxField predicate)
    {
        Triple triple = getSingleTriple(subject, predicate);
        if (triple == null)
            return null;
        return triple.getObjectField();
    }

    @Override
    public Triple getSingleTriple(NmxField subject, NmxField predicate)
    {
        // Null keys give null without querying the bundle.
        if (subject == null || predicate == null)
        {
            return null;
        }
        Triple[] triples = getArrayWithSubjectPredicate(subject, predicate);
        if (triples.length > 0)
        {
            if (triples.length == 1)
            {
                return triples[0];
            }
            else
            {
                Triple result = null;
                // Walks up to the first null entry. Equal triples collapse into one, and a
                // differing one makes the method log and return null instead of throwing.
                for (Triple next : triples)
                {
                    if(next == null){
                        break;
                    }
                    if (result == null)
                    {
                        result = next;
                    }
                    else
                    {
                        // Whole triples are compared here, not just their objects.
                        if (!result.equals(next))
                        {
                            reportDuplicateTripleForQuery(subject, predicate, result, next);
                            return null;
                        }
                    }
                }
                return result;
            }
        }
        else
        {
            return null;
        }
    }

    protected void reportDuplicateTripleForQuery(NmxField subject, NmxField predicate, Triple triple1, Triple triple2)
    {
        NmxField object1 = triple1.getObjectField();
        NmxField object2 = triple2.getObjectField();

        StringBuilder builder = new StringBuilder();
        // Objects with the same text but unequal triples are reported as duplicates along with the
        // two object class names; otherwise both objects are shown as multiple values.
        boolean equals = object1.toString().equals(object2.toString());
        builder.append(equals ? "Duplicate <" : "Multiple <");
        builder.append(predicate);
        builder.append("> for <");
        builder.append(subject);
        builder.append('>');
        if (equals)
        {
            builder.append(" using ");
            builder.append(object1.getClass().getSimpleName());
            builder.append(AND);
            builder.append(object2.getClass().getSimpleName());
        }
        else
        {
            builder.append(": ");
            Triple.appendObject(builder, triple1.isLiteral(), triple1.getObject());
            builder.append(AND);
            Triple.appendObject(builder, triple2.isLiteral(), triple2.getObject());
        }
        Log.warning(this, 5, builder.toString()); //$NON-NLS-1$
    }

    @Override
    public NmxField getSubject(NmxField predicate, NmxField object) throws MultipleValuesException
    {
        Collection<Triple> triples = getCollectionWithPredicateObject(predicate, object);
        // More than one matching triple is an error, and it is checked before the empty case.
        if (triples.size() > 1)
        {
            throw new MultipleValuesException("Multiple subjects for '" + predicate + "' and '" + object + "'", triples,
                    1);
        }
        if (triples.size() < 1)
        {
            return null;
        }
        return (triples.iterator().next()).getSubjectField();
    }

    @Override
    public Collection<NmxField> getSubjects(String filter)
    {
        List<NmxField> answer = new ArrayList<NmxField>();
        for (NmxField nextSubject : getSubjects())
        {
                // Matching is a prefix test on each subject's string form.
                if (nextSubject.toString().startsWith(filter))
                {
                    answer.add(nextSubject);
                }
        }
        return answer;
    }

    @Override
    public Collection<NmxField> getSubjectsWithPredicateObject(NmxField predicate, NmxField object)
    {
        List<NmxField> answer = new ArrayList<NmxField>();
        Collection<Triple> theTriples = getCollectionWithPredicateObject(predicate, object);
        for (Triple nextTriple : theTriples)
        {
            // One entry per triple, so the same subject can appear more than once.
            answer.add(nextTriple.getSubjectField());
        }
        return answer;
    }

    @Override
    public Collection<NmxField> getSubjectsWithPredicatesAndObjects(NmxField predicate1, NmxField object1, NmxField predicate2, NmxField object2)
    {
        Collection<Triple> triples1 = getCollectionWithPredicateObject(predicate1, object1);
        Collection<Triple> triples2 = getCollectionWithPredicateObject(predicate2, object2);
        // Intersects the subjects of the two predicate-object lookups.
        return getMatchingSubjects(triples1, triples2);
    }

    @Override
    public NmxField getType(NmxField resource)
    {
        // Conflicting type triples give null, because getSingleObject is used.
        return getSingleObject(resource, PredefinedTokens.RDF_TYPE);
    }

    @Override
    public NmxField getValue(NmxField resource)
    {
        return getSingleObject(resource, PredefinedTokens.RDF_VALUE);
    }

    @Override
    public byte[] write(RdfWriter writer)
    {
        return writer.write(this);
    }

    @Override
    public void write(RdfWriter rdfWriter, DataOutput output) throws IOException
    {
        rdfWriter.write(this, output);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any RdfModelReadOnly implementation can compare equal to this one, not only bundles.
        if ((obj == null) || !(obj instanceof RdfModelReadOnly))
            return false;
        RdfModelReadOnly that = (RdfModelReadOnly) obj;
        if (this.size() != that.size())
            return false;
        // Equal when the sizes match and every triple of the other model is in this model's triple
        // set.
        return new HashSet<Triple>(getTriples()).containsAll(that.getTriples());
    }

    @Override
    public int hashCode()
    {
        return getTriples().hashCode();
    }

    @Override
    public RdfModel getWithSubjectPredicateObject(NmxField subject, NmxField predicate, NmxField object)
    {
        return RdfModelFactory.load(getCollectionWithSubjectPredicateObject(subject, predicate, object));
    }

    @Override
    public RdfModel getWithSubjectPredicate(NmxField subject, NmxField predicate)
    {
        if ((subject == null) || (predicate == null))
        {
            // Null keys give a new empty model rather than a query.
            return RdfModelFactory.load(0);
        }
        return RdfModelFactory.load(getCollectionWithSubjectPredicate(subject, predicate));
    }

    @Override
    public RdfModel getWithPredicateObject(NmxField predicate, NmxField object)
    {
        if ((object == null) || (predicate == null))
        {
            return RdfModelFactory.load(0);
        }
        return RdfModelFactory.load(getCollectionWithPredicateObject(predicate, object));
    }

    @Override
    public RdfModel getWithObject(NmxField object)
    {
        if (object == null)
        {
            return RdfModelFactory.load(0);
        }
        return RdfModelFactory.load(getCollectionWithObject(object));
    }

    @Override
    public RdfModel getWithPredicate(NmxField predicate)
    {
        if (predicate == null)
        {
            // A null predicate gives the shared empty bundle, unlike the null checks above, which
            // create a new empty model.
            return TriplesBundle.EMPTY_BUNDLE;
        }
        return RdfModelFactory.load(getCollectionWithPredicate(predicate));
    }

    @Override
    public RdfModel getWithSubject(NmxField subject)
    {
        Collection<Triple> triples = getCollectionWithSubject(subject);
        // The subject lookup may return null, which is mapped to the shared empty bundle.
        if (triples != null)
        {
            return RdfModelFactory.load(triples);
        }
        else
        {
            return TriplesBundle.EMPTY_BUNDLE;
        }
    }

	  @Override
	public void write(DataOutput out) throws IOException {
		// Always uses the binary encoding, whichever writer is used elsewhere.
		new BinaryRdfWriter().write(this, out);
	}

}

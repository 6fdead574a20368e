/*
 * Picks a triple-store implementation for new models. Plain models switch on size at
 * INDEXED_THRESHOLD, read-only variants delegate to the same loaders and return the result under
 * the read-only type, threaded variants wrap a model in ThreadedRdfModelForwarder, and nmx models
 * use MetaBundle except when an existing NmxRdfModel is copied.
 */
package ca.syberia.rdf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/*
 * Factory for plain, read only and nmx rdf models.
 */
public class RdfModelFactory
{
    // Size from which the indexed bundle is used
    static final int INDEXED_THRESHOLD = 100;

    private RdfModelFactory()
    {
    }

    public static RdfModel threaded(Collection<Triple> triples)
    {
        // The triples first go into a size-chosen bundle, which is then wrapped.
        return new ThreadedRdfModelForwarder(load(triples));
    }
    public static RdfModel threaded(RdfModel model)
    {
        return new ThreadedRdfModelForwarder(model);
    }
    public static RdfModel threaded(int initialCapacity)
    {
        return new ThreadedRdfModelForwarder(load(initialCapacity));
    }

    //-----------------
    // methods for a freshly minted reads only.
    public static RdfModelReadOnly loadReadOnly(int initialCapacity)
    {
        return load(initialCapacity);
    }

    public static RdfModelReadOnly loadReadOnly(Collection<Triple> triples)
    {
        return load(triples);
    }

    public static RdfModelReadOnly loadReadOnly(RdfModelReadOnly triples)
    {
        return load(triples);
    }

    public static RdfModelReadOnly loadReadOnly(RdfReader rdfReader, byte[] rdf) throws IOException
    {
        return load(rdfReader, rdf);
    }

    public static RdfModelReadOnly loadReadOnly(RdfReader rdfReader, InputStream rdf) throws IOException
    {
        return load(rdfReader, rdf);
    }

    //------------------------
    // methods for fresh mutable models with different internal structures.
    public static RdfModel load(Collection<Triple> triples)
    {
        // Collection size decides: 99 triples give a SubjectIndexTriplesBundle, 100 or more a
        // SuperTriplesBundle.
        if ( triples.size() >= INDEXED_THRESHOLD )
        {
            return new SuperTriplesBundle(triples);
        }
        else
        {
            return new SubjectIndexTriplesBundle(triples);
        }

    }

    public static RdfModel loadSorted(Collection<Triple> triples)
    {
        // An IteratedTriplesBundle whatever the size.
        return new IteratedTriplesBundle(triples);
    }

    public static RdfModel load(RdfModelReadOnly triples)
    {
        // An RdfModel is copied through its own copy, which by RdfModel's contract may return a
        // shared immutable model or null for an empty one; other models are rebuilt from
        // getTriples with the size rule.
        if ( triples instanceof RdfModel)
        {
            return  ((RdfModel)triples).copy();
        }
        else
        {
            return load(triples.getTriples());
        }

    }

    public static RdfModel load(int size)
    {
        // Same threshold applied to the requested capacity, so load(100) gives a
        // SuperTriplesBundle and load(10) a SubjectIndexTriplesBundle.
        if ( size >= INDEXED_THRESHOLD )
        {
            return new SuperTriplesBundle(size);
        }
        else
        {
            return new SubjectIndexTriplesBundle(size);
        }
    }

    public static RdfModel load(RdfReader rdfReader, byte[] rdf) throws IOException
    {
        // Parsing is left to the reader's own read, so the model type is whatever it returns.
        return rdfReader.read(rdf);
    }

    public static RdfModel load(RdfReader rdfReader, InputStream rdf) throws IOException
    {
        return rdfReader.read(rdf);
    }

    //-----------------------
    //nmx rdf models have fixed internal structure
    public static NmxRdfModelReadOnly loadNmxRdfModelReadOnly(NmxRdfModel model)
    {
        return loadNmxRdfModel(model);
    }
    public static NmxRdfModelReadOnly loadNmxRdfModelReadOnly(RdfModel triples)
    {
        return loadNmxRdfModel(triples);
    }

    public static NmxRdfModelReadOnly loadNmxRdfModelReadOnly(RdfModelReadOnly model)
    {
        return loadNmxRdfModel(model);
    }

    public static NmxRdfModelReadOnly loadNmxRdfModelReadOnly(Collection<Triple> triples)
    {
        return loadNmxRdfModel(triples);
    }

    public static NmxRdfModelReadOnly loadNmxRdfModelReadOnly(int initialCapacity)
    {
        return loadNmxRdfModel(initialCapacity);
    }
    /**
     * Overloads resolve on the static type: an NmxRdfModel held in an RdfModel variable takes the
     * next overload and is wrapped in a new MetaBundle instead of copied.
     */
    public static NmxRdfModel loadNmxRdfModel(NmxRdfModel model)
    {
        return model.copy();
    }

    public static NmxRdfModel loadNmxRdfModel(RdfModel triples)
    {
        return new MetaBundle(triples);
    }

    public static NmxRdfModel loadNmxRdfModel(RdfModelReadOnly model)
    {
        // Only the triple collection is passed on, so no copy method of the given model is used.
        return new MetaBundle(model.getTriples());
    }

    public static NmxRdfModel loadNmxRdfModel(Collection<Triple> triples)
    {
        return new MetaBundle(triples);
    }

    public static NmxRdfModel loadNmxRdfModel(int initialCapacity)
    {
        return new MetaBundle(initialCapacity);
    }




    public static Map <String, String> getStatistics()
    {
        return RdfQueryStatistics.getStatistics();
    }

}

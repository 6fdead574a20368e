/*
 * Lazily loads one or more RDF schema resources into a single read-only nmx model and answers
 * label and subclass queries from it. The first getRdf call runs load, which finds each resource
 * by name and extension, reads it through addTriples with a reader picked by extension, and wraps
 * the result in MetaBundleReadOnly; later calls reuse the cached model until clear drops it.
 * Missing or unreadable files are logged and leave an empty or partial schema instead of an
 * exception.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.brdf.BinaryRdfReader;
import ca.syberia.rdf.turtle.TurtleReader;
import ca.syberia.util.Log;
import ca.syberia.util.MonotonicTime;
import ca.syberia.util.ResourceHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

public class RdfCache implements SchemaModel
{
    private final String[] m_files;
    /**
     * Null until the first getRdf and again after clear; volatile so a model loaded on one thread
     * is seen by others.
     */
    private volatile NmxRdfModelReadOnly m_rdf;
    /**
     * Handed to every reader; null when built through the files-only constructor.
     */
    private final NmxField m_base;

    public RdfCache(String ...files)
    {
        this(null, files);
    }

    public RdfCache(NmxField base, String ...files)
    {
        m_base       = base;
        m_files      = files;
    }

    public void clear()
    {
        m_rdf = null;
    }

    @Override
    public String getLabel(NmxField resource)
    {
        return getRdf().getLabelString(resource);
    }

    @Override
    public NmxField getLabelField(NmxField resource)
    {
        return getRdf().getLabelField(resource);
    }

    @Override
    public boolean isSubClassOf(NmxField type, NmxField parentType)
    {
        return getRdf().isSubClassOf(type, parentType);
    }

    @Override
    public Collection<NmxField> getSubClassesOf(NmxField type)
    {
        return getRdf().getSubClassesOf(type);
    }

    @Override
    public NmxRdfModelReadOnly getRdf()
    {
        // After clear, the next call re-reads every file.
        if ( m_rdf == null )
        {
            m_rdf = load(m_files);
        }
        return m_rdf;
    }

    private NmxRdfModelReadOnly load(String[] files)
    {
        boolean verbose = Log.isVerbose();
        long t = (verbose)? MonotonicTime.mark() : 0;

        NmxRdfModelReadOnly result = null;
        // Zero files take the other branch and yield an empty composite.
        if ( files.length == 1 )
        {
            String file = files[0];
            URL resource = getRdfResource(file);
            if ( resource != null )
            {
                try
                {
                    result = new MetaBundleReadOnly(read(resource), true);
                } catch ( Exception e )
                {
                    Log.error(this, 2, "Could not read " + resource, e);
                }
            }
            // A missing file gives an empty schema, as it does among several files.
            if ( result == null )
            {
                result = new MetaBundleReadOnly(RdfModelFactory.loadReadOnly(0), true);
            }
        }
        else
        {
            // Iterate ALL the files and combine them, do the expensive RDF tidying up once.
            RdfModelReadOnlyComposite<String> composite = new RdfModelReadOnlyComposite<String>(files.length);
            // The composite is wrapped first and filled by the loop below, each file added under
            // its own name as key.
            result  = new MetaBundleReadOnly(composite, true);
            for ( String file : files )
            {
                URL resource = getRdfResource(file);
                if ( resource != null )
                {
                    try
                    {
                        composite.addModel(file, read(resource));
                    }
                    catch ( Exception e )
                    {
                        Log.error(this, 3, "Could not read " + resource, e);
                    }
                }
            }
        }

        if ( verbose )
        {
            // Timing is only measured when verbose logging is on; t stays 0 otherwise.
            Log.verbose(this, 10, "Loaded " + ((result==null)? 0 : result.size()) + " triples in " + MonotonicTime.elapsedMillis(t) + "ms");
        }

        return result;
    }

    /**
     * Reads a resource file into a model through addTriples, so subclasses choose how it is read.
     * @param resource the resource to read
     * @return the model read from the resource, empty if addTriples could not read it
     */
    private RdfModel read(URL resource) throws IOException
    {
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(RdfModelFactory.INDEXED_THRESHOLD);
        addTriples(model, resource.toString(), resource);
        return model;
    }

    private URL getRdfResource(String file)
    {
        URL resource;
        // A name with a known extension is looked up as given; otherwise .srdf, .brdf and .ttl are
        // tried in that order, so "units" resolves to units.srdf when both units.srdf and
        // units.ttl exist.
        if (file.endsWith(".srdf")
                || file.endsWith(".brdf")
                || file.endsWith(".ttl")) {
            resource = ResourceHelper.getResource(file);
        }
        else {
            resource = ResourceHelper.getResource(file + ".srdf");
            if (resource == null) {
                resource = ResourceHelper.getResource(file + ".brdf");
                if ( resource == null ) {
                    resource = ResourceHelper.getResource(file + ".ttl");
                }
            }
        }
        if ( resource == null )
        {
            Log.warning(this, 1, "Could not find file: " + file);
        }
        return resource;
    }

    protected int addTriples(NmxRdfModel result, String file, URL resource)
    {
        // Try-with-resources closes the stream even when the reader throws.
        try ( BufferedInputStream stream = new BufferedInputStream(resource.openConnection().getInputStream()) )
        {
            // From read, file is the resolved resource URL string, so the reader follows the
            // extension actually found.
            Collection<Triple> triples = getRdfReader(file).readTriples(stream, m_base);
            result.addTriples(triples);

            if ( Log.isVerbose() )
            {
                Log.verbose(this, 2, "Loaded " + triples.size() + " triples from " + resource);
            }
            return triples.size();
        }
        catch ( Exception e )
        {
            // Any failure here, including a null reader from getRdfReader, is logged and counts as
            // zero triples.
            Log.error(this, 2, "Could not read " + resource, e);
            return 0;
        }
    }

    private RdfReader getRdfReader(String file) {
        RdfReader reader = null;
        // Returns null for a name with none of the three endings.
        if ( file.endsWith(".brdf") ) {
            reader = new BinaryRdfReader(m_base);
        }
        else if ( file.endsWith(".ttl")) {
            reader = new TurtleReader(m_base);
        }
        else if ( file.endsWith(".srdf")) {
            reader = new SuperRdfReader(m_base);
        }
        return reader;
    }
}

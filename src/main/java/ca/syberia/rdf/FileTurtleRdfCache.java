/*
 * Loads resources whose URL ends in ".ttl" by parsing them as Turtle and adding the parsed triples
 * to the result model, and passes any other resource to the base cache's loader.
 */
package ca.syberia.rdf;

import ca.syberia.rdf.turtle.FileTurtleParser;
import ca.syberia.util.Log;

import java.net.URL;
import java.util.List;

public class FileTurtleRdfCache extends RdfCache
{
    public FileTurtleRdfCache(String... initialFiles)
    {
        super(initialFiles);
    }

    @Override
    protected int addTriples(NmxRdfModel result, String filename, URL resource)
    {
        try
        {
            // A resource that is not Turtle falls through to super.addTriples. A failure while
            // parsing or adding is logged with the file name and counted as zero triples instead
            // of propagating.
            if (resource.toString().endsWith(".ttl"))
            {
                FileTurtleParser parser = new FileTurtleParser(resource);
                parser.parse();
                List<Triple> triples = parser.getTriples();
                result.addTriples(triples);
                return triples.size();
            }
        }
        catch (Exception e)
        {
            Log.warning(this, 1, "Could not load Turtle file: " + filename, e);
            return 0;
        }
        return super.addTriples(result, filename, resource);
    }
}

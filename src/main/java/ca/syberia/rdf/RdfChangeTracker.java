/*
 * Observes model changes and sorts each added or removed triple into a data model when it is a
 * value triple, and into a metadata model otherwise.
 */
package ca.syberia.rdf;

public class RdfChangeTracker implements TriplesObserver
{
    private NmxRdfModel m_dataChanges;
    private NmxRdfModel m_metadataChanges;

    public RdfChangeTracker()
    {
        // Capacity 10 goes through loadNmxRdfModel(int), giving a MetaBundle.
        m_dataChanges = RdfModelFactory.loadNmxRdfModel(10);
        m_metadataChanges = RdfModelFactory.loadNmxRdfModel(10);
    }

    public NmxRdfModel getDataChanges()
    {
        return m_dataChanges;
    }

    public NmxRdfModel getMetadataChanges()
    {
        return m_metadataChanges;
    }

    /**
     * Installs fresh models rather than clearing, so models returned earlier by the getters keep
     * the old changes.
     */
    public void resetChanges()
    {
        m_dataChanges = RdfModelFactory.loadNmxRdfModel(10);
        m_metadataChanges = RdfModelFactory.loadNmxRdfModel(10);
    }

    @Override
    public void tripleAdded(Triple triple)
    {
        if (triple.isValueTriple())
        {
            m_dataChanges.addTriple(triple);
        }
        else
        {
            m_metadataChanges.addTriple(triple);
        }
    }

    @Override
    public void tripleRemoved(Triple triple)
    {
        if (triple.isValueTriple())
        {
            m_dataChanges.removeTriple(triple);
        }
        else
        {
            m_metadataChanges.removeTriple(triple);
        }
    }

}

/*
 * Gathers namespace URI strings and field constants for a subset of RDF, RDFS and XSD terms. Every
 * field constant is an alias of an entry in PredefinedTokens, so both names refer to the same
 * field. The private constructor means the class is only used through its static members.
 */
package ca.syberia.field;

/**
 * Constants for a subset of the RDF, RDFS and XSD vocabularies.
 */
public class RdfSchema
{
    /**
     * RdfSequenceToken adds "_" to this prefix to form its sequence member URIs.
     */
    public static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public static final String RDFS = "http://www.w3.org/2000/01/rdf-schema#";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema#";

    private RdfSchema() {
    }

    public static final NmxField RDF_LABEL = PredefinedTokens.RDF_LABEL;
    public static final NmxField RDF_COMMENT = PredefinedTokens.RDF_COMMENT;

    public static final NmxField RDF_VALUE = PredefinedTokens.RDF_VALUE;

    public static final NmxField RDF_SUBJECT = PredefinedTokens.RDF_SUBJECT;
    public static final NmxField RDF_PREDICATE = PredefinedTokens.RDF_PREDICATE;
    public static final NmxField RDF_OBJECT = PredefinedTokens.RDF_OBJECT;
    public static final NmxField RDF_STATEMENT = PredefinedTokens.RDF_STATEMENT;

    public static final NmxField RDF_TYPE = PredefinedTokens.RDF_TYPE;

    public static final NmxField RDF_BAG = PredefinedTokens.RDF_BAG;

    public static final NmxField RDF_SEQ_INDEX_PREFIX = PredefinedTokens.RDF_SEQ_INDEX_PREFIX;
    public static final NmxField RDF_SEQUENCE = PredefinedTokens.RDF_SEQUENCE;

    /**
     * These RDFS names point to PredefinedTokens entries whose names begin with RDF_.
     */
    public static final NmxField RDFS_SUBCLASSOF = PredefinedTokens.RDF_SUBCLASSOF;
    public static final NmxField RDFS_SUBPROPERTYOF = PredefinedTokens.RDF_SUBPROPERTYOF;

    public static final NmxField XSD_MINIMUM = PredefinedTokens.XSD_MINIMUM;
    public static final NmxField XSD_MAXIMUM = PredefinedTokens.XSD_MAXIMUM;
}

/*
 * Parses RDF input into triples, returned either as an RdfModel or as a plain Collection of
 * Triple. The input is a byte array or an InputStream, optionally with a base given as a URI
 * string or as an NmxField, and for streams optionally with a length. Every read method can throw
 * IOException. The two getter methods take no input argument and return results as a model or as a
 * collection.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public interface RdfReader {
    RdfModel read(byte[] data) throws IOException;

    RdfModel read(InputStream in) throws IOException;

    RdfModel read(byte[] data, String baseUri) throws IOException;

    RdfModel read(byte[] data, NmxField baseField) throws IOException;

    RdfModel read(InputStream in, String baseUri) throws IOException;

    RdfModel read(InputStream in, NmxField baseField) throws IOException;

    RdfModel read(InputStream in, int length, String baseUri) throws IOException;

    RdfModel read(InputStream in, int length, NmxField baseField)
            throws IOException;

    Collection<Triple> readTriples(byte[] data) throws IOException;

    Collection<Triple> readTriples(byte[] data, String baseUri)
            throws IOException;

    Collection<Triple> readTriples(byte[] data, NmxField baseField)
            throws IOException;

    Collection<Triple> readTriples(InputStream in)
            throws IOException;

    Collection<Triple> readTriples(InputStream in, String baseUri)
            throws IOException;

    Collection<Triple> readTriples(InputStream in, NmxField baseField)
            throws IOException;

    Collection<Triple> readTriples(InputStream in, int length, String baseUri)
            throws IOException;

    Collection<Triple> readTriples(InputStream in, int length,
            NmxField baseField) throws IOException;

    /**
     * Takes no source argument, so its input comes from the implementation's own state rather than
     * from the caller.
     */
    RdfModel getTriples() throws IOException;

    Collection<Triple> getTriplesCollection() throws IOException;
}

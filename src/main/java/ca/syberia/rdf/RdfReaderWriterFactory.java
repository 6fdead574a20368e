/*
 * Picks RDF readers and writers and file extensions, either from a media type or by probing raw
 * content. Probing checks the bytes for the block marker, then Turtle, then the SRDF header, and
 * falls back to binary RDF. Media-type lookups compare against three predefined tokens and return
 * null or an empty string when none matches. The class holds no state, and all of its callable
 * members are static.
 */
package ca.syberia.rdf;

import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.brdf.BinaryRdfReader;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockFactory;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockOneReader;
import ca.syberia.rdf.brdf.block.BinaryRdfBlockOneWriter;
import ca.syberia.rdf.turtle.TurtleReader;
import ca.syberia.rdf.turtle.TurtleWriter;

public class RdfReaderWriterFactory {
	
	public static final String TURTLE_FILE_EXTENSION = ".ttl";
	public static final String BRDF_FILE_EXTENSION = ".brdf";
	public static final String SUPER_FILE_EXTENSION = ".srdf";
	public static final String NTRIPLES_FILE_EXTENSION = ".nt";
	public static final String DOT_FILE_EXTENSION = ".dot";
	public static final String BRDF_BLOCK_FILE_EXTENSION = ".brdfblock";

	/**
	 * The constructor is private, so the class is only used through its static members.
	 */
	private RdfReaderWriterFactory() {}
	
	/*********************************************************
	 * Methods to get RDF readers
	 *********************************************************/
	
	public static boolean isRdfContentType(String content) {
		// Null yields false instead of throwing, and each match is an exact, case-sensitive equals
		// against the token text.
		return content != null && (content.equals(PredefinedTokens.MEDIA_TYPE_BRDF.toString()) ||
			content.equals(PredefinedTokens.MEDIA_TYPE_TURTLE.toString()) ||
				(content.equals(PredefinedTokens.MEDIA_TYPE_BRDF_BLOCK.toString()))
			);
		}
		
	/**
	 * @param content  RDF file content
	 * @return matching RdfReader instance
	 */
	public static RdfReader getReader(byte[] content) {
		
		// Probe order matters, because each test only runs if the earlier ones failed, and content
		// that passes none is handed to BinaryRdfReader, so this overload never returns null.
		if (BinaryRdfBlockFactory.isBinaryRdfBlock(content)) {
			return BinaryRdfBlockFactory.getReader(content);
		}
		if (TurtleReader.isTurtle(content)) {
			return new TurtleReader(content);
		}
		if (SuperRdfReader.isSuperRdf(content)) {
			return new SuperRdfReader(content);
		}
		
		return new BinaryRdfReader(content);
	}
	
	/**
	 * @param  contentType  MIME type 
	 * @return  matching RdfReader instance
	 */
	public static RdfReader getReader(String contentType) {
		// Passing null content means that for the block media type the check below picks
		// BinaryRdfBlockOneReader, since there are no bytes to inspect.
		return getReader(contentType, null);
	}
	
	/**
	 * @param contentType  MIME type 
	 * @param content  document content
	 * @return  matching RdfReader instance
	 */
	public static RdfReader getReader(String contentType, byte[] content) {
		
		// A null or unrecognised media type falls through to a null result, which callers must
		// check.
		if (contentType != null) {
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_TURTLE.toString())) {
				return new TurtleReader(content);
			}
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_BRDF.toString())) {
				return new BinaryRdfReader(content);
			}
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_BRDF_BLOCK.toString())) {
				// Both block versions share this media type, so the marker of the content picks the reader.
				return content != null && BinaryRdfBlockFactory.isBinaryRdfBlock(content) ? BinaryRdfBlockFactory.getReader(content) : new BinaryRdfBlockOneReader(content);
			}
		}
		
		return null;
	}
	
	/*********************************************************
	 * Methods to get RDF writers
	 *********************************************************/
	
	/**
	 * @param  contentType  MIME type 
	 * @return  matching RdfWriter instance
	 */
	public static RdfWriter getWriter(String contentType) {
		
		if (contentType != null) {
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_TURTLE.toString())) {
				return new TurtleWriter();
			}
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_BRDF.toString())) {
				return new BinaryRdfWriter();
			}
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_BRDF_BLOCK.toString())) {
				// Unlike getReader, the block media type always gets the version-one writer,
				// because there is no content here to choose a version from.
				return new BinaryRdfBlockOneWriter();
			}
		}
		
		return null;
	}
	
	public static String getFileExtension(String contentType) {
		
		if (contentType != null) {
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_TURTLE.toString())) {
				return TURTLE_FILE_EXTENSION;
			}
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_BRDF.toString())) {
				return BRDF_FILE_EXTENSION;
			}
			if (contentType.equals(PredefinedTokens.MEDIA_TYPE_BRDF_BLOCK.toString())) {
				return BRDF_BLOCK_FILE_EXTENSION;
			}
		}
		
		// An empty string rather than null is returned for unknown or null types; the SRDF,
		// N-Triples and dot extensions are never returned here.
		return "";
	}
}

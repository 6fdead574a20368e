/*
 * Loads a Turtle document from a URL as UTF-8 text, expands its @include markers, and hands the
 * expanded text and the optional base field to the ordinary TurtleParser. Each include name is
 * resolved against the directory of the top-level URL. Included text is searched for further
 * includes before it is spliced in.
 */
package ca.syberia.rdf.turtle;

import ca.syberia.field.NmxField;
import ca.syberia.util.ResourceHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class FileTurtleParser extends TurtleParser {

	private static final char SLASH = "/".charAt(0);
	private static final String INCLUDE = "@include";

	public FileTurtleParser(URL resource, NmxField base) throws IOException {
		super(getFileContentsWithIncludes(resource), base);

	}

	public FileTurtleParser(URL resource) throws IOException {
		this(resource, null);
	}

	private static String getFileContentsWithIncludes(URL resource)
			throws IOException {
		return checkForIncludes(resource,
				getFileContents(resource));
	}

	private static String getFileContents(URL resource) throws IOException {
		byte[] bytes = ResourceHelper.getContents(resource);
		return new String(bytes, "UTF-8");
	}

	private static String checkForIncludes(URL baseResource, String ttlDoc)
			throws TurtleException {

		// The marker is matched anywhere in the text, not only at a line start. Everything after
		// it up to the end of that line, trimmed, is the file name, and that whole line is
		// replaced by the expanded file.
		if (ttlDoc.indexOf(INCLUDE) > -1) {
			String resource = null;
			StringBuilder buffer = new StringBuilder();
			try {

				int endIncludeIndex = 0;
				int includeIndex = -1;
				while ((includeIndex = ttlDoc
						.indexOf(INCLUDE, endIncludeIndex)) > -1) {
					buffer.append(ttlDoc.substring(endIncludeIndex,
							includeIndex));
					int endOfLine = ttlDoc.indexOf('\n', includeIndex);
					if (endOfLine < 0) {
						endOfLine = ttlDoc.length();
					}
					resource = ttlDoc.substring(
							includeIndex + INCLUDE.length(), endOfLine).trim();

					// Nested includes are resolved against baseResource, the outer document, not
					// against the location of the included file.
					URL includeFile = getChildUrl(baseResource, resource);

					String contents = getFileContents(includeFile);
					buffer
							.append(checkForIncludes(baseResource,
									contents));
					// +1 to skip the EOL of the include line
					endIncludeIndex = Math.min(endOfLine + 1, ttlDoc.length());

					// Append newline if needed
					if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) != '\n') {
						buffer.append('\n');
					}
				}
				buffer.append(ttlDoc.substring(endIncludeIndex));

			} catch (IOException e) {
				// Any read or URL failure surfaces as a TurtleException that names the include
				// being processed when it failed.
				throw new TurtleException("Could not load include file: "
						+ resource, e);
			}
			return buffer.toString();
		} else {
			return ttlDoc;
		}

	}

	private static URL getChildUrl(URL baseResource, String filename)
			throws MalformedURLException {
		String parent = baseResource.toString();
		// For file:/data/main.ttl and x.ttl, the parent becomes file:/data and the result is
		// file:/data/x.ttl.
		parent = parent.substring(0, parent.lastIndexOf(SLASH));
		return new URL(parent + SLASH + filename);
	}

}

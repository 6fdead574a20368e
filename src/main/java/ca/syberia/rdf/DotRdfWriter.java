/*
 * Renders a model as a Graphviz DOT digraph. Each subject and each resource object becomes a
 * circle node, joined by an edge labelled with the predicate, and each literal object is an inline
 * quoted label at the end of its edge. Node ids "A_n" come from a counter held by the writer. The
 * first subject under the fixed example prefix sets a root prefix that makePrefixedString shortens
 * to "root:". Both fields outlive a single call, so later calls continue the numbering and keep
 * the first root.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.util.FastUnsafeByteArrayOutputStream;

import java.io.BufferedWriter;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A class for writing a {@link RdfModelReadOnly} as a Graphviz DOT graph.  It is <strong>not</strong> thread safe.
 */
public class DotRdfWriter extends AbstractRdfWriter {

	/**
	 * Next node number; it starts at 1 and only ever increases, so ids stay distinct across every
	 * write by one instance.
	 */
	private int m_numResources = 1;
	private String m_rootPrefix;

	/**
	 * Converts the given set of triples to DOT format.
	 * 
	 * @return DOT graph which describes the given triples.
	 */
	@Override
	public byte[] write(RdfModelReadOnly triples) {
		try {
			Map<NmxField, String> nodes = new HashMap<NmxField, String>();
			FastUnsafeByteArrayOutputStream out = new FastUnsafeByteArrayOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
			writer.write("digraph G {\n");
			for (NmxField subject : triples.getSubjects()) {
				if (m_rootPrefix == null && subject.getString().startsWith("http://example.org/")) {
					int indexAfterInstrumentId = subject.getString().indexOf("/", 19);
					if (indexAfterInstrumentId > 0) {
						m_rootPrefix = subject.getString().substring(0, indexAfterInstrumentId) + "/";
					}
				}

				// This candidate id is used only if the subject has no node yet; a subject first
				// seen as an object keeps the id that addTriple gave it.
				String subjectNode = "A_" + m_numResources;
				if (nodes.containsKey(subject)) {
					subjectNode = nodes.get(subject);
				} else {
					writer.write("  ");
					writer.write(subjectNode);
					writer.write(" [label=\"" + makePrefixedString(subject.getString()) + "\",shape=circle];\n");
					nodes.put(subject, subjectNode);
					m_numResources++;
				}

				Collection<Triple> list = triples.getCollectionWithSubject(subject);
				if (list.size() == 1) {
					Triple triple = list.iterator().next();
					addTriple(writer, triple, subjectNode, nodes);
				} else if (list.size() > 1) {
					for (Triple triple : list) {
						addTriple(writer, triple, subjectNode, nodes);
					}
				}
			}
			writer.write("}\n");
			writer.flush();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	private void addTriple(BufferedWriter writer, Triple triple, String subjectNode, Map<NmxField, String> nodes) throws IOException {
		writer.write("  ");
		writer.write(subjectNode);
		writer.write(" -> ");
		boolean makeObjectNode = false;
		String objectNode = nodes.get(triple.getObjectField());
		if (triple.isLiteral()) {
			// Literals get no node: the text is wrapped in single quotes inside the DOT double
			// quotes, with embedded double quotes escaped.
			writer.write("\"'" + makePrefixedString(triple.getObject()).replace("\"", "\\\"") + "'\"");
		} else {
			if (objectNode == null) {
				objectNode = "A_" + m_numResources;
				m_numResources++;
				makeObjectNode = true;
				nodes.put(triple.getObjectField(), objectNode);
			}
			writer.write(objectNode);
		}
		writer.write(" [label=\"");
		writer.write(makePrefixedString(triple.getPredicate()));
		writer.write("\"];\n");
		// A new object's node declaration is written after the edge line that first uses its id.
		if (makeObjectNode) {
			writer.write(" \"");
			writer.write(objectNode);
			writer.write("\" [label=\"" + makePrefixedString(triple.getObjectField().getString()) + "\",shape=circle];\n");
		}
	}

	/**
	 * Writes the given triples to the given {@link DataOutput} in DOT format.
	 */
	@Override
	public int write(RdfModelReadOnly triples, DataOutput out) throws IOException {
		byte[] guts = write(triples);
		out.write(guts);
		return guts.length;
	}

	protected String makePrefixedString(String string)
	{
		if (m_rootPrefix != null && string.startsWith(m_rootPrefix)) {
			String result = "root:" + string.substring(m_rootPrefix.length());
			return result.replaceAll("/", ":");
		}
		for (String[] element : RdfConverter.KNOWN_PREFIXES) {
			if (string.startsWith(element[0])) {
				String result = element[1] + ":" + string.substring(element[0].length());
				result = result.replaceAll("/", ":");
				return result;
			}
		}
		return string;
	}
}

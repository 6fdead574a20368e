/*
 * Holds one non-null field as a label and turns it into a triple about a given resource. The
 * reference flag picks NmxSchema.TERMS_LABEL_REFERENCE with a false final argument, and otherwise
 * RdfSchema.RDF_LABEL with true. A null prefix picks TripleFactory.triple, and any other prefix
 * picks TripleFactory.prefixed.
 */
package ca.syberia.rdf.schema;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxSchema;
import ca.syberia.field.NmxString;
import ca.syberia.field.RdfSchema;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;

//##NOTGWT_BEGIN
public class Label
//##NOTGWT_END
{
  private final NmxField m_label;
  private final boolean m_reference;

  public Label(String label)
  {
    this(NmxString.getLiteral(label));
  }

  public Label(NmxField label)
  {
    this(label, false);
  }

  public Label(NmxField label, boolean isReference)
  {
    // Rejecting null here means get and toString never return or dereference a null label.
    if(label == null)
    {
      throw new IllegalArgumentException("label cannot be null.");
    }
    m_label = label;
    m_reference = isReference;
  }

  public boolean isReference()
  {
    return m_reference;
  }

  public NmxField get()
  {
    return m_label;
  }

  public Triple getTriple(NmxField prefix, NmxField resource)
  {
    if(isReference())
    {
      if(prefix == null)
      {
        return TripleFactory.triple(resource, NmxSchema.TERMS_LABEL_REFERENCE, get(), false);
      }
      else
      {
        return TripleFactory.prefixed(prefix, resource, NmxSchema.TERMS_LABEL_REFERENCE, get(), false);
      }
    }
    else
    {
      if(prefix == null)
      {
        return TripleFactory.triple(resource, RdfSchema.RDF_LABEL, get(), true);
      }
      else
      {
        return TripleFactory.prefixed(prefix, resource, RdfSchema.RDF_LABEL, get(), true);
      }
    }
  }

  /**
   * A null prefix selects the unprefixed TripleFactory.triple branch.
   */
  public Triple getTriple(NmxField resource)
  {
    return getTriple(null, resource);
  }

  public String toString()
  {
    return get().toString();
  }

}

package ca.syberia.rdf.brdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxNumber;
import ca.syberia.rdf.Triple;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Write an atomic triple as a byte array.
 * 
 * <p>The format of the atomic is:
 * <ul>
 * <li>Flags byte (1 byte)
 *     <dl>
 *        <dt>Bit 7:</dt> <dd>0=no subject, 1=has subject</dd>
 *        <dt>Bit 6:</dt> <dd>0=common predicate, 1=rdf:value</dd>
 *        <dt>Bit 0-3:</dt> <dd>object type</dd>
 *     </dl>
 * <li>Subject Field (only if bit 7 is set)
 * <li>Predicate Field (omitted if bit 6 is set)
 * <li>Object Field
 * </ul>
 */
public class TripleWriter {
  private static final TripleWriter WRITER = new TripleWriter();

  public static final TripleWriter get() {
    return WRITER;
  }

  
  private TripleWriter() {    
  }
  
  
  /**
   * Write an atomic to a stream.
   * @param stream
   * @return number of bytes written
   * @throws IOException
   */
  public int write(Triple triple, DataOutput stream) 
    throws IOException {
    return write(null, triple, stream);
  }

  
  /**
   * Write an atomic to a stream.
   * @param prefix prefix token
   * @param triple triple to write
   * @param stream stream 
   * @return number of bytes written
   * @throws IOException if stream is not open for output
   */
  public int write(NmxField     prefix,
                   Triple       triple, 
                   DataOutput   stream) 
  throws IOException {
    // Starts at 1 for the flags byte, which is always written even when subject and predicate are
    // omitted.
    int bytes = 1;   // leading byte containing object type
    NmxField subject     = triple.getSubjectField();
    NmxField predicate   = triple.getPredicateField();
    NmxField object      = triple.getObjectField();


    // The prefix is removed once, as the reader adds it back once.
    if (prefix != null)
      subject = NmxFieldFactory.unprefix(prefix, subject);
    
    // The flags are computed from the unprefixed subject, so whether the subject counts as present
    // is decided after the prefix is removed.
    byte firstByte = getFirstByte(subject, predicate, triple.getObjectType());
    
    stream.writeByte(firstByte);
    
    // This test must match the subject bit in getFirstByte, or the reader will misplace every
    // later field.
    if (Triple.isSubjectPresent(subject)) {
      bytes += subject.getByteSize();
      subject.write(stream);             
    }

    if (!Triple.isValuePredicate(predicate)) {              
      bytes += predicate.getByteSize();
      predicate.write(stream);
    }
    
    // Literals and domain-relative URIs are written unchanged; only other resource objects lose
    // the prefix, matching the reader's prefixObjectIfNotAlready.
    if (isUnprefixable(triple))
      object = NmxFieldFactory.unprefix(prefix, object);
    
    // The count uses the field's own byte size, but numeric types are written through DataOutput
    // by type, so the two must agree for the returned count to be right.
    bytes += object.getByteSize();
    writeObject(triple, object, stream);

    return bytes;
  }
  
  
  /**
   * True if the object of a triple can have the prefix removed.
   * @param triple triple to test
   * @return true if the object is neither a literal nor domain-relative
   */
  public static boolean isUnprefixable(Triple triple) {
    return !triple.isLiteral() && 
      triple.getObjectType() != Triple.ObjectType.URI_REFERENCE_DOMAIN_RELATIVE;
  }
  
  /**
   * Return the initial tag byte for a triple with a each field.
   * @param subject NmxField representing the subject (maybe blank)
   * @param predicate NmxField representing the predicate
   * @param objectType object type
   * @return flags byte
   */
  protected byte getFirstByte(NmxField subject, NmxField predicate, Triple.ObjectType objectType) {
    // The object type fills the low four bits; bits 7 and 6 are ORed in after, as TripleReader's
    // masks expect.
    byte firstByte = objectType.getByte();
    
    if (Triple.isSubjectPresent(subject)) 
      firstByte |= TripleReader.IS_SUBJECT_PRESENT_MASK;
    
    if (Triple.isValuePredicate(predicate))
      firstByte |= TripleReader.IS_RDF_VALUE_PREDICATE_MASK;
    
    return firstByte;
  }
  

  
  
  
  /**
   * Write an object field to a stream.
   * @param triple triple to take object from
   * @param object
   * @param stream
   * @throws IOException if stream is not open for output
   */
  private static void writeObject(Triple triple, NmxField object, DataOutput stream) 
  throws IOException {
    writeObject(object, triple.getObjectType(), stream);
  }
  
 
  

  
  /**
   * Write an object field to a stream.
   * @param object
   * @param objectType
   * @param stream
   * @throws IOException if stream is not open for output
   */
  public static void writeObject(NmxField        object, 
                           Triple.ObjectType objectType, 
                           DataOutput        stream) 
  throws IOException {
    
    switch (objectType) {
      case STRING:
      case URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE:
      case URI_REFERENCE_DOMAIN_RELATIVE:
      case IPADDRESS:
      case LOCATION:
      case BOOLEAN:
      case NANOSECONDS:
        // These types serialize themselves, which matches TripleReader reading them through the
        // field's own get(stream) or the loader.
        object.write(stream);
        break;

      case INTEGER:
        // Numeric objects must be NmxNumber, or the cast throws ClassCastException; the value is
        // narrowed to the declared type's width.
        stream.writeInt(((NmxNumber)object).intValue());
        break;
        
      case BYTE:
        stream.writeByte(((NmxNumber)object).byteValue());
        break;  
        
      case SHORT:
        stream.writeShort(((NmxNumber)object).shortValue());
        break;  
        
      case LONG:
        stream.writeLong(((NmxNumber)object).longValue());
        break;  
        
      case FLOAT:
        stream.writeFloat(((NmxNumber)object).floatValue());
        break; 
        
      case DOUBLE:
        stream.writeDouble(((NmxNumber)object).doubleValue());
        break;
    }
  }
}

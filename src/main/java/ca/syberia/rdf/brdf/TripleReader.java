package ca.syberia.rdf.brdf;

import ca.syberia.field.BinaryRdfFieldLoader;
import ca.syberia.field.FieldException;
import ca.syberia.field.IpAddressField;
import ca.syberia.field.NmxBoolean;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxFieldHelper;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.NmxTime;
import ca.syberia.field.PositionField;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.TokenConstants;
import ca.syberia.field.TokenDictionary;
import ca.syberia.field.TokenUnavailableException;
import ca.syberia.rdf.Triple;
import ca.syberia.rdf.Triple.ObjectType;
import ca.syberia.rdf.TripleFactory;
import ca.syberia.util.ByteArray;

import java.io.DataInput;
import java.io.IOException;

import net.jcip.annotations.ThreadSafe;

/**
 * Read an atomic RDF triple from a stream.
 *
 * <p>RDF triples are read in the order subject, predicate, object.
 * However, the first byte of the binary representation indicates
 * the presence of a subject and an rdf:value predicate so, at read
 * time, that special byte is read first to determine how to read
 * the rest.</p>
 *
 */
@ThreadSafe
public class TripleReader {
  private static final String UNKNOWN_OBJECT_TYPE = "Unknown Object type: ";
  private static final int NOT_READ = -1;
  /**
   * Each thread gets its own reader, so the per-read m_lastReadSize is never shared between
   * threads; getLastReadSize must be called on the same thread that did the read.
   */
  private static final ThreadLocal<TripleReader> READER = new ThreadLocal<TripleReader>() {
    protected TripleReader initialValue() {
      return new TripleReader();
    }

  };
  static final byte OBJECT_TYPE_MASK = 0x0F;
  static final byte IS_SUBJECT_PRESENT_MASK = (byte)0x80;
  static final byte IS_RDF_VALUE_PREDICATE_MASK = 0x40;


  private int m_lastReadSize = -1;

  
  public static TripleReader get() {
    return READER.get();
  }
  
  
  private TripleReader() {    
  }
  
  
  /**
   * Read an atomic triple from the stream.
   * @param stream
   * @throws IOException
   */
  public Triple read(DataInput stream) 
   throws IOException {
    return read(null, stream, false);
  }
  
  
  /**
   * Read an atomic triple from the stream.
   * @param stream
   * @throws IOException
   */
  public Triple read(DataInput stream, boolean checkAllStrings) 
   throws IOException {
    return read(null, stream, checkAllStrings);
  }
  

  /**
   * Read an atomic triple from the stream and apply a prefix.
   * @param prefix stream prefix
   * @param stream
   * @throws IOException
   */
  public Triple read(NmxField       prefix, 
                     DataInput      stream) 
   throws IOException {
    return read(prefix, stream, false);
  }
  
  
  /**
   * Read an atomic triple from the stream and apply a prefix.
   * @param prefix stream prefix
   * @param stream
   * @throws IOException
   */
  public Triple read(NmxField       prefix, 
                     DataInput      stream, 
                     boolean        checkAllStrings) 
   throws IOException {
    int      objectSize;
    int      subjectSize;
    int      predicateSize;
    NmxField subject;
    NmxField predicate;
    NmxField object;
    
    // Reset before any byte is consumed so that, if this read throws partway, getLastReadSize
    // reports no size instead of the previous triple's size.
    m_lastReadSize = NOT_READ;
    
    byte firstByte = stream.readByte();
    
    boolean subjectPresent = isSubjectPresent(firstByte);
    
    BinaryRdfFieldLoader loader = 
               BinaryRdfFieldLoader.get(checkAllStrings);
    
    
    if (subjectPresent) {
      subject = loader.loadResource(stream, checkAllStrings);
      subjectSize = subject.getByteSize();

    } else { 
      subject = TokenConstants.BLANK_TOKEN;
      subjectSize = 0;
    }

    // Prefixing happens after the size is taken, so the prefix adds nothing to m_lastReadSize,
    // which counts only bytes consumed from the stream.
    subject = NmxFieldFactory.prefixResourceIfNotAlready(prefix, subject);

    // With the rdf:value flag set no predicate bytes follow in the stream, so its size counts as
    // zero.
    if (isRdfValuePredicate(firstByte)) {
      predicate = PredefinedTokens.RDF_VALUE;
      predicateSize = 0;
    } else {
      predicate = loader.load(stream, checkAllStrings, true);
      predicateSize = predicate.getByteSize();
    }
    
    Triple.ObjectType objectType = readObjectType(firstByte);
    
    // The object is read last because its bytes follow the optional subject and predicate fields
    // in the stream.
    object = readObject(stream, objectType, checkAllStrings);
    
    // Variable-size objects report their own byte size; fixed-size ones take the table value,
    // since getObjectSize returns -1 only for these three types.
    switch (objectType) {
      case STRING:
      case URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE:
      case URI_REFERENCE_DOMAIN_RELATIVE:
        objectSize = object.getByteSize();
        break;
      
      default:
        objectSize = getObjectSize(objectType);
        break;
    }
    
    object = NmxFieldFactory.prefixObjectIfNotAlready(
                 prefix, object, objectType.isLiteral());
    
    // The 1 counts the flags byte. For example, no subject, an rdf:value predicate and an INTEGER
    // object give 1 + 0 + 0 + 4 = 5.
    m_lastReadSize = (1 + subjectSize + predicateSize + objectSize);
    return TripleFactory.triple(subject, predicate, object, objectType);
    

  }
  
  
  
  /**
   * Get the last number of bytes read from the stream.
   * @return number of bytes of the last triple read
   * @exception IllegalStateException if tests are attempted
   * before reading a triple
   */
  public int getLastReadSize() {
    // NOT_READ is also left in place when the last read threw, so this guards both before the
    // first read and after a failed one.
    if (m_lastReadSize == NOT_READ)
      throw new IllegalStateException(
          "Must read a triple before checking its size");
    
    return m_lastReadSize;
  }
  
  /**
   * Read an object field from a stream.
   * @param stream
   * @param objectType
   * @return object field
   * @throws IOException if the stream cannot be loaded
   */
  public static NmxField readObject(DataInput      stream, 
                                    ObjectType     objectType, 
                                    boolean        checkAllStrings) 
    throws IOException {
    NmxField object = null;
    BinaryRdfFieldLoader loader = 
                 BinaryRdfFieldLoader.get(checkAllStrings);

    switch (objectType) {   
      case STRING:
        // Only STRING passes its literal flag to the loader; the two URI types are loaded as
        // resources.
        object = loader.load(stream, checkAllStrings, objectType.isLiteral());
        break;
        
      case URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE:
        object = loader.loadResource(stream, checkAllStrings);
        break;

      case URI_REFERENCE_DOMAIN_RELATIVE:
        object = loader.loadResource(stream, checkAllStrings);
        break;

      case INTEGER:
        object = NmxNumber.get(Integer.valueOf(stream.readInt()));
        break;

      case BYTE:
        object = NmxNumber.get(Byte.valueOf(stream.readByte()));
        break;
        
      case SHORT:
        object = NmxNumber.get(Short.valueOf(stream.readShort()));
        break;
        
      case LONG:
        object = NmxNumber.get(Long.valueOf(stream.readLong()));
        break;
        
      case FLOAT:
        object = NmxNumber.get(Float.valueOf(stream.readFloat()));
        break;
        
      case DOUBLE:
        object = NmxNumber.get(Double.valueOf(stream.readDouble()));
        break;
        
      case BOOLEAN:
        object = NmxBoolean.get(stream);
        break;
        
      case LOCATION:
        object = PositionField.get(stream);
        break;

      case IPADDRESS:
        object = IpAddressField.get(stream);
        break;

      case NANOSECONDS:
        object = NmxTime.get(stream); 
        break;
        
      default:
        throw new FieldException(UNKNOWN_OBJECT_TYPE + objectType.getLabel());
    }

    // Guards against a loader or factory returning null instead of throwing, so callers never
    // receive a null object.
    if (object == null)
      throw new FieldException("Could not parse object of type: " 
                               + objectType.getLabel());
    
    return object;
  }

  
  /**
   * Read the object type from the first byte of a triple.
   * @param b first byte of triple
   * @return object type
   */
  private static ObjectType readObjectType(byte b) {
    // Only the low four bits carry the type, so at most 16 object types can be encoded; bits 6 and
    // 7 are the presence flags.
    return ObjectType.get(b & OBJECT_TYPE_MASK);
  }
  
  
  /**
   * True if the initial byte indicates a subject field is present.
   * @param b first byte of triple
   * @return true if subject is present
   */
  private static boolean isSubjectPresent(byte b) {
    // Bit 7 of the signed byte: a flags byte of 0x80 or above as unsigned is negative in Java, and
    // the mask comparison still works.
    return ((b & IS_SUBJECT_PRESENT_MASK) == IS_SUBJECT_PRESENT_MASK);
  }

  
  /**
   * True if the initial byte indicates the RDF:value predicate
   * @param b first byte of triple
   * @return true if the predicate is rdf:value
   */
  private static boolean isRdfValuePredicate(byte b) {
    return (b & IS_RDF_VALUE_PREDICATE_MASK) == IS_RDF_VALUE_PREDICATE_MASK;
  }

  
  /**
   * Return predicate as a String from a binary triple by position.
   * @param guts binary RDF triple
   * @param address position of triple
   * @return predicate
   * @throws TokenUnavailableException if translator does not have needed tokens
   */
  public static String getPredicate(byte[] guts, int address) 
   throws TokenUnavailableException {    
    return getPredicate(guts, address, null);
  }
  
  
  
  /**
   * Return predicate as a field from a binary triple by position.
   * @param guts binary RDF triple
   * @param address position of triple
   * @return predicate
   * @throws TokenUnavailableException if translator does not have needed tokens
   */
  public static NmxField getNPPredicate(byte[] guts, int address) 
    throws TokenUnavailableException {    

    if (isRdfValuePredicate(guts[address]))
      return PredefinedTokens.RDF_VALUE;
    // Tokens are not attached here, unlike getPredicate, so the caller resolves them when needed.
    return BinaryRdfFieldLoader.get().load(
                guts, getOffsetToPredicate(guts, address), true);
  }
  
  
  /**
   * Return predicate as a field from a binary triple by position.
   * @param guts binary RDF triple
   * @param address position of triple
   * @return predicate
   * @throws TokenUnavailableException if translator does not have needed tokens
   */
  public static NmxField getNPPredicate(ByteArray guts, int address) 
    throws TokenUnavailableException {    

    if (isRdfValuePredicate(guts.get(address)))
      return PredefinedTokens.RDF_VALUE;
    return BinaryRdfFieldLoader.get().load(
                guts, getOffsetToPredicate(guts, address));
  }
  
  
  /**
   * Return predicate as a String from a binary triple by position.
   * @param guts binary RDF triple
   * @param address position of triple
   * @param tokens dictionary for tokenized paths
   * @return predicate
   * @throws TokenUnavailableException if translator does not have needed tokens
   */
  public static String getPredicate(byte[] guts, int address, TokenDictionary tokens) 
   throws TokenUnavailableException {
    NmxField predicate;
    
    if (isRdfValuePredicate(guts[address]))
      return PredefinedTokens.RDF_VALUE.getString();
    predicate = BinaryRdfFieldLoader.get().load(
                guts, getOffsetToPredicate(guts, address), true);
  
    // Tokens must be set before getString so tokenized paths can be resolved; a null dictionary is
    // passed through by the two-argument overload.
    predicate.setTokens(tokens);
    
    return predicate.getString();
  }
  

  /**
   * Return size of predicate from a binary triple by position in a buffer.
   * @param guts buffer containing serialized triple
   * @param address starting position of triple in buffer
   * @return bytes for serialization of predicate
   */
  static int getPredicateSize(byte[] guts, int address) {        
    // With the rdf:value flag set no predicate bytes are stored, so the size is 0.
    if (isRdfValuePredicate(guts[address]))
      return 0;
    return NmxFieldHelper.getByteSize(
             guts, getOffsetToPredicate(guts, address));
  }
  
  
  /**
   * Return the number of bytes required to serialize the predicate
   * for a triple in a given buffer at a given byte position.
   * @param guts ByteArray buffer containing serialized triple
   * @param address starting position of triple in buffer
   * @return number of bytes for serialization of predicate
   */
  static int getPredicateSize(ByteArray guts, int address) {        
    if (isRdfValuePredicate(guts.get(address)))
      return 0;
    return NmxFieldHelper.getByteSize(guts, getOffsetToPredicate(guts, address));
  }


  
  

  /**
   * Return the number of bytes required to serialize the object
   * for a triple in a given buffer at a given byte position.
   * @param guts ByteArray buffer containing serialized triple
   * @param address starting position of triple in buffer
   * @return number of bytes for serialization of object
   */
  static int getObjectSize(ByteArray guts, int address) {        
    // The flags byte sits at address itself, so the object type is read from there before any
    // fields are skipped.
    Triple.ObjectType objectType = readObjectType(guts.get(address));
    
    switch (objectType) {
      case STRING:
      case URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE:
      case URI_REFERENCE_DOMAIN_RELATIVE:
        return NmxFieldHelper.getByteSize(guts, getOffsetToObject(guts, address));
        
      default:
        // For fixed-size types the size comes from the type alone, and the buffer is not read past
        // the flags byte.
        return getObjectSize(objectType);
    }
  }
  
  
  
  /**
   * Return the number of bytes required to serialize the object.
   * @param objectType 
   * @return  number of bytes for serialization of object type, or -1
   * for variable-size object types
   * @throws FieldException if fixed-size object does not have size defined
   */
  public static int getObjectSize(ObjectType objectType) 
    throws FieldException {
    
    // These sizes must match the bytes readObject consumes for each type: for example 8 for LONG
    // and 10 for LOCATION.
    switch (objectType) {
      case STRING:
      case URI_REFERENCE_DOMAIN_AND_SOURCE_RELATIVE:
      case URI_REFERENCE_DOMAIN_RELATIVE:
        return -1;
        
      case INTEGER:
        return 4;
        
      case BYTE:
        return 1;
        
      case SHORT:
        return 2;

      case LONG:
        return 8;
        
      case FLOAT:
        return 4;
        
      case DOUBLE:
        return 8;

      case BOOLEAN:
        return 1;
        
      case LOCATION:
        return 10;

      case IPADDRESS:
        return 4;
      
      case NANOSECONDS:
        return 8;

      default:
    	  throw new FieldException(UNKNOWN_OBJECT_TYPE + objectType);
    }

  }
  
  
  /**
   * Return the offset to the predicate in a buffer serialization.
   * @param guts buffer containing serialized triple
   * @param address address of triple in buffer
   * @return offset to predicate
   */
  private static int getOffsetToPredicate(byte[] guts, int address) {
    // The offset skips the flags byte and the subject, if there is one; the subject size is 0 when
    // bit 7 is clear.
    return 1 + address + getSubjectSize(guts, address);
  }

  
  /**
   * Return the offset to the predicate in a buffer serialization.
   * @param guts byte array buffer with triple information
   * @param address address of triple in buffer
   * @return offset to predicate
   */
  static int getOffsetToPredicate(ByteArray guts, int address) {
    return 1 + address + getSubjectSize(guts, address);
  }

  
  
  /**
   * Return the offset to the object in a buffer serialization.
   * @param guts buffer containing serialized triple
   * @param address address of triple in buffer
   * @return offset to object
   */
  public static int getOffsetToObject(byte[] guts, int address) {
    // The predicate size is 0 when the rdf:value flag marks the predicate as absent.
    return getPredicateSize(guts, address)
           + getOffsetToPredicate(guts, address);
  }
  
  
  /**
   * Return the offset to the object in a buffer serialization.
   * @param guts byte array buffer with triple information
   * @param address address of triple in buffer
   * @return offset to object
   */
  public static int getOffsetToObject(ByteArray guts, int address) {
    return getPredicateSize(guts, address) 
           + getOffsetToPredicate(guts, address);
  }

  

  
  
  
  /**
   * Return the total number of bytes in serialization of the triple
   * located in guts at a position. 
   * @param guts buffer in which serialized triple is given
   * @param address position of triple
   * @return size of triple in bytes
   */
  public static int getSize(ByteArray guts, int address) {
    // The sum is flags byte, then subject, predicate and object, in stream order, and should equal
    // m_lastReadSize for the same triple.
    return 1 + getSubjectSize(guts, address)
               + getPredicateSize(guts, address)
               + getObjectSize(guts, address);
  }
  
  
  
  /**
   * Return the size of the subject of the triple at the given address.
   * @return size of subject in bytes or 0 if no subject is present
   */
  static int getSubjectSize(ByteArray guts, int address) {
    if (isSubjectPresent(guts.get(address)))
      return NmxFieldHelper.getByteSize(guts, address + 1);  // +1 to skip first flag byte
    else
      return 0;
  }
  
  
  /**
   * Return the space used by the subject field of a {@code Triple}.
   * @param guts serialized {@code Triple}
   * @param address location of rdf triple within guts
   * @return number of bytes in the subject
   */
  private static int getSubjectSize(byte[] guts, int address) {
    if (isSubjectPresent(guts[address]))
      return NmxFieldHelper.getByteSize(guts, address + 1);  // +1 to skip first flag byte
    else
      return 0;
  }
  
}

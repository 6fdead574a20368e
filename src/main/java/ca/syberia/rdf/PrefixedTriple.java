/*
 * A triple whose subject, predicate and resource object are stored relative to a prefix field. The
 * getters return fields joined with that prefix and cache them. Sizes and serialization use the
 * stored relative fields, so the prefix itself is never written, and a reader has to supply the
 * same base.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.TokenDictionary;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class PrefixedTriple extends Triple
{
   private static final char SLASH = '/';

   /**
    * The three cached combined fields below are cleared whenever the prefix changes.
    */
   private NmxField m_prefix;
   private NmxField m_prefixedSubject;
   private NmxField m_prefixedPredicate;
   private NmxField m_prefixedObject;
   
   public PrefixedTriple(NmxField prefix,
                         DataInput stream, 
                         TokenDictionary tokens) throws IOException
   {
      super(stream, tokens);
      setPrefix(prefix);
   }
   
   public PrefixedTriple(NmxField prefix,
                         DataInput stream) throws IOException
   {
      super(stream);
      setPrefix(prefix);
   }

   public PrefixedTriple(NmxField prefix,
                         Triple triple)
   {
      super(triple);
      setPrefix(prefix);
   }

   public PrefixedTriple(NmxField prefix, 
                         String aSubject,
                         String aPredicate,
                         String anObject,
                         boolean isLiteral)
   {
      super(aSubject, aPredicate, anObject, isLiteral);
      setPrefix(prefix);
   }

   public PrefixedTriple(NmxField prefix, 
                         String aSubject, 
                         String aPredicate,
                         NmxField anObject,
                         boolean isLiteral)
   {
      super(aSubject, aPredicate, anObject, isLiteral);
      setPrefix(prefix);
   }

   public PrefixedTriple(NmxField prefix, 
                         NmxField aSubject,
                         NmxField aPredicate, 
                         NmxField anObject,
                         boolean isLiteral )
   {
      super(aSubject, aPredicate, anObject, isLiteral);
      setPrefix(prefix);
   }
   
   public PrefixedTriple(NmxField prefix, 
                         NmxField aSubject,
                         NmxField aPredicate, 
                         NmxField anObject,
                         byte objectType)
   {
      super(aSubject, aPredicate, anObject, objectType);
      setPrefix(prefix);
   }
   
   /**
    * Clearing the caches makes later getters rebuild each field with the new prefix.
    */
   public void setPrefix(NmxField prefix)
   {
      m_prefix = prefix;
      m_prefixedSubject = null;
      m_prefixedPredicate = null;
      m_prefixedObject = null;
   }
   
   public NmxField getPrefix()
   {
      return m_prefix;
   }
   
   public NmxField getSubjectField()
   {
      // A missing subject means the subject is the prefix itself.
      if(m_prefixedSubject==null)
      {
         NmxField subject = super.getSubjectField();
         if(subject==null)
         {
            m_prefixedSubject = m_prefix;
         }
         else
         {
            m_prefixedSubject = makePrefixedField(subject);
         }
      }
      return m_prefixedSubject;
   }
   
   public NmxField getPredicateField()
   {
      if(m_prefixedPredicate==null)
      {
         NmxField predicate = super.getPredicateField();
         // A null predicate is not cached, so it is checked again on every call.
         if(predicate==null) return null;
         
         m_prefixedPredicate = makePrefixedField(predicate);
      }
      return m_prefixedPredicate;
   }
   
   public NmxField getObjectField()
   {
      // Only object type 0 is combined with the prefix. Other types are returned as stored.
      if(getObjectType()==0)
      {
         if(m_prefixedObject==null)
         {
            NmxField object = super.getObjectField();
            if(object==null) return null;
            
            m_prefixedObject = makePrefixedField(object);
         }   
         return m_prefixedObject;
      }
      else
      {
         return super.getObjectField();
      }
   }
   
   private NmxField makePrefixedField(NmxField field )
   {
      return NmxFieldFactory.makePrefixedField(m_prefix, field);
   }
   
   /**
    * Counts nothing for an absent subject, matching write, which skips it.
    */
   protected int calculateSubjectSize()
   {
      if(super.getSubjectField()!=null && 
         isSubjectPresent())
      {
         return super.getSubjectField().getByteSize();
      }
      return 0;
   }
   
   /**
    * The RDF value predicate costs no bytes because write leaves it out.
    */
   protected int calculatePredicateSize()
   {
      if(super.getPredicateField()!=null && 
         !isRdfValuePredicate())
      {
         return super.getPredicateField().getByteSize();
      }
      return 0;
   }
   
   protected int calculateObjectSize()
   {
      Object object = super.getObjectField();

      if(object == null) return 0;
      
      // Types 0 and 1 are sized from the raw field, and other types use the superclass rule,
      // mirroring writeObject.
      if(getObjectType()==0 ||
         getObjectType()==1)
      {
         return super.getObjectField().getByteSize();
      }
      else
      {
         return super.calculateObjectSize();
      }

   }

   protected boolean isRdfValuePredicate()
   {
      return PredefinedTokens.RDF_VALUE.equals(super.getPredicateField());
   }

   /**
    * Writes the first byte, then the subject only if present, the predicate unless it is the RDF
    * value token, then the object. The order and skips must match the size calculations and the
    * reader.
    */
   public void write(DataOutput stream) throws IOException
   {
      writeFirstByte(stream);
      if(isSubjectPresent())
      {
         super.getSubjectField().write(stream);
      }
      if(!isRdfValuePredicate())
      {
         super.getPredicateField().write(stream);
      }
      writeObject(stream);
   }

   private void writeObject(DataOutput stream) throws IOException
   {
      if(getObjectType()==0 ||
         getObjectType()==1)
      {
         super.getObjectField().write(stream);
      }
      else
      {
         super.writeObject(super.getObjectField(), stream);
      }
   }

   public boolean equals(Object obj)
   {
      // A non-prefixed argument falls back to the superclass comparison. Otherwise the prefixes,
      // object types and combined fields are compared.
      if (!(obj instanceof PrefixedTriple)) return super.equals(obj);
      PrefixedTriple that = (PrefixedTriple)obj;
      return getPrefix().equals(that.getPrefix()) &&
			getObjectType() == that.getObjectType() &&
			getSubjectField().equals( that.getSubjectField() ) &&
			getPredicateField().equals( that.getPredicateField() ) &&
			getObjectField().equals( that.getObjectField() ) ;
   }
}

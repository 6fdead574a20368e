/*
 * Saves an NmxFieldCache to a binary file and rebuilds it from one. save writes a header, an
 * optional primary InstrumentId and a count, then every cached field through the nested encoder.
 * load reads the same layout back and passes each decoded field to the cache's getField. The
 * encoder writes each field as a class-id byte plus its raw encoding, and recurses into the
 * subfields of composite fields. A MultiField whose first subfield is the primary id leaves that
 * subfield out, and the reader restores it from the id in the header; load and save report
 * failures through the log instead of throwing.
 */
package ca.syberia.field;

import ca.syberia.rdf.Triple;
import ca.syberia.util.Log;
import ca.syberia.util.MonotonicTime;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and writes an NmxFieldCache as a binary file: the two bytes 'F' 'C', a boolean flag with
 * an optional primary InstrumentId, an int count, then that many encoded fields.
 */
public class NmxFieldDiskCache
{
    /**
     * The encoder has no fields of its own, so one shared instance serves every load and save.
     */
    private static final SuperNmxFieldEncoder ENCODER = new SuperNmxFieldEncoder();

    /**
     * These values are written as each field's first byte, so changing or reusing one makes
     * existing cache files decode as other classes; -1 marks a class the encoder cannot write.
     */
    private static final byte KEY_UNKNOWN = -1;
    private static final byte KEY_INDEXEDTOKEN = 1;
    private static final byte KEY_MULTIFIELD = 2;
    private static final byte KEY_NMXINSTRUMENTID = 3;
    private static final byte KEY_RDFSEQUENCE = 4;
    private static final byte KEY_LOOKUPTOKEN = 5;
    private static final byte KEY_IPADDRESSFIELD = 6;
    private static final byte KEY_NMXBOOLEAN = 7;
    private static final byte KEY_NMXSTRING = 8;
    private static final byte KEY_NMXNUMBER = 9;
    private static final byte KEY_NMXTIME = 10;
    private static final byte KEY_POSITIONFIELD = 11;
    private static final byte KEY_INTEGERFIELD = 12;
    private static final byte KEY_MULTIFIELD_WITH_PREFIX = 13;
    private static final byte KEY_SEEDINSTRUMENTID = 14;

    /**
     * Returns a status message instead of throwing; the reported size is the cache's size after
     * loading, which includes any fields it already held.
     */
    public String load(File file, NmxFieldCache instance) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            if(Log.isDebug()) Log.debug(this, 1, "Loading NmxFieldCache from " + file);
            long start = MonotonicTime.mark();
            int b1 = in.read();
            int b2 = in.read();
            // read returns -1 at end of file, so an empty or truncated file fails here and,
            // through the catch below, is deleted.
            if(b1 != 'F' || b2 != 'C') throw new IOException("Expected Header 'FC', but got: " + (char)b1 + (char) b2);
            InstrumentId primaryId = null;
            if(in.readBoolean())
            {
                // The header id is read with a null primary id, as save wrote it; a stored field
                // that is not an InstrumentId fails the cast and the load.
                primaryId = (InstrumentId) ENCODER.readField(in, null);
            }
            int size = in.readInt();
            for(int i = 0; i < size; i++)
            {
                // Fields are read with the header's id so that prefixed MultiFields can restore
                // their first subfield; a null result, from the unknown marker or an unrecognised
                // class id, is skipped.
                NmxField field = ENCODER.readField(in, primaryId);
                if(field != null) instance.getField(field);
            }
            String message = "Loaded NmxFieldCache from " + file
                    + " in " + MonotonicTime.elapsedMillis(start) + "ms ("
                    + instance.size() + "fields)";
            if(Log.isVerbose()) Log.verbose(this, 2, message);
            return message;
        }
        catch(Exception e)
        {
            String message = "Error loading NmxFieldCache from " + file;
            Log.warning(this, 3, message, e);
            // Any failure, whether a bad header, a failed cast or a decoding error, deletes the
            // file, so a later load finds no file; the returned message carries the stack trace.
            file.delete();
            return Log.appendStackTrace(message, e);
        }
        finally
        {
            // in stays null if opening the file fails; an error on close is ignored because the
            // result is already decided.
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch(IOException e) { }
            }
        }
    }



    /**
     * Any failure, including a field whose class has no id, is logged as a warning and not
     * rethrown.
     */
    public void save(File file, NmxFieldCache cache, InstrumentId primaryId)
    {
        try
        {
            // mkdir creates only the immediate parent; if the directory cannot be made, opening
            // the stream below fails and the save is logged as failed.
            file.getParentFile().mkdir();
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            try
            {
                long start = MonotonicTime.mark();
                if(Log.isDebug()) Log.debug(this, 11, "Saving NmxFieldCache to " + file + " (" + cache.size() + "fields)");
                out.write(new byte []{'F', 'C'});
                if(primaryId == null)
                {
                    out.writeBoolean(false);
                }
                else
                {
                    out.writeBoolean(true);
                    ENCODER.writeField(out, primaryId, null);
                }
                // The copy lets the first pass remove entries through the iterator without
                // touching the cache itself.
                List<NmxField> allFields = new ArrayList<NmxField>(cache.getAllFields());
                // The count is the copy's size, so it equals the number of fields written below
                // even when the cache gains fields or loses collected ones meanwhile.
                out.writeInt(allFields.size());
                Iterator<NmxField> it = allFields.iterator();
                // First pass: writes each field that is not a MultiField or IndexedToken and
                // removes it from the copy, so on load the cache receives every simple field
                // before any composite one; the class id computed here is reused for the write.
                while(it.hasNext())
                {
                    NmxField field = it.next();
                    int classId = SuperNmxFieldEncoder.getClassId(field, primaryId);
                    if(classId != KEY_MULTIFIELD_WITH_PREFIX && classId != KEY_MULTIFIELD && classId != KEY_INDEXEDTOKEN)
                    {
                        ENCODER.writeField(out, classId, field, primaryId);
                        it.remove();
                    }
                }
                // Second pass: only composite fields remain, each written with its subfields
                // inline.
                for(NmxField field : allFields)
                {
                    ENCODER.writeField(out, field, primaryId);
                }
                // The logged count is the cache's current size, which may differ from the number
                // of fields written.
                if(Log.isVerbose()) Log.verbose(this, 12, "Saved NmxFieldCache to " + file + " in "
                                    + MonotonicTime.elapsedMillis(start) + "ms (" + cache.size()
                                    + "fields in " + file.length() + "bytes)");
            }
            finally
            {
                out.close();
            }
        }
        catch(Exception e)
        {
            Log.warning(this, 13, "Could not save NmxFieldCache to " + file, e);
        }
    }



    /**
     * Binary codec for a single field: a class-id byte, an unsigned length short, the raw encoding,
     * then extra data that depends on the class.
     */
    public static class SuperNmxFieldEncoder {



            /**
             * The primary id decides whether a MultiField takes its prefixed form.
             */
            public void writeField(DataOutput out, NmxField field, InstrumentId primaryId) throws IOException
            {
                int classId = getClassId(field, primaryId);
                writeField(out, classId, field, primaryId);
            }


            /**
             * Layout is class-id byte, encoding length, encoding bytes, then class-specific data,
             * which readField must consume in the same order; the class-id byte is written before
             * the check, so an unknown class leaves a -1 byte ahead of the exception.
             */
            void writeField(DataOutput out, int classId, NmxField field, InstrumentId primaryId) throws IOException
            {
                out.writeByte(classId);
                if(classId > KEY_UNKNOWN)
                {
                    byte [] encoding = field.getEncoding();
                    // readField reads the length back with readUnsignedShort, so encodings of 0 to
                    // 65535 bytes round-trip.
                    out.writeShort(encoding.length);
                    out.write(encoding);
                    if(classId == KEY_NMXNUMBER)
                    {
                        // A number also stores its Triple object type byte, which readField passes
                        // to NmxNumber.getNative with the encoding.
                        out.writeByte(Triple.getObjectTypeForNumber((NmxNumber) field).getByte());
                    }
                    else if(classId == KEY_MULTIFIELD_WITH_PREFIX || classId == KEY_MULTIFIELD)
                    {
                        // The hash is stored so the reader can hand it to MultiField.getNative;
                        // the subfield count and delimiter take one byte each.
                        out.writeInt(field.hashCode());
                        MultiField multiField = (MultiField) field;
                        NmxField [] subfields = multiField.getFields();
                        out.writeByte(subfields.length);
                        out.writeByte(multiField.getDelimiter());
                        // In the prefixed form slot 0 holds the primary id and is skipped:
                        // subfields [primary, a, b] write count 3, then only a and b. Subfields
                        // are written with a null primary id, and readField reads them with null
                        // too.
                        for(int i = classId == KEY_MULTIFIELD_WITH_PREFIX ? 1 : 0; i < subfields.length; i++)
                        {
                            writeField(out, subfields[i], null);
                        }
                    }
                    else if(classId == KEY_INDEXEDTOKEN)
                    {
                        // The subfield keeps the outer primary id, so an IndexedToken wrapping a
                        // prefixed MultiField writes it in prefixed form.
                        out.writeInt(field.hashCode());
                        IndexedToken indexedToken = (IndexedToken) field;
                        NmxField subfield = indexedToken.getField();
                        writeField(out, subfield, primaryId);
                        out.writeInt(field.getIndex());
                        out.writeByte(indexedToken.getSeparatorNumber());
                    }
                }
                else
                {
                    throw new IllegalArgumentException(field.getClass().toString());
                }
            }


            /**
             * For the unknown marker this consumes only the class-id byte; for an id outside the
             * switch it consumes the length and encoding but no class-specific data, then returns
             * null.
             */
            public NmxField readField(DataInput in, InstrumentId primaryId) throws IOException
            {
                NmxField field;
                byte classId = in.readByte();
                if(classId != KEY_UNKNOWN)
                {
                    int encodingLength = in.readUnsignedShort();
                    byte [] encoding = new byte[encodingLength];
                    in.readFully(encoding);
                    switch (classId)
                    {
                        case KEY_NMXNUMBER:
                            Triple.ObjectType type = Triple.ObjectType.get(in.readByte());
                            field = NmxNumber.getNative(encoding, type);
                            break;
                        case KEY_INDEXEDTOKEN:
                            int hash = in.readInt();
                            // Read order must match writeField: hash, subfield, index, separator.
                            // The subfield was written with the primary id, so it is read with it.
                            NmxField subfield = readField(in, primaryId);
                            int index = in.readInt();
                            int separator = in.readByte();
                            field = IndexedToken.getNative(subfield, index, separator, encoding, hash);
                            break;
                        case KEY_MULTIFIELD_WITH_PREFIX:
                        case KEY_MULTIFIELD:
                            // hash reuses the variable declared in the IndexedToken case, because
                            // all cases of a switch share one scope.
                            hash = in.readInt();
                            int numSubfields = in.readByte();
                            int delimiter = in.readByte();
                            NmxField [] subfields = new NmxField[numSubfields];
                            int i = 0;
                            // Slot 0 takes the primaryId argument, so load must pass the header's
                            // id; the loop then fills the remaining slots from the stream.
                            if(classId == KEY_MULTIFIELD_WITH_PREFIX)
                            {
                                i = 1;
                                subfields[0] = primaryId;
                            }
                            for(; i < numSubfields; i++)
                            {
                                subfields[i] = readField(in, null);
                            }
                            field = MultiField.getNative(delimiter, encoding, hash, subfields);
                            break;
                        case KEY_NMXSTRING:
                            field = NmxString.getNative(encoding);
                            break;
                        case KEY_NMXBOOLEAN:
                            field = NmxBoolean.get(encoding);
                            break;
                        case KEY_NMXTIME:
                            field = NmxTime.getNative(encoding);
                            break;
                        case KEY_IPADDRESSFIELD:
                            field = IpAddressField.getNative(encoding);
                            break;
                        case KEY_LOOKUPTOKEN:
                            field = LookupToken.get(encoding);
                            break;
                        case KEY_RDFSEQUENCE:
                            field = RdfSequenceToken.getNative(encoding);
                            break;
                        case KEY_NMXINSTRUMENTID:
                            field = NmxInstrumentId.getNative(encoding);
                            break;
                        case KEY_SEEDINSTRUMENTID:
                            field = SeedInstrumentId.getNative(encoding);
                            break;
                        case KEY_INTEGERFIELD:
                            field = IntegerField.getNative(encoding);
                            break;
                        case KEY_POSITIONFIELD:
                            field = PositionField.getNative(encoding);
                            break;
                        default:
                           field = null;
                    }
                }
                else
                {
                    field = null;
                }
                return field;
            }


            /**
             * Matches on the exact runtime class, so a subclass of any listed type gets
             * KEY_UNKNOWN and cannot be written.
             */
            static byte getClassId(NmxField field, InstrumentId primaryId)
            {
                byte classId;
                Class<? extends NmxField> c = field.getClass();
                if(c.equals(MultiField.class))
                {
                    // Reference equality, not equals: only the very primaryId object triggers the
                    // prefixed form.
                    if(((MultiField) field).getFields()[0] == primaryId)
                    {
                        classId = KEY_MULTIFIELD_WITH_PREFIX;
                    }
                    else
                    {
                        classId = KEY_MULTIFIELD;
                    }
                }
                else if(c.equals(NmxInstrumentId.class))
                {
                    classId = KEY_NMXINSTRUMENTID;
                }
                else if(c.equals(LookupToken.class))
                {
                    classId = KEY_LOOKUPTOKEN;
                }
                else if(c.equals(IndexedToken.class))
                {
                    classId = KEY_INDEXEDTOKEN;
                }
                else if(c.equals(RdfSequenceToken.class))
                {
                    classId = KEY_RDFSEQUENCE;
                }
                else if(c.equals(IpAddressField.class))
                {
                    classId = KEY_IPADDRESSFIELD;
                }
                else if(c.equals(NmxBoolean.class))
                {
                    classId = KEY_NMXBOOLEAN;
                }
                else if(c.equals(NmxString.class))
                {
                    classId = KEY_NMXSTRING;
                }
                else if(c.equals(NmxNumber.class))
                {
                    classId = KEY_NMXNUMBER;
                }
                else if(c.equals(NmxTime.class))
                {
                    classId = KEY_NMXTIME;
                }
                else if(c.equals(PositionField.class))
                {
                    classId = KEY_POSITIONFIELD;
                }
                else if(c.equals(IntegerField.class))
                {
                    classId = KEY_INTEGERFIELD;
                }
                else if(c.equals(SeedInstrumentId.class))
                {
                    classId = KEY_SEEDINSTRUMENTID;
                }
                else
                {
                    classId = KEY_UNKNOWN;
                }
                return classId;
            }



    }
}

/*
 * Serializes a model one triple per line as UTF-8: the triple's own text, a ^^<...> datatype
 * suffix for booleans and numbers, then " ." and the platform line separator. The byte-array write
 * runs the stream write over an in-memory buffer and turns its IOException into a logged empty
 * array, while the stream write logs and rethrows.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxBoolean;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.util.FastUnsafeByteArrayOutputStream;
import ca.syberia.util.Log;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class NTriplesWriter extends AbstractRdfWriter
{
    private static final String  CARET_CARET_OPEN_ANGLE = "^^<";
    /**
     * Read from the running system, so output differs by platform, e.g. "\n" against "\r\n";
     * NTriplesReader's readLine drops either one.
     */
    private static final String  LINE_END =
        System.getProperty("line.separator");

    @Override
    public byte[] write(RdfModelReadOnly triples)
    {
        FastUnsafeByteArrayOutputStream out = new FastUnsafeByteArrayOutputStream();

        try
        {
            write(triples, new DataOutputStream(out));
            out.flush();

            byte[]  bytes = out.toByteArray();
        
            out.close();

            return bytes;
        }
        catch (IOException e)
        {
            // An empty model also gives an empty array, so callers cannot tell the two apart by
            // the result.
            Log.error(this, 15, e.getMessage());
            return new byte[0];
        }
    }
    
    @Override
    public int write(RdfModelReadOnly triples, DataOutput stream)
            throws IOException
    {
        int size = 0;
        try {
            for (Triple triple : triples) {
                String s = triple.toString();
                NmxField object = triple.getObjectField();
                // Exact class comparison, so a subclass of NmxBoolean or NmxNumber gets no suffix.
                if ( object.getClass().equals(NmxBoolean.class)) {
                    s +=
                        CARET_CARET_OPEN_ANGLE
                            + "http://www.w3.org/2001/XMLSchema#"
                            + "boolean>";
                }
                if ( object.getClass().equals(NmxNumber.class)) {
                    s +=    CARET_CARET_OPEN_ANGLE + "http://www.w3.org/2001/XMLSchema#";
                    NmxNumber num = (NmxNumber)object;
                    if ( num.isNumberByte()   ) s +=     "byte>";
                    if ( num.isNumberDouble() ) s +=     "double>";
                    if ( num.isNumberFloat()  ) s +=     "float>";
                    if ( num.isNumberInt()    ) s +=     "int>";
                    if ( num.isNumberLong()   ) s +=     "long>";
                    if ( num.isNumberShort()  ) s +=     "short>";
                }
                byte[] bytes = (s + " ." + LINE_END).getBytes("UTF-8");
                stream.write(bytes);
                // Counts encoded bytes: a 40-character ASCII triple text plus " ." and "\n" adds
                // 43.
                size += bytes.length;
            }
        }
        catch (IOException e)
        {
            Log.error(this, 15, e.getMessage());
            throw e;
        }
        return size;
    }
}

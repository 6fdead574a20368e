/*
 * Builds, caches and decodes a composite field that joins several NmxFields under one binary
 * encoding with a delimiter code. The field-based factories first flatten nested MultiFields,
 * contract a run of fields into a matching lookup suffix token, and move any index to the last
 * field. They then check sizes, encode, and look the result up in NmxFieldCache by that encoding.
 * The byte-based factories slice or read an encoding, and the constructor decodes the fields back
 * from it. The header is a marker byte, then a byte holding the delimiter, a large-size flag and
 * size bits; the large form adds a third size byte.
 */
package ca.syberia.field;

import ca.syberia.util.ByteArray;
import ca.syberia.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import net.jcip.annotations.Immutable;

/**
 * @todo Refactor immutability: maybe no one instance should be responsible for all of the
 * immutability (static creation method is very large, for example). Perhaps the static factory(ies)
 * should actually design the NmxField and then send all the important data to the token constructor 
 * basically in a struct style class arrangement.
 * 
 */
@Immutable
public final class MultiField extends AlgorithmToken implements RdfResource, Serializable {

    private static final MultiFieldEncoder MULTIFIELD_ENCODER = new MultiFieldEncoder();

    /**
     * Delimiter codes sit in bits 4 and 5 of the second encoding byte, so only 0 to 3 fit;
     * checkDelimiter accepts all four, including the reserved code.
     */
    public static final int DELIMITER_NONE = 0;

    public static final int DELIMITER_RESERVED_FUTURE_USE = 1;

    public static final int DELIMITER_SLASH = 2;

    public static final int DELIMITER_SPACE = 3;

    private static final byte FIRST_BYTE = (byte) 0xF5;

    private static final int MIN_ENCODING_LENGTH = 8;

    // 0001 1111
    private static final int THIRD_BYTE_FIELD_BYTE_SIZE_AFTER_SHIFT_MASK = 31;

    /**
     * Large sizes are stored minus MIN_FIELD_BYTE_SIZE_LARGE as 8 bits: the top 3 go in the second
     * byte's size bits, the low 5 in the top of the third byte.
     */
    private static final int NUM_BITS_THIRD_BYTE_LARGE_FIELD_BYTE_SIZE = 3;

    private static final int NUM_BITS_SECOND_BYTE_LARGE_FIELD_BYTE_SIZE = 5;

    // 0011 0000 (delimiter bits of the second byte)
    private static final int DELIMITER_SECOND_BYTE_MASK = 0x30;

    private static final int ALGORITHM_ID = 4;

    /**
     * Equals 255 + MIN_FIELD_BYTE_SIZE_LARGE, the largest value the 8-bit large-size code can
     * hold.
     */
    private static final int MAX_FIELD_BYTE_SIZE = 260;

    private static final int MIN_FIELD_BYTE_SIZE = 6;

    // 0000 0111 (size bits of the second byte)
    private static final int FIELD_BYTE_SIZE_SECOND_BYTE_MASK = 7;

    // 1111 1000
    private static final byte FIELD_BYTE_SIZE_THIRD_BYTE_MASK = (byte) 0xf8;

    /**
     * 13: small sizes are stored as size - 6 in three bits, so 6 to 13 fit the two-byte header,
     * and larger sizes use the three-byte form.
     */
    private static final int MAX_FIELD_BYTE_SIZE_SMALL = MIN_FIELD_BYTE_SIZE
            + FIELD_BYTE_SIZE_SECOND_BYTE_MASK;

    private static final int MIN_FIELD_BYTE_SIZE_SMALL = 6;

    /**
     * Header bytes before field data: the marker and size/delimiter byte, plus the third size byte
     * in the large form.
     */
    private static final int OVERHEAD_SMALL = 2;

    // 00001000
    private static final byte IS_LARGE_FIELD_BYTE_SIZE_SECOND_BYTE_MASK = 8;

    private static final int MIN_FIELD_BYTE_SIZE_LARGE = 5;

    private static final int OVERHEAD_LARGE = 3;

    private static final String BLANK_TOKEN_AT_END_OF_MULTI_FIELD = "Blank token at end of MultiField: ";

    /**
     * Sum of the fields' byte sizes, at least MIN_FIELD_BYTE_SIZE, not counting header bytes.
     */
    private final transient int m_fieldByteSize;

    private final int m_delimiter;

    /**
     * Kept flattened, with any index carried by the last field.
     */
    private final NmxField[] m_fields;

    /**
     * Built lazily by unprefix; volatile so other threads see the finished array.
     */
    private transient volatile NmxField[] m_unprefix;

    @Deprecated
    public static MultiField get(NmxField[] fields, boolean slashed) throws TokenException {
        return get(slashed ? DELIMITER_SLASH : DELIMITER_NONE, fields);
    }

    @Deprecated
    public static MultiField get(NmxField[] fields, int delimiter) throws TokenException {
        return get(delimiter, fields);
    }

    public static MultiField get(int delimiter, NmxField... fields) throws TokenException {
        try {
            checkDelimiter(delimiter);
            // Contraction runs before canonicalizing, so a nested MultiField is still a single
            // element while suffixes are matched.
            NmxField[] canonical = canonicalizeFields(contractToSmallestRepresentation(fields,
                    delimiter));
            // Throws for a field that is not multifieldable or a total over 260 bytes; totals
            // under 6 become 6.
            int fieldByteSize = verifySizes(canonical);
            NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(fieldByteSize, canonical,
                    delimiter));
            // The cache is consulted by the full-encoding key before any instance is built.
            MultiField cached = NmxFieldCache.get(key);
            if (cached != null) {
                return cached;
            }
            // The new instance goes to the cache, and the cache's return value is what callers
            // get.
            return NmxFieldCache.get(new MultiField(key, canonical, fieldByteSize, delimiter));
        } catch (Exception e) {
            // Any failure, including IllegalArgumentException from the checks, is rethrown as a
            // TokenException naming each field and its class.
            throw createTokenException(e, fields);
        }
    }

    /**
     * Uses the caller's encoding, hash and fields as given: only the delimiter range is checked,
     * with no contraction, canonicalizing or size check.
     */
    static MultiField getNative(int delimiter, byte[] encoding, int hash, NmxField... fields)
            throws TokenException {
        try {
            checkDelimiter(delimiter);
            NmxFieldHashKey key = new NmxFieldHashKey(encoding, hash);
            MultiField cached = NmxFieldCache.get(key);
            if (cached != null) {
                return cached;
            }
            // The size is read back from the encoding header rather than summed from the fields.
            int fieldByteSize = getFieldByteSize(encoding[1], encoding[2]);
            return NmxFieldCache.get(new MultiField(key, fields, fieldByteSize, delimiter));
        } catch (Exception e) {
            throw createTokenException(e, fields);
        }
    }

    private static TokenException createTokenException(Exception e, NmxField... fields) {
        StringBuilder fieldsString = new StringBuilder();
        for (NmxField field : fields) {
            fieldsString.append(field.toString());
            fieldsString.append('(');
            fieldsString.append(field.getClass().getSimpleName());
            fieldsString.append(')');
        }
        return new TokenException("Cannot make MultiField with: "
                + fieldsString, e);
    }

    public static MultiField get(byte[] encoding) throws TokenException {
        return getFromBytes(encoding);
    }

    public static MultiField get(NmxField... fields) throws TokenException {
        return get(DELIMITER_SLASH, fields);
    }

    /**
     * For a multifield of 2 fields.
     * 
     */
    public static MultiField get(NmxField field1, NmxField field2) throws TokenException {
        return get(new NmxField[] { field1, field2 });
    }

    /**
     * For a multifield of 3 fields.
     * 
     */
    public static MultiField get(NmxField field1, NmxField field2, NmxField field3)
            throws TokenException {
        return get(new NmxField[] { field1, field2, field3 });
    }

    /**
     * The index must point to the first byte of an encoding, including the type byte.  It is
     * assumed that the encoding type was correctly guessed before calling this.
     * 
     */
    static MultiField get(byte[] guts, int index) {
        // The second byte alone decides small or large form; in the small form the third byte is
        // already field data and getFieldByteSize ignores it.
        byte secondByte = guts[index + 1];
        byte thirdByte = guts[index + 2];
        int fieldByteSize = getFieldByteSize(secondByte, thirdByte);
        int overhead = getOverhead(isLargeByteSize(secondByte));
        byte[] encoding = new byte[fieldByteSize + overhead];
        // Copies exactly header plus field bytes, leaving out anything after them in guts; a small
        // size of 10 copies 12 bytes.
        System.arraycopy(guts, index, encoding, 0, fieldByteSize + overhead);
        return getFromBytes(encoding);
    }

    static AlgorithmToken get(ByteArray guts, int index) {
        byte secondByte = guts.get(index + 1);
        byte thirdByte = guts.get(index + 2);
        int fieldByteSize = getFieldByteSize(secondByte, thirdByte);
        int overhead = getOverhead(isLargeByteSize(secondByte));
        int encodingLength = fieldByteSize + overhead;
        byte[] encoding = new byte[encodingLength];
        System.arraycopy(guts.get(index, index + encodingLength), 0, encoding, 0, encodingLength);
        return getFromBytes(encoding);
    }

    static AlgorithmToken get(byte firstByte, byte secondByte, DataInput stream) throws IOException {
        // The first two bytes were already consumed by the caller.
        byte thirdByte = stream.readByte();
        int fieldByteSize = getFieldByteSize(secondByte, thirdByte);
        boolean isLargeByteSize = isLargeByteSize(secondByte);
        byte[] encoding = new byte[fieldByteSize + getOverhead(isLargeByteSize)];
        encoding[0] = firstByte;
        encoding[1] = secondByte;
        encoding[2] = thirdByte;
        // Three bytes are in hand. In the large form all three are header, so the whole field size
        // remains. In the small form the third is the first field byte, so one less remains: a
        // small size of 10 gives a 12-byte array and reads 9 more.
        int bytesToRead;
        if (isLargeByteSize) {
            bytesToRead = fieldByteSize;
        } else {
            bytesToRead = fieldByteSize - 1;
        }
        stream.readFully(encoding, 3, bytesToRead);
        return getFromBytes(encoding);
    }

    private static MultiField getFromBytes(byte[] encoding) {
        // The cache lookup comes first, so fields are decoded only for encodings not yet cached.
        NmxFieldHashKey key = new NmxFieldHashKey(encoding);
        MultiField cached = NmxFieldCache.get(key);
        if (cached != null) {
            return cached;
        }
        return NmxFieldCache.get(new MultiField(key));
    }

    private Object readResolve() {
        // Replaces the deserialized copy with the instance get returns, which also recomputes the
        // transient field byte size.
        return get(m_delimiter, m_fields);
    }

    private MultiField(NmxFieldHashKey key) {
        super(key);
        byte[] encoding = getEncoding();
        // The field byte size must come first: it fixes the overhead that makeFields uses to find
        // where field data starts.
        m_fieldByteSize = getFieldByteSize(encoding[1], encoding[2]);
        m_delimiter = getDelimiter(encoding);
        m_fields = makeFields(encoding, m_fieldByteSize);
    }

    private MultiField(NmxFieldHashKey key, NmxField[] fields, int fieldByteSize, int delimiter) {
        super(key);
        if (fields == null) {
            throw new IllegalArgumentException("Must provide fields");
        }
        m_fieldByteSize = fieldByteSize;
        m_delimiter = delimiter;
        m_fields = fields;
    }

    private static int getDelimiter(byte[] encoding) {
        // Second byte 0x24 masks to 0x20 and shifts to 2, the slash code.
        return (encoding[1] & DELIMITER_SECOND_BYTE_MASK) >>> 4;
    }

    /**
     * Splits into the first field and the rest (the rest as a MultiField when there are more
     * than two fields).
     * 
     */
    @Override
    public NmxField[] unprefix() {
        // Racing threads may each build the array, but each write is a complete array.
        if (m_unprefix == null) {
            if (m_fields.length == 2) { // the shared case
                m_unprefix = m_fields.clone();
            } else {
                NmxField[] theRest = new NmxField[m_fields.length - 1];
                System.arraycopy(m_fields, 1, theRest, 0, theRest.length);
                // For three or more fields the tail becomes its own MultiField, so repeated
                // unprefix calls peel off one field at a time.
                m_unprefix = new NmxField[] { m_fields[0], MultiField.get(theRest) };
            }
        }
        return m_unprefix;
    }

    @Override
    public NmxField getPrefix() {
        return m_fields[0];
    }

    @Override
    public boolean isIndexed() {
        // The index lives on the last field because canonicalization moves it there.
        return m_fields[getNumFields() - 1].isIndexed();
    }

    @Override
    public int getIndex() {
        return m_fields[getNumFields() - 1].getIndex();
    }

    @Override
    public boolean isComplete() {
        // Completeness is judged by the first field only.
        return m_fields[0].isComplete();
    }

    @Override
    public boolean isMulti() {
        return true;
    }

    @Override
    protected String createString() {
        return createString(getFields());
    }

    /**
     * Returns 0 because MultiFields do not have a single 64-bit number.
     * 
     * The individual Fields are available through the getFields() method.
     * 
     */
    @Override
    public long getNumber() {
        return 0;
    }

    @Override
    public int getByteSize() {
        // Includes the header bytes, unlike getFieldByteSize.
        return getEncoding().length;
    }

    @Override
    public byte getAlgorithmId() {
        return ALGORITHM_ID;
    }

    int getDelimiter() {
        return m_delimiter;
    }

    static char getDelimiterChar(int delimiter) {
        // Only the slash and space codes have characters; the none and reserved codes throw.
        switch (delimiter) {
            case DELIMITER_SLASH:
                return NmxField.SLASH;
            case DELIMITER_SPACE:
                return NmxField.SPACE;
            default:
                throw new IllegalArgumentException();
        }
    }

    static boolean isDelimited(int delimiter) {
        return delimiter == DELIMITER_SLASH || delimiter == DELIMITER_SPACE;
    }

    private char getDelimiterChar() {
        return getDelimiterChar(m_delimiter);
    }

    private boolean isDelimited() {
        return isDelimited(m_delimiter);
    }

    int getFieldByteSize() {
        return m_fieldByteSize;
    }

    /**
     * When delimited, no delimiter is added before a final IndexedToken that is only a
     * hash-underscore.
     * 
     */
    private String createString(NmxField[] fields) {
        if (isDelimited()) {
            return createDelimitedString(fields);
        }
        StringBuilder buffer = new StringBuilder(fields[0].getString());
        for (int i = 1; i < fields.length; i++) {
            buffer.append(fields[i].getString());
        }
        return buffer.toString();
    }

    private String createDelimitedString(NmxField[] fields) {
        String prevString = fields[0].getString();
        StringBuilder buffer = new StringBuilder(prevString);
        char delimiter = getDelimiterChar();
        for (int i = 1; i < fields.length; i++) {
            String string = fields[i].getString();
            // A delimiter is added only when this field is non-empty and does not start with it,
            // and the previous field is empty or does not end with it. It is also left out for a
            // final IndexedToken that is only a hash-underscore. With slash, "a/" then "b" gives
            // "a/b", not "a//b".
            if (string.length() > 0 && string.charAt(0) != delimiter
                    && (prevString.length() > 0 && prevString.charAt(prevString.length() - 1) != delimiter || prevString
                            .length() == 0)
                    && !(isLastField(fields, i) && isBlankHashUnderscoreIndexedToken(fields[i]))) {
                buffer.append(delimiter);
            }
            buffer.append(string);
            // The boundary check looks at the previous field's own string, not the buffer.
            prevString = string;
        }
        return buffer.toString();
    }

    private boolean isBlankHashUnderscoreIndexedToken(NmxField field) {
        return field.isIndexedToken() && ((IndexedToken) field).isOnlyHashUnderscore();
    }

    private boolean isLastField(NmxField[] fields, int i) {
        return i == fields.length - 1;
    }

    static boolean isFieldByteSizeLarge(int fieldByteSize) {
        return fieldByteSize > MAX_FIELD_BYTE_SIZE_SMALL;
    }

    private static byte[] makeEncoding(int fieldByteSize, NmxField[] fields, int delimiter) {
        boolean isLargeFieldByteSize = isFieldByteSizeLarge(fieldByteSize);
        int overhead = getOverhead(isLargeFieldByteSize);
        ByteArray guts = new ByteArray(
                new byte[Math.max(MIN_ENCODING_LENGTH, fieldByteSize + overhead)]);
        int size = 0;
        for (NmxField field : fields) {
            // Fields are written back to back after the header; a size raised to 6 leaves zero
            // bytes after them, which makeFields takes as the end.
            field.write(guts, overhead + size);
            size += field.getByteSize();
        }
        byte[] bytes = guts.getArray();
        bytes[0] = FIRST_BYTE;
        if (isLargeFieldByteSize) {
            // Size 260 stores 255: second byte 7|8 = 15, third byte 255<<3 keeps 0xF8. Size 14
            // stores 9: second byte 8, third byte 0x48.
            int sizeToWrite = fieldByteSize - MIN_FIELD_BYTE_SIZE_LARGE;
            bytes[1] = (byte) (sizeToWrite >>> NUM_BITS_SECOND_BYTE_LARGE_FIELD_BYTE_SIZE);
            bytes[1] |= IS_LARGE_FIELD_BYTE_SIZE_SECOND_BYTE_MASK;
            bytes[2] = (byte) (sizeToWrite << NUM_BITS_THIRD_BYTE_LARGE_FIELD_BYTE_SIZE);
        } else {
            // Size 10 stores 4 in the low three bits.
            bytes[1] = (byte) (fieldByteSize - MIN_FIELD_BYTE_SIZE);
        }
        // The delimiter goes in bits 4 and 5, above the size bits and flag of both forms.
        bytes[1] |= delimiter << 4;
        return bytes;
    }

    static int getOverhead(boolean isLargeFieldByteSize) {
        int overhead;
        if (isLargeFieldByteSize) {
            overhead = OVERHEAD_LARGE;
        } else {
            overhead = OVERHEAD_SMALL;
        }
        return overhead;
    }

    /**
     * This creates a duplicate of the MultiField by creating a new one with an IndexedToken on the
     * last element of the MultiField.
     * 
     */
    protected MultiField makeIndexed(int index, int separator) throws TokenException {
        // Copied so this instance's array is unchanged; the result goes through full
        // canonicalization and the cache again.
        NmxField[] originalFields = getFields();
        NmxField[] fields = new NmxField[originalFields.length];
        System.arraycopy(originalFields, 0, fields, 0, fields.length);

        NmxField lastField = fields[fields.length - 1];
        fields[fields.length - 1] = NmxFieldFactory.makeIndexed(lastField, index, separator);
        return MultiField.get(getDelimiter(), fields);
    }

    public NmxField[] getFields() {
        return m_fields;
    }

    protected int getNumFields() {
        NmxField[] fields = getFields();
        if (fields == null) {
            return 0;
        }
        return fields.length;
    }

    /**
     * Decodes the field byte size from the second and third bytes of an encoding.
     * 
     */
    private static int getFieldByteSize(byte secondByte, byte thirdByte) {
        int fieldByteSize;
        if (isLargeByteSize(secondByte)) {
            byte upper = (byte) (secondByte & FIELD_BYTE_SIZE_SECOND_BYTE_MASK);
            byte lower = (byte) (thirdByte & FIELD_BYTE_SIZE_THIRD_BYTE_MASK);
            // & binds tighter than |, so only the shifted third byte is masked to 5 bits, which
            // clears the sign bits added when the byte is promoted. Bytes 15 and 0xF8 give
            // (7<<5)|31 = 255, plus 5 = 260.
            fieldByteSize = (upper << NUM_BITS_SECOND_BYTE_LARGE_FIELD_BYTE_SIZE)
                    | (lower >>> NUM_BITS_THIRD_BYTE_LARGE_FIELD_BYTE_SIZE)
                    & THIRD_BYTE_FIELD_BYTE_SIZE_AFTER_SHIFT_MASK;
            fieldByteSize += MIN_FIELD_BYTE_SIZE_LARGE;
        } else {
            // Small form: the size bits plus 6, giving 6 to 13.
            fieldByteSize = (secondByte & FIELD_BYTE_SIZE_SECOND_BYTE_MASK) + MIN_FIELD_BYTE_SIZE;
        }
        return fieldByteSize;
    }

    private static boolean isLargeByteSize(byte secondByte) {
        return (secondByte & IS_LARGE_FIELD_BYTE_SIZE_SECOND_BYTE_MASK) == IS_LARGE_FIELD_BYTE_SIZE_SECOND_BYTE_MASK;
    }

    @Override
    public int compareTo(NmxField obj) {
        // Multi against multi compares field by field, and the first unequal pair decides.
        if (obj.isMulti()) {
            NmxField[] thisFields = getFields();
            NmxField[] thatFields = ((MultiField) obj).getFields();

            for (int i = 0; i < Math.min(thisFields.length, thatFields.length); i++) {
                if (thisFields.length > i - 1 && thatFields.length > i - 1) {
                    int compareTo = thisFields[i].compareTo(thatFields[i]);
                    if (compareTo < 0) {
                        return -1;
                    }
                    if (compareTo > 0) {
                        return 1;
                    }
                }
            }
            // Equal fields with equal counts compare as 0; a shorter list that matches the other's
            // start, or a non-multi argument, falls through to the inherited comparison.
            if (thisFields.length == thatFields.length) {
                return 0;
            }
        }
        return super.compareTo(obj);
    }

    private static void checkDelimiter(int delimiter) throws IllegalArgumentException {
        if (delimiter > DELIMITER_SPACE || delimiter < DELIMITER_NONE) {
            throw new IllegalArgumentException("MultiField only has 4 delimiters: " + delimiter);
        }
    }

    private static int verifySizes(NmxField[] fields) throws TokenException {
        int size = 0;
        for (NmxField field : fields) { // check the fields make sense
            if (!isMultiFieldable(field)) {
                throw new IllegalArgumentException("Field is not tokenizable: " + field.getString());
            }
            size += field.getByteSize();
        }
        // 260 is the most the large-size code can store.
        if (size > MAX_FIELD_BYTE_SIZE) {
            throw new TokenException(
                    "Cannot encode fields that are greater than 260 bytes total ("
                            + size
                            + ')');
        }
        return Math.max(MIN_FIELD_BYTE_SIZE, size);
    }

    /**
     * Decodes the fields that follow the overhead bytes of an encoding.
     * 
     */
    private static NmxField[] makeFields(byte[] encoding, int fieldByteSize) {
        int bytesRead = 0;
        boolean isFieldByteSizeLarge = isFieldByteSizeLarge(fieldByteSize);
        int overhead = getOverhead(isFieldByteSizeLarge);

        // Starts with two slots and grows one slot at a time.
        NmxField[] result = new NmxField[2]; // only reallocate as necessary
        if (encoding[overhead] == NmxInstrumentId.FIRST_BYTE) {
            // a leading instrument id is loaded with its own loader
            result[0] = AlgorithmTokenFactory.LOADER_NMXINSTRUMENTID.load(encoding, overhead);
        } else {
            result[0] = BinaryRdfFieldLoader.get().load(encoding, overhead, false);
        }
        bytesRead += result[0].getByteSize();
        // Reading stops at the declared size or at a zero byte, the padding makeEncoding leaves
        // when fields total under 6 bytes.
        for (int i = 1; bytesRead < fieldByteSize; i++) {
            NmxField nextField = BinaryRdfFieldLoader.get().load(encoding, overhead + bytesRead,
                    false);
            result = expandArrayIfNecessary(result, i);
            result[i] = nextField;
            bytesRead += result[i].getByteSize();
            if (bytesRead >= fieldByteSize || encoding[overhead + bytesRead] == 0) {
                break;
            }
        }
        // Decoded fields pass the same canonicalization as built ones, so a blank final field
        // still throws.
        return canonicalizeFields(result);
    }

    private static NmxField[] canonicalizeFields(NmxField[] input) throws TokenException {
        NmxField[] result = getFieldsWhileExpandingMultiFields(input);
        moveAnyIndexFieldToTheEnd(result);
        if (result[result.length - 1].toString().length() == 0) {
            throw new TokenException(BLANK_TOKEN_AT_END_OF_MULTI_FIELD + Arrays.toString(result));
        }
        return result;
    }

    /**
     * Expands one level: each MultiField element is replaced by its own fields in order, so [A,
     * M(B, C), D] becomes [A, B, C, D]. The first pass only counts, to size the result.
     */
    private static NmxField[] getFieldsWhileExpandingMultiFields(NmxField[] fields) {
        int numFields = 0;
        boolean multiFieldFound = false;
        for (NmxField field : fields) {
            if (field.isMulti()) {
                NmxField[] subfields = ((MultiField) field).getFields();
                numFields += subfields.length;
                multiFieldFound = true;
            } else {
                numFields++;
            }
        }
        if (!multiFieldFound) {
            // A copy, so moveAnyIndexFieldToTheEnd leaves the caller's array as it was.
            return fields.clone();
        }
        NmxField[] result = new NmxField[numFields];
        int nextOutputIndex = 0;
        for (NmxField field : fields) {
            if (field.isMulti()) {
                NmxField[] subfields = ((MultiField) field).getFields();
                System.arraycopy(subfields, 0, result, nextOutputIndex, subfields.length);
                nextOutputIndex += subfields.length;
            } else {
                result[nextOutputIndex] = field;
                nextOutputIndex++;
            }
        }
        return result;
    }

    /**
     * Moves the index of an IndexedToken that is not the last field onto the last field; more
     * than one IndexedToken is rejected.
     * 
     */
    private static void moveAnyIndexFieldToTheEnd(NmxField[] fields) {
        // -1 means no index moved yet; an IndexedToken already in last place leaves it at -1 and
        // stays as it is.
        int index = -1;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].isIndexedToken()) {
                // Any IndexedToken after one that was moved throws, even in last place.
                if (index > -1) {
                    throw new IllegalArgumentException(
                            "Cannot have more than one IndexedToken in a MultiField");
                }
                if (i < fields.length - 1) {
                    index = ((IndexedToken) fields[i]).getIndex();
                    // The earlier field is unwrapped to its inner field, so only its index moves.
                    fields[i] = ((IndexedToken) fields[i]).getField();
                }
            }
        }
        if (index > -1) {
            // [indexed(A, 3), B] becomes [A, makeIndexed(B, 3)].
            fields[fields.length - 1] = NmxFieldFactory.makeIndexed(fields[fields.length - 1], index);
        }
    }

    /**
     * Replaces the longest run of fields, starting at a LookupToken, that spells one of its
     * suffixing tokens with that token.
     * 
     */
    private static NmxField[] contractToSmallestRepresentation(NmxField[] fields, int delimiter) {
        int fieldsLength = fields.length;
        // Returns after the first contraction, so at most one run is replaced per call.
        for (int i = 0; i < fieldsLength; i++) {
            if (fields[i].isLookup()) {
                NmxField[] suffixingTokens = ((LookupToken) fields[i]).getSuffixingTokens();
                // j counts down from the end, so the longest matching run wins; j = i + 1 tests
                // the lookup token alone.
                for (int j = fieldsLength; j > i; j--) {
                    for (NmxField suffixingToken : suffixingTokens) {
                        if (fieldsEqualsString(fields, delimiter, i, j, suffixingToken.toString())) {
                            // The run fields[i..j) becomes one slot, with i fields before it and
                            // fieldsLength - j after; [L, X] contracted at i=0, j=2 gives length
                            // 1.
                            NmxField[] result = new NmxField[i + fieldsLength - j + 1];
                            System.arraycopy(fields, 0, result, 0, i);
                            result[i] = suffixingToken;
                            if (j < fieldsLength) {
                                System.arraycopy(fields, j, result, i + 1, fieldsLength - j);
                            }
                            if (Log.isDebug()) {
                                Log.debug(MultiField.class, 1, "Contracted field " + Arrays.toString(result));
                            }
                            return result;
                        }
                    }
                }
            }
        }
        // With no match, the input array itself is returned.
        return fields;
    }

    private static boolean fieldsEqualsString(NmxField[] fields, int delimiter, int start, int end,
            String string) {
        boolean isDelimited = MultiField.isDelimited(delimiter);
        char delimiterChar = isDelimited ? MultiField.getDelimiterChar(delimiter) : 0;
        // length is a count of characters
        int length = 0;
        // Field lengths are summed first, stopping once the target is exceeded, before any
        // characters are compared.
        for (int i = start; i < end; i++) {
            length += fields[i].length();
            if (length > string.length()) {
                return false;
            }
        }
        if (isDelimited) {
            // A delimited join adds one delimiter between each adjacent pair.
            length += end - start - 1;
        }
        if (length != string.length()) {
            return false;
        }
        // Matching runs backwards from the string's end, checking one delimiter between adjacent
        // fields. "new" and "york" with slash against "new/york": 3+4+1 = 8 matches the length,
        // then "york", "/" and "new" are compared from the end.
        int stringPosition = length - 1;
        for (int fieldPosition = end - 1; fieldPosition >= start; fieldPosition--) {
            String fieldString = fields[fieldPosition].toString();
            int fieldStringPosition = fieldString.length() - 1;
            if (isDelimited && fieldPosition != end - 1) {
                if (string.charAt(stringPosition) != delimiterChar) {
                    return false;
                }
                stringPosition--;
            }
            while (fieldStringPosition >= 0) {
                if (fieldString.charAt(fieldStringPosition) != string.charAt(stringPosition)) {
                    return false;
                }
                fieldStringPosition--;
                stringPosition--;
            }
        }
        return true;
    }

    /**
     * Returns true for TokenReady fields, IntegerFields and IPAddresses.
     * 
     */
    static boolean isMultiFieldable(NmxField field) {
        return field.isTokenReady() || NmxFieldFactory.isClass(field, IntegerField.class)
                || NmxFieldFactory.isClass(field, IpAddressField.class);
    }

    private static NmxField[] expandArrayIfNecessary(NmxField[] result, int length) {
        // Grows by a single slot when length is past the end; the caller fills that slot next.
        if (result.length <= length) {
            NmxField[] newFields = new NmxField[result.length + 1];
            System.arraycopy(result, 0, newFields, 0, result.length);
            return newFields;
        }
        return result;
    }

    @Override
    protected NmxFieldEncoder getEncoder() {
        return MULTIFIELD_ENCODER;
    }

    /**
     * Returns true if all the Fields of this MultiField are (recursively) known Tokens.
     * 
     */
    @Override
    public boolean isKnownToken() {
        for (NmxField field : getFields()) {
            if (!field.isKnownToken()) {
                return false;
            }
        }
        return true;
    }

    static class MultiFieldEncoder extends AlgorithmTokenEncoder {

        @Override
        protected int getNumBytesToUse(NmxField field, long number) {
            // Reports the field byte size, not counting header bytes.
            MultiField multiField = (MultiField) field;
            return multiField.getFieldByteSize();
        }

    }
}

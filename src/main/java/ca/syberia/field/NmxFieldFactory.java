package ca.syberia.field;

import ca.syberia.util.Log;
import ca.syberia.util.LongCounter;
import ca.syberia.util.MonotonicTime;
import ca.syberia.util.statistics.TimeStatistics;

import java.text.ParseException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import static ca.syberia.field.NmxField.SLASH;
import static ca.syberia.field.PredefinedTokens.DATATYPE_DATE_TIME;
import static ca.syberia.field.PredefinedTokens.DATATYPE_IPADDRESS;
import static ca.syberia.field.PredefinedTokens.DATATYPE_LOCATION;
import static ca.syberia.field.PredefinedTokens.SUFFIX_DEFAULTVIEW;
import static ca.syberia.field.PredefinedTokens.SUFFIX_SEQUENCE;
import static ca.syberia.field.PredefinedTokens.SUFFIX_VALIDATOR;
import static ca.syberia.field.PredefinedTokens.SUFFIX_VALIDATOR_DEFAULTVIEW;
import static ca.syberia.field.PredefinedTokens.SUFFIX_VALIDATOR_DEFAULTVIEW_SEQ;
import static ca.syberia.field.TokenConstants.BLANK_TOKEN;

@SuppressWarnings("JavaDoc")
public class NmxFieldFactory {
    /**
     * Constructor order is multiField, string, primitives; with three arguments the number flag
     * follows primitives.
     */
    static final NmxFieldFactoryOptions OPTIONS_ONLY_PRIMITIVES = new NmxFieldFactoryOptions(false, false, true);
    static final NmxFieldFactoryOptions OPTIONS_NO_PRIMITIVES = new NmxFieldFactoryOptions(true, true, false);
    static final NmxFieldFactoryOptions OPTIONS_ONLY_STRINGS = new NmxFieldFactoryOptions(false, true, false);
    static final NmxFieldFactoryOptions OPTIONS_NO_PRIMITIVES_NO_STRINGS = new NmxFieldFactoryOptions(false, false, false);
    static final NmxFieldFactoryOptions OPTIONS_ALLOW_ALL = new NmxFieldFactoryOptions(true, true, true);
    /**
     * Allows everything except numbers, so digits load as tokens or strings rather than NmxNumber.
     */
    static final NmxFieldFactoryOptions OPTIONS_ALL_BUT_NUMBERS = new NmxFieldFactoryOptions(true, true, true, false);

    private static LongCounter s_loadTime = new LongCounter();
    private static TimeStatistics s_suffixingTime = new TimeStatistics(new String[]{"Suffixing"});
    private static TimeStatistics s_prefixingTime = new TimeStatistics(new String[]{"Prefixing"});
    private static TimeStatistics s_loadingTime = new TimeStatistics(new String[]{"Loading"});

    private NmxFieldFactory() {}

    public static long getLoadTime() {
        return s_loadTime.get();
    }

    public static long getSuffixingTime() {
        return s_suffixingTime.getTotal()[0];
    }

    public static long getPrefixingTime() {
        return s_prefixingTime.getTotal()[0];
    }

    public static long getLoadingTime() {
        return s_loadingTime.getTotal()[0];
    }

    /**
     * Create the NmxField corresponding to the given literal String.
     *
     * @param string String to convert.
     * @return NmxField, could be NmxString.
     */
    public static NmxField loadLiteral(String string) {
        return load(string, true);
    }

    /**
     * Create the NmxField corresponding to the given resource String.  If the String cannot be
     * converted to another NmxField, then it is converted to an NmxString.  A numeric result
     * is returned as an IntegerField.
     *
     * @param string String to convert.
     * @return NmxField for the resource.
     */
    public static NmxField loadResource(String string) {
        return loadResource(string, NmxFieldHelper.isAbsolute(string));
    }

    /**
     * Create the NmxField corresponding to the given resource String.  If the String cannot be
     * converted to another NmxField, then it is converted to an NmxString.  A numeric result
     * is returned as an IntegerField.
     *
     * @param string     string to convert.
     * @param isAbsolute whether the string is absolute.
     * @return NmxField for the resource.
     */
    public static NmxField loadResource(String string, boolean isAbsolute) {
        return loadResource(string, isAbsolute, OPTIONS_NO_PRIMITIVES);
    }

    /**
     * Like loadResource(String), but the string is never split into a MultiField: the options are
     * those of loadResource without multi fields, so AlgorithmTokenFactory skips the MultiField
     * loader, and an indexed token goes to the plain IndexedToken loader.
     *
     * @param string string to convert.
     * @return NmxField for the resource, an NmxString if nothing else fits.
     */
    static NmxField loadResourceWithNoMultiField(String string) {
        return loadResource(string, NmxFieldHelper.isAbsolute(string), OPTIONS_ONLY_STRINGS);
    }

    /**
     * Any numeric result is converted to an IntegerField, so a resource never comes back as a
     * plain NmxNumber.
     */
    private static NmxField loadResource(String string, boolean isComplete, NmxFieldFactoryOptions options) {
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try {
            NmxField result = load(string, isComplete, options);
            if (result.isNumber()) {
                result = IntegerField.get(result.getNumber());
            }
            return result;
        } finally {
            if (Log.isDebug()) {
                s_prefixingTime.completed(new long[]{MonotonicTime.elapsedMillis(start)});
            }
        }
    }

    @Deprecated
    public static NmxField load(String string) {
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try {
            return load(string, false, OPTIONS_ALLOW_ALL);
        } finally {
            if (Log.isDebug()) {
                s_loadingTime.completed(new long[]{MonotonicTime.elapsedMillis(start)});
            }
        }
    }

    /**
     * Load the NmxField for the given string.
     *
     * @param string     String to parse.
     * @param isComplete isComplete flag.
     * @return NmxField
     */
    public static NmxField load(String string, boolean isComplete) {
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try {
            return load(string, isComplete, OPTIONS_ALLOW_ALL);
        } finally {
            if (Log.isDebug()) {
                s_loadingTime.completed(new long[]{MonotonicTime.elapsedMillis(start)});
            }
        }

    }

    /**
     * Load the NmxField for the given string.
     *
     * @param string     String to parse.
     * @param isLiteral  whether the string is loaded as a literal.
     * @param options    Options that specify what field types this method can load.
     *
     * @return NmxField or null
     */
    static NmxField load(String string, boolean isLiteral, NmxFieldFactoryOptions options) {
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try {
            NmxField defaultToken = Token.getDefaultToken(string);
            // A default token is only taken when it covers the whole string; a token matching just
            // a leading part would otherwise swallow the rest.
            if (defaultToken != null && defaultToken.getString().length() == string.length()) {
                return defaultToken;
            }
            if (isUnknownToken(string)) {
                try {
                    // Reads the number right after the prefix, so "UnknownToken_42" (as LookupToken
                    // writes it) yields 42; a non-numeric tail falls through to ordinary parsing.
                    return LookupToken.get(Integer.parseInt(string.substring("UnknownToken_".length())));
                } catch (NumberFormatException e) {
                    // string does start with "UnknownToken_", but the rest is not a number
                }
            }
            // Order matters: booleans and numbers are tried before algorithm tokens so "true" or
            // "12" never become tokens, and strings come last as the catch-all.
            NmxField result = null;
            if (options.isAllowPrimitives()) {
                result = loadNmxBoolean(string);
                if (result != null) {
                    return result;
                }
                if (options.isAllowNumber()) {
                    result = loadNmxNumber(string);
                    if (result != null) {
                        return result;
                    }
                }
            }
            result = AlgorithmTokenFactory.load(string, isLiteral, options);
            // The length check rejects a result that consumed only part of the input, so the
            // string goes on to the later parsers.
            if (result != null && result.getString().length() == string.length()) {
                return result;
            }
            if (options.isAllowPrimitives()) {
                result = loadIpAddress(string);
                if (result != null && result.getString().length() == string.length()) {
                    return result;
                }
                result = loadNmxTime(string);
                if (result != null) {
                    return result;
                }
                result = loadLocation(string);
                if (result != null) {
                    return result;
                }
            }
            if (options.isAllowString()) {
                if (isLiteral) {
                    return createNmxString(string, null, isLiteral);
                }
                return createNmxString(string, null);
            }
            // Null is returned only when strings are not allowed and no other parser accepted the
            // input.
            return null;
        } finally {
            if (Log.isDebug()) {
                s_loadTime.increment(MonotonicTime.elapsedMillis(start));
            }
        }
    }

    static boolean isUnknownToken(String string) {
        return string.startsWith("UnknownToken_");
    }

    /**
     * Load an NmxField for a string and supplied datatype.
     *
     * @param string     string to make the NmxField out of.
     * @param datatype   datatype, optionally enclosed in '<' and '>', or null
     * @param lang       language of a string value
     * @return NmxField
     * @throws IllegalArgumentException if datatype not supported
     */
    public static NmxField load(String string, String datatype, String lang) {
        return load(string, datatype, lang, false);
    }

    /**
     * Load an NmxField for a string and supplied datatype.
     *
     * @param string     string to make the NmxField out of.
     * @param datatype   datatype, optionally enclosed in '<' and '>', or null
     * @param lang       language of a string value
     * @param complete   isComplete flag used when datatype is null
     * @return NmxField
     * @throws IllegalArgumentException if datatype not supported
     */
    public static NmxField load(String string, String datatype, String lang, boolean complete) {
        // With no datatype only booleans are parsed as primitives up front; numbers are excluded
        // so an untyped "5" is not turned into a number.
        if (datatype == null) {
            NmxField possible = loadNmxBoolean(string);
            if (possible != null) {
                return possible;
            }
            return load(string, complete, OPTIONS_ALL_BUT_NUMBERS);
        }
        String dataTypeString = datatype;
        int start = datatype.indexOf('<');
        if (start != -1) {
            int end = datatype.indexOf('>');
            if (end != -1) {
                dataTypeString = datatype.substring(start + 1, end);
            }
        }

        if ("http://www.w3.org/2001/XMLSchema#string".equals(dataTypeString)) {
            NmxField defaultToken = Token.getDefaultToken(string);
            if (defaultToken != null && defaultToken.getString().length() == string.length()) {
                return defaultToken;
            }
            return createNmxString(string, lang);
        }
        if ("http://www.w3.org/2001/XMLSchema#boolean".equals(dataTypeString)) {
            return loadNmxBoolean(string);
        }
        if ("http://www.w3.org/2001/XMLSchema#int".equals(dataTypeString)) {
            // Integer.valueOf and the other boxed parsers throw NumberFormatException, which is an
            // IllegalArgumentException, on bad or out-of-range text, for example "300" as a byte.
            return NmxNumber.get(Integer.valueOf(string));
        }
        if ("http://www.w3.org/2001/XMLSchema#short".equals(dataTypeString)) {
            return NmxNumber.get(Short.valueOf(string));
        }
        if ("http://www.w3.org/2001/XMLSchema#byte".equals(dataTypeString)) {
            return NmxNumber.get(Byte.valueOf(string));
        }
        if ("http://www.w3.org/2001/XMLSchema#long".equals(dataTypeString)) {
            return NmxNumber.get(Long.valueOf(string));
        }
        if ("http://www.w3.org/2001/XMLSchema#double".equals(dataTypeString)) {
            return NmxNumber.get(Double.valueOf(fixUpSpecialCases(string)));
        }
        if ("http://www.w3.org/2001/XMLSchema#float".equals(dataTypeString)) {
            return NmxNumber.get(Float.valueOf(fixUpSpecialCases(string)));
        }

        // Other datatypes are resolved through the resource loader
        NmxField dataTypeField = loadResource(dataTypeString);
        if (DATATYPE_DATE_TIME.equals(dataTypeField)) {
            try {
                return NmxTime.get(string);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Bad Time: " + string);
            }
        }
        if (DATATYPE_LOCATION.equals(dataTypeField)) {
            try {
                return PositionField.get(string);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Bad Location: " + string);
            }
        }
        if (DATATYPE_IPADDRESS.equals(dataTypeField)) {
            try {
                return IpAddressField.get(string);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Bad IP Address: " + string);
            }
        }
        // The message uses the datatype as given, brackets included.
        throw new IllegalArgumentException("Unsupported data type: " + datatype);
    }

    /**
     * Maps the "INF"/"-INF" spellings to the forms Double.valueOf accepts; other text, "NaN"
     * included, passes through unchanged.
     */
    static String fixUpSpecialCases(String string) {
        if ("INF".equals(string)) {
            return "Infinity";
        }
        if ("-INF".equals(string)) {
            return "-Infinity";
        }
        return string;
    }

    /**
     * Returns the index of an ending number, or -1.  Returns -1 if the last field of the NmxField is not a IndexedToken.
     *
     * @param field NmxField to search.
     * @return int, -1 or number.
     */
    public static int getIndex(NmxField field) {
        if (field.isIndexedToken()) {
            return ((IndexedToken) field).getIndex();
        }
        if (field.isMulti()) {
            NmxField[] fields = ((MultiField) field).getFields();
            return getIndex(fields[fields.length - 1]);
        }
        return -1;
    }

    /**
     * Removes an index from the URI.  If there is no index, then the object passed in is returned.
     *
     * @param field    NmxField
     * @return NmxField no index.
     * @throws IllegalArgumentException if field is unknown NmxField
     */
    public static NmxField removeIndex(NmxField field) {
        if (!field.isIndexed()) {
            return field;
        }
        if (field.isIndexedToken()) {
            return ((IndexedToken) field).getField();
        }
        if (field.isMulti()) {
            NmxField[] oldFields = ((MultiField) field).getFields();
            NmxField lastFieldIndexed = oldFields[oldFields.length - 1];
            if (!lastFieldIndexed.isIndexedToken()) {
                throw new IllegalArgumentException("Cannot handle indexed multifield where the last field is not " +
                        "an IndexedToken, but is " + lastFieldIndexed.getClass());
            }
            NmxField lastField = ((IndexedToken) lastFieldIndexed).getField();
            NmxField[] newFields;
            // A blank token carrying the index is dropped entirely rather than left as an empty
            // segment; with two fields the first one alone is returned, not a one-field
            // MultiField.
            if (lastField.equals(BLANK_TOKEN)) {
                if (oldFields.length == 2) {
                    return oldFields[0];
                }
                newFields = new NmxField[oldFields.length - 1];
            } else {
                // The last slot keeps the unindexed field and the copy below fills the rest.
                newFields = new NmxField[oldFields.length];
                newFields[oldFields.length - 1] = lastField;
            }
            //noinspection SuspiciousSystemArraycopy - System.arraycopy
            System.arraycopy(oldFields, 0, newFields, 0, oldFields.length - 1);
            return MultiField.get(newFields);
        }
        throw new IllegalArgumentException("Cannot remove index from unknown NmxField: " + field.getClass());
    }

    /**
     * Create an IndexedToken with the given index.  If the field is an IndexedToken,
     * then the index gets replaced.  If the field is a MultiField, it can theoretically add
     * an index to the last field.
     *
     * @param field NmxField.
     * @param index New index (ending number)
     * @return the indexed token
     */
    public static AlgorithmToken makeIndexed(NmxField field, int index) {
        return makeIndexed(field, index, IndexedToken.SEPARATOR_HASH_UNDERSCORE);
    }

    /**
     * Create a IndexedToken with the given index.  If the field is an IndexedToken
     * and separator is 0, then the index gets replaced.  If the field is a MultiField,
     * it can theoretically add an index to the last field.
     *
     * @param field     NmxField.
     * @param index     New index (ending number).
     * @param separator separator for the index, 0 for the default.
     * @return the indexed token
     */
    public static AlgorithmToken makeIndexed(NmxField field, int index,
                                             int separator) {
        // An existing IndexedToken is folded back into a reindexable form first, so the new index
        // replaces the old one instead of nesting; a non-zero separator skips this and indexes the
        // token itself.
        if (field.isIndexedToken() && separator == IndexedToken.SEPARATOR_HASH_UNDERSCORE) {
            NmxField newResource = makeIndexedTokenReindexable(field);
            return makeIndexed(newResource, index, separator);
        }
        if (field.isMulti()) {
            try {
                MultiField newField = null;
                MultiField multiField = (MultiField) field;
                // The trailing IndexedToken is flattened the same way before the whole MultiField
                // is indexed.
                if (multiField.getFields()[multiField.getNumFields() - 1].isIndexedToken()) {
                    NmxField[] fields = new NmxField[multiField.getNumFields()];
                    System.arraycopy(multiField.getFields(), 0, fields, 0, fields.length - 1);
                    fields[fields.length - 1] = makeIndexedTokenReindexable(multiField.getFields()[multiField.getNumFields() - 1]);
                    try {
                        newField = MultiField.get(fields);
                    } catch (IllegalArgumentException e) {
                        // If the rebuilt fields cannot form a MultiField, they are joined with
                        // single slashes into one string, and that string gets the index.
                        StringBuilder buffer = new StringBuilder(fields[0].getString());
                        for (int i = 1; i < fields.length; i++) {
                            if (buffer.charAt(buffer.length() - 1) != SLASH &&
                                    fields[i].getString().charAt(0) != SLASH) {
                                buffer.append(SLASH);
                            }
                            buffer.append(fields[i].getString());
                        }
                        return IndexedToken.get(createNmxString(buffer.toString(), null), index);
                    }
                } else {
                    newField = multiField;
                }
                return newField.makeIndexed(index, separator);
            } catch (IllegalArgumentException e) {
                return IndexedToken.get(field.getString(), index);
            } catch (TokenException e) {
                return IndexedToken.get(field.getString(), index);
            }
        }
        // This branch is never reached, since the previous block returns for every MultiField.
        if (field.isMulti()) {
            try {
                return ((MultiField) field).makeIndexed(index, separator);
            } catch (TokenException e) {
                return IndexedToken.get(field.getString(), index);
            }
        }
        // Fields that cannot carry an index directly get a blank indexed token appended as a
        // second MultiField segment.
        if (! IndexedToken.isIndexable(field) && AlgorithmTokenFactory.isMultiFieldable(field)) {
            return MultiField.get(MultiField.DELIMITER_NONE, new NmxField[]{field,
                                IndexedToken.get(BLANK_TOKEN, index, separator)});
        }
        // create an IndexedToken for the field
        return IndexedToken.create(field, index, separator);
    }

    private static NmxField makeIndexedTokenReindexable(NmxField field) {
        IndexedToken indexedToken = (IndexedToken) field;
        // A blank-based token becomes just its index as an IntegerField; otherwise "field/index"
        // is reparsed so the index becomes an ordinary path segment.
        if (indexedToken.getField().equals(BLANK_TOKEN)) {
            return IntegerField.get(indexedToken.getIndex());
        }
        return load(indexedToken.getField().getString() + SLASH + indexedToken.getIndex(), field.isComplete());
    }

    /**
     * Prefix object if it's not a literal and the object is not already prefixed by the prefix.
     *
     * @param prefix      the prefix
     * @param object      object to prefix
     * @param isLiteral   true if object is a literal.
     * @return prefixed object if necessary.
     */
    public static NmxField prefixObjectIfNotAlready(NmxField prefix, NmxField object, boolean isLiteral) {
        // Literals and a null prefix are returned untouched.
        return (! isLiteral && prefix != null)
                ? prefixResourceIfNotAlready(prefix, object)
                : object;
    }

    /**
     * Prefix a supplied resource with a prefix if the resource is not already prefixed
     * by the supplied prefix.
     *
     * @param prefix        the prefix.
     * @param resource      the resource.
     * @return prefixed resource, or just resource if already prefixed.
     */
    public static NmxField prefixResourceIfNotAlready(NmxField prefix, NmxField resource) {
        NmxField fieldPrefix = resource.getPrefix();
        if (fieldPrefix != null && fieldPrefix.equals(prefix)) {
            return resource;
        }
        // Complete, known tokens are treated as already absolute and are not prefixed.
        return makePrefixedField(prefix, resource, resource.isComplete() && resource.isKnownToken());
    }

    /**
     * @param prefix  NmxField to remove from field.
     * @param field   NmxField to remove prefix from.
     * @return NmxField, unprefixed or just field.
     */
    public static NmxField unprefix(NmxField prefix, NmxField field) {
        // Returns BLANK_TOKEN when the field equals the prefix, so unprefixing never yields null;
        // a null prefix returns the field unchanged.
        if (prefix != null) {
            NmxField[] unprefix = field.unprefix();
            if (unprefix != null && unprefix[0].equals(prefix)) {
                return unprefix[1];
            }

            // the field is the prefix itself
            if (field.equals(prefix)) {
                return BLANK_TOKEN;
            }
        }
        return field;
    }

    public static NmxField loadResource(NmxField... fields) {
        if (fields == null) {
            return null;
        }
        // When the fields cannot form a MultiField, they are chained one by one through
        // addSuffixToUri; an empty array would fail at fields[0].
        try {
            return MultiField.get(fields);
        } catch (TokenException e) {}
        NmxField result = fields[0];
        for (int i = 1; i < fields.length; i++) {
            result = addSuffixToUri(result, fields[i]);
        }
        return result;
    }

    public static NmxField makePrefixedField(NmxField prefix, NmxField field) {
        return makePrefixedField(prefix, field, field.isComplete());
    }

    private static NmxField makePrefixedField(NmxField prefix, NmxField field,
                                              boolean isComplete) {
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try {
            if (prefix == null || isComplete) {
                return field;
            }
            // A blank field, or an NmxString starting with a slash, collapses to just the prefix;
            // an empty NmxString would throw on charAt.
            if (BLANK_TOKEN.equals(field) || (isClass(field, NmxString.class) && field.getString().charAt(0) == SLASH)) {
                return prefix;
            }
            // A TokenException here is ignored and the string-based paths below are tried instead.
            if (prefix.isTokenReady() && field.isTokenReady()) {
                try {
                    return addSuffixToUri(prefix, field);
                } catch (TokenException e) { /** Keep going, not a big deal **/ }
            }
            // Only an exact InstrumentId prefix goes by string concatenation without reparsing;
            // subclasses do not match isClass.
            if (isClass(prefix, InstrumentId.class)) {
                if (isClass(field, IndexedToken.class)) {
                    return IndexedToken.get(
                            makePrefixedString(prefix.getString(), field.toString()), isComplete);
                }
                return createNmxString(makePrefixedString(prefix.getString(), field.toString()), null, prefix.isComplete());
            }
            return makePrefixedField(prefix, field.getString());
        } finally {
            if (Log.isDebug()) {
                s_prefixingTime.completed(new long[]{MonotonicTime.elapsedMillis(start)});
            }
        }
    }

    private static NmxField makePrefixedField(NmxField prefix, String field) {
        return load(makePrefixedString(prefix.getString(), field), prefix.isComplete());
    }

    /**
     * Adds exactly one slash unless either side already has one, so "a" + "b" gives "a/b" and "a/"
     * + "b" gives "a/b"; an empty prefix or field would throw on charAt.
     */
    private static String makePrefixedString(String prefix, String field) {
        String result = null;
        if (prefix != null) {
            if (prefix.charAt(prefix.length() - 1) != SLASH &&
                    field.charAt(0) != SLASH) {
                result = prefix + SLASH + field;
            } else {
                result = prefix + field;
            }
        } else {
            result = field;
        }
        return result;
    }

    public static NmxField addSuffixToUri(NmxField uri, NmxField suffix) {
        long start = Log.isDebug() ? MonotonicTime.mark() : 0;
        try {
            // Identity comparison: only the shared BLANK_TOKEN instance is skipped, not an equal
            // copy.
            if (suffix == BLANK_TOKEN) {
                return uri;
            }
            if (uri.isIndexedToken()) {
                return addSuffixToIndexedToken(uri, suffix);
            }

            NmxField[] fields;
            if (!uri.isMulti() && !suffix.isMulti()) {
                // Any plain NmxString side forces a reparse of the joined text, since strings
                // cannot be MultiField segments.
                if (isClass(uri, NmxString.class) || isClass(suffix, NmxString.class)) {
                    return addSuffixAsUnknownToken(new NmxField[]{uri, suffix});
                }
                fields = new NmxField[]{uri, suffix};
            } else if (uri.isMulti() && suffix.isMulti()) {
                fields = combineMultiFields((MultiField) uri, (MultiField) suffix);
            } else if (uri.isMulti()) {
                MultiField prefixMulti = (MultiField) uri;
                NmxField[] prefixMultiFields = prefixMulti.getFields();
                NmxField lastPrefixField = prefixMultiFields[prefixMultiFields.length - 1];
                // Merges the validator, default-view and sequence suffixes into their combined
                // predefined tokens instead of appending them as separate segments.
                if (suffix.equals(SUFFIX_SEQUENCE)
                        && lastPrefixField.equals(SUFFIX_VALIDATOR_DEFAULTVIEW)) {
                    fields = new NmxField[prefixMulti.getNumFields()];
                    //noinspection SuspiciousSystemArraycopy - System.arraycopy
                    System.arraycopy(prefixMultiFields, 0, fields, 0, prefixMultiFields.length - 1);
                    fields[prefixMultiFields.length - 1] = SUFFIX_VALIDATOR_DEFAULTVIEW_SEQ;
                } else if (suffix.equals(SUFFIX_DEFAULTVIEW)
                        && lastPrefixField.equals(SUFFIX_VALIDATOR)) {
                    fields = new NmxField[prefixMulti.getNumFields()];
                    //noinspection SuspiciousSystemArraycopy - System.arraycopy
                    System.arraycopy(prefixMultiFields, 0, fields, 0, prefixMultiFields.length - 1);
                    fields[prefixMultiFields.length - 1] = SUFFIX_VALIDATOR_DEFAULTVIEW;
                } else if (lastPrefixField.isIndexedToken()) {
                    NmxField internalField = ((IndexedToken) lastPrefixField).getField();
                    int index = ((IndexedToken) lastPrefixField).getIndex();
                    if (internalField.equals(BLANK_TOKEN)) {
                        fields = new NmxField[prefixMulti.getNumFields()];
                        System.arraycopy(prefixMultiFields, 0, fields, 0, prefixMulti.getNumFields());
                    } else {
                        fields = new NmxField[prefixMulti.getNumFields() + 1];
                        fields[prefixMulti.getNumFields() - 1] = internalField;
                        //noinspection SuspiciousSystemArraycopy - System.arraycopy
                        System.arraycopy(prefixMultiFields, 0, fields, 0, prefixMulti.getNumFields() - 1);
                    }
                    fields[fields.length - 1] = makeIndexed(suffix, index);
                    if (isClass(internalField, NmxString.class)) {
                        return addSuffixAsUnknownToken(fields);
                    }
                } else {
                    fields = new NmxField[prefixMulti.getNumFields() + 1];
                    System.arraycopy(prefixMultiFields, 0, fields, 0, prefixMulti.getNumFields());
                    fields[fields.length - 1] = suffix;
                }
            } else {
                MultiField suffixMulti = (MultiField) suffix;
                fields = new NmxField[1 + suffixMulti.getNumFields()];
                fields[0] = uri;
                System.arraycopy(suffixMulti.getFields(), 0, fields, 1, suffixMulti.getNumFields());
            }
            try {
                MultiField field;
                try {
                    field = MultiField.get(fields);
                } catch (IllegalArgumentException e) {
                    NmxField lastField = fields[fields.length - 1];
                    // When MultiField rejects an indexed last field that is not token-ready, the
                    // field is split out and the index moves to a trailing blank token.
                    if (lastField.isIndexedToken() && !lastField.isTokenReady()) {
                        NmxField indexedField = ((IndexedToken) lastField).getField();
                        NmxField[] newFields = new NmxField[fields.length + 1];
                        System.arraycopy(fields, 0, newFields, 0, fields.length - 1);
                        newFields[newFields.length - 2] = indexedField;
                        newFields[newFields.length - 1] = IndexedToken.get(BLANK_TOKEN, lastField.getIndex());
                        return MultiField.get(newFields);
                    }
                    return addSuffixAsUnknownToken(fields);
                }
                return field;
            } catch (TokenException e) {
                // Failures are logged and the fields are joined as a string and reparsed, so a
                // suffix is never silently lost.
                Log.warning(NmxFieldFactory.class.getSimpleName(), 999,
                        "Could not add \"" + suffix + "\" to URI " + uri, e);
                return addSuffixAsUnknownToken(fields);
            }
        } finally {
            if (Log.isDebug()) {
                s_suffixingTime.completed(new long[]{MonotonicTime.elapsedMillis(start)});
            }
        }
    }

    private static NmxField addSuffixAsUnknownToken(NmxField[] fields) {
        StringBuilder buffer = new StringBuilder(fields[0].getString());
        for (int i = 1; i < fields.length; i++) {
            // Empty segments add no slash, and no slash is doubled at a join; the previous segment
            // must be non-empty or charAt throws.
            if (fields[i].getString().length() > 0 && fields[i].getString().charAt(0) != SLASH
                    && fields[i - 1].getString().charAt(fields[i - 1].length() - 1) != SLASH) {
                buffer.append(SLASH);
            }
            buffer.append(fields[i].getString());
        }
        return load(buffer.toString(), fields[0].isComplete());
    }

    private static NmxField[] combineMultiFields(MultiField prefixMulti,
                                                 MultiField suffixMulti) {
        NmxField[] fields = new NmxField[prefixMulti.getNumFields() + suffixMulti.getNumFields()];
        System.arraycopy(prefixMulti.getFields(), 0, fields, 0, prefixMulti.getNumFields());
        System.arraycopy(suffixMulti.getFields(), 0, fields, prefixMulti.getNumFields(), suffixMulti.getNumFields());
        NmxField lastPrefixField = prefixMulti.getFields()[prefixMulti.getNumFields() - 1];
        // As with a single suffix, the prefix's trailing index moves onto the last combined field.
        if (lastPrefixField.isIndexedToken()) {
            fields[prefixMulti.getNumFields() - 1] = ((IndexedToken) lastPrefixField).getField();
            fields[fields.length - 1] = makeIndexed(fields[fields.length - 1],
                    ((IndexedToken) lastPrefixField).getIndex());
        }
        return fields;
    }

    private static NmxField addSuffixToIndexedToken(NmxField uri, NmxField suffix) {

        NmxField field = ((IndexedToken) uri).getField();
        int index = ((IndexedToken) uri).getIndex();
        try {
            if (isClass(field, NmxString.class)) {
                String fieldString = field.getString();
                StringBuilder buffer = new StringBuilder(fieldString);
                // The joined text is reparsed, and the index is reapplied outside the reparsed
                // field.
                if (fieldString.charAt(fieldString.length() - 1) != SLASH &&
                        suffix.getString().charAt(0) != SLASH) {
                    buffer.append(SLASH);
                }
                buffer.append(suffix.getString());
                return IndexedToken.get(load(buffer.toString(), suffix.isComplete()), index);
            }
            if (suffix.isTokenReady()) {
                return MultiField.get(new NmxField[]{field, IndexedToken.get(suffix, index)});
            }
            return load(field.toString() + SLASH +
                    IndexedToken.get(suffix, index), uri.isComplete());
        } catch (TokenException e) {
            // On token failure the joined text is indexed directly as a string.
            return IndexedToken.get(field.getString() + SLASH + suffix.getString(), index);
        }
    }

    private static NmxField loadNmxBoolean(String string) {
        // A first-character check avoids two case-insensitive compares for most strings; "TRUE"
        // and "False" both parse.
        if (couldBeBoolean(string) &&
                (string.equalsIgnoreCase("true") ||
                 string.equalsIgnoreCase("false"))) {
            return NmxBoolean.get(Boolean.valueOf(string));
        }
        return null;
    }

    private static NmxField loadNmxNumber(String string) {
        Class<? extends Number> potentialNumberType = NmxNumber.couldBeNumber(string);
        if (potentialNumberType == null) {
            return null;
        }
        try {
            if (potentialNumberType.equals(Long.class)) {
                return NmxNumber.get(Long.parseLong(string));
            }

            // Non-integral values are stored as Float when that loses nothing in printing, or as
            // Double otherwise.
            return NmxNumber.get(getSmallestRepresentation(Double.parseDouble(fixUpSpecialCases(string))));
        } catch (NumberFormatException e) {
            // NmxNumber.couldBeNumber is only a quick check; the string may still fail to parse
            return null;
        }
    }

    /**
     * Returns the number as a Float if the Float prints the same as the Double,
     * otherwise as a Double.
     *
     * @param number A Double to interrogate
     * @return either a Float or Double representation, at most a float.
     */
    static Number getSmallestRepresentation(double number) {
        // Zero, NaN and values outside float range stay Double; "0.1" becomes Float because both
        // print as "0.1".
        double abs = Math.abs(number);

        if (abs >= Float.MIN_VALUE &&
            abs <= Float.MAX_VALUE) {
            Float result = (float) number;
            if (result.toString().equals(Double.toString(number))) {
                return result;
            }
        }
        return number;
    }

    private static NmxField loadLocation(String string) {
        if (! PositionField.couldBeLocation(string)) {
            return null;
        }
        try {
            return PositionField.get(string);
        } catch (ParseException e) {
            return null;
        }
    }

    private static NmxField loadNmxTime(String string) {
        if (! NmxTime.couldBeTime(string)) {
            return null;
        }
        try {
            return NmxTime.get(string);
        } catch (ParseException e) {
            return null;
        }
    }

    private static NmxField loadIpAddress(String string) {
        if (! IpAddressField.couldBeIpAddress(string)) {
            return null;
        }
        try {
            return IpAddressField.get(string);
        } catch (ParseException e) {
            return null;
        }
    }

    public static LookupToken loadLookupToken(int tokenNumber) {
        // Known dictionary tokens are preferred, and a new LookupToken is created only for unknown
        // numbers.
        LookupToken token = Token.getDefaultDictionary().getToken(tokenNumber);
        if (token != null) {
            return token;
        }
        return LookupToken.get(tokenNumber);
    }

    private static boolean couldBeBoolean(String string) {
        if (string.length() > 0) {
            char c = string.charAt(0);
            return c == 'f' || c == 't' || c == 'F' || c == 'T';
        }
        return false;
    }

    private static NmxField createNmxString(String string, String lang) {
        try {
            return NmxString.get(string, lang);
        } catch (ClassCastException e) {
            Log.warning(NmxFieldFactory.class.getSimpleName(), 4, "Cannot load " + string + " as NmxString because it is already loaded", e);
            return load(string);
        }
    }

    private static NmxField createNmxString(String string, String lang, boolean isComplete) {
        try {
            // The complete flag is passed only when it is true; otherwise the two-argument form is
            // used.
            if (isComplete) {
                return NmxString.get(string, lang, isComplete);
            }
            return NmxString.get(string, lang);
        } catch (ClassCastException e) {
            Log.warning(NmxFieldFactory.class.getSimpleName(), 5, "Cannot load " + string + " as NmxString because it is already loaded", e);
            return load(string, isComplete);
        }
    }

    public static Map<String, Map<String, String>> getStatistics() {
        Map<String, Map<String, String>> stats = new LinkedHashMap<String, Map<String, String>>();
        stats.put("NmxFieldCache", NmxFieldCache.instance().getStatistics());
        stats.put("Loading", s_loadingTime.getStatistics());
        stats.put("Prefixing", s_prefixingTime.getStatistics());
        stats.put("Suffixing", s_suffixingTime.getStatistics());
        return stats;
    }

    public static String getStats() {
        StringBuilder stats = new StringBuilder(NmxFieldCache.instance().getStats());
        addStats(stats, s_loadingTime.getStatistics());
        stats.append('\n');
        addStats(stats, s_prefixingTime.getStatistics());
        stats.append('\n');
        addStats(stats, s_suffixingTime.getStatistics());
        return stats.toString();
    }

    private static void addStats(StringBuilder stats, Map<String, String> statistics) {
        for (Map.Entry<String, String> entry : statistics.entrySet()) {
            stats.append(entry.getKey() + ":" + entry.getValue());
        }
    }

    public static void clearCaches() {
        NmxFieldCache.clear();
    }

    public static Collection<NmxField> getAllCachedFields() {
        return NmxFieldCache.instance().getAllFields();
    }

    /**
     * Exact class match only; subclasses do not count.
     */
    public static <T extends NmxField> boolean isClass(NmxField field, Class<T> clazz) {
        return field.getClass().equals(clazz);
    }
    
    public static class NmxFieldFactoryOptions {
        private final boolean m_allowPrimitives;
        private final boolean m_allowMultiField;
        private final boolean m_allowString;
        private final boolean m_allowNumber;

        public NmxFieldFactoryOptions(boolean allowMultiField, boolean allowString, boolean allowPrimitives) {
            this(allowMultiField, allowString, allowPrimitives, allowPrimitives);
        }

        public NmxFieldFactoryOptions(boolean allowMultiField, boolean allowString, boolean allowPrimitives, boolean allowNumber) {
            m_allowMultiField = allowMultiField;
            m_allowString = allowString;
            m_allowPrimitives = allowPrimitives;
            m_allowNumber = allowNumber;
        }

        public boolean isAllowPrimitives() {
            return m_allowPrimitives;
        }

        public boolean isAllowNumber() {
            return m_allowNumber;
        }

        public boolean isAllowMultiField() {
            return m_allowMultiField;
        }

        public boolean isAllowString() {
            return m_allowString;
        }

        static private final String STRING_NOT_SPACE = "Not ";
        @Override
        public String toString() {
            final String not = STRING_NOT_SPACE;
            final String none = "";
            // Each "Not" is followed by a space, so disallowed lines read "Not  allow ..." with
            // two spaces.
            return  (isAllowMultiField() ? none : not) + " allow MultiField\n" +
                    (isAllowString() ? none : not) + " allow strings\n" +
                    (isAllowPrimitives() ? none : not) + " allow primitives\n" +
                    (isAllowNumber() ? none : not) + " allow numbers\n";
        }
    }
}

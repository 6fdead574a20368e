package ca.syberia.field;

import ca.syberia.util.Log;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.jcip.annotations.Immutable;

/**
 * An immutable field type which uniquely identifies band data. In V2, it is the
 * combination of data source (for example, the serial number) and a band.
 * 
 * <p>
 * The String version is <tt>dataSource/bandTokenName</tt>
 * <li>For example, 102222/band/soh/store/main is the standard statistics band
 * for the main disk store on 102222.
 */

@Immutable
public final class BandId implements Comparable<BandId>, Serializable
{
    private static final String MALFORMED_BAND_ID = "Malformed BandId: ";

    private static final int CHANNEL_INDEX_NOT_COMPUTED = Integer.MIN_VALUE;

    private static final int HAS_NO_CHANNEL_INDEX = -1;

    /**
     * The index of an unknown time series band in the NmxTerse packet header.
     */
    public static final int UNKNOWN_TIMESERIES_INDEX = 0;

    /**
     * The offset for the first subsampled time series channel index.
     */
    public static final int TIMESERIES_SUBSAMPLED_INDEX_OFFSET = 100;

    public static final int CHANNEL_INDEX_SOH = 1000;

    public static final int MIN_BAND_INDEX = 2000;

    public static final int MIN_RAW_BAND_INDEX = MIN_BAND_INDEX;

    public static final int MAX_RAW_BAND_INDEX = MIN_BAND_INDEX + 999;

    public static final int MIN_BINEX_RAW_BAND_INDEX = 2001;

    public static final int MAX_BINEX_RAW_BAND_INDEX = MIN_BINEX_RAW_BAND_INDEX + 98;

    public static final int MAX_BAND_INDEX = MIN_BAND_INDEX + 999;

    private static final NmxField[] KNOWN_TIMESERIES = { PredefinedTokens.BAND_TIME_SERIES_1, PredefinedTokens.BAND_TIME_SERIES_2,
            PredefinedTokens.BAND_TIME_SERIES_3, PredefinedTokens.BAND_TIME_SERIES_4, PredefinedTokens.BAND_TIME_SERIES_5,
            PredefinedTokens.BAND_TIME_SERIES_6 };

    private static final NmxField[] KNOWN_TIMESERIES_SUBSAMPLED = { PredefinedTokens.BAND_TIME_SERIES_101,
            PredefinedTokens.BAND_TIME_SERIES_102, PredefinedTokens.BAND_TIME_SERIES_103, PredefinedTokens.BAND_TIME_SERIES_104,
            PredefinedTokens.BAND_TIME_SERIES_105, PredefinedTokens.BAND_TIME_SERIES_106 };

    private static final Set<BandId> KNOWN_TIMESERIES_BANDS = new HashSet<>();

    private static final Set<BandId> KNOWN_TIMESERIES_SUBSAMPLED_BANDS = new HashSet<>();

    private static final NmxField[] KNOWN_TIMESERIES_RESOURCES =
        {
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_1,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_2,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_3,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_4,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_5,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_6
        };

    private static final NmxField[] KNOWN_TIMESERIES_SUBSAMPLED_RESOURCES =
        {
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_101,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_102,
            PredefinedTokens.RESOURCE_DIGITIZER_TIME_SERIES_103
        };

    private static final NmxField[] KNOWN_TIMESERIES_META = { PredefinedTokens.BAND_TIME_SERIES_1_META,
            PredefinedTokens.BAND_TIME_SERIES_2_META, PredefinedTokens.BAND_TIME_SERIES_3_META,
            PredefinedTokens.BAND_TIME_SERIES_4_META, PredefinedTokens.BAND_TIME_SERIES_5_META,
            PredefinedTokens.BAND_TIME_SERIES_6_META };

    private static final NmxField[] KNOWN_LOG = { PredefinedTokens.BAND_LOG_APOLLO, PredefinedTokens.BAND_LOG_ARM,
            PredefinedTokens.BAND_LOG_DSP };

    private static final NmxField[] KNOWN_LOG_META = { PredefinedTokens.BAND_LOG_APOLLO_META, PredefinedTokens.BAND_LOG_ARM_META,
            PredefinedTokens.BAND_LOG_DSP_META };

    private static final Set<BandId> KNOWN_SOH_BANDS = new HashSet<>();

    private static final NmxField[] KNOWN_SOH = { PredefinedTokens.BAND_SOH_ARM, PredefinedTokens.BAND_SOH_CONTROLLER,
            PredefinedTokens.BAND_SOH_DSP, PredefinedTokens.BAND_SOH_INSTRUMENT, PredefinedTokens.BAND_SOH_TRIDENT,
            PredefinedTokens.BAND_SOH_STORE, PredefinedTokens.BAND_SOH_PACKETSTREAMS, PredefinedTokens.BAND_SOH_ACQUISITION,
            PredefinedTokens.BAND_SOH_MODEM_CONFIG, PredefinedTokens.BAND_NAQSINFO, PredefinedTokens.BAND_TRIGGER,
            PredefinedTokens.BAND_ALERT };

    private static final NmxField[] KNOWN_SOH_META = { PredefinedTokens.BAND_SOH_ARM_META, PredefinedTokens.BAND_SOH_CONTROLLER_META,
            PredefinedTokens.BAND_SOH_DSP_META, PredefinedTokens.BAND_SOH_INSTRUMENT_META, PredefinedTokens.BAND_SOH_TRIDENT_META,
            PredefinedTokens.BAND_SOH_STORE_META, PredefinedTokens.BAND_SOH_PACKETSTREAMS_META,
            PredefinedTokens.BAND_SOH_ACQUISITION_META, PredefinedTokens.BAND_NAQSINFO_META, PredefinedTokens.BAND_TRIGGER_META,
            PredefinedTokens.BAND_ALERT_META };

    private static final NmxField[] KNOWN_SOH_ENVIRONMENTAL = { PredefinedTokens.BAND_SOH_ARM };

    private static final NmxField[] KNOWN_SOH_ENVIRONMENTAL_META = { PredefinedTokens.BAND_SOH_ARM_META };

    private static final NmxField[] KNOWN_SOH_SYSTEM = { PredefinedTokens.BAND_SOH_CONTROLLER, PredefinedTokens.BAND_SOH_DSP,
            PredefinedTokens.BAND_SOH_INSTRUMENT, PredefinedTokens.BAND_SOH_TRIDENT, PredefinedTokens.BAND_SOH_STORE,
            PredefinedTokens.BAND_SOH_PACKETSTREAMS, PredefinedTokens.BAND_SOH_ACQUISITION, PredefinedTokens.BAND_SOH_MODEM_CONFIG };

    private static final NmxField[] KNOWN_SOH_SYSTEM_META = { PredefinedTokens.BAND_SOH_DSP_META,
            PredefinedTokens.BAND_SOH_CONTROLLER_META, PredefinedTokens.BAND_SOH_INSTRUMENT_META,
            PredefinedTokens.BAND_SOH_TRIDENT_META, PredefinedTokens.BAND_SOH_STORE_META, PredefinedTokens.BAND_SOH_PACKETSTREAMS_META,
            PredefinedTokens.BAND_SOH_ACQUISITION_META };

    private static final NmxField[] KNOWN_CONFIG = { PredefinedTokens.BAND_CONFIG };

    private static final NmxField[] KNOWN_OTHER_META =
        {
            PredefinedTokens.BAND_CONFIG_META, PredefinedTokens.BAND_TRIGGER_META, PredefinedTokens.BAND_ALERT_META,
            PredefinedTokens.BAND_EVENTS_META };

    private static final NmxField[] KNOWN_META;
    static {
        KNOWN_META = new NmxField[KNOWN_TIMESERIES_META.length + KNOWN_LOG_META.length + KNOWN_SOH_META.length
            + KNOWN_OTHER_META.length];

        int destIndex = 0;
        int length = KNOWN_TIMESERIES_META.length;
        System.arraycopy(KNOWN_TIMESERIES_META, 0, KNOWN_META, destIndex, length);
        destIndex += length;
        length = KNOWN_LOG_META.length;
        System.arraycopy(KNOWN_LOG_META, 0, KNOWN_META, destIndex, length);
        destIndex += length;
        length = KNOWN_SOH_META.length;
        System.arraycopy(KNOWN_SOH_META, 0, KNOWN_META, destIndex, length);
        destIndex += length;
        length = KNOWN_OTHER_META.length;
        System.arraycopy(KNOWN_OTHER_META, 0, KNOWN_META, destIndex, length);
    }

    private static final NmxField[] KNOWN_ALERT = new NmxField[] { PredefinedTokens.BAND_ALERT };

    private static final NmxField[] KNOWN_RAW = new NmxField[] { PredefinedTokens.BAND_RAW };

    private static final NmxField[] KNOWN_INDEXED = new NmxField[] { PredefinedTokens.BAND_RAW };

    public static final String META_SUFFIX = "/meta";

    private static final char SEPARATOR = '/';

    private static final String SEEDLINK_SOH_CHANNEL_NAME = "SOH";

    public static final NmxField SEEDLINK_SOH_CHANNEL = NmxString.get(SEEDLINK_SOH_CHANNEL_NAME);

    public static final NmxField SEEDLINK_SOH_CHANNEL_META = NmxString.get(SEEDLINK_SOH_CHANNEL_NAME + META_SUFFIX);

    private static final String RESOURCE = "resource";

    private static final Map<NmxField, BandId> INSTANCES_BY_FIELD = new ConcurrentHashMap<>();

    private static final Map<InstrumentId, Map<NmxField, BandId>> INSTANCES_BY_SOURCE_BY_NAME = new ConcurrentHashMap<>();

    /**
     * Gets an immutable instance for a given NmxField.
     * 
     * @param field The NmxField
     * @return An immutable instance.
     * @throws FieldException if the parameter is not a valid BandId.
     */
    public static BandId get(NmxField field) throws FieldException
    {
        // Lock-free first lookup on a concurrent map; on a miss the field is normalized and the
        // lookup repeated under the INSTANCES_BY_FIELD lock, so two threads racing on the same
        // field register a single instance.
        BandId bandId = INSTANCES_BY_FIELD.get(field);
        if (bandId == null) {
            synchronized (INSTANCES_BY_FIELD) {
                // A string field ending in '/' is turned into its resource before the second
                // lookup, so "x/" and "x" end up keyed to the same instance.
                field = normalizeBandField(field);
                bandId = INSTANCES_BY_FIELD.get(field);
                if (bandId == null) {
                    bandId = construct(field);
                    addInstance(bandId);
                }
            }
        }
        return bandId;
    }

    /**
     * Gets an immutable instance for a given SeedInstrumentId and string.
     * 
     * @param instrument The serial number.
     * @param channelName The channel name in SEED format. Blank channel names are not allowed.
     * @return an immutable instance
     */
    public static BandId get(SeedInstrumentId instrument, String channelName)
    {
        return BandId.get(instrument, NmxString.get(channelName));
    }

    /**
     * If the field is an NmxString with a trailing '/', trims off the '/' and returns the Nmx Resource
     * for the String.
     * 
     * @param field
     * @return the field if no processing is needed
     */
    static NmxField normalizeBandField(NmxField field)
    {
        NmxField result = field;
        if (field != null && NmxFieldFactory.isClass(field, NmxString.class)) {
            NmxString stringField = (NmxString) field;
            // An empty string gives lastChar == -1, and charAt then throws.
            int lastChar = stringField.length() - 1;
            if (stringField.charAt(lastChar) == SEPARATOR) {
                result = NmxFieldFactory.loadResource(stringField.substring(0, lastChar));
            }
        }
        return result;
    }

    /**
     * Gets an immutable instance for a given InstrumentId and band name Field.
     * 
     * @param id The instrument id.
     * @param name The band name. This should normally be a Token. A String constructs a field using the
     *            normal String processing, not as an Nmx band resource. Blank band names are not allowed
     *            in the public API.
     * @return an immutable instance
     */
    public static BandId get(InstrumentId id, NmxField name)
    {
        // Same double-checked pattern as get(NmxField), and it shares the INSTANCES_BY_FIELD lock,
        // because addInstance writes both maps.
        BandId bandId = getInstanceBySourceByName(id, name);
        if (bandId == null) {
            synchronized (INSTANCES_BY_FIELD) {
                name = normalizeBandField(name);
                bandId = getInstanceBySourceByName(id, name);
                if (bandId == null) {
                    // Validation runs only when a new instance is created; a cached name is
                    // returned without being checked again.
                    name = validateBandName(name);
                    bandId = new BandId(id, name, getField(id, name));
                    addInstance(bandId);
                }
            }
        }
        return bandId;
    }

    /**
     * Get a band id with a base name and index.
     * @param id
     * @param baseName
     * @param index
     */
    public static BandId get(InstrumentId id, NmxField baseName, int index)
    {
        NmxField nameWithIndex = MultiField.get(baseName, IntegerField.get(index));
        return get(id, nameWithIndex);
    }

    private static BandId getInstanceBySourceByName(InstrumentId id, NmxField aName)
    {
        // A null band name is stored under BLANK_TOKEN, because addInstance files nameless
        // instances under that key.
        NmxField name = aName == null ? TokenConstants.BLANK_TOKEN : aName;
        Map<NmxField, BandId> instancesByName = INSTANCES_BY_SOURCE_BY_NAME.get(id);
        if (instancesByName == null) {
            return null;
        }
        return instancesByName.get(name);
    }

    /**
     * Callers must hold the INSTANCES_BY_FIELD lock. Every instance is entered in both maps, so it
     * can be found either by its whole field or by source and band name.
     */
    private static void addInstance(BandId bandId)
    {
        INSTANCES_BY_FIELD.put(bandId.toField(), bandId);
        InstrumentId dataSource = bandId.getDataSource();
        NmxField bandName = bandId.getBandName();
        if (bandName == null) {
            bandName = TokenConstants.BLANK_TOKEN;
        }
        Map<NmxField, BandId> instancesByName = INSTANCES_BY_SOURCE_BY_NAME.get(dataSource);
        if (instancesByName == null) {
            instancesByName = new ConcurrentHashMap<>();
            INSTANCES_BY_SOURCE_BY_NAME.put(dataSource, instancesByName);
        }
        instancesByName.put(bandName, bandId);
    }

    /**
     * Gets an immutable instance for a given InstrumentId and no band name.
     * 
     * @param id A serial number
     * @return an immutable instance
     */
    public static BandId get(InstrumentId id)
    {
        return get(id, (NmxField) null);
    }

    /**
     * Gets an immutable instance for a given InstrumentId and band name.
     * 
     * @param id The instrument id.
     * @param name The String band name. Blank band names are not allowed.
     * @return an immutable instance
     */
    public static BandId get(InstrumentId id, String name)
    {
        // SEED band names skip validation, so SEED channel names are not held to the alphanumeric
        // rule.
        return get(id, getBandNameFromString(name, !id.isSeed()));
    }

    /**
     * Constructs an BandId from a String. The string must be in the format
     * productsite/51000/band/time-series/1, or be an instrument id alone.
     * 
     * @param bandId The string band id.
     * @return A new, immutable instance
     * @throws FieldException
     */
    public static BandId get(String bandId) throws FieldException
    {
        NmxField[] parsed = parseBandIdString(bandId);
        return get((InstrumentId) parsed[0], parsed[1]);
    }

    /**
     * Clears both caches under the INSTANCES_BY_FIELD lock, so no instance is left in one map only.
     * Instances handed out before the clear stay alive but are no longer the registered ones, and
     * because equals is identity, an old instance never equals a new one with the same field.
     */
    public static void clearCaches()
    {
        synchronized (INSTANCES_BY_FIELD) {
            INSTANCES_BY_FIELD.clear();
            INSTANCES_BY_SOURCE_BY_NAME.clear();
        }
    }

    /**
     * Returns the registered instance for the deserialized field, so identity-based equals and the
     * cache lookups keep working. Only m_field is serialized; the other fields are transient and
     * come from the cached or newly built instance.
     */
    private Object readResolve()
    {
        // ensure correctness with serialization
        return get(m_field);
    }

    private static BandId construct(NmxField bandId) throws FieldException
    {
        // A two-part multi field is read as {InstrumentId, band name}. Anything else is rebuilt by
        // parsing its string form.
        if (bandId.isMulti() && ((MultiField) bandId).getFields().length == 2) {
            try {
                NmxField fields[] = ((MultiField) bandId).getFields();
                // The band name must start with "band". Names starting with "obsolete", in any
                // case, are also let through.
                if (!fields[1].toString().startsWith("band") && !fields[1].toString().toLowerCase().startsWith("obsolete")) {
                    throw new FieldException("Band Name must start with \"band\": got " + fields[1]);
                }
                return new BandId((InstrumentId) fields[0], validateBandName(fields[1]), bandId);
            } catch (ClassCastException e) {
                throw new FieldException(MALFORMED_BAND_ID + bandId);
            }
        }
        else {
            NmxField[] parsed = parseBandIdString(bandId.toString());
            return new BandId((InstrumentId) parsed[0], parsed[1], bandId);
        }
    }

    private final transient InstrumentId m_dataSource;

    private final transient NmxField m_bandName;

    private final transient boolean m_isMeta;

    /**
     * Computed lazily by getChannelIndex. MIN_VALUE marks "not yet computed" because the field is
     * never assigned MIN_VALUE once it is computed. The unsynchronized write is benign because
     * every thread computes the same value.
     */
    private transient int m_channelIndex = CHANNEL_INDEX_NOT_COMPUTED;

    private final NmxField m_field;

    private BandId(InstrumentId dataSource, NmxField bandName, NmxField field)
    {
        m_dataSource = dataSource;
        if(bandName == null)
        {
            Log.warning(this, 4, "Constructing a BandId for dataSource " + dataSource + " with a null bandName",
                        new FieldException());
        }
        m_bandName = bandName;
        m_field = field;
        // Must run last, because calculateIsMeta reads m_bandName.
        m_isMeta = calculateIsMeta();
    }

    /**
     * Throw exception if the bandName contains characters that cannot be normalized in the file system.
     * Allowed characters are a-z, A-Z, 0-9, /, _
     * 
     * @param field
     */
    private static NmxField validateBandName(NmxField field)
    {
        // A null band name means the id has no band and is accepted as is.
        if (field != null) {
            if (field.isKnownToken()) {
                // Only known tokens that are not token-ready have their characters checked; every
                // other field skips the character check. Letters and digits are tested with
                // Character.isLetterOrDigit, so non-ASCII letters also pass.
                if (!field.isTokenReady()) {
                    // only need to revalidate unknown tokens, and we couldn't make a token with invalid
                    // characters
                    String string = field.getString();
                    // validate the string band name
                    for (int i = 0; i < string.length(); ++i) {
                        char c = string.charAt(i);
                        if (Character.isLetterOrDigit(c) || c == SEPARATOR || c == '_') {
                            continue;
                        }
                        throw new FieldException("Band Name must be all alphanumeric: " + string);
                    }
                }
                // Indexed-name checks run only for known tokens.
                validateBandNameIfIndexed(field);
            }
        }
        return field;
    }

    private static void validateBandNameIfIndexed(NmxField field)
    {
        // Validate names, either "base" or "name/index"
        if (isKnownBandName(field, KNOWN_INDEXED)) {
            throw new FieldException("Band name " + field + " is missing an index");
        }
        if (field instanceof MultiField) {
            // The base name is indexed, so the second part must be an IntegerField in
            // [MIN_BAND_INDEX, MAX_BAND_INDEX], for example BAND_RAW/2005.
            if (isKnownBandName(((MultiField) field).getFields()[0], KNOWN_INDEXED)) {
                if (!isIndexedBandName(field)) {
                    throw new FieldException("Indexed band name is invalid: " + field);
                }
            }
        }
    }

    private static NmxField[] parseBandIdString(String bandId) throws FieldException
    {
        // Splits at the first '/', for example "102222/band/soh/store/main" gives "102222" and
        // "band/soh/store/main". With no '/', the whole string must be an Nmx instrument id and
        // the band name is null.
        int index = bandId.indexOf(SEPARATOR);
        if (index >= 0) {
            String instrumentId = bandId.substring(0, index);
            String bandName = bandId.substring(index + 1);
            InstrumentId instrumentIdField = null;
            boolean validateBandName = true;
            // Nmx ids are tried before SEED ids. SEED band names are not validated.
            if (NmxInstrumentId.couldBe(instrumentId)) {
                instrumentIdField = NmxInstrumentId.parseId(instrumentId);
            }
            else if (SeedInstrumentId.couldBe(instrumentId)) {
                instrumentIdField = SeedInstrumentId.get(instrumentId);
                validateBandName = false;
            }
            if (instrumentIdField == null) {
                throw new FieldException(MALFORMED_BAND_ID + bandId);
            }
            return new NmxField[] { instrumentIdField, getBandNameFromString(bandName, validateBandName) };
        }
        else {
            InstrumentId instrumentIdField = NmxInstrumentId.parseId(bandId);
            if (instrumentIdField != null) {
                return new NmxField[] { instrumentIdField, null };
            }
            else {
                throw new FieldException(MALFORMED_BAND_ID + bandId);
            }
        }
    }

    public NmxField toField()
    {
        return m_field;
    }

    /**
     * Joins the parts as a MultiField when the band name is token-ready; otherwise a resource is
     * loaded from the joined string. A null or blank band name gives just the data source.
     */
    private static NmxField getField(NmxField dataSource, NmxField bandName)
    {
        if (bandName == null || bandName == TokenConstants.BLANK_TOKEN) {
            return dataSource;
        }
        else if (bandName.isTokenReady()) {
            return MultiField.get(dataSource, bandName);
        }
        else {
            return NmxFieldFactory.loadResource(getString(dataSource, bandName), false);
        }
    }

    public String toString()
    {
        return toField().toString();
    }

    private static String getString(NmxField dataSource, NmxField bandName)
    {
        String string;
        if (bandName == null) {
            string = dataSource.toString();
        }
        else if (dataSource == null) {
            string = bandName.toString();
        }
        else {
            String bandNameString = bandName.getString();
            String dataSourceString = dataSource.getString();

            // Avoids a doubled separator: "a/" + "b" gives "a/b", not "a//b".
            if ((bandName.length() > 0 && bandNameString.charAt(0) == SEPARATOR)
                || (dataSource.length() > 0 && dataSourceString.charAt(dataSource.length() - 1) == SEPARATOR))
            {
                // bandName begins with SEPARATOR or dataSource ends with SEPARATOR
                string = dataSourceString + bandNameString;
            }
            else {
                // combine with a SEPARATOR
                string = dataSourceString + SEPARATOR + bandNameString;
            }
        }
        return string;
    }

    public NmxField getBandName()
    {
        return m_bandName;
    }

    private static NmxField getBandNameFromString(String bandName, boolean validate)
    {
        String name = bandName;
        // Drops one leading and one trailing '/'. A name that is empty, or only '/', is malformed.
        if (name.length() > 0 && name.charAt(0) == SEPARATOR) {
            name = name.substring(1, name.length());
        }
        if (name.length() == 0) {
            throw new FieldException(MALFORMED_BAND_ID + bandName);
        }
        if (name.charAt(name.length() - 1) == SEPARATOR) {
            name = name.substring(0, name.length() - 1);
        }
        // A default token is preferred; a resource is loaded only when no token exists for the
        // name.
        NmxField result = Token.getDefaultToken(name);
        if (result == null) {
            result = NmxFieldFactory.loadResource(name, false);
        }
        if (validate) {
            return validateBandName(result);
        }
        return result;
    }

    public InstrumentId getDataSource()
    {
        return m_dataSource;
    }

    /**
     * Hashing follows the field, which is consistent with identity equals because each field has
     * at most one registered instance.
     */
    public int hashCode()
    {
        return toField().hashCode();
    }

    static int getHash(NmxField dataSource, NmxField bandName)
    {
        return getField(dataSource, bandName).hashCode();
    }

    /**
     * Identity comparison is correct only because instances are interned through get and
     * readResolve.
     */
    public boolean equals(Object that)
    {
        return this == that;
    }

    private boolean calculateIsMeta()
    {
        if (isKnownBandName(KNOWN_META)) {
            return true;
        }
        NmxField bandName = getBandName();
        if (bandName == null) {
            return false;
        }
        String string = bandName.toString();
        return string != null && string.endsWith(META_SUFFIX);
    }

    public boolean isMeta()
    {
        return m_isMeta;
    }

    public static void addKnownTimeSeries(BandId band)
    {
        KNOWN_TIMESERIES_BANDS.add(band);
    }

    public static void addKnownTimeSeriesSubsampled(BandId band)
    {
        KNOWN_TIMESERIES_SUBSAMPLED_BANDS.add(band);
    }

    /**
     * Returns true if the band is a time series. The common case for V2 is that this is a known band
     * name. However, in V1 compatible mode, the time series numbers are not predefined, so the band
     * must be asksed if it is a known time series band.
     */
    public boolean isTimeSeries()
    {
        // Known time-series names always count. Bands registered through addKnownTimeSeries, and
        // SEED channels other than SOH, count unless they were also registered as SOH.
        return isKnownBandName(KNOWN_TIMESERIES)
            || ((KNOWN_TIMESERIES_BANDS.contains(this) || isSeedlinkTimeSeries()) && !KNOWN_SOH_BANDS.contains(this))
            || isTimeSeriesSubsampled();
    }

    /**
     * Determines if the band is a subsampled time series type.
     * 
     * @return Boolean indicating the subsampled time series type. {@code true} if the type is subsampled.
     */
    public boolean isTimeSeriesSubsampled()
    {
        return isKnownBandName(KNOWN_TIMESERIES_SUBSAMPLED)
            || (KNOWN_TIMESERIES_SUBSAMPLED_BANDS.contains(this) && !KNOWN_SOH_BANDS.contains(this));
    }

    private boolean isSeedlinkTimeSeries()
    {
        // Throws a NullPointerException for a SEED id with no band name.
        return getDataSource().isSeed() && !getBandName().equals(SEEDLINK_SOH_CHANNEL) && !isMeta();
    }

    /**
     * Returns the Time series number in the range [1, n] for the given BandId. Zero is returned in the
     * case that the BandId is not a known time series band.
     * 
     * @param bandId
     * @return Time series number in the time series case. Otherwise, zero.
     */
    public static int getTimeSeriesChannelIndex(BandId bandId)
    {
        if (!bandId.isTimeSeries() && !bandId.isTimeSeriesSubsampled()) {
            Log.warning(BandId.class, 2,
                        "Trying to get time series channel index with an non-timeseries band: " + bandId);
            return UNKNOWN_TIMESERIES_INDEX;
        }
        // Unsubsampled time series.
        for (int i = 0; i < KNOWN_TIMESERIES.length; i++) {
            // Compared by reference, so only the predefined token instances match.
            if (bandId.getBandName() == KNOWN_TIMESERIES[i]) {
                return i + 1;
            }
        }
        // Subsampled time series.
        for (int i = 0; i < KNOWN_TIMESERIES_SUBSAMPLED.length; i++) {
            if (bandId.getBandName() == KNOWN_TIMESERIES_SUBSAMPLED[i]) {
                // Subsampled channels are numbered from 101: the first subsampled band gives 100 +
                // 0 + 1 = 101.
                return TIMESERIES_SUBSAMPLED_INDEX_OFFSET + i + 1;
            }
        }
        // Not a known timeseries.
        Log.warning(BandId.class, 1, "Got unknown time series band: " + bandId);
        return UNKNOWN_TIMESERIES_INDEX;
    }

    /**
     * Gets the time series band name of a given index.
     * 
     * @param index Index of the time series.
     * @return NmxField containing the bandName of the time series indexed by the provided parameter.
     */
    public static NmxField getTimeSeriesBandName(int index)
    {
        String lookingFor = "band name";
        // Uses >, while getTimeSeriesResource uses >=. The remainder takes 103 to 3, which then
        // indexes the subsampled table.
        if (index > TIMESERIES_SUBSAMPLED_INDEX_OFFSET) {
            return getNmxFieldFromIndex(index % TIMESERIES_SUBSAMPLED_INDEX_OFFSET, KNOWN_TIMESERIES_SUBSAMPLED, lookingFor);
        }
        else {
            return getNmxFieldFromIndex(index, KNOWN_TIMESERIES, lookingFor);
        }
    }

    private static NmxField getNmxFieldFromIndex(int index, NmxField[] fields, String lookingFor)
    {
        // Indexes are 1-based. Out-of-range indexes, including 0, are logged and give null.
        if (index >= 1 && index <= fields.length) {
            return fields[index - 1];
        }
        else {
            Log.warning(BandId.class, 3, "Trying to get time series " + lookingFor
                + " band name with a unknown index: " + index);
            return null;
        }
    }

    /**
     * Returns the NmxResource used in a Nmx octet field for the given digitizer channel index. If no
     * digitizer time series exists for the index, then null is returned.
     * 
     * @param index Index of the digitizer timeseries
     * @return the resource name. May be null.
     */
    public static NmxField getTimeSeriesResource(int index)
    {
        if (index >= TIMESERIES_SUBSAMPLED_INDEX_OFFSET) {
            // For example, 102 % 100 = 2 picks the second subsampled resource.
            return getNmxFieldFromIndex(index % TIMESERIES_SUBSAMPLED_INDEX_OFFSET,
                                        KNOWN_TIMESERIES_SUBSAMPLED_RESOURCES,
                                        RESOURCE);
        }
        else {
            return getNmxFieldFromIndex(index, KNOWN_TIMESERIES_RESOURCES, RESOURCE);
        }
    }

    /**
     * Return the resource (for the V2 streams port) for the BandId.
     * @param bandId The bandId.
     * @return the resource. May be null.
     */
    public static NmxField getTimeSeriesResourceName(BandId bandId)
    {
        NmxField resource = null;
        if (bandId.getDataSource().isSeed()) {
            resource = getSeedTimeSeriesChannel(bandId);
        }
        else {
            int timeSeriesChannelIndex = getTimeSeriesChannelIndex(bandId);
            if (timeSeriesChannelIndex != UNKNOWN_TIMESERIES_INDEX) {
                resource = getTimeSeriesResource(timeSeriesChannelIndex);
            }
        }
        return resource;
    }

    static NmxField getSeedTimeSeriesChannel(BandId bandId)
    {
        return NmxFieldFactory.loadResource(bandId.toString() + "/" + PredefinedTokens.RESOURCE_SEED_TIME_SERIES);
    }

    private static BandId getSeedBandIdFromTimeSeriesResource(NmxField resource, NmxField unprefixedResource[])
    {
        if (resource.toString().endsWith(PredefinedTokens.RESOURCE_SEED_TIME_SERIES.toString())) {
            if (unprefixedResource[0] instanceof SeedInstrumentId) {
                // Rebuilds a SEED band from a ".../<seed time series resource>" channel: the
                // instrument prefix plus the first part of the remainder.
                return get((SeedInstrumentId) unprefixedResource[0], unprefixedResource[1].unprefix()[0]);
            }
        }
        return null;
    }

    /**
     * Returns the human readable label for the index.
     * 
     * @param bandId
     * @return the label. May be null.
     */
    public static NmxField getTimeSeriesLabel(BandId bandId)
    {
        int timeSeriesChannelIndex = getTimeSeriesChannelIndex(bandId);

        if (timeSeriesChannelIndex == UNKNOWN_TIMESERIES_INDEX) {
            InstrumentId dataSource = bandId.getDataSource();
            if (dataSource.isSeed()) {
                return NmxString.get(dataSource.toString() + "." + bandId.getBandName());
            }
            else {
                return null;
            }
        }
        return IndexedToken.get(PredefinedTokens.LABEL_TIME_SERIES, timeSeriesChannelIndex, IndexedToken.SEPARATOR_BLANK);
    }

    /**
     * Return the resource for V2N stream of data.
     * @param bandId
     * @return the channel. May be null.
     */
    public static NmxField getTimeSeriesChannel(BandId bandId)
    {
        NmxField timeSeriesResource = null;
        NmxField channel = null;
        if (bandId.getDataSource().isSeed()) {
            channel = getSeedTimeSeriesChannel(bandId);
        }
        else {
            int timeSeriesChannelIndex = getTimeSeriesChannelIndex(bandId);
            if (timeSeriesChannelIndex != UNKNOWN_TIMESERIES_INDEX) {
                timeSeriesResource = getTimeSeriesResource(timeSeriesChannelIndex);
                channel = NmxFieldFactory.addSuffixToUri(bandId.getDataSource(), timeSeriesResource);
            }
        }

        return channel;
    }

    /**
     * Get the time series band for the resource. Return null if there is no time series band for that
     * resource.
     * 
     * @param channel the V2N stream resource.
     * @return the bandId for the channel or null if the channel doesn't have a bandId.
     */
    public static BandId getTimeSeriesBandId(NmxField channel)
    {
        BandId bandId = null;
        NmxField[] unprefixedChannel = channel.unprefix();
        if (unprefixedChannel == null) {
            Log.warning(BandId.class, 4, "Time series resource does not have a prefix: " + channel);
            return null;
        }

        // SEED resources are tried first. The index-based lookup runs without warnings, because a
        // miss there is expected.
        bandId = getSeedBandIdFromTimeSeriesResource(channel, unprefixedChannel);

        if (bandId == null) {
            int timeSeriesChannelIndex = getTimeSeriesIndexFromChannel(channel, false);
            if (timeSeriesChannelIndex != UNKNOWN_TIMESERIES_INDEX) {
                bandId = BandId.get((InstrumentId) unprefixedChannel[0], getTimeSeriesBandName(timeSeriesChannelIndex));
            }
        }
        return bandId;
    }

    /**
     * Returns the time series index based on its resource name in the provided channel parameter.
     * 
     * @param channel
     * @return The index of the time series.
     */
    public static int getTimeSeriesIndexFromChannel(NmxField channel)
    {
        return getTimeSeriesIndexFromChannel(channel, true);
    }

    private static int getTimeSeriesIndexFromChannel(NmxField channel, boolean warn)
    {
        NmxField channelResource;
        NmxField[] unprefixedChannel = channel.unprefix();
        // A field with no prefix is compared as a whole against the known resources.
        if (unprefixedChannel == null) {
            channelResource = channel;
        }
        else {
            channelResource = unprefixedChannel[1];
        }

        // Unsubsampled time series.
        for (int i = 0; i < KNOWN_TIMESERIES_RESOURCES.length; i++) {
            // Uses equals here, unlike the reference comparisons on band names.
            if (channelResource.equals(KNOWN_TIMESERIES_RESOURCES[i])) {
                return i + 1;
            }
        }

        // Subsampled time series.
        for (int i = 0; i < KNOWN_TIMESERIES_SUBSAMPLED_RESOURCES.length; i++) {
            if (channelResource.equals(KNOWN_TIMESERIES_SUBSAMPLED_RESOURCES[i])) {
                return TIMESERIES_SUBSAMPLED_INDEX_OFFSET + i + 1;
            }
        }

        if (warn) {
            // Not a known time series.
            Log.warning(BandId.class, 3, "Got unknown time series resource: " + channel);
        }
        return UNKNOWN_TIMESERIES_INDEX;
    }

    public boolean isTimeSeriesMeta()
    {
        return isKnownBandName(KNOWN_TIMESERIES_META) || isSeedlinkTimeSeriesMeta();
    }

    private boolean isSeedlinkTimeSeriesMeta()
    {
        return getDataSource().isSeed() && isMeta();
    }

    public boolean isLog()
    {
        return isKnownBandName(KNOWN_LOG);
    }

    public boolean isLogMeta()
    {
        return isKnownBandName(KNOWN_LOG_META);
    }

    public boolean isConfig()
    {
        return isKnownBandName(KNOWN_CONFIG);
    }

    public static void addKnownSoh(BandId bandId)
    {
        KNOWN_SOH_BANDS.add(bandId);
    }

    /**
     * Are band an soh band? The common case for V2 is tha this is a known band name. However, in V1
     * compatible mode, the time series numbers are not predefined, so the band must be asked if it is a
     * known soh band.
     */
    public boolean isSoh()
    {
        // Mirrors isTimeSeries: registration as time series overrides SOH registration, except for
        // known SOH names.
        return isKnownBandName(KNOWN_SOH)
            || ((KNOWN_SOH_BANDS.contains(this) || isSeedlinkSoh()) && !KNOWN_TIMESERIES_BANDS.contains(this));
    }

    private boolean isSeedlinkSoh()
    {
        return getDataSource().isSeed() && getBandName().equals(SEEDLINK_SOH_CHANNEL);
    }

    public boolean isSohMeta()
    {
        return isKnownBandName(KNOWN_SOH_META) || isSeedlinkSohMeta();
    }

    private boolean isSeedlinkSohMeta()
    {
        return getDataSource().isSeed() && getBandName().equals(SEEDLINK_SOH_CHANNEL_META);
    }

    public boolean isSohEnvironmental()
    {
        return isKnownBandName(KNOWN_SOH_ENVIRONMENTAL);
    }

    public boolean isSohEnvironmentalMeta()
    {
        return isKnownBandName(KNOWN_SOH_ENVIRONMENTAL_META);
    }

    public boolean isSohSystem()
    {
        return isKnownBandName(KNOWN_SOH_SYSTEM);
    }

    public boolean isSohSystemMeta()
    {
        return isKnownBandName(KNOWN_SOH_SYSTEM_META);
    }

    public boolean isTrigger()
    {
        // These equals-based checks throw a NullPointerException when the band name is null.
        return getBandName().equals(PredefinedTokens.BAND_TRIGGER);
    }

    public boolean isTriggerMeta()
    {
        return getBandName().equals(PredefinedTokens.BAND_TRIGGER_META);
    }

    public boolean isAlert()
    {
        return isKnownBandName(KNOWN_ALERT);
    }

    public boolean isAlertMeta()
    {
        return getBandName().equals(PredefinedTokens.BAND_ALERT_META);
    }

    public boolean isRaw()
    {
        NmxField bandName = getBandName();
        // Raw means an indexed name whose base is BAND_RAW and whose index is in [2000, 2999].
        if (isIndexedBandName(bandName)) {
            return isKnownBandName(getBaseOfIndexedBandName(bandName), KNOWN_RAW);
        }
        return false;
    }

    /**
     * Returns the channel index, intended for use in the NmxTerse header.
     * 
     * <p>
     * Channel indexes are allocated as follows
     * <ol>
     * <li><tt>CHANNEL_INDEX_SOH = 1000</tt>, for state of health data.
     * <li>the time series channel index (1 and up, or 101 and up when subsampled), for time series data.
     * <li>the index of an indexed band name, in the range [MIN_BAND_INDEX, MAX_BAND_INDEX].
     * </ol>
     * For all other band names, the channel index is <tt>HAS_NO_CHANNEL_INDEX = -1</tt>.
     * 
     * @return the numeric channel ID
     */
    public int getChannelIndex()
    {
        // The order matters: SOH wins over time series, and time series wins over an indexed name.
        // For example, BAND_RAW/2005 gives 2005, and a plain unknown band gives -1.
        if (m_channelIndex == CHANNEL_INDEX_NOT_COMPUTED) {
            if (isSoh()) {
                m_channelIndex = CHANNEL_INDEX_SOH;
            }
            else if (isTimeSeries()) {
                m_channelIndex = getTimeSeriesChannelIndex(this);
            }
            else if (isIndexedBandName(m_bandName)) {
                m_channelIndex = getIndexOfIndexedBandName(m_bandName);
            }
            else {
                m_channelIndex = HAS_NO_CHANNEL_INDEX;
            }
        }
        return m_channelIndex;
    }

    public boolean hasChannelIndex()
    {
        return getChannelIndex() != HAS_NO_CHANNEL_INDEX;
    }

    static boolean isBaseOfIndexedBandName(NmxField field)
    {
        return isKnownBandName(field, KNOWN_INDEXED);
    }

    private boolean isKnownBandName(NmxField known[])
    {
        return isKnownBandName(getBandName(), known);
    }

    private static boolean isKnownBandName(NmxField bandName, NmxField known[])
    {
        if (bandName != null) {
            for (NmxField element : known) {
                // Compared by reference, so equal but distinct field instances are not recognized.
                if (element == bandName) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isIndexedBandName(NmxField bandName)
    {
        if (bandName instanceof MultiField) {
            NmxField fields[] = ((MultiField) bandName).getFields();
            if (fields.length == 2) {
                if (fields[1] instanceof IntegerField) {
                    long index = ((IntegerField) fields[1]).getNumber();
                    // The range check uses long, so out-of-range values are rejected before the
                    // later cast to int.
                    if (index < MIN_BAND_INDEX || index > MAX_BAND_INDEX) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static NmxField getBaseOfIndexedBandName(NmxField bandName)
    {
        return ((MultiField) bandName).getFields()[0];
    }

    private static int getIndexOfIndexedBandName(NmxField bandName)
    {
        IntegerField indexField = (IntegerField) ((MultiField) bandName).getFields()[1];
        return (int) (indexField.getNumber());
    }

    /**
     * Use data source, then time series index or band name, for order.
     */
    public int compareTo(BandId that)
    {
        int compare = getDataSource().compareTo(that.getDataSource());
        if (compare == 0) {
            // Non-SEED time series on the same source are ordered by channel index, so 2 comes
            // before 101. Two bands with the same index compare as 0. The other band's type is not
            // checked, so mixing types can give an inconsistent order.
            if (isTimeSeries() && !isSeedlinkTimeSeries()) {
                int thisIndex = getTimeSeriesChannelIndex(this);
                int thatIndex = getTimeSeriesChannelIndex(that);
                if (thisIndex == thatIndex) {
                    return 0;
                }
                compare = thisIndex > thatIndex ? 1 : -1;
            }
            else {
                // Throws a NullPointerException when either band name is null.
                compare = getBandName().compareTo(that.getBandName());
            }
        }
        return compare;
    }
}

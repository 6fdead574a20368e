/*
 * Builds and caches SEED-style instrument ids. Each id packs a network, station and location into
 * a fixed 11-byte encoding: two header bytes, then a space-padded network (2 bytes), station (5)
 * and location (2). The public factories accept text parts, a dotted string, or raw bytes from a
 * stream or buffer. Text is normalized and encoded, bytes are decoded, and either way the result
 * goes through NmxFieldCache, so equal encodings share one cached instance. Model, serial and
 * number queries return fixed unknown or zero values, and the string forms are rebuilt from the
 * station path and trimmed location.
 */
package ca.syberia.field;

import ca.syberia.util.ByteArray;
import ca.syberia.util.StringHelper;
import ca.syberia.util.channelpath.StationPath;

import java.io.DataInput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * A high level construct to represent a seed instrument id: a network, station and location
 * embedded into a NMX-like token.
 */
public final class SeedInstrumentId extends InstrumentId
{
    /**
     * Shared by every instance; it reports a fixed size of ENCODING_LENGTH bytes for the encoded
     * token.
     */
    private static final NmxField.NmxFieldEncoder SEEDINSTRUMENTID_ENCODER = new SeedInstrumentIdEncoder();

    private static final char SEPARATOR = '.';
    private static final byte ALGORITHM_ID = 8;
    private static final byte FIRST_BYTE = (byte) 0xF6;
    private static final byte SECOND_BYTE_SEED = 0;
    /**
     * Total bytes in an encoding: 2 header bytes plus 2 network, 5 station and 2 location bytes,
     * which matches the offsets below (network at 2, station at 4, location at 9).
     */
    private static final int ENCODING_LENGTH = 11;
    // token overhead is how much more is needed for the token
    // than is needed for the tokenized form.
    private static final int TOKEN_OVERHEAD = 2;
    private static final int SEEDID_LENGTH = ENCODING_LENGTH - TOKEN_OVERHEAD;
    private static final int OFFSET_NETWORK = TOKEN_OVERHEAD;
    private static final int OFFSET_STATION = 4;
    private static final int OFFSET_LOCATION = 9;
    private static final String DEFAULT_LOCATION = "  ";

    private final StationPath m_stationPath;
    private final String m_location;

    public static SeedInstrumentId get(final String networkName, final String stationName,
        final String location)
    {
        return SeedInstrumentId.get(new StationPath(networkName, stationName), location);
    }

    public static SeedInstrumentId get(final StationPath stationPath, final String location)
    {
        // Location is normalized to exactly two characters before encoding: null or blank becomes
        // two spaces, "0" becomes " 0", "00" is kept, and "ABC" throws IllegalArgumentException.
        String actualLocation;
        if (StringHelper.isBlank(location))
            actualLocation = DEFAULT_LOCATION;
        else if (location.length() == 1)
            actualLocation = " " + location;
        else if (location.length() > 2)
            throw new IllegalArgumentException("Location: " + location + " must be 2 characters");
        else
            actualLocation = location;

        // The key wraps the 11-byte encoding, so two ids with the same network, station and padded
        // location map to the same cache entry, and the cache returns that existing instance if
        // there is one.
        final NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(stationPath, actualLocation));
        return NmxFieldCache.get(new SeedInstrumentId(key, stationPath, actualLocation));
    }

    /**
     * Parses "NET.STA" or "NET.STA.LOC" split on '.'; the string must contain at least one
     * separator because split[1] is read unconditionally, and any parts after the third are
     * ignored.
     */
    static SeedInstrumentId get(final String string)
    {
        final String[] split = StringHelper.split(string, SEPARATOR);
        final String network = split[0];
        final String station = split[1];
        String location = null;
        if (split.length > 2)
            location = split[2];

        return SeedInstrumentId.get(new StationPath(network, station), location);
    }

    /**
     * Used when the caller has already read the two header bytes from the stream; the remaining 9
     * bytes are read into positions 2 to 10 behind them. The header bytes are stored as given, not
     * compared to FIRST_BYTE, and readFully throws EOFException if the stream ends early.
     */
    public static SeedInstrumentId get(final byte firstByte, final byte secondByte,
        final DataInput stream) throws IOException
    {
        final byte[] encoding = new byte[ENCODING_LENGTH];
        stream.readFully(encoding, TOKEN_OVERHEAD, SEEDID_LENGTH);
        encoding[0] = firstByte;
        encoding[1] = secondByte;
        return getNative(encoding);
    }

    /**
     * Copies ENCODING_LENGTH bytes starting at index, so guts must hold at least index + 11 bytes.
     */
    public static SeedInstrumentId get(final byte[] guts, final int index)
    {
        final byte[] encoding = new byte[ENCODING_LENGTH];
        System.arraycopy(guts, index, encoding, 0, ENCODING_LENGTH);
        return getNative(encoding);
    }

    public static SeedInstrumentId get(final ByteArray guts, final int index)
    {
        return getNative(guts.get(index, index + ENCODING_LENGTH));
    }

    // guts not copied
    public static SeedInstrumentId getNative(final byte[] guts)
    {
        // Checks the cache by encoding first, so decoding the station path and location is skipped
        // for an id already seen.
        final NmxFieldHashKey key = new NmxFieldHashKey(guts);
        final SeedInstrumentId cached = NmxFieldCache.get(key);
        if (cached != null)
            return cached;
        // Decoded network and station are trimmed of padding, but the location keeps both
        // characters, so location bytes "  " stay as two spaces.
        return NmxFieldCache.get(new SeedInstrumentId(key, getStationPath(guts), getLocation(guts)));
    }

    private SeedInstrumentId(final NmxFieldHashKey key, final StationPath stationPath,
        final String location)
    {
        super(key);
        m_stationPath = stationPath;
        m_location = location;
    }

    public StationPath getStationPath()
    {
        return m_stationPath;
    }

    public String getLocation()
    {
        return m_location;
    }

    @Override
    public int getModel()
    {
        return TokenConstants.UNKNOWN_INSTRUMENT_MODEL;
    }

    @Override
    public boolean isModel(final int model)
    {
        return model == GENERIC;
    }

    @Override
    public int getSerial()
    {
        return TokenConstants.UNKNOWN_INSTRUMENT_SERIAL;
    }

    @Override
    protected String createString()
    {
        return makeString(m_stationPath, m_location);
    }

    @Override
    public NmxField getInstrumentType()
    {
        return PredefinedTokens.NMX_TYPE_GENERICINSTRUMEMT;
    }

    @Override
    public int getInstrumentId()
    {
        // The instrument number comes from hashCode rather than from a stored serial.
        return hashCode();
    }

    @Override
    public byte getAlgorithmId()
    {
        return ALGORITHM_ID;
    }

    @Override
    public long getNumber()
    {
        return 0l;
    }

    /**
     * Example: network "CN", station "ABC", location "00" gives the two header bytes, then "CN",
     * "ABC  ", "00", each field padded with spaces to its fixed width.
     */
    private static byte[] makeEncoding(final StationPath stationPath, final String location)
    {
        final byte[] encoding = new byte[ENCODING_LENGTH];
        encoding[0] = FIRST_BYTE;
        encoding[1] = SECOND_BYTE_SEED;

        System.arraycopy(getBytes(stationPath.getNetwork(), 2), 0,
            encoding, OFFSET_NETWORK, 2);
        System.arraycopy(getBytes(stationPath.getStation(), 5), 0,
            encoding, OFFSET_STATION, 5);
        System.arraycopy(getBytes(location, 2), 0, encoding,
            OFFSET_LOCATION, 2);
        return encoding;
    }

    /**
     * Returns the UTF-8 bytes of string left-aligned in a space-filled array of fixedLength. The
     * UTF-8 form must fit in fixedLength bytes or System.arraycopy throws
     * IndexOutOfBoundsException, so a six-character station cannot be encoded.
     */
    private static byte[] getBytes(final String string, final int fixedLength)
    {
        try
        {
            final byte[] result = new byte[fixedLength];
            Arrays.fill(result, (byte) ' ');
            final byte[] bytes = string.getBytes("UTF-8");

            System.arraycopy(bytes, 0, result, 0, bytes.length);

            return result;
        }
        catch (final UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must provide, so this branch is not expected
            // to run.
            throw new RuntimeException("Java specification says it must support UTF-8");
        }
    }

    @Override
    public String getLongString()
    {
        // todo - should this be the concatenation of network+station+location
        // or the InstrumentId.makeString() (which is the same as the full SEED id).
        return getString();
    }

    @Override
    public String getShortString()
    {
        // todo - should this be station+location
        // or the InstrumentId.makeString().
        return getString();
    }

    @Override
    public String getModelShortString()
    {
        return m_stationPath.getNetwork();
    }

    @Override
    public String getModelString()
    {
        return m_stationPath.toString();
    }

    /**
     * Location is trimmed, so a blank location gives just the station path text and " 0" is
     * rendered as "0". Parsing that back through get(String) pads it to " 0" again, which keeps
     * the round trip stable.
     */
    private static String makeString(final StationPath stationPath, final String location)
    {
        if (StringHelper.isEmpty(location.trim()))
            return stationPath.toString();
        return stationPath.toString() + SEPARATOR + location.trim();
    }

    /**
     * Checks shape only, with no lookup: two or three dot-separated parts, a 1-2 character network
     * starting with a letter, a 1-5 character station, and if present a 1-2 character location.
     * "CN.ABC.00" passes, "1N.ABC" fails on the first letter and "CN.ABCDEF" fails on station
     * length.
     */
    public static boolean couldBe(final String string)
    {
        final String[] split = StringHelper.split(string, SEPARATOR);

        if (split.length < 2 || split.length > 3)
            return false;
        boolean result = split[0].length() <= 2 && split[0].length() > 0
            && Character.isLetter(split[0].charAt(0)) && split[1].length() > 0
            && split[1].length() <= 5;
        if (result && split.length == 3)
            result = split[2].length() > 0 && split[2].length() <= 2;
        return result;
    }

    private static String getLocation(final byte[] guts)
    {
        // Reads the two location bytes with the platform default charset and does not trim them.
        return new String(guts, OFFSET_LOCATION, 2);
    }

    private static StationPath getStationPath(final byte[] guts)
    {
        final String network = new String(guts, OFFSET_NETWORK, 2);
        final String station = new String(guts, OFFSET_STATION, 5);

        return new StationPath(network.trim(), station.trim());
    }

    @Override
    protected NmxField.NmxFieldEncoder getEncoder()
    {
        return SEEDINSTRUMENTID_ENCODER;
    }

    @Override
    public boolean isSeed()
    {
        return true;
    }

    @Override
    public boolean isModelAndSerial()
    {
        return false;
    }

    /**
     * Fixes the encoded size at ENCODING_LENGTH whatever the field or value, so the full 11-byte
     * token is always written.
     */
    static class SeedInstrumentIdEncoder extends AlgorithmToken.AlgorithmTokenEncoder
    {
        @Override
        protected int getNumBytesToUse(NmxField field, long value)
        {
            return ENCODING_LENGTH;
        }
    }

}

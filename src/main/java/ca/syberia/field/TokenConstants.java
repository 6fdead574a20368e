/*
 * Holds shared token constants: the blank token with number 0 and empty text, the -1 sentinel for
 * unknown model and serial, the instrument id built from them, and a table mapping instrument
 * model numbers to type tokens. Static fields initialize in textual order, so BLANK_TOKEN and the
 * sentinels exist before UNKNOWN_INSTRUMENT uses them.
 */
package ca.syberia.field;

/**
 * Constants for the token classes.
 */
public class TokenConstants
{
    public static final LookupToken BLANK_TOKEN = LookupToken.get(0, "", false);
    public static final int UNKNOWN_INSTRUMENT_MODEL = -1;
    public static final int UNKNOWN_INSTRUMENT_SERIAL = -1;

    private TokenConstants()
    {

    }

    /**
     * The instrument id with unknown model and serial, which is
     * NmxInstrumentId.get(UNKNOWN_INSTRUMENT_MODEL, UNKNOWN_INSTRUMENT_SERIAL)
     */
    public final static NmxInstrumentId UNKNOWN_INSTRUMENT = NmxInstrumentId.get(
        UNKNOWN_INSTRUMENT_MODEL, UNKNOWN_INSTRUMENT_SERIAL);

    /**
     * These tokens represent instrument types, indexed by model number.
     */
    static final NmxField[] INSTRUMENT_TYPES = new NmxField[]
        { PredefinedTokens.NMX_TYPE_HRD, // 0
            PredefinedTokens.NMX_TYPE_ORION, // 1
            PredefinedTokens.NMX_TYPE_RM3, // 2

            PredefinedTokens.NMX_TYPE_RM4, // 3
            PredefinedTokens.NMX_TYPE_LYNX, // 4
            PredefinedTokens.NMX_TYPE_CYGNUS, // 5
            PredefinedTokens.NMX_TYPE_EUROPA, // 6
            PredefinedTokens.NMX_TYPE_CARINA, // 7
            PredefinedTokens.NMX_TYPE_TIMESERVER, // 8
            PredefinedTokens.NMX_TYPE_TRIDENT, // 9
            PredefinedTokens.NMX_TYPE_JANUS, // 10
            PredefinedTokens.NMX_TYPE_TAURUS, // 11
            PredefinedTokens.NMX_TYPE_APOLLO, // 12
            PredefinedTokens.NMX_TYPE_TRIDENT, // 13
            PredefinedTokens.NMX_TYPE_CARINA, // 14
            PredefinedTokens.NMX_TYPE_CYGNUS, // 15
            null, // 16, not used
            PredefinedTokens.NMX_TYPE_APOLLOPROJECT, // 17
            PredefinedTokens.NMX_TYPE_APOLLOSERVER, // 18
            PredefinedTokens.NMX_TYPE_ANTARES, // 19
            PredefinedTokens.NMX_TYPE_TRILLIUM120P, // 20
            PredefinedTokens.NMX_TYPE_TRILLIUM240, // 21
            PredefinedTokens.NMX_TYPE_TRILLIUM240OBS, // 22
            PredefinedTokens.NMX_TYPE_TRILLIUMCOMPACT, // 23
            PredefinedTokens.NMX_TYPE_TITAN, // 24
            PredefinedTokens.NMX_TYPE_WATCHDOG, // 25
            PredefinedTokens.NMX_TYPE_GENERICINSTRUMEMT, // 26
            PredefinedTokens.NMX_TYPE_TITANAG, // 27
            PredefinedTokens.NMX_TYPE_TRILLIUMCOMPACT_OBS, // 28
            PredefinedTokens.NMX_TYPE_TRILLIUMCOMPACT_ALLTERRAIN, // 29
            PredefinedTokens.NMX_TYPE_TITANSMA, // 30
            PredefinedTokens.NMX_TYPE_TITANEA // 31
    };

}

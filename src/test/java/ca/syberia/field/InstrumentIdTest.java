/*
 * Checks instrument ids in the model_serial form and in the dotted network.station.location form,
 * read through NmxInstrumentId.parseId and InstrumentIdFactory.load. Lookups return cached
 * instances, ids that do not parse give null, and a band string splits into its data source and
 * band name.
 */
package ca.syberia.field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class InstrumentIdTest {

    @Test
    public void testInstrumentAndBandIdsParse() {
        NmxInstrumentId trident = (NmxInstrumentId) NmxInstrumentId.parseId("trident_7029");
        assertEquals(InstrumentId.TRIDENT, trident.getModel());
        assertEquals(7029, trident.getSerial());
        assertSame(PredefinedTokens.NMX_TYPE_TRIDENT, trident.getInstrumentType());
        assertSame(PredefinedTokens.NMX_TYPE_APOLLOPROJECT, NmxInstrumentId.parseId("apolloproject_0012").getInstrumentType());
        assertSame(PredefinedTokens.NMX_TYPE_APOLLOSERVER, NmxInstrumentId.parseId("apolloserver_0012").getInstrumentType());
        // assertSame: the factory hands back the same instance that parseId produced for the same
        // text.
        assertSame(trident, InstrumentIdFactory.load("trident_7029"));
        assertSame(SeedInstrumentId.get("CN", "OTT", "00"), InstrumentIdFactory.load("CN.OTT.00"));
        // A serial containing a letter gives null, not an exception.
        assertNull(InstrumentIdFactory.load("trident_1x2"));

        BandId band = BandId.get("trident_7029/band/timeSeries1");
        assertSame(trident, band.getDataSource());
        assertSame(PredefinedTokens.BAND_TIME_SERIES_1, band.getBandName());
        assertTrue(band.isTimeSeries());
        assertEquals(1, band.getChannelIndex());
    }

    @Test
    public void testBadIdsGiveNull() {
        // A five-digit serial gives null, while the printed form keeps four digits.
        assertNull(InstrumentIdFactory.load("trident_70000"));
        assertNull(NmxInstrumentId.parseId("lynx_70000"));
        // The field factory still accepts the same text, keeping it as a plain NmxString.
        assertEquals(NmxString.class, NmxFieldFactory.load("lynx_70000", false).getClass());
        assertNull(InstrumentIdFactory.load("1CN.OTT"));
        assertNull(NmxInstrumentId.parseId("trident"));
        // text after the serial number is ignored
        assertEquals("trident_7029", NmxInstrumentId.parseId("trident_7029xyz").getString());
    }

    @Test
    public void testUnknownModelReadsBack() {
        // A model number with no name prints as unknown plus the number, with the serial padded to
        // four digits, so 42 and 1 give unknown42_0001; that text parses back to model 42.
        String string = NmxInstrumentId.get(42, 1).getString();
        assertEquals("unknown42_0001", string);
        assertEquals(42, NmxInstrumentId.parseId(string).getModel());
    }

    @Test
    public void testSeedLocationIsTwoCharacters() {
        // An empty location drops the trailing dot and section, so only network and station
        // remain.
        assertEquals("CN.OTT", SeedInstrumentId.get("CN", "OTT", "").getString());
        SeedInstrumentId seed = SeedInstrumentId.get("CN", "OTT", "0");
        // A one-character location is left-padded with a space to two characters, and the short
        // text still loads the same cached instance.
        assertEquals(" 0", seed.getLocation());
        assertSame(seed, InstrumentIdFactory.load("CN.OTT.0"));
        try {
            SeedInstrumentId.get("CN", "OTT", "000");
            fail("three character location");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}

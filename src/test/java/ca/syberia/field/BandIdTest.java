/*
 * Checks BandId parsing. Each kind of band string is classified with its channel index: state of
 * health, raw, time-series meta, log and time series. Malformed strings throw FieldException. A
 * time-series band goes to its channel and back and comes out as the very same instance.
 */
package ca.syberia.field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BandIdTest {

    @Test
    public void testKindsOfBands() {
        // A state-of-health band has no number of its own, so it reports the CHANNEL_INDEX_SOH
        // constant as its channel index.
        BandId soh = BandId.get("trident_7029/band/soh/arm");
        assertTrue(soh.isSoh());
        assertEquals(BandId.CHANNEL_INDEX_SOH, soh.getChannelIndex());
        BandId raw = BandId.get("trident_7029/band/raw/2005");
        assertTrue(raw.isRaw());
        assertEquals(2005, raw.getChannelIndex());
        assertTrue(BandId.get("trident_7029/band/timeSeries2/meta").isTimeSeriesMeta());
        assertTrue(BandId.get("trident_7029/band/log/arm").isLog());
        // The dotted network, station and location form of instrument id yields bands too, with no
        // band/ section in the string.
        assertTrue(BandId.get("CN.OTT.00/BHZ").isTimeSeries());
        assertTrue(BandId.get("CN.OTT.00/SOH").isSoh());
    }

    @Test
    public void testMalformedBandIdsThrow() {
        // Every string here must throw; fail(band) names the one that parsed when it should not
        // have.
        String[] bad = {"trident_7029/band/raw", "trident_7029/band/raw/5", "trident_7029/bad name",
            "xyz/band/timeSeries1"};
        for (String band : bad) {
            try {
                BandId.get(band);
                fail(band);
            } catch (FieldException e) {
                // expected
            }
        }
    }

    @Test
    public void testTimeSeriesChannelLeadsBackToItsBand() {
        String[] bands = {"trident_7029/band/timeSeries4", "trident_7029/band/timeSeries101", "CN.OTT.00/BHZ"};
        for (String string : bands) {
            BandId band = BandId.get(string);
            // assertSame requires the lookup by channel to give back the same BandId instance, not
            // just an equal one, for both instrument-id forms.
            assertSame(string, band, BandId.getTimeSeriesBandId(BandId.getTimeSeriesChannel(band)));
        }
    }
}

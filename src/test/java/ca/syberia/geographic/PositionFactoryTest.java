/*
 * Checks that the shared PositionFactory turns location strings into positions in signed
 * microdegrees. S and W make values negative. Slashes or runs of spaces separate the fields, and a
 * seventh decimal is rounded. The altitude form of the parser turns down any string whose fields
 * or units break its format.
 */
package ca.syberia.geographic;

import java.text.ParseException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class PositionFactoryTest {

    private static final PositionFactory FACTORY = PositionFactory.get();

    @Test
    public void testParsesSlashesHemispheresAndRounding() throws ParseException {
        // The trailing slash leaves the altitude field empty, so the position reports no known
        // altitude.
        Position position = FACTORY.parseLocationWithoutAltitude("45.5S/75.5W/");
        assertEquals(-45500000, position.getLatitudeMicrodegrees());
        assertEquals(-75500000, position.getLongitudeMicrodegrees());
        assertFalse(position.hasKnownAltitude());
        // toString prints the absolute value with six decimals and a hemisphere letter, not the
        // signed microdegrees.
        assertEquals("45.500000S 75.500000W", position.toString());

        position = FACTORY.parseLocationWithAltitude("45.1234565N  0.5E -12m", Position.AltitudeUnits.ALTITUDE_METERS);
        // 45.1234565 degrees is 45123456.5 microdegrees, which is expected to round up to
        // 45123457; two spaces between fields are accepted.
        assertEquals(45123457, position.getLatitudeMicrodegrees());
        assertEquals(-12, position.getAltitude());
    }

    @Test
    public void testRejectsBadLocations() {
        // Each string should raise ParseException: an unknown hemisphere letter, an altitude with
        // no unit, an empty field between slashes, no digit before the point, and no altitude at
        // all.
        String[] bad = {"45.0X 75.0W 1m", "45.0N 75.0W 70", "45.0N//75.0W 1m", ".5N 75.0W 1m",
            "45.0N 75.0W"};
        for (String string : bad) {
            try {
                FACTORY.parseLocationWithAltitude(string, Position.AltitudeUnits.ALTITUDE_METERS);
                // Reached only when parsing did not throw; the message names the string that was
                // wrongly accepted.
                fail(string);
            } catch (ParseException e) {
                // expected
            }
        }
    }
}

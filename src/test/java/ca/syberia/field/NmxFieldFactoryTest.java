/*
 * Checks how NmxFieldFactory turns text into typed fields. Without a datatype, load picks the type
 * from the form of the text and must print the text back unchanged. loadResource and loadLiteral
 * read the same text differently. An explicit datatype picks the field type and the number width.
 * A string keeps its language tag, and values that do not fit their datatype throw
 * IllegalArgumentException.
 */
package ca.syberia.field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NmxFieldFactoryTest {

    /**
     * Type names are appended to this prefix to build full datatype strings.
     */
    private static final String XSD = PredefinedTokens.XSD;

    /**
     * Each row holds a text and the class that load(text, false) must produce for it; every row is
     * checked on its own.
     */
    private static final Object[][] TYPED_STRINGS = {
        {"42", NmxNumber.class},
        {"3.5", NmxNumber.class},
        {"true", NmxBoolean.class},
        {"2009-03-04T05:06:07.123Z", NmxTime.class},
        {"192.168.1.10", IpAddressField.class},
        {"45.421530N 75.697193W", PositionField.class},
        {"45.421530N 75.697193W 70m", PositionField.class},
        {"trident_7029", NmxInstrumentId.class},
        {"CN.OTT.00", SeedInstrumentId.class},
        {"trident_7029/band/timeSeries1", MultiField.class},
        {"http://nmx.ca/05/terms/channelName", LookupToken.class},
        {"foo#_12", IndexedToken.class},
        {"hello world", NmxString.class},
        {"UnknownToken_42", LookupToken.class},
    };

    @Test
    public void testLoadGivesTypedFieldsThatPrintBack() {
        for (Object[] typed : TYPED_STRINGS) {
            NmxField field = NmxFieldFactory.load((String) typed[0], false);
            assertEquals((String) typed[0], typed[1], field.getClass());
            // Printing back the exact input is what makes these forms lossless through the
            // factory.
            assertEquals(typed[0], field.getString());
        }
    }

    @Test
    public void testResourcesAndLiteralsParseDifferently() {
        // The same text "42" becomes an NmxNumber as a literal but an IntegerField as a resource,
        // and "true" as a resource stays a string.
        assertEquals(NmxNumber.class, NmxFieldFactory.loadLiteral("42").getClass());
        assertEquals(IntegerField.class, NmxFieldFactory.loadResource("42").getClass());
        assertEquals(NmxString.class, NmxFieldFactory.loadResource("true").getClass());
        assertEquals(MultiField.class, NmxFieldFactory.loadResource("trident_7029/band/timeSeries1").getClass());
    }

    @Test
    public void testNumbersKeepTheirTextAndSmallestType() {
        // Without a datatype, a whole number is held as a long, and a decimal as a float unless
        // its digits need a double, as the twelve-digit fraction does.
        assertTrue(((NmxNumber) NmxFieldFactory.load("-7", false)).isNumberLong());
        assertTrue(((NmxNumber) NmxFieldFactory.load("0.1", false)).isNumberFloat());
        assertTrue(((NmxNumber) NmxFieldFactory.load("0.123456789012", false)).isNumberDouble());
        // leading zeros and type suffixes are not numbers, so the text is kept
        assertEquals(NmxString.class, NmxFieldFactory.load("007", false).getClass());
        assertEquals(NmxString.class, NmxFieldFactory.load("1.5f", false).getClass());
    }

    @Test
    public void testDatatypeDecidesTheField() {
        // With a datatype, the same text "5" gets exactly the width the type names.
        assertTrue(((NmxNumber) NmxFieldFactory.load("5", XSD + "int", null)).isNumberInt());
        assertTrue(((NmxNumber) NmxFieldFactory.load("5", XSD + "short", null)).isNumberShort());
        assertTrue(((NmxNumber) NmxFieldFactory.load("5", XSD + "byte", null)).isNumberByte());
        // A datatype wrapped in angle brackets is accepted as well.
        assertTrue(((NmxNumber) NmxFieldFactory.load("5", "<" + XSD + "long>", null)).isNumberLong());
        assertTrue(((NmxNumber) NmxFieldFactory.load("2.5", XSD + "float", null)).isNumberFloat());
        // "INF" read as a double is positive infinity, compared with a delta of 0.
        assertEquals(Double.POSITIVE_INFINITY, ((NmxNumber) NmxFieldFactory.load("INF", XSD + "double", null)).doubleValue(), 0);
        assertSame(NmxBoolean.TRUE, NmxFieldFactory.load("true", XSD + "boolean", null));
        // The string datatype keeps "42" as text and takes the language.
        assertEquals(NmxString.class, NmxFieldFactory.load("42", XSD + "string", "en").getClass());
        assertEquals(NmxTime.class, NmxFieldFactory.load("2009-03-04T05:06:07Z", XSD + "dateTime", null).getClass());
        assertEquals(PositionField.class,
            NmxFieldFactory.load("45.5N 75.5W", PredefinedTokens.DATATYPE_LOCATION.getString(), null).getClass());
        assertEquals(IpAddressField.class,
            NmxFieldFactory.load("10.0.0.1", PredefinedTokens.DATATYPE_IPADDRESS.getString(), null).getClass());
        // with no datatype, booleans are parsed but numbers are not
        assertSame(NmxBoolean.TRUE, NmxFieldFactory.load("true", null, null));
        // With no datatype, "5" becomes an IntegerField, the same type loadResource gives.
        assertEquals(IntegerField.class, NmxFieldFactory.load("5", null, null).getClass());
    }

    @Test
    public void testAStringKeepsItsLanguage() {
        // The plain string is cached, and loading the same text with a language must neither alter
        // nor replace it.
        NmxString plain = NmxString.get("gauge", false);
        assertEquals("fr", ((NmxString) NmxFieldFactory.load("gauge", XSD + "string", "fr")).getLanguage());
        assertSame(plain, NmxString.get("gauge", false));
        assertNull(plain.getLanguage());
        // read back from its encoding, which holds no language, the text is plain
        NmxField french = NmxFieldFactory.load("jauge", XSD + "string", "fr");
        assertNull(NmxString.get(french.getEncoding()).getLanguage());
    }

    @Test
    public void testBadTypedValuesThrow() {
        // Rows give 300 for a byte, which is above 127, an unparseable date, a position without
        // longitude, an address of three parts, and a decimal datatype, which is refused even for
        // 5.
        String[][] bad = {
            {"300", XSD + "byte"},
            {"yesterday", XSD + "dateTime"},
            {"45.5N", PredefinedTokens.DATATYPE_LOCATION.getString()},
            {"10.0.0", PredefinedTokens.DATATYPE_IPADDRESS.getString()},
            {"5", XSD + "decimal"},
        };
        for (String[] value : bad) {
            try {
                NmxFieldFactory.load(value[0], value[1], null);
                // fail names the value and datatype that parsed when they should have thrown.
                fail(value[0] + " as " + value[1]);
            } catch (IllegalArgumentException e) {
                // expected
            }
        }
    }
}

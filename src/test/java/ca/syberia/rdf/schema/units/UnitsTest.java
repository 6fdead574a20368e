package ca.syberia.rdf.schema.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.SchemaLocatorImpl;
import ca.syberia.util.GlobalServiceLocator;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs by name, so that the comma locale test comes first: the converters read their separators
 * once, when they load.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnitsTest {

    @Before
    public void setUp() {
        GlobalServiceLocator.setServiceLocator(new SchemaLocatorImpl());
    }

    @After
    public void tearDown() {
        GlobalServiceLocator.setServiceLocator(null);
    }

    /**
     * 1500 mV is 1.5 V and 2 h is 7200 s. 2048 bytes is 2 KB, which shows a step of 1024 between
     * byte units.
     */
    @Test
    public void convertsWithinOneBaseOnly() throws Exception {
        assertEquals(1.5, Units.convert(NmxNumber.get(1500), PredefinedTokens.NMX_UNIT_MILLIVOLTS, PredefinedTokens.NMX_UNIT_VOLTS), 1e-12);
        assertEquals(7200, Units.convert(NmxNumber.get(2), PredefinedTokens.NMX_UNIT_HOURS, PredefinedTokens.NMX_UNIT_SECONDS), 1e-9);
        assertEquals(2, Units.convert(NmxNumber.get(2048), PredefinedTokens.NMX_UNIT_BYTES, PredefinedTokens.NMX_UNIT_KILOBYTES), 1e-12);
        try {
            // Volts and amps have different bases, so no conversion exists between them.
            Units.convert(NmxNumber.get(1), PredefinedTokens.NMX_UNIT_VOLTS, PredefinedTokens.NMX_UNIT_AMPS);
            fail();
        } catch (IncompatibleUnitsException e) {
            // expected
        }
        try {
            // A null unit is an argument error, not a units mismatch.
            Units.convert(NmxNumber.get(1), null, PredefinedTokens.NMX_UNIT_VOLTS);
            fail();
        } catch (IllegalArgumentException e) {
            // expected
        }
    }

    /**
     * A value below a thousandth prints with an exponent, so a smaller unit is sought; the label
     * comes from the schema. Units with no converter keep their units and are only formatted.
     */
    @Test
    public void picksBestUnitsAndFormatsWithSchemaLabel() {
        // 0.0005 V is below a thousandth, so it moves to 0.50 mV.
        assertEquals(PredefinedTokens.NMX_UNIT_MILLIVOLTS, Units.getBestUnits(NmxNumber.get(0.0005), PredefinedTokens.NMX_UNIT_VOLTS));
        assertEquals("0.50mV", Units.getBestUnitsString(NmxNumber.get(0.0005), PredefinedTokens.NMX_UNIT_VOLTS, 2));
        // Percentage has no converter, so 12345 keeps its unit.
        assertEquals(PredefinedTokens.NMX_UNIT_PERCENTAGE, Units.getBestUnits(NmxNumber.get(12345), PredefinedTokens.NMX_UNIT_PERCENTAGE));
        assertEquals("12345.0%", Units.getBestUnitsString(NmxNumber.get(12345), PredefinedTokens.NMX_UNIT_PERCENTAGE, 1));
    }

    /**
     * A large value in the highest unit keeps that unit and its own value, in both kinds of
     * converter.
     */
    @Test
    public void largeValueInHighestUnitKeepsItsValue() {
        assertEquals("1500.00V", Units.getBestUnitsString(NmxNumber.get(1500), PredefinedTokens.NMX_UNIT_VOLTS, 2));
        // 2048 GB is not raised to a larger unit. The value is printed as given.
        assertEquals("2048.0GB", Units.getBestUnitsString(NmxNumber.get(2048), PredefinedTokens.NMX_UNIT_GIGABYTES, 1));
    }

    /**
     * The name sorts before "converts", so this runs first under NAME_ASCENDING, before the
     * converters load.
     */
    @Test
    public void commaLocaleFormatsTheSame() {
        // The default locale is global. It is put back in finally so later tests keep their
        // separators.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Under GERMANY the decimal separator is a comma, yet the output still uses a point.
            // 0.0000015 V prints as 1.50 micro-volts with the schema's label.
            assertEquals("1.50&micro;V", Units.getBestUnitsString(NmxNumber.get(0.0000015), PredefinedTokens.NMX_UNIT_VOLTS, 2));
        } finally {
            Locale.setDefault(locale);
        }
    }
}

/*
 * Checks that LabelManager reads the HTML and ASCII labels of unit tokens from the schema supplied
 * by SchemaLocatorImpl through GlobalServiceLocator, and gives back the caller's default for a
 * token with no such label.
 */
package ca.syberia.field;

import static org.junit.Assert.assertEquals;

import ca.syberia.rdf.SchemaLocatorImpl;
import ca.syberia.util.GlobalServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LabelManagerTest {

    @Before
    public void setUp() {
        // The global locator is set before each test and cleared after it, so the schema does not
        // leak into other tests.
        GlobalServiceLocator.setServiceLocator(new SchemaLocatorImpl());
    }

    @After
    public void tearDown() {
        GlobalServiceLocator.setServiceLocator(null);
    }

    @Test
    public void labelsComeFromTheSchema() {
        LabelManager labels = LabelManager.instance();
        assertEquals("&micro;V", labels.getHtmlLabel(PredefinedTokens.NMX_UNIT_MICROVOLTS, "none"));
        assertEquals("uV", labels.getAsciiLabel(PredefinedTokens.NMX_UNIT_MICROVOLTS, "none"));
        assertEquals("m/s^2", labels.getAsciiLabel(PredefinedTokens.NMX_UNIT_METRES_PER_SECOND_SQUARED, "none"));
        // The group type has no HTML label, so the default passed in is returned.
        assertEquals("none", labels.getHtmlLabel(PredefinedTokens.NMX_TYPE_GROUP, "none"));
    }
}

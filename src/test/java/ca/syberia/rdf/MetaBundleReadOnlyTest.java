/*
 * Checks that MetaBundleReadOnly, built from a plain list of triples, falls back on the schema
 * from GlobalServiceLocator for facts its own triples lack. Each test installs a SchemaLocatorImpl
 * first. tearDown clears the locator so later tests never see it.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.util.GlobalServiceLocator;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class MetaBundleReadOnlyTest {

    @After
    public void tearDown() {
        // Clearing the global locator after each test keeps the schema installed here from leaking
        // into other test classes.
        GlobalServiceLocator.setServiceLocator(null);
    }

    @Test
    public void fallsBackToTheSchema() {
        GlobalServiceLocator.setServiceLocator(new SchemaLocatorImpl());
        NmxField titan = NmxFieldFactory.loadResource("http://example.org/titan1");
        MetaBundleReadOnly model = new MetaBundleReadOnly(Arrays.asList(
                TripleFactory.triple(titan, PredefinedTokens.RDF_TYPE, PredefinedTokens.NMX_TYPE_TITAN, false)));

        // The model holds only titan's type triple, so the Titan-to-Instrument link and the
        // microamp label can only come from the schema.
        assertTrue(model.isSubClassOf(PredefinedTokens.NMX_TYPE_TITAN, PredefinedTokens.NMX_TYPE_INSTRUMENT));
        // Goes from titan through its rdf:type to the schema's subclass link.
        assertTrue(model.isResourceSubClassOf(titan, PredefinedTokens.NMX_TYPE_INSTRUMENT));
        assertEquals("&micro;A", model.getLabelString(PredefinedTokens.NMX_UNIT_MICROAMPS));
    }

    @Test
    public void aChannelsClosedGroupHasItAsAPart() {
        GlobalServiceLocator.setServiceLocator(new SchemaLocatorImpl());
        NmxField group = NmxFieldFactory.loadResource("http://example.org/grp");
        NmxField channel = NmxFieldFactory.loadResource("http://example.org/ch1");
        MetaBundleReadOnly model = new MetaBundleReadOnly(Arrays.asList(
                TripleFactory.triple(group, PredefinedTokens.RDF_TYPE, PredefinedTokens.NMX_TYPE_CLOSEDGROUP, false),
                TripleFactory.triple(group, PredefinedTokens.DC_HAS_PART, channel, false)));

        // The group is typed as a closed group and lists ch1 as a dc:hasPart, which is all the
        // model has to go on.
        assertEquals(group, model.getClosedGroupForChannel(channel));
    }
}

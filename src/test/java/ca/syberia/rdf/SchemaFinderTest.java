/*
 * Checks that, with SchemaLocatorImpl installed as the global service locator, SchemaFinder.get
 * returns a schema that answers labels and subclass questions from the core schema.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.syberia.field.PredefinedTokens;
import ca.syberia.util.GlobalServiceLocator;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

public class SchemaFinderTest {

    @After
    public void tearDown() {
        // The locator is global state, so it is reset after each test to keep it from reaching
        // later tests.
        GlobalServiceLocator.setServiceLocator(null);
    }

    @Test
    public void answersFromTheCoreSchema() {
        GlobalServiceLocator.setServiceLocator(new SchemaLocatorImpl());
        SchemaModel schema = SchemaFinder.get();
        assertEquals("mV", schema.getLabel(PredefinedTokens.NMX_UNIT_MILLIVOLTS));
        assertTrue(schema.isSubClassOf(PredefinedTokens.NMX_TYPE_TITAN, PredefinedTokens.NMX_TYPE_INSTRUMENT));
        // Open groups are groups, not instruments, so a negative answer is checked as well as a
        // positive one.
        assertFalse(schema.isSubClassOf(PredefinedTokens.NMX_TYPE_OPENGROUP, PredefinedTokens.NMX_TYPE_INSTRUMENT));
        assertEquals(new HashSet<>(Arrays.asList(PredefinedTokens.NMX_TYPE_OPENGROUP, PredefinedTokens.NMX_TYPE_CLOSEDGROUP)),
                     new HashSet<>(schema.getSubClassesOf(PredefinedTokens.NMX_TYPE_GROUP)));
    }
}

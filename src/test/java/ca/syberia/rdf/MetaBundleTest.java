/*
 * Exercises NmxRdfModel from RdfModelFactory. It covers ordered and unordered parts with their
 * parent lookups, labels, types with indexes, and subclass queries. It also covers single-valued
 * objects and values, overlaying and underlaying triple lists, removal, and copies. Each test
 * builds the model through the model's own setters and then checks what the queries return; res is
 * shared with RdfModelFactoryTest.
 */
package ca.syberia.rdf;

import static ca.syberia.rdf.RdfModelFactoryTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxFieldFactory;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

public class MetaBundleTest {

    /**
     * Plain literal field for the given text.
     */
    private static NmxField literal(String text) {
        return NmxFieldFactory.loadLiteral(text);
    }

    @Test
    public void partsAndOrderedParts() throws Exception {
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(10);
        NmxField owner = res("owner"), a = res("a"), b = res("b"), c = res("c");
        model.addPart(owner, a);
        model.addPart(owner, b);
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(model.getParts(owner)));
        assertEquals(Collections.singletonList(owner), model.getParents(a));
        // removePart returns true when the link existed, and getParents stops reporting owner at
        // once.
        assertTrue(model.removePart(owner, a));
        assertEquals(Collections.emptyList(), model.getParents(a));
        try {
            // Owner still has the unordered part b, so it must refuse an ordered part with
            // SchemaException.
            model.addOrderedPart(owner, c, 1);
            fail("an owner with unordered parts takes no ordered ones");
        } catch (SchemaException expected) {
        }

        NmxField rack = res("rack");
        model.addOrderedPart(rack, c, 2);
        model.addOrderedPart(rack, a, 1);
        // addPart on an owner with ordered parts gives b order 3, the first order not yet taken
        // after 1 and 2.
        model.addPart(rack, b);
        assertEquals(Arrays.asList(a, c, b), model.getParts(rack));
        assertEquals(Arrays.asList(a, c, b), model.getOrderedParts(rack));
        assertEquals(3, model.getOrderForPart(rack, b));
        // b is both an unordered part of owner and an ordered part of rack.
        assertEquals(new HashSet<>(Arrays.asList(owner, rack)), new HashSet<>(model.getParents(b)));
        try {
            // Order 2 already belongs to c, so a second part with that order is refused.
            model.addOrderedPart(rack, res("d"), 2);
            fail("order 2 is taken");
        } catch (SchemaException expected) {
        }
        assertTrue(model.removePart(rack, c));
        assertEquals(Arrays.asList(a, b), model.getParts(rack));
        assertEquals(Collections.emptyList(), model.getParents(c));
        // the freed order is the first one free
        model.addPart(rack, c);
        // After c is removed, orders 1 and 3 are in use; re-adding c takes order 2 and so sits
        // between a and b.
        assertEquals(Arrays.asList(a, c, b), model.getParts(rack));
    }

    @Test
    public void labelsTypesObjectsAndValues() {
        RdfModel wrapped = RdfModelFactory.load(10);
        // Wraps the model above rather than copying it, as the size check at the end of this test
        // shows.
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(wrapped);
        NmxField r = res("r"), sensor = res("Sensor"), device = res("Device"), p = res("p");
        // setLabel returns the literal it replaced, or null when the resource had no label.
        assertNull(model.setLabel(r, "First"));
        assertEquals(literal("First"), model.setLabel(r, "Second"));
        assertEquals("Second", model.getLabelString(r));
        assertEquals(literal("Second"), model.getLabel(r).get());
        // The label is a literal, not a reference to another resource.
        assertFalse(model.getLabel(r).isReference());
        model.setType(r, device);
        assertEquals(device, model.setType(r, sensor));
        model.setTypeIndex(r, 2);
        // setTypeIndex returns the previous index as an NmxNumber.
        assertEquals(NmxNumber.get(2), model.setTypeIndex(r, 3));
        assertEquals(sensor, model.getType(r));
        assertEquals(3, model.getIndex(r));
        assertTrue(model.isType(r, sensor, 3));
        // getResourcesOfType also matches the type index, so asking with index 2 after it became 3
        // finds nothing.
        assertEquals(Collections.singletonList(r), model.getResourcesOfType(sensor, 3));
        assertTrue(model.getResourcesOfType(sensor, 2).isEmpty());
        model.setSubClassOf(sensor, device);
        assertTrue(model.isSubClassOf(sensor, device));
        // isResourceSubClassOf follows r's type, sensor, up to device.
        assertTrue(model.isResourceSubClassOf(r, device));
        assertEquals(Collections.singletonList(sensor), model.getSubClassesOf(device));
        model.setObject(r, p, literal("x"), true);
        // With the flag true, the second setObject replaces x instead of adding beside it.
        model.setObject(r, p, literal("y"), true);
        assertEquals(Collections.singletonList(literal("y")), model.getObjectsWithSubjectPredicate(r, p));
        // updateValue neither creates a value nor returns one when r has none yet; setValue is
        // needed first.
        assertNull(model.updateValue(r, literal("1")));
        assertNull(model.getValue(r));
        model.setValue(r, literal("1"));
        assertEquals(literal("1"), model.updateValue(r, literal("2")));
        assertEquals(literal("2"), model.getValue(r));
        // the wrapped model holds every change, one triple per single-valued predicate
        assertEquals(6, wrapped.size());
    }

    private static Triple triple(NmxField subject, NmxField predicate, NmxField object) {
        // The literal flag of each triple is taken from its object field.
        return TripleFactory.triple(subject, predicate, object, object.isLiteral());
    }

    @Test
    public void overlayAndUnderlay() throws MultipleValuesException {
        NmxField r = res("r"), a = res("a"), b = res("b"), c = res("c"), type = res("Type");
        NmxField label = PredefinedTokens.RDF_LABEL, hasPart = PredefinedTokens.DC_HAS_PART;
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(Arrays.asList(triple(r, label, literal("old")),
                triple(r, hasPart, a), triple(r, PredefinedTokens.RDF_TYPE, type)));
        // The label is single-valued, so overlay replaces "old"; parts are multi-valued, so b
        // joins a. It returns true since something changed.
        assertTrue(model.overlayTriples(Arrays.asList(triple(r, label, literal("new")), triple(r, hasPart, b))));
        assertEquals("new", model.getLabelString(r));
        // Underlay keeps values r already has for its label and type; with both triples skipped it
        // returns false.
        assertFalse(model.underlayTriples(Arrays.asList(triple(r, label, literal("under")),
                triple(r, PredefinedTokens.RDF_TYPE, res("Other")))));
        // Returns true: c is added as a further part, and c had no label, so its label goes in.
        assertTrue(model.underlayTriples(Arrays.asList(triple(r, hasPart, c), triple(c, label, literal("C")))));
        assertEquals("new", model.getLabelString(r));
        assertEquals(type, model.getType(r));
        assertEquals(new HashSet<>(Arrays.asList(a, b, c)), new HashSet<>(model.getParts(r)));
        assertEquals("C", model.getLabelString(c));
        int size = model.size();
        try {
            // The list gives r two labels and so is refused. The unchanged size and label show
            // that nothing in it was applied, not even z's label.
            model.overlayTriples(Arrays.asList(triple(res("z"), label, literal("z")),
                    triple(r, label, literal("x")), triple(r, label, literal("y"))));
            fail();
        } catch (MultipleValuesException expected) {
        }
        assertEquals(size, model.size());
        assertEquals("new", model.getLabelString(r));
    }

    @Test
    public void removalsClearCachedParentsAndCopiesStayApart() {
        NmxField doc = res("doc"), ch1 = res("ch1"), ch2 = res("ch2"), other = res("other");
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(10);
        model.addPart(doc, ch1);
        model.addPart(doc, ch2);
        model.setLabel(ch1, "one");
        model.setLabel(other, "other");
        assertEquals(Collections.singletonList(doc), model.getParents(ch1));
        // A copy taken before any removal; later checks show changes to either side do not reach
        // the other.
        NmxRdfModel copy = RdfModelFactory.loadNmxRdfModel(model);
        // Of the four triples, doc's two part links and ch1's label are removed, leaving only
        // other's label.
        assertEquals(3, model.removeDocument(doc).size());
        assertEquals(Collections.emptyList(), model.getParents(ch1));
        assertTrue(model.getParts(doc).isEmpty());
        assertEquals(1, model.size());
        assertEquals(Collections.singletonList(doc), copy.getParents(ch1));
        assertEquals("one", copy.getLabelString(ch1));
        // Removing a subject from a copy of the copy leaves copy with all 4 triples.
        copy.copy().removeSubject(doc);
        assertEquals(4, copy.size());
        // Removing doc's link to ch1 through the iterator must also update the parent lookup,
        // while ch2 keeps doc as its parent.
        for (Iterator<Triple> it = copy.iterator(); it.hasNext();) {
            if (it.next().getObjectField() == ch1) {
                it.remove();
            }
        }
        assertEquals(Collections.emptyList(), copy.getParents(ch1));
        assertEquals(Collections.singletonList(doc), copy.getParents(ch2));
    }

    @Test
    public void channelsAndGroups() {
        NmxField station = res("station"), group = res("group"), ch1 = res("ch1"), ch2 = res("ch2"), soh = res("soh");
        NmxField groupType = res("GroupType"), channelType = res("ChannelType"), band = res("band");
        NmxRdfModel model = RdfModelFactory.loadNmxRdfModel(10);
        model.addPart(station, group);
        model.addPart(station, soh);
        model.addPart(group, ch1);
        model.addPart(group, ch2);
        model.setValue(soh, literal("ok"));
        model.setType(group, groupType);
        model.setType(ch1, channelType);
        model.setTypeIndex(ch1, 1);
        model.setType(ch2, channelType);
        model.setTypeIndex(ch2, 2);
        model.setObject(group, PredefinedTokens.NMX_TERMS_BAND, band, false);
        // ch1 and ch2 are reached through group; soh, a direct part of station with a value, is
        // not among the channels.
        assertEquals(new HashSet<>(Arrays.asList(ch1, ch2)), model.getChannels(station));
        assertEquals(new HashSet<>(Arrays.asList(ch1, ch2)), model.getChannelsInGroup(group));
        assertEquals(new HashSet<>(Arrays.asList(ch1, ch2)), new HashSet<>(model.getChannelsInGroup(groupType, channelType)));
        // Finds the channelType part with index 2 inside a groupType group; with -1 as channel
        // index nothing matches.
        assertEquals(ch2, model.getChannel(channelType, 2, groupType, -1));
        assertNull(model.getChannel(channelType, -1, groupType, -1));
        // The band is set on the group, not the channel, so the lookup must go through ch1's
        // group.
        assertEquals(band, model.getBandIdForChannel(ch1));
    }
}

package ca.syberia.rdf;

import ca.syberia.field.InstrumentId;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Read-only queries for the metadata of nmx resources: channels and where they sit, the instrument
 * a resource belongs to, labels, units and scaling. Part and type queries live in
 * NmxRdfModelReadOnly.
 */
public interface Metadata extends RdfModelReadOnly {

    /**
     * Indexes of -1 match any index. Returns null both when nothing matches and when several do.
     */
    NmxField getChannel(NmxField type, int index, NmxField parentType, int parentIndex);

    /**
     * Searches the parts of every group of the root type and index for the first channel of the
     * channel type.
     */
    NmxField getChannelInGroup(NmxField rootType, int rootIndex, NmxField channelType, int channelIndex);

    /**
     * Every channel beneath every instrument of the model.
     */
    Collection<NmxField> getChannels();

    /**
     * Resources of the type that are direct parts of a resource of the parent type.
     */
    List<NmxField> getChannels(NmxField type, NmxField parentType);

    /**
     * Channels reached through the parts of the group; the group itself is not one of them.
     */
    Set<NmxField> getChannelsInGroup(NmxField groupSubject);

    /**
     * Takes a group type rather than one group resource, and returns a List where the single-group
     * overload returns a Set.
     */
    List<NmxField> getChannelsInGroup(NmxField groupType, NmxField type);

    /**
     * The channel's own band, or else the first band found up its parents.
     */
    NmxField getBandIdForChannel(NmxField channel);

    /**
     * The channel's own payload, or else the first payload found up its parents.
     */
    NmxField getPayloadForChannel(NmxField channel);

    /**
     * The nearest parent that is an instrument, or null when the resource has none.
     */
    NmxField getInstrumentForResource(NmxField resource);

    /**
     * Returns the instrument's id, not the instrument resource that getInstrumentForResource
     * returns.
     */
    InstrumentId getInstrumentIdForResource(NmxField resource);

    /**
     * Looks up the label in the model first and then in the schema.
     */
    NmxField getLabelField(NmxField subject);

    /**
     * Returns the label as a plain String; getLabelField returns it as a field.
     */
    String getLabelString(NmxField subject);

    NmxNumber getMultiplier(NmxField resource);

    NmxNumber getOffset(NmxField resource);

    NmxField getSeverity(NmxField resource);

    NmxField getUnits(NmxField subject);

    /**
     * Throws when more than one resource has the type.
     */
    NmxField getResource(NmxField type) throws MultipleValuesException;

    /**
     * Throws when more than one resource of the type sits beneath a parent of the parent type.
     */
    NmxField getResource(NmxField parentType, int parentIndex, NmxField type, int index)
        throws MultipleValuesException;

    /**
     * Returns every match as a list, whereas getResource with the same arguments throws when more
     * than one matches.
     */
    List<NmxField> getResources(NmxField parentType, int parentIndex, NmxField type, int index);

    /**
     * An index of -1 matches resources of the type whatever their index.
     */
    Collection<NmxField> getResourcesOfType(NmxField type, int index);
}

/*
 * Declares the read-only nmx queries on top of Metadata: type and subclass tests, part and
 * ownership lookups, labels, groups and channels. NmxRdfModel extends it with the matching
 * changes, such as addOrderedPart, setTypeIndex and setSubClassOf, and RdfCache hands it out from
 * getRdf after a lazy load.
 */
package ca.syberia.rdf;

import ca.syberia.field.InstrumentId;
import ca.syberia.field.NmxField;
import ca.syberia.rdf.schema.Label;

import java.util.Collection;
import java.util.List;

public interface NmxRdfModelReadOnly extends Metadata {

    boolean isResourceSubClassOf(NmxField resource, NmxField parentType);

    boolean isSubClassOf(NmxField type, NmxField parentType);

    boolean isType(NmxField resource, NmxField type);

    boolean isType(NmxField resource, NmxField type, int index);

    Collection<NmxField> getChannels(NmxField owner);

    Collection<NmxField> getChannelsInPayload(NmxField owner);

    Collection<NmxField> getChannelsInPayload(NmxField owner, InstrumentId instrumentId);

    String getComment(NmxField resource);

    NmxField getCommentField(NmxField resource);

    NmxField getDataType(NmxField resource);

    int getIndex(NmxField resource);

    NmxField getMaximumValue(NmxField resource);

    /**
     * Returns the mutable NmxRdfModel type although this interface itself only reads.
     */
    NmxRdfModel getMetadata(NmxField resource);

    NmxField getMinimumValue(NmxField resource);

    NmxField getModel(NmxField resource);

    /**
     * Counterpart to NmxRdfModel.addOrderedPart, which takes the order as an int; both declare
     * SchemaException.
     */
    int getOrderForPart(NmxField owner, NmxField part) throws SchemaException;

    Collection<Integer> getOrdersForParts(NmxField owner, Collection<NmxField> parts) throws SchemaException;

    /**
     * Like getParentOfType and getPartOfType, declares MultipleValuesException, which callers of
     * these single-result lookups must catch or pass on.
     */
    NmxField getOwnerOfResource(NmxField resource) throws MultipleValuesException;

    NmxField getParentOfType(NmxField child, NmxField type, int index) throws MultipleValuesException;

    Collection<NmxField> getParents(NmxField child);

    NmxField getParent(NmxField child);

    NmxField getPartOfType(NmxField owner, NmxField type) throws MultipleValuesException;

    /**
     * Unlike getPartOfType, these deep and subclass variants declare no checked exception.
     */
    NmxField getDeepPartOfType(NmxField owner, NmxField type);
    NmxField getDeepPartOfTypeOrSubclass(NmxField owner, NmxField type);

    Collection<NmxField> getParts(NmxField owner);

    Collection<NmxField> getDeepParts(NmxField owner);

    List<NmxField> getOrderedParts(NmxField owner);

    Collection<NmxField> getPartsOfType(NmxField owner, NmxField type);

    Collection<NmxField> getPartsOfType(NmxField owner, NmxField type, int index);

    Collection<NmxField> getPartsOfTypeOrSubclass(NmxField owner, NmxField type);


    Collection<NmxField> getDeepPartsOfType(NmxField owner, NmxField type);

    Collection<NmxField> getDeepPartsOfTypeOrSubclass(NmxField owner, NmxField type);

    Collection<NmxField> getResourcesOfType(NmxField type);

    Collection<NmxField> getResourcesOfTypeOrSubclass(NmxField type);

    Collection<NmxField> getSubClassesOf(NmxField type);

    /**
     * Returns a field, while NmxRdfModel.setTypeIndex takes an int and getIndex returns an int.
     */
    NmxField getTypeIndex(NmxField resource);

    String getUnitLabel(NmxField resource);

    NmxField getValueOfPartOfType(NmxField owner, NmxField type);

    boolean hasParts(NmxField owner);

    /**
     * Returns nothing and takes a mutable NmxRdfModel, so the copied tree goes into the caller's
     * target model.
     */
    void copyTree(NmxField root, NmxRdfModel target);

    boolean isOnDemand(NmxField resource);

    boolean isClosedGroup(NmxField resource);

    boolean isOpenGroup(NmxField resource);

    boolean isGroup(NmxField resource);

    NmxField getClosedGroupForChannel(NmxField channel);

    Collection<NmxField> getClosedGroups();

    boolean hasLabelRef(NmxField resource);

    NmxField getLabelRef(NmxField resource);

    Label getLabel(NmxField resource);

    RdfModelReadOnly getCachable();


}

/*
 * Wraps a read-only RDF model and answers structural questions about it: which resources are parts
 * of which, how parts are ordered through RDF sequences, which types subclass which, and which
 * instrument, band, payload, label or group a resource belongs to. Plain triple queries pass
 * straight to the delegate model, and the derived lookups are built on top of them. Parent lists
 * and owning instruments are computed lazily per resource and kept in a map of cache entries until
 * clearCache or reset empties it. When the bundle is not itself a schema, subclass, label and
 * single-value lookups that find nothing locally fall back to the global schema from SchemaFinder.
 */
package ca.syberia.rdf;

import ca.syberia.field.InstrumentId;
import ca.syberia.field.NmxBoolean;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.RdfSequenceToken;
import ca.syberia.rdf.schema.Label;
import ca.syberia.util.Log;
import ca.syberia.util.collections.CopyOnAddList;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read-only view over an RDF model that adds lookups for labels, indexes,
 * parts, parents and subclasses, caching parents and instruments per resource.
 */
public class MetaBundleReadOnly implements NmxRdfModelReadOnly {

    /**
     * Message prefixes shared by the log and exception texts built below.
     */
    private static final String STRING_INVALID_SCHEMA_FOR = "Invalid schema for ";
    private static final String STRING_RESOURCE = "Resource: ";

    /**
     * Model that answers every raw triple query; all derived lookups in this class reduce to calls
     * on it.
     */
    private final RdfModelReadOnly m_delegate;

    /**
     * True when this bundle wraps the schema itself; then no lookup falls back to SchemaFinder, so
     * a schema model never consults the global schema.
     */
    private final boolean m_schema;

    /**
     * Per-resource cache entries, created on first use by getCache; entries live until clearCache
     * or reset empties the map.
     */
    private final Map<NmxField, ResourceCache> m_cache;
    
    /**
     * Builds the delegate model from the given triples through RdfModelFactory and treats it as a
     * non-schema bundle.
     */
    public MetaBundleReadOnly(Collection<Triple> triples) {
        this(RdfModelFactory.load(triples));
    }

    /**
     * Wraps an existing model as a non-schema bundle, so schema fallbacks are enabled.
     */
    public MetaBundleReadOnly(RdfModelReadOnly model) {
        this(model, false);
    }

    public MetaBundleReadOnly(RdfModelReadOnly model, boolean isSchema) {
        // A null model is rejected at once, because every query would otherwise fail later inside
        // getDelegate calls.
        if (model == null) {
            throw new IllegalArgumentException();
        }
        m_delegate = model;
        m_schema = isSchema;
        m_cache = new HashMap<>();
    }
    
    /**
     * Copy constructor behind copy(): the delegate is reloaded through RdfModelFactory and each
     * cache entry is copied.
     */
    protected MetaBundleReadOnly(MetaBundleReadOnly modelToCopy) {
        m_delegate = RdfModelFactory.load(modelToCopy.m_delegate);
        m_cache = new HashMap<>(modelToCopy.m_cache.size());
        m_schema = modelToCopy.m_schema;
        // Each ResourceCache is built inside this constructor, so its outer instance is the new
        // bundle and later lazy lookups run against the new delegate rather than the source
        // bundle.
        for (NmxField key : modelToCopy.m_cache.keySet()) {
            m_cache.put(key, new ResourceCache(modelToCopy.m_cache.get(key)));
        }
    }

    /**
     * Returns a new bundle over a model loaded from this delegate, keeping the schema flag and the
     * cached parents and instruments.
     */
    public NmxRdfModelReadOnly copy() {
        return new MetaBundleReadOnly(this);
    }

    protected boolean isSchema() {
        return m_schema;
    }

    protected RdfModelReadOnly getDelegate() {
        return m_delegate;
    }

    /**
     * Cached parents and instruments are dropped before the delegate resets, so no lookup can
     * serve values derived from the previous content.
     */
    @Override
    public void reset() {
        clearCache();
        getDelegate().reset();
    }

    protected void clearCache() {
        m_cache.clear();
    }

    /**
     * Returns the cache entry for a resource, creating and storing an empty one on the first
     * request; lookups fill it lazily afterwards.
     */
    private ResourceCache getCache(NmxField resource) {
        ResourceCache cache = m_cache.get(resource);
        if (cache == null) {
            cache = new ResourceCache(resource);
            m_cache.put(resource, cache);
        }
        return cache;
    }
    
    /**
     * Lazy per-resource holder for the parent list and owning instrument; each value is computed
     * on first request through the enclosing bundle's queries.
     */
    class ResourceCache {
        private final NmxField m_resource;
        
        /**
         * Null until getParents first runs; after that it holds the computed list, even when that
         * list is empty.
         */
        private volatile Collection<NmxField> m_parents;
        
        /**
         * Null until an instrument is found; a lookup that finds none leaves it null, so that
         * lookup runs again on every call.
         */
        private volatile NmxField m_instrument;
        
        public ResourceCache(NmxField resource) {
            m_resource = resource;
        }
        
        /**
         * The parents list is copied into a fresh CopyOnAddList, while the instrument reference is
         * shared as it is.
         */
        ResourceCache(ResourceCache cacheToCopy) {
            m_resource = cacheToCopy.m_resource;
            m_instrument = cacheToCopy.m_instrument;
            m_parents = cacheToCopy.m_parents == null ? null : new CopyOnAddList(cacheToCopy.m_parents);
        }
        /**
         * Returns the cached instrument or runs lookupInstrumentId; only a non-null result is
         * remembered.
         */
        public NmxField getInstrument() {
            if (m_instrument == null) {
                m_instrument = lookupInstrumentId();
            }
            return m_instrument;
        }

        /**
         * Parents are found by scanning every triple whose object is this resource: a hasPart
         * triple makes its subject a direct parent, and an indexed predicate from an RDF sequence
         * means the resource is a sequence member, so the sequence's own parents are taken
         * instead. For example, if A hasPart S, S is a sequence and S has this resource under an
         * index predicate, the result holds A and not S.
         */
        public Collection<NmxField> getParents() {
            if (m_parents == null) {
                Collection<NmxField> result = new CopyOnAddList();
                for (Triple triple : getCollectionWithObject(m_resource)) {
                    NmxField subject = triple.getSubjectField();
                    if (triple.getPredicateField().equals(PredefinedTokens.DC_HAS_PART)) {
                        result.add(subject);
                    } else if (triple.getPredicateField().isIndexed() && isRdfSequence(subject)) {
                        // A sequence listing itself as a member is only logged and skipped;
                        // recursing into its own parents would call back into this same lookup.
                        if (subject.equals(m_resource)) {
                            Log.warning(this, 1,
                                        "Resource: " + m_resource + " is a parent of itself!");
                        } else {
                            result.addAll(MetaBundleReadOnly.this.getParents(subject));
                        }
                    }
                }
                m_parents = result;
            }
            return m_parents;
        }
        
        /**
         * The search runs in two passes: the first returns the first direct parent whose type is
         * the instrument type or a subclass of it, and only when no direct parent qualifies does
         * the second pass ask each parent, in order, for its own cached instrument. This makes the
         * nearest instrument win over one further up the tree.
         */
        private NmxField lookupInstrumentId() {
            Collection<NmxField> parents = MetaBundleReadOnly.this.getParents(m_resource);
            for (NmxField parent : parents) {
                NmxField type = getType(parent);
                // A parent with no type cannot be classified; it is logged, and the search moves
                // on to the next parent.
                if (type == null) {
                    Log.warning(this, 1, "Every part should have a type: " + parent);
                } else if (type.equals(PredefinedTokens.NMX_TYPE_INSTRUMENT)
                        || isSubClassOf(type, PredefinedTokens.NMX_TYPE_INSTRUMENT)) {
                    return parent;
                }
            }
            for (NmxField parent : parents) {
                NmxField instrument = getInstrumentForResource(parent);
                if (instrument != null) {
                    return instrument;
                }
            }
            return null;
        }
    }
    @Override
    public Collection<Triple> getTriples() {
        return getDelegate().getTriples();
    }

    @Override
    public boolean isEmpty() {
        return getDelegate().isEmpty();
    }

    @Override
    public int size() {
        return getDelegate().size();
    }

    @Override
    public Iterator<Triple> iterator() {
        return getDelegate().iterator();
    }

    /**
     * True when the resource is the closed-group type, a subclass of it, or a resource whose type
     * passes the same test; the recursion through getType lets instances qualify. For example, x
     * typed T with T subClassOf the closed-group type gives isClosedGroup(x), then
     * isClosedGroup(T), which returns true.
     */
    @Override
    public boolean isClosedGroup(NmxField resource) {
        if (PredefinedTokens.NMX_TYPE_CLOSEDGROUP.equals(resource) || isSubClassOf(resource, PredefinedTokens.NMX_TYPE_CLOSEDGROUP)) {
            return true;
        }
        NmxField type = getType(resource);
        return type == null ? false : isClosedGroup(type);
    }

    /**
     * Same rule as isClosedGroup, applied to the open-group type.
     */
    @Override
    public boolean isOpenGroup(NmxField resource) {
        if (PredefinedTokens.NMX_TYPE_OPENGROUP.equals(resource) || isSubClassOf(resource, PredefinedTokens.NMX_TYPE_OPENGROUP)) {
            return true;
        }
        NmxField type = getType(resource);
        return type == null ? false : isOpenGroup(type);
    }

    /**
     * Same rule as isClosedGroup, applied to the general group type.
     */
    @Override
    public boolean isGroup(NmxField resource) {
        if (PredefinedTokens.NMX_TYPE_GROUP.equals(resource) || isSubClassOf(resource, PredefinedTokens.NMX_TYPE_GROUP)) {
            return true;
        }
        NmxField type = getType(resource);
        return type == null ? false : isGroup(type);
    }

    /**
     * Checks the resource's type rather than the resource: true when that type equals the given
     * type or subclasses it, and false when the resource has no type.
     */
    @Override
    public boolean isResourceSubClassOf(NmxField resource, NmxField type) {
        NmxField resourceType = getType(resource);
        return resourceType == null ? false : resourceType.equals(type) || isSubClassOf(resourceType, type);
    }

    /**
     * Walks the local rdf:subClassOf links depth first. Only when a type has no local superclass,
     * and this bundle is not a schema, is the question handed to the global schema. For example, A
     * subClassOf B and B subClassOf C give isSubClassOf(A, C), then isSubClassOf(B, C), which
     * finds C and returns true.
     */
    @Override
    public boolean isSubClassOf(NmxField type, NmxField superType) {
        Collection<NmxField> newTypes = getObjectsWithSubjectPredicate(type,
                                                                       PredefinedTokens.RDF_SUBCLASSOF);
        if (newTypes.isEmpty() && !isSchema()) {
            return SchemaFinder.get().isSubClassOf(type, superType);
        }
        for (NmxField newType : newTypes) {
            // Null superclass entries are skipped, so they neither match nor recurse.
            if (newType == null){
                continue;
            }
            if (superType.equals(newType) || isSubClassOf(newType, superType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isType(NmxField resourceUri, NmxField type) {
        NmxField resourceType = getType(resourceUri);
        return resourceType == null ? false : type.equals(resourceType);
    }

    /**
     * An index of -1 accepts any index; otherwise the resource's index triple must equal
     * typeIndex. A resource with no index reports -1, so it matches only a -1 request.
     */
    @Override
    public boolean isType(NmxField resourceUri, NmxField type, int typeIndex) {
        if (isType(resourceUri, type)) {
            return typeIndex == -1 || getIndex(resourceUri) == typeIndex;
        }
        return false;
    }

    /**
     * Exactly one band triple on the channel gives its object. With none, or with several, the
     * parents are searched recursively and the first non-null band found, in parent order, wins;
     * null means no ancestor has a single band.
     */
    @Override
    public NmxField getBandIdForChannel(NmxField channel) {
        Collection<Triple> triples = getCollectionWithSubjectPredicate(channel,
                                                                       PredefinedTokens.NMX_TERMS_BAND);
        NmxField bandId = null;
        if (triples.size() == 1) {
            Triple triple = triples.iterator().next();
            bandId = triple.getObjectField();
        } else {
            Collection<NmxField> parents = getParents(channel);
            for (Iterator<NmxField> it = parents.iterator(); it.hasNext() && bandId == null;) {
                NmxField parent = it.next();
                bandId = getBandIdForChannel(parent);
            }
        }
        return bandId;
    }

    /**
     * Returns the only resource of the given type and index under a parent of the given type and
     * index; null when there are none or more than one.
     */
    @Override
    public NmxField getChannel(NmxField type, int index, NmxField parentType, int parentIndex) {
        List<NmxField> subjectsOfType = getResources(parentType, parentIndex, type, index);
        NmxField channel;
        if (subjectsOfType.size() != 1) {
            channel = null;
        } else {
            channel = subjectsOfType.iterator().next();
        }
        return channel;
    }

    /**
     * Returns the first channel of the given type found under the parts of any root resource of
     * rootType and rootIndex, checking groups in the order the model returns them.
     */
    @Override
    public NmxField getChannelInGroup(NmxField rootType, int rootIndex, NmxField channelType,
            int channelIndex) {
        Collection<NmxField> groups = getResourcesOfType(rootType, rootIndex);
        for (NmxField group : groups) {
            Collection<NmxField> parts = getParts(group);
            NmxField possibleToken = getChannelOfType(parts, channelType, channelIndex);
            if (possibleToken != null) {
                return possibleToken;
            }
        }
        return null;
    }

    /**
     * Depth first: a resource carrying the rdf:type triple is returned, otherwise its parts are
     * searched before the next sibling. Only index -1 is searched; any other index returns null at
     * the first resource.
     */
    private NmxField getChannelOfType(Collection<NmxField> resources, NmxField type, int index) {
        for (NmxField resource : resources) {
            if (index == -1) {
                Collection<Triple> typedTriples = getCollectionWithSubjectPredicateObject(resource,
                                                                                          PredefinedTokens.RDF_TYPE,
                                                                                          type);
                if (typedTriples != null && typedTriples.size() > 0) {
                    // When several triples match, only a warning is logged and the first subject
                    // is used.
                    if (Log.isWarning() && typedTriples.size() > 1) {
                        Log.warning(this, 3, "Multiple subjects found for type " + type);
                    }
                    return typedTriples.iterator().next().getSubjectField();
                }
                else {
                    Collection<NmxField> subParts = getParts(resource);
                    NmxField token = getChannelOfType(subParts, type, index);
                    if (token != null) {
                        return token;
                    }
                }
            }
            else {
                return null;
            }
        }
        return null;
    }

    /**
     * Collects the leaf channels under every instrument, subclasses included, into one set, so a
     * channel shared by two instruments appears only once.
     */
    @Override
    public Collection<NmxField> getChannels() {
        Collection<NmxField> instruments = getResourcesOfTypeOrSubclass(PredefinedTokens.NMX_TYPE_INSTRUMENT);
        // The 50 only sizes the set up front; the set still grows past it.
        Collection<NmxField> result = new HashSet<>(instruments.size() * 50);
        for (NmxField instrument : instruments) {
            result.addAll(getChannels(instrument));
        }
        return result;
    }

    /**
     * Leaf channels under root; a root with no parts and no rdf:value is itself returned as its
     * only channel.
     */
    @Override
    public Set<NmxField> getChannels(NmxField root) {
        Set<NmxField> result = new HashSet<>();
        // One visited set is shared across the whole walk, so every part is expanded at most once.
        addChannels(result, root, new HashSet<>(50));
        return result;
    }

    /**
     * Every resource of the given type that is a direct hasPart object of some resource of
     * parentType, with any index.
     */
    @Override
    public List<NmxField> getChannels(NmxField type, NmxField parentType) {
        return getResources(parentType, -1, type, -1);
    }

    /**
     * Unlike getChannels(root), the group itself is never a candidate: the walk starts at its
     * parts, so a group without parts yields an empty set.
     */
    @Override
    public Set<NmxField> getChannelsInGroup(NmxField groupSubject) {
        Set<NmxField> result = new HashSet<>();
        addChannelsInGroup(result, groupSubject, new HashSet<>());
        return result;
    }

    /**
     * For each resource of groupType, gathers its parts of the given type at any depth. The result
     * is a list, so a channel reachable from two groups appears twice.
     */
    @Override
    public List<NmxField> getChannelsInGroup(NmxField groupType, NmxField type) {
        Collection<NmxField> groups = getResourcesOfType(groupType, -1);
        List<NmxField> result = new ArrayList<>(10);
        for (NmxField group : groups) {
            Collection<NmxField> parts = getParts(group);
            result.addAll(getChannelsOfType(parts, type));
        }
        return result;
    }

    /**
     * Subjects of every triple whose payload predicate points to this payload, in the order the
     * delegate returns them.
     */
    @Override
    public Collection<NmxField> getChannelsInPayload(NmxField payload) {
        Collection<Triple> triples = getTriplesBundleInPayload(payload);
        List<NmxField> result = new ArrayList<>(triples.size());
        for (Triple t : triples) {
            result.add(t.getSubjectField());
        }
        return result;
    }

    /**
     * Same query filtered to channels whose resolved instrument id is the given one; returns null
     * if the payload query returns null.
     */
    @Override
    public Collection<NmxField> getChannelsInPayload(NmxField payload, InstrumentId instrumentId) {
        Collection<Triple> triples = getTriplesBundleInPayload(payload);
        if (triples == null) {
            return null;
        }
        List<NmxField> result = new ArrayList<>(triples.size());
        for (Triple t : triples) {
            NmxField channel = t.getSubjectField();
            if (getInstrumentIdForResource(channel) == instrumentId) {
                result.add(t.getSubjectField());
            }
        }
        return result;
    }

    private List<NmxField> getChannelsOfType(Collection<NmxField> subjects, NmxField type) {
        List<NmxField> result = new ArrayList<>();
        addChannelsOfType(result, subjects, type);
        return result;
    }

    /**
     * Text of the single rdf:comment object, or null when the subject has none.
     */
    @Override
    public String getComment(NmxField subject) {
        NmxField commentField = getCommentField(subject);
        if (commentField == null) {
            return null;
        }
        return commentField.getString();
    }

    @Override
    public NmxField getCommentField(NmxField subject) {
        return getSingleObject(subject, PredefinedTokens.RDF_COMMENT);
    }

    @Override
    public NmxField getDataType(NmxField subject) {
        return getSingleObject(subject, PredefinedTokens.NMX_TERMS_DATATYPE);
    }

    /**
     * Adds every triple with this subject to result, then recurses into each hasPart object, so
     * the whole part tree lands in result. Objects reached through other predicates are copied as
     * triples but not descended into.
     */
    @Override
    public void copyTree(NmxField baseResource, NmxRdfModel result) {
        Collection<Triple> triples = getCollectionWithSubject(baseResource);
        for (Triple triple : triples) {
            result.addTriple(triple);
            if (PredefinedTokens.DC_HAS_PART.equals(triple.getPredicateField())) {
                copyTree(triple.getObjectField(), result);
            }
        }
    }

    @Override
    public RdfModelReadOnly getDocument(NmxField subject) {
        return getDelegate().getDocument(subject);
    }

    @Override
    public Collection<Triple> getDocumentAsCollection(NmxField subject) {
        return getDelegate().getDocumentAsCollection(subject);
    }

    /**
     * Null when no parent is a closed group, and also when two different closed-group parents
     * exist, since the channel then has no single group. The same parent listed twice is accepted.
     */
    @Override
    public NmxField getClosedGroupForChannel(NmxField channel) {
        NmxField result = null;
        for (NmxField parent : getParents(channel)) {
            if (isClosedGroup(parent)) {
                if (result == null) {
                    result = parent;
                } else {
                    if (!parent.equals(result)) {
                        if (Log.isWarning()) {
                            Log.warning(this, 6, "Channel is part of multiple closed groups: "
                                                        + channel);
                        }
                        return null;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Collection<NmxField> getClosedGroups() {
        return getResourcesOfTypeOrSubclass(PredefinedTokens.NMX_TYPE_CLOSEDGROUP);
    }

    /**
     * Reads the index triple as a number; -1 means the resource has none. A non-numeric index
     * object fails the NmxNumber cast.
     */
    @Override
    public int getIndex(NmxField resource) {
        NmxField typeIndex = getTypeIndex(resource);
        if (typeIndex == null) {
            return -1;
        }
        return ((NmxNumber) typeIndex).intValue();
    }

    /**
     * Answered through the per-resource cache, so the parent walk in lookupInstrumentId runs only
     * until an instrument is found.
     */
    @Override
    public NmxField getInstrumentForResource(NmxField resource) {
        return getCache(resource).getInstrument();
    }
    
    /**
     * Resolves the instrument and then its instrument-id triple. Null is returned when there is no
     * instrument or no id, and also when several ids exist, which is logged as an error.
     */
    @Override
    public InstrumentId getInstrumentIdForResource(NmxField resource) {
        NmxField instrument = getInstrumentForResource(resource);
        if (instrument != null) {
            try {
                NmxField id = getObjectWithSubjectPredicate(instrument,
                                                                       PredefinedTokens.NMX_TERMS_INSTRUMENT_ID);
                return (InstrumentId)id;
            }
            catch (MultipleValuesException e) {
                Log.error(this, 30, "Got multiple values of instrument id for instrument: "
                                           + instrument, e);
                return null;
            }
        }
        return null;
    }

    /**
     * True when the subject, or the schema as fallback, has a label reference.
     */
    @Override
    public boolean hasLabelRef(NmxField resource) {
        return getLabelRef(resource) != null;
    }

    /**
     * A label reference wins over a literal label; the boolean passed to Label is true only for
     * the reference case, and null is returned when neither exists.
     */
    @Override
    public Label getLabel(NmxField subject) {
        NmxField labelField;
        labelField = getLabelRef(subject);
        if (labelField != null) {
            return new Label(labelField, true);
        }
        labelField = getLabelField(subject);
        if (labelField != null) {
            return new Label(labelField, false);
        }
        else {
            return null;
        }
    }

    /**
     * Resolution order: a direct rdf:label, then the value of the resource named by the label
     * reference, then, outside a schema bundle and only when a schema is loaded, the schema's
     * label for the same subject.
     */
    @Override
    public NmxField getLabelField(NmxField subject) {
        NmxField labelField = getSingleObject(subject, PredefinedTokens.RDF_LABEL);
        if (labelField != null) {
            return labelField;
        }
        labelField = getLabelFieldByReference(subject);
        if (labelField != null) {
            return labelField;
        }
        else {
            if (!isSchema()) {
                SchemaModel schemaModel = SchemaFinder.get();
                if (schemaModel != null) {
                    return schemaModel.getRdf().getLabelField(subject);
                }
            }
            return null;
        }
    }
    
    /**
     * Follows the label reference to its target resource and returns that resource's value; null
     * when either step finds nothing.
     */
    private NmxField getLabelFieldByReference(NmxField subject) {
        NmxField labelField = getLabelRef(subject);
        if (labelField == null) {
            return null;
        }

        NmxField value = getValue(labelField);
        if (value != null) {
            return value;
        }
        else {
            return null;
        }
    }

    /**
     * Looks up the label reference locally first, then in the schema if this is not a schema
     * bundle.
     */
    @Override
    public NmxField getLabelRef(NmxField subject) {
        return getSingleObjectOrSchema(subject, PredefinedTokens.NMX_TERMS_LABEL_REFERENCE);
    }

    @Override
    public String getLabelString(NmxField subject) {
        NmxField labelField = getLabelField(subject);
        if (labelField == null) {
            return null;
        }
        return labelField.getString();
    }

    @Override
    public NmxField getMaximumValue(NmxField resource) {
        return getSingleObject(resource, PredefinedTokens.XSD_MAXIMUM);
    }

    /**
     * Builds a new bundle with the subject's own triples and its sequence's triples, then adds
     * every part recursively with its hasPart or ordered-part link.
     */
    @Override
    public NmxRdfModel getMetadata(NmxField subject) {
        NmxRdfModel result;
        result = new MetaBundle(10);
        Collection<Triple> triples = getCollectionWithSubject(subject);
        result.addTriples(triples);
        try {
            NmxField sequence = getSequence(subject);
            if (sequence != null) {
                triples = getCollectionWithSubject(sequence);
                result.addTriples(triples);
            }
            addTriplesForParts(result, subject);
        }
        catch (SchemaException e) {
            Log.warning(this, 23,
                                       "Invalid Schema", e);
        }
        return result;
    }

    @Override
    public NmxField getMinimumValue(NmxField resource) {
        return getSingleObject(resource, PredefinedTokens.XSD_MINIMUM);
    }

    @Override
    public NmxField getModel(NmxField view) {
        return getSingleObject(view, PredefinedTokens.NMX_TERMS_MODEL);
    }

    @Override
    public NmxNumber getMultiplier(NmxField resource) {
        return (NmxNumber) getSingleObject(resource, PredefinedTokens.NMX_TERMS_MULTIPLIER);
    }

    /**
     * Returns the lowest sequence index not yet used, scanning the sorted order triples for the
     * first gap. For example, indices 1, 2, 4 give 3, indices 1, 2, 3 give 4, and a resource with
     * no sequence gives 1. A repeated index such as 1, 1, 2 gives 2, because the second 1 is not
     * prevOrder + 1.
     */
    public int getNextAvailableOrder(NmxField resource) throws SchemaException {
        NmxField seq = getSequence(resource);
        if (seq == null) {
            return 1;
        }
        List<Triple> sequenceOrderTriples = getSequenceOrderTriples(seq);
        int prevOrder = 0;
        for (Triple triple : sequenceOrderTriples) {
            RdfSequenceToken predicate = (RdfSequenceToken) triple.getPredicateField();
            if (predicate.getIndex() != prevOrder + 1) {
                return prevOrder + 1;
            }
            prevOrder++;
        }
        return prevOrder + 1;
    }

    @Override
    public Collection<NmxField> getObjectsWithSubjectPredicate(NmxField subject,
            NmxField predicate) {
        return getDelegate().getObjectsWithSubjectPredicate(subject, predicate);
    }

    @Override
    public NmxField getObjectWithSubjectPredicate(NmxField subject, NmxField predicate)
        throws MultipleValuesException {
            return getDelegate().getObjectWithSubjectPredicate(subject, predicate);
    }

    @Override
    public NmxField getObjectWithSubjectPredicate(NmxField subject, NmxField predicate, String defaultValue) {
        return getDelegate().getObjectWithSubjectPredicate(subject, predicate, defaultValue);
    }

    @Override
    public NmxNumber getOffset(NmxField resource) {
        return (NmxNumber) getSingleObject(resource, PredefinedTokens.NMX_TERMS_OFFSET);
    }

    /**
     * Members of a sequence resource, ordered by their sequence index and, on equal index, by
     * object.
     */
    private List<NmxField> getSequencedParts(NmxField resource) {
        List<Triple> triples = getSequenceOrderTriples(resource);
        List<NmxField> result = new ArrayList<>(triples.size());
        for (Triple triple : triples) {
            result.add(triple.getObjectField());
        }
        return result;
    }
    
    /**
     * Raw hasPart objects, with no unwrapping of a contained sequence.
     */
    private Collection<NmxField> getUnsequencedParts(NmxField resource) {
        return getObjectsWithSubjectPredicate(resource, PredefinedTokens.DC_HAS_PART);
    }

    /**
     * The index under which part sits in the parent's sequence; -1 when the parent has no sequence
     * or the part is not in it. If the part appears under several indices, sorting makes the
     * lowest one the answer.
     */
    @Override
    public int getOrderForPart(NmxField parent, NmxField part) throws SchemaException {
        NmxField seq = getSequence(parent);
        if (seq == null) {
            return -1;
        }
        List<Triple> sequenceOrderTriples = getSequenceOrderTriples(seq, part, -1);
        if ((sequenceOrderTriples == null) || (sequenceOrderTriples.size() < 1)) {
            return -1;
        }
        Triple triple = sequenceOrderTriples.get(0);
        return ((RdfSequenceToken) triple.getPredicateField()).getIndex();
    }

    /**
     * One order per part, collected into a set: parts with the same order collapse, and -1 appears
     * once for any number of unsequenced parts.
     */
    @Override
    public Set<Integer> getOrdersForParts(NmxField parentView, Collection<NmxField> partsInParentView)
        throws SchemaException {
        Set<Integer> ordersForParts = new HashSet<>(partsInParentView.size());
        for (NmxField part : partsInParentView) {
            ordersForParts.add(getOrderForPart(parentView, part));
        }
        return ordersForParts;
    }

    @Override
    public NmxField getOtherObjectWithPredicateObject(NmxField predicate1, NmxField object1,
            NmxField predicate2) throws RdfException {
        return getDelegate().getOtherObjectWithPredicateObject(predicate1, object1, predicate2);
    }

    /**
     * A resource with no parent gives null; more than one parent entry throws, because no single
     * owner exists.
     */
    @Override
    public NmxField getOwnerOfResource(NmxField resource) throws MultipleValuesException {
        Collection<NmxField> parents = getParents(resource);
        if (parents.size() > 1) {
            throw new MultipleValuesException();
        }
        if (parents.size() == 1) {
            return parents.iterator().next();
        }
        return null;
    }

    /**
     * Returns the one parent matching parentType and parentTypeIndex. Two different matching
     * parents throw, while the same parent met twice is fine, and null means none matched.
     */
    @Override
    public NmxField getParentOfType(NmxField resource, NmxField parentType, int parentTypeIndex)
        throws MultipleValuesException {
        NmxField result = null;
        Collection<NmxField> parents = getParents(resource);
        for (NmxField possibleParent : parents) {
            if (isTypeOrSubClassOf(parentType, parentTypeIndex, possibleParent)) {
                if (result == null) {
                    result = possibleParent;
                } else {
                    if (!result.equals(possibleParent)) {
                        throw new MultipleValuesException("Multiple parents of " + resource
                                                          + " have type " + parentType + ":"
                                                          + parentTypeIndex);
                    }
                }
            }
        }
        return result;
    }

    /**
     * With index -1 a parent of the type or of any subclass matches; with a specific index only
     * the exact type with that index matches. For example, (T, -1) accepts a parent typed as a
     * subclass of T, while (T, 2) needs type T and index 2.
     */
    private boolean isTypeOrSubClassOf(NmxField parentType, int parentTypeIndex,
            NmxField possibleParent) {
        return parentTypeIndex == -1 && isResourceSubClassOf(possibleParent, parentType)
               || isType(possibleParent, parentType, parentTypeIndex);
    }

    @Override
    public Collection<NmxField> getParents(NmxField resource) {
        return getCache(resource).getParents();
    }

    /**
     * Null both when there are no parents and when there are several.
     */
    @Override
    public NmxField getParent(NmxField resource) {
        Collection<NmxField> parents = getParents(resource);
        if (parents != null && parents.size() == 1) {
            return parents.iterator().next();
        }
        return null;
    }

    /**
     * Exactly one part of the type is returned; several throw, and none gives null.
     */
    @Override
    public NmxField getPartOfType(NmxField resource, NmxField type)
        throws MultipleValuesException {
        Collection<NmxField> partsOfType = getPartsOfType(resource, type);
        if (partsOfType.size() == 1) {
            return partsOfType.iterator().next();
        }
        if (partsOfType.size() > 1) {
            throw new MultipleValuesException(STRING_RESOURCE + resource + " has multiple parts of type: "
                                              + type);
        }
        return null;
    }

    @Override
    public NmxField getDeepPartOfType(NmxField resource, NmxField type) {
        return getDeepPartOfType(resource, type, false);
    }

    @Override
    public NmxField getDeepPartOfTypeOrSubclass(NmxField resource, NmxField type) {
        return getDeepPartOfType(resource, type, true);
    }

    /**
     * Breadth first: the resource's own parts are tested first, then each level below in turn. The
     * first resource found with exactly one matching part supplies the answer, while a resource
     * with two matches is passed over and the search goes deeper. Null when no level produces a
     * single match.
     */
    private NmxField getDeepPartOfType(NmxField resource, NmxField type, boolean checkSubclass) {
        Collection<NmxField> parts = checkSubclass
                                                ? getPartsOfTypeOrSubclass(resource, type)
                                                : getPartsOfType(resource, type);
        if (parts.size() == 1) {
            return parts.iterator().next();
        }
        parts = getParts(resource);
        while (!parts.isEmpty()) {
            Collection<NmxField> moreParts = new ArrayList<>();
            for (NmxField part : parts) {
                Collection<NmxField> subparts = checkSubclass
                                                             ? getPartsOfTypeOrSubclass(part,
                                                                                        type)
                                                             : getPartsOfType(part, type);
                if (subparts.size() == 1) {
                    return subparts.iterator().next();
                }
                moreParts.addAll(getParts(part));
            }
            parts = moreParts;
        }
        return null;
    }

    @Override
    public Collection<NmxField> getDeepPartsOfType(NmxField resource, NmxField type) {
        return getDeepPartsOfType(resource, type, false);
    }

    @Override
    public Collection<NmxField> getDeepPartsOfTypeOrSubclass(NmxField resource, NmxField type) {
        return getDeepPartsOfType(resource, type, true);
    }

    /**
     * Collects every matching part at every depth, level by level, so shallower matches come
     * before deeper ones in the result.
     */
    private Collection<NmxField> getDeepPartsOfType(NmxField resource, NmxField type,
            boolean checkSubclass) {
        Collection<NmxField>result = new ArrayList<>();
        Collection<NmxField> parts = checkSubclass
                                                ? getPartsOfTypeOrSubclass(resource, type)
                                                : getPartsOfType(resource, type);
        result.addAll(parts);
        parts = getParts(resource);
        while (!parts.isEmpty()) {
            Collection<NmxField> moreParts = new ArrayList<>();
            for (NmxField part : parts) {
                Collection<NmxField> subparts = checkSubclass
                                                             ? getPartsOfTypeOrSubclass(part,
                                                                                        type)
                                                             : getPartsOfType(part, type);
                result.addAll(subparts);
                moreParts.addAll(getParts(part));
            }
            parts = moreParts;
        }
        return result;
    }
    
    /**
     * If the only hasPart object is a sequence, its members come back in sequence order; no parts
     * give an empty list, and any other part set is sorted by the natural ordering of NmxField.
     */
    @Override
    public List<NmxField> getOrderedParts(NmxField resource) {
        Collection<NmxField> unsequencedParts = getUnsequencedParts(resource);
        if (unsequencedParts.size() == 1) {
            NmxField part = unsequencedParts.iterator().next();
            if (isRdfSequence(part)) {
                return getSequencedParts(part);
            }
        }
        else if (unsequencedParts.isEmpty()) {
            return Collections.emptyList();
        }
        List<NmxField> parts = new ArrayList<>(unsequencedParts);
        Collections.sort(parts);
        return parts;
    }

    /**
     * A sequence resource yields its members, and a resource whose single part is a sequence
     * yields that sequence's members, which keeps the sequence node out of the part tree.
     */
    @Override
    public Collection<NmxField> getParts(NmxField resource) {
        if (isRdfSequence(resource)) {
            return getSequencedParts(resource);
        }
        Collection<NmxField> parts = getUnsequencedParts(resource);
        if (parts.size() == 1) {
            NmxField part = parts.iterator().next();
            if (isRdfSequence(part)) {
                return getSequencedParts(part);
            }
        }
        else {
            // Reached with zero or several parts; a sequence among several parts breaks the
            // single-sequence rule, so the warning is logged and an empty list is returned rather
            // than a mix of sequence and plain parts.
            try {
                assertNoMultipleSequences(resource, parts);
            }
            catch (SchemaException e) {
                Log.warning(this, 1,
                                           STRING_INVALID_SCHEMA_FOR + resource, e);
                return new ArrayList<>(0);
            }
        }
        return parts;
    }
    
    /**
     * Direct parts first, then each part's descendants appended in turn. For example, A with parts
     * B and C, and B with part D, gives [B, C, D].
     */
    @Override
    public Collection<NmxField> getDeepParts(NmxField resource) {
        Collection<NmxField> directParts = getParts(resource);
        Collection<NmxField>result = new ArrayList<>(directParts);
        for (NmxField part : directParts) {
            result.addAll(getDeepParts(part));
        }
        return result;
    }

    /**
     * A resource counts as a sequence only when its rdf:type is exactly the RDF sequence type;
     * subclasses do not count.
     */
    protected boolean isRdfSequence(NmxField part) {
        return isType(part, PredefinedTokens.RDF_SEQUENCE);
    }

    /**
     * Raw hasPart objects of every resource with this type and index; a contained sequence is
     * returned as itself and is not unwrapped.
     */
    private List<NmxField> getPartsOfParentType(NmxField type, int index) {
        Collection<NmxField> typeSubjects = getResourcesOfType(type, index);
        if (typeSubjects == null || typeSubjects.size() == 0) {
            return new ArrayList<>(0);
        }
        List<NmxField> result = new ArrayList<>();
        for (NmxField possibleSubject : typeSubjects) {
            Collection<Triple> hasPartTriples = getCollectionWithSubjectPredicate(possibleSubject,
                                                                                  PredefinedTokens.DC_HAS_PART);
            if (hasPartTriples == null || hasPartTriples.size() == 0) {
                continue;
            }
            for (Triple triple : hasPartTriples) {
                result.add(triple.getObjectField());
            }
        }
        return result;
    }

    @Override
    public Collection<NmxField> getPartsOfType(NmxField resource, NmxField type) {
        return getPartsOfType(resource, type, -1, false);
    }

    @Override
    public Collection<NmxField> getPartsOfType(NmxField resource, NmxField type, int typeIndex) {
        return getPartsOfType(resource, type, typeIndex, false);
    }

    /**
     * Filters the unwrapped parts of resource by type and index, also accepting subclasses of the
     * type when checkSubclass is set.
     */
    private Collection<NmxField> getPartsOfType(NmxField resource, NmxField type, int typeIndex,
            boolean checkSubclass) {
        Collection<NmxField> parts = getParts(resource);
        List<NmxField> result = new ArrayList<>();
        addResourcesOfType(parts, type, typeIndex, result, checkSubclass);
        return result;
    }

    @Override
    public Collection<NmxField> getPartsOfTypeOrSubclass(NmxField resource, NmxField type) {
        return getPartsOfType(resource, type, -1, true);
    }

    /**
     * Same search as getBandIdForChannel, using the payload predicate: one direct triple wins,
     * otherwise the first payload found up the parents is returned.
     */
    @Override
    public NmxField getPayloadForChannel(NmxField channel) {
        Collection<Triple> triples = getCollectionWithSubjectPredicate(channel, PredefinedTokens.NMX_TERMS_PAYLOAD);
        NmxField result = null;
        if (triples.size() == 1) {
            Triple triple = triples.iterator().next();
            result = triple.getObjectField();
        } else {
            Collection<NmxField> parents = getParents(channel);
            for (Iterator<NmxField> it = parents.iterator(); it.hasNext() && result == null;) {
                NmxField parent = it.next();
                result = getPayloadForChannel(parent);
            }
        }
        return result;
    }

    @Override
    public Collection<NmxField> getPredicatesWithSubject(NmxField subject) {
        return getDelegate().getPredicatesWithSubject(subject);
    }

    /**
     * The single subject typed with the given type; delegates the multiple-match case to
     * getSubject.
     */
    @Override
    public NmxField getResource(NmxField type) throws MultipleValuesException {
        return getSubject(PredefinedTokens.RDF_TYPE, type);
    }

    /**
     * Null when nothing matches, the only match otherwise; several matches throw with a message
     * that shows each index only when it is above -1.
     */
    @Override
    public NmxField getResource(NmxField parentType, int parentIndex, NmxField type, int index)
        throws MultipleValuesException {
        List<NmxField> resources = getResources(parentType, parentIndex, type, index);
        if (resources == null || resources.size() < 1) {
            return null;
        }
        if (resources.size() > 1) {
            throw new MultipleValuesException("Multiple resource of type " + type
                                              + (index > -1 ? (":" + index) : "")
                                              + " with parent of type " + parentType
                                              + (parentIndex > -1 ? ":" + parentIndex : ""));
        }
        return resources.get(0);
    }

    /**
     * Without a parent type, every resource of the type and index is returned. Otherwise only
     * those that are also direct hasPart objects of a parentType resource are kept, in the
     * parent's part order and without duplicates.
     */
    @Override
    public List<NmxField> getResources(NmxField parentType, int parentIndex, NmxField type, int index) {
        Collection<NmxField> subjects = new ArrayList<>(getResourcesOfType(type, index));
        List<NmxField> result;
        if (parentType == null) {
            result = new ArrayList<>(subjects);
        }
        else {
            List<NmxField> partsOfParents = getPartsOfParentType(parentType, parentIndex);
            result = new ArrayList<>();
            for (NmxField subject : partsOfParents) {
                if (subjects.contains(subject) && !result.contains(subject)) {
                    result.add(subject);
                }
            }
        }
        return result;
    }

    @Override
    public Collection<NmxField> getResourcesOfType(NmxField type) {
        Collection<Triple> triples = getCollectionWithPredicateObject(PredefinedTokens.RDF_TYPE,
                                                                      type);
        Collection<NmxField> result = new ArrayList<>(triples.size());
        for (Triple triple : triples) {
            result.add(triple.getSubjectField());
        }
        return result;
    }

    /**
     * Index -1 means any index; otherwise a resource must carry both the rdf:type triple and an
     * index triple equal to index.
     */
    @Override
    public Collection<NmxField> getResourcesOfType(NmxField type, int index) {
        if (index == -1) {
            return getResourcesOfType(type);
        }
        Collection<NmxField> resources = getSubjectsWithPredicatesAndObjects(PredefinedTokens.RDF_TYPE,
                                                                             type,
                                                                             PredefinedTokens.NMX_TERMS_INDEX,
                                                                             NmxNumber.get(index));
        if (resources.isEmpty()) {
            resources = getSubjectsWithPredicatesAndObjects(PredefinedTokens.RDF_TYPE,
                                                            type,
                                                            PredefinedTokens.NMX_TERMS_INDEX,
                                                            NmxNumber.get(Integer.valueOf(index)));
        }
        return resources;
    }

    /**
     * Direct instances plus instances of every subclass known to the schema or to this model. A
     * subclass known to both is queried twice, so its instances can repeat in the result.
     */
    @Override
    public Collection<NmxField> getResourcesOfTypeOrSubclass(NmxField type) {
        Collection<NmxField> result = getResourcesOfType(type);

        Collection<NmxField> subClasses = SchemaFinder.get().getSubClassesOf(type);
        subClasses.addAll(getSubClassesOf(type));
        for (NmxField subClass : subClasses) {
            result.addAll(getResourcesOfType(subClass));
        }
        return result;
    }

    /**
     * Returns the one sequence among the resource's hasPart objects, or null when there is none; a
     * second sequence throws SchemaException.
     */
    protected NmxField getSequence(NmxField resource) throws SchemaException {
        Collection<NmxField> parts = getObjectsWithSubjectPredicate(resource,
                                                                              PredefinedTokens.DC_HAS_PART);
        NmxField seq = null;
        for (NmxField possible : parts) {
            if (isRdfSequence(possible)) {
                if (seq == null) {
                    seq = possible;
                }
                else {
                    throw new SchemaException("Resource: " + resource + " has multiple contained sequences");
                }
            }
        }
        return seq;
    }

    private List<Triple> getSequenceOrderTriples(NmxField seq) {
        return getSequenceOrderTriples(seq, null, -1);
    }

    /**
     * Keeps only triples from seq whose predicate class is exactly RdfSequenceToken, optionally
     * narrowed to one part object and one index, with null and -1 meaning no filter. The survivors
     * are sorted by index and then by object. A collection that is already a List is sorted in
     * place and returned.
     */
    protected List<Triple> getSequenceOrderTriples(NmxField seq, NmxField part, int order) {
        Collection<Triple> triples = getCollectionWithSubject(seq);
        for (Iterator<Triple> it = triples.iterator(); it.hasNext();) {
            Triple triple = it.next();
            // remove non-sequenced parts
            if (!triple.getPredicateField().getClass().equals(RdfSequenceToken.class)) {
                it.remove();
                continue;
            }
            // if the part we're looking for is not this one, remove it
            if (part != null
                && !triple.getObjectField().equals(part)
            // if the order we're looking for is not this one, remove it.
                || order != -1
                && ((RdfSequenceToken) triple.getPredicateField()).getIndex() != order) {
                it.remove();
            }
        }
        List<Triple> result;
        if (triples instanceof List) {
            result = (List<Triple>) triples;
        }
        else {
            result = new ArrayList<>(triples);
        }
        // Ties on index fall back to the objects' compareTo, so several members under one index
        // still come out in a fixed order.
        Collections.sort(result, new Comparator<Triple>() {

            @Override
            public int compare(Triple o1, Triple o2) {
                int index1 = ((RdfSequenceToken) o1.getPredicateField()).getIndex();
                int index2 = ((RdfSequenceToken) o2.getPredicateField()).getIndex();
                if (index1 < index2) {
                    return -1;
                }
                else {
                    if (index2 < index1) {
                        return 1;
                    }
                    else {
                        return o1.getObjectField().compareTo(o2.getObjectField());
                    }
                }
            }
        });
        return result;
    }

    @Override
    public NmxField getSeverity(NmxField resource) {
        return getSingleObjectOrSchema(resource, PredefinedTokens.NMX_TERMS_SEVERITY);
    }

    @Override
    public NmxField getSingleObject(NmxField subject, NmxField predicate) {
        return getDelegate().getSingleObject(subject, predicate);
    }
    
    /**
     * Local single value first; outside a schema bundle a missing value is then looked up in the
     * schema model, when one is loaded.
     */
    public NmxField getSingleObjectOrSchema(NmxField subject, NmxField predicate) {
        NmxField result = getSingleObject(subject, predicate);
        if (result == null && !isSchema()) {
            SchemaModel schemaModel = SchemaFinder.get();
            if (schemaModel != null) {
                result = schemaModel.getRdf().getSingleObject(subject, predicate);
            }
        }
        return result;
    }

    /**
     * Stricter than getPartOfType: both zero and several matching parts throw
     * MultipleValuesException.
     */
    public NmxField getSinglePartOfType(NmxField resource, NmxField type) throws MultipleValuesException {
        Collection<NmxField> parts = getPartsOfType(resource, type);
        if (parts.size() > 1) {
            throw new MultipleValuesException("Got " + parts.size() + " parts instead of one.");
        }
        if (parts.size() == 0) {
            throw new MultipleValuesException("No part of type: " + type + " for: " + resource);
        }
        return parts.iterator().next();
    }

    @Override
    public Triple getSingleTriple(NmxField subject, NmxField predicate) {
        return getDelegate().getSingleTriple(subject, predicate);
    }

    /**
     * All direct and indirect subclasses found in this model, depth first; the schema is not
     * consulted.
     */
    @Override
    public Collection<NmxField> getSubClassesOf(NmxField type) {
        Collection<NmxField> result = new ArrayList<>();
        addSubClassesOf(type, result);
        return result;
    }

    @Override
    public NmxField getSubject(NmxField predicate, NmxField object) throws MultipleValuesException {
        return getDelegate().getSubject(predicate, object);
    }

    @Override
    public Collection<NmxField> getSubjects() {
        return getDelegate().getSubjects();
    }

    @Override
    public boolean containsSubject(NmxField subject) {
        return getDelegate().containsSubject(subject);
    }

    @Override
    public Collection<NmxField> getSubjects(String filter) {
        return getDelegate().getSubjects(filter);
    }

    @Override
    public Collection<NmxField> getSubjectsWithPredicateObject(NmxField predicate, NmxField object) {
        return getDelegate().getSubjectsWithPredicateObject(predicate, object);
    }

    @Override
    public Collection<NmxField> getSubjectsWithPredicatesAndObjects(NmxField predicate1,
            NmxField object1, NmxField predicate2, NmxField object2) {
        return getDelegate().getSubjectsWithPredicatesAndObjects(predicate1,
                                                                                    object1,
                                                                                    predicate2,
                                                                                    object2);
    }

    /**
     * Triples whose payload predicate has this payload as object, one per channel bound to it.
     */
    private Collection<Triple> getTriplesBundleInPayload(NmxField payload) {
        return getCollectionWithPredicateObject(PredefinedTokens.NMX_TERMS_PAYLOAD, payload);
    }

    @Override
    public NmxField getType(NmxField resource) {
        return getDelegate().getType(resource);
    }

    /**
     * The raw index object, or null when the resource has no index triple.
     */
    @Override
    public NmxField getTypeIndex(NmxField resource) {
        NmxField index = getSingleObject(resource, PredefinedTokens.NMX_TERMS_INDEX);
        if (index == null) {
            return null;
        }
        return index;
    }

    /**
     * Unit labels come only from the global schema, never from this model.
     */
    @Override
    public String getUnitLabel(NmxField subject) {
        return SchemaFinder.get().getLabel(subject);
    }

    @Override
    public NmxField getUnits(NmxField subject) {
        return getSingleObject(subject, PredefinedTokens.NMX_TERMS_UNITS);
    }

    /**
     * A missing flag means false, a single flag is read as an NmxBoolean, and conflicting multiple
     * values are treated as on demand.
     */
    @Override
    public boolean isOnDemand(NmxField resource) {
        try {
            NmxField answer = getObjectWithSubjectPredicate(resource,
                                                                       PredefinedTokens.NMX_TERMS_IS_ON_DEMAND);
            return (answer == null ? false : ((NmxBoolean) answer).is());
        }
        catch (MultipleValuesException e) {
            return true;
        }
    }

    @Override
    public NmxField getValue(NmxField resource) {
        return getDelegate().getValue(resource);
    }

    /**
     * Value of the only part of the type; null when there are none or several.
     */
    @Override
    public NmxField getValueOfPartOfType(NmxField parentResource, NmxField resourceType) {
        Collection<NmxField> parts = getPartsOfType(parentResource, resourceType);
        if (parts.size() != 1) {
            return null;
        }
        return getValue(parts.iterator().next());
    }

    @Override
    public RdfModel getWithObject(NmxField object) {
        return getDelegate().getWithObject(object);
    }

    @Override
    public Collection<Triple> getCollectionWithObject(NmxField object) {
        return getDelegate().getCollectionWithObject(object);
    }

    @Override
    public RdfModel getWithPredicate(NmxField predicate) {
        return getDelegate().getWithPredicate(predicate);
    }

    @Override
    public Collection<Triple> getCollectionWithPredicate(NmxField predicate) {
        return getDelegate().getCollectionWithPredicate(predicate);
    }

    @Override
    public Collection<Triple> getCollectionWithoutPredicate(NmxField predicate) {
        return getDelegate().getCollectionWithoutPredicate(predicate);
    }

    @Override
    public RdfModel getWithPredicateObject(NmxField predicate, NmxField object) {
        return getDelegate().getWithPredicateObject(predicate, object);
    }

    @Override
    public Collection<Triple> getCollectionWithPredicateObject(NmxField predicate,
            NmxField object) {
        return getDelegate().getCollectionWithPredicateObject(predicate, object);
    }

    @Override
    public RdfModel getWithSubject(NmxField subject) {
        return getDelegate().getWithSubject(subject);
    }

    @Override
    public Collection<Triple> getCollectionWithSubject(NmxField subject) {
        return getDelegate().getCollectionWithSubject(subject);
    }

    @Override
    public RdfModel getWithSubjectPredicate(NmxField subject, NmxField predicate) {
        return getDelegate().getWithSubjectPredicate(subject, predicate);
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicate(NmxField subject,
            NmxField predicate) {
        return getDelegate().getCollectionWithSubjectPredicate(subject, predicate);
    }

    @Override
    public RdfModel getWithSubjectPredicateObject(NmxField subject, NmxField predicate,
            NmxField object) {
        return getDelegate().getWithSubjectPredicateObject(subject, predicate, object);
    }

    @Override
    public Collection<Triple> getCollectionWithSubjectPredicateObject(NmxField subject,
            NmxField predicate, NmxField object) {
        return getDelegate().getCollectionWithSubjectPredicateObject(subject,
                                                                                        predicate,
                                                                                        object);
    }

    /**
     * Counts raw hasPart objects, so a resource whose single part is an empty sequence still
     * reports true.
     */
    @Override
    public boolean hasParts(NmxField resource) {
        Collection<NmxField> parts = getObjectsWithSubjectPredicate(resource,
                                                                              PredefinedTokens.DC_HAS_PART);
        return parts != null && parts.size() > 0;
    }

    /**
     * Used only when a resource has other than exactly one part; any sequence among them breaks
     * the rule that a sequence must be the sole part.
     */
    private void assertNoMultipleSequences(NmxField resource, Collection<NmxField> parts)
        throws SchemaException {
        for (NmxField part : parts) {
            if (isRdfSequence(part)) {
                throw new SchemaException("Resource: " + resource
                                          + " has multiple parts of which one is an RDF Sequence.  RDF Sequence must be a singular part.");
            }
        }
    }

    /**
     * A resource without parts is a channel unless it carries an rdf:value; a valued leaf is
     * neither added nor expanded. Resources with parts are expanded through
     * addChannelsForResources.
     */
    private void addChannels(Collection<NmxField> result, NmxField parent,
            Set<NmxField> alreadyProcessedParts) {
        Collection<NmxField> parts = getParts(parent);
        if (parts.size() < 1) {// no parts
            Collection<Triple> values = getCollectionWithSubjectPredicate(parent,
                                                                          PredefinedTokens.RDF_VALUE);
            if (values.size() < 1) {// no values, add it as channel
                result.add(parent);
            }
            return;
        }
        addChannelsForResources(result, parent, parts, alreadyProcessedParts);
    }

    private void addChannelsForResources(Collection<NmxField> result, NmxField parent,
            Collection<NmxField> resources, Set<NmxField> alreadyProcessedParts) {
        for (NmxField part : resources) {
            // skip parts already visited so cycles in the hasPart tree end
            if (alreadyProcessedParts.add(part)) {
                addChannels(result, part, alreadyProcessedParts);
            }
            else {
                // Any part met a second time, whether through a real cycle or through a second
                // parent, is skipped and logged with this message.
                Log.warning(this, 22, "Cycle detected in hasParts tree of "
                                       + parent + " : " + part);
            }
        }
    }

    private void addChannelsInGroup(Collection<NmxField> result, NmxField parent, Set<NmxField> alreadyProcessedParts) {
        Collection<NmxField> parts = getParts(parent);
        addChannelsForResources(result, parent, parts, alreadyProcessedParts);
    }
    
    /**
     * Adds every subject typed with type and then keeps descending through its parts, so matches
     * nested inside matches are also collected.
     */
    private void addChannelsOfType(Collection<NmxField> result, Collection<NmxField> subjects, NmxField type) {
        for (NmxField subject : subjects) {
            Collection<Triple> typedTriples = getCollectionWithSubjectPredicateObject(subject,
                                                                                      PredefinedTokens.RDF_TYPE,
                                                                                      type);
            if (typedTriples != null && typedTriples.size() > 0) {
                for (Triple t : typedTriples) {
                    result.add(t.getSubjectField());
                }
            }
            Collection<NmxField> subParts = getParts(subject);
            addChannelsOfType(result, subParts, type);
        }
    }

    /**
     * Depth first: a part's own subtree is added before its link to subject, and the link is
     * ordered when the part has a sequence index, plain otherwise.
     */
    private void addTriplesForParts(NmxRdfModel result, NmxField subject) throws SchemaException {
        Collection<NmxField> parts = getParts(subject);
        for (NmxField part : parts) {
            addTriplesForParts(result, part);
            int orderForPart = getOrderForPart(subject, part);
            if (orderForPart < 0) {
                result.addPart(subject, part);
            }
            else {
                result.addOrderedPart(subject, part, orderForPart);
            }
        }
    }

    /**
     * Exact type and index via isType, or with checkSubclass any part whose type subclasses the
     * requested one.
     */
    private void addResourcesOfType(Collection<NmxField> resources, NmxField type,
            int typeIndex, Collection<NmxField> result, boolean checkSubclass) {
        for (NmxField part : resources) {
            if (isType(part, type, typeIndex) || (checkSubclass && isSubClassOf(getType(part), type))) {
                result.add(part);
            }
        }
    }

    /**
     * Each subclass is added before its own subclasses, giving a depth-first listing of the whole
     * subclass tree.
     */
    private void addSubClassesOf(NmxField type, Collection<NmxField> result) {
        Collection<NmxField> subclasses = getSubjectsWithPredicateObject(PredefinedTokens.RDF_SUBCLASSOF,
                                                                         type);
        for (NmxField subclass : subclasses) {
            result.add(subclass);
            addSubClassesOf(subclass, result);
        }
    }

    /**
     * Equality and hash code come from the delegate, so the cache plays no part in them.
     */
    @Override
    public boolean equals(Object obj) {
        return getDelegate().equals(obj);
    }
    
    @Override
    public int hashCode() {
        return getDelegate().hashCode();
    }
    
    @Override
    public void write(RdfWriter rdfWriter, DataOutput output) throws IOException {
        getDelegate().write(rdfWriter, output);
    }

    @Override
    public byte[] write(RdfWriter writer) {
        return getDelegate().write(writer);
    }

    @Override
    public void addTriplesObserver(TriplesObserver observer) {
        getDelegate().addTriplesObserver(observer);
    }

    @Override
    public void removeTriplesObserver(TriplesObserver observer) {
        getDelegate().removeTriplesObserver(observer);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        getDelegate().write(out);
    }

    /**
     * Returns the bare delegate, without this bundle's caches or schema fallbacks.
     */
    @Override
    public RdfModelReadOnly getCachable() {
        return getDelegate();
    }
}

/*
 * A MessageSchema for a message whose only stored data is its unknown-field set. Size, hash code
 * and equality are all computed from the message's unknownFields, and the size is cached on that
 * set. Merging two objects is handed to FieldMerger, and new instances come from the prototype
 * held in messageLite.
 */
package unnamed;

public final class GeneratedMessageSchema implements MessageSchema {
    public final MessageLite messageLite;

    public GeneratedMessageSchema(SchemaUtil schemaUtil, MessageLite messageLite) {
        this.messageLite = messageLite;
    }

    @Override // unnamed.MessageSchema
    public final void writeTo(Object obj, SchemaWriter writer) {
        throw CommonHelpers.castError(obj);
    }

    @Override // unnamed.MessageSchema
    public final GeneratedMessageBase newInstance() {
        MessageLite messageLite = this.messageLite;
        if (messageLite instanceof GeneratedMessageBase) {
            // The prototype produces a fresh mutable message of its own type.
            return ((GeneratedMessageBase) messageLite).newMutableInstance();
        }
        GeneratedBuilder builder = (GeneratedBuilder) ((GeneratedMessageBase) messageLite).dynamicMethod(5, null);
        boolean mutable = builder.instance.isMutable();
        GeneratedMessageBase instance = builder.instance;
        if (!mutable) {
            return instance;
        }
        SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
        instance.markImmutable();
        return builder.instance;
    }

    @Override // unnamed.MessageSchema
    public final int getSerializedSize(GeneratedMessageBase generatedMessageBase) {
        UnknownFieldSetLite unknownFieldSetLite = generatedMessageBase.unknownFields;
        // The set caches its size in memoizedSize, with -1 meaning not yet computed. Later calls
        // return the cached value without walking the entries.
        int memoizedSize = unknownFieldSetLite.memoizedSize;
        if (memoizedSize == -1) {
            int size = 0;
            for (int index = 0; index < unknownFieldSetLite.count; index++) {
                // Shifting out the low three bits drops the wire type and keeps the field number;
                // a tag of 42 gives field 5.
                int fieldNumber = unknownFieldSetLite.tags[index] >>> 3;
                ByteSequence bytes = (ByteSequence) unknownFieldSetLite.objects[index];
                // Tags 8, 16 and 24 are all below 128, so each takes one varint byte. For each
                // entry, tagSize is counted twice, the type id adds its own tag plus the field
                // number as a varint, and the payload length goes to SizeMath.sum with the message
                // tag size.
                int tagSize = CodedOutput.varintSize(8);
                int typeIdTagSize = CodedOutput.varintSize(16);
                int typeIdSize = CodedOutput.varintSize(fieldNumber) + typeIdTagSize;
                int messageTagSize = CodedOutput.varintSize(24);
                int length = bytes.size();
                size += tagSize + tagSize + typeIdSize + SizeMath.sum(length, length, messageTagSize);
            }
            // Because the total is stored, a set whose entries change must have memoizedSize set
            // back to -1, or a stale size is returned.
            unknownFieldSetLite.memoizedSize = size;
            return size;
        }
        return memoizedSize;
    }

    @Override // unnamed.MessageSchema
    public final int computeHashCode(GeneratedMessageBase generatedMessageBase) {
        // Hash and equality both come only from the unknown-field set. They therefore agree as far
        // as that set's own equals and hashCode agree.
        return generatedMessageBase.unknownFields.hashCode();
    }

    @Override // unnamed.MessageSchema
    public final boolean isEqual(GeneratedMessageBase first, GeneratedMessageBase second) {
        return first.unknownFields.equals(second.unknownFields);
    }

    @Override // unnamed.MessageSchema
    public final boolean isInitialized(Object obj) {
        throw CommonHelpers.castError(obj);
    }

    @Override // unnamed.MessageSchema
    public final void mergeFromBytes(Object obj, byte[] bytes, int offset, int limit, ExtensionRegistryLite extensionRegistryLite) {
        GeneratedMessageBase generatedMessageBase = (GeneratedMessageBase) obj;
        // EMPTY is a shared instance compared by identity. A message still pointing at it gets its
        // own fresh set, so later writes cannot reach other messages.
        if (generatedMessageBase.unknownFields == UnknownFieldSetLite.EMPTY) {
            generatedMessageBase.unknownFields = UnknownFieldSetLite.createEmpty();
        }
        throw CommonHelpers.castError(obj);
    }

    @Override // unnamed.MessageSchema
    public final void mergeFromReader(Object obj, SchemaReader reader, ExtensionRegistry extensionRegistry) {
        SchemaUtil.mutableUnknownFields(obj);
        throw new ClassCastException();
    }

    @Override // unnamed.MessageSchema
    public final void mergeFrom(Object obj, Object obj2) {
        FieldMerger.merge(obj, obj2);
    }

    @Override // unnamed.MessageSchema
    public final void makeImmutable(Object obj) {
        UnknownFieldSetLite unknownFields = ((GeneratedMessageBase) obj).unknownFields;
        // Clearing isMutable marks the set read-only; a set that is already immutable is left as
        // it is.
        if (unknownFields.isMutable) {
            unknownFields.isMutable = false;
        }
        throw CommonHelpers.castError(obj);
    }
}

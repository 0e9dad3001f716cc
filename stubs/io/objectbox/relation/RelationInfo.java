// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): describes a relation
// between two entities: a to-one held through a target id property, a to-many backed by the targets' to-one
// (backlink), or a to-many of its own.
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

public class RelationInfo<SOURCE, TARGET> {
    public final EntityInfo<SOURCE> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    /** For a backlink to-many: the to-one of each target that points back at the source. */
    public final ToOneGetter<TARGET, SOURCE> backlinkToOneGetter;

    /** A to-one relation; the target id property reads its value through the getter. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        Property<SOURCE> targetIdProperty, ToOneGetter<SOURCE, TARGET> toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.backlinkToOneGetter = null;
        targetIdProperty.toOneGetter = toOneGetter;
    }

    /** A to-many relation backed by the targets' to-one relation to the source. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        ToManyGetter<SOURCE, TARGET> toManyGetter, Property<TARGET> targetIdProperty,
                        ToOneGetter<TARGET, SOURCE> backlinkToOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.backlinkToOneGetter = backlinkToOneGetter;
    }

    /** A to-many relation of its own, with the given relation id. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        ToManyGetter<SOURCE, TARGET> toManyGetter, int relationId) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.backlinkToOneGetter = null;
    }
}

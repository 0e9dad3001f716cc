// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): a stored property of an
// entity, named after its field; queries read the field by this name.
package io.objectbox;

import io.objectbox.internal.ToOneGetter;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int id;
    public final String name;

    /** For a virtual to-one id property: the relation's getter, set by its RelationInfo; the value is its target id. */
    public ToOneGetter<ENTITY, ?> toOneGetter;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this.entity = entity;
        this.id = id;
        this.name = name;
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isVirtual) {
        this(entity, ordinal, id, type, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this(entity, ordinal, id, type, name);
    }
}

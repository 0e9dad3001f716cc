// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): an entity's to-one
// relation, holding the target object and its id.
package io.objectbox.relation;

import io.objectbox.Cursor;

public class ToOne<TARGET> {
    private final RelationInfo<?, TARGET> relationInfo;
    private TARGET target;
    private long targetId;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.relationInfo = relationInfo;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        this.targetId = target == null ? 0 : relationInfo.targetInfo.getIdGetter().getId(target);
    }

    public long getTargetId() {
        if (target != null) {
            long id = relationInfo.targetInfo.getIdGetter().getId(target);
            if (id != 0) {
                targetId = id;
            }
        }
        return targetId;
    }

    /** Whether the target is new and must be put before the source can store its id. */
    public boolean internalRequiresPutTarget() {
        return target != null && relationInfo.targetInfo.getIdGetter().getId(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.internalPut(target);
    }
}

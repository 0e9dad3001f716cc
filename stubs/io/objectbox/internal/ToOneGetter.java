// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): hands out an entity's to-one holder.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

public interface ToOneGetter<SOURCE, TARGET> {
    ToOne<TARGET> getToOne(SOURCE entity);
}

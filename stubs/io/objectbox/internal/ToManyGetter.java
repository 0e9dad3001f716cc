// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): hands out an entity's to-many list.
package io.objectbox.internal;

import java.util.List;

public interface ToManyGetter<SOURCE, TARGET> {
    List<TARGET> getToMany(SOURCE entity);
}

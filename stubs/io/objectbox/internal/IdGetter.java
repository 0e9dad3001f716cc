// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): reads an entity's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}

// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): an in-memory store with
// one Box per registered entity. Writes and transactions run under the store's lock.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            // Each registered entity must stand in the model under the same name and id.
            if (!("\n" + builder.model).contains("\n" + info.getDbName() + "=" + info.getEntityId() + "\n")) {
                throw new IllegalStateException("Entity " + info.getDbName() + " with id " + info.getEntityId()
                        + " is not in the model");
            }
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a registered entity");
        }
        return box;
    }

    public void runInTx(Runnable runnable) {
        synchronized (this) {
            runnable.run();
        }
    }
}

// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): keeps one entity's
// objects in memory by id. A put goes through the entity's checked-in cursor, which gets the id (0 = new) and
// stores its relations.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    final BoxStore store;
    final EntityInfo<T> info;
    final long handle = HANDLES.incrementAndGet();
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        Cursor.BOXES.put(handle, this);
    }

    Cursor<T> newCursor() {
        return info.getCursorFactory().createCursor(null, handle, store);
    }

    /** The id of a put object: a new one for id 0, else the given one. */
    long assignId(long id) {
        if (id == 0) {
            return ++lastId;
        }
        lastId = Math.max(lastId, id);
        return id;
    }

    void keep(long id, T entity) {
        objects.put(id, entity);
    }

    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = newCursor();
            try {
                return cursor.internalPut(entity);
            } finally {
                cursor.close();
            }
        }
    }

    public T get(long id) {
        synchronized (store) {
            return objects.get(id);
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            return new ArrayList<>(objects.values());
        }
    }

    public void remove(long id) {
        synchronized (store) {
            objects.remove(id);
        }
    }

    public void remove(T entity) {
        remove(info.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    public void removeAll() {
        synchronized (store) {
            objects.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}

// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): an entity's to-many
// relation as a list. A stored source's backlink list is first filled with the stored targets whose to-one points
// at it; putting the source puts the listed targets (pointing a backlink's to-one at the source) and clears the
// to-one of targets taken out of a backlink list.
package io.objectbox.relation;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.internal.ToOneGetter;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private List<TARGET> entities;
    private final Set<TARGET> removed = Collections.newSetFromMap(new IdentityHashMap<>());

    @SuppressWarnings("unchecked")
    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    private List<TARGET> entities() {
        if (entities == null) {
            entities = new ArrayList<>();
            long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
            BoxStore store = sourceId == 0 ? null : boxStoreOf(entity);
            if (store != null && relationInfo.backlinkToOneGetter != null) {
                for (TARGET target : store.boxFor(relationInfo.targetInfo.getEntityClass()).getAll()) {
                    if (relationInfo.backlinkToOneGetter.getToOne(target).getTargetId() == sourceId) {
                        entities.add(target);
                    }
                }
            }
        }
        return entities;
    }

    /** The store the cursor set on the source entity's __boxStore field, or null before it was put. */
    private static BoxStore boxStoreOf(Object entity) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("__boxStore");
                field.setAccessible(true);
                return (BoxStore) field.get(entity);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override
    public TARGET get(int index) {
        return entities().get(index);
    }

    @Override
    public int size() {
        return entities().size();
    }

    @Override
    public TARGET set(int index, TARGET element) {
        TARGET old = entities().set(index, element);
        removed.remove(element);
        removed.add(old);
        return old;
    }

    @Override
    public void add(int index, TARGET element) {
        entities().add(index, element);
        removed.remove(element);
    }

    @Override
    public TARGET remove(int index) {
        TARGET old = entities().remove(index);
        removed.add(old);
        return old;
    }

    public TARGET removeById(long id) {
        List<TARGET> list = entities();
        for (int i = 0; i < list.size(); i++) {
            if (relationInfo.targetInfo.getIdGetter().getId(list.get(i)) == id) {
                return remove(i);
            }
        }
        return null;
    }

    /** Called by the source's cursor once the source has its id. */
    public void internalApplyToDb(Box<TARGET> targetBox) {
        if (entities == null) {
            return;
        }
        ToOneGetter<TARGET, Object> backlink = relationInfo.backlinkToOneGetter;
        for (TARGET target : entities) {
            if (backlink != null) {
                backlink.getToOne(target).setTarget(entity);
            }
            targetBox.put(target);
        }
        if (backlink != null) {
            Set<TARGET> listed = Collections.newSetFromMap(new IdentityHashMap<>());
            listed.addAll(entities);
            long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
            for (TARGET target : removed) {
                ToOne<Object> toOne = backlink.getToOne(target);
                if (!listed.contains(target) && toOne.getTargetId() == sourceId) {
                    toOne.setTarget(null);
                    targetBox.put(target);
                }
            }
        }
        removed.clear();
    }
}

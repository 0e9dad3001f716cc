/*
 * Writes Store objects to ObjectBox: put reads the two nullable strings, writes them in one
 * collect call that both starts and completes the record, and stores the returned id back on the
 * entity.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StoreCursor extends Cursor<Store> {
    private final static Store_.StoreIdGetter ID_GETTER = Store_.__ID_GETTER;

    private final static int __ID_id = Store_.id.id;
    private final static int __ID_name = Store_.name.id;

    public StoreCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Store_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Store entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Store entity) {
        String id = entity.getId();
        int idPropId = id != null ? __ID_id : 0;
        String name = entity.getName();
        int namePropId = name != null ? __ID_name : 0;

        // With only two strings, one call can carry PUT_FLAG_FIRST and PUT_FLAG_COMPLETE together
        // with the pk; every other slot gets id 0 and is not written.
        long assignedId = collect313311(cursor, entity.getPk(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                idPropId, idPropId != 0 ? id : null, namePropId, namePropId != 0 ? name : null, 0, null,
                0, null, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        entity.setPk(assignedId);
        return assignedId;
    }

    /**
     * Returned by Store_.getCursorFactory, so the store can create a StoreCursor inside a
     * transaction.
     */
    static final class Factory implements CursorFactory<Store> {
        @Override
        public Cursor<Store> createCursor(Transaction tx, long cursorHandle,
                                          BoxStore boxStoreForEntities) {
            return new StoreCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

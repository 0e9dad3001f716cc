/*
 * ObjectBox cursor that stores ShoppingListItem entities. put reads each property from the entity,
 * passes property ids and values to the native collect call, and then writes the assigned id back
 * to the entity. The property ids and the id getter are copied from the ShoppingListItem_ metadata
 * when the class loads. The nested Factory is what the metadata hands out to build a cursor for a
 * transaction.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ShoppingListItemCursor extends Cursor<ShoppingListItem> {
    private final static ShoppingListItem_.ShoppingListItemIdGetter ID_GETTER = ShoppingListItem_.__ID_GETTER;

    private final static int __ID_barcode = ShoppingListItem_.barcode.id;
    private final static int __ID_name = ShoppingListItem_.name.id;
    private final static int __ID_qty = ShoppingListItem_.qty.id;
    private final static int __ID_unitPrice = ShoppingListItem_.unitPrice.id;
    private final static int __ID_processed = ShoppingListItem_.processed.id;

    public ShoppingListItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShoppingListItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ShoppingListItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ShoppingListItem entity) {
        String barcode = entity.getBarcode();
        // A null string is passed with property id 0 instead of its real id, marking that slot as
        // unused, so no value is written for it.
        int __id1 = barcode != null ? __ID_barcode : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;

        // The boolean travels in an integer slot as 1 or 0, and the trailing zero pairs fill the
        // slots this entity does not use.
        long __assignedId = collect313311(cursor, entity.getPk(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, barcode, __id2, name, 0, null, 0, null, __ID_unitPrice, entity.getUnitPrice(), __ID_qty, entity.getQty(), __ID_processed, entity.getProcessed() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the assigned id on the entity means a later put of the same object carries a
        // nonzero pk instead of the one it started with.
        entity.setPk(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ShoppingListItem> {
        @Override
        public Cursor<ShoppingListItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShoppingListItemCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Writes RelatedItem objects into the ObjectBox store. The Factory builds a cursor bound to a
 * transaction, and put splits the entity's fields across two collect calls and stores the returned
 * id back on the object. Property ids are copied once from RelatedItem_ into static fields when
 * the class loads.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class RelatedItemCursor extends Cursor<RelatedItem> {

  static final class Factory implements CursorFactory<RelatedItem> {
    @Override
    public Cursor<RelatedItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new RelatedItemCursor(tx, cursor, boxStore);
    }
  }

  private final static RelatedItem_.RelatedItemIdGetter ID_GETTER = RelatedItem_.__ID_GETTER;

  private final static int __ID_barcode = RelatedItem_.barcode.id;

  private final static int __ID_qty = RelatedItem_.qty.id;

  private final static int __ID_name = RelatedItem_.name.id;

  private final static int __ID_unitPrice = RelatedItem_.unitPrice.id;

  private final static int __ID_unitPriceWithoutDiscount = RelatedItem_.unitPriceWithoutDiscount.id;

  private final static int __ID_tax = RelatedItem_.tax.id;

  private final static int __ID_totalPrice = RelatedItem_.totalPrice.id;

  private final static int __ID_totalPriceWithoutDiscount = RelatedItem_.totalPriceWithoutDiscount.id;

  private final static int __ID_refundQty = RelatedItem_.refundQty.id;

  public RelatedItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, RelatedItem_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(RelatedItem entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(RelatedItem entity) {
    String barcode = entity.getBarcode();
    // A null string gets property id 0 instead of its real id, so that slot is passed as unused
    // and no value is written; the other unused slots below are also passed as id 0 with an empty
    // value.
    int __id1 = barcode != null ? __ID_barcode : 0;

    String name = entity.getName();
    int __id3 = name != null ? __ID_name : 0;

    collect313311(cursor, 0, 1,
                __id1, barcode, __id3, name, 0, null, 0, null,
                __ID_unitPrice, entity.getUnitPrice(),
                __ID_unitPriceWithoutDiscount, entity.getUnitPriceWithoutDiscount(),
                __ID_tax, entity.getTax(),
                __ID_qty, entity.getQty(),
                __ID_refundQty, entity.getRefundQty(),
                0, 0,
                0, 0.0f,
                0, 0.0);


    // The second call carries the entity's current pk and the two remaining long values. Its
    // return value is the id the store used, which is written back on the entity and also
    // returned.
    long __assignedId = collect004000(cursor, entity.getPk(), 2,
                __ID_totalPrice, entity.getTotalPrice(),
                __ID_totalPriceWithoutDiscount, entity.getTotalPriceWithoutDiscount(),
                0, 0L,
                0, 0L);

    entity.setPk(__assignedId);

    return __assignedId;
  }
}

/*
 * Writes ProductItem objects, with their relations, to the store. First it stores a new or changed
 * ShoppingCart target of the shoppingCart relation, so the cart's key is known when the item's
 * shoppingCartId is written. The item's fields then go through a chain of collect calls on one
 * native cursor: the first opens the record, and the last passes the item's pk and completes it.
 * Afterwards the returned key is set on the item, the item receives the store reference, and
 * pending changes to its related and appliedOffers lists are applied.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ProductItemCursor extends Cursor<ProductItem> {
    private final static ProductItem_.ProductItemIdGetter ID_GETTER = ProductItem_.__ID_GETTER;


    /**
     * Ids for every stored field, read from ProductItem_. shoppingCartId is the column that holds
     * the cart relation's target key.
     */
    private final static int __ID_barcode = ProductItem_.barcode.id;
    private final static int __ID_name = ProductItem_.name.id;
    private final static int __ID_unitPrice = ProductItem_.unitPrice.id;
    private final static int __ID_unitPriceWithoutDiscount = ProductItem_.unitPriceWithoutDiscount.id;
    private final static int __ID_unitPriceWithGlobalDiscount = ProductItem_.unitPriceWithGlobalDiscount.id;
    private final static int __ID_unitPriceWithHeimdalDiscount = ProductItem_.unitPriceWithHeimdalDiscount.id;
    private final static int __ID_tax = ProductItem_.tax.id;
    private final static int __ID_totalPrice = ProductItem_.totalPrice.id;
    private final static int __ID_totalPriceWithoutDiscount = ProductItem_.totalPriceWithoutDiscount.id;
    private final static int __ID_totalPriceWithGlobalDiscount = ProductItem_.totalPriceWithGlobalDiscount.id;
    private final static int __ID_totalPriceWithHeimdalDiscount = ProductItem_.totalPriceWithHeimdalDiscount.id;
    private final static int __ID_manual = ProductItem_.manual.id;
    private final static int __ID_selected = ProductItem_.selected.id;
    private final static int __ID_createdTs = ProductItem_.createdTs.id;
    private final static int __ID_scanStatus = ProductItem_.scanStatus.id;
    private final static int __ID_refundQty = ProductItem_.refundQty.id;
    private final static int __ID_alternativeBarcodes = ProductItem_.alternativeBarcodes.id;
    private final static int __ID_maxQuantity = ProductItem_.maxQuantity.id;
    private final static int __ID_scannedQuantity = ProductItem_.scannedQuantity.id;
    private final static int __ID_totalPriceWithMembershipDiscount = ProductItem_.totalPriceWithMembershipDiscount.id;
    private final static int __ID_totalPriceWithoutMembershipDiscount = ProductItem_.totalPriceWithoutMembershipDiscount.id;
    private final static int __ID_weighted = ProductItem_.weighted.id;
    private final static int __ID_qtyFloat = ProductItem_.qtyFloat.id;
    private final static int __ID_measuringUnit = ProductItem_.measuringUnit.id;
    private final static int __ID_netTotalPrice = ProductItem_.netTotalPrice.id;
    private final static int __ID_netUnitPrice = ProductItem_.netUnitPrice.id;
    private final static int __ID_vikingEan = ProductItem_.vikingEan.id;
    private final static int __ID_totalPriceWithMembershipDiscountTaxExcluded = ProductItem_.totalPriceWithMembershipDiscountTaxExcluded.id;
    private final static int __ID_securityTagType = ProductItem_.securityTagType.id;
    private final static int __ID_qty = ProductItem_.qty.id;
    private final static int __ID_shoppingCartId = ProductItem_.shoppingCartId.id;


    public ProductItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProductItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ProductItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ProductItem entity) {
        ToOne<ShoppingCart> shoppingCart = entity.shoppingCart;
        // The cart is put only when internalRequiresPutTarget reports that it still needs storing.
        // A null relation field skips this step entirely.
        if (shoppingCart != null && shoppingCart.internalRequiresPutTarget()) {
            // The relation cursor belongs to the same transaction and is closed in finally, so it
            // is released even when putting the cart throws.
            Cursor<ShoppingCart> targetCursor = getRelationTargetCursor(ShoppingCart.class);
            try {
                shoppingCart.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String barcode = entity.getBarcode();
        // Nullable text fields get id 0 when null and are left out. The Float, Boolean and Long
        // wrappers below follow the same rule.
        int __id1 = barcode != null ? __ID_barcode : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String alternativeBarcodes = entity.getAlternativeBarcodes();
        int __id25 = alternativeBarcodes != null ? __ID_alternativeBarcodes : 0;
        String measuringUnit = entity.getMeasuringUnit();
        int __id31 = measuringUnit != null ? __ID_measuringUnit : 0;

        // PUT_FLAG_FIRST opens the record with four text fields. Intermediate calls after it pass
        // key 0 and flag 0 and only add values.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, barcode, __id2, name, __id25, alternativeBarcodes, __id31, measuringUnit);

        String vikingEan = entity.getVikingEan();
        int __id37 = vikingEan != null ? __ID_vikingEan : 0;
        String securityTagType = entity.getSecurityTagType();
        int __id39 = securityTagType != null ? __ID_securityTagType : 0;
        Float qtyFloat = entity.getQtyFloat();
        int __id30 = qtyFloat != null ? __ID_qtyFloat : 0;

        // Primitive numeric fields are always sent with their real ids, so a zero is stored as a
        // value; only wrapper types can be absent. The id check on qtyFloat keeps a null Float
        // from being unboxed.
        collect313311(cursor, 0, 0,
                __id37, vikingEan, __id39, securityTagType, 0, null, 0, null,
                __ID_unitPrice, entity.getUnitPrice(), __ID_unitPriceWithoutDiscount, entity.getUnitPriceWithoutDiscount(), __ID_unitPriceWithGlobalDiscount, entity.getUnitPriceWithGlobalDiscount(), __ID_scanStatus, entity.getScanStatus(), __ID_refundQty, entity.getRefundQty(), __ID_maxQuantity, entity.getMaxQuantity(), __id30, __id30 != 0 ? qtyFloat : 0,
                0, 0);
        // manual is a primitive boolean, so it is always stored: true as 1, false as 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_unitPriceWithHeimdalDiscount, entity.getUnitPriceWithHeimdalDiscount(), __ID_tax, entity.getTax(), __ID_totalPrice, entity.getTotalPrice(), __ID_scannedQuantity, entity.getScannedQuantity(), __ID_qty, entity.getQty(), __ID_manual, entity.getManual() ? 1 : 0,
                0, 0, 0, 0);
        Boolean weighted = entity.getWeighted();
        int __id22 = weighted != null ? __ID_weighted : 0;

        // weighted is a Boolean. True stores 1 and false stores 0, while null sends id 0 so
        // nothing is stored, which keeps null distinct from false.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_totalPriceWithoutDiscount, entity.getTotalPriceWithoutDiscount(), __ID_totalPriceWithGlobalDiscount, entity.getTotalPriceWithGlobalDiscount(), __ID_totalPriceWithHeimdalDiscount, entity.getTotalPriceWithHeimdalDiscount(), __ID_selected, entity.getSelected() ? 1 : 0, __id22, __id22 != 0 ? (weighted ? 1 : 0) : 0,
                0, 0, 0, 0, 0, 0);
        Long totalPriceWithMembershipDiscount = entity.getTotalPriceWithMembershipDiscount();
        int __id26 = totalPriceWithMembershipDiscount != null ? __ID_totalPriceWithMembershipDiscount : 0;
        Long totalPriceWithoutMembershipDiscount = entity.getTotalPriceWithoutMembershipDiscount();
        int __id27 = totalPriceWithoutMembershipDiscount != null ? __ID_totalPriceWithoutMembershipDiscount : 0;

        // Both membership totals are Long wrappers. The id test comes first, so a null is never
        // unboxed.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_createdTs, entity.getCreatedTs(), __id26, __id26 != 0 ? totalPriceWithMembershipDiscount : 0, __id27, __id27 != 0 ? totalPriceWithoutMembershipDiscount : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_netTotalPrice, entity.getNetTotalPrice(), __ID_netUnitPrice, entity.getNetUnitPrice(), __ID_totalPriceWithMembershipDiscountTaxExcluded, entity.getTotalPriceWithMembershipDiscountTaxExcluded(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // The completing call sends the cart relation's target key, which the earlier cart put
        // makes available, along with the item's pk. A pk of 0 yields a newly assigned key.
        long insertId = collect313311(cursor, entity.getPk(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_shoppingCartId, entity.shoppingCart.getTargetId(), 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // The list relations applied below are tied to the item's key, so the key is set on the
        // item first.
        entity.setPk(insertId);
        // Gives the item this cursor's store reference in its __boxStore field.
        attachEntity(entity);
        // Applies pending changes in the related and appliedOffers lists within this transaction.
        // The class arguments name each list's target entity.
        checkApplyToManyToDb(entity.related, RelatedItem.class);
        checkApplyToManyToDb(entity.appliedOffers, ProductAppliedOffer.class);
        return insertId;
    }

    private void attachEntity(ProductItem entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Stateless; creates one ProductItemCursor per call for the given transaction and native
     * handle.
     */
    static final class Factory implements CursorFactory<ProductItem> {
        @Override
        public Cursor<ProductItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProductItemCursor(tx, cursor, boxStore);
        }
    }
}

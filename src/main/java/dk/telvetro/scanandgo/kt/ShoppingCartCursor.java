/*
 * Writes ShoppingCart objects into an ObjectBox store through a native cursor handle. Property ids
 * are read once from ShoppingCart_ into static fields. put spreads the entity's fields over
 * several collect calls that build up one pending record, and the last call commits that record
 * and returns its row id. After the id is written back, the entity is tied to the store and its
 * items list is applied, so ProductItem rows can refer to the saved cart. The nested Factory is
 * what ShoppingCart_ hands out so the store can build this cursor inside a transaction.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ShoppingCartCursor extends Cursor<ShoppingCart> {
    /**
     * The same getter ShoppingCart_ exposes; it reads pk through getPk, which is the value put
     * later sets with setPk.
     */
    private final static ShoppingCart_.ShoppingCartIdGetter ID_GETTER = ShoppingCart_.__ID_GETTER;

    /**
     * Each constant holds a property's id, which is what the native write uses, not the property's
     * position in the list; for example, paidAt is at position 15 but has id 37.
     */
    private final static int __ID_basketId = ShoppingCart_.basketId.id;
    private final static int __ID_employeeId = ShoppingCart_.employeeId.id;
    private final static int __ID_storeId = ShoppingCart_.storeId.id;
    private final static int __ID_storeName = ShoppingCart_.storeName.id;
    private final static int __ID_paymentRef = ShoppingCart_.paymentRef.id;
    private final static int __ID_orderReceiptBarcode = ShoppingCart_.orderReceiptBarcode.id;
    private final static int __ID_gateOpeningBarcode = ShoppingCart_.gateOpeningBarcode.id;
    private final static int __ID_receiptNumber = ShoppingCart_.receiptNumber.id;
    private final static int __ID_totalPrice = ShoppingCart_.totalPrice.id;
    private final static int __ID_tax = ShoppingCart_.tax.id;
    private final static int __ID_taxWithDiscount = ShoppingCart_.taxWithDiscount.id;
    private final static int __ID_closed = ShoppingCart_.closed.id;
    private final static int __ID_created = ShoppingCart_.created.id;
    private final static int __ID_updated = ShoppingCart_.updated.id;
    private final static int __ID_paidAt = ShoppingCart_.paidAt.id;
    private final static int __ID_processing = ShoppingCart_.processing.id;
    private final static int __ID_heimdalStoreId = ShoppingCart_.heimdalStoreId.id;
    private final static int __ID_nemIdRequired = ShoppingCart_.nemIdRequired.id;
    private final static int __ID_mitIdRequired = ShoppingCart_.mitIdRequired.id;
    private final static int __ID_transactionStatus = ShoppingCart_.transactionStatus.id;
    private final static int __ID_paymentMeansAlias = ShoppingCart_.paymentMeansAlias.id;
    private final static int __ID_storeZip = ShoppingCart_.storeZip.id;
    private final static int __ID_storeCity = ShoppingCart_.storeCity.id;
    private final static int __ID_basketEventId = ShoppingCart_.basketEventId.id;
    private final static int __ID_totalBasketPriceWithoutMembershipDiscount = ShoppingCart_.totalBasketPriceWithoutMembershipDiscount.id;
    private final static int __ID_subtotalBasketPriceTaxExcluded = ShoppingCart_.subtotalBasketPriceTaxExcluded.id;
    private final static int __ID_taxAfterDiscount = ShoppingCart_.taxAfterDiscount.id;
    private final static int __ID_membershipVoucherAmount = ShoppingCart_.membershipVoucherAmount.id;
    private final static int __ID_discount = ShoppingCart_.discount.id;
    private final static int __ID_digitalRefundAmountApplied = ShoppingCart_.digitalRefundAmountApplied.id;
    private final static int __ID_subtotalBasketPrice = ShoppingCart_.subtotalBasketPrice.id;

    /**
     * Binds the native cursor handle opened in tx to the ShoppingCart metadata instance, so the
     * base class knows the entity's properties.
     */
    public ShoppingCartCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShoppingCart_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ShoppingCart entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity as one record over six collect calls. Only the first passes
     * PUT_FLAG_FIRST, and only the last passes PUT_FLAG_COMPLETE together with the entity's pk, so
     * the calls must stay in this order and none may be dropped. The last call returns the row's
     * id, which for a new cart with pk 0 is newly assigned.
     */
    @Override
    public long put(ShoppingCart entity) {
        // A property id of 0 means the value is null and is not written.
        String basketId = entity.getBasketId();
        int basketIdPropId = basketId != null ? __ID_basketId : 0;
        String employeeId = entity.getEmployeeId();
        int employeeIdPropId = employeeId != null ? __ID_employeeId : 0;
        String storeName = entity.getStoreName();
        int storeNamePropId = storeName != null ? __ID_storeName : 0;
        String paymentRef = entity.getPaymentRef();
        int paymentRefPropId = paymentRef != null ? __ID_paymentRef : 0;

        // The twelve string fields go in three calls with four string slots each; this one opens
        // the record with key 0 and PUT_FLAG_FIRST.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                basketIdPropId, basketId, employeeIdPropId, employeeId, storeNamePropId, storeName, paymentRefPropId, paymentRef);

        String orderReceiptBarcode = entity.getOrderReceiptBarcode();
        int orderReceiptBarcodePropId = orderReceiptBarcode != null ? __ID_orderReceiptBarcode : 0;
        String gateOpeningBarcode = entity.getGateOpeningBarcode();
        int gateOpeningBarcodePropId = gateOpeningBarcode != null ? __ID_gateOpeningBarcode : 0;
        String receiptNumber = entity.getReceiptNumber();
        int receiptNumberPropId = receiptNumber != null ? __ID_receiptNumber : 0;
        String heimdalStoreId = entity.getHeimdalStoreId();
        int heimdalStoreIdPropId = heimdalStoreId != null ? __ID_heimdalStoreId : 0;

        // Flags 0 add fields to the same pending record without starting or finishing it.
        collect400000(cursor, 0, 0,
                orderReceiptBarcodePropId, orderReceiptBarcode, gateOpeningBarcodePropId, gateOpeningBarcode, receiptNumberPropId, receiptNumber, heimdalStoreIdPropId, heimdalStoreId);

        String paymentMeansAlias = entity.getPaymentMeansAlias();
        int paymentMeansAliasPropId = paymentMeansAlias != null ? __ID_paymentMeansAlias : 0;
        String storeZip = entity.getStoreZip();
        int storeZipPropId = storeZip != null ? __ID_storeZip : 0;
        String storeCity = entity.getStoreCity();
        int storeCityPropId = storeCity != null ? __ID_storeCity : 0;
        String basketEventId = entity.getBasketEventId();
        int basketEventIdPropId = basketEventId != null ? __ID_basketEventId : 0;

        collect400000(cursor, 0, 0,
                paymentMeansAliasPropId, paymentMeansAlias, storeZipPropId, storeZip, storeCityPropId, storeCity, basketEventIdPropId, basketEventId);

        // For a null Float the id is 0 and the ternary below takes the constant 0, so discount is
        // unboxed only when it is non-null.
        Float discount = entity.getDiscount();
        int discountPropId = discount != null ? __ID_discount : 0;
        // All string and byte-array slots are empty here; the call writes three longs, three ints
        // and one float, and the last id/value pair is unused. closed is stored as the int 1 or 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_totalPrice, entity.getTotalPrice(),
                __ID_tax, entity.getTax(),
                __ID_taxWithDiscount, entity.getTaxWithDiscount(),
                __ID_storeId, entity.getStoreId(),
                __ID_transactionStatus, entity.getTransactionStatus(),
                __ID_closed, entity.getClosed() ? 1 : 0,
                discountPropId, discountPropId != 0 ? discount : 0, 0, 0);
        Long totalBasketPriceWithoutMembershipDiscount = entity.getTotalBasketPriceWithoutMembershipDiscount();
        int totalBasketPriceWithoutMembershipDiscountPropId = totalBasketPriceWithoutMembershipDiscount != null ? __ID_totalBasketPriceWithoutMembershipDiscount : 0;
        Long subtotalBasketPriceTaxExcluded = entity.getSubtotalBasketPriceTaxExcluded();
        int subtotalBasketPriceTaxExcludedPropId = subtotalBasketPriceTaxExcluded != null ? __ID_subtotalBasketPriceTaxExcluded : 0;
        Long taxAfterDiscount = entity.getTaxAfterDiscount();
        int taxAfterDiscountPropId = taxAfterDiscount != null ? __ID_taxAfterDiscount : 0;
        // The && short-circuits, so a null processing is never unboxed; false writes 0 under the
        // property id, while null writes nothing.
        Boolean processing = entity.getProcessing();
        int processingPropId = processing != null ? __ID_processing : 0;
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                totalBasketPriceWithoutMembershipDiscountPropId, totalBasketPriceWithoutMembershipDiscountPropId != 0 ? totalBasketPriceWithoutMembershipDiscount : 0,
                subtotalBasketPriceTaxExcludedPropId, subtotalBasketPriceTaxExcludedPropId != 0 ? subtotalBasketPriceTaxExcluded : 0,
                taxAfterDiscountPropId, taxAfterDiscountPropId != 0 ? taxAfterDiscount : 0,
                processingPropId, processingPropId != 0 && processing ? 1 : 0,
                __ID_nemIdRequired, entity.getNemIdRequired() ? 1 : 0,
                __ID_mitIdRequired, entity.getMitIdRequired() ? 1 : 0,
                0, 0, 0, 0);
        // Third numeric batch: only three long slots are used, and every other slot gets id 0.
        Long membershipVoucherAmount = entity.getMembershipVoucherAmount();
        int membershipVoucherAmountPropId = membershipVoucherAmount != null ? __ID_membershipVoucherAmount : 0;
        Long digitalRefundAmountApplied = entity.getDigitalRefundAmountApplied();
        int digitalRefundAmountAppliedPropId = digitalRefundAmountApplied != null ? __ID_digitalRefundAmountApplied : 0;
        Long subtotalBasketPrice = entity.getSubtotalBasketPrice();
        int subtotalBasketPricePropId = subtotalBasketPrice != null ? __ID_subtotalBasketPrice : 0;
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                membershipVoucherAmountPropId, membershipVoucherAmountPropId != 0 ? membershipVoucherAmount : 0,
                digitalRefundAmountAppliedPropId, digitalRefundAmountAppliedPropId != 0 ? digitalRefundAmountApplied : 0,
                subtotalBasketPricePropId, subtotalBasketPricePropId != 0 ? subtotalBasketPrice : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Dates are stored as epoch milliseconds from getTime; the id check runs first so a null
        // Date is never dereferenced.
        Date created = entity.getCreated();
        int createdPropId = created != null ? __ID_created : 0;
        Date updated = entity.getUpdated();
        int updatedPropId = updated != null ? __ID_updated : 0;
        Date paidAt = entity.getPaidAt();
        int paidAtPropId = paidAt != null ? __ID_paidAt : 0;

        // Only this call carries the pk and PUT_FLAG_COMPLETE, so it commits every field gathered
        // by the earlier calls and returns the stored row's id.
        long assignedId = collect004000(cursor, entity.getPk(), PUT_FLAG_COMPLETE,
                createdPropId, createdPropId != 0 ? created.getTime() : 0,
                updatedPropId, updatedPropId != 0 ? updated.getTime() : 0,
                paidAtPropId, paidAtPropId != 0 ? paidAt.getTime() : 0, 0, 0);

        // The id must be on the entity before items are applied, because ProductItem rows link
        // back to the cart through shoppingCartId.
        entity.setPk(assignedId);
        // Stores this cursor's box store in the entity's __boxStore field, tying the entity to the
        // store it was put into.
        this.attachEntity(entity);

        // Applies pending changes in the items list to ProductItem rows within this cursor's
        // transaction; it runs last because it needs the assigned pk.
        checkApplyToManyToDb(entity.items, ProductItem.class);
        return assignedId;
    }

    private void attachEntity(ShoppingCart entity) {
        entity.__boxStore = this.boxStoreForEntities;
    }

    /**
     * Given to ShoppingCart_ as its cursor factory; the store calls createCursor when it opens a
     * cursor for ShoppingCart.
     */
    static final class Factory implements CursorFactory<ShoppingCart> {
        @Override
        public Cursor<ShoppingCart> createCursor(Transaction tx, long cursorHandle,
                                                 BoxStore boxStoreForEntities) {
            return new ShoppingCartCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

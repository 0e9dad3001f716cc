/*
 * Writes ProductAppliedOffer objects to the store. With only two text fields, a single collect
 * call both opens and completes the record, and the returned key is written back to the object's
 * id.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ProductAppliedOfferCursor extends Cursor<ProductAppliedOffer> {
    private final static ProductAppliedOffer_.ProductAppliedOfferIdGetter ID_GETTER = ProductAppliedOffer_.__ID_GETTER;


    private final static int __ID_offerName = ProductAppliedOffer_.offerName.id;
    private final static int __ID_offerType = ProductAppliedOffer_.offerType.id;

    public ProductAppliedOfferCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProductAppliedOffer_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ProductAppliedOffer entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ProductAppliedOffer entity) {
        String offerName = entity.getOfferName();
        // A null name or type gets id 0 and is left out of the record.
        int __id1 = offerName != null ? __ID_offerName : 0;
        String offerType = entity.getOfferType();
        int __id2 = offerType != null ? __ID_offerType : 0;

        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE makes this one call the whole write. All numeric
        // slots are unused with id 0, and an entity id of 0 yields a newly assigned key.
        long insertId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, offerName, __id2, offerType, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<ProductAppliedOffer> {
        @Override
        public Cursor<ProductAppliedOffer> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProductAppliedOfferCursor(tx, cursor, boxStore);
        }
    }
}

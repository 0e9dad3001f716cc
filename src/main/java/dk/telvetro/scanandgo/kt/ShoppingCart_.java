/*
 * Describes the ShoppingCart entity to ObjectBox: its names and entity id, each stored property
 * with its Java type, the key, the relation to ProductItem, and how to build a cursor and read a
 * key. The static Property fields are built against __INSTANCE and gathered in __ALL_PROPERTIES,
 * and ShoppingCartCursor reads their ids. The interface methods only return these static fields.
 * Static fields initialize in textual order, so __INSTANCE must be assigned before any Property or
 * RelationInfo that refers to it.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

/**
 * ObjectBox metadata for {@link ShoppingCart}.
 */
public final class ShoppingCart_ implements EntityInfo<ShoppingCart> {

    /**
     * The name the store uses; here it equals __ENTITY_NAME.
     */
    public static final String __DB_NAME = "ShoppingCart";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "ShoppingCart";

    public static final Class<ShoppingCart> __ENTITY_CLASS = ShoppingCart.class;

    /**
     * A single shared factory; getCursorFactory returns it so the store can create
     * ShoppingCartCursor instances.
     */
    public static final CursorFactory<ShoppingCart> __CURSOR_FACTORY = new ShoppingCartCursor.Factory();

    /**
     * Package-private so ShoppingCartCursor can reuse the same getter in getId.
     */
    static final ShoppingCartIdGetter __ID_GETTER = new ShoppingCartIdGetter();

    /**
     * Must come before the properties below: static fields initialize top to bottom, so a Property
     * declared above this line would receive a null entity info.
     */
    public final static ShoppingCart_ __INSTANCE = new ShoppingCart_();

    /**
     * The arguments are the entity info, the position in __ALL_PROPERTIES, the property id used
     * when writing, the Java type and the name; for pk, true marks it as the id property and the
     * last argument is its stored name.
     */
    public final static Property<ShoppingCart> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    public final static Property<ShoppingCart> basketId = new Property<>(__INSTANCE, 1, 2, String.class, "basketId");

    /**
     * Positions follow declaration order from 0 to 31, but ids do not. For example, employeeId is
     * at position 2 with id 16. ShoppingCartCursor writes by id, so the two numbers must not be
     * mixed up.
     */
    public final static Property<ShoppingCart> employeeId = new Property<>(__INSTANCE, 2, 16, String.class, "employeeId");

    public final static Property<ShoppingCart> storeId = new Property<>(__INSTANCE, 3, 14, int.class, "storeId");

    public final static Property<ShoppingCart> storeName = new Property<>(__INSTANCE, 4, 17, String.class, "storeName");

    public final static Property<ShoppingCart> paymentRef = new Property<>(__INSTANCE, 5, 4, String.class, "paymentRef");

    public final static Property<ShoppingCart> orderReceiptBarcode = new Property<>(__INSTANCE, 6, 5, String.class, "orderReceiptBarcode");

    public final static Property<ShoppingCart> gateOpeningBarcode = new Property<>(__INSTANCE, 7, 19, String.class, "gateOpeningBarcode");

    public final static Property<ShoppingCart> receiptNumber = new Property<>(__INSTANCE, 8, 7, String.class, "receiptNumber");

    public final static Property<ShoppingCart> totalPrice = new Property<>(__INSTANCE, 9, 8, long.class, "totalPrice");

    public final static Property<ShoppingCart> tax = new Property<>(__INSTANCE, 10, 9, long.class, "tax");

    public final static Property<ShoppingCart> taxWithDiscount = new Property<>(__INSTANCE, 11, 27, long.class, "taxWithDiscount");

    public final static Property<ShoppingCart> closed = new Property<>(__INSTANCE, 12, 10, boolean.class, "closed");

    /**
     * Date fields are stored as epoch milliseconds by ShoppingCartCursor.put.
     */
    public final static Property<ShoppingCart> created = new Property<>(__INSTANCE, 13, 12, Date.class, "created");

    public final static Property<ShoppingCart> updated = new Property<>(__INSTANCE, 14, 13, Date.class, "updated");

    public final static Property<ShoppingCart> paidAt = new Property<>(__INSTANCE, 15, 37, Date.class, "paidAt");

    /**
     * The boxed types Boolean, Long and Float mark properties that may be null; put leaves them
     * out when null, while primitive properties are always written.
     */
    public final static Property<ShoppingCart> processing = new Property<>(__INSTANCE, 16, 20, Boolean.class, "processing");

    public final static Property<ShoppingCart> heimdalStoreId = new Property<>(__INSTANCE, 17, 21, String.class, "heimdalStoreId");

    public final static Property<ShoppingCart> nemIdRequired = new Property<>(__INSTANCE, 18, 22, boolean.class, "nemIdRequired");

    public final static Property<ShoppingCart> mitIdRequired = new Property<>(__INSTANCE, 19, 35, boolean.class, "mitIdRequired");

    public final static Property<ShoppingCart> transactionStatus = new Property<>(__INSTANCE, 20, 23, int.class, "transactionStatus");

    public final static Property<ShoppingCart> paymentMeansAlias = new Property<>(__INSTANCE, 21, 24, String.class, "paymentMeansAlias");

    public final static Property<ShoppingCart> storeZip = new Property<>(__INSTANCE, 22, 25, String.class, "storeZip");

    public final static Property<ShoppingCart> storeCity = new Property<>(__INSTANCE, 23, 26, String.class, "storeCity");

    public final static Property<ShoppingCart> basketEventId = new Property<>(__INSTANCE, 24, 28, String.class, "basketEventId");

    public final static Property<ShoppingCart> totalBasketPriceWithoutMembershipDiscount = new Property<>(__INSTANCE, 25, 30, Long.class, "totalBasketPriceWithoutMembershipDiscount");

    public final static Property<ShoppingCart> subtotalBasketPriceTaxExcluded = new Property<>(__INSTANCE, 26, 39, Long.class, "subtotalBasketPriceTaxExcluded");

    public final static Property<ShoppingCart> taxAfterDiscount = new Property<>(__INSTANCE, 27, 40, Long.class, "taxAfterDiscount");

    public final static Property<ShoppingCart> membershipVoucherAmount = new Property<>(__INSTANCE, 28, 36, Long.class, "membershipVoucherAmount");

    public final static Property<ShoppingCart> discount = new Property<>(__INSTANCE, 29, 31, Float.class, "discount");

    public final static Property<ShoppingCart> digitalRefundAmountApplied = new Property<>(__INSTANCE, 30, 41, Long.class, "digitalRefundAmountApplied");

    public final static Property<ShoppingCart> subtotalBasketPrice = new Property<>(__INSTANCE, 31, 33, Long.class, "subtotalBasketPrice");

    /**
     * Holds all 32 properties in position order, so each entry's index equals its second
     * constructor argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ShoppingCart>[] __ALL_PROPERTIES = new Property[]{
            pk,
            basketId,
            employeeId,
            storeId,
            storeName,
            paymentRef,
            orderReceiptBarcode,
            gateOpeningBarcode,
            receiptNumber,
            totalPrice,
            tax,
            taxWithDiscount,
            closed,
            created,
            updated,
            paidAt,
            processing,
            heimdalStoreId,
            nemIdRequired,
            mitIdRequired,
            transactionStatus,
            paymentMeansAlias,
            storeZip,
            storeCity,
            basketEventId,
            totalBasketPriceWithoutMembershipDiscount,
            subtotalBasketPriceTaxExcluded,
            taxAfterDiscount,
            membershipVoucherAmount,
            discount,
            digitalRefundAmountApplied,
            subtotalBasketPrice
    };

    /**
     * pk is the key; ShoppingCartIdGetter reads it through getPk.
     */
    public final static Property<ShoppingCart> __ID_PROPERTY = pk;

    /**
     * Links a cart to its ProductItem rows. The cart side is the items list, and it is backed by
     * each ProductItem's shoppingCartId property and shoppingCart ToOne, so each product points to
     * its cart rather than the cart storing product ids.
     */
    public final static RelationInfo<ShoppingCart, ProductItem> items = new RelationInfo<ShoppingCart,
            ProductItem>(__INSTANCE, ProductItem_.__INSTANCE,
            // The entity holds the ToMany Collection property:
            new ToManyGetter<ShoppingCart, ProductItem>() {
                @Override
                public List<ProductItem> getToMany(ShoppingCart entity) {
                    return entity.items;
                }
            },
            ProductItem_.shoppingCartId, new ToOneGetter<ProductItem, ShoppingCart>() {
        @Override
        public ToOne<ShoppingCart> getToOne(ProductItem entity) {
            return entity.shoppingCart;
        }
    });

    /**
     * Like the other EntityInfo methods below, it returns a static field, so a value is changed at
     * the field and not here.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ShoppingCart> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ShoppingCart>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ShoppingCart> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ShoppingCart> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShoppingCart> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the primary key through getPk; ShoppingCartCursor.getId delegates to this.
     */
    static final class ShoppingCartIdGetter implements IdGetter<ShoppingCart> {
        @Override
        public long getId(ShoppingCart object) {
            return object.getPk();
        }
    }

}

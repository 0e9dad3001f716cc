/*
 * Describes the ProductItem entity to the ObjectBox store: its names and entity id, one Property
 * per persisted field, a to-one link to ShoppingCart and two to-many links, plus the id getter and
 * cursor factory used to read keys and write objects. Every Property and RelationInfo is built
 * around the shared __INSTANCE, and the EntityInfo methods just hand out these static values.
 * Queries and relation code can name fields and links through the public constants.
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

import java.util.List;

public final class ProductItem_ implements EntityInfo<ProductItem> {

  /**
   * getEntityName, getDbName and getEntityId repeat these values as literals instead of reading
   * the constants, so a rename has to change both places.
   */
  public final static String __DB_NAME = "ProductItem";
  public final static int __ENTITY_ID = 1;
  public final static String __ENTITY_NAME = "ProductItem";
  public final static Class<ProductItem> __ENTITY_CLASS = ProductItem.class;

  public final static ProductItem_ __INSTANCE = new ProductItem_();

  // Leave initialization of properties here, so they can be accessed to build relations.
  // They must also be initialized first
  public final static Property<ProductItem> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
  /**
   * The first number is the ordinal, the property's index in __ALL_PROPERTIES, and the second is
   * its property id; they differ, e.g. barcode is ordinal 1 with id 2 while qty is ordinal 30 with
   * id 3, so neither can be worked out from the other.
   */
  public final static Property<ProductItem> barcode = new Property<>(__INSTANCE, 1, 2, String.class, "barcode");
  public final static Property<ProductItem> name = new Property<>(__INSTANCE, 2, 4, String.class, "name");
  public final static Property<ProductItem> unitPrice = new Property<>(__INSTANCE, 3, 5, long.class, "unitPrice");
  public final static Property<ProductItem> unitPriceWithoutDiscount = new Property<>(__INSTANCE, 4, 6, long.class, "unitPriceWithoutDiscount");
  public final static Property<ProductItem> unitPriceWithGlobalDiscount = new Property<>(__INSTANCE, 5, 20, long.class, "unitPriceWithGlobalDiscount");
  public final static Property<ProductItem> unitPriceWithHeimdalDiscount = new Property<>(__INSTANCE, 6, 21, long.class, "unitPriceWithHeimdalDiscount");
  public final static Property<ProductItem> tax = new Property<>(__INSTANCE, 7, 7, long.class, "tax");
  public final static Property<ProductItem> totalPrice = new Property<>(__INSTANCE, 8, 8, long.class, "totalPrice");
  public final static Property<ProductItem> totalPriceWithoutDiscount = new Property<>(__INSTANCE, 9, 22, long.class, "totalPriceWithoutDiscount");
  public final static Property<ProductItem> totalPriceWithGlobalDiscount = new Property<>(__INSTANCE, 10, 23, long.class, "totalPriceWithGlobalDiscount");
  public final static Property<ProductItem> totalPriceWithHeimdalDiscount = new Property<>(__INSTANCE, 11, 24, long.class, "totalPriceWithHeimdalDiscount");
  public final static Property<ProductItem> manual = new Property<>(__INSTANCE, 12, 9, boolean.class, "manual");
  public final static Property<ProductItem> selected = new Property<>(__INSTANCE, 13, 11, boolean.class, "selected");
  public final static Property<ProductItem> createdTs = new Property<>(__INSTANCE, 14, 13, long.class, "createdTs");
  public final static Property<ProductItem> scanStatus = new Property<>(__INSTANCE, 15, 15, int.class, "scanStatus");
  public final static Property<ProductItem> refundQty = new Property<>(__INSTANCE, 16, 16, int.class, "refundQty");
  public final static Property<ProductItem> alternativeBarcodes = new Property<>(__INSTANCE, 17, 25, String.class, "alternativeBarcodes");
  public final static Property<ProductItem> maxQuantity = new Property<>(__INSTANCE, 18, 26, int.class, "maxQuantity");
  public final static Property<ProductItem> scannedQuantity = new Property<>(__INSTANCE, 19, 27, int.class, "scannedQuantity");
  /**
   * Declared with boxed Long, just as weighted and qtyFloat use Boolean and Float, so these may
   * hold null where the primitive long fields cannot.
   */
  public final static Property<ProductItem> totalPriceWithMembershipDiscount = new Property<>(__INSTANCE, 20, 28, Long.class, "totalPriceWithMembershipDiscount");
  public final static Property<ProductItem> totalPriceWithoutMembershipDiscount = new Property<>(__INSTANCE, 21, 29, Long.class, "totalPriceWithoutMembershipDiscount");
  public final static Property<ProductItem> weighted = new Property<>(__INSTANCE, 22, 30, Boolean.class, "weighted");
  public final static Property<ProductItem> qtyFloat = new Property<>(__INSTANCE, 23, 31, Float.class, "qtyFloat");
  public final static Property<ProductItem> measuringUnit = new Property<>(__INSTANCE, 24, 33, String.class, "measuringUnit");
  public final static Property<ProductItem> netTotalPrice = new Property<>(__INSTANCE, 25, 35, long.class, "netTotalPrice");
  public final static Property<ProductItem> netUnitPrice = new Property<>(__INSTANCE, 26, 36, long.class, "netUnitPrice");
  public final static Property<ProductItem> vikingEan = new Property<>(__INSTANCE, 27, 37, String.class, "vikingEan");
  public final static Property<ProductItem> totalPriceWithMembershipDiscountTaxExcluded = new Property<>(__INSTANCE, 28, 38, long.class, "totalPriceWithMembershipDiscountTaxExcluded");
  public final static Property<ProductItem> securityTagType = new Property<>(__INSTANCE, 29, 34, String.class, "securityTagType");
  public final static Property<ProductItem> qty = new Property<>(__INSTANCE, 30, 3, int.class, "qty");
  /**
   * Holds the linked ShoppingCart's key; the shoppingCart relation below is built on this
   * property.
   */
  public final static Property<ProductItem> shoppingCartId = new Property<>(__INSTANCE, 31, 17, long.class, "shoppingCartId", true);

  /**
   * Entries follow ordinal order, pk at 0 through shoppingCartId at 31, so each ordinal equals its
   * index here; getAllProperties returns this same array, so any write to it is seen by every
   * caller.
   */
  public final static Property<ProductItem>[] __ALL_PROPERTIES = new Property[] {
    pk,
    barcode,
    name,
    unitPrice,
    unitPriceWithoutDiscount,
    unitPriceWithGlobalDiscount,
    unitPriceWithHeimdalDiscount,
    tax,
    totalPrice,
    totalPriceWithoutDiscount,
    totalPriceWithGlobalDiscount,
    totalPriceWithHeimdalDiscount,
    manual,
    selected,
    createdTs,
    scanStatus,
    refundQty,
    alternativeBarcodes,
    maxQuantity,
    scannedQuantity,
    totalPriceWithMembershipDiscount,
    totalPriceWithoutMembershipDiscount,
    weighted,
    qtyFloat,
    measuringUnit,
    netTotalPrice,
    netUnitPrice,
    vikingEan,
    totalPriceWithMembershipDiscountTaxExcluded,
    securityTagType,
    qty,
    shoppingCartId
  };

  /**
   * pk is the key: its Property is built with the id flag and the dbName "pk", and
   * ProductItemIdGetter reads the same value through getPk.
   */
  public final static Property<ProductItem> __ID_PROPERTY = pk;

  /**
   * The anonymous getter hands the library the entity's ToOne field, so the target can be loaded
   * or set through shoppingCartId.
   */
  public final static RelationInfo<ProductItem, ShoppingCart> shoppingCart = new RelationInfo<>(__INSTANCE, ShoppingCart_.__INSTANCE,
      shoppingCartId, new ToOneGetter<ProductItem, ShoppingCart>() {
        @Override
        public ToOne<ShoppingCart> getToOne(ProductItem entity) {
          return entity.shoppingCart;
        }
      });

  /**
   * Unlike shoppingCart, this link is held by no ProductItem property; the getter exposes the
   * entity's related list, and the trailing 1 is the relation id.
   */
  public final static RelationInfo<ProductItem, RelatedItem> related = new RelationInfo<>(__INSTANCE, RelatedItem_.__INSTANCE,
      new ToManyGetter<ProductItem, RelatedItem>() {
        @Override
        public List<RelatedItem> getToMany(ProductItem entity) {
          return entity.related;
        }
      }, 1);

  /**
   * Built like related, for ProductAppliedOffer, with relation id 5.
   */
  public final static RelationInfo<ProductItem, ProductAppliedOffer> appliedOffers = new RelationInfo<>(__INSTANCE, ProductAppliedOffer_.__INSTANCE,
      new ToManyGetter<ProductItem, ProductAppliedOffer>() {
        @Override
        public List<ProductAppliedOffer> getToMany(ProductItem entity) {
          return entity.appliedOffers;
        }
      }, 5);

  @Override
  public String getEntityName() {
    return "ProductItem";
  }

  @Override
  public Class<ProductItem> getEntityClass() {
    return ProductItem.class;
  }

  @Override
  public String getDbName() {
    return "ProductItem";
  }

  @Override
  public int getEntityId() {
    return 1;
  }

  @Override
  public CursorFactory<ProductItem> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Property<ProductItem>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ProductItem> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ProductItem> getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * Reads the key through getPk, the same value that __ID_PROPERTY describes.
   */
  static final class ProductItemIdGetter implements IdGetter<ProductItem> {
    @Override
    public long getId(ProductItem entity) {
      return entity.getPk();
    }
  }

  /**
   * Static fields initialize in textual order, so this and __CURSOR_FACTORY are still null while
   * the Property and RelationInfo fields above are built; getIdGetter and getCursorFactory return
   * null if called during that construction.
   */
  final static ProductItem_.ProductItemIdGetter __ID_GETTER = new ProductItem_.ProductItemIdGetter();

  /**
   * Cursors for ProductItem come from ProductItemCursor.Factory through getCursorFactory.
   */
  public final static CursorFactory<ProductItem> __CURSOR_FACTORY = new ProductItemCursor.Factory();
}

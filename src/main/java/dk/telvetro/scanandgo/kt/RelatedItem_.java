/*
 * Describes the RelatedItem entity to the ObjectBox store: its names, entity id 2, one Property
 * per persisted field, the id getter and the cursor factory. Every EntityInfo method returns one
 * of these static values, and RelatedItemCursor reads the property ids and __ID_GETTER from here
 * when it writes objects.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RelatedItem_ implements EntityInfo<RelatedItem> {

  public final static String __DB_NAME = "RelatedItem";
  public final static int __ENTITY_ID = 2;
  public final static String __ENTITY_NAME = "RelatedItem";
  public final static Class<RelatedItem> __ENTITY_CLASS = RelatedItem.class;

  public final static RelatedItem_ __INSTANCE = new RelatedItem_();

  // Leave initialization of properties here, so they can be accessed to build relations.
  // They must also be initialized first
  public final static Property<RelatedItem> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
  /**
   * The first number is the ordinal, the position in __ALL_PROPERTIES, and the second is the
   * property id that RelatedItemCursor passes to the store, e.g. totalPriceWithoutDiscount is
   * ordinal 8 with id 10 and refundQty is ordinal 9 with id 9.
   */
  public final static Property<RelatedItem> barcode = new Property<>(__INSTANCE, 1, 2, String.class, "barcode");
  public final static Property<RelatedItem> qty = new Property<>(__INSTANCE, 2, 3, int.class, "qty");
  public final static Property<RelatedItem> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
  public final static Property<RelatedItem> unitPrice = new Property<>(__INSTANCE, 4, 5, long.class, "unitPrice");
  public final static Property<RelatedItem> unitPriceWithoutDiscount = new Property<>(__INSTANCE, 5, 6, long.class, "unitPriceWithoutDiscount");
  public final static Property<RelatedItem> tax = new Property<>(__INSTANCE, 6, 7, long.class, "tax");
  public final static Property<RelatedItem> totalPrice = new Property<>(__INSTANCE, 7, 8, long.class, "totalPrice");
  public final static Property<RelatedItem> totalPriceWithoutDiscount = new Property<>(__INSTANCE, 8, 10, long.class, "totalPriceWithoutDiscount");
  public final static Property<RelatedItem> refundQty = new Property<>(__INSTANCE, 9, 9, int.class, "refundQty");

  /**
   * Listed in ordinal order, pk at 0 to refundQty at 9; getAllProperties returns this same array,
   * not a copy.
   */
  public final static Property<RelatedItem>[] __ALL_PROPERTIES = new Property[] {
    pk,
    barcode,
    qty,
    name,
    unitPrice,
    unitPriceWithoutDiscount,
    tax,
    totalPrice,
    totalPriceWithoutDiscount,
    refundQty
  };

  public final static Property<RelatedItem> __ID_PROPERTY = pk;

  @Override
  public String getEntityName() {
    return "RelatedItem";
  }

  @Override
  public Class<RelatedItem> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    // The literals here and in getEntityName and getEntityId duplicate __DB_NAME, __ENTITY_NAME
    // and __ENTITY_ID, so changing one means changing the other as well.
    return "RelatedItem";
  }

  @Override
  public int getEntityId() {
    return 2;
  }

  @Override
  public CursorFactory<RelatedItem> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Property<RelatedItem>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<RelatedItem> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<RelatedItem> getIdGetter() {
    return __ID_GETTER;
  }

  static final class RelatedItemIdGetter implements IdGetter<RelatedItem> {
    @Override
    public long getId(RelatedItem entity) {
      return entity.getPk();
    }
  }

  /**
   * Assigned after the Property fields; RelatedItemCursor copies it into its own static ID_GETTER,
   * so that copy depends on this class finishing initialization first.
   */
  final static RelatedItem_.RelatedItemIdGetter __ID_GETTER = new RelatedItem_.RelatedItemIdGetter();

  public final static CursorFactory<RelatedItem> __CURSOR_FACTORY = new RelatedItemCursor.Factory();
}

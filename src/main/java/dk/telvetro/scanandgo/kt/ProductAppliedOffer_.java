/*
 * Describes the ProductAppliedOffer entity to ObjectBox: entity id 11, its class, three properties
 * with id as the key, and the cursor factory and id getter the store uses.
 * ProductAppliedOfferCursor reads the offerName and offerType property ids from here when writing.
 * Its getId call goes through the getter defined near the end.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ProductAppliedOffer_ implements EntityInfo<ProductAppliedOffer> {

  public final static String __DB_NAME = "ProductAppliedOffer";

  /**
   * The literal 11 is repeated in getEntityId, and the name "ProductAppliedOffer" in getEntityName
   * and getDbName. Keep them equal to these constants.
   */
  public final static int __ENTITY_ID = 11;

  public final static String __ENTITY_NAME = "ProductAppliedOffer";

  public final static Class<ProductAppliedOffer> __ENTITY_CLASS = ProductAppliedOffer.class;

  public final static CursorFactory<ProductAppliedOffer> __CURSOR_FACTORY = new ProductAppliedOfferCursor.Factory();


  final static ProductAppliedOfferIdGetter __ID_GETTER = new ProductAppliedOfferIdGetter();

  /**
   * Declared before the Property fields because each of them passes __INSTANCE to its constructor
   * during static initialization.
   */
  public final static ProductAppliedOffer_ __INSTANCE = new ProductAppliedOffer_();

  /**
   * The true flag marks id as the key property. Here position and property id differ by one: id is
   * 0/1, offerName 1/2 and offerType 2/3.
   */
  public final static Property<ProductAppliedOffer> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<ProductAppliedOffer> offerName = new Property<>(__INSTANCE, 1, 2, String.class, "offerName");

  public final static Property<ProductAppliedOffer> offerType = new Property<>(__INSTANCE, 2, 3, String.class, "offerType");

  /**
   * Position order, key first; getAllProperties returns this array as is.
   */
  public final static Property<ProductAppliedOffer>[] __ALL_PROPERTIES = new Property[]{
    id,
    offerName,
    offerType
  };

  public final static Property<ProductAppliedOffer> __ID_PROPERTY = id;

    @Override
  public String getEntityName() {
      return "ProductAppliedOffer";
  }

    @Override
  public Class<ProductAppliedOffer> getEntityClass() {
      return __ENTITY_CLASS;
  }

    @Override
  public String getDbName() {
      return "ProductAppliedOffer";
  }

    @Override
  public Property<ProductAppliedOffer>[] getAllProperties() {
      return __ALL_PROPERTIES;
  }

    @Override
  public Property<ProductAppliedOffer> getIdProperty() {
      return __ID_PROPERTY;
  }

    @Override
  public IdGetter<ProductAppliedOffer> getIdGetter() {
      return __ID_GETTER;
  }

    @Override
  public CursorFactory<ProductAppliedOffer> getCursorFactory() {
      return __CURSOR_FACTORY;
  }

  /**
   * Reads the key from getId, which the cursor also uses as the put key.
   */
  static final class ProductAppliedOfferIdGetter implements IdGetter<ProductAppliedOffer> {
        @Override
    public long getId(ProductAppliedOffer object) {
          return object.getId();
      }
  }

    @Override
  public int getEntityId() {
    return 11;
  }
}

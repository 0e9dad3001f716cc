/*
 * ObjectBox metadata for ShoppingListItem: the entity's names and id, its six stored properties,
 * pk as the id property, an id getter and a cursor factory. Each EntityInfo method returns one of
 * these static values. ShoppingListItemCursor reads its property ids and its id getter from this
 * class.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ShoppingListItem_ implements EntityInfo<ShoppingListItem> {
    public final static String __DB_NAME = "ShoppingListItem";
    public final static int __ENTITY_ID = 10;
    public final static String __ENTITY_NAME = "ShoppingListItem";
    public final static Class<ShoppingListItem> __ENTITY_CLASS = ShoppingListItem.class;
    public final static CursorFactory<ShoppingListItem> __CURSOR_FACTORY = new ShoppingListItemCursor.Factory();
    final static ShoppingListItemIdGetter __ID_GETTER = new ShoppingListItemIdGetter();
    /**
     * __INSTANCE must be initialized before the Property fields below, which all pass it as their
     * entity. Moving it after them would hand them null during static initialization.
     */
    public final static ShoppingListItem_ __INSTANCE = new ShoppingListItem_();

    /**
     * The arguments are the ordinal 0, property id 1, type, name, the id flag and the database
     * name. pk is the only property flagged as the id.
     */
    public final static Property<ShoppingListItem> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
    public final static Property<ShoppingListItem> barcode = new Property<>(__INSTANCE, 1, 2, String.class, "barcode");
    public final static Property<ShoppingListItem> qty = new Property<>(__INSTANCE, 2, 3, int.class, "qty");
    public final static Property<ShoppingListItem> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
    public final static Property<ShoppingListItem> unitPrice = new Property<>(__INSTANCE, 4, 5, long.class, "unitPrice");
    public final static Property<ShoppingListItem> processed = new Property<>(__INSTANCE, 5, 6, boolean.class, "processed");

    /**
     * Listed in ordinal order, so each property's position in the array matches its ordinal, from
     * pk at 0 to processed at 5.
     */
    public final static Property<ShoppingListItem>[] __ALL_PROPERTIES = new Property[]{
            pk, barcode, qty, name, unitPrice, processed
    };
    public final static Property<ShoppingListItem> __ID_PROPERTY = pk;

    @Override
    public Class<ShoppingListItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<ShoppingListItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ShoppingListItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ShoppingListItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShoppingListItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads pk straight from the entity; the cursor's getId goes through this getter.
     */
    final static class ShoppingListItemIdGetter implements IdGetter<ShoppingListItem> {
        @Override
        public long getId(ShoppingListItem object) {
            return object.getPk();
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }
}

/*
 * Describes the Store entity to ObjectBox with three properties: the key pk and the nullable
 * strings id and name. StoreCursor reads the property ids from here, and the EntityInfo methods
 * return the static fields.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** ObjectBox metadata for {@link Store}. */
public final class Store_ implements EntityInfo<Store> {

    public static final String __DB_NAME = "Store";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Store";

    public static final Class<Store> __ENTITY_CLASS = Store.class;

    public static final CursorFactory<Store> __CURSOR_FACTORY = new StoreCursor.Factory();

    static final StoreIdGetter __ID_GETTER = new StoreIdGetter();

    /**
     * Declared before the properties, because each Property is built with __INSTANCE and static
     * fields initialize in order.
     */
    public final static Store_ __INSTANCE = new Store_();

    /**
     * The arguments are the entity info, the position, the property id, the type and the name;
     * true marks pk as the key, so the string property named id is an ordinary field.
     */
    public final static Property<Store> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    public final static Property<Store> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public final static Property<Store> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * Entries follow the second Property argument, from 0 to 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Store>[] __ALL_PROPERTIES = new Property[]{
            pk,
            id,
            name
    };

    /**
     * getIdProperty returns this, so the store keys Store rows by pk.
     */
    public final static Property<Store> __ID_PROPERTY = pk;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Store> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Store>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Store> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Store> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Store> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads pk through getPk; StoreCursor.getId delegates to this.
     */
    static final class StoreIdGetter implements IdGetter<Store> {
        @Override
        public long getId(Store object) {
            return object.getPk();
        }
    }

}

/*
 * Describes the ClientProfile entity to ObjectBox: its names, its numeric entity id, its cursor
 * factory, its id reader, and one Property object per stored field. ClientProfileCursor reads the
 * property ids from here, and the store uses the factory and getters below when it opens boxes for
 * this entity. Ordinals, ids and names must stay in step with the model built in MyObjectBox.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for DB entity. Can be used to reference DB name and properties.
 */
@SuppressWarnings("unused")
public final class ClientProfile_ implements EntityInfo<ClientProfile> {

  public static final String __DB_NAME = "ClientProfile";

  /**
   * Must match the entity id 6 given to ClientProfile in MyObjectBox; getEntityId repeats this
   * value as a literal, so the two must change together.
   */
  public static final int __ENTITY_ID = 6;

  public static final String __ENTITY_NAME = "ClientProfile";

  public static final Class<ClientProfile> __ENTITY_CLASS = ClientProfile.class;

  public static final CursorFactory<ClientProfile> __CURSOR_FACTORY = new ClientProfileCursor.Factory();

  static final ClientProfileIdGetter __ID_GETTER = new ClientProfileIdGetter();

  /**
   * Declared before the Property fields because static fields initialize in source order; if it
   * were moved below them, every Property would receive a null entity info.
   */
  public final static ClientProfile_ __INSTANCE = new ClientProfile_();

  /**
   * The arguments are the entity info, ordinal, model property id, Java type and name, and for pk
   * also an id flag and a stored name; pk is the key that ClientProfileIdGetter and the cursor
   * read and write.
   */
  public final static Property<ClientProfile> pk =
      new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

  public final static Property<ClientProfile> email =
      new Property<>(__INSTANCE, 1, 2, String.class, "email");

  /**
   * Model ids skip numbers (email is 2, employeeId is 5); only the ordinal is contiguous, running
   * from 0 to 15 in __ALL_PROPERTIES order.
   */
  public final static Property<ClientProfile> employeeId =
      new Property<>(__INSTANCE, 2, 5, String.class, "employeeId");

  public final static Property<ClientProfile> privateKey =
      new Property<>(__INSTANCE, 3, 6, String.class, "privateKey");

  public final static Property<ClientProfile> publicKey =
      new Property<>(__INSTANCE, 4, 7, String.class, "publicKey");

  public final static Property<ClientProfile> pin =
      new Property<>(__INSTANCE, 5, 8, String.class, "pin");

  public final static Property<ClientProfile> username =
      new Property<>(__INSTANCE, 6, 9, String.class, "username");

  public final static Property<ClientProfile> password =
      new Property<>(__INSTANCE, 7, 10, String.class, "password");

  public final static Property<ClientProfile> meePhoneId =
      new Property<>(__INSTANCE, 8, 11, String.class, "meePhoneId");

  /**
   * The Java name idpID is stored under idpIdentifier, matching the model entry that lists
   * idpIdentifier with the secondary name idpID.
   */
  public final static Property<ClientProfile> idpID =
      new Property<>(__INSTANCE, 9, 28, String.class, "idpID", false, "idpIdentifier");

  public final static Property<ClientProfile> means =
      new Property<>(__INSTANCE, 10, 17, String.class, "means");

  public final static Property<ClientProfile> idToken =
      new Property<>(__INSTANCE, 11, 24, String.class, "idToken");

  /**
   * Besides pk, the only field that is not a String; it is typed Integer so it may be null, which
   * the cursor checks before writing it.
   */
  public final static Property<ClientProfile> securityVersion =
      new Property<>(__INSTANCE, 12, 25, Integer.class, "securityVersion");

  public final static Property<ClientProfile> firstName =
      new Property<>(__INSTANCE, 13, 21, String.class, "firstName");

  public final static Property<ClientProfile> lastName =
      new Property<>(__INSTANCE, 14, 22, String.class, "lastName");

  public final static Property<ClientProfile> sgpPhoneId =
      new Property<>(__INSTANCE, 15, 26, String.class, "sgpPhoneId");

  /**
   * Listed in ordinal order, with pk first.
   */
  @SuppressWarnings("unchecked")
  public final static Property<ClientProfile>[] __ALL_PROPERTIES = new Property[] {
      pk,
      email,
      employeeId,
      privateKey,
      publicKey,
      pin,
      username,
      password,
      meePhoneId,
      idpID,
      means,
      idToken,
      securityVersion,
      firstName,
      lastName,
      sgpPhoneId
  };

  public final static Property<ClientProfile> __ID_PROPERTY = pk;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ClientProfile> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 6;
  }

  @Override
  public CursorFactory<ClientProfile> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ClientProfile> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<ClientProfile> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<ClientProfile>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  static final class ClientProfileIdGetter implements IdGetter<ClientProfile> {
    @Override
    public long getId(ClientProfile object) {
      return object.getPk();
    }
  }
}

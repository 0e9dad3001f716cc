/*
 * Writes a ClientProfile into an ObjectBox store by reading its fields and passing them to the
 * native cursor in four collect calls, the first marked as the start of a put and the last as its
 * completion. The store assigns or keeps the key, and put copies it back into the entity's pk, so
 * a later put of the same object updates it rather than inserting a new one. The static property
 * ids come from ClientProfile_, and the nested Factory is how the store builds this cursor inside
 * a transaction.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity.
 */
@SuppressWarnings("unused")
public final class ClientProfileCursor extends Cursor<ClientProfile> {
  /**
   * Shared id reader from ClientProfile_; getId delegates to it, and it returns the entity's pk.
   */
  private final static ClientProfile_.ClientProfileIdGetter ID_GETTER = ClientProfile_.__ID_GETTER;

  /**
   * Copied once from ClientProfile_ so that put does not look up each property id on every call.
   */
  private final static int __ID_email = ClientProfile_.email.id;
  private final static int __ID_employeeId = ClientProfile_.employeeId.id;
  private final static int __ID_privateKey = ClientProfile_.privateKey.id;
  private final static int __ID_publicKey = ClientProfile_.publicKey.id;
  private final static int __ID_pin = ClientProfile_.pin.id;
  private final static int __ID_username = ClientProfile_.username.id;
  private final static int __ID_password = ClientProfile_.password.id;
  private final static int __ID_meePhoneId = ClientProfile_.meePhoneId.id;
  private final static int __ID_idpID = ClientProfile_.idpID.id;
  private final static int __ID_means = ClientProfile_.means.id;
  private final static int __ID_idToken = ClientProfile_.idToken.id;
  private final static int __ID_securityVersion = ClientProfile_.securityVersion.id;
  private final static int __ID_firstName = ClientProfile_.firstName.id;
  private final static int __ID_lastName = ClientProfile_.lastName.id;
  private final static int __ID_sgpPhoneId = ClientProfile_.sgpPhoneId.id;

  public ClientProfileCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ClientProfile_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ClientProfile entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ClientProfile entity) {
    String email = entity.getEmail();
    // A null value is passed with property id 0, so the native write leaves that property out of
    // the record instead of storing it.
    int __id1 = email != null ? __ID_email : 0;
    String employeeId = entity.getEmployeeId();
    int __id2 = employeeId != null ? __ID_employeeId : 0;
    String privateKey = entity.getPrivateKey();
    int __id3 = privateKey != null ? __ID_privateKey : 0;
    String publicKey = entity.getPublicKey();
    int __id4 = publicKey != null ? __ID_publicKey : 0;
    // PUT_FLAG_FIRST opens the multi-call put; the calls must stay in this order, with the middle
    // calls passing flag 0.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, email, __id2, employeeId,
        __id3, privateKey, __id4, publicKey);

    String pin = entity.getPin();
    int __id5 = pin != null ? __ID_pin : 0;
    String username = entity.getUsername();
    int __id6 = username != null ? __ID_username : 0;
    String password = entity.getPassword();
    int __id7 = password != null ? __ID_password : 0;
    String meePhoneId = entity.getMeePhoneId();
    int __id8 = meePhoneId != null ? __ID_meePhoneId : 0;
    collect400000(cursor, 0, 0,
        __id5, pin, __id6, username,
        __id7, password, __id8, meePhoneId);

    String idpID = entity.getIdpID();
    int __id9 = idpID != null ? __ID_idpID : 0;
    String means = entity.getMeans();
    int __id10 = means != null ? __ID_means : 0;
    String idToken = entity.getIdToken();
    int __id11 = idToken != null ? __ID_idToken : 0;
    String firstName = entity.getFirstName();
    int __id12 = firstName != null ? __ID_firstName : 0;
    collect400000(cursor, 0, 0,
        __id9, idpID, __id10, means,
        __id11, idToken, __id12, firstName);

    String lastName = entity.getLastName();
    int __id13 = lastName != null ? __ID_lastName : 0;
    String sgpPhoneId = entity.getSgpPhoneId();
    int __id14 = sgpPhoneId != null ? __ID_sgpPhoneId : 0;
    Integer securityVersion = entity.getSecurityVersion();
    int __id15 = securityVersion != null ? __ID_securityVersion : 0;
    // The final call carries the entity's pk and PUT_FLAG_COMPLETE, and unused slots get id 0 with
    // null or 0 values. The Integer is only unboxed when __id15 is non-zero, which avoids a
    // NullPointerException when securityVersion is null.
    long __assignedId16 = collect313311(cursor, entity.getPk(), PUT_FLAG_COMPLETE,
        __id13, lastName, __id14, sgpPhoneId,
        0, null, 0, null,
        __id15, __id15 != 0 ? securityVersion : 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0);

    entity.setPk(__assignedId16);
    return __assignedId16;
  }

  static final class Factory implements CursorFactory<ClientProfile> {
    @Override
    public Cursor<ClientProfile> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ClientProfileCursor(tx, cursor, boxStore);
    }
  }
}

/*
 * Writes position-service settings into seven SQLite tables, one per value kind: bool, float, int
 * and string, plus indexed float, int and string arrays. Each row is tagged with a store id and a
 * key. The constructor builds one insertion adapter per table; each adapter supplies an INSERT OR
 * REPLACE statement and binds an entity's fields to its placeholders. Each insert method hands a
 * whole list to its adapter inside one transaction, run through Room's coroutine bridge. All
 * adapters and transactions share the one database handle given to the constructor, and nothing
 * here reads rows back.
 */
package se.daltaria.tt2.internal.core.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsBoolValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringValueEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PositionServiceSettingsDao_Impl implements PositionServiceSettingsDao {
  // Shared by every adapter and by every transaction opened below, so all writes go through the
  // same database.
  private final RoomDatabase db;

  // Each adapter field is final and built once in the constructor, and it reuses its compiled
  // statement for every entity in a list.
  private final EntityInsertionAdapter<PositionServiceSettingsBoolValueEntity> __insertAdapterOfPositionServiceSettingsBoolValueEntity;

  private final EntityInsertionAdapter<PositionServiceSettingsFloatArrayValueEntity> __insertAdapterOfPositionServiceSettingsFloatArrayValueEntity;

  private final EntityInsertionAdapter<PositionServiceSettingsFloatValueEntity> __insertAdapterOfPositionServiceSettingsFloatValueEntity;

  private final EntityInsertionAdapter<PositionServiceSettingsIntArrayValueEntity> __insertAdapterOfPositionServiceSettingsIntArrayValueEntity;

  private final EntityInsertionAdapter<PositionServiceSettingsIntValueEntity> __insertAdapterOfPositionServiceSettingsIntValueEntity;

  private final EntityInsertionAdapter<PositionServiceSettingsStringArrayValueEntity> __insertAdapterOfPositionServiceSettingsStringArrayValueEntity;

  private final EntityInsertionAdapter<PositionServiceSettingsStringValueEntity> __insertAdapterOfPositionServiceSettingsStringValueEntity;

  public PositionServiceSettingsDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    // Bool rows use three placeholders, bound in order: store id, key, value.
    this.__insertAdapterOfPositionServiceSettingsBoolValueEntity = new EntityInsertionAdapter<PositionServiceSettingsBoolValueEntity>(__db) {
      @Override
      protected String createQuery() {
        // Under OR REPLACE, a row that clashes with an existing row on a unique or primary key
        // deletes the old row and inserts this one. A repeated setting therefore overwrites
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_bool_values` (`store_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsBoolValueEntity entity) {
        // SQLite placeholders are numbered from 1, so position 1 is the first `?` in the query
        // above.
        statement.bindLong(1, entity.getStoreId());
        // Android rejects a null passed to bindString, so a missing key has to be bound explicitly
        // as SQL NULL.
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        final int _tmp;
        // SQLite has no boolean column type, so the flag is stored as an integer: true becomes 1
        // and false becomes 0.
        _tmp = entity.getValue() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    // Array tables add an `index` column between store id and key, which shifts the key to
    // placeholder 3 and the value to 4.
    this.__insertAdapterOfPositionServiceSettingsFloatArrayValueEntity = new EntityInsertionAdapter<PositionServiceSettingsFloatArrayValueEntity>(__db) {
      @Override
      protected String createQuery() {
        // `index` and `key` are SQL keywords, so every column name is backtick-quoted to keep the
        // statement parseable.
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_float_array_values` (`store_id`,`index`,`key`,`value`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsFloatArrayValueEntity entity) {
        statement.bindLong(1, entity.getStoreId());
        // The index is bound as a long, the same as the store id.
        statement.bindLong(2, entity.getIndex());
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKey());
        }
        // The float value is bound as an SQLite REAL through bindDouble, because the statement has
        // no float-specific binder.
        statement.bindDouble(4, entity.getValue());
      }
    };
    this.__insertAdapterOfPositionServiceSettingsFloatValueEntity = new EntityInsertionAdapter<PositionServiceSettingsFloatValueEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_float_values` (`store_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsFloatValueEntity entity) {
        statement.bindLong(1, entity.getStoreId());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        // As with the array form, the float goes in through bindDouble; only the placeholder
        // number differs, since there is no index column.
        statement.bindDouble(3, entity.getValue());
      }
    };
    this.__insertAdapterOfPositionServiceSettingsIntArrayValueEntity = new EntityInsertionAdapter<PositionServiceSettingsIntArrayValueEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_int_array_values` (`store_id`,`index`,`key`,`value`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsIntArrayValueEntity entity) {
        statement.bindLong(1, entity.getStoreId());
        statement.bindLong(2, entity.getIndex());
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKey());
        }
        // Int array elements are bound as longs, which SQLite stores as INTEGER.
        statement.bindLong(4, entity.getValue());
      }
    };
    this.__insertAdapterOfPositionServiceSettingsIntValueEntity = new EntityInsertionAdapter<PositionServiceSettingsIntValueEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_int_values` (`store_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsIntValueEntity entity) {
        statement.bindLong(1, entity.getStoreId());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        // Plain int settings use bindLong at position 3, after store id and key.
        statement.bindLong(3, entity.getValue());
      }
    };
    this.__insertAdapterOfPositionServiceSettingsStringArrayValueEntity = new EntityInsertionAdapter<PositionServiceSettingsStringArrayValueEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_string_array_values` (`store_id`,`index`,`key`,`value`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsStringArrayValueEntity entity) {
        statement.bindLong(1, entity.getStoreId());
        statement.bindLong(2, entity.getIndex());
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKey());
        }
        // Unlike the numeric tables, string values can be null, so the value column also takes the
        // bindNull branch.
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
      }
    };
    this.__insertAdapterOfPositionServiceSettingsStringValueEntity = new EntityInsertionAdapter<PositionServiceSettingsStringValueEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_position_service_settings_string_values` (`store_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PositionServiceSettingsStringValueEntity entity) {
        statement.bindLong(1, entity.getStoreId());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        // Same null handling as the string array adapter, with the value at position 3 because
        // this table has no index column.
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
      }
    };
  }

  @Override
  public Object insertOrReplaceBoolValues(
      final List<PositionServiceSettingsBoolValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // The Object return type comes from the Kotlin suspend signature: the result is either Unit or
    // the coroutine-suspended marker. Passing true tells Room the block runs in a transaction, so
    // it is sent to Room's transaction executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in under one transaction. If any row fails, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of this call, so no partial batch is
        // left. An empty list inserts nothing and commits an empty transaction.
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsBoolValueEntity.insert(entities);
          // This must come after the insert and before endTransaction; only then does
          // endTransaction commit instead of rolling back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and exception, so the transaction is always closed before the
          // Callable returns or rethrows.
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceFloatArrayValues(
      final List<PositionServiceSettingsFloatArrayValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Same transactional pattern as the bool insert, routed to the float array adapter; each
    // element is its own row with its own index.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsFloatArrayValueEntity.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceFloatValues(
      final List<PositionServiceSettingsFloatValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Writes plain float settings in one transaction, so a failure on any entity leaves this table
    // unchanged.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsFloatValueEntity.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceIntArrayValues(
      final List<PositionServiceSettingsIntArrayValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Int array rows go through the same begin, insert, mark-successful, end sequence, so either
    // all elements of the list land or none do.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsIntArrayValueEntity.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceIntValues(final List<PositionServiceSettingsIntValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Plain int settings follow the identical all-or-nothing transaction; a repeated key replaces
    // earlier rows through the adapter's OR REPLACE.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsIntValueEntity.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceStringArrayValues(
      final List<PositionServiceSettingsStringArrayValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // String array rows are written atomically like the others, and null keys and values are
    // stored as SQL NULL by the adapter.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsStringArrayValueEntity.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceStringValues(
      final List<PositionServiceSettingsStringValueEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Plain string settings use the same transaction wrapper; an exception from the adapter
    // propagates to the caller after the rollback.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertAdapterOfPositionServiceSettingsStringValueEntity.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Every bound value is a primitive or a string with a direct SQLite binding, so this DAO needs
  // no type converters and reports an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Persists store rows in the `tt2_stores` table and reads them back for one client, together with
 * every table that hangs off a store. Writes go through two reusable statement adapters that
 * flatten a StoreEntity and its four optional embedded groups into 24 ordered columns. Each public
 * method runs as a suspend call inside its own database transaction. The read runs three steps on
 * one cursor over the matching stores: collect the store ids, fill per-store child lists with one
 * `IN (...)` query per child table, then build the results. The RTLS options fetch repeats that
 * pattern one level deeper for scan locations.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.RtlsOptionsEntity;
import se.daltaria.tt2.internal.core.database.model.RtlsOptionsWithData;
import se.daltaria.tt2.internal.core.database.model.ScanLocationEntity;
import se.daltaria.tt2.internal.core.database.model.StoreEntity;
import se.daltaria.tt2.internal.core.database.model.StoreWithData;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsBoolValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity;
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringValueEntity;

/**
 * Room DAO implementation whose adapters and shared delete statement are built once in the
 * constructor and reused for every call. Each public method wraps its work in a callable handed to
 * CoroutinesRoom.execute, so callers suspend until the transaction ends. The private fetch helpers
 * are called only from getClientStoreData or from one another, and they expect to run inside that
 * method's open transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDao_Impl implements StoreDao {
  // Database that owns the transactions, cursors and pooled statements used by every method here.
  private final RoomDatabase __db;

  // Shared insert adapter: its query and binding order are fixed at construction and used by both
  // insertOrReplace overloads.
  private final EntityInsertionAdapter<StoreEntity> __insertionAdapterOfStoreEntity;

  // Shared update adapter used by both update overloads; its WHERE parameter is bound after the 24
  // column values.
  private final EntityDeletionOrUpdateAdapter<StoreEntity> __updateAdapterOfStoreEntity;

  // Compiled DELETE statement kept for reuse; each use must pair acquire with release, as
  // deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the three statement holders against the given database. Nothing is executed until a DAO
  // method runs.
  public StoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter turns one StoreEntity into the 24 positional parameters of the INSERT
    // statement below.
    this.__insertionAdapterOfStoreEntity = new EntityInsertionAdapter<StoreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind index used in bind(). Parameter n goes to the n-th
        // listed column, so `name` is 4 and `sync_compass_number_of_rescue_modes_threshold` is 24.
        // OR REPLACE means a row whose id already exists is deleted and the new row inserted in
        // its place, rather than the insert failing.
        return "INSERT OR REPLACE INTO `tt2_stores` (`id`,`external_id`,`client_id`,`name`,`longitude`,`latitude`,`active`,`has_sensor_recording_active`,`has_wifi_recording_active`,`supported_version_code`,`min_android_version`,`accepted_score_limit`,`address_city`,`address_zip_code`,`address_address`,`address_description`,`data_server_server_address`,`data_server_store_id`,`sync_position_is_enabled`,`sync_position_sync_distance_in_meters_threshold`,`sync_position_number_of_rescue_modes_threshold`,`sync_compass_is_enabled`,`sync_compass_sync_distance_in_meters_threshold`,`sync_compass_number_of_rescue_modes_threshold`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every column on each call, so no parameter keeps a value left over from the previous
      // entity bound to the shared statement.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, StoreEntity entity) {
        // Id and client id are bound as plain longs with no null branch; the getters return
        // primitives.
        statement.bindLong(1, entity.getId());
        // Nullable text columns follow one pattern: SQL NULL when the getter returns null, else
        // the string.
        if (entity.getExternalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExternalId());
        }
        statement.bindLong(3, entity.getClientId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // Coordinates are stored as REAL doubles with no null handling.
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getLatitude());
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; the
        // reader maps any nonzero value back to true.
        final int _tmp = entity.getActive() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getHasSensorRecordingActive() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getHasWiFiRecordingActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getSupportedVersionCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSupportedVersionCode());
        }
        if (entity.getMinAndroidVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMinAndroidVersion());
        }
        // The score limit is a nullable Integer. Null becomes SQL NULL, and any value is widened
        // to long for binding.
        if (entity.getAcceptedScoreLimit() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getAcceptedScoreLimit());
        }
        // The embedded address spans columns 13 to 16. A null Address binds all four as NULL. The
        // reader rebuilds an Address only when at least one of those four is non-null, so an
        // Address whose four fields are all null is read back as null. Example: Address("Oslo",
        // null, null, null) stores "Oslo" in 13 and NULL in 14 to 16, and reads back as an Address
        // with only the city set.
        final StoreEntity.Address _tmpAddress = entity.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getCity() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpAddress.getCity());
          }
          if (_tmpAddress.getZipCode() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpAddress.getZipCode());
          }
          if (_tmpAddress.getAddress() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpAddress.getAddress());
          }
          if (_tmpAddress.getDescription() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpAddress.getDescription());
          }
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Data server settings occupy columns 17 and 18: the address as text and the store id as a
        // nullable long.
        final StoreEntity.DataServerSettings _tmpDataServerSettings = entity.getDataServerSettings();
        if (_tmpDataServerSettings != null) {
          if (_tmpDataServerSettings.getServerAddress() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpDataServerSettings.getServerAddress());
          }
          if (_tmpDataServerSettings.getStoreId() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpDataServerSettings.getStoreId());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
        }
        // The position sync filter occupies columns 19 to 21. Each of its fields is nullable on
        // its own, separate from the filter being absent.
        final StoreEntity.SyncPositionFilter _tmpSyncPositionFilter = entity.getSyncPositionFilter();
        if (_tmpSyncPositionFilter != null) {
          // The nullable Boolean becomes a nullable Integer first: null stays null, true gives 1
          // and false gives 0. The null check then decides between bindNull and bindLong.
          final Integer _tmp_3;
          if (_tmpSyncPositionFilter.isEnabled() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmpSyncPositionFilter.isEnabled() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmp_3);
          }
          if (_tmpSyncPositionFilter.getSyncDistanceInMetersThreshold() == null) {
            statement.bindNull(20);
          } else {
            // The distance threshold is a nullable Float, widened to double because the statement
            // binds REAL values as doubles.
            statement.bindDouble(20, _tmpSyncPositionFilter.getSyncDistanceInMetersThreshold());
          }
          if (_tmpSyncPositionFilter.getNumberOfRescueModesThreshold() == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmpSyncPositionFilter.getNumberOfRescueModesThreshold());
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // The compass sync filter repeats the position filter layout in columns 22 to 24, with the
        // same tri-state enabled flag.
        final StoreEntity.SyncCompassFilter _tmpSyncCompassFilter = entity.getSyncCompassFilter();
        if (_tmpSyncCompassFilter != null) {
          final Integer _tmp_4;
          if (_tmpSyncCompassFilter.isEnabled() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpSyncCompassFilter.isEnabled() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_4);
          }
          if (_tmpSyncCompassFilter.getSyncDistanceInMetersThreshold() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, _tmpSyncCompassFilter.getSyncDistanceInMetersThreshold());
          }
          if (_tmpSyncCompassFilter.getNumberOfRescueModesThreshold() == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, _tmpSyncCompassFilter.getNumberOfRescueModesThreshold());
          }
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
      }
    };
    // The update adapter reuses the insert binding for columns 1 to 24 and adds a 25th parameter
    // that picks the row.
    this.__updateAdapterOfStoreEntity = new EntityDeletionOrUpdateAdapter<StoreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause matches on the entity's own id. An entity whose id has no row changes
        // nothing; unlike insertOrReplace, it never creates a row. OR REPLACE makes SQLite remove
        // any other row that conflicts on a unique constraint instead of failing the update.
        return "UPDATE OR REPLACE `tt2_stores` SET `id` = ?,`external_id` = ?,`client_id` = ?,`name` = ?,`longitude` = ?,`latitude` = ?,`active` = ?,`has_sensor_recording_active` = ?,`has_wifi_recording_active` = ?,`supported_version_code` = ?,`min_android_version` = ?,`accepted_score_limit` = ?,`address_city` = ?,`address_zip_code` = ?,`address_address` = ?,`address_description` = ?,`data_server_server_address` = ?,`data_server_store_id` = ?,`sync_position_is_enabled` = ?,`sync_position_sync_distance_in_meters_threshold` = ?,`sync_position_number_of_rescue_modes_threshold` = ?,`sync_compass_is_enabled` = ?,`sync_compass_sync_distance_in_meters_threshold` = ?,`sync_compass_number_of_rescue_modes_threshold` = ? WHERE `id` = ?";
      }

      // Binding for parameters 1 to 24 must stay in step with the insert adapter's bind() and with
      // both column lists; a column added to one and not the others would shift every later
      // parameter.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, StoreEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getExternalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExternalId());
        }
        statement.bindLong(3, entity.getClientId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getLatitude());
        // Same 1/0 encoding of the three flags as on insert.
        final int _tmp = entity.getActive() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getHasSensorRecordingActive() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getHasWiFiRecordingActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getSupportedVersionCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSupportedVersionCode());
        }
        if (entity.getMinAndroidVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMinAndroidVersion());
        }
        if (entity.getAcceptedScoreLimit() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getAcceptedScoreLimit());
        }
        // The address is split into four columns here too, with all four bound NULL when the
        // Address itself is null.
        final StoreEntity.Address _tmpAddress = entity.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getCity() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpAddress.getCity());
          }
          if (_tmpAddress.getZipCode() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpAddress.getZipCode());
          }
          if (_tmpAddress.getAddress() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpAddress.getAddress());
          }
          if (_tmpAddress.getDescription() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpAddress.getDescription());
          }
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        final StoreEntity.DataServerSettings _tmpDataServerSettings = entity.getDataServerSettings();
        if (_tmpDataServerSettings != null) {
          if (_tmpDataServerSettings.getServerAddress() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpDataServerSettings.getServerAddress());
          }
          if (_tmpDataServerSettings.getStoreId() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpDataServerSettings.getStoreId());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
        }
        // Position filter: an absent filter and a filter with all fields null both store three
        // NULLs.
        final StoreEntity.SyncPositionFilter _tmpSyncPositionFilter = entity.getSyncPositionFilter();
        if (_tmpSyncPositionFilter != null) {
          final Integer _tmp_3;
          if (_tmpSyncPositionFilter.isEnabled() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmpSyncPositionFilter.isEnabled() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmp_3);
          }
          if (_tmpSyncPositionFilter.getSyncDistanceInMetersThreshold() == null) {
            statement.bindNull(20);
          } else {
            statement.bindDouble(20, _tmpSyncPositionFilter.getSyncDistanceInMetersThreshold());
          }
          if (_tmpSyncPositionFilter.getNumberOfRescueModesThreshold() == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmpSyncPositionFilter.getNumberOfRescueModesThreshold());
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // Compass filter: same nullable-Boolean-to-Integer conversion as the position filter, in
        // columns 22 to 24.
        final StoreEntity.SyncCompassFilter _tmpSyncCompassFilter = entity.getSyncCompassFilter();
        if (_tmpSyncCompassFilter != null) {
          final Integer _tmp_4;
          if (_tmpSyncCompassFilter.isEnabled() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpSyncCompassFilter.isEnabled() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_4);
          }
          if (_tmpSyncCompassFilter.getSyncDistanceInMetersThreshold() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, _tmpSyncCompassFilter.getSyncDistanceInMetersThreshold());
          }
          if (_tmpSyncCompassFilter.getNumberOfRescueModesThreshold() == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, _tmpSyncCompassFilter.getNumberOfRescueModesThreshold());
          }
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
        // Parameter 25 fills the WHERE placeholder. The id is bound twice, once as the new value
        // and once as the key, so the row keeps its id. Example: an entity with id 7 runs `SET id
        // = 7, ... WHERE id = 7`.
        statement.bindLong(25, entity.getId());
      }
    };
    // Statement shared by deleteAll, compiled on first acquire and then reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The newlines and spaces around the statement are ignored by SQLite; it removes every row
        // of `tt2_stores` with no filter.
        final String _query = "\n" + "        DELETE FROM tt2_stores\n" + "        ";
        return _query;
      }
    };
  }

  // Inserts or replaces one store by id and suspends the caller until the write's transaction has
  // finished.
  @Override
  public Object insertOrReplace(final StoreEntity entity,
      final Continuation<? super Unit> continuation) {
    // The second argument asks CoroutinesRoom to run the callable in a transaction context; the
    // callable still opens its own transaction explicitly below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // An explicit transaction around a single insert lets the insert join the coroutine's
        // transaction and commit or roll back with it.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStoreEntity.insert(entity);
          // Marks success only after insert returns. If insert throws, this is skipped and
          // endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always ends the transaction, committing only when it was marked successful above.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // List overload: every entity is written inside one transaction, so a failure part-way leaves
  // none of the list stored.
  @Override
  public Object insertOrReplace(final List<? extends StoreEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes the shared statement once per element, in list order; a
          // later element with the same id replaces the earlier one. An empty list runs no
          // statement and commits an empty transaction.
          __insertionAdapterOfStoreEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates the row whose id equals the entity's id; the count of changed rows is discarded, so a
  // missing row is not reported.
  @Override
  public Object update(final StoreEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity into the shared UPDATE statement and executes it once.
          __updateAdapterOfStoreEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // List overload of update, applying every entity in one transaction.
  @Override
  public Object update(final List<? extends StoreEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the UPDATE once per element. If any element throws, none of the earlier updates
          // in this call are committed.
          __updateAdapterOfStoreEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes every store row in one transaction and returns no count.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally, so it goes back to its holder even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded; an empty table leaves the statement with
            // nothing to do.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returning the statement here lets the next deleteAll reuse the compiled form instead
          // of compiling it again.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Loads every store of one client with its eight child collections, all read inside a single
  // transaction so parent and child rows come from one consistent state. A client with no stores
  // yields an empty list.
  @Override
  public Object getClientStoreData(final long clientId,
      final Continuation<? super List<StoreWithData>> continuation) {
    // SELECT * means column positions aren't fixed in code, so each column below is found by name.
    final String _sql = "\n" + "            SELECT * FROM tt2_stores \n" + "            WHERE client_id = ?\n" + "        ";
    // A pooled query object sized for one argument; it is released in the finally once the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the client id to the single `?` at index 1.
    _statement.bindLong(_argIndex, clientId);
    // The signal is passed to CoroutinesRoom.execute; the cursor query below is given null
    // instead.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<StoreWithData>>() {
      @Override
      @Nullable
      public List<StoreWithData> call() throws Exception {
        // The transaction covers the store query and the eight child queries run by the fetch
        // helpers, so rows written between those queries can't leave the result mixed.
        __db.beginTransaction();
        try {
          // Everything later reads this one cursor, including the rewind before the second pass.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Throws if a named column is missing from the result, so a renamed column fails here
            // rather than reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfHasSensorRecordingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sensor_recording_active");
            final int _cursorIndexOfHasWiFiRecordingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "has_wifi_recording_active");
            final int _cursorIndexOfSupportedVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_version_code");
            final int _cursorIndexOfMinAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_android_version");
            final int _cursorIndexOfAcceptedScoreLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_score_limit");
            final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "address_city");
            final int _cursorIndexOfAddressZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zip_code");
            final int _cursorIndexOfAddressAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_address");
            final int _cursorIndexOfAddressDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "address_description");
            final int _cursorIndexOfServerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_server_server_address");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_server_store_id");
            // These indexes belong to the position filter; the `_1` names just below belong to the
            // compass filter's columns with the same suffixes.
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_is_enabled");
            final int _cursorIndexOfSyncDistanceInMetersThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_sync_distance_in_meters_threshold");
            final int _cursorIndexOfNumberOfRescueModesThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_number_of_rescue_modes_threshold");
            final int _cursorIndexOfIsEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_compass_is_enabled");
            final int _cursorIndexOfSyncDistanceInMetersThreshold_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_compass_sync_distance_in_meters_threshold");
            final int _cursorIndexOfNumberOfRescueModesThreshold_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_compass_number_of_rescue_modes_threshold");
            // One map per child relation, keyed by store id. Each value is the list that the
            // matching fetch helper fills and that the result object finally holds.
            final LongSparseArray<ArrayList<RtlsOptionsWithData>> _collectionRtlsOptions = new LongSparseArray<ArrayList<RtlsOptionsWithData>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsBoolValueEntity>> _collectionBoolValues = new LongSparseArray<ArrayList<PositionServiceSettingsBoolValueEntity>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsFloatArrayValueEntity>> _collectionFloatArrayValues = new LongSparseArray<ArrayList<PositionServiceSettingsFloatArrayValueEntity>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsFloatValueEntity>> _collectionFloatValues = new LongSparseArray<ArrayList<PositionServiceSettingsFloatValueEntity>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsIntArrayValueEntity>> _collectionIntArrayValues = new LongSparseArray<ArrayList<PositionServiceSettingsIntArrayValueEntity>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsIntValueEntity>> _collectionIntValues = new LongSparseArray<ArrayList<PositionServiceSettingsIntValueEntity>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsStringArrayValueEntity>> _collectionStringArrayValues = new LongSparseArray<ArrayList<PositionServiceSettingsStringArrayValueEntity>>();
            final LongSparseArray<ArrayList<PositionServiceSettingsStringValueEntity>> _collectionStringValues = new LongSparseArray<ArrayList<PositionServiceSettingsStringValueEntity>>();
            // First pass: collects every store id in the result before any child table is queried,
            // so each child table is read once for all stores instead of once per store.
            while (_cursor.moveToNext()) {
              // The containsKey guard keeps an existing list if an id appears twice, so a
              // duplicate never swaps in a fresh list and loses rows already gathered.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRtlsOptions.containsKey(_tmpKey)) {
                _collectionRtlsOptions.put(_tmpKey, new ArrayList<RtlsOptionsWithData>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionBoolValues.containsKey(_tmpKey_1)) {
                _collectionBoolValues.put(_tmpKey_1, new ArrayList<PositionServiceSettingsBoolValueEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionFloatArrayValues.containsKey(_tmpKey_2)) {
                _collectionFloatArrayValues.put(_tmpKey_2, new ArrayList<PositionServiceSettingsFloatArrayValueEntity>());
              }
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionFloatValues.containsKey(_tmpKey_3)) {
                _collectionFloatValues.put(_tmpKey_3, new ArrayList<PositionServiceSettingsFloatValueEntity>());
              }
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionIntArrayValues.containsKey(_tmpKey_4)) {
                _collectionIntArrayValues.put(_tmpKey_4, new ArrayList<PositionServiceSettingsIntArrayValueEntity>());
              }
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionIntValues.containsKey(_tmpKey_5)) {
                _collectionIntValues.put(_tmpKey_5, new ArrayList<PositionServiceSettingsIntValueEntity>());
              }
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStringArrayValues.containsKey(_tmpKey_6)) {
                _collectionStringArrayValues.put(_tmpKey_6, new ArrayList<PositionServiceSettingsStringArrayValueEntity>());
              }
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStringValues.containsKey(_tmpKey_7)) {
                _collectionStringValues.put(_tmpKey_7, new ArrayList<PositionServiceSettingsStringValueEntity>());
              }
            }
            // Rewinds to before the first row so the second pass below starts again at row 0.
            _cursor.moveToPosition(-1);
            // Each helper queries one child table for all collected ids and appends rows to the
            // lists in its own map. The helpers touch separate maps, so their order does not
            // change the result.
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelRtlsOptionsWithData(_collectionRtlsOptions);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsBoolValueEntity(_collectionBoolValues);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsFloatArrayValueEntity(_collectionFloatArrayValues);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsFloatValueEntity(_collectionFloatValues);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsIntArrayValueEntity(_collectionIntArrayValues);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsIntValueEntity(_collectionIntValues);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsStringArrayValueEntity(_collectionStringArrayValues);
            __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsStringValueEntity(_collectionStringValues);
            // Sized from the row count, since each cursor row becomes exactly one StoreWithData.
            final List<StoreWithData> _result = new ArrayList<StoreWithData>(_cursor.getCount());
            // Second pass: rebuilds each StoreEntity from the row and attaches the lists the
            // helpers filled.
            while (_cursor.moveToNext()) {
              final StoreEntity _tmpStoreEntity;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpExternalId;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmpExternalId = null;
              } else {
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              }
              final long _tmpClientId;
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final boolean _tmpActive;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfActive);
              // Any nonzero stored value reads as true, so 0 gives false and 1 or 2 both give
              // true.
              _tmpActive = _tmp != 0;
              final boolean _tmpHasSensorRecordingActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasSensorRecordingActive);
              _tmpHasSensorRecordingActive = _tmp_1 != 0;
              final boolean _tmpHasWiFiRecordingActive;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasWiFiRecordingActive);
              _tmpHasWiFiRecordingActive = _tmp_2 != 0;
              final String _tmpSupportedVersionCode;
              if (_cursor.isNull(_cursorIndexOfSupportedVersionCode)) {
                _tmpSupportedVersionCode = null;
              } else {
                _tmpSupportedVersionCode = _cursor.getString(_cursorIndexOfSupportedVersionCode);
              }
              final String _tmpMinAndroidVersion;
              if (_cursor.isNull(_cursorIndexOfMinAndroidVersion)) {
                _tmpMinAndroidVersion = null;
              } else {
                _tmpMinAndroidVersion = _cursor.getString(_cursorIndexOfMinAndroidVersion);
              }
              // getInt is reached only after the NULL check, so a NULL column stays null instead
              // of turning into 0.
              final Integer _tmpAcceptedScoreLimit;
              if (_cursor.isNull(_cursorIndexOfAcceptedScoreLimit)) {
                _tmpAcceptedScoreLimit = null;
              } else {
                _tmpAcceptedScoreLimit = _cursor.getInt(_cursorIndexOfAcceptedScoreLimit);
              }
              final StoreEntity.Address _tmpAddress;
              // The Address exists only if any of its four columns is non-null. Example: city
              // "Oslo" with the other three NULL gives Address("Oslo", null, null, null), while
              // four NULLs give a null Address.
              if (_cursor.isNull(_cursorIndexOfAddressCity) && _cursor.isNull(_cursorIndexOfAddressZipCode) && _cursor.isNull(_cursorIndexOfAddressAddress) && _cursor.isNull(_cursorIndexOfAddressDescription)) {
                _tmpAddress = null;
              } else {
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfAddressCity)) {
                  _tmpCity = null;
                } else {
                  _tmpCity = _cursor.getString(_cursorIndexOfAddressCity);
                }
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfAddressZipCode)) {
                  _tmpZipCode = null;
                } else {
                  _tmpZipCode = _cursor.getString(_cursorIndexOfAddressZipCode);
                }
                final String _tmpAddress_1;
                if (_cursor.isNull(_cursorIndexOfAddressAddress)) {
                  _tmpAddress_1 = null;
                } else {
                  _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddressAddress);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfAddressDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfAddressDescription);
                }
                _tmpAddress = new StoreEntity.Address(_tmpCity,_tmpZipCode,_tmpAddress_1,_tmpDescription);
              }
              final StoreEntity.DataServerSettings _tmpDataServerSettings;
              // Data server settings come back as null only when both the address and the store id
              // columns are NULL.
              if (_cursor.isNull(_cursorIndexOfServerAddress) && _cursor.isNull(_cursorIndexOfStoreId)) {
                _tmpDataServerSettings = null;
              } else {
                final String _tmpServerAddress;
                if (_cursor.isNull(_cursorIndexOfServerAddress)) {
                  _tmpServerAddress = null;
                } else {
                  _tmpServerAddress = _cursor.getString(_cursorIndexOfServerAddress);
                }
                final Long _tmpStoreId;
                if (_cursor.isNull(_cursorIndexOfStoreId)) {
                  _tmpStoreId = null;
                } else {
                  _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
                }
                _tmpDataServerSettings = new StoreEntity.DataServerSettings(_tmpServerAddress,_tmpStoreId);
              }
              final StoreEntity.SyncPositionFilter _tmpSyncPositionFilter;
              // The position filter is null only when all three of its columns are NULL; one
              // non-null column is enough to build it.
              if (_cursor.isNull(_cursorIndexOfIsEnabled) && _cursor.isNull(_cursorIndexOfSyncDistanceInMetersThreshold) && _cursor.isNull(_cursorIndexOfNumberOfRescueModesThreshold)) {
                _tmpSyncPositionFilter = null;
              } else {
                // Tri-state read: NULL gives a null Boolean, 0 gives false and any other integer
                // gives true, matching how the writer encodes it.
                final Boolean _tmpIsEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
                }
                if (_tmp_3 == null) {
                  _tmpIsEnabled = null;
                } else {
                  _tmpIsEnabled = _tmp_3 != 0;
                }
                final Float _tmpSyncDistanceInMetersThreshold;
                if (_cursor.isNull(_cursorIndexOfSyncDistanceInMetersThreshold)) {
                  _tmpSyncDistanceInMetersThreshold = null;
                } else {
                  // The REAL column is read back as float, the same width as the Float the writer
                  // widened to double.
                  _tmpSyncDistanceInMetersThreshold = _cursor.getFloat(_cursorIndexOfSyncDistanceInMetersThreshold);
                }
                final Integer _tmpNumberOfRescueModesThreshold;
                if (_cursor.isNull(_cursorIndexOfNumberOfRescueModesThreshold)) {
                  _tmpNumberOfRescueModesThreshold = null;
                } else {
                  _tmpNumberOfRescueModesThreshold = _cursor.getInt(_cursorIndexOfNumberOfRescueModesThreshold);
                }
                _tmpSyncPositionFilter = new StoreEntity.SyncPositionFilter(_tmpIsEnabled,_tmpSyncDistanceInMetersThreshold,_tmpNumberOfRescueModesThreshold);
              }
              final StoreEntity.SyncCompassFilter _tmpSyncCompassFilter;
              // Same null rule for the compass filter, using the `_1` indexes of its own columns.
              if (_cursor.isNull(_cursorIndexOfIsEnabled_1) && _cursor.isNull(_cursorIndexOfSyncDistanceInMetersThreshold_1) && _cursor.isNull(_cursorIndexOfNumberOfRescueModesThreshold_1)) {
                _tmpSyncCompassFilter = null;
              } else {
                final Boolean _tmpIsEnabled_1;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsEnabled_1)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnabled_1);
                }
                if (_tmp_4 == null) {
                  _tmpIsEnabled_1 = null;
                } else {
                  _tmpIsEnabled_1 = _tmp_4 != 0;
                }
                final Float _tmpSyncDistanceInMetersThreshold_1;
                if (_cursor.isNull(_cursorIndexOfSyncDistanceInMetersThreshold_1)) {
                  _tmpSyncDistanceInMetersThreshold_1 = null;
                } else {
                  _tmpSyncDistanceInMetersThreshold_1 = _cursor.getFloat(_cursorIndexOfSyncDistanceInMetersThreshold_1);
                }
                final Integer _tmpNumberOfRescueModesThreshold_1;
                if (_cursor.isNull(_cursorIndexOfNumberOfRescueModesThreshold_1)) {
                  _tmpNumberOfRescueModesThreshold_1 = null;
                } else {
                  _tmpNumberOfRescueModesThreshold_1 = _cursor.getInt(_cursorIndexOfNumberOfRescueModesThreshold_1);
                }
                _tmpSyncCompassFilter = new StoreEntity.SyncCompassFilter(_tmpIsEnabled_1,_tmpSyncDistanceInMetersThreshold_1,_tmpNumberOfRescueModesThreshold_1);
              }
              // Argument order must match the StoreEntity constructor: scalar columns first, then
              // the four embedded groups.
              _tmpStoreEntity = new StoreEntity(_tmpId,_tmpExternalId,_tmpClientId,_tmpName,_tmpLongitude,_tmpLatitude,_tmpActive,_tmpHasSensorRecordingActive,_tmpHasWiFiRecordingActive,_tmpSupportedVersionCode,_tmpMinAndroidVersion,_tmpAcceptedScoreLimit,_tmpAddress,_tmpDataServerSettings,_tmpSyncPositionFilter,_tmpSyncCompassFilter);
              // The lookups never miss, because the first pass put a list for every id in the
              // cursor. A store with no child rows gets an empty list, not null.
              final ArrayList<RtlsOptionsWithData> _tmpRtlsOptionsCollection = _collectionRtlsOptions.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsBoolValueEntity> _tmpBoolValuesCollection = _collectionBoolValues.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsFloatArrayValueEntity> _tmpFloatArrayValuesCollection = _collectionFloatArrayValues.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsFloatValueEntity> _tmpFloatValuesCollection = _collectionFloatValues.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsIntArrayValueEntity> _tmpIntArrayValuesCollection = _collectionIntArrayValues.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsIntValueEntity> _tmpIntValuesCollection = _collectionIntValues.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsStringArrayValueEntity> _tmpStringArrayValuesCollection = _collectionStringArrayValues.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PositionServiceSettingsStringValueEntity> _tmpStringValuesCollection = _collectionStringValues.get(_cursor.getLong(_cursorIndexOfId));
              // The result holds the same list objects that sit in the maps, not copies; nothing
              // else changes them after this point.
              _result.add(new StoreWithData(_tmpStoreEntity,_tmpRtlsOptionsCollection,_tmpBoolValuesCollection,_tmpFloatArrayValuesCollection,_tmpFloatValuesCollection,_tmpIntArrayValuesCollection,_tmpIntValuesCollection,_tmpStringArrayValuesCollection,_tmpStringValuesCollection));
            }
            // The method only reads, but marking the transaction successful lets it end as a
            // commit rather than a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query returned even if building a row throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Ends the read transaction on every path, including errors while parsing rows.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column here maps straight to a primitive, a boxed
  // primitive or a String, with no custom type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills per-RTLS-options lists with scan location rows. Keys of the map are RTLS options ids,
  // which are matched against `rtls_options_id`. Called only by the RTLS options fetch, after it
  // has collected those ids.
  private void __fetchRelationshipRtlsScanLocationEntityAsseSvirtualstoresTt2InternalCoreDatabaseModelScanLocationEntity(
      @NonNull final LongSparseArray<ArrayList<ScanLocationEntity>> _map) {
    // No keys means nothing to query; returning here also keeps the SQL from getting an empty `IN
    // ()` list.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters per statement, so larger maps are split and this method is
    // called once per chunk. Example: 2,100 keys become chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With the collection flag set, each chunk holds the same list objects as the full map, so
      // rows added while handling a chunk land in the caller's lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipRtlsScanLocationEntityAsseSvirtualstoresTt2InternalCoreDatabaseModelScanLocationEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The hard-coded column indexes below depend on this select order: `id` is 0 and `type` is 7.
    _stringBuilder.append("SELECT `id`,`rtls_options_id`,`code`,`x_in_meters`,`y_in_meters`,`direction`,`is_route_location`,`type` FROM `tt2_scan_locations` WHERE `rtls_options_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated `?` per key. Example: 3 keys give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list takes parameters, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, parameter i+1 taking keyAt(i). Each placeholder
    // gets exactly one key.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A plain cursor over the child rows; it is read only once here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is absent, the method returns with every list left empty; the finally
      // still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "rtls_options_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions taken from the SELECT list above, so no column is looked up by name inside
      // the loop.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRtlsOptionsId = 1;
      final int _cursorIndexOfCode = 2;
      final int _cursorIndexOfXInMeters = 3;
      final int _cursorIndexOfYInMeters = 4;
      final int _cursorIndexOfDirection = 5;
      final int _cursorIndexOfIsRouteLocation = 6;
      final int _cursorIndexOfType = 7;
      // Each row is appended to its parent's list in cursor order; no ORDER BY is given, so that
      // order is whatever SQLite returns.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The null check skips any row whose key has no list in the map.
        final ArrayList<ScanLocationEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ScanLocationEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpRtlsOptionsId;
          _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
          final String _tmpCode;
          // The code column is the only nullable field; the coordinates, direction, flag and type
          // are read as primitives.
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final float _tmpXInMeters;
          _tmpXInMeters = _cursor.getFloat(_cursorIndexOfXInMeters);
          final float _tmpYInMeters;
          _tmpYInMeters = _cursor.getFloat(_cursorIndexOfYInMeters);
          final double _tmpDirection;
          _tmpDirection = _cursor.getDouble(_cursorIndexOfDirection);
          final boolean _tmpIsRouteLocation;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRouteLocation);
          // Stored flag: 0 gives false, anything else true.
          _tmpIsRouteLocation = _tmp != 0;
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item_1 = new ScanLocationEntity(_tmpId,_tmpRtlsOptionsId,_tmpCode,_tmpXInMeters,_tmpYInMeters,_tmpDirection,_tmpIsRouteLocation,_tmpType);
          // Appending to the shared list is how the result reaches the caller; the method itself
          // returns nothing.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even when the early return above is taken.
      _cursor.close();
    }
  }

  // Fills per-store lists of RTLS options, each paired with its scan locations. Keys of the map
  // are store ids matched against `store_id`. It nests a second fetch: the RTLS ids found here
  // drive the scan location query before any RtlsOptionsWithData is built.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelRtlsOptionsWithData(
      @NonNull final LongSparseArray<ArrayList<RtlsOptionsWithData>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunking works as in the scan location fetch; each chunk runs its own nested scan location
    // query.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelRtlsOptionsWithData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Thirty-five columns in a fixed order; the indexes 0 to 34 below must follow it exactly.
    _stringBuilder.append("SELECT `id`,`store_id`,`name`,`width_in_meters`,`height_in_meters`,`floor_level`,`north`,`mapbox_url`,`mapbox_style_url`,`mapbox_token`,`map_fence_url`,`map_zones_url`,`nav_graph_url`,`map_offsets_url`,`map_data_version_url`,`category_zones_url`,`mapbox_image_url`,`is_default`,`pixels_per_meter`,`map_angle_in_degrees`,`earth_radius_in_meters`,`origin_longitude`,`origin_latitude`,`bounding_box_bottom_left_x`,`bounding_box_bottom_left_y`,`bounding_box_top_left_x`,`bounding_box_top_left_y`,`bounding_box_top_right_x`,`bounding_box_top_right_y`,`bounding_box_bottom_right_x`,`bounding_box_bottom_right_y`,`bounding_box_left_padding`,`bounding_box_top_padding`,`bounding_box_right_padding`,`bounding_box_bottom_padding` FROM `tt2_rtls_options` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This cursor is read twice, once to collect ids and once to build the rows, with a rewind
    // between the passes.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Rows are grouped by the `store_id` column found here; the early return leaves every
      // store's list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Index 0 is this table's own id, used as the key for scan locations; index 1 is the parent
      // store id.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfStoreId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfWidthInMeters = 3;
      final int _cursorIndexOfHeightInMeters = 4;
      final int _cursorIndexOfFloorLevel = 5;
      final int _cursorIndexOfNorth = 6;
      final int _cursorIndexOfMapboxUrl = 7;
      final int _cursorIndexOfMapboxStyleUrl = 8;
      final int _cursorIndexOfMapboxToken = 9;
      final int _cursorIndexOfMapFenceUrl = 10;
      final int _cursorIndexOfMapZonesUrl = 11;
      final int _cursorIndexOfNavGraphUrl = 12;
      final int _cursorIndexOfMapOffsetsUrl = 13;
      final int _cursorIndexOfMapDataVersionUrl = 14;
      final int _cursorIndexOfCategoryZonesUrl = 15;
      final int _cursorIndexOfMapboxImageUrl = 16;
      final int _cursorIndexOfIsDefault = 17;
      final int _cursorIndexOfPixelsPerMeter = 18;
      final int _cursorIndexOfMapAngleInDegrees = 19;
      final int _cursorIndexOfEarthRadiusInMeters = 20;
      final int _cursorIndexOfOriginLongitude = 21;
      final int _cursorIndexOfOriginLatitude = 22;
      final int _cursorIndexOfBoundingBoxBottomLeftX = 23;
      final int _cursorIndexOfBoundingBoxBottomLeftY = 24;
      final int _cursorIndexOfBoundingBoxTopLeftX = 25;
      final int _cursorIndexOfBoundingBoxTopLeftY = 26;
      final int _cursorIndexOfBoundingBoxTopRightX = 27;
      final int _cursorIndexOfBoundingBoxTopRightY = 28;
      final int _cursorIndexOfBoundingBoxBottomRightX = 29;
      final int _cursorIndexOfBoundingBoxBottomRightY = 30;
      final int _cursorIndexOfBoundingBoxLeftPadding = 31;
      final int _cursorIndexOfBoundingBoxTopPadding = 32;
      final int _cursorIndexOfBoundingBoxRightPadding = 33;
      final int _cursorIndexOfBoundingBoxBottomPadding = 34;
      // Maps each RTLS options id to the list that will hold its scan locations.
      final LongSparseArray<ArrayList<ScanLocationEntity>> _collectionScanLocations = new LongSparseArray<ArrayList<ScanLocationEntity>>();
      // First pass keys on the row's own id (index 0), not on the store id, because scan locations
      // belong to RTLS options.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        if (!_collectionScanLocations.containsKey(_tmpKey)) {
          _collectionScanLocations.put(_tmpKey, new ArrayList<ScanLocationEntity>());
        }
      }
      // Rewinds so the build pass starts again at row 0.
      _cursor.moveToPosition(-1);
      // Scan locations for all collected ids are loaded before any RtlsOptionsWithData is built,
      // so each built object can take its finished list.
      __fetchRelationshipRtlsScanLocationEntityAsseSvirtualstoresTt2InternalCoreDatabaseModelScanLocationEntity(_collectionScanLocations);
      // Second pass: groups rows under their store through the `store_id` index found by name
      // above.
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // The null check skips any row whose store id has no list in the map.
        final ArrayList<RtlsOptionsWithData> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final RtlsOptionsWithData _item_1;
          final RtlsOptionsEntity _tmpRtlsOptionsEntity;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final float _tmpWidthInMeters;
          _tmpWidthInMeters = _cursor.getFloat(_cursorIndexOfWidthInMeters);
          final float _tmpHeightInMeters;
          _tmpHeightInMeters = _cursor.getFloat(_cursorIndexOfHeightInMeters);
          final int _tmpFloorLevel;
          _tmpFloorLevel = _cursor.getInt(_cursorIndexOfFloorLevel);
          final double _tmpNorth;
          _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
          final String _tmpMapboxUrl;
          if (_cursor.isNull(_cursorIndexOfMapboxUrl)) {
            _tmpMapboxUrl = null;
          } else {
            _tmpMapboxUrl = _cursor.getString(_cursorIndexOfMapboxUrl);
          }
          final String _tmpMapboxStyleUrl;
          if (_cursor.isNull(_cursorIndexOfMapboxStyleUrl)) {
            _tmpMapboxStyleUrl = null;
          } else {
            _tmpMapboxStyleUrl = _cursor.getString(_cursorIndexOfMapboxStyleUrl);
          }
          final String _tmpMapboxToken;
          if (_cursor.isNull(_cursorIndexOfMapboxToken)) {
            _tmpMapboxToken = null;
          } else {
            _tmpMapboxToken = _cursor.getString(_cursorIndexOfMapboxToken);
          }
          final String _tmpMapFenceUrl;
          if (_cursor.isNull(_cursorIndexOfMapFenceUrl)) {
            _tmpMapFenceUrl = null;
          } else {
            _tmpMapFenceUrl = _cursor.getString(_cursorIndexOfMapFenceUrl);
          }
          final String _tmpMapZonesUrl;
          if (_cursor.isNull(_cursorIndexOfMapZonesUrl)) {
            _tmpMapZonesUrl = null;
          } else {
            _tmpMapZonesUrl = _cursor.getString(_cursorIndexOfMapZonesUrl);
          }
          final String _tmpNavGraphUrl;
          if (_cursor.isNull(_cursorIndexOfNavGraphUrl)) {
            _tmpNavGraphUrl = null;
          } else {
            _tmpNavGraphUrl = _cursor.getString(_cursorIndexOfNavGraphUrl);
          }
          final String _tmpMapOffsetsUrl;
          if (_cursor.isNull(_cursorIndexOfMapOffsetsUrl)) {
            _tmpMapOffsetsUrl = null;
          } else {
            _tmpMapOffsetsUrl = _cursor.getString(_cursorIndexOfMapOffsetsUrl);
          }
          final String _tmpMapDataVersionUrl;
          if (_cursor.isNull(_cursorIndexOfMapDataVersionUrl)) {
            _tmpMapDataVersionUrl = null;
          } else {
            _tmpMapDataVersionUrl = _cursor.getString(_cursorIndexOfMapDataVersionUrl);
          }
          final String _tmpCategoryZonesUrl;
          if (_cursor.isNull(_cursorIndexOfCategoryZonesUrl)) {
            _tmpCategoryZonesUrl = null;
          } else {
            _tmpCategoryZonesUrl = _cursor.getString(_cursorIndexOfCategoryZonesUrl);
          }
          final String _tmpMapboxImageUrl;
          if (_cursor.isNull(_cursorIndexOfMapboxImageUrl)) {
            _tmpMapboxImageUrl = null;
          } else {
            _tmpMapboxImageUrl = _cursor.getString(_cursorIndexOfMapboxImageUrl);
          }
          final boolean _tmpIsDefault;
          final int _tmp;
          // 0 gives false for the default flag, any other value true.
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
          _tmpIsDefault = _tmp != 0;
          final float _tmpPixelsPerMeter;
          _tmpPixelsPerMeter = _cursor.getFloat(_cursorIndexOfPixelsPerMeter);
          final double _tmpMapAngleInDegrees;
          _tmpMapAngleInDegrees = _cursor.getDouble(_cursorIndexOfMapAngleInDegrees);
          final double _tmpEarthRadiusInMeters;
          _tmpEarthRadiusInMeters = _cursor.getDouble(_cursorIndexOfEarthRadiusInMeters);
          // Origin coordinates are nullable Doubles, unlike width, height and the map angle, which
          // are read as primitives.
          final Double _tmpOriginLongitude;
          if (_cursor.isNull(_cursorIndexOfOriginLongitude)) {
            _tmpOriginLongitude = null;
          } else {
            _tmpOriginLongitude = _cursor.getDouble(_cursorIndexOfOriginLongitude);
          }
          final Double _tmpOriginLatitude;
          if (_cursor.isNull(_cursorIndexOfOriginLatitude)) {
            _tmpOriginLatitude = null;
          } else {
            _tmpOriginLatitude = _cursor.getDouble(_cursorIndexOfOriginLatitude);
          }
          final RtlsOptionsEntity.BoundingBox _tmpBoundingBox;
          // The bounding box is null only when all twelve of its corner and padding columns are
          // NULL; any single value builds a box with the rest null.
          if (_cursor.isNull(_cursorIndexOfBoundingBoxBottomLeftX) && _cursor.isNull(_cursorIndexOfBoundingBoxBottomLeftY) && _cursor.isNull(_cursorIndexOfBoundingBoxTopLeftX) && _cursor.isNull(_cursorIndexOfBoundingBoxTopLeftY) && _cursor.isNull(_cursorIndexOfBoundingBoxTopRightX) && _cursor.isNull(_cursorIndexOfBoundingBoxTopRightY) && _cursor.isNull(_cursorIndexOfBoundingBoxBottomRightX) && _cursor.isNull(_cursorIndexOfBoundingBoxBottomRightY) && _cursor.isNull(_cursorIndexOfBoundingBoxLeftPadding) && _cursor.isNull(_cursorIndexOfBoundingBoxTopPadding) && _cursor.isNull(_cursorIndexOfBoundingBoxRightPadding) && _cursor.isNull(_cursorIndexOfBoundingBoxBottomPadding)) {
            _tmpBoundingBox = null;
          } else {
            final Double _tmpBottomLeftX;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxBottomLeftX)) {
              _tmpBottomLeftX = null;
            } else {
              _tmpBottomLeftX = _cursor.getDouble(_cursorIndexOfBoundingBoxBottomLeftX);
            }
            final Double _tmpBottomLeftY;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxBottomLeftY)) {
              _tmpBottomLeftY = null;
            } else {
              _tmpBottomLeftY = _cursor.getDouble(_cursorIndexOfBoundingBoxBottomLeftY);
            }
            final Double _tmpTopLeftX;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxTopLeftX)) {
              _tmpTopLeftX = null;
            } else {
              _tmpTopLeftX = _cursor.getDouble(_cursorIndexOfBoundingBoxTopLeftX);
            }
            final Double _tmpTopLeftY;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxTopLeftY)) {
              _tmpTopLeftY = null;
            } else {
              _tmpTopLeftY = _cursor.getDouble(_cursorIndexOfBoundingBoxTopLeftY);
            }
            final Double _tmpTopRightX;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxTopRightX)) {
              _tmpTopRightX = null;
            } else {
              _tmpTopRightX = _cursor.getDouble(_cursorIndexOfBoundingBoxTopRightX);
            }
            final Double _tmpTopRightY;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxTopRightY)) {
              _tmpTopRightY = null;
            } else {
              _tmpTopRightY = _cursor.getDouble(_cursorIndexOfBoundingBoxTopRightY);
            }
            final Double _tmpBottomRightX;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxBottomRightX)) {
              _tmpBottomRightX = null;
            } else {
              _tmpBottomRightX = _cursor.getDouble(_cursorIndexOfBoundingBoxBottomRightX);
            }
            final Double _tmpBottomRightY;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxBottomRightY)) {
              _tmpBottomRightY = null;
            } else {
              _tmpBottomRightY = _cursor.getDouble(_cursorIndexOfBoundingBoxBottomRightY);
            }
            final Double _tmpLeftPadding;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxLeftPadding)) {
              _tmpLeftPadding = null;
            } else {
              _tmpLeftPadding = _cursor.getDouble(_cursorIndexOfBoundingBoxLeftPadding);
            }
            final Double _tmpTopPadding;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxTopPadding)) {
              _tmpTopPadding = null;
            } else {
              _tmpTopPadding = _cursor.getDouble(_cursorIndexOfBoundingBoxTopPadding);
            }
            final Double _tmpRightPadding;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxRightPadding)) {
              _tmpRightPadding = null;
            } else {
              _tmpRightPadding = _cursor.getDouble(_cursorIndexOfBoundingBoxRightPadding);
            }
            final Double _tmpBottomPadding;
            if (_cursor.isNull(_cursorIndexOfBoundingBoxBottomPadding)) {
              _tmpBottomPadding = null;
            } else {
              _tmpBottomPadding = _cursor.getDouble(_cursorIndexOfBoundingBoxBottomPadding);
            }
            _tmpBoundingBox = new RtlsOptionsEntity.BoundingBox(_tmpBottomLeftX,_tmpBottomLeftY,_tmpTopLeftX,_tmpTopLeftY,_tmpTopRightX,_tmpTopRightY,_tmpBottomRightX,_tmpBottomRightY,_tmpLeftPadding,_tmpTopPadding,_tmpRightPadding,_tmpBottomPadding);
          }
          // Argument order must match the RtlsOptionsEntity constructor: plain columns first, the
          // bounding box last.
          _tmpRtlsOptionsEntity = new RtlsOptionsEntity(_tmpId,_tmpStoreId,_tmpName,_tmpWidthInMeters,_tmpHeightInMeters,_tmpFloorLevel,_tmpNorth,_tmpMapboxUrl,_tmpMapboxStyleUrl,_tmpMapboxToken,_tmpMapFenceUrl,_tmpMapZonesUrl,_tmpNavGraphUrl,_tmpMapOffsetsUrl,_tmpMapDataVersionUrl,_tmpCategoryZonesUrl,_tmpMapboxImageUrl,_tmpIsDefault,_tmpPixelsPerMeter,_tmpMapAngleInDegrees,_tmpEarthRadiusInMeters,_tmpOriginLongitude,_tmpOriginLatitude,_tmpBoundingBox);
          // Looked up by this row's own id; every id got a list in the first pass, so an entry
          // with no scan locations gets an empty list.
          final ArrayList<ScanLocationEntity> _tmpScanLocationsCollection = _collectionScanLocations.get(_cursor.getLong(_cursorIndexOfId));
          _item_1 = new RtlsOptionsWithData(_tmpRtlsOptionsEntity,_tmpScanLocationsCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of boolean settings rows from their own table, keyed by `store_id`,
  // using the same empty check, chunking and IN binding as the other fetches.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsBoolValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsBoolValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsBoolValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 0 to 2 follow this order: store id, key, value.
    _stringBuilder.append("SELECT `store_id`,`key`,`value` FROM `tt2_position_service_settings_bool_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      // A missing key column leaves every store's bool list empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsBoolValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsBoolValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final String _tmpKey_1;
          // The key is nullable text; the value below is never null, since its column is read with
          // getInt.
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final boolean _tmpValue;
          final int _tmp;
          // Stored value: 0 gives false, anything else true.
          _tmp = _cursor.getInt(_cursorIndexOfValue);
          _tmpValue = _tmp != 0;
          _item_1 = new PositionServiceSettingsBoolValueEntity(_tmpStoreId,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of float array entries. Each row is one element, carrying its own
  // `index` column next to the key.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsFloatArrayValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsFloatArrayValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsFloatArrayValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Four columns here: store id 0, index 1, key 2, value 3.
    _stringBuilder.append("SELECT `store_id`,`index`,`key`,`value` FROM `tt2_position_service_settings_float_array_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The early return leaves the float array lists empty if `store_id` is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfIndex = 1;
      final int _cursorIndexOfKey = 2;
      final int _cursorIndexOfValue = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsFloatArrayValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsFloatArrayValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final int _tmpIndex;
          // The element index is copied as stored; no ORDER BY is given, so rows arrive in
          // whatever order SQLite returns and any sorting is left to the caller.
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final float _tmpValue;
          // The value is read as a primitive float with no NULL check, so a stored NULL becomes
          // 0.0.
          _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
          _item_1 = new PositionServiceSettingsFloatArrayValueEntity(_tmpStoreId,_tmpIndex,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of single float settings, one row per key.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsFloatValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsFloatValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsFloatValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Three columns: store id, key, value.
    _stringBuilder.append("SELECT `store_id`,`key`,`value` FROM `tt2_position_service_settings_float_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Same early return when `store_id` is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsFloatValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsFloatValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final float _tmpValue;
          // Primitive float read; a NULL value comes back as 0.0.
          _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
          _item_1 = new PositionServiceSettingsFloatValueEntity(_tmpStoreId,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of integer array elements, each row carrying its element index.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsIntArrayValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsIntArrayValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsIntArrayValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order: store id 0, index 1, key 2, value 3.
    _stringBuilder.append("SELECT `store_id`,`index`,`key`,`value` FROM `tt2_position_service_settings_int_array_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column leaves the int array lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfIndex = 1;
      final int _cursorIndexOfKey = 2;
      final int _cursorIndexOfValue = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsIntArrayValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsIntArrayValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final int _tmpIndex;
          // The element index is kept as stored; rows are not sorted by it here.
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final int _tmpValue;
          // Primitive int read; a NULL value becomes 0.
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          _item_1 = new PositionServiceSettingsIntArrayValueEntity(_tmpStoreId,_tmpIndex,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of single integer settings, one row per key.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsIntValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsIntValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsIntValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order: store id 0, key 1, value 2.
    _stringBuilder.append("SELECT `store_id`,`key`,`value` FROM `tt2_position_service_settings_int_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The early return leaves the int lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsIntValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsIntValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final int _tmpValue;
          // Primitive int read; a NULL value reads as 0.
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          _item_1 = new PositionServiceSettingsIntValueEntity(_tmpStoreId,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of string array elements, each row with its own index.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsStringArrayValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsStringArrayValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsStringArrayValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order: store id 0, index 1, key 2, value 3.
    _stringBuilder.append("SELECT `store_id`,`index`,`key`,`value` FROM `tt2_position_service_settings_string_array_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column leaves the string array lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfIndex = 1;
      final int _cursorIndexOfKey = 2;
      final int _cursorIndexOfValue = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsStringArrayValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsStringArrayValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final int _tmpIndex;
          // The index is copied as stored; order is left to the caller.
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpValue;
          // Unlike the numeric settings, the string value keeps NULL as null instead of turning it
          // into a default.
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          _item_1 = new PositionServiceSettingsStringArrayValueEntity(_tmpStoreId,_tmpIndex,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills per-store lists of single string settings, the last of the eight child relations loaded
  // for each store.
  private void __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsStringValueEntity(
      @NonNull final LongSparseArray<ArrayList<PositionServiceSettingsStringValueEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2StoresAsseSvirtualstoresTt2InternalCoreDatabaseModelPositionServiceSettingsStringValueEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order: store id 0, key 1, value 2.
    _stringBuilder.append("SELECT `store_id`,`key`,`value` FROM `tt2_position_service_settings_string_values` WHERE `store_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The early return leaves the string lists empty if `store_id` is missing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "store_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStoreId = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<PositionServiceSettingsStringValueEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PositionServiceSettingsStringValueEntity _item_1;
          final long _tmpStoreId;
          _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpValue;
          // Both the key and the value are nullable text and keep SQL NULL as null.
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          _item_1 = new PositionServiceSettingsStringValueEntity(_tmpStoreId,_tmpKey_1,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closing in finally releases the cursor whether the loop finishes, throws or returns early.
      _cursor.close();
    }
  }
}

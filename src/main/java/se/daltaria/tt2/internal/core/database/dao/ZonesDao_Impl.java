/*
 * Stores and reads map-zone rows in the tt2_map_zones table, one row per rtls_options_id with an
 * optional zones_json text. Two statement adapters are built once in the constructor and reused by
 * every write; each write method runs its adapter inside its own database transaction on a
 * coroutine through CoroutinesRoom.execute and yields Unit. The single read binds the id into a
 * pooled query, maps at most the first row to a MapZonesEntity, and yields null when no row
 * matches.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.storedata.MapZonesEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZonesDao_Impl implements ZonesDao {
  // Shared by both adapters and the read query; every transaction and cursor in this class goes
  // through this database.
  private final RoomDatabase __db;

  // Built once and reused, so the insert statement is prepared against the database rather than
  // rebuilt per call.
  private final EntityInsertionAdapter<MapZonesEntity> __insertionAdapterOfMapZonesEntity;

  private final EntityDeletionOrUpdateAdapter<MapZonesEntity> __updateAdapterOfMapZonesEntity;

  public ZonesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapZonesEntity = new EntityInsertionAdapter<MapZonesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order must match the bind indices below: 1 is rtls_options_id, 2 is zones_json.
        // With OR REPLACE, a row that clashes on a unique key is replaced instead of making the
        // insert fail.
        return "INSERT OR REPLACE INTO `tt2_map_zones` (`rtls_options_id`,`zones_json`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MapZonesEntity entity) {
        statement.bindLong(1, entity.getRtlsOptionsId());
        // A null zonesJson is stored as SQL NULL rather than being passed to bindString.
        if (entity.getZonesJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getZonesJson());
        }
      }
    };
    this.__updateAdapterOfMapZonesEntity = new EntityDeletionOrUpdateAdapter<MapZonesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET writes rtls_options_id back to the same value the WHERE matches, so an update
        // never moves a row to another key.
        return "UPDATE OR REPLACE `tt2_map_zones` SET `rtls_options_id` = ?,`zones_json` = ? WHERE `rtls_options_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MapZonesEntity entity) {
        statement.bindLong(1, entity.getRtlsOptionsId());
        if (entity.getZonesJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getZonesJson());
        }
        // Placeholder 3 is the WHERE key and gets the same id as placeholder 1; if no row has that
        // id, nothing changes and no row is added.
        statement.bindLong(3, entity.getRtlsOptionsId());
      }
    };
  }

  // The Object return and Continuation parameter follow the Kotlin suspend-call convention; true
  // asks CoroutinesRoom.execute to run the callable in a transaction context.
  @Override
  public Object insertOrReplace(final MapZonesEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls the write back.
        try {
          __insertionAdapterOfMapZonesEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // All entities are written in one transaction, so one failing row rolls back the whole list; an
  // empty list writes nothing and still commits.
  @Override
  public Object insertOrReplace(final List<? extends MapZonesEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMapZonesEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle runs the UPDATE for this one entity; the count of affected rows it returns is
  // discarded.
  @Override
  public Object update(final MapZonesEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMapZonesEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Despite its name, entity is a list; every item is updated inside the same transaction, so
  // either all updates persist or none.
  @Override
  public Object update(final List<? extends MapZonesEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMapZonesEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Passing false runs the read outside a transaction, and the cancellation signal lets a
  // cancelled coroutine abort the running query.
  @Override
  public Object get(final long rtlsOptionsId, final Continuation<? super MapZonesEntity> continuation) {
    final String _sql = "SELECT * FROM tt2_map_zones WHERE rtls_options_id = ?";
    // The statement comes from a shared pool sized for one argument and must be released in the
    // finally below to return it. SQLite parameters are 1-based, hence index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rtlsOptionsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MapZonesEntity>() {
      @Override
      @Nullable
      public MapZonesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name throws if the table lacks them, for example on a schema
          // mismatch.
          final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
          final int _cursorIndexOfZonesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "zones_json");
          final MapZonesEntity _result;
          // Only the first row is read; for id 7 with a stored row the result is MapZonesEntity(7,
          // json), and with no row it is null.
          if (_cursor.moveToFirst()) {
            final MapZonesEntity _item;
            final long _tmpRtlsOptionsId;
            _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
            final String _tmpZonesJson;
            // A NULL column becomes a null string instead of being read with getString.
            if (_cursor.isNull(_cursorIndexOfZonesJson)) {
              _tmpZonesJson = null;
            } else {
              _tmpZonesJson = _cursor.getString(_cursorIndexOfZonesJson);
            }
            _item = new MapZonesEntity(_tmpRtlsOptionsId,_tmpZonesJson);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both run even when mapping throws, so the cursor is closed and the pooled statement is
          // handed back on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  // Both columns are plain long and text values, so no type converters are listed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores geo position records (session id, tag, air pressure, longitude, latitude, timestamp and
 * request id) in tt2_recorded_geo_positions and reads back all records for one session. Every
 * interface method hands a Callable to CoroutinesRoom.execute, so the suspending caller gets its
 * result through the Continuation. Each write wraps its statement in begin, mark-successful and
 * end on the shared RoomDatabase. The two adapters built in the constructor own the SQL text and
 * the placeholder order, and those must stay in step with the column lists in their queries. The
 * read maps each cursor row back into an entity through its all-fields constructor.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity;

/**
 * Implements RecordedGeoPositionDao on one RoomDatabase; its only fields are final references set
 * once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordedGeoPositionDao_Impl implements RecordedGeoPositionDao {
  // Every statement and transaction runs on this database, and both adapters are built on it, so
  // their writes join the transactions opened by the methods below.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder; both insertOrReplace overloads go
  // through it.
  private final EntityInsertionAdapter<RecordedGeoPositionEntity> __insertionAdapterOfRecordedGeoPositionEntity;

  // Holds the UPDATE-by-id statement and its binder; both update overloads go through it.
  private final EntityDeletionOrUpdateAdapter<RecordedGeoPositionEntity> __updateAdapterOfRecordedGeoPositionEntity;

  public RecordedGeoPositionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordedGeoPositionEntity = new EntityInsertionAdapter<RecordedGeoPositionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so the database can pick the key, while any other
        // id, say 42, is written as 42; OR REPLACE then removes a row that clashes on a unique key
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `tt2_recorded_geo_positions` (`id`,`analytic_session_id`,`tag`,`air_pressure`,`longitude`,`latitude`,`timestamp`,`request_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecordedGeoPositionEntity entity) {
        // Indexes 1 to 8 must follow the column order in createQuery; each nullable string is
        // bound with bindNull when absent rather than being passed to bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        if (entity.getTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTag());
        }
        // These three values are primitives and are bound as REAL with no null branch.
        statement.bindDouble(4, entity.getAirPressure());
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getLatitude());
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTimestamp());
        }
        if (entity.getRequestId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRequestId());
        }
      }
    };
    this.__updateAdapterOfRecordedGeoPositionEntity = new EntityDeletionOrUpdateAdapter<RecordedGeoPositionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets the new values displace another row that would break a unique
        // constraint; the target row is still found by its current id.
        return "UPDATE OR REPLACE `tt2_recorded_geo_positions` SET `id` = ?,`analytic_session_id` = ?,`tag` = ?,`air_pressure` = ?,`longitude` = ?,`latitude` = ?,`timestamp` = ?,`request_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecordedGeoPositionEntity entity) {
        // Binds the same eight values as the insert adapter, then the id again at index 9 for the
        // WHERE clause; because SET id and WHERE id get the same value, an update never moves a
        // row to another id.
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        if (entity.getTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTag());
        }
        statement.bindDouble(4, entity.getAirPressure());
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getLatitude());
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTimestamp());
        }
        if (entity.getRequestId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRequestId());
        }
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public Object insertOrReplace(final RecordedGeoPositionEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the callable in a transaction context; the returned
    // Object is the suspend result, which completes with Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecordedGeoPositionEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<RecordedGeoPositionEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction, so a failure on any entity also undoes the ones
          // inserted before it.
          __insertionAdapterOfRecordedGeoPositionEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final RecordedGeoPositionEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this entity's id; when no row has that id, nothing changes
          // and no error is raised.
          __updateAdapterOfRecordedGeoPositionEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<RecordedGeoPositionEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is updated in turn inside the single transaction, so the batch commits or
          // rolls back as a whole.
          __updateAdapterOfRecordedGeoPositionEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntitiesBy(final String sessionId, final Continuation<? super List<RecordedGeoPositionEntity>> continuation) {
    // A comparison with a bound NULL is never true in SQL, so a null sessionId yields an empty
    // list, not the rows whose session id is NULL.
    final String _sql = "SELECT * FROM tt2_recorded_geo_positions WHERE analytic_session_id = ?";
    // The query object comes from a shared pool with one argument slot, and it is released in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecordedGeoPositionEntity>>() {
      @Override
      @NonNull
      public List<RecordedGeoPositionEntity> call() throws Exception {
        // The query has no ORDER BY, so callers cannot rely on the rows coming back in insertion
        // order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfAirPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "air_pressure");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          // Sized from the cursor's row count so the list does not need to grow while it fills.
          final List<RecordedGeoPositionEntity> _result = new ArrayList<RecordedGeoPositionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecordedGeoPositionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAnalyticSessionId;
            // Each nullable text column turns SQL NULL into a Java null by checking isNull before
            // reading.
            if (_cursor.isNull(_cursorIndexOfAnalyticSessionId)) {
              _tmpAnalyticSessionId = null;
            } else {
              _tmpAnalyticSessionId = _cursor.getString(_cursorIndexOfAnalyticSessionId);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final double _tmpAirPressure;
            _tmpAirPressure = _cursor.getDouble(_cursorIndexOfAirPressure);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            // The arguments must follow the constructor's parameter order; longitude and latitude
            // are both double, so swapping them would still compile.
            _item = new RecordedGeoPositionEntity(_tmpId,_tmpAnalyticSessionId,_tmpTag,_tmpAirPressure,_tmpLongitude,_tmpLatitude,_tmpTimestamp,_tmpRequestId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<Long> ids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is built on each call because the IN list needs one placeholder per id; for
        // example, ids [4, 7, 9] give IN (?,?,?) and are bound to indexes 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `tt2_recorded_geo_positions` WHERE `id` IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element is bound as NULL, which no id equals, so it deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Compiling and binding happen before the transaction begins; only the execution runs
        // inside it.
        __db.beginTransaction();
        try {
          // Only rows whose id appears in the list are removed; ids with no matching row are
          // skipped without error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps straight to a long, double or String, so no type converters
    // are involved.
    return Collections.emptyList();
  }
}

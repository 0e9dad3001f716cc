/*
 * Room data-access implementation for analytics sync events in tt2_analytics_sync_events. It
 * offers single and batch insert-or-replace, single and batch update by id, a read of all events
 * for one analytic session id, and a delete by a list of ids. The constructor builds insertion and
 * update adapters that bind the twenty entity fields in the same column order. Booleans are stored
 * as 0 or 1, and the tags map passes through MapConverter in both directions. Every write runs in
 * its own transaction through CoroutinesRoom.execute, while the session query runs without one and
 * can be cancelled.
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
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity;
import se.daltaria.tt2.internal.core.database.utils.MapConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsSyncEventDao_Impl implements AnalyticsSyncEventDao {
  // Database that every statement and transaction in this class uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnalyticsSyncEventEntity> __insertionAdapterOfAnalyticsSyncEventEntity;

  private final EntityDeletionOrUpdateAdapter<AnalyticsSyncEventEntity> __updateAdapterOfAnalyticsSyncEventEntity;

  // Turns the tags map into a string for column 15 and back again when reading, so both directions
  // have to agree.
  private final MapConverter __mapConverter = new MapConverter();

  public AnalyticsSyncEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsSyncEventEntity = new EntityInsertionAdapter<AnalyticsSyncEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite pick the id when id is an
        // integer primary key. Any other id is stored as given. For example, id 0 binds NULL,
        // while id 7 binds 7 and, through REPLACE, overwrites any row that already has id 7.
        return "INSERT OR REPLACE INTO `tt2_analytics_sync_events` (`id`,`analytic_session_id`,`did_sync`,`error_angle_in_degrees`,`identifier`,`is_floor_swap`,`is_right_aisle`,`rescue_mode_count_since_last_sync`,`rtls_options_id`,`step_distance_since_last_sync_in_meters`,`sync_position_x`,`sync_position_y`,`sync_position_offset_x`,`sync_position_offset_y`,`tags`,`timestamp`,`user_position_x`,`user_position_y`,`user_to_sync_position_distance`,`request_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AnalyticsSyncEventEntity entity) {
        // The id is bound as a plain long even when it is 0. The nullif in the SQL handles the
        // auto-assigned case.
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        // true is stored as 1 and false as 0. The reader treats any nonzero value as true.
        final int _tmp_3 = entity.getDidSync() ? 1 : 0;
        statement.bindLong(3, _tmp_3);
        // The reader uses getFloat, so this value comes back narrowed to float.
        statement.bindDouble(4, entity.getErrorAngleInDegrees());
        if (entity.getIdentifier() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIdentifier());
        }
        final int _tmp_6 = entity.isFloorSwap() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        final int _tmp_7 = entity.isRightAisle() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        statement.bindLong(8, entity.getRescueModeCountSinceLastSync());
        statement.bindLong(9, entity.getRtlsOptionsId());
        // The getter name differs from the column name step_distance_since_last_sync_in_meters, so
        // a search by one name will not find the other.
        statement.bindDouble(10, entity.getStepDataDistanceSinceLastSyncInMeters());
        statement.bindDouble(11, entity.getSyncPositionX());
        statement.bindDouble(12, entity.getSyncPositionY());
        statement.bindDouble(13, entity.getSyncPositionOffsetX());
        statement.bindDouble(14, entity.getSyncPositionOffsetY());
        // If the converter returns null, the tags column is stored as NULL.
        final String _tmp_15 = __mapConverter.mapStringStringToString(entity.getTags());
        if (_tmp_15 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_15);
        }
        // The timestamp is stored as the entity's string, unchanged. No date conversion happens in
        // this class.
        if (entity.getTimestamp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTimestamp());
        }
        statement.bindDouble(17, entity.getUserPositionX());
        statement.bindDouble(18, entity.getUserPositionY());
        statement.bindDouble(19, entity.getUserToSyncPositionDistance());
        if (entity.getRequestId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getRequestId());
        }
      }
    };
    this.__updateAdapterOfAnalyticsSyncEventEntity = new EntityDeletionOrUpdateAdapter<AnalyticsSyncEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET writes id back from the same entity value that parameter 21 matches, so an update
        // never changes a row's id. With OR REPLACE, a clash on another uniqueness constraint
        // removes the clashing row instead of failing.
        return "UPDATE OR REPLACE `tt2_analytics_sync_events` SET `id` = ?,`analytic_session_id` = ?,`did_sync` = ?,`error_angle_in_degrees` = ?,`identifier` = ?,`is_floor_swap` = ?,`is_right_aisle` = ?,`rescue_mode_count_since_last_sync` = ?,`rtls_options_id` = ?,`step_distance_since_last_sync_in_meters` = ?,`sync_position_x` = ?,`sync_position_y` = ?,`sync_position_offset_x` = ?,`sync_position_offset_y` = ?,`tags` = ?,`timestamp` = ?,`user_position_x` = ?,`user_position_y` = ?,`user_to_sync_position_distance` = ?,`request_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AnalyticsSyncEventEntity entity) {
        // There is no nullif in this statement, so an entity with id 0 targets a stored row with
        // id 0 rather than a new one.
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        final int _tmp_3 = entity.getDidSync() ? 1 : 0;
        statement.bindLong(3, _tmp_3);
        statement.bindDouble(4, entity.getErrorAngleInDegrees());
        if (entity.getIdentifier() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIdentifier());
        }
        final int _tmp_6 = entity.isFloorSwap() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        final int _tmp_7 = entity.isRightAisle() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        statement.bindLong(8, entity.getRescueModeCountSinceLastSync());
        statement.bindLong(9, entity.getRtlsOptionsId());
        statement.bindDouble(10, entity.getStepDataDistanceSinceLastSyncInMeters());
        statement.bindDouble(11, entity.getSyncPositionX());
        statement.bindDouble(12, entity.getSyncPositionY());
        statement.bindDouble(13, entity.getSyncPositionOffsetX());
        statement.bindDouble(14, entity.getSyncPositionOffsetY());
        final String _tmp_15 = __mapConverter.mapStringStringToString(entity.getTags());
        if (_tmp_15 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_15);
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTimestamp());
        }
        statement.bindDouble(17, entity.getUserPositionX());
        statement.bindDouble(18, entity.getUserPositionY());
        statement.bindDouble(19, entity.getUserToSyncPositionDistance());
        if (entity.getRequestId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getRequestId());
        }
        // Parameter 21 is the id in the WHERE clause. If no row has that id, nothing changes and
        // no error is raised.
        statement.bindLong(21, entity.getId());
      }
    };
  }

  @Override
  public Object insertOrReplace(final AnalyticsSyncEventEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction in the finally block rolls back if the insert throws before
        // setTransactionSuccessful.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnalyticsSyncEventEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends AnalyticsSyncEventEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are inserted in one transaction, so a failure on any row rolls back the
          // whole batch.
          __insertionAdapterOfAnalyticsSyncEventEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AnalyticsSyncEventEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The changed-row count from handle is discarded, so callers cannot tell whether the id
          // existed.
          __updateAdapterOfAnalyticsSyncEventEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends AnalyticsSyncEventEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is updated in turn inside the one transaction.
          __updateAdapterOfAnalyticsSyncEventEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntitiesBy(final String sessionId, final Continuation<? super List<AnalyticsSyncEventEntity>> continuation) {
    // Rows are matched only by analytic_session_id. With no ORDER BY, the events come back in
    // whatever order SQLite returns them.
    final String _sql = "SELECT * FROM tt2_analytics_sync_events WHERE analytic_session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId binds NULL, and analytic_session_id = NULL is never true in SQL, so the
    // result is then an empty list, not the rows whose session is NULL.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Lets Room abort the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsSyncEventEntity>>() {
      @Override
      @NonNull
      public List<AnalyticsSyncEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes for all twenty columns are resolved by name once. getColumnIndexOrThrow throws
          // if any of them is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfDidSync = CursorUtil.getColumnIndexOrThrow(_cursor, "did_sync");
          final int _cursorIndexOfErrorAngleInDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "error_angle_in_degrees");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfIsFloorSwap = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floor_swap");
          final int _cursorIndexOfIsRightAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_right_aisle");
          final int _cursorIndexOfRescueModeCountSinceLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "rescue_mode_count_since_last_sync");
          final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
          final int _cursorIndexOfStepDistanceSinceLastSyncInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "step_distance_since_last_sync_in_meters");
          final int _cursorIndexOfSyncPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_x");
          final int _cursorIndexOfSyncPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_y");
          final int _cursorIndexOfSyncPositionOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_offset_x");
          final int _cursorIndexOfSyncPositionOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_position_offset_y");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUserPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "user_position_x");
          final int _cursorIndexOfUserPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "user_position_y");
          final int _cursorIndexOfUserToSyncPositionDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "user_to_sync_position_distance");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          // Presized to the row count. When no rows match, the result is an empty list.
          final List<AnalyticsSyncEventEntity> _result = new ArrayList<AnalyticsSyncEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsSyncEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAnalyticSessionId;
            if (_cursor.isNull(_cursorIndexOfAnalyticSessionId)) {
              _tmpAnalyticSessionId = null;
            } else {
              _tmpAnalyticSessionId = _cursor.getString(_cursorIndexOfAnalyticSessionId);
            }
            final boolean _tmpDidSync;
            // Any nonzero int reads as true, which matches the 1 or 0 written by both adapters.
            _tmpDidSync = _cursor.getInt(_cursorIndexOfDidSync) != 0;
            final float _tmpErrorAngleInDegrees;
            _tmpErrorAngleInDegrees = _cursor.getFloat(_cursorIndexOfErrorAngleInDegrees);
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpIsFloorSwap;
            _tmpIsFloorSwap = _cursor.getInt(_cursorIndexOfIsFloorSwap) != 0;
            final boolean _tmpIsRightAisle;
            _tmpIsRightAisle = _cursor.getInt(_cursorIndexOfIsRightAisle) != 0;
            final int _tmpRescueModeCountSinceLastSync;
            _tmpRescueModeCountSinceLastSync = _cursor.getInt(_cursorIndexOfRescueModeCountSinceLastSync);
            final long _tmpRtlsOptionsId;
            _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
            final float _tmpStepDataDistanceSinceLastSyncInMeters;
            _tmpStepDataDistanceSinceLastSyncInMeters = _cursor.getFloat(_cursorIndexOfStepDistanceSinceLastSyncInMeters);
            final float _tmpSyncPositionX;
            _tmpSyncPositionX = _cursor.getFloat(_cursorIndexOfSyncPositionX);
            final float _tmpSyncPositionY;
            _tmpSyncPositionY = _cursor.getFloat(_cursorIndexOfSyncPositionY);
            final float _tmpSyncPositionOffsetX;
            _tmpSyncPositionOffsetX = _cursor.getFloat(_cursorIndexOfSyncPositionOffsetX);
            final float _tmpSyncPositionOffsetY;
            _tmpSyncPositionOffsetY = _cursor.getFloat(_cursorIndexOfSyncPositionOffsetY);
            final String _tmpTags_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags_1 = null;
            } else {
              _tmpTags_1 = _cursor.getString(_cursorIndexOfTags);
            }
            // For a NULL tags column the converter receives null and decides what map that case
            // becomes.
            final Map<String, String> _tmpTags = __mapConverter.stingToMapStringString(_tmpTags_1);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final float _tmpUserPositionX;
            _tmpUserPositionX = _cursor.getFloat(_cursorIndexOfUserPositionX);
            final float _tmpUserPositionY;
            _tmpUserPositionY = _cursor.getFloat(_cursorIndexOfUserPositionY);
            final float _tmpUserToSyncPositionDistance;
            _tmpUserToSyncPositionDistance = _cursor.getFloat(_cursorIndexOfUserToSyncPositionDistance);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            // The constructor takes its arguments in the same order as the columns bound on
            // insert. Adding a column means changing the binds, the index lookups and this call
            // together.
            _item = new AnalyticsSyncEventEntity(_tmpId,_tmpAnalyticSessionId,_tmpDidSync,_tmpErrorAngleInDegrees,_tmpIdentifier,_tmpIsFloorSwap,_tmpIsRightAisle,_tmpRescueModeCountSinceLastSync,_tmpRtlsOptionsId,_tmpStepDataDistanceSinceLastSyncInMeters,_tmpSyncPositionX,_tmpSyncPositionY,_tmpSyncPositionOffsetX,_tmpSyncPositionOffsetY,_tmpTags,_tmpTimestamp,_tmpUserPositionX,_tmpUserPositionY,_tmpUserToSyncPositionDistance,_tmpRequestId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even if building an entity throws.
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
        // The IN list is built at run time with one placeholder per id. For example, three ids
        // give IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `tt2_analytics_sync_events` WHERE `id` IN (");
        // An empty ids list gives IN (), which SQLite accepts and which matches no rows.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled inside the Callable because its placeholder count is known
        // only once the list size is read.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds NULL, which equals no id, so that element deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The transaction opens only after compiling and binding, and it covers just the single
        // DELETE.
        __db.beginTransaction();
        try {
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
    // Returns an empty list because MapConverter is created by this class itself.
    return Collections.emptyList();
  }
}

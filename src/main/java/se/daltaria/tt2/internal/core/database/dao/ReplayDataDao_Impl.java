/*
 * Stores and reads replay data rows in the tt2_replay_data table through Room, exposing each
 * operation as a suspending call that takes a Continuation and returns Room's coroutine result.
 * The constructor prepares three reusable SQL pieces on the one RoomDatabase it keeps: an
 * insert-or-replace adapter, an update adapter and a single-id delete statement. The write methods
 * run these inside a database transaction. The read methods build a pooled query, bind the session
 * id and an optional limit, and map cursor rows back into ReplayDataEntity objects or bare ids.
 * Every read filters on analytic_session_id and orders by ascending id, so callers always see the
 * lowest ids first.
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
import androidx.room.SharedSQLiteStatement;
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

import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayDataEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReplayDataDao_Impl implements ReplayDataDao {
  // The database that every adapter and statement here is tied to; it supplies the transactions
  // and the query execution for all methods.
  private final RoomDatabase __db;

  // Shared insert adapter that reuses its compiled statement across calls and rebinds it for each
  // entity passed to insert.
  private final EntityInsertionAdapter<ReplayDataEntity> __insertionAdapterOfReplayDataEntity;

  // Shared update adapter that matches rows by id; it is used for both the single-entity and the
  // list update.
  private final EntityDeletionOrUpdateAdapter<ReplayDataEntity> __updateAdapterOfReplayDataEntity;

  // Reusable single-id delete statement. Callers acquire it, bind the id and release it when done,
  // so the next caller can reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ReplayDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReplayDataEntity = new EntityInsertionAdapter<ReplayDataEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that has no id yet is not stored with 0
        // as its key; any other id is written as is. OR REPLACE makes a row with the same key get
        // overwritten instead of raising a conflict.
        return "INSERT OR REPLACE INTO `tt2_replay_data` (`id`,`analytic_session_id`,`identifier`,`vps_session`,`file_name`,`upload_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ReplayDataEntity entity) {
        // Binding order must match the column list in createQuery. Nullable strings are bound as
        // SQL NULL explicitly, because bindString rejects null.
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdentifier());
        }
        // vps_session is an int on the entity, widened to long for binding, so it has no null
        // branch.
        statement.bindLong(4, entity.getVpsSession());
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFileName());
        }
        if (entity.getUploadType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUploadType());
        }
      }
    };
    this.__updateAdapterOfReplayDataEntity = new EntityDeletionOrUpdateAdapter<ReplayDataEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is both set and matched, so the row keeps its key. OR REPLACE means a uniqueness
        // conflict raised by the new values removes the conflicting row instead of failing the
        // update.
        return "UPDATE OR REPLACE `tt2_replay_data` SET `id` = ?,`analytic_session_id` = ?,`identifier` = ?,`vps_session` = ?,`file_name` = ?,`upload_type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ReplayDataEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdentifier());
        }
        statement.bindLong(4, entity.getVpsSession());
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFileName());
        }
        if (entity.getUploadType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUploadType());
        }
        // Seventh parameter is the WHERE key, the same id as the first. An entity whose id has no
        // row updates nothing and raises no error.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tt2_replay_data WHERE id = ?";
      }
    };
  }

  @Override
  public Object insertOrReplace(final ReplayDataEntity entity, final Continuation<? super Unit> continuation) {
    // true marks the block as a write that runs in a transaction on Room's executor; the call
    // suspends until the block finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction for the insert to commit; if
        // insert throws, endTransaction runs without it and the work is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReplayDataEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends ReplayDataEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every entity is inserted in this one transaction, so a failure part-way stores none of
          // the list.
          __insertionAdapterOfReplayDataEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ReplayDataEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity, matching its row by id.
          __updateAdapterOfReplayDataEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends ReplayDataEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per entity in the list, all inside this
          // transaction, so they commit or roll back together.
          __updateAdapterOfReplayDataEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrows the shared statement and binds the id before the transaction opens. The outer
        // finally returns it to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id with no row deletes zero rows and is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getIds(final String analyticsSessionId, final int limit, final Continuation<? super List<Long>> continuation) {
    // Returns up to limit ids for the session, lowest first. For example, stored ids 3, 7, 9 and
    // 12 with limit 2 give [3, 7].
    final String _sql = "SELECT id FROM tt2_replay_data WHERE analytic_session_id = ? ORDER BY id ASC LIMIT ?";
    // Pooled query with two argument slots. It is released in the callable's finally after the
    // cursor closes, not here, because the query runs later on Room's executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null session id is bound as NULL. Since `= NULL` is never true in SQL, such a call matches
    // no rows.
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every matching id.
    _statement.bindLong(_argIndex, limit);
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count, and rows arrive in ORDER BY order, so the list
          // stays ascending.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // A NULL id becomes a null element instead of the 0 that getLong would give.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final String analyticsSessionId, final int limit, final Continuation<? super List<ReplayDataEntity>> continuation) {
    // Same filter, ordering and limit as getIds, but loads whole rows.
    final String _sql = "SELECT * FROM tt2_replay_data WHERE analytic_session_id = ? ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReplayDataEntity>>() {
      @Override
      @NonNull
      public List<ReplayDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow fails
          // at once if any of the six columns the entity needs is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfVpsSession = CursorUtil.getColumnIndexOrThrow(_cursor, "vps_session");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
          final List<ReplayDataEntity> _result = new ArrayList<ReplayDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReplayDataEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAnalyticSessionId;
            if (_cursor.isNull(_cursorIndexOfAnalyticSessionId)) {
              _tmpAnalyticSessionId = null;
            } else {
              _tmpAnalyticSessionId = _cursor.getString(_cursorIndexOfAnalyticSessionId);
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final int _tmpVpsSession;
            // Read as int to match the entity's int field; there is no null check here, unlike the
            // string columns.
            _tmpVpsSession = _cursor.getInt(_cursorIndexOfVpsSession);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpUploadType;
            if (_cursor.isNull(_cursorIndexOfUploadType)) {
              _tmpUploadType = null;
            } else {
              _tmpUploadType = _cursor.getString(_cursorIndexOfUploadType);
            }
            // The constructor arguments follow the same column order the adapters bind.
            _item = new ReplayDataEntity(_tmpId,_tmpAnalyticSessionId,_tmpIdentifier,_tmpVpsSession,_tmpFileName,_tmpUploadType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirst(final String analyticsSessionId, final Continuation<? super ReplayDataEntity> continuation) {
    // Fetches only the lowest-id row for the session.
    final String _sql = "SELECT * FROM tt2_replay_data WHERE analytic_session_id = ? ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReplayDataEntity>() {
      @Override
      @Nullable
      public ReplayDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfVpsSession = CursorUtil.getColumnIndexOrThrow(_cursor, "vps_session");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
          final ReplayDataEntity _result;
          // moveToFirst is false on an empty result, which is how a session with no rows yields
          // null.
          if (_cursor.moveToFirst()) {
            final ReplayDataEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAnalyticSessionId;
            if (_cursor.isNull(_cursorIndexOfAnalyticSessionId)) {
              _tmpAnalyticSessionId = null;
            } else {
              _tmpAnalyticSessionId = _cursor.getString(_cursorIndexOfAnalyticSessionId);
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final int _tmpVpsSession;
            _tmpVpsSession = _cursor.getInt(_cursorIndexOfVpsSession);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpUploadType;
            if (_cursor.isNull(_cursorIndexOfUploadType)) {
              _tmpUploadType = null;
            } else {
              _tmpUploadType = _cursor.getString(_cursorIndexOfUploadType);
            }
            _item = new ReplayDataEntity(_tmpId,_tmpAnalyticSessionId,_tmpIdentifier,_tmpVpsSession,_tmpFileName,_tmpUploadType);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstId(final String analyticsSessionId, final Continuation<? super Long> continuation) {
    // Returns the lowest id for the session, or null both when no row matches and when that id is
    // NULL.
    final String _sql = "SELECT id FROM tt2_replay_data WHERE analytic_session_id = ? ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The null check runs only after moveToFirst succeeds, so an empty cursor is never read.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object count(final String analyticsSessionId, final Continuation<? super Integer> continuation) {
    // COUNT(id) counts rows whose id is not NULL. An aggregate returns one row, so the 0 fallback
    // only covers an empty cursor.
    final String _sql = "SELECT COUNT(id) FROM tt2_replay_data WHERE analytic_session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes every listed id in one statement and one transaction.
  @Override
  public Object delete(final List<Long> ids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is built at run time with one placeholder per id. For ids [4, 9, 12] the SQL
        // ends in IN (?,?,?), and 4, 9 and 12 are bound at positions 1 to 3.
        _stringBuilder.append("DELETE FROM `tt2_replay_data` WHERE `id` IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call, not shared, because the placeholder count changes with the
        // list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds NULL, which matches no id, yet still fills its placeholder so the
          // later positions stay aligned.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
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
  // No type converters are needed: every column maps to a long, int or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements ReplayCrashDao on a Room database, storing ReplayCrashEntity objects as rows of the
 * tt2_replay_crash table. Each method takes a Continuation and returns Object. It hands a Callable
 * to CoroutinesRoom.execute, which runs the Callable off the caller and resumes the continuation
 * with the result. Writes reuse one insertion adapter, one update adapter and one shared delete
 * statement, all built in the constructor, and each write runs inside an explicit transaction that
 * rolls back if a step throws. Reads bind their arguments into a pooled RoomSQLiteQuery, look up
 * column indexes by name, copy each cursor row field by field into a new entity, and then close
 * the cursor and release the query.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayCrashEntity;

/**
 * Class-level suppression for the raw generic casts and deprecated Room calls used in the bodies
 * below; it has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReplayCrashDao_Impl implements ReplayCrashDao {
  // Database that every statement is compiled against and every transaction is opened on; it is
  // also handed to CoroutinesRoom.execute so Room can pick the executor.
  private final RoomDatabase db;

  // Built once and shared by both insertOrReplace overloads, so its compiled INSERT statement is
  // reused across calls instead of being recompiled each time.
  private final EntityInsertionAdapter<ReplayCrashEntity> __insertionAdapterOfReplayCrashEntity;

  // Shared by both update overloads; it binds all columns plus the key for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ReplayCrashEntity> __updateAdapterOfReplayCrashEntity;

  // Reusable single-id DELETE; callers must acquire it, bind it and release it, because only one
  // caller can hold the cached statement at a time.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only builds the adapters and the shared statement; nothing touches the database until a method
  // runs.
  public ReplayCrashDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfReplayCrashEntity = new EntityInsertionAdapter<ReplayCrashEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a conflicting row be overwritten rather than raise an error. nullif(?,
        // 0) turns an id of 0 into NULL, so an entity with id 0 gets a key chosen by SQLite when
        // id is an INTEGER PRIMARY KEY, while id 5 replaces any existing row 5.
        return "INSERT OR REPLACE INTO `tt2_replay_crash` (`id`,`analytic_session_id`,`identifier`,`vps_session`,`file_name`,`upload_type`,`central_server`,`venue_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReplayCrashEntity entity) {
        // Placeholder numbers follow the column list in createQuery: 1 is id, 2
        // analytic_session_id, and so on up to 8 for venue_id. Reordering either one silently
        // stores values in the wrong columns.
        statement.bindLong(1, entity.getId());
        // Each nullable string field is checked first because bindString does not accept null; a
        // null field is stored as SQL NULL instead.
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
        // vps_session comes from a primitive getter, so it is always bound as a number and has no
        // null branch.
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
        if (entity.getCentralServer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCentralServer());
        }
        if (entity.getVenueId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVenueId());
        }
      }
    };
    this.__updateAdapterOfReplayCrashEntity = new EntityDeletionOrUpdateAdapter<ReplayCrashEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list rewrites every column, including id, on the row whose current id matches
        // parameter 9. OR REPLACE deletes any other row that the new values would collide with.
        return "UPDATE OR REPLACE `tt2_replay_crash` SET `id` = ?,`analytic_session_id` = ?,`identifier` = ?,`vps_session` = ?,`file_name` = ?,`upload_type` = ?,`central_server` = ?,`venue_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReplayCrashEntity entity) {
        // Parameters 1 to 8 mirror the insertion binding exactly; only parameter 9 is new.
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
        if (entity.getCentralServer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCentralServer());
        }
        if (entity.getVenueId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVenueId());
        }
        // The WHERE key is the same id as the one in parameter 1, so an update keeps the row's key
        // unchanged and can only modify an existing row.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The surrounding newlines and spaces are part of the SQL text and do not change it; the
        // single placeholder is the id to remove.
        final String _query = "\n        DELETE FROM tt2_replay_crash WHERE id = ? \n    ";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrReplace(final ReplayCrashEntity entity,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the Callable in Room's transaction context. The explicit begin and end
    // below still mark the boundaries of the write itself.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
        // rolls the write back instead of committing it.
        db.beginTransaction();
        try {
          __insertionAdapterOfReplayCrashEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list is inserted in one transaction. If any row fails, every row of the batch is
  // rolled back rather than a prefix being kept.
  @Override
  public Object insertOrReplace(final List<? extends ReplayCrashEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfReplayCrashEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle returns the number of rows it changed, but that count is discarded here. An entity
  // whose id matches no row updates nothing and raises no error.
  @Override
  public Object update(final ReplayCrashEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfReplayCrashEntity.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // All entities are updated inside one transaction, so a failure on any one of them rolls back
  // the earlier ones too.
  @Override
  public Object update(final List<? extends ReplayCrashEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfReplayCrashEntity.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes at most one row. An id that matches nothing deletes zero rows and still completes
  // normally.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached statement, or a fresh one if another caller holds it. This
        // is why the finally below must always release it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens, since binding does not touch the database
        // file.
        _stmt.bindLong(_argIndex, id);
        try {
          db.beginTransaction();
          try {
            // The number of deleted rows is ignored, so callers cannot tell a hit from a miss.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Releasing even after a failure returns the statement to the pool; otherwise every
          // later delete would compile a new statement.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns at most limit rows for one analytics session. The SQL has no ORDER BY, so which rows
  // come back when more than limit match is up to SQLite.
  @Override
  public Object get(final String analyticsSessionId, final int limit,
      final Continuation<? super List<ReplayCrashEntity>> continuation) {
    final String _sql = "\n            SELECT * FROM tt2_replay_crash\n            WHERE analytic_session_id = ?\n            LIMIT ?\n        ";
    // The query comes from a shared pool and holds two argument slots. It is released in the
    // Callable's finally, not here, because the Callable runs later and still needs the bound
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null session binds SQL NULL. Because analytic_session_id = NULL is never true in SQL, a
    // null argument always yields an empty list rather than the rows whose session is NULL.
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    _argIndex = 2;
    // In SQLite a LIMIT of 0 returns no rows and a negative LIMIT means no upper bound; for
    // example, limit -1 returns every matching row.
    _statement.bindLong(_argIndex, limit);
    // The signal lets Room abort the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is needed, since this only reads.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ReplayCrashEntity>>() {
      @Override
      public List<ReplayCrashEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are resolved by name once, before the loop, so the mapping does not depend on
          // the column order of SELECT *. A missing column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfVpsSession = CursorUtil.getColumnIndexOrThrow(_cursor, "vps_session");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
          final int _cursorIndexOfCentralServer = CursorUtil.getColumnIndexOrThrow(_cursor, "central_server");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          // The list is presized to the cursor's row count, so it never grows while rows are
          // added.
          final List<ReplayCrashEntity> _result = new ArrayList<ReplayCrashEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReplayCrashEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAnalyticSessionId;
            // isNull is checked before getString so that a NULL column becomes a null field.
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
            // vps_session is read with getInt to match the constructor's int parameter.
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
            final String _tmpCentralServer;
            if (_cursor.isNull(_cursorIndexOfCentralServer)) {
              _tmpCentralServer = null;
            } else {
              _tmpCentralServer = _cursor.getString(_cursorIndexOfCentralServer);
            }
            final String _tmpVenueId;
            if (_cursor.isNull(_cursorIndexOfVenueId)) {
              _tmpVenueId = null;
            } else {
              _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
            }
            // The constructor arguments must stay in the entity's declared order; swapping two of
            // the string fields would compile but mix up the data.
            _item = new ReplayCrashEntity(_tmpId,_tmpAnalyticSessionId,_tmpIdentifier,_tmpVpsSession,_tmpFileName,_tmpUploadType,_tmpCentralServer,_tmpVenueId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws, so
          // neither leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same mapping as the session-filtered get, but across all sessions; with no ORDER BY, the
  // subset returned under the limit is not defined by the query.
  @Override
  public Object get(final int limit,
      final Continuation<? super List<ReplayCrashEntity>> continuation) {
    final String _sql = "\n            SELECT * FROM tt2_replay_crash\n            LIMIT ?\n        ";
    // One slot only, for the limit; the same LIMIT rules apply, where 0 gives an empty list and a
    // negative value returns every row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ReplayCrashEntity>>() {
      @Override
      public List<ReplayCrashEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfVpsSession = CursorUtil.getColumnIndexOrThrow(_cursor, "vps_session");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
          final int _cursorIndexOfCentralServer = CursorUtil.getColumnIndexOrThrow(_cursor, "central_server");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          final List<ReplayCrashEntity> _result = new ArrayList<ReplayCrashEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReplayCrashEntity _item;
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
            final String _tmpCentralServer;
            if (_cursor.isNull(_cursorIndexOfCentralServer)) {
              _tmpCentralServer = null;
            } else {
              _tmpCentralServer = _cursor.getString(_cursorIndexOfCentralServer);
            }
            final String _tmpVenueId;
            if (_cursor.isNull(_cursorIndexOfVenueId)) {
              _tmpVenueId = null;
            } else {
              _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
            }
            _item = new ReplayCrashEntity(_tmpId,_tmpAnalyticSessionId,_tmpIdentifier,_tmpVpsSession,_tmpFileName,_tmpUploadType,_tmpCentralServer,_tmpVenueId);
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

  // Picks the row with the smallest id for a session. For example, if rows 7 and 3 belong to the
  // session, row 3 is returned; a null session matches nothing and yields null.
  @Override
  public Object getFirst(final String analyticsSessionId,
      final Continuation<? super ReplayCrashEntity> continuation) {
    final String _sql = "\n            SELECT * FROM tt2_replay_crash\n            WHERE analytic_session_id = ?\n            ORDER BY id ASC\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ReplayCrashEntity>() {
      @Override
      public ReplayCrashEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfVpsSession = CursorUtil.getColumnIndexOrThrow(_cursor, "vps_session");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
          final int _cursorIndexOfCentralServer = CursorUtil.getColumnIndexOrThrow(_cursor, "central_server");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          final ReplayCrashEntity _result;
          // moveToFirst is false when no row matched. In that case the result is null rather than
          // an exception, so callers must handle a null entity.
          if(_cursor.moveToFirst()) {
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
            final String _tmpCentralServer;
            if (_cursor.isNull(_cursorIndexOfCentralServer)) {
              _tmpCentralServer = null;
            } else {
              _tmpCentralServer = _cursor.getString(_cursorIndexOfCentralServer);
            }
            final String _tmpVenueId;
            if (_cursor.isNull(_cursorIndexOfVenueId)) {
              _tmpVenueId = null;
            } else {
              _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
            }
            // Built from the single row that LIMIT 1 allows; the loop used by get is not needed
            // here.
            _result = new ReplayCrashEntity(_tmpId,_tmpAnalyticSessionId,_tmpIdentifier,_tmpVpsSession,_tmpFileName,_tmpUploadType,_tmpCentralServer,_tmpVenueId);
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

  // Counts the rows stored for one session; a null argument counts nothing because NULL never
  // compares equal.
  @Override
  public Object count(final String analyticsSessionId,
      final Continuation<? super Integer> continuation) {
    final String _sql = "\n            SELECT COUNT(*) FROM tt2_replay_crash\n            WHERE analytic_session_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (analyticsSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, analyticsSessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one non-null row, so the result is the match count, and
          // 0 when no rows belong to the session.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // Deletes every row whose id is in the list, in one statement and one transaction.
  @Override
  public Object delete(final List<Long> ids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built on every call because the number of placeholders depends on the list
        // size. For example, three ids produce "in (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM tt2_replay_crash WHERE id in (");
        // An empty list produces "in ()". SQLite accepts this, and it matches no row, so nothing
        // is deleted.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh for each call instead of being taken from a shared
        // statement, because its text changes with the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholders are bound in iteration order starting at 1, so the Nth id fills the Nth
        // placeholder.
        for (Long _item : ids) {
          // A null element binds SQL NULL, and id IN (NULL) matches no row, so a null element has
          // no effect.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The transaction opens only after all ids are bound, so a binding failure never leaves a
        // transaction open.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column maps to a long, an int or a String, so no custom
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

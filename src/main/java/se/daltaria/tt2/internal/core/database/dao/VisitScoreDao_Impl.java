/*
 * Persists visit score records in the tt2_visit_scores table through Room, each with a session id,
 * request id, integer score, accepted flag, text timestamp and numeric system timestamp. The
 * constructor prepares one adapter for insert-or-replace and one for update-or-replace. Every
 * write method runs its statement inside a transaction on a background thread through
 * CoroutinesRoom.execute and reports completion through the given continuation. Reads turn each
 * row back into a VisitScoreEntity, converting the stored 0 or 1 flag back into a boolean.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitScoreDao_Impl implements VisitScoreDao {
  // The same database backs both adapters and every query, so all writes here share its
  // transaction handling.
  private final RoomDatabase db;

  // Reused across calls, so each insert only rebinds values instead of rebuilding its SQL.
  private final EntityInsertionAdapter<VisitScoreEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<VisitScoreEntity> updateAdapter;

  public VisitScoreDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<VisitScoreEntity>(db) {
      @Override
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so the database assigns a new id; a nonzero id
        // such as 12 is stored as given, and OR REPLACE overwrites a row that conflicts with it.
        return "INSERT OR REPLACE INTO `tt2_visit_scores` (`id`,`analytic_session_id`,`request_id`,`score`,`is_accepted`,`timestamp`,`system_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VisitScoreEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        if (entity.getRequestId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRequestId());
        }
        statement.bindLong(4, entity.getScore());
        // SQLite has no boolean type, so isAccepted is stored as an integer: true becomes 1 and
        // false becomes 0.
        final int _tmp;
        _tmp = entity.isAccepted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getTimestamp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTimestamp());
        }
        // systemTimestamp is a primitive long and is always bound as a number, while timestamp is
        // a nullable string and may be bound as NULL.
        statement.bindLong(7, entity.getSystemTimestamp());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<VisitScoreEntity>(db) {
      @Override
      protected String createQuery() {
        // The id is both set and matched, so slots 1 and 8 receive the same value and the row
        // keeps its key.
        return "UPDATE OR REPLACE `tt2_visit_scores` SET `id` = ?,`analytic_session_id` = ?,`request_id` = ?,`score` = ?,`is_accepted` = ?,`timestamp` = ?,`system_timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VisitScoreEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAnalyticSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticSessionId());
        }
        if (entity.getRequestId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRequestId());
        }
        statement.bindLong(4, entity.getScore());
        final int _tmp;
        _tmp = entity.isAccepted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getTimestamp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTimestamp());
        }
        statement.bindLong(7, entity.getSystemTimestamp());
        // Slot 8 fills the WHERE clause; if no row has this id, the update changes nothing and no
        // error is raised.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  // The Object return type follows the Kotlin suspend convention: the real result reaches the
  // continuation, and the call may first return a suspension marker.
  @Override
  public Object insertOrReplace(final VisitScoreEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from insert rolls the row back.
        db.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list is inserted in one transaction, so either every entity is stored or none is.
  @Override
  public Object insertOrReplace(final List<? extends VisitScoreEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final VisitScoreEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The number of rows updated is discarded, so a missing row goes unnoticed by the
          // caller.
          updateAdapter.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends VisitScoreEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Every entity in the list is updated inside the same transaction and commits together.
          updateAdapter.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Collects all score rows for one analytic session; a session with no rows yields an empty list,
  // not null.
  @Override
  public Object getEntitiesBy(final String sessionId,
      final Continuation<? super List<VisitScoreEntity>> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM tt2_visit_scores\n"
            + "        WHERE  analytic_session_id= ?\n"
            + "    ";
    // The query is taken from Room's pool and bound up front; it is released only after the
    // callable finishes reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      // Binding NULL for a null sessionId matches nothing, because = NULL is never true in SQL, so
      // the result is empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this read outside a transaction; the cancellation signal lets a cancelled
    // coroutine abort the query.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<VisitScoreEntity>>() {
      @Override
      public List<VisitScoreEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is found once by name and throws if the column is absent, so later
          // getX calls read the intended field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_accepted");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSystemTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "system_timestamp");
          final List<VisitScoreEntity> _result = new ArrayList<VisitScoreEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VisitScoreEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAnalyticSessionId;
            if (_cursor.isNull(_cursorIndexOfAnalyticSessionId)) {
              _tmpAnalyticSessionId = null;
            } else {
              _tmpAnalyticSessionId = _cursor.getString(_cursorIndexOfAnalyticSessionId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final int _tmpScore;
            // score and system_timestamp are read as numbers without a null check; SQLite's getInt
            // and getLong return 0 for a NULL column.
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final boolean _tmpIsAccepted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAccepted);
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and 2 would
            // also give true.
            _tmpIsAccepted = _tmp != 0;
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final long _tmpSystemTimestamp;
            _tmpSystemTimestamp = _cursor.getLong(_cursorIndexOfSystemTimestamp);
            _item = new VisitScoreEntity(_tmpId,_tmpAnalyticSessionId,_tmpRequestId,_tmpScore,_tmpIsAccepted,_tmpTimestamp,_tmpSystemTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen in finally, so an error while
          // mapping does not leak either one.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<Long> ids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Placeholders are added to match the number of ids: two ids give id in (?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM tt2_visit_scores WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Each id is bound at the next index from 1 upward; a null element binds NULL and matches
        // no row.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execution of the DELETE is wrapped in the transaction; building and binding
        // happen before it.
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

  // No type converters are listed, since the boolean is mapped to an integer inline and the other
  // fields are plain strings and numbers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Persists trigger event records, each holding a session id, request id, floor id and a JSON text
 * payload, in the tt2_json_trigger_events table through Room. The constructor builds two reusable
 * statement adapters, one for insert-or-replace and one for update-or-replace, over the same
 * database. Each public write method hands its work to CoroutinesRoom.execute, which runs it off
 * the caller's thread and resumes the supplied continuation with the result. Every write runs
 * inside its own transaction, and the one read method maps each cursor row back into a new entity.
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

import se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TriggerEventJsonDao_Impl implements TriggerEventJsonDao {
  // Shared by both adapters and every method, so all reads and writes go to this one database and
  // its transactions.
  private final RoomDatabase db;

  // Built once and reused, so the INSERT text is compiled per call by the adapter rather than
  // assembled here each time.
  private final EntityInsertionAdapter<TriggerEventJsonEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<TriggerEventJsonEntity> updateAdapter;

  public TriggerEventJsonDao_Impl(final RoomDatabase db) {
    this.db = db;
    // Column order in the SQL must match the bind indexes below: id is slot 1 and event_json is
    // slot 5.
    this.insertionAdapter = new EntityInsertionAdapter<TriggerEventJsonEntity>(db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 is inserted with an
        // id the database picks, while an id of, say, 7 is written as 7 and OR REPLACE overwrites
        // any row it conflicts with.
        return "INSERT OR REPLACE INTO `tt2_json_trigger_events` (`id`,`analytic_session_id`,`request_id`,`floor_id`,`event_json`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TriggerEventJsonEntity entity) {
        // Each nullable string is bound as SQL NULL when absent, since bindString cannot take a
        // null value.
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
        if (entity.getFloorId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFloorId());
        }
        if (entity.getEventJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEventJson());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TriggerEventJsonEntity>(db) {
      @Override
      protected String createQuery() {
        // The id appears twice, as the new value in SET and as the key in WHERE, so both get the
        // same number and the row keeps its id.
        return "UPDATE OR REPLACE `tt2_json_trigger_events` SET `id` = ?,`analytic_session_id` = ?,`request_id` = ?,`floor_id` = ?,`event_json` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TriggerEventJsonEntity entity) {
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
        if (entity.getFloorId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFloorId());
        }
        if (entity.getEventJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEventJson());
        }
        // Slot 6 fills the WHERE id = ?, which picks the row to update; an entity whose id matches
        // no row changes nothing.
        statement.bindLong(6, entity.getId());
      }
    };
  }

  // Returns Object because this is the Java form of a Kotlin suspend function: the result goes to
  // the continuation, and the return value may be the coroutine's suspension marker.
  @Override
  public Object insertOrReplace(final TriggerEventJsonEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw; otherwise
        // endTransaction in finally rolls the insert back.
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

  // All entities in the list are inserted in one transaction, so one failure rolls back every row
  // from this call.
  @Override
  public Object insertOrReplace(final List<? extends TriggerEventJsonEntity> entity,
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
  public Object update(final TriggerEventJsonEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the UPDATE for this entity's id; the row count it reports is dropped, so
          // the caller is not told whether a row matched.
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
  public Object update(final List<? extends TriggerEventJsonEntity> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All updates share one transaction, so they either all commit or all roll back.
          updateAdapter.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every row whose analytic_session_id equals sessionId, in the order SQLite yields them,
  // or an empty list when none match.
  @Override
  public Object getEntitiesBy(final String sessionId,
      final Continuation<? super List<TriggerEventJsonEntity>> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM tt2_json_trigger_events\n"
            + "        WHERE  analytic_session_id= ?\n"
            + "    ";
    // The pooled query is acquired and bound here, on the calling thread, and released only in the
    // finally below after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      // A null sessionId is bound as NULL; because = NULL is never true in SQL, the query then
      // returns an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without opening a transaction, and the cancellation signal lets
    // a cancelled coroutine stop the query.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TriggerEventJsonEntity>>() {
      @Override
      public List<TriggerEventJsonEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and throw if a column is
          // missing, so a changed table fails fast instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
          final int _cursorIndexOfEventJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_json");
          // getCount sizes the list up front so it does not grow while rows are added.
          final List<TriggerEventJsonEntity> _result = new ArrayList<TriggerEventJsonEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TriggerEventJsonEntity _item;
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
            final String _tmpFloorId;
            if (_cursor.isNull(_cursorIndexOfFloorId)) {
              _tmpFloorId = null;
            } else {
              _tmpFloorId = _cursor.getString(_cursorIndexOfFloorId);
            }
            final String _tmpEventJson;
            if (_cursor.isNull(_cursorIndexOfEventJson)) {
              _tmpEventJson = null;
            } else {
              _tmpEventJson = _cursor.getString(_cursorIndexOfEventJson);
            }
            _item = new TriggerEventJsonEntity(_tmpId,_tmpAnalyticSessionId,_tmpRequestId,_tmpFloorId,_tmpEventJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to its pool even when reading a row
          // throws.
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
        // The IN list is built at run time with one placeholder per id: three ids give id in
        // (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM tt2_json_trigger_events WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order starting at index 1, matching the placeholders; a null
        // element is bound as NULL and removes nothing.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction begins; only the DELETE
        // itself runs inside it.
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

  // Returns an empty list because every column here maps directly to a long or a String, with no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

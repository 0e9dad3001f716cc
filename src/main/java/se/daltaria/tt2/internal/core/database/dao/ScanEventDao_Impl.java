/*
 * Stores scan events in the tt2_scan_events table of a Room database and reads them back. Every
 * operation goes through CoroutinesRoom, so callers suspend on a Continuation instead of blocking.
 * The constructor builds two statement adapters once, one for insert-or-replace and one for
 * update-by-id, and both bind the same nineteen columns in the order of their SQL text. Writes
 * wrap the adapter call in an explicit transaction, and the read by analytic session maps each
 * cursor row back into a ScanEventEntity. The zone id list is the one field that passes through
 * the shared StringListConverter: it becomes one text column on write and a list again on read.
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

import se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity;
import se.daltaria.tt2.internal.core.database.utils.StringListConverter;

/**
 * Implements ScanEventDao on one RoomDatabase. Every field is set once, at declaration or in the
 * constructor, and only read after that, so all calls share the same adapters and converter.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ScanEventDao_Impl implements ScanEventDao {
  // Database handle used for transactions, for the query and for compiling the delete statement.
  // It is also given to both adapters so they compile against the same database.
  private final RoomDatabase __db;

  // Writes one entity or many with INSERT OR REPLACE. It is built in the constructor because it
  // needs the database handle.
  private final EntityInsertionAdapter<ScanEventEntity> __insertionAdapterOfScanEventEntity;

  // Rewrites the row whose id matches the entity. The count of changed rows that handle returns is
  // not passed on to callers.
  private final EntityDeletionOrUpdateAdapter<ScanEventEntity> __updateAdapterOfScanEventEntity;

  // Shared by both bind methods and the query, so zone_ids text is written and read back through
  // the same converter instance.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Must receive the database that owns tt2_scan_events. The adapters only hold their SQL here;
  // values are bound per entity each time insert or handle is called.
  public ScanEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanEventEntity = new EntityInsertionAdapter<ScanEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL. For an integer primary key, that makes SQLite
        // pick a new rowid. So an entity with id 0 becomes a new row, while one with id 5 replaces
        // any existing row 5 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `tt2_scan_events` (`id`,`analytic_session_id`,`request_id`,`barcode`,`rtls_options_id`,`shelf_id`,`shelf_tier_id`,`shelf_tier_position`,`shelf_section_id`,`section_position`,`shelf_position_from_left_to_right`,`x`,`y`,`timestamp`,`type`,`user_position_x`,`user_position_y`,`user_position_type`,`zone_ids`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScanEventEntity entity) {
        // id is bound with no null check. A value of 0 is then turned into NULL by the nullif in
        // the SQL.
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
        if (entity.getBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBarcode());
        }
        if (entity.getRtlsOptionsId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRtlsOptionsId());
        }
        if (entity.getShelfId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShelfId());
        }
        if (entity.getShelfTierId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getShelfTierId());
        }
        if (entity.getShelfTierPosition() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getShelfTierPosition());
        }
        if (entity.getShelfSectionId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShelfSectionId());
        }
        if (entity.getSectionPosition() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getSectionPosition());
        }
        if (entity.getShelfPositionFromLeftToRight() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getShelfPositionFromLeftToRight());
        }
        // x and y are bound as doubles, and the user position coordinates below are too.
        if (entity.getX() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getX());
        }
        if (entity.getY() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getY());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTimestamp());
        }
        if (entity.getType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getType());
        }
        if (entity.getUserPositionX() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getUserPositionX());
        }
        if (entity.getUserPositionY() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getUserPositionY());
        }
        if (entity.getUserPositionType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUserPositionType());
        }
        // zone_ids is stored as one string. When the converter returns null, the column gets SQL
        // NULL rather than text.
        final String _tmp = __stringListConverter.ListToString(entity.getZoneIds());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
      }
    };
    this.__updateAdapterOfScanEventEntity = new EntityDeletionOrUpdateAdapter<ScanEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same nineteen columns as the insert, plus a twentieth placeholder for the WHERE id. OR
        // REPLACE means a unique-constraint clash during the update removes the clashing row
        // instead of failing the statement.
        return "UPDATE OR REPLACE `tt2_scan_events` SET `id` = ?,`analytic_session_id` = ?,`request_id` = ?,`barcode` = ?,`rtls_options_id` = ?,`shelf_id` = ?,`shelf_tier_id` = ?,`shelf_tier_position` = ?,`shelf_section_id` = ?,`section_position` = ?,`shelf_position_from_left_to_right` = ?,`x` = ?,`y` = ?,`timestamp` = ?,`type` = ?,`user_position_x` = ?,`user_position_y` = ?,`user_position_type` = ?,`zone_ids` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScanEventEntity entity) {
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
        if (entity.getBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBarcode());
        }
        if (entity.getRtlsOptionsId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRtlsOptionsId());
        }
        if (entity.getShelfId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShelfId());
        }
        if (entity.getShelfTierId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getShelfTierId());
        }
        if (entity.getShelfTierPosition() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getShelfTierPosition());
        }
        if (entity.getShelfSectionId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShelfSectionId());
        }
        if (entity.getSectionPosition() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getSectionPosition());
        }
        if (entity.getShelfPositionFromLeftToRight() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getShelfPositionFromLeftToRight());
        }
        if (entity.getX() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getX());
        }
        if (entity.getY() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getY());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTimestamp());
        }
        if (entity.getType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getType());
        }
        if (entity.getUserPositionX() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getUserPositionX());
        }
        if (entity.getUserPositionY() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getUserPositionY());
        }
        if (entity.getUserPositionType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUserPositionType());
        }
        final String _tmp = __stringListConverter.ListToString(entity.getZoneIds());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        // Same value as index 1, so the matched row keeps its key.
        statement.bindLong(20, entity.getId());
      }
    };
  }

  // Inserts one entity in its own transaction. If insert throws, setTransactionSuccessful is
  // skipped, and endTransaction rolls the write back before the exception reaches the caller.
  @Override
  public Object insertOrReplace(final ScanEventEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScanEventEntity.insert(entity);
          // Marks the commit only after insert has returned. endTransaction in the finally block
          // then commits, and it runs on failure too, so no transaction is left open.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The whole list is written in one transaction: either every row lands or, if any bind or insert
  // throws, none do. An empty list opens and commits a transaction with no writes.
  @Override
  public Object insertOrReplace(final List<? extends ScanEventEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScanEventEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // An entity whose id matches no row leaves the table unchanged and raises no error.
  @Override
  public Object update(final ScanEventEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfScanEventEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the update once per list element inside one transaction, so a failure
  // partway through undoes the earlier updates of the same call.
  @Override
  public Object update(final List<? extends ScanEventEntity> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfScanEventEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every row whose analytic_session_id equals sessionId, or an empty list when none
  // match. The query has no ORDER BY, so row order is whatever SQLite yields.
  @Override
  public Object getEntitiesBy(final String sessionId,
      final Continuation<? super List<ScanEventEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM tt2_scan_events\n"
            + "        WHERE  analytic_session_id= ?\n"
            + "    ";
    // acquire takes a pooled query object sized for one argument. It is released in the finally of
    // the callable below, after the cursor is closed, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId binds SQL NULL. `analytic_session_id = NULL` is never true in SQL, so such
    // a call returns an empty list, not the rows with no session.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, since this call only reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScanEventEntity>>() {
      @Override
      public List<ScanEventEntity> call() throws Exception {
        // maybeCopy is false, so rows are read from the live database cursor, which is why it is
        // closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop, so the column order of
          // SELECT * doesn't matter. A missing column throws IllegalArgumentException before any
          // row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
          final int _cursorIndexOfShelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_id");
          final int _cursorIndexOfShelfTierId = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_tier_id");
          final int _cursorIndexOfShelfTierPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_tier_position");
          final int _cursorIndexOfShelfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_section_id");
          final int _cursorIndexOfSectionPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "section_position");
          final int _cursorIndexOfShelfPositionFromLeftToRight = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_position_from_left_to_right");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "user_position_x");
          final int _cursorIndexOfUserPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "user_position_y");
          final int _cursorIndexOfUserPositionType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_position_type");
          final int _cursorIndexOfZoneIds = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_ids");
          // getCount sizes the list to the number of matching rows, so adding rows never makes it
          // grow.
          final List<ScanEventEntity> _result = new ArrayList<ScanEventEntity>(_cursor.getCount());
          // Each pass reads one row. Every nullable column is checked with isNull first, because
          // getLong, getInt and getDouble return 0 for NULL, which would turn a missing value into
          // a real-looking 0.
          while (_cursor.moveToNext()) {
            final long _tmpId;
            // Read with no null check, matching the id that the adapters always bind.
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
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final Long _tmpRtlsOptionsId;
            if (_cursor.isNull(_cursorIndexOfRtlsOptionsId)) {
              _tmpRtlsOptionsId = null;
            } else {
              _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
            }
            final Long _tmpShelfId;
            if (_cursor.isNull(_cursorIndexOfShelfId)) {
              _tmpShelfId = null;
            } else {
              _tmpShelfId = _cursor.getLong(_cursorIndexOfShelfId);
            }
            final Long _tmpShelfTierId;
            if (_cursor.isNull(_cursorIndexOfShelfTierId)) {
              _tmpShelfTierId = null;
            } else {
              _tmpShelfTierId = _cursor.getLong(_cursorIndexOfShelfTierId);
            }
            final Integer _tmpShelfTierPosition;
            if (_cursor.isNull(_cursorIndexOfShelfTierPosition)) {
              _tmpShelfTierPosition = null;
            } else {
              _tmpShelfTierPosition = _cursor.getInt(_cursorIndexOfShelfTierPosition);
            }
            final String _tmpShelfSectionId;
            if (_cursor.isNull(_cursorIndexOfShelfSectionId)) {
              _tmpShelfSectionId = null;
            } else {
              _tmpShelfSectionId = _cursor.getString(_cursorIndexOfShelfSectionId);
            }
            final Integer _tmpSectionPosition;
            if (_cursor.isNull(_cursorIndexOfSectionPosition)) {
              _tmpSectionPosition = null;
            } else {
              _tmpSectionPosition = _cursor.getInt(_cursorIndexOfSectionPosition);
            }
            final Integer _tmpShelfPositionFromLeftToRight;
            if (_cursor.isNull(_cursorIndexOfShelfPositionFromLeftToRight)) {
              _tmpShelfPositionFromLeftToRight = null;
            } else {
              _tmpShelfPositionFromLeftToRight = _cursor.getInt(_cursorIndexOfShelfPositionFromLeftToRight);
            }
            final Float _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
            }
            final Float _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final Double _tmpUserPositionX;
            if (_cursor.isNull(_cursorIndexOfUserPositionX)) {
              _tmpUserPositionX = null;
            } else {
              _tmpUserPositionX = _cursor.getDouble(_cursorIndexOfUserPositionX);
            }
            final Double _tmpUserPositionY;
            if (_cursor.isNull(_cursorIndexOfUserPositionY)) {
              _tmpUserPositionY = null;
            } else {
              _tmpUserPositionY = _cursor.getDouble(_cursorIndexOfUserPositionY);
            }
            final String _tmpUserPositionType;
            if (_cursor.isNull(_cursorIndexOfUserPositionType)) {
              _tmpUserPositionType = null;
            } else {
              _tmpUserPositionType = _cursor.getString(_cursorIndexOfUserPositionType);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfZoneIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfZoneIds);
            }
            // A NULL zone_ids is passed on as null, and the converter decides what list, if any,
            // that becomes.
            final List<String> _tmpZoneIds = __stringListConverter.stingToList(_tmp);
            // Arguments follow the table's column order, the same order the adapters bind: id
            // first and zone ids last.
            _result.add(new ScanEventEntity(_tmpId,_tmpAnalyticSessionId,_tmpRequestId,_tmpBarcode,_tmpRtlsOptionsId,_tmpShelfId,_tmpShelfTierId,_tmpShelfTierPosition,_tmpShelfSectionId,_tmpSectionPosition,_tmpShelfPositionFromLeftToRight,_tmpX,_tmpY,_tmpTimestamp,_tmpType,_tmpUserPositionX,_tmpUserPositionY,_tmpUserPositionType,_tmpZoneIds));
          }
          return _result;
        } finally {
          // The cursor is closed and then the pooled query released, even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes all rows whose id is in ids. Ids that are not in the table are ignored.
  @Override
  public Object delete(final List<Long> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built on each call because the number of placeholders depends on the list
        // size. Example: ids [3, 7] give `WHERE id in (?,?)`, with 3 bound at index 1 and 7 at
        // index 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM tt2_scan_events WHERE id in (");
        // The size is read once here. ids must not change before the binding loop, or the
        // placeholder count and the bound values would not match.
        final int _inputSize = ids.size();
        // An empty ids list leaves the parentheses empty. SQLite accepts `IN ()` as matching
        // nothing, so no row is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // Compiled before the transaction starts; only the execution runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds NULL, which `id in (...)` never matches, so that element deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // The row count from executeUpdateDelete is dropped; callers only get Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns no classes, so nothing has to be supplied from outside for this DAO.
  // StringListConverter is created directly in its field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

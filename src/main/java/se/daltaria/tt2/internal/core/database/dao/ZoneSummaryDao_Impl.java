/*
 * Persists zone-summary rows in tt2_zone_summary. Each row holds an analytic session id, a request
 * id and a map of zone counts that a ZoneSummaryConverter stores as one text column. Inserts and
 * updates go through adapters built in the constructor. The session query maps each matching row
 * back into a ZoneSummaryEntity, and the delete builds its SQL on each call to fit the number of
 * ids. Every write runs in a transaction inside a CoroutinesRoom suspend call, while reads run
 * outside one with a cancellation signal.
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

import se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity;
import se.daltaria.tt2.internal.core.database.utils.ZoneSummaryConverter;
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZoneSummaryDao_Impl implements ZoneSummaryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZoneSummaryEntity> __insertionAdapterOfZoneSummaryEntity;

  private final EntityDeletionOrUpdateAdapter<ZoneSummaryEntity> __updateAdapterOfZoneSummaryEntity;

  // Shared by both adapters to encode zone counts and by getEntitiesBy to decode them.
  private final ZoneSummaryConverter __zoneSummaryConverter = new ZoneSummaryConverter();

  public ZoneSummaryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZoneSummaryEntity = new EntityInsertionAdapter<ZoneSummaryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 is never written as a key, while any other
        // id is kept as is; for example, an entity with id 12 replaces an existing row that it
        // clashes with on that key.
        return "INSERT OR REPLACE INTO `tt2_zone_summary` (`id`,`analytic_session_id`,`request_id`,`zone_counts`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ZoneSummaryEntity entity) {
        // The raw id is bound here, and the nullif in the query, not this code, maps 0 to NULL.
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
        // The zone-count map is encoded into one string, and a null encoding is stored as SQL
        // NULL.
        final String _tmp_4 = __zoneSummaryConverter.mapStringZoneCountsDTOToString(entity.getZoneCounts());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfZoneSummaryEntity = new EntityDeletionOrUpdateAdapter<ZoneSummaryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This query has no nullif, so an id of 0 is used as is and matches only a row whose id is
        // 0.
        return "UPDATE OR REPLACE `tt2_zone_summary` SET `id` = ?,`analytic_session_id` = ?,`request_id` = ?,`zone_counts` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ZoneSummaryEntity entity) {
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
        final String _tmp_4 = __zoneSummaryConverter.mapStringZoneCountsDTOToString(entity.getZoneCounts());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_4);
        }
        // The id is bound a second time for the WHERE clause, so the row updated is the one whose
        // id equals the entity's id.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public Object insertOrReplace(final ZoneSummaryEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfZoneSummaryEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends ZoneSummaryEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so a failure on any entity leaves none of them
          // stored.
          __insertionAdapterOfZoneSummaryEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ZoneSummaryEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfZoneSummaryEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends ZoneSummaryEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is updated by its own id within the single surrounding transaction, and
          // elements whose id has no row change nothing.
          __updateAdapterOfZoneSummaryEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntitiesBy(final String sessionId, final Continuation<? super List<ZoneSummaryEntity>> continuation) {
    // Returns every row of one analytic session. A null sessionId binds NULL, which matches no row
    // because analytic_session_id = NULL is never true, so the result is an empty list.
    final String _sql = "SELECT * FROM tt2_zone_summary WHERE analytic_session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs outside a transaction, and cancelling the calling coroutine cancels the query
    // through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ZoneSummaryEntity>>() {
      @Override
      @NonNull
      public List<ZoneSummaryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnalyticSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytic_session_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfZoneCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_counts");
          final List<ZoneSummaryEntity> _result = new ArrayList<ZoneSummaryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ZoneSummaryEntity _item;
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
            final String _tmpZoneCounts_1;
            if (_cursor.isNull(_cursorIndexOfZoneCounts)) {
              _tmpZoneCounts_1 = null;
            } else {
              _tmpZoneCounts_1 = _cursor.getString(_cursorIndexOfZoneCounts);
            }
            // The converter gets the raw column text, NULL included, and its result goes straight
            // into the entity.
            final Map<String, ZoneCountsDTO> _tmpZoneCounts = __zoneSummaryConverter.stringToMapStringZoneCountsDTO(_tmpZoneCounts_1);
            // The constructor arguments follow the order id, session id, request id, zone counts;
            // the two string ids share a type, so swapping them would still compile.
            _item = new ZoneSummaryEntity(_tmpId,_tmpAnalyticSessionId,_tmpRequestId,_tmpZoneCounts);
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
  public Object delete(final List<Long> ids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list gets one placeholder per id, so ids [3, 7, 9] give IN (?,?,?) bound at
        // indexes 1 to 3; because the SQL text depends on the count, the statement is compiled on
        // each call instead of shared.
        _stringBuilder.append("DELETE FROM `tt2_zone_summary` WHERE `id` IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds NULL, which matches no row, and the index still advances so later
          // ids keep their positions.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Compiling and binding happen before the transaction opens, and only the delete itself
        // runs inside it.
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
  // Returns an empty list because this class creates its own ZoneSummaryConverter, so none has to
  // be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

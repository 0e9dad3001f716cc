/*
 * Stores and loads map fence rows and their polygon rows in SQLite through Room, linked by
 * rtls_options_id. Each insert method runs one INSERT OR REPLACE batch in its own transaction.
 * Saving a fence does not save its polygons, so callers write both separately. Each read method
 * first reads the fence rows and gathers their distinct ids into a LongSparseArray of empty lists.
 * It then fills those lists with one IN query on tt2_map_fence_polygon and pairs each fence with
 * its list. Every public method takes a Continuation and is dispatched through
 * CoroutinesRoom.execute.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

import se.daltaria.tt2.internal.core.database.model.storedata.MapFenceEntity;
import se.daltaria.tt2.internal.core.database.model.storedata.MapFencePolygonEntity;
import se.daltaria.tt2.internal.core.database.model.storedata.MapFenceWithData;
import se.daltaria.tt2.internal.core.database.utils.CoordinateFConverter;
import se.daltaria.tt2_domain.model.generic.CoordinateF;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapFenceDao_Impl implements MapFenceDao {
  private final RoomDatabase __db;

  // Binds placeholders 1 to 3 in the column order of its INSERT, so the SQL text and bind() must
  // change together. Width and height go through bindDouble, and the read paths read them back
  // with getFloat.
  private final EntityInsertionAdapter<MapFenceEntity> __insertionAdapterOfMapFenceEntity;

  private final EntityInsertionAdapter<MapFencePolygonEntity> __insertionAdapterOfMapFencePolygonEntity;

  // The same instance serves the polygon adapter's bind and the relation fetch. It turns a
  // List<CoordinateF> into the single polygons text column and back, so both directions must stay
  // compatible.
  private final CoordinateFConverter __coordinateFConverter = new CoordinateFConverter();

  public MapFenceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapFenceEntity = new EntityInsertionAdapter<MapFenceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is deleted and the new one
        // inserted. Saving the same fence twice therefore replaces the row instead of throwing a
        // constraint error.
        return "INSERT OR REPLACE INTO `tt2_map_fence` (`rtls_options_id`,`width`,`height`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MapFenceEntity entity) {
        statement.bindLong(1, entity.getRtlsOptionsId());
        statement.bindDouble(2, entity.getWidth());
        statement.bindDouble(3, entity.getHeight());
      }
    };
    this.__insertionAdapterOfMapFencePolygonEntity = new EntityInsertionAdapter<MapFencePolygonEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_map_fence_polygon` (`index`,`rtls_options_id`,`polygons`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MapFencePolygonEntity entity) {
        statement.bindLong(1, entity.getIndex());
        statement.bindLong(2, entity.getRtlsOptionsId());
        // The whole polygon list becomes one string. A null result is stored as SQL NULL through
        // bindNull, and only non-null text goes through bindString.
        final String _tmp_3 = __coordinateFConverter.ListOfCoordinateFToString(entity.getPolygons());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_3);
        }
      }
    };
  }

  @Override
  public Object getMapFenceWithData(final long rtlsOptionsId, final Continuation<? super List<MapFenceWithData>> continuation) {
    final String _sql = "SELECT * FROM tt2_map_fence WHERE rtls_options_id = ?";
    // Takes a pooled query with one argument slot. The finally block below returns it to the pool
    // with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rtlsOptionsId);
    // The signal is passed to execute so that the running query can be cancelled along with the
    // calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<MapFenceWithData>>() {
      @Override
      @NonNull
      public List<MapFenceWithData> call() throws Exception {
        // Both the fence query and the polygon query run inside this one transaction. A write
        // landing between them therefore cannot pair a fence with polygons from a different state
        // of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            // Holds one list per distinct id. If two fence rows carried the same id, both would
            // get the same list instance.
            final LongSparseArray<ArrayList<MapFencePolygonEntity>> _collection = new LongSparseArray<ArrayList<MapFencePolygonEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              if (!_collection.containsKey(_tmpKey)) {
                _collection.put(_tmpKey, new ArrayList<MapFencePolygonEntity>());
              }
            }
            // The first pass leaves the cursor after the last row. Without this rewind the second
            // loop would not run, and the method would return an empty list.
            _cursor.moveToPosition(-1);
            // Example: fence rows with ids 7 and 9 give the map {7: [], 9: []}. The fetch runs one
            // IN (?,?) query bound to 7 and 9 and appends each polygon row to the list of its id.
            __fetchRelationshiptt2_map_fence_polygonAsMapFencePolygonEntity(_collection);
            // Sized to the row count, because each fence row yields exactly one result element.
            final List<MapFenceWithData> _result = new ArrayList<MapFenceWithData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MapFenceEntity _item;
              final long _tmpRtlsOptionsId;
              _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              final float _tmpWidth;
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
              final float _tmpHeight;
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
              _item = new MapFenceEntity(_tmpRtlsOptionsId,_tmpWidth,_tmpHeight);
              // This lookup always finds a list, because the first pass put every id of this
              // cursor into the map. A fence with no polygon rows gets an empty list, not null.
              final ArrayList<MapFencePolygonEntity> _tmpChildren = _collection.get(_cursor.getLong(_cursorIndexOfRtlsOptionsId));
              _result.add(new MapFenceWithData(_item, _tmpChildren));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled statement is
            // handed back every time.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMapFenceWithData(final Continuation<? super List<MapFenceWithData>> continuation) {
    // Same two-pass load as the filtered overload, with no WHERE clause and zero bind arguments,
    // so it returns every fence row.
    final String _sql = "SELECT * FROM tt2_map_fence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<MapFenceWithData>>() {
      @Override
      @NonNull
      public List<MapFenceWithData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final LongSparseArray<ArrayList<MapFencePolygonEntity>> _collection = new LongSparseArray<ArrayList<MapFencePolygonEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              if (!_collection.containsKey(_tmpKey)) {
                _collection.put(_tmpKey, new ArrayList<MapFencePolygonEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiptt2_map_fence_polygonAsMapFencePolygonEntity(_collection);
            final List<MapFenceWithData> _result = new ArrayList<MapFenceWithData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MapFenceEntity _item;
              final long _tmpRtlsOptionsId;
              _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              final float _tmpWidth;
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
              final float _tmpHeight;
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
              _item = new MapFenceEntity(_tmpRtlsOptionsId,_tmpWidth,_tmpHeight);
              final ArrayList<MapFencePolygonEntity> _tmpChildren = _collection.get(_cursor.getLong(_cursorIndexOfRtlsOptionsId));
              _result.add(new MapFenceWithData(_item, _tmpChildren));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceMapFence(final MapFenceEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the written row. The write commits only after
          // setTransactionSuccessful, when endTransaction runs.
          final Long _result = __insertionAdapterOfMapFenceEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceMapFencePolygons(final List<MapFencePolygonEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are written in one transaction. If any row throws, endTransaction runs
          // without success and none of this call's rows are kept. An empty list commits nothing.
          __insertionAdapterOfMapFencePolygonEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  // Fills the caller's lists in place and returns nothing. An empty map returns before any SQL is
  // built, because "IN ()" would be invalid.
  private void __fetchRelationshiptt2_map_fence_polygonAsMapFencePolygonEntity(@NonNull final LongSparseArray<ArrayList<MapFencePolygonEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // When there are more keys than the bind-parameter cap, RelationUtil splits the map into
    // smaller maps and calls this method on each. Each IN list then stays under the cap.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2_map_fence_polygonAsMapFencePolygonEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `index`,`rtls_options_id`,`polygons` FROM `tt2_map_fence_polygon` WHERE `rtls_options_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Reserves one argument per key. Keys are bound from index 1 in keyAt order, so the bind count
    // matches the placeholders appended above.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs on the caller's thread, inside the transaction the read methods already opened, so it
    // needs no transaction of its own.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "rtls_options_id");
      // If the key column is absent, nothing is added and every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that mirror the column order of the SELECT text above, so reordering that
      // list requires updating these.
      final int _cursorIndexOfIndex = 0;
      final int _cursorIndexOfRtlsOptionsId = 1;
      final int _cursorIndexOfPolygons = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MapFencePolygonEntity> _tmpRelation = _map.get(_tmpKey);
        // Skips a row whose id has no list in the map, so only requested ids receive polygons.
        if (_tmpRelation != null) {
          final MapFencePolygonEntity _item;
          final int _tmpIndex;
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final long _tmpRtlsOptionsId;
          _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
          final String _tmpPolygons_1;
          // A NULL column is passed to the converter as null instead of being read with getString.
          if (_cursor.isNull(_cursorIndexOfPolygons)) {
            _tmpPolygons_1 = null;
          } else {
            _tmpPolygons_1 = _cursor.getString(_cursorIndexOfPolygons);
          }
          final List<CoordinateF> _tmpPolygons = __coordinateFConverter.stingToCoordinateFList(_tmpPolygons_1);
          _item = new MapFencePolygonEntity(_tmpIndex,_tmpRtlsOptionsId,_tmpPolygons);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converter is created as a field of this class, so no converters have to be supplied from
    // outside.
    return Collections.emptyList();
  }
}

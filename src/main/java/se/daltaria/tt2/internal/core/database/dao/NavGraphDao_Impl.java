/*
 * Stores and loads navigation graph rows and their vertex rows in SQLite through Room, linked by
 * rtls_options_id. Each insert runs one INSERT OR REPLACE batch in its own transaction. Graph rows
 * and vertex rows are saved by separate calls, so a caller that wants a complete graph stored must
 * make both. Each read method collects the distinct graph ids into a LongSparseArray of empty
 * lists and fills them with one IN query on tt2_nav_graph_vertice. It then returns one
 * NavGraphWithData per graph row. All public methods are asynchronous through a Continuation
 * passed to CoroutinesRoom.execute.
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
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphEntity;
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphVerticeEntity;
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphWithData;
import se.daltaria.tt2.internal.core.database.utils.MapConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NavGraphDao_Impl implements NavGraphDao {
  private final RoomDatabase __db;

  // Binds rtls_options_id, spacing and numVertices to placeholders 1 to 3. Spacing goes through
  // bindDouble and is read back with getDouble, so it keeps double precision.
  private final EntityInsertionAdapter<NavGraphEntity> __insertionAdapterOfNavGraphEntity;

  private final EntityInsertionAdapter<NavGraphVerticeEntity> __insertionAdapterOfNavGraphVerticeEntity;

  // Shared by the vertex adapter's bind and the relation fetch. It turns the neighbors Map<String,
  // Integer> into one text column and back.
  private final MapConverter __mapConverter = new MapConverter();

  public NavGraphDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNavGraphEntity = new EntityInsertionAdapter<NavGraphEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets a rewrite of a graph with a conflicting key replace the old row instead
        // of failing on the constraint.
        return "INSERT OR REPLACE INTO `tt2_nav_graph` (`rtls_options_id`,`spacing`,`numVertices`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NavGraphEntity entity) {
        statement.bindLong(1, entity.getRtlsOptionsId());
        statement.bindDouble(2, entity.getSpacing());
        statement.bindLong(3, entity.getNumVertices());
      }
    };
    this.__insertionAdapterOfNavGraphVerticeEntity = new EntityInsertionAdapter<NavGraphVerticeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_nav_graph_vertice` (`id`,`rtls_options_id`,`cost`,`x_in_pixels`,`y_in_pixels`,`neighbors`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NavGraphVerticeEntity entity) {
        // The id may be null. It is then stored as SQL NULL, and the read path turns a NULL id
        // back into null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getRtlsOptionsId());
        // Cost is stored as a long integer, and the read path reads it back with getInt.
        statement.bindLong(3, entity.getCost());
        statement.bindDouble(4, entity.getXInPixels());
        statement.bindDouble(5, entity.getYInPixels());
        // Neighbors become one string. A null result is bound as SQL NULL, and only non-null text
        // goes through bindString.
        final String _tmp_6 = __mapConverter.mapStringIntToString(entity.getNeighbors());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_6);
        }
      }
    };
  }

  @Override
  public Object getNavGraphWithData(final long rtlsOptionsId, final Continuation<? super List<NavGraphWithData>> continuation) {
    final String _sql = "SELECT * FROM tt2_nav_graph WHERE rtls_options_id = ?";
    // One argument slot, for the id filter. The pooled statement goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rtlsOptionsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the callable as transaction work. The cancellation signal lets the query
    // stop when the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<NavGraphWithData>>() {
      @Override
      @NonNull
      public List<NavGraphWithData> call() throws Exception {
        // Wraps both the graph query and the vertex query, so the vertices returned belong to the
        // same snapshot as the graph rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
            final int _cursorIndexOfSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "spacing");
            final int _cursorIndexOfNumvertices = CursorUtil.getColumnIndexOrThrow(_cursor, "numVertices");
            // Example: graph rows with ids 3, 3 and 5 produce two keys, 3 and 5. Both rows with id
            // 3 share one list and so receive the same vertices.
            final LongSparseArray<ArrayList<NavGraphVerticeEntity>> _collection = new LongSparseArray<ArrayList<NavGraphVerticeEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              if (!_collection.containsKey(_tmpKey)) {
                _collection.put(_tmpKey, new ArrayList<NavGraphVerticeEntity>());
              }
            }
            // Moves the cursor back before the first row. The second loop needs this, because the
            // first pass left the cursor after the last row.
            _cursor.moveToPosition(-1);
            __fetchRelationshiptt2_nav_graph_verticeAsNavGraphVerticeEntity(_collection);
            final List<NavGraphWithData> _result = new ArrayList<NavGraphWithData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NavGraphEntity _item;
              final long _tmpRtlsOptionsId;
              _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              final double _tmpSpacing;
              _tmpSpacing = _cursor.getDouble(_cursorIndexOfSpacing);
              final int _tmpNumVertices;
              _tmpNumVertices = _cursor.getInt(_cursorIndexOfNumvertices);
              _item = new NavGraphEntity(_tmpRtlsOptionsId,_tmpSpacing,_tmpNumVertices);
              // Always finds a list, since every id in this cursor was added to the map earlier. A
              // graph without vertex rows gets an empty list.
              final ArrayList<NavGraphVerticeEntity> _tmpChildren = _collection.get(_cursor.getLong(_cursorIndexOfRtlsOptionsId));
              _result.add(new NavGraphWithData(_item, _tmpChildren));
            }
            // Marks the transaction successful, so endTransaction commits rather than rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor and releases the statement even when reading a column throws.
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
  public Object getNavGraphWithData(final Continuation<? super List<NavGraphWithData>> continuation) {
    // Unfiltered variant: acquires a query with zero arguments and otherwise builds the result
    // exactly like the filtered overload.
    final String _sql = "SELECT * FROM tt2_nav_graph";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<NavGraphWithData>>() {
      @Override
      @NonNull
      public List<NavGraphWithData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
            final int _cursorIndexOfSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "spacing");
            final int _cursorIndexOfNumvertices = CursorUtil.getColumnIndexOrThrow(_cursor, "numVertices");
            final LongSparseArray<ArrayList<NavGraphVerticeEntity>> _collection = new LongSparseArray<ArrayList<NavGraphVerticeEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              if (!_collection.containsKey(_tmpKey)) {
                _collection.put(_tmpKey, new ArrayList<NavGraphVerticeEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiptt2_nav_graph_verticeAsNavGraphVerticeEntity(_collection);
            final List<NavGraphWithData> _result = new ArrayList<NavGraphWithData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NavGraphEntity _item;
              final long _tmpRtlsOptionsId;
              _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
              final double _tmpSpacing;
              _tmpSpacing = _cursor.getDouble(_cursorIndexOfSpacing);
              final int _tmpNumVertices;
              _tmpNumVertices = _cursor.getInt(_cursorIndexOfNumvertices);
              _item = new NavGraphEntity(_tmpRtlsOptionsId,_tmpSpacing,_tmpNumVertices);
              final ArrayList<NavGraphVerticeEntity> _tmpChildren = _collection.get(_cursor.getLong(_cursorIndexOfRtlsOptionsId));
              _result.add(new NavGraphWithData(_item, _tmpChildren));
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
  public Object insertOrReplaceNavGraph(final NavGraphEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id produced by the insert. Any exception before
          // setTransactionSuccessful makes endTransaction roll the write back.
          final Long _result = __insertionAdapterOfNavGraphEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceNavGraphVertices(final List<NavGraphVerticeEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes every vertex in one transaction. Either all rows of this call are kept, or, if
          // one throws, none are.
          __insertionAdapterOfNavGraphVerticeEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  // Appends vertices to the caller's lists in place. The outer read methods rely on this because
  // they hold references to the same lists. An empty map ends here with no query.
  private void __fetchRelationshiptt2_nav_graph_verticeAsNavGraphVerticeEntity(@NonNull final LongSparseArray<ArrayList<NavGraphVerticeEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // For more keys than the bind-parameter cap, RelationUtil splits the keys into smaller maps
    // and calls this method on each, so each IN list stays within the cap.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptt2_nav_graph_verticeAsNavGraphVerticeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`rtls_options_id`,`cost`,`x_in_pixels`,`y_in_pixels`,`neighbors` FROM `tt2_nav_graph_vertice` WHERE `rtls_options_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count. Keys are bound from position 1 in the order keyAt
    // returns them.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Has no cancellation signal and opens no transaction, so it runs inside whatever transaction
    // the caller holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "rtls_options_id");
      // A missing key column leaves every list empty instead of throwing.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes follow the column order in the SELECT text, so the two must be edited
      // together.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRtlsOptionsId = 1;
      final int _cursorIndexOfCost = 2;
      final int _cursorIndexOfXInPixels = 3;
      final int _cursorIndexOfYInPixels = 4;
      final int _cursorIndexOfNeighbors = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<NavGraphVerticeEntity> _tmpRelation = _map.get(_tmpKey);
        // Only rows whose id is one of the requested keys are turned into vertex entities.
        if (_tmpRelation != null) {
          final NavGraphVerticeEntity _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final long _tmpRtlsOptionsId;
          _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
          final int _tmpCost;
          _tmpCost = _cursor.getInt(_cursorIndexOfCost);
          final float _tmpXInPixels;
          _tmpXInPixels = _cursor.getFloat(_cursorIndexOfXInPixels);
          final float _tmpYInPixels;
          _tmpYInPixels = _cursor.getFloat(_cursorIndexOfYInPixels);
          final String _tmpNeighbors_1;
          if (_cursor.isNull(_cursorIndexOfNeighbors)) {
            _tmpNeighbors_1 = null;
          } else {
            _tmpNeighbors_1 = _cursor.getString(_cursorIndexOfNeighbors);
          }
          // A NULL neighbors column reaches the converter as null, not as a string.
          final Map<String, Integer> _tmpNeighbors = __mapConverter.stingToMapStringInt(_tmpNeighbors_1);
          _item = new NavGraphVerticeEntity(_tmpId,_tmpRtlsOptionsId,_tmpCost,_tmpXInPixels,_tmpYInPixels,_tmpNeighbors);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // MapConverter is built as a field here, so no converters are required from outside.
    return Collections.emptyList();
  }
}

/*
 * Saves RtlsOptionsEntity rows into the `tt2_rtls_options` table through Room, either by inserting
 * with replacement or by updating by id. The constructor builds two statement adapters against the
 * shared RoomDatabase, and both bind an entity to the same 35 columns in the same order. The
 * update adapter adds the id again as a 36th parameter for its WHERE clause. Each of the four
 * suspend methods runs one adapter call inside a write transaction through CoroutinesRoom.execute
 * and reports completion as Unit. A nested bounding box is flattened into columns 24 to 35, and a
 * missing box leaves all twelve of those columns NULL.
 */
package se.daltaria.tt2.internal.core.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.RtlsOptionsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RtlsOptionsDao_Impl implements RtlsOptionsDao {
  // Both adapters are built from this handle, and every method opens its transaction on it, so the
  // adapter statements run inside those transactions.
  private final RoomDatabase __db;

  // Inserts with OR REPLACE, so a conflict on id or on another unique constraint deletes the old
  // row and writes the new one instead of failing.
  private final EntityInsertionAdapter<RtlsOptionsEntity> __insertionAdapterOfRtlsOptionsEntity;

  // Updates the row whose id matches the entity's id. OR REPLACE means that if the new values
  // collide with a unique constraint held by another row, that other row is removed rather than
  // the update failing.
  private final EntityDeletionOrUpdateAdapter<RtlsOptionsEntity> __updateAdapterOfRtlsOptionsEntity;

  // Only builds the adapters here. No SQL runs until one of the DAO methods is called.
  public RtlsOptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRtlsOptionsEntity = new EntityInsertionAdapter<RtlsOptionsEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order in this list sets the parameter positions 1 to 35 used by bind below.
        // Adding or moving a column means changing the list, the placeholder count and every bind
        // index together.
        return "INSERT OR REPLACE INTO `tt2_rtls_options` (`id`,`store_id`,`name`,`width_in_meters`,`height_in_meters`,`floor_level`,`north`,`mapbox_url`,`mapbox_style_url`,`mapbox_token`,`map_fence_url`,`map_zones_url`,`nav_graph_url`,`map_offsets_url`,`map_data_version_url`,`category_zones_url`,`mapbox_image_url`,`is_default`,`pixels_per_meter`,`map_angle_in_degrees`,`earth_radius_in_meters`,`origin_longitude`,`origin_latitude`,`bounding_box_bottom_left_x`,`bounding_box_bottom_left_y`,`bounding_box_top_left_x`,`bounding_box_top_left_y`,`bounding_box_top_right_x`,`bounding_box_top_right_y`,`bounding_box_bottom_right_x`,`bounding_box_bottom_right_y`,`bounding_box_left_padding`,`bounding_box_top_padding`,`bounding_box_right_padding`,`bounding_box_bottom_padding`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RtlsOptionsEntity value) {
        // The id and store id are bound as longs with no null branch, so these getters must always
        // produce a value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStoreId());
        // Nullable text columns get an explicit bindNull rather than passing null to bindString.
        // The same pattern repeats for every string column through position 17.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Width, height and north are bound straight as doubles with no null path, so these
        // columns always get a number.
        stmt.bindDouble(4, value.getWidthInMeters());
        stmt.bindDouble(5, value.getHeightInMeters());
        // The floor level is stored as an integer column through bindLong.
        stmt.bindLong(6, value.getFloorLevel());
        stmt.bindDouble(7, value.getNorth());
        if (value.getMapboxUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMapboxUrl());
        }
        if (value.getMapboxStyleUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMapboxStyleUrl());
        }
        if (value.getMapboxToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMapboxToken());
        }
        if (value.getMapFenceUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMapFenceUrl());
        }
        if (value.getMapZonesUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMapZonesUrl());
        }
        if (value.getNavGraphUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNavGraphUrl());
        }
        if (value.getMapOffsetsUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMapOffsetsUrl());
        }
        if (value.getMapDataVersionUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMapDataVersionUrl());
        }
        if (value.getCategoryZonesUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategoryZonesUrl());
        }
        if (value.getMapboxImageUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMapboxImageUrl());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        final int _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        // Scale, angle and earth radius are non-null doubles and are bound directly.
        stmt.bindDouble(19, value.getPixelsPerMeter());
        stmt.bindDouble(20, value.getMapAngleInDegrees());
        stmt.bindDouble(21, value.getEarthRadiusInMeters());
        // The origin coordinates are nullable, so null is written as SQL NULL. Only a non-null
        // value is unboxed into bindDouble, which avoids an unboxing exception.
        if (value.getOriginLongitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getOriginLongitude());
        }
        if (value.getOriginLatitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getOriginLatitude());
        }
        // The box is read once into a local, so its getter runs once and both branches below see
        // the same object.
        final RtlsOptionsEntity.BoundingBox _tmpBoundingBoxInMeters = value.getBoundingBoxInMeters();
        if (_tmpBoundingBoxInMeters != null) {
          // Each corner coordinate and padding is nullable on its own. A present box with, say,
          // only bottomLeftY missing stores NULL in column 25 alone and numbers in the other
          // eleven.
          if (_tmpBoundingBoxInMeters.getBottomLeftX() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindDouble(24, _tmpBoundingBoxInMeters.getBottomLeftX());
          }
          if (_tmpBoundingBoxInMeters.getBottomLeftY() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindDouble(25, _tmpBoundingBoxInMeters.getBottomLeftY());
          }
          if (_tmpBoundingBoxInMeters.getTopLeftX() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindDouble(26, _tmpBoundingBoxInMeters.getTopLeftX());
          }
          if (_tmpBoundingBoxInMeters.getTopLeftY() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindDouble(27, _tmpBoundingBoxInMeters.getTopLeftY());
          }
          if (_tmpBoundingBoxInMeters.getTopRightX() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindDouble(28, _tmpBoundingBoxInMeters.getTopRightX());
          }
          if (_tmpBoundingBoxInMeters.getTopRightY() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindDouble(29, _tmpBoundingBoxInMeters.getTopRightY());
          }
          if (_tmpBoundingBoxInMeters.getBottomRightX() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindDouble(30, _tmpBoundingBoxInMeters.getBottomRightX());
          }
          if (_tmpBoundingBoxInMeters.getBottomRightY() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindDouble(31, _tmpBoundingBoxInMeters.getBottomRightY());
          }
          if (_tmpBoundingBoxInMeters.getLeftPadding() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindDouble(32, _tmpBoundingBoxInMeters.getLeftPadding());
          }
          if (_tmpBoundingBoxInMeters.getTopPadding() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindDouble(33, _tmpBoundingBoxInMeters.getTopPadding());
          }
          if (_tmpBoundingBoxInMeters.getRightPadding() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindDouble(34, _tmpBoundingBoxInMeters.getRightPadding());
          }
          if (_tmpBoundingBoxInMeters.getBottomPadding() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindDouble(35, _tmpBoundingBoxInMeters.getBottomPadding());
          }
        } else {
          // With no box, all twelve flattened columns are set to NULL, so positions 24 to 35
          // receive a value in both branches.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    this.__updateAdapterOfRtlsOptionsEntity = new EntityDeletionOrUpdateAdapter<RtlsOptionsEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list uses the same column order as the insert statement. The trailing `WHERE id
        // = ?` adds parameter 36.
        return "UPDATE OR REPLACE `tt2_rtls_options` SET `id` = ?,`store_id` = ?,`name` = ?,`width_in_meters` = ?,`height_in_meters` = ?,`floor_level` = ?,`north` = ?,`mapbox_url` = ?,`mapbox_style_url` = ?,`mapbox_token` = ?,`map_fence_url` = ?,`map_zones_url` = ?,`nav_graph_url` = ?,`map_offsets_url` = ?,`map_data_version_url` = ?,`category_zones_url` = ?,`mapbox_image_url` = ?,`is_default` = ?,`pixels_per_meter` = ?,`map_angle_in_degrees` = ?,`earth_radius_in_meters` = ?,`origin_longitude` = ?,`origin_latitude` = ?,`bounding_box_bottom_left_x` = ?,`bounding_box_bottom_left_y` = ?,`bounding_box_top_left_x` = ?,`bounding_box_top_left_y` = ?,`bounding_box_top_right_x` = ?,`bounding_box_top_right_y` = ?,`bounding_box_bottom_right_x` = ?,`bounding_box_bottom_right_y` = ?,`bounding_box_left_padding` = ?,`bounding_box_top_padding` = ?,`bounding_box_right_padding` = ?,`bounding_box_bottom_padding` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RtlsOptionsEntity value) {
        // Positions 1 to 35 are bound exactly as in the insertion adapter. Changing the binding of
        // one adapter without the other would write different columns for the same entity.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStoreId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getWidthInMeters());
        stmt.bindDouble(5, value.getHeightInMeters());
        stmt.bindLong(6, value.getFloorLevel());
        stmt.bindDouble(7, value.getNorth());
        if (value.getMapboxUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMapboxUrl());
        }
        if (value.getMapboxStyleUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMapboxStyleUrl());
        }
        if (value.getMapboxToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMapboxToken());
        }
        if (value.getMapFenceUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMapFenceUrl());
        }
        if (value.getMapZonesUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMapZonesUrl());
        }
        if (value.getNavGraphUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNavGraphUrl());
        }
        if (value.getMapOffsetsUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMapOffsetsUrl());
        }
        if (value.getMapDataVersionUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMapDataVersionUrl());
        }
        if (value.getCategoryZonesUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategoryZonesUrl());
        }
        if (value.getMapboxImageUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMapboxImageUrl());
        }
        final int _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        stmt.bindDouble(19, value.getPixelsPerMeter());
        stmt.bindDouble(20, value.getMapAngleInDegrees());
        stmt.bindDouble(21, value.getEarthRadiusInMeters());
        if (value.getOriginLongitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getOriginLongitude());
        }
        if (value.getOriginLatitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getOriginLatitude());
        }
        final RtlsOptionsEntity.BoundingBox _tmpBoundingBoxInMeters = value.getBoundingBoxInMeters();
        if (_tmpBoundingBoxInMeters != null) {
          if (_tmpBoundingBoxInMeters.getBottomLeftX() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindDouble(24, _tmpBoundingBoxInMeters.getBottomLeftX());
          }
          if (_tmpBoundingBoxInMeters.getBottomLeftY() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindDouble(25, _tmpBoundingBoxInMeters.getBottomLeftY());
          }
          if (_tmpBoundingBoxInMeters.getTopLeftX() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindDouble(26, _tmpBoundingBoxInMeters.getTopLeftX());
          }
          if (_tmpBoundingBoxInMeters.getTopLeftY() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindDouble(27, _tmpBoundingBoxInMeters.getTopLeftY());
          }
          if (_tmpBoundingBoxInMeters.getTopRightX() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindDouble(28, _tmpBoundingBoxInMeters.getTopRightX());
          }
          if (_tmpBoundingBoxInMeters.getTopRightY() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindDouble(29, _tmpBoundingBoxInMeters.getTopRightY());
          }
          if (_tmpBoundingBoxInMeters.getBottomRightX() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindDouble(30, _tmpBoundingBoxInMeters.getBottomRightX());
          }
          if (_tmpBoundingBoxInMeters.getBottomRightY() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindDouble(31, _tmpBoundingBoxInMeters.getBottomRightY());
          }
          if (_tmpBoundingBoxInMeters.getLeftPadding() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindDouble(32, _tmpBoundingBoxInMeters.getLeftPadding());
          }
          if (_tmpBoundingBoxInMeters.getTopPadding() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindDouble(33, _tmpBoundingBoxInMeters.getTopPadding());
          }
          if (_tmpBoundingBoxInMeters.getRightPadding() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindDouble(34, _tmpBoundingBoxInMeters.getRightPadding());
          }
          if (_tmpBoundingBoxInMeters.getBottomPadding() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindDouble(35, _tmpBoundingBoxInMeters.getBottomPadding());
          }
        } else {
          // As in the insert path, a missing box clears all twelve flattened columns. An update
          // can therefore erase a stored box by passing an entity whose box is null.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // The id is bound a second time for the WHERE clause, so `SET id = ?` rewrites the key to
        // its current value. For example, an entity with id 7 runs `SET id = 7 ... WHERE id = 7`.
        // If no row has id 7, nothing is changed and nothing is inserted.
        stmt.bindLong(36, value.getId());
      }
    };
  }

  // Runs the insert on Room's coroutine path with inTransaction set to true. The returned Object
  // is whatever CoroutinesRoom.execute hands back for the suspending call, and the caller resumes
  // with Unit.
  @Override
  public Object insertOrReplace(final RtlsOptionsEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally. If the insert
        // throws, endTransaction in the finally block rolls the transaction back and the exception
        // reaches the caller's coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRtlsOptionsEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts every entity of the list inside one transaction, so a failure on any element rolls
  // back the rows already written from the same list. An empty list commits an empty transaction
  // and writes nothing.
  @Override
  public Object insertOrReplace(final List<? extends RtlsOptionsEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Uses the same begin, mark-successful and end order as the single-entity insert. Moving
        // setTransactionSuccessful before the insert would commit even when the insert fails.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRtlsOptionsEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handle binds the entity and runs the UPDATE. Its affected-row count is dropped, so an entity
  // whose id matches no row finishes without error and without effect.
  @Override
  public Object update(final RtlsOptionsEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the single update in a transaction makes it join any transaction the caller
        // already holds on this database, and keeps the rollback-on-exception behaviour of the
        // other methods.
        __db.beginTransaction();
        try {
          __updateAdapterOfRtlsOptionsEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The parameter is named entity but holds the list. Every element is updated inside the one
  // transaction opened below.
  @Override
  public Object update(final List<? extends RtlsOptionsEntity> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element with the same statement. An exception
          // on one element rolls back the updates already applied to the earlier elements.
          __updateAdapterOfRtlsOptionsEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column is bound directly as a long, a double, text or
  // NULL. The boolean is converted inline, so no type converter has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

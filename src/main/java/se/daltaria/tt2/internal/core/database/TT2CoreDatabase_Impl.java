/*
 * Implements the Room database for the core storage layer. It defines the SQLite schema of 33 app
 * tables plus Room's own bookkeeping table, checks an existing file against that schema, and hands
 * out one lazily built DAO per interface. Room calls createOpenHelper on first use. The helper's
 * delegate creates tables on a fresh file, checks them against the expected schema, and on every
 * open turns on foreign keys and starts invalidation tracking. Each table name is repeated in the
 * create, drop, validate, tracker and clear lists, and these lists must stay in step with each
 * other.
 */
package se.daltaria.tt2.internal.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.daltaria.tt2.internal.core.database.dao.AccessPointDao;
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao;
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ClientDao;
import se.daltaria.tt2.internal.core.database.dao.ClientDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao;
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao;
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao;
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao;
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao;
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao;
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao;
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao;
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao;
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.StoreDao;
import se.daltaria.tt2.internal.core.database.dao.StoreDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao;
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao;
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao;
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao;
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao_Impl;
import se.daltaria.tt2.internal.core.database.dao.ZonesDao;
import se.daltaria.tt2.internal.core.database.dao.ZonesDao_Impl;

/**
 * Concrete Room database that backs the abstract TT2CoreDatabase. The schema, the validation
 * tables, the invalidation tracker and the DAO getters all describe the same 33 tables and 25 DAO
 * interfaces. Adding an entity means changing each of these lists, raising the version passed to
 * the delegate, and updating both identity hashes together. The unchecked and deprecation warnings
 * are silenced because the Room helper APIs used below are raw-typed or deprecated.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TT2CoreDatabase_Impl extends TT2CoreDatabase {
  // Lazily created DAO. It stays null until analyticSessionDao() first runs. It is volatile so
  // that a thread reading it outside the lock sees a fully constructed object, which the
  // double-checked locking in every getter below depends on.
  private volatile AnalyticSessionDao _analyticSessionDao;

  // Cached ClientDao_Impl. It is filled once by clientDao() under the instance lock and never
  // reset, so all callers share one object.
  private volatile ClientDao _clientDao;

  // Cached PositionServiceSettingsDao_Impl. It is built on the first call to
  // positionServiceSettingsDao() and reused afterwards.
  private volatile PositionServiceSettingsDao _positionServiceSettingsDao;

  // Cached RecordedPositionDao_Impl. Its getter is named recordedPositionsDao(), with a plural,
  // while the field name is singular.
  private volatile RecordedPositionDao _recordedPositionDao;

  // Cached RecordedMLPositionDao_Impl. It is filled by recordedMLPositionsDao() and stays null
  // until that getter is called.
  private volatile RecordedMLPositionDao _recordedMLPositionDao;

  // Cached RecordedGeoPositionDao_Impl. It is filled by recordedGeoPositionDao() using the same
  // volatile double-checked pattern as the other DAO fields.
  private volatile RecordedGeoPositionDao _recordedGeoPositionDao;

  // Cached ReplayDataDao_Impl. It is created on demand by replayDataDao().
  private volatile ReplayDataDao _replayDataDao;

  // Cached ReplayTagsDao_Impl. It is created on demand by replayTagsDao().
  private volatile ReplayTagsDao _replayTagsDao;

  // Cached ReplayCrashDao_Impl. It is created on demand by replayCrashDao().
  private volatile ReplayCrashDao _replayCrashDao;

  // Cached RtlsOptionsDao_Impl. It is filled once by rtlsOptionsDao().
  private volatile RtlsOptionsDao _rtlsOptionsDao;

  // Cached ScanLocationDao_Impl. It is filled once by scanLocationDao().
  private volatile ScanLocationDao _scanLocationDao;

  // Cached StoreDao_Impl. It is filled once by storeDao().
  private volatile StoreDao _storeDao;

  // Cached MapFenceDao_Impl. It is filled once by mapFenceDao().
  private volatile MapFenceDao _mapFenceDao;

  // Cached NavGraphDao_Impl. It is filled once by navGraphDao().
  private volatile NavGraphDao _navGraphDao;

  // Cached ZonesDao_Impl. It is filled once by zonesDao().
  private volatile ZonesDao _zonesDao;

  // Cached AccessPointDao_Impl. It is filled once by accessPointDao().
  private volatile AccessPointDao _accessPointDao;

  // Cached TT2ProfileDao_Impl. It is filled once by tt2ProfileDao(). Note the lower-case getter
  // name against the capitalised field name.
  private volatile TT2ProfileDao _tT2ProfileDao;

  // Cached EphemeridesDao_Impl. It is filled once by ephemeridesDao().
  private volatile EphemeridesDao _ephemeridesDao;

  // Cached AnalyticsSyncEventDao_Impl. It is filled once by analyticsSyncEventDao().
  private volatile AnalyticsSyncEventDao _analyticsSyncEventDao;

  // Cached ScanEventDao_Impl. It is filled once by scanEventDao().
  private volatile ScanEventDao _scanEventDao;

  // Cached ZoneSummaryDao_Impl. It is filled once by zoneSummaryDao().
  private volatile ZoneSummaryDao _zoneSummaryDao;

  // Cached MagMappingDataDao_Impl. It is filled once by magMappingDataDao().
  private volatile MagMappingDataDao _magMappingDataDao;

  // Cached VisitScoreDao_Impl. It is filled once by visitScoreDao().
  private volatile VisitScoreDao _visitScoreDao;

  // Cached TriggerEventJsonDao_Impl. It is filled once by triggerEventJsonDao().
  private volatile TriggerEventJsonDao _triggerEventJsonDao;

  // Cached MLCatalogDao_Impl. It is filled once by mlCatalogDao(), whose name uses a different
  // capitalisation from this field.
  private volatile MLCatalogDao _mLCatalogDao;

  // Builds the SQLite open helper that Room uses for every connection. It wraps an anonymous
  // RoomOpenHelper delegate in a callback and passes that callback to the factory from the builder
  // configuration. Room asks for the helper once, when the database is initialised, so the
  // delegate methods below run only as SQLite opens, creates or upgrades the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built with schema version 97. Together with the identity hash and legacy
    // hash passed after the delegate, this lets RoomOpenHelper decide whether the file is new,
    // needs migrating, or already matches. The first hash must equal the one written into
    // room_master_table at the end of createAllTables, or Room treats an unchanged file as a
    // different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(97) {
      // Runs only for a brand-new file, inside the creation transaction. It issues the table DDL
      // in alphabetical-by-entity order, so some tables declare foreign keys to tables created
      // later (access points reference tt2_rtls_options, which comes near the end). SQLite accepts
      // this because foreign keys are resolved when rows are written, not when the table is
      // declared. IF NOT EXISTS keeps a partially existing file from failing creation.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // An access point is keyed by identifier and rtls_options_id together, so the same
        // identifier can appear once under each rtls option. Deleting the parent tt2_rtls_options
        // row deletes its access points, but only on connections where foreign keys are on, which
        // onOpen ensures. Only position may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_access_point` (`identifier` TEXT NOT NULL, `rtls_options_id` INTEGER NOT NULL, `bssids` TEXT NOT NULL, `position` TEXT, PRIMARY KEY(`identifier`, `rtls_options_id`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_rtls_options`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Sessions are keyed by a text id and have no foreign keys. Other tables carry
        // analytic_session_id as a plain text value, so nothing cascades from here. The two server
        // flags default to the literal false. The validation map at 267 expects that exact default
        // text, so it must be changed in both places together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_analytic_sessions` (`id` TEXT NOT NULL, `visit_id` INTEGER DEFAULT NULL, `analytics_store_id` INTEGER NOT NULL, `request_id` TEXT NOT NULL, `tags` TEXT DEFAULT NULL, `meta_data` TEXT DEFAULT NULL, `start_time` TEXT NOT NULL, `stop_time` TEXT NOT NULL, `has_stop_visit_on_server` INTEGER NOT NULL DEFAULT false, `has_updated_tags_on_server` INTEGER NOT NULL DEFAULT false, `dataServerUrl` TEXT, `centralServerUrl` TEXT, `operatingSystem` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite record the highest id in sqlite_sequence and never reuse one.
        // For example, after rows 1–5 are deleted, the next insert still gets 6, even after
        // clearAllTables, because DELETE does not reset that sequence. request_id is the only
        // column that may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_analytics_sync_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `did_sync` INTEGER NOT NULL, `error_angle_in_degrees` REAL NOT NULL, `identifier` TEXT NOT NULL, `is_floor_swap` INTEGER NOT NULL, `is_right_aisle` INTEGER NOT NULL, `rescue_mode_count_since_last_sync` INTEGER NOT NULL, `rtls_options_id` INTEGER NOT NULL, `step_distance_since_last_sync_in_meters` REAL NOT NULL, `sync_position_x` REAL NOT NULL, `sync_position_y` REAL NOT NULL, `sync_position_offset_x` REAL NOT NULL, `sync_position_offset_y` REAL NOT NULL, `tags` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `user_position_x` REAL NOT NULL, `user_position_y` REAL NOT NULL, `user_to_sync_position_distance` REAL NOT NULL, `request_id` TEXT DEFAULT NULL)");
        // Clients are the root of the cascade chain. Deleting a client removes its stores, which
        // removes their rtls options and every table hanging off those. The id comes from the
        // caller rather than from autoincrement. Only central_server_url is required among the URL
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_clients` (`id` INTEGER NOT NULL, `name` TEXT, `central_server_url` TEXT NOT NULL, `data_server_url` TEXT, PRIMARY KEY(`id`))");
        // A plain text-keyed store of text data with no relations. Inserting a second row with an
        // existing id fails unless the DAO uses a replacing conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ephemerides` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // An autoincrement log linked to a session only by text value. All columns are required,
        // and vps_session is stored as an integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_mag_mapping_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `vps_session` INTEGER NOT NULL, `venue_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `upload_type` TEXT NOT NULL)");
        // Using rtls_options_id as both the primary key and the foreign key allows at most one
        // fence per rtls option. The fence disappears when that rtls option is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_map_fence` (`rtls_options_id` INTEGER NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, PRIMARY KEY(`rtls_options_id`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_rtls_options`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Polygons are grandchildren of an rtls option: deleting the option cascades to
        // tt2_map_fence and from there to these rows. Each fence holds one row per distinct index
        // value. The column name index is an SQL keyword, so any hand-written query must quote it
        // with backticks as done here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_map_fence_polygon` (`index` INTEGER NOT NULL, `rtls_options_id` INTEGER NOT NULL, `polygons` TEXT NOT NULL, PRIMARY KEY(`rtls_options_id`, `index`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_map_fence`(`rtls_options_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This unique index covers the same two columns as the primary key. It is still required,
        // because the validation at 378 lists it by this exact name, and dropping it would fail
        // schema validation.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tt2_map_fence_polygon_rtls_options_id_index` ON `tt2_map_fence_polygon` (`rtls_options_id`, `index`)");
        // One zones row per rtls option, holding the zones as a single text column and removed
        // together with its rtls option.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_map_zones` (`rtls_options_id` INTEGER NOT NULL, `zones_json` TEXT NOT NULL, PRIMARY KEY(`rtls_options_id`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_rtls_options`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same key and data layout as ephemerides, with no foreign keys and no tt2_ prefix on the
        // table name. Any SQL that refers to it must use the bare name mlcatalog.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mlcatalog` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One navigation graph header per rtls option, removed with it. numVertices is stored
        // separately and is not checked against the vertex rows by any constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_nav_graph` (`rtls_options_id` INTEGER NOT NULL, `spacing` REAL NOT NULL, `numVertices` INTEGER NOT NULL, PRIMARY KEY(`rtls_options_id`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_rtls_options`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Vertex ids are unique only within one graph, because the key is the vertex id plus
        // rtls_options_id. Vertices point at tt2_nav_graph rather than at rtls options directly,
        // so the cascade runs option to graph to vertices. neighbors is required text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_nav_graph_vertice` (`id` TEXT NOT NULL, `rtls_options_id` INTEGER NOT NULL, `cost` INTEGER NOT NULL, `x_in_pixels` REAL NOT NULL, `y_in_pixels` REAL NOT NULL, `neighbors` TEXT NOT NULL, PRIMARY KEY(`id`, `rtls_options_id`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_nav_graph`(`rtls_options_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique index over the vertex primary key columns. The validation at 435 expects it by
        // this name, so it cannot be removed on its own.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tt2_nav_graph_vertice_id_rtls_options_id` ON `tt2_nav_graph_vertice` (`id`, `rtls_options_id`)");
        // Each store keeps at most one boolean per key, enforced by the (store_id, key) primary
        // key, with the value stored as an integer. The rows are deleted when their store is
        // deleted. The six other settings tables follow the same pattern by value type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_bool_values` (`store_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`store_id`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Array settings add index to the key. For example, a float array of three numbers under
        // one key for store 5 becomes three rows (5, i, key) with three distinct index values.
        // Writing the same (store, index, key) twice violates the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_float_array_values` (`store_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`store_id`, `index`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A single float value per store and key, cascading from tt2_stores like the other
        // settings tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_float_values` (`store_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`store_id`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Integer array elements, one row per (store_id, index, key), with the same layout and
        // cascade as the float array table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_int_array_values` (`store_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`store_id`, `index`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A single integer value per store and key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_int_values` (`store_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`store_id`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // String array elements, one row per (store_id, index, key). Each element must be
        // non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_string_array_values` (`store_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`store_id`, `index`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A single string value per store and key. The value column is NOT NULL, so an absent
        // setting must be shown by a missing row rather than by a null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_position_service_settings_string_values` (`store_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`store_id`, `key`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Autoincrement position samples linked to a session by text value only. request_id
        // defaults to NULL, and every other column is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_recorded_positions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `floor_id` TEXT NOT NULL, `x_coordinate` REAL NOT NULL, `y_coordinate` REAL NOT NULL, `timestamp` TEXT NOT NULL, `request_id` TEXT DEFAULT NULL)");
        // The same columns and constraints as tt2_recorded_positions, kept in a separate table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_recorded_ml_positions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `floor_id` TEXT NOT NULL, `x_coordinate` REAL NOT NULL, `y_coordinate` REAL NOT NULL, `timestamp` TEXT NOT NULL, `request_id` TEXT DEFAULT NULL)");
        // Geographic samples with pressure, longitude and latitude, all required. As with the
        // other recorded tables, request_id is the only nullable field.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_recorded_geo_positions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `tag` TEXT NOT NULL, `air_pressure` REAL NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `timestamp` TEXT NOT NULL, `request_id` TEXT DEFAULT NULL)");
        // Autoincrement upload records tied to a session by value. The columns are identical to
        // tt2_replay_tags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_replay_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `vps_session` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `upload_type` TEXT NOT NULL)");
        // Same layout as tt2_replay_data, stored separately so each kind has its own table and
        // DAO.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_replay_tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `vps_session` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `upload_type` TEXT NOT NULL)");
        // Unlike the other replay tables, analytic_session_id may be null here, and two extra
        // required columns hold central_server and venue_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_replay_crash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT, `identifier` TEXT NOT NULL, `vps_session` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `upload_type` TEXT NOT NULL, `central_server` TEXT NOT NULL, `venue_id` TEXT NOT NULL)");
        // A child of tt2_stores that cascades on store deletion, and the parent of access points,
        // fences, zones, nav graphs and scan locations. Deleting one rtls option therefore clears
        // all of those rows. Size, floor, north, scale, angle and radius are required. The URL,
        // origin and bounding box columns may all be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_rtls_options` (`id` INTEGER NOT NULL, `store_id` INTEGER NOT NULL, `name` TEXT, `width_in_meters` REAL NOT NULL, `height_in_meters` REAL NOT NULL, `floor_level` INTEGER NOT NULL, `north` REAL NOT NULL, `mapbox_url` TEXT, `mapbox_style_url` TEXT, `mapbox_token` TEXT, `map_fence_url` TEXT, `map_zones_url` TEXT, `nav_graph_url` TEXT, `map_offsets_url` TEXT, `map_data_version_url` TEXT, `category_zones_url` TEXT, `mapbox_image_url` TEXT, `is_default` INTEGER NOT NULL, `pixels_per_meter` REAL NOT NULL, `map_angle_in_degrees` REAL NOT NULL, `earth_radius_in_meters` REAL NOT NULL, `origin_longitude` REAL, `origin_latitude` REAL, `bounding_box_bottom_left_x` REAL, `bounding_box_bottom_left_y` REAL, `bounding_box_top_left_x` REAL, `bounding_box_top_left_y` REAL, `bounding_box_top_right_x` REAL, `bounding_box_top_right_y` REAL, `bounding_box_bottom_right_x` REAL, `bounding_box_bottom_right_y` REAL, `bounding_box_left_padding` REAL, `bounding_box_top_padding` REAL, `bounding_box_right_padding` REAL, `bounding_box_bottom_padding` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`store_id`) REFERENCES `tt2_stores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Scan events have an rtls_options_id column but no foreign key on it, so they survive
        // deletion of the rtls option and may hold ids that no longer exist. Most location fields
        // are nullable. barcode, timestamp and type are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_scan_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `request_id` TEXT DEFAULT NULL, `barcode` TEXT NOT NULL, `rtls_options_id` INTEGER, `shelf_id` INTEGER, `shelf_tier_id` INTEGER, `shelf_tier_position` INTEGER, `shelf_section_id` TEXT, `section_position` INTEGER, `shelf_position_from_left_to_right` INTEGER, `x` REAL, `y` REAL, `timestamp` TEXT NOT NULL, `type` TEXT NOT NULL, `user_position_x` REAL, `user_position_y` REAL, `user_position_type` TEXT, `zone_ids` TEXT)");
        // Scan locations are keyed by id alone, so an id is unique across all rtls options, not
        // per option. Each row is still removed with its rtls option. is_route_location is stored
        // as an integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_scan_locations` (`id` INTEGER NOT NULL, `rtls_options_id` INTEGER NOT NULL, `code` TEXT NOT NULL, `x_in_meters` REAL NOT NULL, `y_in_meters` REAL NOT NULL, `direction` REAL NOT NULL, `is_route_location` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rtls_options_id`) REFERENCES `tt2_rtls_options`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Stores belong to a client and cascade from tt2_clients. They are the parent of rtls
        // options and all seven settings tables. Flags stored as INTEGER are required, while the
        // address, data server and sync threshold columns are nullable, so each of those groups
        // can be absent entirely.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_stores` (`id` INTEGER NOT NULL, `external_id` TEXT, `client_id` INTEGER NOT NULL, `name` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `active` INTEGER NOT NULL, `has_sensor_recording_active` INTEGER NOT NULL, `has_wifi_recording_active` INTEGER NOT NULL, `supported_version_code` TEXT, `min_android_version` TEXT, `accepted_score_limit` INTEGER, `address_city` TEXT, `address_zip_code` TEXT, `address_address` TEXT, `address_description` TEXT, `data_server_server_address` TEXT, `data_server_store_id` INTEGER, `sync_position_is_enabled` INTEGER, `sync_position_sync_distance_in_meters_threshold` REAL, `sync_position_number_of_rescue_modes_threshold` INTEGER, `sync_compass_is_enabled` INTEGER, `sync_compass_sync_distance_in_meters_threshold` REAL, `sync_compass_number_of_rescue_modes_threshold` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`client_id`) REFERENCES `tt2_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Autoincrement trigger events stored as raw JSON text, linked to a session by value, with
        // a nullable request_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_json_trigger_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `request_id` TEXT DEFAULT NULL, `floor_id` TEXT NOT NULL, `event_json` TEXT NOT NULL)");
        // Profiles are keyed by a text id, with tags and speed factors each stored as required
        // text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_profiles` (`profile_id` TEXT NOT NULL, `profile_tags` TEXT NOT NULL, `profile_speed_factors` TEXT NOT NULL, PRIMARY KEY(`profile_id`))");
        // Unlike the other per-session tables, request_id here is NOT NULL with no default. An
        // insert without it fails. system_timestamp is an integer, while timestamp is text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_visit_scores` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `score` INTEGER NOT NULL, `is_accepted` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, `system_timestamp` INTEGER NOT NULL)");
        // One autoincrement row per summary, holding zone counts as text, with the usual nullable
        // request_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tt2_zone_summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `analytic_session_id` TEXT NOT NULL, `request_id` TEXT DEFAULT NULL, `zone_counts` TEXT NOT NULL)");
        // Room's bookkeeping table. It appears in none of the drop, clear or tracker lists, so
        // destructive migration and clearAllTables leave it in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, so running creation again
        // overwrites the stored hash instead of adding a second row. The hash text must match the
        // identity hash given to the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '218c39b7c1a74d4111f928bdd1d58bd4')");
      }

      // Called for destructive migration, when Room may discard data instead of migrating. It
      // drops every app table, then notifies registered callbacks. After it returns, Room
      // recreates the schema through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tt2_access_point`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_analytic_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_analytics_sync_events`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_clients`");
        db.execSQL("DROP TABLE IF EXISTS `ephemerides`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_mag_mapping_data`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_map_fence`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_map_fence_polygon`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_map_zones`");
        db.execSQL("DROP TABLE IF EXISTS `mlcatalog`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_nav_graph`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_nav_graph_vertice`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_bool_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_float_array_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_float_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_int_array_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_int_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_string_array_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_position_service_settings_string_values`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_recorded_positions`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_recorded_ml_positions`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_recorded_geo_positions`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_replay_data`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_replay_tags`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_replay_crash`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_rtls_options`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_scan_events`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_scan_locations`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_stores`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_json_trigger_events`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_profiles`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_visit_scores`");
        db.execSQL("DROP TABLE IF EXISTS `tt2_zone_summary`");
        // mCallbacks holds the callbacks added on the database builder and may be null when none
        // were given. Callbacks run in registration order, and only after every table has been
        // dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to the builder callbacks so
      // they can seed data. The tables already exist when they run.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Same null-tolerant loop as in dropAllTables, giving each registered callback the new
        // database in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration. The order matters: mDatabase must be
      // set before the tracker is initialised, and both happen before user callbacks, so any query
      // a callback runs is tracked and sees foreign keys enforced.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Creates the trigger-based change tracking on this connection for the tables listed in
        // createInvalidationTracker. Observers of those tables are notified only after this has
        // run.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before Room applies migrations. It removes the sync triggers Room keeps for full-text
      // tables, which Room puts back after migration. This schema declares no full-text tables, so
      // in practice this call finds nothing to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No post-migration work is needed, because there are no full-text tables whose triggers
      // would need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks that each table on disk matches what the entities expect. It builds an expected
      // TableInfo per table, reads the actual one from SQLite, and returns a failing result with
      // both descriptions at the first mismatch, so later tables are not checked. Room treats a
      // failing result as a fatal schema error when opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each TableInfo.Column holds the name, the declared type, the not-null flag, the position
        // in the primary key (0 if not part of it), the default value text, and the source marker.
        // Here, identifier at position 1 and rtls_options_id at position 2 mirror PRIMARY
        // KEY(identifier, rtls_options_id) in the DDL at 130.
        final HashMap<String, TableInfo.Column> _columnsTt2AccessPoint = new HashMap<String, TableInfo.Column>(4);
        _columnsTt2AccessPoint.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AccessPoint.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AccessPoint.put("bssids", new TableInfo.Column("bssids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AccessPoint.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2AccessPoint = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns, and the referenced columns. They must match the DDL clause
        // exactly, including CASCADE and NO ACTION, for the comparison to pass.
        _foreignKeysTt2AccessPoint.add(new TableInfo.ForeignKey("tt2_rtls_options", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2AccessPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2AccessPoint = new TableInfo("tt2_access_point", _columnsTt2AccessPoint, _foreignKeysTt2AccessPoint, _indicesTt2AccessPoint);
        // Reads the live table's columns, foreign keys and indices from SQLite's own metadata, so
        // the check reflects the actual file rather than the expectations written in this class.
        final TableInfo _existingTt2AccessPoint = TableInfo.read(db, "tt2_access_point");
        // On a mismatch, the message names the table and the entity class and prints both expected
        // and found structures. This makes a migration that left a column out, or with the wrong
        // nullability, easy to locate.
        if (!_infoTt2AccessPoint.equals(_existingTt2AccessPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_access_point(se.daltaria.tt2.internal.core.database.model.storedata.AccessPointEntity).\n"
                  + " Expected:\n" + _infoTt2AccessPoint + "\n"
                  + " Found:\n" + _existingTt2AccessPoint);
        }
        // Expected shape of tt2_analytic_sessions. Sixteen columns, so the map is sized 16, with
        // no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsTt2AnalyticSessions = new HashMap<String, TableInfo.Column>(16);
        _columnsTt2AnalyticSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the text "NULL" because the DDL at 131 says DEFAULT NULL. A
        // column declared with no DEFAULT, such as dataServerUrl at 269, expects a Java null
        // instead, and mixing the two causes a mismatch.
        _columnsTt2AnalyticSessions.put("visit_id", new TableInfo.Column("visit_id", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("analytics_store_id", new TableInfo.Column("analytics_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("stop_time", new TableInfo.Column("stop_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the literal text false, matching DEFAULT false in the DDL. A
        // migration that wrote DEFAULT 0 for this column would fail validation, even though it
        // would likely store the same value.
        _columnsTt2AnalyticSessions.put("has_stop_visit_on_server", new TableInfo.Column("has_stop_visit_on_server", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("has_updated_tags_on_server", new TableInfo.Column("has_updated_tags_on_server", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("dataServerUrl", new TableInfo.Column("dataServerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("centralServerUrl", new TableInfo.Column("centralServerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("operatingSystem", new TableInfo.Column("operatingSystem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticSessions.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2AnalyticSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2AnalyticSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2AnalyticSessions = new TableInfo("tt2_analytic_sessions", _columnsTt2AnalyticSessions, _foreignKeysTt2AnalyticSessions, _indicesTt2AnalyticSessions);
        final TableInfo _existingTt2AnalyticSessions = TableInfo.read(db, "tt2_analytic_sessions");
        if (!_infoTt2AnalyticSessions.equals(_existingTt2AnalyticSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_analytic_sessions(se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity).\n"
                  + " Expected:\n" + _infoTt2AnalyticSessions + "\n"
                  + " Found:\n" + _existingTt2AnalyticSessions);
        }
        // Expected shape of tt2_analytics_sync_events: twenty columns, with only id in the primary
        // key. AUTOINCREMENT is not part of what this check compares.
        final HashMap<String, TableInfo.Column> _columnsTt2AnalyticsSyncEvents = new HashMap<String, TableInfo.Column>(20);
        _columnsTt2AnalyticsSyncEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("did_sync", new TableInfo.Column("did_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("error_angle_in_degrees", new TableInfo.Column("error_angle_in_degrees", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("is_floor_swap", new TableInfo.Column("is_floor_swap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("is_right_aisle", new TableInfo.Column("is_right_aisle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("rescue_mode_count_since_last_sync", new TableInfo.Column("rescue_mode_count_since_last_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("step_distance_since_last_sync_in_meters", new TableInfo.Column("step_distance_since_last_sync_in_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("sync_position_x", new TableInfo.Column("sync_position_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("sync_position_y", new TableInfo.Column("sync_position_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("sync_position_offset_x", new TableInfo.Column("sync_position_offset_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("sync_position_offset_y", new TableInfo.Column("sync_position_offset_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("user_position_x", new TableInfo.Column("user_position_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("user_position_y", new TableInfo.Column("user_position_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2AnalyticsSyncEvents.put("user_to_sync_position_distance", new TableInfo.Column("user_to_sync_position_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // request_id is the only nullable column in this table, and it carries the "NULL" default
        // to match DEFAULT NULL in the DDL at 132.
        _columnsTt2AnalyticsSyncEvents.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2AnalyticsSyncEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2AnalyticsSyncEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2AnalyticsSyncEvents = new TableInfo("tt2_analytics_sync_events", _columnsTt2AnalyticsSyncEvents, _foreignKeysTt2AnalyticsSyncEvents, _indicesTt2AnalyticsSyncEvents);
        final TableInfo _existingTt2AnalyticsSyncEvents = TableInfo.read(db, "tt2_analytics_sync_events");
        if (!_infoTt2AnalyticsSyncEvents.equals(_existingTt2AnalyticsSyncEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_analytics_sync_events(se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity).\n"
                  + " Expected:\n" + _infoTt2AnalyticsSyncEvents + "\n"
                  + " Found:\n" + _existingTt2AnalyticsSyncEvents);
        }
        // Expected shape of tt2_clients: four columns, with name and data_server_url nullable and
        // no foreign keys, since clients are the top of the cascade chain.
        final HashMap<String, TableInfo.Column> _columnsTt2Clients = new HashMap<String, TableInfo.Column>(4);
        _columnsTt2Clients.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Clients.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Clients.put("central_server_url", new TableInfo.Column("central_server_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Clients.put("data_server_url", new TableInfo.Column("data_server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2Clients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2Clients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2Clients = new TableInfo("tt2_clients", _columnsTt2Clients, _foreignKeysTt2Clients, _indicesTt2Clients);
        final TableInfo _existingTt2Clients = TableInfo.read(db, "tt2_clients");
        if (!_infoTt2Clients.equals(_existingTt2Clients)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_clients(se.daltaria.tt2.internal.core.database.model.ClientEntity).\n"
                  + " Expected:\n" + _infoTt2Clients + "\n"
                  + " Found:\n" + _existingTt2Clients);
        }
        // Expected shape of ephemerides: a text primary key and a required data column.
        final HashMap<String, TableInfo.Column> _columnsEphemerides = new HashMap<String, TableInfo.Column>(2);
        _columnsEphemerides.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEphemerides.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEphemerides = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEphemerides = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEphemerides = new TableInfo("ephemerides", _columnsEphemerides, _foreignKeysEphemerides, _indicesEphemerides);
        final TableInfo _existingEphemerides = TableInfo.read(db, "ephemerides");
        if (!_infoEphemerides.equals(_existingEphemerides)) {
          return new RoomOpenHelper.ValidationResult(false, "ephemerides(se.daltaria.tt2.internal.core.database.model.ephemeris.EphemeridesEntity).\n"
                  + " Expected:\n" + _infoEphemerides + "\n"
                  + " Found:\n" + _existingEphemerides);
        }
        // Expected shape of tt2_mag_mapping_data: seven required columns, the only table besides
        // tt2_replay_crash with a venue_id.
        final HashMap<String, TableInfo.Column> _columnsTt2MagMappingData = new HashMap<String, TableInfo.Column>(7);
        _columnsTt2MagMappingData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MagMappingData.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MagMappingData.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MagMappingData.put("vps_session", new TableInfo.Column("vps_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MagMappingData.put("venue_id", new TableInfo.Column("venue_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MagMappingData.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MagMappingData.put("upload_type", new TableInfo.Column("upload_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2MagMappingData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2MagMappingData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2MagMappingData = new TableInfo("tt2_mag_mapping_data", _columnsTt2MagMappingData, _foreignKeysTt2MagMappingData, _indicesTt2MagMappingData);
        final TableInfo _existingTt2MagMappingData = TableInfo.read(db, "tt2_mag_mapping_data");
        if (!_infoTt2MagMappingData.equals(_existingTt2MagMappingData)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_mag_mapping_data(se.daltaria.tt2.internal.core.database.model.mapmappingdata.MagMappingDataEntity).\n"
                  + " Expected:\n" + _infoTt2MagMappingData + "\n"
                  + " Found:\n" + _existingTt2MagMappingData);
        }
        // Expected shape of tt2_map_fence. rtls_options_id is both the sole key column and the
        // foreign key to tt2_rtls_options.
        final HashMap<String, TableInfo.Column> _columnsTt2MapFence = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2MapFence.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MapFence.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MapFence.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2MapFence = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2MapFence.add(new TableInfo.ForeignKey("tt2_rtls_options", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2MapFence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2MapFence = new TableInfo("tt2_map_fence", _columnsTt2MapFence, _foreignKeysTt2MapFence, _indicesTt2MapFence);
        final TableInfo _existingTt2MapFence = TableInfo.read(db, "tt2_map_fence");
        if (!_infoTt2MapFence.equals(_existingTt2MapFence)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_map_fence(se.daltaria.tt2.internal.core.database.model.storedata.MapFenceEntity).\n"
                  + " Expected:\n" + _infoTt2MapFence + "\n"
                  + " Found:\n" + _existingTt2MapFence);
        }
        // For tt2_map_fence_polygon, index is key position 2 and rtls_options_id is position 1,
        // following the PRIMARY KEY clause rather than the column order in the table. The order in
        // which entries are added to the map does not matter.
        final HashMap<String, TableInfo.Column> _columnsTt2MapFencePolygon = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2MapFencePolygon.put("index", new TableInfo.Column("index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MapFencePolygon.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MapFencePolygon.put("polygons", new TableInfo.Column("polygons", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2MapFencePolygon = new HashSet<TableInfo.ForeignKey>(1);
        // Polygons reference tt2_map_fence, not tt2_rtls_options, so both the local and the
        // referenced column are rtls_options_id.
        _foreignKeysTt2MapFencePolygon.add(new TableInfo.ForeignKey("tt2_map_fence", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("rtls_options_id")));
        final HashSet<TableInfo.Index> _indicesTt2MapFencePolygon = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, the unique flag, the column list, and the per-column sort
        // orders. The name and column order must match the CREATE UNIQUE INDEX at 138.
        _indicesTt2MapFencePolygon.add(new TableInfo.Index("index_tt2_map_fence_polygon_rtls_options_id_index", true, Arrays.asList("rtls_options_id", "index"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTt2MapFencePolygon = new TableInfo("tt2_map_fence_polygon", _columnsTt2MapFencePolygon, _foreignKeysTt2MapFencePolygon, _indicesTt2MapFencePolygon);
        final TableInfo _existingTt2MapFencePolygon = TableInfo.read(db, "tt2_map_fence_polygon");
        if (!_infoTt2MapFencePolygon.equals(_existingTt2MapFencePolygon)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_map_fence_polygon(se.daltaria.tt2.internal.core.database.model.storedata.MapFencePolygonEntity).\n"
                  + " Expected:\n" + _infoTt2MapFencePolygon + "\n"
                  + " Found:\n" + _existingTt2MapFencePolygon);
        }
        // Expected shape of tt2_map_zones: the key column plus a required JSON text column, with a
        // cascading foreign key to rtls options.
        final HashMap<String, TableInfo.Column> _columnsTt2MapZones = new HashMap<String, TableInfo.Column>(2);
        _columnsTt2MapZones.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2MapZones.put("zones_json", new TableInfo.Column("zones_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2MapZones = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2MapZones.add(new TableInfo.ForeignKey("tt2_rtls_options", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2MapZones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2MapZones = new TableInfo("tt2_map_zones", _columnsTt2MapZones, _foreignKeysTt2MapZones, _indicesTt2MapZones);
        final TableInfo _existingTt2MapZones = TableInfo.read(db, "tt2_map_zones");
        if (!_infoTt2MapZones.equals(_existingTt2MapZones)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_map_zones(se.daltaria.tt2.internal.core.database.model.storedata.MapZonesEntity).\n"
                  + " Expected:\n" + _infoTt2MapZones + "\n"
                  + " Found:\n" + _existingTt2MapZones);
        }
        // Expected shape of mlcatalog, identical in columns to ephemerides.
        final HashMap<String, TableInfo.Column> _columnsMlcatalog = new HashMap<String, TableInfo.Column>(2);
        _columnsMlcatalog.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlcatalog.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMlcatalog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMlcatalog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMlcatalog = new TableInfo("mlcatalog", _columnsMlcatalog, _foreignKeysMlcatalog, _indicesMlcatalog);
        final TableInfo _existingMlcatalog = TableInfo.read(db, "mlcatalog");
        if (!_infoMlcatalog.equals(_existingMlcatalog)) {
          return new RoomOpenHelper.ValidationResult(false, "mlcatalog(se.daltaria.tt2.internal.core.database.model.mlcatalog.MLCatalogEntity).\n"
                  + " Expected:\n" + _infoMlcatalog + "\n"
                  + " Found:\n" + _existingMlcatalog);
        }
        // Expected shape of tt2_nav_graph: spacing is REAL, numVertices is INTEGER, and both are
        // required.
        final HashMap<String, TableInfo.Column> _columnsTt2NavGraph = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2NavGraph.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraph.put("spacing", new TableInfo.Column("spacing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraph.put("numVertices", new TableInfo.Column("numVertices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2NavGraph = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2NavGraph.add(new TableInfo.ForeignKey("tt2_rtls_options", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2NavGraph = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2NavGraph = new TableInfo("tt2_nav_graph", _columnsTt2NavGraph, _foreignKeysTt2NavGraph, _indicesTt2NavGraph);
        final TableInfo _existingTt2NavGraph = TableInfo.read(db, "tt2_nav_graph");
        if (!_infoTt2NavGraph.equals(_existingTt2NavGraph)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_nav_graph(se.daltaria.tt2.internal.core.database.model.storedata.NavGraphEntity).\n"
                  + " Expected:\n" + _infoTt2NavGraph + "\n"
                  + " Found:\n" + _existingTt2NavGraph);
        }
        // Expected shape of tt2_nav_graph_vertice. Here id is key position 1 and rtls_options_id
        // is position 2, the reverse of the polygon table.
        final HashMap<String, TableInfo.Column> _columnsTt2NavGraphVertice = new HashMap<String, TableInfo.Column>(6);
        _columnsTt2NavGraphVertice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraphVertice.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraphVertice.put("cost", new TableInfo.Column("cost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraphVertice.put("x_in_pixels", new TableInfo.Column("x_in_pixels", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraphVertice.put("y_in_pixels", new TableInfo.Column("y_in_pixels", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2NavGraphVertice.put("neighbors", new TableInfo.Column("neighbors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2NavGraphVertice = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2NavGraphVertice.add(new TableInfo.ForeignKey("tt2_nav_graph", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("rtls_options_id")));
        final HashSet<TableInfo.Index> _indicesTt2NavGraphVertice = new HashSet<TableInfo.Index>(1);
        // The unique index lists id before rtls_options_id, matching the DDL at 143. Changing the
        // column order in either place alone makes validation fail.
        _indicesTt2NavGraphVertice.add(new TableInfo.Index("index_tt2_nav_graph_vertice_id_rtls_options_id", true, Arrays.asList("id", "rtls_options_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTt2NavGraphVertice = new TableInfo("tt2_nav_graph_vertice", _columnsTt2NavGraphVertice, _foreignKeysTt2NavGraphVertice, _indicesTt2NavGraphVertice);
        final TableInfo _existingTt2NavGraphVertice = TableInfo.read(db, "tt2_nav_graph_vertice");
        if (!_infoTt2NavGraphVertice.equals(_existingTt2NavGraphVertice)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_nav_graph_vertice(se.daltaria.tt2.internal.core.database.model.storedata.NavGraphVerticeEntity).\n"
                  + " Expected:\n" + _infoTt2NavGraphVertice + "\n"
                  + " Found:\n" + _existingTt2NavGraphVertice);
        }
        // Expected shape of the boolean settings table. store_id and key form the key, and value
        // is stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsBoolValues = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2PositionServiceSettingsBoolValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsBoolValues.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsBoolValues.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsBoolValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsBoolValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsBoolValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsBoolValues = new TableInfo("tt2_position_service_settings_bool_values", _columnsTt2PositionServiceSettingsBoolValues, _foreignKeysTt2PositionServiceSettingsBoolValues, _indicesTt2PositionServiceSettingsBoolValues);
        final TableInfo _existingTt2PositionServiceSettingsBoolValues = TableInfo.read(db, "tt2_position_service_settings_bool_values");
        if (!_infoTt2PositionServiceSettingsBoolValues.equals(_existingTt2PositionServiceSettingsBoolValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_bool_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsBoolValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsBoolValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsBoolValues);
        }
        // For the array settings tables, the key spans three positions (store_id 1, index 2, key
        // 3), matching PRIMARY KEY(store_id, index, key) in the DDL at 145.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsFloatArrayValues = new HashMap<String, TableInfo.Column>(4);
        _columnsTt2PositionServiceSettingsFloatArrayValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsFloatArrayValues.put("index", new TableInfo.Column("index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsFloatArrayValues.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsFloatArrayValues.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsFloatArrayValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsFloatArrayValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsFloatArrayValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsFloatArrayValues = new TableInfo("tt2_position_service_settings_float_array_values", _columnsTt2PositionServiceSettingsFloatArrayValues, _foreignKeysTt2PositionServiceSettingsFloatArrayValues, _indicesTt2PositionServiceSettingsFloatArrayValues);
        final TableInfo _existingTt2PositionServiceSettingsFloatArrayValues = TableInfo.read(db, "tt2_position_service_settings_float_array_values");
        if (!_infoTt2PositionServiceSettingsFloatArrayValues.equals(_existingTt2PositionServiceSettingsFloatArrayValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_float_array_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsFloatArrayValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsFloatArrayValues);
        }
        // Expected shape of the float settings table, with the same two-column key as the other
        // single-value settings tables.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsFloatValues = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2PositionServiceSettingsFloatValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsFloatValues.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsFloatValues.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsFloatValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsFloatValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsFloatValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsFloatValues = new TableInfo("tt2_position_service_settings_float_values", _columnsTt2PositionServiceSettingsFloatValues, _foreignKeysTt2PositionServiceSettingsFloatValues, _indicesTt2PositionServiceSettingsFloatValues);
        final TableInfo _existingTt2PositionServiceSettingsFloatValues = TableInfo.read(db, "tt2_position_service_settings_float_values");
        if (!_infoTt2PositionServiceSettingsFloatValues.equals(_existingTt2PositionServiceSettingsFloatValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_float_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsFloatValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsFloatValues);
        }
        // Expected shape of the integer array settings table, with the same three-part key as the
        // float array table.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsIntArrayValues = new HashMap<String, TableInfo.Column>(4);
        _columnsTt2PositionServiceSettingsIntArrayValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsIntArrayValues.put("index", new TableInfo.Column("index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsIntArrayValues.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsIntArrayValues.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsIntArrayValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsIntArrayValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsIntArrayValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsIntArrayValues = new TableInfo("tt2_position_service_settings_int_array_values", _columnsTt2PositionServiceSettingsIntArrayValues, _foreignKeysTt2PositionServiceSettingsIntArrayValues, _indicesTt2PositionServiceSettingsIntArrayValues);
        final TableInfo _existingTt2PositionServiceSettingsIntArrayValues = TableInfo.read(db, "tt2_position_service_settings_int_array_values");
        if (!_infoTt2PositionServiceSettingsIntArrayValues.equals(_existingTt2PositionServiceSettingsIntArrayValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_int_array_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsIntArrayValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsIntArrayValues);
        }
        // Expected shape of the integer settings table.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsIntValues = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2PositionServiceSettingsIntValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsIntValues.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsIntValues.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsIntValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsIntValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsIntValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsIntValues = new TableInfo("tt2_position_service_settings_int_values", _columnsTt2PositionServiceSettingsIntValues, _foreignKeysTt2PositionServiceSettingsIntValues, _indicesTt2PositionServiceSettingsIntValues);
        final TableInfo _existingTt2PositionServiceSettingsIntValues = TableInfo.read(db, "tt2_position_service_settings_int_values");
        if (!_infoTt2PositionServiceSettingsIntValues.equals(_existingTt2PositionServiceSettingsIntValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_int_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsIntValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsIntValues);
        }
        // Expected shape of the string array settings table. value is TEXT and required.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsStringArrayValues = new HashMap<String, TableInfo.Column>(4);
        _columnsTt2PositionServiceSettingsStringArrayValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsStringArrayValues.put("index", new TableInfo.Column("index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsStringArrayValues.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsStringArrayValues.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsStringArrayValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsStringArrayValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsStringArrayValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsStringArrayValues = new TableInfo("tt2_position_service_settings_string_array_values", _columnsTt2PositionServiceSettingsStringArrayValues, _foreignKeysTt2PositionServiceSettingsStringArrayValues, _indicesTt2PositionServiceSettingsStringArrayValues);
        final TableInfo _existingTt2PositionServiceSettingsStringArrayValues = TableInfo.read(db, "tt2_position_service_settings_string_array_values");
        if (!_infoTt2PositionServiceSettingsStringArrayValues.equals(_existingTt2PositionServiceSettingsStringArrayValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_string_array_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsStringArrayValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsStringArrayValues);
        }
        // Expected shape of the string settings table.
        final HashMap<String, TableInfo.Column> _columnsTt2PositionServiceSettingsStringValues = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2PositionServiceSettingsStringValues.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsStringValues.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2PositionServiceSettingsStringValues.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2PositionServiceSettingsStringValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2PositionServiceSettingsStringValues.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2PositionServiceSettingsStringValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2PositionServiceSettingsStringValues = new TableInfo("tt2_position_service_settings_string_values", _columnsTt2PositionServiceSettingsStringValues, _foreignKeysTt2PositionServiceSettingsStringValues, _indicesTt2PositionServiceSettingsStringValues);
        final TableInfo _existingTt2PositionServiceSettingsStringValues = TableInfo.read(db, "tt2_position_service_settings_string_values");
        if (!_infoTt2PositionServiceSettingsStringValues.equals(_existingTt2PositionServiceSettingsStringValues)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_position_service_settings_string_values(se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringValueEntity).\n"
                  + " Expected:\n" + _infoTt2PositionServiceSettingsStringValues + "\n"
                  + " Found:\n" + _existingTt2PositionServiceSettingsStringValues);
        }
        // Expected shape of tt2_recorded_positions. Seven columns, with only request_id nullable
        // and defaulting to "NULL".
        final HashMap<String, TableInfo.Column> _columnsTt2RecordedPositions = new HashMap<String, TableInfo.Column>(7);
        _columnsTt2RecordedPositions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedPositions.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedPositions.put("floor_id", new TableInfo.Column("floor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedPositions.put("x_coordinate", new TableInfo.Column("x_coordinate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedPositions.put("y_coordinate", new TableInfo.Column("y_coordinate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedPositions.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedPositions.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2RecordedPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2RecordedPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2RecordedPositions = new TableInfo("tt2_recorded_positions", _columnsTt2RecordedPositions, _foreignKeysTt2RecordedPositions, _indicesTt2RecordedPositions);
        final TableInfo _existingTt2RecordedPositions = TableInfo.read(db, "tt2_recorded_positions");
        if (!_infoTt2RecordedPositions.equals(_existingTt2RecordedPositions)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_recorded_positions(se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity).\n"
                  + " Expected:\n" + _infoTt2RecordedPositions + "\n"
                  + " Found:\n" + _existingTt2RecordedPositions);
        }
        // Expected shape of tt2_recorded_ml_positions, the same column set as
        // tt2_recorded_positions.
        final HashMap<String, TableInfo.Column> _columnsTt2RecordedMlPositions = new HashMap<String, TableInfo.Column>(7);
        _columnsTt2RecordedMlPositions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedMlPositions.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedMlPositions.put("floor_id", new TableInfo.Column("floor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedMlPositions.put("x_coordinate", new TableInfo.Column("x_coordinate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedMlPositions.put("y_coordinate", new TableInfo.Column("y_coordinate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedMlPositions.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedMlPositions.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2RecordedMlPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2RecordedMlPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2RecordedMlPositions = new TableInfo("tt2_recorded_ml_positions", _columnsTt2RecordedMlPositions, _foreignKeysTt2RecordedMlPositions, _indicesTt2RecordedMlPositions);
        final TableInfo _existingTt2RecordedMlPositions = TableInfo.read(db, "tt2_recorded_ml_positions");
        if (!_infoTt2RecordedMlPositions.equals(_existingTt2RecordedMlPositions)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_recorded_ml_positions(se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity).\n"
                  + " Expected:\n" + _infoTt2RecordedMlPositions + "\n"
                  + " Found:\n" + _existingTt2RecordedMlPositions);
        }
        // Expected shape of tt2_recorded_geo_positions: eight columns, including tag and
        // air_pressure.
        final HashMap<String, TableInfo.Column> _columnsTt2RecordedGeoPositions = new HashMap<String, TableInfo.Column>(8);
        _columnsTt2RecordedGeoPositions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("air_pressure", new TableInfo.Column("air_pressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RecordedGeoPositions.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2RecordedGeoPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2RecordedGeoPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2RecordedGeoPositions = new TableInfo("tt2_recorded_geo_positions", _columnsTt2RecordedGeoPositions, _foreignKeysTt2RecordedGeoPositions, _indicesTt2RecordedGeoPositions);
        final TableInfo _existingTt2RecordedGeoPositions = TableInfo.read(db, "tt2_recorded_geo_positions");
        if (!_infoTt2RecordedGeoPositions.equals(_existingTt2RecordedGeoPositions)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_recorded_geo_positions(se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity).\n"
                  + " Expected:\n" + _infoTt2RecordedGeoPositions + "\n"
                  + " Found:\n" + _existingTt2RecordedGeoPositions);
        }
        // Expected shape of tt2_replay_data: six required columns and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsTt2ReplayData = new HashMap<String, TableInfo.Column>(6);
        _columnsTt2ReplayData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayData.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayData.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayData.put("vps_session", new TableInfo.Column("vps_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayData.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayData.put("upload_type", new TableInfo.Column("upload_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2ReplayData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2ReplayData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2ReplayData = new TableInfo("tt2_replay_data", _columnsTt2ReplayData, _foreignKeysTt2ReplayData, _indicesTt2ReplayData);
        final TableInfo _existingTt2ReplayData = TableInfo.read(db, "tt2_replay_data");
        if (!_infoTt2ReplayData.equals(_existingTt2ReplayData)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_replay_data(se.daltaria.tt2.internal.core.database.model.replaydata.ReplayDataEntity).\n"
                  + " Expected:\n" + _infoTt2ReplayData + "\n"
                  + " Found:\n" + _existingTt2ReplayData);
        }
        // Expected shape of tt2_replay_tags, with the same columns as tt2_replay_data.
        final HashMap<String, TableInfo.Column> _columnsTt2ReplayTags = new HashMap<String, TableInfo.Column>(6);
        _columnsTt2ReplayTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayTags.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayTags.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayTags.put("vps_session", new TableInfo.Column("vps_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayTags.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayTags.put("upload_type", new TableInfo.Column("upload_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2ReplayTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2ReplayTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2ReplayTags = new TableInfo("tt2_replay_tags", _columnsTt2ReplayTags, _foreignKeysTt2ReplayTags, _indicesTt2ReplayTags);
        final TableInfo _existingTt2ReplayTags = TableInfo.read(db, "tt2_replay_tags");
        if (!_infoTt2ReplayTags.equals(_existingTt2ReplayTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_replay_tags(se.daltaria.tt2.internal.core.database.model.replaydata.ReplayTagsEntity).\n"
                  + " Expected:\n" + _infoTt2ReplayTags + "\n"
                  + " Found:\n" + _existingTt2ReplayTags);
        }
        // Expected shape of tt2_replay_crash. analytic_session_id is expected to be nullable here,
        // unlike the other replay tables.
        final HashMap<String, TableInfo.Column> _columnsTt2ReplayCrash = new HashMap<String, TableInfo.Column>(8);
        _columnsTt2ReplayCrash.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is false and there is no default, matching the bare TEXT declaration
        // in the DDL at 156.
        _columnsTt2ReplayCrash.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayCrash.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayCrash.put("vps_session", new TableInfo.Column("vps_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayCrash.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayCrash.put("upload_type", new TableInfo.Column("upload_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayCrash.put("central_server", new TableInfo.Column("central_server", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ReplayCrash.put("venue_id", new TableInfo.Column("venue_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2ReplayCrash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2ReplayCrash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2ReplayCrash = new TableInfo("tt2_replay_crash", _columnsTt2ReplayCrash, _foreignKeysTt2ReplayCrash, _indicesTt2ReplayCrash);
        final TableInfo _existingTt2ReplayCrash = TableInfo.read(db, "tt2_replay_crash");
        if (!_infoTt2ReplayCrash.equals(_existingTt2ReplayCrash)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_replay_crash(se.daltaria.tt2.internal.core.database.model.replaydata.ReplayCrashEntity).\n"
                  + " Expected:\n" + _infoTt2ReplayCrash + "\n"
                  + " Found:\n" + _existingTt2ReplayCrash);
        }
        // Expected shape of tt2_rtls_options, the widest table with 35 columns. It has one foreign
        // key to tt2_stores and no indices.
        final HashMap<String, TableInfo.Column> _columnsTt2RtlsOptions = new HashMap<String, TableInfo.Column>(35);
        _columnsTt2RtlsOptions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("width_in_meters", new TableInfo.Column("width_in_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("height_in_meters", new TableInfo.Column("height_in_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("floor_level", new TableInfo.Column("floor_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("north", new TableInfo.Column("north", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("mapbox_url", new TableInfo.Column("mapbox_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("mapbox_style_url", new TableInfo.Column("mapbox_style_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("mapbox_token", new TableInfo.Column("mapbox_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("map_fence_url", new TableInfo.Column("map_fence_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("map_zones_url", new TableInfo.Column("map_zones_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("nav_graph_url", new TableInfo.Column("nav_graph_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("map_offsets_url", new TableInfo.Column("map_offsets_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("map_data_version_url", new TableInfo.Column("map_data_version_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("category_zones_url", new TableInfo.Column("category_zones_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("mapbox_image_url", new TableInfo.Column("mapbox_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("pixels_per_meter", new TableInfo.Column("pixels_per_meter", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("map_angle_in_degrees", new TableInfo.Column("map_angle_in_degrees", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("earth_radius_in_meters", new TableInfo.Column("earth_radius_in_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of the block, every origin and bounding box column is expected to
        // be nullable with no default. Making any one of them NOT NULL in a migration would fail
        // this check.
        _columnsTt2RtlsOptions.put("origin_longitude", new TableInfo.Column("origin_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("origin_latitude", new TableInfo.Column("origin_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_bottom_left_x", new TableInfo.Column("bounding_box_bottom_left_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_bottom_left_y", new TableInfo.Column("bounding_box_bottom_left_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_top_left_x", new TableInfo.Column("bounding_box_top_left_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_top_left_y", new TableInfo.Column("bounding_box_top_left_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_top_right_x", new TableInfo.Column("bounding_box_top_right_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_top_right_y", new TableInfo.Column("bounding_box_top_right_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_bottom_right_x", new TableInfo.Column("bounding_box_bottom_right_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_bottom_right_y", new TableInfo.Column("bounding_box_bottom_right_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_left_padding", new TableInfo.Column("bounding_box_left_padding", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_top_padding", new TableInfo.Column("bounding_box_top_padding", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_right_padding", new TableInfo.Column("bounding_box_right_padding", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2RtlsOptions.put("bounding_box_bottom_padding", new TableInfo.Column("bounding_box_bottom_padding", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2RtlsOptions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2RtlsOptions.add(new TableInfo.ForeignKey("tt2_stores", "CASCADE", "NO ACTION", Arrays.asList("store_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2RtlsOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2RtlsOptions = new TableInfo("tt2_rtls_options", _columnsTt2RtlsOptions, _foreignKeysTt2RtlsOptions, _indicesTt2RtlsOptions);
        final TableInfo _existingTt2RtlsOptions = TableInfo.read(db, "tt2_rtls_options");
        if (!_infoTt2RtlsOptions.equals(_existingTt2RtlsOptions)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_rtls_options(se.daltaria.tt2.internal.core.database.model.RtlsOptionsEntity).\n"
                  + " Expected:\n" + _infoTt2RtlsOptions + "\n"
                  + " Found:\n" + _existingTt2RtlsOptions);
        }
        // Expected shape of tt2_scan_events: nineteen columns and no foreign keys, even though
        // rtls_options_id is present.
        final HashMap<String, TableInfo.Column> _columnsTt2ScanEvents = new HashMap<String, TableInfo.Column>(19);
        _columnsTt2ScanEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("shelf_id", new TableInfo.Column("shelf_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("shelf_tier_id", new TableInfo.Column("shelf_tier_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("shelf_tier_position", new TableInfo.Column("shelf_tier_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("shelf_section_id", new TableInfo.Column("shelf_section_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("section_position", new TableInfo.Column("section_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("shelf_position_from_left_to_right", new TableInfo.Column("shelf_position_from_left_to_right", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("x", new TableInfo.Column("x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("y", new TableInfo.Column("y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("user_position_x", new TableInfo.Column("user_position_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("user_position_y", new TableInfo.Column("user_position_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("user_position_type", new TableInfo.Column("user_position_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanEvents.put("zone_ids", new TableInfo.Column("zone_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2ScanEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2ScanEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2ScanEvents = new TableInfo("tt2_scan_events", _columnsTt2ScanEvents, _foreignKeysTt2ScanEvents, _indicesTt2ScanEvents);
        final TableInfo _existingTt2ScanEvents = TableInfo.read(db, "tt2_scan_events");
        if (!_infoTt2ScanEvents.equals(_existingTt2ScanEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_scan_events(se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity).\n"
                  + " Expected:\n" + _infoTt2ScanEvents + "\n"
                  + " Found:\n" + _existingTt2ScanEvents);
        }
        // Expected shape of tt2_scan_locations: id is the only key column, with a cascading
        // foreign key on rtls_options_id.
        final HashMap<String, TableInfo.Column> _columnsTt2ScanLocations = new HashMap<String, TableInfo.Column>(8);
        _columnsTt2ScanLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("rtls_options_id", new TableInfo.Column("rtls_options_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("x_in_meters", new TableInfo.Column("x_in_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("y_in_meters", new TableInfo.Column("y_in_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("direction", new TableInfo.Column("direction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("is_route_location", new TableInfo.Column("is_route_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ScanLocations.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2ScanLocations = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2ScanLocations.add(new TableInfo.ForeignKey("tt2_rtls_options", "CASCADE", "NO ACTION", Arrays.asList("rtls_options_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2ScanLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2ScanLocations = new TableInfo("tt2_scan_locations", _columnsTt2ScanLocations, _foreignKeysTt2ScanLocations, _indicesTt2ScanLocations);
        final TableInfo _existingTt2ScanLocations = TableInfo.read(db, "tt2_scan_locations");
        if (!_infoTt2ScanLocations.equals(_existingTt2ScanLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_scan_locations(se.daltaria.tt2.internal.core.database.model.ScanLocationEntity).\n"
                  + " Expected:\n" + _infoTt2ScanLocations + "\n"
                  + " Found:\n" + _existingTt2ScanLocations);
        }
        // Expected shape of tt2_stores: 24 columns, with a single cascading foreign key to
        // tt2_clients.
        final HashMap<String, TableInfo.Column> _columnsTt2Stores = new HashMap<String, TableInfo.Column>(24);
        _columnsTt2Stores.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("client_id", new TableInfo.Column("client_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("has_sensor_recording_active", new TableInfo.Column("has_sensor_recording_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("has_wifi_recording_active", new TableInfo.Column("has_wifi_recording_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("supported_version_code", new TableInfo.Column("supported_version_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("min_android_version", new TableInfo.Column("min_android_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From accepted_score_limit onward, all store columns are expected to be nullable with no
        // default, including the sync flags stored as INTEGER.
        _columnsTt2Stores.put("accepted_score_limit", new TableInfo.Column("accepted_score_limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("address_city", new TableInfo.Column("address_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("address_zip_code", new TableInfo.Column("address_zip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("address_address", new TableInfo.Column("address_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("address_description", new TableInfo.Column("address_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("data_server_server_address", new TableInfo.Column("data_server_server_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("data_server_store_id", new TableInfo.Column("data_server_store_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("sync_position_is_enabled", new TableInfo.Column("sync_position_is_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("sync_position_sync_distance_in_meters_threshold", new TableInfo.Column("sync_position_sync_distance_in_meters_threshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("sync_position_number_of_rescue_modes_threshold", new TableInfo.Column("sync_position_number_of_rescue_modes_threshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("sync_compass_is_enabled", new TableInfo.Column("sync_compass_is_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("sync_compass_sync_distance_in_meters_threshold", new TableInfo.Column("sync_compass_sync_distance_in_meters_threshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Stores.put("sync_compass_number_of_rescue_modes_threshold", new TableInfo.Column("sync_compass_number_of_rescue_modes_threshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2Stores = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTt2Stores.add(new TableInfo.ForeignKey("tt2_clients", "CASCADE", "NO ACTION", Arrays.asList("client_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTt2Stores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2Stores = new TableInfo("tt2_stores", _columnsTt2Stores, _foreignKeysTt2Stores, _indicesTt2Stores);
        final TableInfo _existingTt2Stores = TableInfo.read(db, "tt2_stores");
        if (!_infoTt2Stores.equals(_existingTt2Stores)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_stores(se.daltaria.tt2.internal.core.database.model.StoreEntity).\n"
                  + " Expected:\n" + _infoTt2Stores + "\n"
                  + " Found:\n" + _existingTt2Stores);
        }
        // Expected shape of tt2_json_trigger_events: five columns, with request_id the only
        // nullable one.
        final HashMap<String, TableInfo.Column> _columnsTt2JsonTriggerEvents = new HashMap<String, TableInfo.Column>(5);
        _columnsTt2JsonTriggerEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2JsonTriggerEvents.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2JsonTriggerEvents.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2JsonTriggerEvents.put("floor_id", new TableInfo.Column("floor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2JsonTriggerEvents.put("event_json", new TableInfo.Column("event_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2JsonTriggerEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2JsonTriggerEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2JsonTriggerEvents = new TableInfo("tt2_json_trigger_events", _columnsTt2JsonTriggerEvents, _foreignKeysTt2JsonTriggerEvents, _indicesTt2JsonTriggerEvents);
        final TableInfo _existingTt2JsonTriggerEvents = TableInfo.read(db, "tt2_json_trigger_events");
        if (!_infoTt2JsonTriggerEvents.equals(_existingTt2JsonTriggerEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_json_trigger_events(se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity).\n"
                  + " Expected:\n" + _infoTt2JsonTriggerEvents + "\n"
                  + " Found:\n" + _existingTt2JsonTriggerEvents);
        }
        // Expected shape of tt2_profiles: a text key and two required text columns.
        final HashMap<String, TableInfo.Column> _columnsTt2Profiles = new HashMap<String, TableInfo.Column>(3);
        _columnsTt2Profiles.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Profiles.put("profile_tags", new TableInfo.Column("profile_tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2Profiles.put("profile_speed_factors", new TableInfo.Column("profile_speed_factors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2Profiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2Profiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2Profiles = new TableInfo("tt2_profiles", _columnsTt2Profiles, _foreignKeysTt2Profiles, _indicesTt2Profiles);
        final TableInfo _existingTt2Profiles = TableInfo.read(db, "tt2_profiles");
        if (!_infoTt2Profiles.equals(_existingTt2Profiles)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_profiles(se.daltaria.tt2.internal.core.database.model.profile.TT2ProfileEntity).\n"
                  + " Expected:\n" + _infoTt2Profiles + "\n"
                  + " Found:\n" + _existingTt2Profiles);
        }
        // Expected shape of tt2_visit_scores. request_id is expected to be required with no
        // default here, unlike the other per-session tables.
        final HashMap<String, TableInfo.Column> _columnsTt2VisitScores = new HashMap<String, TableInfo.Column>(7);
        _columnsTt2VisitScores.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2VisitScores.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2VisitScores.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2VisitScores.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2VisitScores.put("is_accepted", new TableInfo.Column("is_accepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2VisitScores.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2VisitScores.put("system_timestamp", new TableInfo.Column("system_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2VisitScores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2VisitScores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2VisitScores = new TableInfo("tt2_visit_scores", _columnsTt2VisitScores, _foreignKeysTt2VisitScores, _indicesTt2VisitScores);
        final TableInfo _existingTt2VisitScores = TableInfo.read(db, "tt2_visit_scores");
        if (!_infoTt2VisitScores.equals(_existingTt2VisitScores)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_visit_scores(se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity).\n"
                  + " Expected:\n" + _infoTt2VisitScores + "\n"
                  + " Found:\n" + _existingTt2VisitScores);
        }
        // Expected shape of tt2_zone_summary, the last table checked.
        final HashMap<String, TableInfo.Column> _columnsTt2ZoneSummary = new HashMap<String, TableInfo.Column>(4);
        _columnsTt2ZoneSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ZoneSummary.put("analytic_session_id", new TableInfo.Column("analytic_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ZoneSummary.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTt2ZoneSummary.put("zone_counts", new TableInfo.Column("zone_counts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTt2ZoneSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTt2ZoneSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTt2ZoneSummary = new TableInfo("tt2_zone_summary", _columnsTt2ZoneSummary, _foreignKeysTt2ZoneSummary, _indicesTt2ZoneSummary);
        final TableInfo _existingTt2ZoneSummary = TableInfo.read(db, "tt2_zone_summary");
        if (!_infoTt2ZoneSummary.equals(_existingTt2ZoneSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "tt2_zone_summary(se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity).\n"
                  + " Expected:\n" + _infoTt2ZoneSummary + "\n"
                  + " Found:\n" + _existingTt2ZoneSummary);
        }
        // Reached only when all 33 tables matched; the null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "218c39b7c1a74d4111f928bdd1d58bd4", "5c08e09df358037fd9d17fd6ba4d6829");
    // The helper is configured with the app context and file name taken from the builder, plus the
    // callback above, so the delegate methods run whenever this helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the actual SQLite implementation can be
    // swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the tracker that tells observers which tables changed. There are no shadow tables and
  // no views, so both maps are empty. The table list must name every table a DAO query can
  // observe, and it matches the 33 created tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tt2_access_point","tt2_analytic_sessions","tt2_analytics_sync_events","tt2_clients","ephemerides","tt2_mag_mapping_data","tt2_map_fence","tt2_map_fence_polygon","tt2_map_zones","mlcatalog","tt2_nav_graph","tt2_nav_graph_vertice","tt2_position_service_settings_bool_values","tt2_position_service_settings_float_array_values","tt2_position_service_settings_float_values","tt2_position_service_settings_int_array_values","tt2_position_service_settings_int_values","tt2_position_service_settings_string_array_values","tt2_position_service_settings_string_values","tt2_recorded_positions","tt2_recorded_ml_positions","tt2_recorded_geo_positions","tt2_replay_data","tt2_replay_tags","tt2_replay_crash","tt2_rtls_options","tt2_scan_events","tt2_scan_locations","tt2_stores","tt2_json_trigger_events","tt2_profiles","tt2_visit_scores","tt2_zone_summary");
  }

  // Deletes every row from every app table in one transaction, keeping the schema and Room's
  // bookkeeping table. It then checkpoints the write-ahead log and vacuums to give space back.
  // AUTOINCREMENT counters are not reset.
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs onOpen and so turns
    // foreign keys on before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit time, so the deletes can run in any order. For
      // example, removing tt2_clients before tt2_stores would otherwise be checked row by row. The
      // setting ends with the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The delete order follows the table list, not the parent-child order. With foreign keys on,
      // deleting a parent also cascades to its children, so some later deletes find nothing left
      // to remove.
      _db.execSQL("DELETE FROM `tt2_access_point`");
      _db.execSQL("DELETE FROM `tt2_analytic_sessions`");
      _db.execSQL("DELETE FROM `tt2_analytics_sync_events`");
      _db.execSQL("DELETE FROM `tt2_clients`");
      _db.execSQL("DELETE FROM `ephemerides`");
      _db.execSQL("DELETE FROM `tt2_mag_mapping_data`");
      _db.execSQL("DELETE FROM `tt2_map_fence`");
      _db.execSQL("DELETE FROM `tt2_map_fence_polygon`");
      _db.execSQL("DELETE FROM `tt2_map_zones`");
      _db.execSQL("DELETE FROM `mlcatalog`");
      _db.execSQL("DELETE FROM `tt2_nav_graph`");
      _db.execSQL("DELETE FROM `tt2_nav_graph_vertice`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_bool_values`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_float_array_values`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_float_values`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_int_array_values`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_int_values`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_string_array_values`");
      _db.execSQL("DELETE FROM `tt2_position_service_settings_string_values`");
      _db.execSQL("DELETE FROM `tt2_recorded_positions`");
      _db.execSQL("DELETE FROM `tt2_recorded_ml_positions`");
      _db.execSQL("DELETE FROM `tt2_recorded_geo_positions`");
      _db.execSQL("DELETE FROM `tt2_replay_data`");
      _db.execSQL("DELETE FROM `tt2_replay_tags`");
      _db.execSQL("DELETE FROM `tt2_replay_crash`");
      _db.execSQL("DELETE FROM `tt2_rtls_options`");
      _db.execSQL("DELETE FROM `tt2_scan_events`");
      _db.execSQL("DELETE FROM `tt2_scan_locations`");
      _db.execSQL("DELETE FROM `tt2_stores`");
      _db.execSQL("DELETE FROM `tt2_json_trigger_events`");
      _db.execSQL("DELETE FROM `tt2_profiles`");
      _db.execSQL("DELETE FROM `tt2_visit_scores`");
      _db.execSQL("DELETE FROM `tt2_zone_summary`");
      // Only a transaction marked successful is committed in endTransaction. If any delete throws,
      // all tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed before the maintenance
      // steps.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had opened an outer transaction, endTransaction only closed the nested
      // level. VACUUM is then skipped, because SQLite refuses to vacuum inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation declares. Room uses
  // the map to check that every required converter was supplied to the builder. All 25 DAOs are
  // listed, matching the cached fields and the getters below.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnalyticSessionDao.class, AnalyticSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientDao.class, ClientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PositionServiceSettingsDao.class, PositionServiceSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordedPositionDao.class, RecordedPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordedMLPositionDao.class, RecordedMLPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordedGeoPositionDao.class, RecordedGeoPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReplayDataDao.class, ReplayDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReplayTagsDao.class, ReplayTagsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReplayCrashDao.class, ReplayCrashDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RtlsOptionsDao.class, RtlsOptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanLocationDao.class, ScanLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoreDao.class, StoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapFenceDao.class, MapFenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NavGraphDao.class, NavGraphDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZonesDao.class, ZonesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccessPointDao.class, AccessPointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TT2ProfileDao.class, TT2ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EphemeridesDao.class, EphemeridesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticsSyncEventDao.class, AnalyticsSyncEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanEventDao.class, ScanEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZoneSummaryDao.class, ZoneSummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MagMappingDataDao.class, MagMappingDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VisitScoreDao.class, VisitScoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerEventJsonDao.class, TriggerEventJsonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MLCatalogDao.class, MLCatalogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, because no auto-migration in this database needs a spec object supplied
  // through the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so Room runs no auto-migrations for this database. Any upgrade of an
  // older file to version 97 must come from migrations registered on the builder.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the shared AnalyticSessionDao. The first check runs without locking, so later calls
  // cost one volatile read. The second check inside the lock stops two threads racing in from each
  // building an instance.
  @Override
  public AnalyticSessionDao analyticSessionDao() {
    if (_analyticSessionDao != null) {
      return _analyticSessionDao;
    } else {
      synchronized(this) {
        if(_analyticSessionDao == null) {
          _analyticSessionDao = new AnalyticSessionDao_Impl(this);
        }
        // Returned inside the synchronized block, so the thread that built the DAO and any thread
        // that waited both return the same object.
        return _analyticSessionDao;
      }
    }
  }

  // Returns the single ClientDao_Impl. The DAO is given this database, so it uses the same open
  // helper and invalidation tracker.
  @Override
  public ClientDao clientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  // Returns the shared PositionServiceSettingsDao, building it under the instance lock the first
  // time.
  @Override
  public PositionServiceSettingsDao positionServiceSettingsDao() {
    if (_positionServiceSettingsDao != null) {
      return _positionServiceSettingsDao;
    } else {
      synchronized(this) {
        if(_positionServiceSettingsDao == null) {
          _positionServiceSettingsDao = new PositionServiceSettingsDao_Impl(this);
        }
        return _positionServiceSettingsDao;
      }
    }
  }

  // Returns the shared RecordedPositionDao. Despite the plural method name, it fills and reads the
  // singular _recordedPositionDao field.
  @Override
  public RecordedPositionDao recordedPositionsDao() {
    if (_recordedPositionDao != null) {
      return _recordedPositionDao;
    } else {
      synchronized(this) {
        if(_recordedPositionDao == null) {
          _recordedPositionDao = new RecordedPositionDao_Impl(this);
        }
        return _recordedPositionDao;
      }
    }
  }

  // Returns the shared RecordedMLPositionDao, using the same lazy, lock-guarded creation as the
  // other getters.
  @Override
  public RecordedMLPositionDao recordedMLPositionsDao() {
    if (_recordedMLPositionDao != null) {
      return _recordedMLPositionDao;
    } else {
      synchronized(this) {
        if(_recordedMLPositionDao == null) {
          _recordedMLPositionDao = new RecordedMLPositionDao_Impl(this);
        }
        return _recordedMLPositionDao;
      }
    }
  }

  // Returns the shared RecordedGeoPositionDao, created at most once per database instance.
  @Override
  public RecordedGeoPositionDao recordedGeoPositionDao() {
    if (_recordedGeoPositionDao != null) {
      return _recordedGeoPositionDao;
    } else {
      synchronized(this) {
        if(_recordedGeoPositionDao == null) {
          _recordedGeoPositionDao = new RecordedGeoPositionDao_Impl(this);
        }
        return _recordedGeoPositionDao;
      }
    }
  }

  // Returns the shared ReplayDataDao. All getters lock on this database object, so a slow first
  // construction in one getter briefly blocks first calls to the others.
  @Override
  public ReplayDataDao replayDataDao() {
    if (_replayDataDao != null) {
      return _replayDataDao;
    } else {
      synchronized(this) {
        if(_replayDataDao == null) {
          _replayDataDao = new ReplayDataDao_Impl(this);
        }
        return _replayDataDao;
      }
    }
  }

  // Returns the shared ReplayTagsDao, built lazily on first use.
  @Override
  public ReplayTagsDao replayTagsDao() {
    if (_replayTagsDao != null) {
      return _replayTagsDao;
    } else {
      synchronized(this) {
        if(_replayTagsDao == null) {
          _replayTagsDao = new ReplayTagsDao_Impl(this);
        }
        return _replayTagsDao;
      }
    }
  }

  // Returns the shared ReplayCrashDao, built lazily on first use.
  @Override
  public ReplayCrashDao replayCrashDao() {
    if (_replayCrashDao != null) {
      return _replayCrashDao;
    } else {
      synchronized(this) {
        if(_replayCrashDao == null) {
          _replayCrashDao = new ReplayCrashDao_Impl(this);
        }
        return _replayCrashDao;
      }
    }
  }

  // Returns the shared RtlsOptionsDao. Once set, the field is never cleared, so the same object
  // serves the whole life of this database instance.
  @Override
  public RtlsOptionsDao rtlsOptionsDao() {
    if (_rtlsOptionsDao != null) {
      return _rtlsOptionsDao;
    } else {
      synchronized(this) {
        if(_rtlsOptionsDao == null) {
          _rtlsOptionsDao = new RtlsOptionsDao_Impl(this);
        }
        return _rtlsOptionsDao;
      }
    }
  }

  // Returns the shared ScanLocationDao, created under the instance lock on the first call.
  @Override
  public ScanLocationDao scanLocationDao() {
    if (_scanLocationDao != null) {
      return _scanLocationDao;
    } else {
      synchronized(this) {
        if(_scanLocationDao == null) {
          _scanLocationDao = new ScanLocationDao_Impl(this);
        }
        return _scanLocationDao;
      }
    }
  }

  // Returns the shared StoreDao, created under the instance lock on the first call.
  @Override
  public StoreDao storeDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }

  // Returns the shared MapFenceDao, created under the instance lock on the first call.
  @Override
  public MapFenceDao mapFenceDao() {
    if (_mapFenceDao != null) {
      return _mapFenceDao;
    } else {
      synchronized(this) {
        if(_mapFenceDao == null) {
          _mapFenceDao = new MapFenceDao_Impl(this);
        }
        return _mapFenceDao;
      }
    }
  }

  // Returns the shared NavGraphDao, created under the instance lock on the first call.
  @Override
  public NavGraphDao navGraphDao() {
    if (_navGraphDao != null) {
      return _navGraphDao;
    } else {
      synchronized(this) {
        if(_navGraphDao == null) {
          _navGraphDao = new NavGraphDao_Impl(this);
        }
        return _navGraphDao;
      }
    }
  }

  // Returns the shared ZonesDao, created under the instance lock on the first call.
  @Override
  public ZonesDao zonesDao() {
    if (_zonesDao != null) {
      return _zonesDao;
    } else {
      synchronized(this) {
        if(_zonesDao == null) {
          _zonesDao = new ZonesDao_Impl(this);
        }
        return _zonesDao;
      }
    }
  }

  // Returns the shared AccessPointDao, created under the instance lock on the first call.
  @Override
  public AccessPointDao accessPointDao() {
    if (_accessPointDao != null) {
      return _accessPointDao;
    } else {
      synchronized(this) {
        if(_accessPointDao == null) {
          _accessPointDao = new AccessPointDao_Impl(this);
        }
        return _accessPointDao;
      }
    }
  }

  // Returns the shared TT2ProfileDao, stored in the _tT2ProfileDao field.
  @Override
  public TT2ProfileDao tt2ProfileDao() {
    if (_tT2ProfileDao != null) {
      return _tT2ProfileDao;
    } else {
      synchronized(this) {
        if(_tT2ProfileDao == null) {
          _tT2ProfileDao = new TT2ProfileDao_Impl(this);
        }
        return _tT2ProfileDao;
      }
    }
  }

  // Returns the shared EphemeridesDao, created under the instance lock on the first call.
  @Override
  public EphemeridesDao ephemeridesDao() {
    if (_ephemeridesDao != null) {
      return _ephemeridesDao;
    } else {
      synchronized(this) {
        if(_ephemeridesDao == null) {
          _ephemeridesDao = new EphemeridesDao_Impl(this);
        }
        return _ephemeridesDao;
      }
    }
  }

  // Returns the shared AnalyticsSyncEventDao, created under the instance lock on the first call.
  @Override
  public AnalyticsSyncEventDao analyticsSyncEventDao() {
    if (_analyticsSyncEventDao != null) {
      return _analyticsSyncEventDao;
    } else {
      synchronized(this) {
        if(_analyticsSyncEventDao == null) {
          _analyticsSyncEventDao = new AnalyticsSyncEventDao_Impl(this);
        }
        return _analyticsSyncEventDao;
      }
    }
  }

  // Returns the shared ScanEventDao, created under the instance lock on the first call.
  @Override
  public ScanEventDao scanEventDao() {
    if (_scanEventDao != null) {
      return _scanEventDao;
    } else {
      synchronized(this) {
        if(_scanEventDao == null) {
          _scanEventDao = new ScanEventDao_Impl(this);
        }
        return _scanEventDao;
      }
    }
  }

  // Returns the shared ZoneSummaryDao, created under the instance lock on the first call.
  @Override
  public ZoneSummaryDao zoneSummaryDao() {
    if (_zoneSummaryDao != null) {
      return _zoneSummaryDao;
    } else {
      synchronized(this) {
        if(_zoneSummaryDao == null) {
          _zoneSummaryDao = new ZoneSummaryDao_Impl(this);
        }
        return _zoneSummaryDao;
      }
    }
  }

  // Returns the shared MagMappingDataDao, created under the instance lock on the first call.
  @Override
  public MagMappingDataDao magMappingDataDao() {
    if (_magMappingDataDao != null) {
      return _magMappingDataDao;
    } else {
      synchronized(this) {
        if(_magMappingDataDao == null) {
          _magMappingDataDao = new MagMappingDataDao_Impl(this);
        }
        return _magMappingDataDao;
      }
    }
  }

  // Returns the shared VisitScoreDao, created under the instance lock on the first call.
  @Override
  public VisitScoreDao visitScoreDao() {
    if (_visitScoreDao != null) {
      return _visitScoreDao;
    } else {
      synchronized(this) {
        if(_visitScoreDao == null) {
          _visitScoreDao = new VisitScoreDao_Impl(this);
        }
        return _visitScoreDao;
      }
    }
  }

  // Returns the shared TriggerEventJsonDao, created under the instance lock on the first call.
  @Override
  public TriggerEventJsonDao triggerEventJsonDao() {
    if (_triggerEventJsonDao != null) {
      return _triggerEventJsonDao;
    } else {
      synchronized(this) {
        if(_triggerEventJsonDao == null) {
          _triggerEventJsonDao = new TriggerEventJsonDao_Impl(this);
        }
        return _triggerEventJsonDao;
      }
    }
  }

  // Returns the shared MLCatalogDao, stored in the _mLCatalogDao field. It is the last of the 25
  // lazily built DAOs.
  @Override
  public MLCatalogDao mlCatalogDao() {
    if (_mLCatalogDao != null) {
      return _mLCatalogDao;
    } else {
      synchronized(this) {
        if(_mLCatalogDao == null) {
          _mLCatalogDao = new MLCatalogDao_Impl(this);
        }
        return _mLCatalogDao;
      }
    }
  }
}

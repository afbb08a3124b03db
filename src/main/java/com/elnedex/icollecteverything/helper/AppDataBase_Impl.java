/*
 * Opens the Room database that holds the single CollectionRow table and hands out the one ItemDao
 * that reads and writes it. createOpenHelper wraps a RoomOpenHelper delegate for schema version 1.
 * That delegate creates the table on a new file, tells registered callbacks about create, open and
 * destructive migration, and checks the table on disk against the expected columns before the
 * database is used. createInvalidationTracker watches CollectionRow so observers hear of writes to
 * it. itemDao builds ItemDao_Impl once under a lock and caches it, and clearAllTables empties the
 * table in a transaction before compacting the file.
 */
package com.elnedex.icollecteverything.helper;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for AppDataBase: one table, CollectionRow, with the columns that ItemDao_Impl
 * reads and writes. Room.databaseBuilder finds this class by name (AppDataBase + "_Impl").
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Volatile, so a thread that reads it outside the lock in itemDao sees either null or a fully
     * built ItemDao_Impl.
     */
    private volatile ItemDao _itemDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 1 given to the Delegate is the schema version, and the two strings after the
        // delegate are the identity hash and the legacy hash that the helper compares with the one
        // stored in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // itemId is the primary key, so INSERT OR REPLACE in ItemDao_Impl overwrites a
                // saved item instead of adding a second row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionRow` (`itemId` INTEGER NOT NULL, `jsonString` TEXT NOT NULL, `wishlist` INTEGER NOT NULL, `identityId` INTEGER NOT NULL, `sortTitle` TEXT NOT NULL, `primarySort` TEXT NOT NULL, `secondarySort` TEXT NOT NULL, PRIMARY KEY(`itemId`))");
                // room_master_table keeps one row under a fixed id, so INSERT OR REPLACE
                // overwrites that row rather than adding another.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here equals the first hash passed to RoomOpenHelper, so the
                // next open of this file matches it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1b4e3c8a2f7e6b9c0d1a2b3c4d5e6f')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs on a version change (fallbackToDestructiveMigration): the table is dropped
                // and the collection is downloaded again.
                db.execSQL("DROP TABLE IF EXISTS `CollectionRow`");
                // mCallbacks is read into a local once so the loop uses one list; it is null when
                // no callbacks were registered on the builder.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker is set up on it before
                // any registered callback is told that the database is open.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Compares the table found on disk with the one createAllTables makes.
                final HashMap<String, TableInfo.Column> _columnsCollectionRow = new HashMap<String, TableInfo.Column>(7);
                // The arguments are name, declared type, NOT NULL, position in the primary key (1
                // for itemId, 0 for every other column), default and origin, so these lines must
                // match the CREATE TABLE in createAllTables column for column.
                _columnsCollectionRow.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCollectionRow.put("jsonString", new TableInfo.Column("jsonString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCollectionRow.put("wishlist", new TableInfo.Column("wishlist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCollectionRow.put("identityId", new TableInfo.Column("identityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCollectionRow.put("sortTitle", new TableInfo.Column("sortTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCollectionRow.put("primarySort", new TableInfo.Column("primarySort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCollectionRow.put("secondarySort", new TableInfo.Column("secondarySort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an extra index on the file makes the
                // two descriptions unequal.
                final TableInfo _infoCollectionRow = new TableInfo("CollectionRow", _columnsCollectionRow, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the live table's columns, keys and indices from the file for the
                // comparison.
                final TableInfo _existingCollectionRow = TableInfo.read(db, "CollectionRow");
                // On a mismatch, both descriptions go into the failure message, and RoomOpenHelper
                // refuses to open a file whose columns ItemDao_Impl would read wrongly.
                if (!_infoCollectionRow.equals(_existingCollectionRow)) {
                    return new RoomOpenHelper.ValidationResult(false, "CollectionRow(com.elnedex.icollecteverything.helper.CollectionRow).\n"
                            + " Expected:\n" + _infoCollectionRow + "\n"
                            + " Found:\n" + _existingCollectionRow);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d1b4e3c8a2f7e6b9c0d1a2b3c4d5e6f", "9a8b7c6d5e4f3a2b1c0d9e8f7a6b5c4d");
        // The builder's file name and the callback above go to the factory, which makes the SQLite
        // helper that opens the file on first use.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so both maps are empty and
        // CollectionRow is the only table tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CollectionRow");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM below block on
        // disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CollectionRow`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether the delete committed or not; a full WAL
            // checkpoint writes the log back into the main file before VACUUM rebuilds it, and the
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ItemDao is mapped to the converter classes ItemDao_Impl declares, so that Room can match
        // them against the converters given to the builder.
        _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty and there are no auto-migrations, so moving off version 1 depends on
        // what the builder configures.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public ItemDao itemDao() {
        // The first check runs without the lock to keep repeat calls cheap; the second check
        // inside synchronized stops two threads that both saw null from each creating an
        // ItemDao_Impl.
        if (_itemDao != null) {
            return _itemDao;
        } else {
            synchronized (this) {
                if (_itemDao == null) {
                    _itemDao = new ItemDao_Impl(this);
                }
                return _itemDao;
            }
        }
    }
}

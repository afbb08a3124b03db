/*
 * Stores and reads CollectionRow records in the collectionrow table through Room, with a wishlist
 * flag splitting owned items (0) from wished-for items (1). The constructor builds one insertion
 * adapter and three shared statements once, and the write methods reuse them. Each write runs in
 * its own transaction, which is marked successful only after the statement finishes, so a failure
 * rolls it back. Reads take a pooled query, turn the cursor into new CollectionRow objects or a
 * single number, and close the cursor and release the query in a finally block. Every public
 * method first asserts that it is not running inside a suspending transaction.
 */
package com.elnedex.icollecteverything.helper;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemDao_Impl implements ItemDao {
    /**
     * Database that every statement and query runs against; the adapter and the three shared
     * statements are bound to it in the constructor.
     */
    private final RoomDatabase db;

    /**
     * Turns one CollectionRow into the seven parameters of an INSERT OR REPLACE, so inserting a
     * row whose key already exists replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter<CollectionRow> insertionAdapterOfCollectionRow;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement preparedStmtOfDeleteId;

    /**
     * Despite its name, this statement rewrites both primarySort and secondarySort for one itemId.
     */
    private final SharedSQLiteStatement preparedStmtOfUpdatePrimarySort;

    public ItemDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfCollectionRow = new EntityInsertionAdapter<CollectionRow>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter indexes that bind uses: 1 itemId, 2
                // jsonString, 3 wishlist, 4 identityId, 5 sortTitle, 6 primarySort, 7
                // secondarySort. Reordering only one side would write values into the wrong
                // columns.
                return "INSERT OR REPLACE INTO `CollectionRow` (`itemId`,`jsonString`,`wishlist`,`identityId`,`sortTitle`,`primarySort`,`secondarySort`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionRow value) {
                stmt.bindLong(1, value.getItemId());
                // Nullable strings are bound with bindNull rather than passed to bindString, which
                // does not accept null; they are stored as SQL NULL and read back as null.
                if (value.getJsonString() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJsonString());
                }
                final int _tmp;
                // SQLite has no boolean type, so wishlist is stored as 1 for true and 0 for false.
                // The wishlist = 0 and wishlist = 1 filters in the read and count queries depend
                // on these exact values.
                _tmp = value.getWishlist() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                stmt.bindLong(4, value.getIdentityId());
                if (value.getSortTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSortTitle());
                }
                if (value.getPrimarySort() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPrimarySort());
                }
                if (value.getSecondarySort() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSecondarySort());
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM collectionrow";
                return _query;
            }
        };
        this.preparedStmtOfDeleteId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM collectionrow WHERE itemId = ?";
                return _query;
            }
        };
        this.preparedStmtOfUpdatePrimarySort = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE collectionrow SET primarySort = ?, secondarySort = ? WHERE itemId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<CollectionRow> collectionRow) {
        this.db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. If any row fails, setTransactionSuccessful
        // is never reached and endTransaction rolls back the rows already written in this batch.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfCollectionRow.insert(collectionRow);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insert(final CollectionRow... collectionRows) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfCollectionRow.insert(collectionRows);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement, or a new one if it is already in use.
        // release in the finally block returns it even when execution throws, so later calls can
        // reuse it.
        final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row, both collection and wishlist entries.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteId(final int ID) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteId.acquire();
        int _argIndex = 1;
        // The statement matches on itemId. An ID with no matching row deletes nothing and raises
        // no error.
        _stmt.bindLong(_argIndex, ID);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteId.release(_stmt);
        }
    }

    @Override
    public void updatePrimarySort(final int ID, final String primary, final String secondary) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfUpdatePrimarySort.acquire();
        int _argIndex = 1;
        // A null sort key is written as SQL NULL, and the get methods later return it as null.
        if (primary == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, primary);
        }
        // Parameter indexes follow the placeholders in the statement: 1 primarySort, 2
        // secondarySort, 3 itemId.
        _argIndex = 2;
        if (secondary == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, secondary);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ID);
        this.db.beginTransaction();
        try {
            // The count of changed rows is ignored, so an itemId with no row changes nothing and
            // the caller is not told.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdatePrimarySort.release(_stmt);
        }
    }

    @Override
    public List<CollectionRow> getAll() {
        final String _sql = "SELECT * FROM collectionrow";
        // The second argument is the number of bind parameters, which is zero because the SQL has
        // no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column throws here instead of reading the wrong
            // data.
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfWishlist = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlist");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identityId");
            final int _cursorIndexOfSortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sortTitle");
            final int _cursorIndexOfPrimarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "primarySort");
            final int _cursorIndexOfSecondarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "secondarySort");
            // The list is sized from the row count. An empty table gives an empty list, never
            // null.
            final List<CollectionRow> _result = new ArrayList<CollectionRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CollectionRow _item;
                final int _tmpItemId;
                _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                // itemId is passed to the constructor, and every other field is set afterwards
                // through setters.
                _item = new CollectionRow(_tmpItemId);
                final String _tmpJsonString;
                // isNull is checked before getString so that a SQL NULL becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfJsonString)) {
                    _tmpJsonString = null;
                } else {
                    _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
                }
                _item.setJsonString(_tmpJsonString);
                final boolean _tmpWishlist;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfWishlist);
                // Any nonzero value reads as true. A row stored with wishlist 2, for example,
                // reads as true here, yet it matches neither the wishlist = 0 nor the wishlist = 1
                // filter, so only getAll returns it.
                _tmpWishlist = _tmp != 0;
                _item.setWishlist(_tmpWishlist);
                final int _tmpIdentityId;
                _tmpIdentityId = _cursor.getInt(_cursorIndexOfIdentityId);
                _item.setIdentityId(_tmpIdentityId);
                final String _tmpSortTitle;
                if (_cursor.isNull(_cursorIndexOfSortTitle)) {
                    _tmpSortTitle = null;
                } else {
                    _tmpSortTitle = _cursor.getString(_cursorIndexOfSortTitle);
                }
                _item.setSortTitle(_tmpSortTitle);
                final String _tmpPrimarySort;
                if (_cursor.isNull(_cursorIndexOfPrimarySort)) {
                    _tmpPrimarySort = null;
                } else {
                    _tmpPrimarySort = _cursor.getString(_cursorIndexOfPrimarySort);
                }
                _item.setPrimarySort(_tmpPrimarySort);
                final String _tmpSecondarySort;
                if (_cursor.isNull(_cursorIndexOfSecondarySort)) {
                    _tmpSecondarySort = null;
                } else {
                    _tmpSecondarySort = _cursor.getString(_cursorIndexOfSecondarySort);
                }
                _item.setSecondarySort(_tmpSecondarySort);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CollectionRow> getCollection() {
        // Uses the same row mapping as getAll, limited to rows whose wishlist was stored as 0,
        // which is how false is bound.
        final String _sql = "SELECT * FROM collectionrow WHERE wishlist = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfWishlist = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlist");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identityId");
            final int _cursorIndexOfSortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sortTitle");
            final int _cursorIndexOfPrimarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "primarySort");
            final int _cursorIndexOfSecondarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "secondarySort");
            final List<CollectionRow> _result = new ArrayList<CollectionRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CollectionRow _item;
                final int _tmpItemId;
                _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                _item = new CollectionRow(_tmpItemId);
                final String _tmpJsonString;
                if (_cursor.isNull(_cursorIndexOfJsonString)) {
                    _tmpJsonString = null;
                } else {
                    _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
                }
                _item.setJsonString(_tmpJsonString);
                final boolean _tmpWishlist;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfWishlist);
                _tmpWishlist = _tmp != 0;
                _item.setWishlist(_tmpWishlist);
                final int _tmpIdentityId;
                _tmpIdentityId = _cursor.getInt(_cursorIndexOfIdentityId);
                _item.setIdentityId(_tmpIdentityId);
                final String _tmpSortTitle;
                if (_cursor.isNull(_cursorIndexOfSortTitle)) {
                    _tmpSortTitle = null;
                } else {
                    _tmpSortTitle = _cursor.getString(_cursorIndexOfSortTitle);
                }
                _item.setSortTitle(_tmpSortTitle);
                final String _tmpPrimarySort;
                if (_cursor.isNull(_cursorIndexOfPrimarySort)) {
                    _tmpPrimarySort = null;
                } else {
                    _tmpPrimarySort = _cursor.getString(_cursorIndexOfPrimarySort);
                }
                _item.setPrimarySort(_tmpPrimarySort);
                final String _tmpSecondarySort;
                if (_cursor.isNull(_cursorIndexOfSecondarySort)) {
                    _tmpSecondarySort = null;
                } else {
                    _tmpSecondarySort = _cursor.getString(_cursorIndexOfSecondarySort);
                }
                _item.setSecondarySort(_tmpSecondarySort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CollectionRow> getWishlist() {
        // Uses the same mapping, limited to rows stored with wishlist 1, which is how true is
        // bound.
        final String _sql = "SELECT * FROM collectionrow WHERE wishlist = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfWishlist = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlist");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identityId");
            final int _cursorIndexOfSortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sortTitle");
            final int _cursorIndexOfPrimarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "primarySort");
            final int _cursorIndexOfSecondarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "secondarySort");
            final List<CollectionRow> _result = new ArrayList<CollectionRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CollectionRow _item;
                final int _tmpItemId;
                _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                _item = new CollectionRow(_tmpItemId);
                final String _tmpJsonString;
                if (_cursor.isNull(_cursorIndexOfJsonString)) {
                    _tmpJsonString = null;
                } else {
                    _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
                }
                _item.setJsonString(_tmpJsonString);
                final boolean _tmpWishlist;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfWishlist);
                _tmpWishlist = _tmp != 0;
                _item.setWishlist(_tmpWishlist);
                final int _tmpIdentityId;
                _tmpIdentityId = _cursor.getInt(_cursorIndexOfIdentityId);
                _item.setIdentityId(_tmpIdentityId);
                final String _tmpSortTitle;
                if (_cursor.isNull(_cursorIndexOfSortTitle)) {
                    _tmpSortTitle = null;
                } else {
                    _tmpSortTitle = _cursor.getString(_cursorIndexOfSortTitle);
                }
                _item.setSortTitle(_tmpSortTitle);
                final String _tmpPrimarySort;
                if (_cursor.isNull(_cursorIndexOfPrimarySort)) {
                    _tmpPrimarySort = null;
                } else {
                    _tmpPrimarySort = _cursor.getString(_cursorIndexOfPrimarySort);
                }
                _item.setPrimarySort(_tmpPrimarySort);
                final String _tmpSecondarySort;
                if (_cursor.isNull(_cursorIndexOfSecondarySort)) {
                    _tmpSecondarySort = null;
                } else {
                    _tmpSecondarySort = _cursor.getString(_cursorIndexOfSecondarySort);
                }
                _item.setSecondarySort(_tmpSecondarySort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean itemExists(final int id) {
        // Matches on identityId, whereas deleteId and updatePrimarySort match on itemId. EXISTS
        // returns a single row holding 1 or 0, so two rows with identityId 7 still make
        // itemExists(7) return true.
        final String _sql = "SELECT EXISTS(SELECT * FROM collectionrow WHERE identityId = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final boolean _result;
            // If the cursor has no row, the result falls back to false.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int collectionCount() {
        // Counts the same rows that getCollection returns, without loading them.
        final String _sql = "SELECT COUNT(*) FROM collectionrow WHERE wishlist = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always produces one row, so the zero fallback applies only if the cursor
            // comes back empty.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int wishlistCount() {
        // Counts the rows that getWishlist returns. Together with collectionCount it covers every
        // row whose wishlist is 0 or 1.
        final String _sql = "SELECT COUNT(*) FROM collectionrow WHERE wishlist = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because no type converters are needed: every column is read as an int
     * or a string, and wishlist is converted inline.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

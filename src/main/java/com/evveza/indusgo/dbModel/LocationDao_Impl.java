/*
 * Stores and reads location rows in the SQLite table TableLocationList through Room, mapping each
 * row to a TableLocationList object with an int id and nine string columns that may be null. The
 * constructor builds three reusable statement helpers on the shared RoomDatabase: an insert, an
 * update matched on id, and a delete of the whole table. insert, update and delete each run one
 * statement inside a transaction. The transaction is marked successful only after the statement
 * returns, so an exception rolls it back. The four read methods run one query, look up the column
 * indexes by name once, and copy every cursor row field by field into a new list, closing the
 * cursor in a finally block.
 */
package com.evveza.indusgo.dbModel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LocationDao_Impl implements LocationDao {
  /**
   * The database used by every method. All statements, transactions and queries go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused on each insert call to bind an entity to the INSERT
   * statement.
   */
  private final EntityInsertionAdapter<TableLocationList> __insertionAdapterOfTableLocationList;

  /**
   * Binds an entity to the UPDATE statement. The id is bound twice, once as a new column value and
   * once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<TableLocationList> __updateAdapterOfTableLocationList;

  /**
   * Holder for the table-wide DELETE. Each acquire must be matched by a release so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableLocationList = new EntityInsertionAdapter<TableLocationList>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0, so an object whose id was never set
        // is not stored under id 0. Any other id, such as 7, is written as given. OR ABORT makes a
        // constraint clash fail the statement with an exception.
        return "INSERT OR ABORT INTO `TableLocationList` (`id`,`locCode`,`locName`,`cityCode`,`cityName`,`extraCharge`,`pickUpOffsetTime`,`homePageDisplay`,`stcode`,`stname`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableLocationList value) {
        // Placeholders 1 to 10 must follow the column order in the query text. Every column except
        // id is a string, so swapping two positions would store values in the wrong columns
        // without any type error.
        stmt.bindLong(1, value.getId());
        // A null field is bound as SQL NULL, because bindString does not accept a null value. The
        // same pattern repeats for each string column below.
        if (value.getLocCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocCode());
        }
        if (value.getLocName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocName());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCityCode());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCityName());
        }
        if (value.getExtraCharge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraCharge());
        }
        if (value.getPickUpOffsetTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPickUpOffsetTime());
        }
        if (value.getHomePageDisplay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHomePageDisplay());
        }
        if (value.getStcode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStcode());
        }
        if (value.getStname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStname());
        }
      }
    };
    this.__updateAdapterOfTableLocationList = new EntityDeletionOrUpdateAdapter<TableLocationList>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on id. An object whose id has no row changes nothing and raises
        // no error, and the id column is rewritten with the value it already has.
        return "UPDATE OR ABORT `TableLocationList` SET `id` = ?,`locCode` = ?,`locName` = ?,`cityCode` = ?,`cityName` = ?,`extraCharge` = ?,`pickUpOffsetTime` = ?,`homePageDisplay` = ?,`stcode` = ?,`stname` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableLocationList value) {
        // Positions 1 to 10 set the columns in the order listed in the SET clause. Position 11
        // belongs to the WHERE clause.
        stmt.bindLong(1, value.getId());
        if (value.getLocCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocCode());
        }
        if (value.getLocName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocName());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCityCode());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCityName());
        }
        if (value.getExtraCharge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraCharge());
        }
        if (value.getPickUpOffsetTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPickUpOffsetTime());
        }
        if (value.getHomePageDisplay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHomePageDisplay());
        }
        if (value.getStcode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStcode());
        }
        if (value.getStname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStname());
        }
        // Binds the same id a second time, for the WHERE clause. Without it placeholder 11 would
        // stay unbound.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM TableLocationList";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TableLocationList locationModel) {
    // Throws when called from a context inherited from a suspending Room transaction, where this
    // blocking access is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id returned by the adapter is discarded, so callers do not learn the id that was
      // assigned.
      __insertionAdapterOfTableLocationList.insert(locationModel);
      // Without this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even if the insert throws. In that case the success flag was never set, so the insert
      // is undone.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TableLocationList locationModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is ignored. Updating a missing id leaves
      // the table untouched.
      __updateAdapterOfTableLocationList.handle(locationModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after the
    // transaction ends, in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded. An empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to its holder so the next delete can reuse it, even when the delete
      // threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<TableLocationList> getAll() {
    // No ORDER BY clause, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM TableLocationList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by column name. A missing column throws here, before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locCode");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfExtraCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "extraCharge");
      final int _cursorIndexOfPickUpOffsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pickUpOffsetTime");
      final int _cursorIndexOfHomePageDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "homePageDisplay");
      final int _cursorIndexOfStcode = CursorUtil.getColumnIndexOrThrow(_cursor, "stcode");
      final int _cursorIndexOfStname = CursorUtil.getColumnIndexOrThrow(_cursor, "stname");
      // Sized to the row count. With an empty table the loop never runs and an empty list is
      // returned, never null.
      final List<TableLocationList> _result = new ArrayList<TableLocationList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableLocationList _item;
        _item = new TableLocationList();
        final int _tmpId;
        // getInt reads the id as a Java int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocCode;
        // getString returns null for a NULL column, so null fields written by insert or update
        // read back as null.
        _tmpLocCode = _cursor.getString(_cursorIndexOfLocCode);
        _item.setLocCode(_tmpLocCode);
        final String _tmpLocName;
        _tmpLocName = _cursor.getString(_cursorIndexOfLocName);
        _item.setLocName(_tmpLocName);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.setCityCode(_tmpCityCode);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpExtraCharge;
        _tmpExtraCharge = _cursor.getString(_cursorIndexOfExtraCharge);
        _item.setExtraCharge(_tmpExtraCharge);
        final String _tmpPickUpOffsetTime;
        _tmpPickUpOffsetTime = _cursor.getString(_cursorIndexOfPickUpOffsetTime);
        _item.setPickUpOffsetTime(_tmpPickUpOffsetTime);
        final String _tmpHomePageDisplay;
        _tmpHomePageDisplay = _cursor.getString(_cursorIndexOfHomePageDisplay);
        _item.setHomePageDisplay(_tmpHomePageDisplay);
        final String _tmpStcode;
        _tmpStcode = _cursor.getString(_cursorIndexOfStcode);
        _item.setStcode(_tmpStcode);
        final String _tmpStname;
        _tmpStname = _cursor.getString(_cursorIndexOfStname);
        _item.setStname(_tmpStname);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the query. Both steps run whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableLocationList> getCity() {
    // GROUP BY cityCode with SELECT * yields one row per distinct cityCode. SQLite takes the other
    // columns from one row of each group, without saying which. For example, three rows with
    // cityCode C1 and two with C2 give two items. The result is sorted by stcode descending, then
    // by cityName.
    final String _sql = "SELECT * FROM TableLocationList GROUP BY cityCode ORDER BY stcode DESC,cityName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same read path as getAll, with only the SQL text differing.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locCode");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfExtraCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "extraCharge");
      final int _cursorIndexOfPickUpOffsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pickUpOffsetTime");
      final int _cursorIndexOfHomePageDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "homePageDisplay");
      final int _cursorIndexOfStcode = CursorUtil.getColumnIndexOrThrow(_cursor, "stcode");
      final int _cursorIndexOfStname = CursorUtil.getColumnIndexOrThrow(_cursor, "stname");
      final List<TableLocationList> _result = new ArrayList<TableLocationList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableLocationList _item;
        _item = new TableLocationList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocCode;
        _tmpLocCode = _cursor.getString(_cursorIndexOfLocCode);
        _item.setLocCode(_tmpLocCode);
        final String _tmpLocName;
        _tmpLocName = _cursor.getString(_cursorIndexOfLocName);
        _item.setLocName(_tmpLocName);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.setCityCode(_tmpCityCode);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpExtraCharge;
        _tmpExtraCharge = _cursor.getString(_cursorIndexOfExtraCharge);
        _item.setExtraCharge(_tmpExtraCharge);
        final String _tmpPickUpOffsetTime;
        _tmpPickUpOffsetTime = _cursor.getString(_cursorIndexOfPickUpOffsetTime);
        _item.setPickUpOffsetTime(_tmpPickUpOffsetTime);
        final String _tmpHomePageDisplay;
        _tmpHomePageDisplay = _cursor.getString(_cursorIndexOfHomePageDisplay);
        _item.setHomePageDisplay(_tmpHomePageDisplay);
        final String _tmpStcode;
        _tmpStcode = _cursor.getString(_cursorIndexOfStcode);
        _item.setStcode(_tmpStcode);
        final String _tmpStname;
        _tmpStname = _cursor.getString(_cursorIndexOfStname);
        _item.setStname(_tmpStname);
        _result.add(_item);
      }
      // Holds one item per city group, possibly empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableLocationList> getLocation(final String cityCode) {
    // Keeps only rows for the given city, one per distinct locName, sorted by locCode. Other
    // columns in each group come from one row SQLite picks.
    final String _sql = "SELECT * FROM TableLocationList WHERE cityCode = ? GROUP BY locName ORDER BY locCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cityCode binds NULL. Since cityCode = NULL is never true in SQL, the query then
    // returns an empty list.
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    __db.assertNotSuspendingTransaction();
    // The query is run only after its single argument is bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locCode");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfExtraCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "extraCharge");
      final int _cursorIndexOfPickUpOffsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pickUpOffsetTime");
      final int _cursorIndexOfHomePageDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "homePageDisplay");
      final int _cursorIndexOfStcode = CursorUtil.getColumnIndexOrThrow(_cursor, "stcode");
      final int _cursorIndexOfStname = CursorUtil.getColumnIndexOrThrow(_cursor, "stname");
      final List<TableLocationList> _result = new ArrayList<TableLocationList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableLocationList _item;
        _item = new TableLocationList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocCode;
        _tmpLocCode = _cursor.getString(_cursorIndexOfLocCode);
        _item.setLocCode(_tmpLocCode);
        final String _tmpLocName;
        _tmpLocName = _cursor.getString(_cursorIndexOfLocName);
        _item.setLocName(_tmpLocName);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.setCityCode(_tmpCityCode);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpExtraCharge;
        _tmpExtraCharge = _cursor.getString(_cursorIndexOfExtraCharge);
        _item.setExtraCharge(_tmpExtraCharge);
        final String _tmpPickUpOffsetTime;
        _tmpPickUpOffsetTime = _cursor.getString(_cursorIndexOfPickUpOffsetTime);
        _item.setPickUpOffsetTime(_tmpPickUpOffsetTime);
        final String _tmpHomePageDisplay;
        _tmpHomePageDisplay = _cursor.getString(_cursorIndexOfHomePageDisplay);
        _item.setHomePageDisplay(_tmpHomePageDisplay);
        final String _tmpStcode;
        _tmpStcode = _cursor.getString(_cursorIndexOfStcode);
        _item.setStcode(_tmpStcode);
        final String _tmpStname;
        _tmpStname = _cursor.getString(_cursorIndexOfStname);
        _item.setStname(_tmpStname);
        _result.add(_item);
      }
      // Holds one item per location name in the city, and is empty when no row matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableLocationList> getCityStateCode(final String stcode) {
    // Works like getCity limited to one stcode. All remaining rows share that stcode, so ordering
    // on it has no effect and cityName alone decides the order.
    final String _sql = "SELECT * FROM TableLocationList WHERE stcode = ? GROUP BY cityCode ORDER BY stcode DESC,cityName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in getLocation, a null stcode matches no rows and gives an empty list.
    if (stcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stcode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locCode");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfExtraCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "extraCharge");
      final int _cursorIndexOfPickUpOffsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pickUpOffsetTime");
      final int _cursorIndexOfHomePageDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "homePageDisplay");
      final int _cursorIndexOfStcode = CursorUtil.getColumnIndexOrThrow(_cursor, "stcode");
      final int _cursorIndexOfStname = CursorUtil.getColumnIndexOrThrow(_cursor, "stname");
      // Sized from the cursor count, which equals the number of city groups for this stcode.
      final List<TableLocationList> _result = new ArrayList<TableLocationList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableLocationList _item;
        _item = new TableLocationList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocCode;
        _tmpLocCode = _cursor.getString(_cursorIndexOfLocCode);
        _item.setLocCode(_tmpLocCode);
        final String _tmpLocName;
        _tmpLocName = _cursor.getString(_cursorIndexOfLocName);
        _item.setLocName(_tmpLocName);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.setCityCode(_tmpCityCode);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpExtraCharge;
        _tmpExtraCharge = _cursor.getString(_cursorIndexOfExtraCharge);
        _item.setExtraCharge(_tmpExtraCharge);
        final String _tmpPickUpOffsetTime;
        _tmpPickUpOffsetTime = _cursor.getString(_cursorIndexOfPickUpOffsetTime);
        _item.setPickUpOffsetTime(_tmpPickUpOffsetTime);
        final String _tmpHomePageDisplay;
        _tmpHomePageDisplay = _cursor.getString(_cursorIndexOfHomePageDisplay);
        _item.setHomePageDisplay(_tmpHomePageDisplay);
        final String _tmpStcode;
        _tmpStcode = _cursor.getString(_cursorIndexOfStcode);
        _item.setStcode(_tmpStcode);
        final String _tmpStname;
        _tmpStname = _cursor.getString(_cursorIndexOfStname);
        _item.setStname(_tmpStname);
        _result.add(_item);
      }
      // The list is empty when the stcode has no rows. It is never null.
      return _result;
    } finally {
      _cursor.close();
      // Releases the query after the cursor is closed, on both the normal and the exception path.
      _statement.release();
    }
  }
}

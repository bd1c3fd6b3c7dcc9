package com.evveza.indusgo.dbModel;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Reads and writes of the TableLocationList table. Every call blocks, so callers run it off the
 * main thread. LocationDao_Impl is its implementation.
 */
@Dao
public interface LocationDao {

    @Insert
    void insert(TableLocationList locationModel);

    @Update
    void update(TableLocationList locationModel);

    /**
     * Removes every row.
     */
    @Query("DELETE FROM TableLocationList")
    void delete();

    @Query("SELECT * FROM TableLocationList")
    List<TableLocationList> getAll();

    /**
     * One row per cityCode. Only the city and state columns of each row are meaningful.
     */
    @Query("SELECT * FROM TableLocationList GROUP BY cityCode ORDER BY stcode DESC,cityName")
    List<TableLocationList> getCity();

    /**
     * The locations of one city, one per locName, sorted by locCode.
     */
    @Query("SELECT * FROM TableLocationList WHERE cityCode = :cityCode GROUP BY locName ORDER BY locCode")
    List<TableLocationList> getLocation(String cityCode);

    /**
     * The cities of one state, one per cityCode, sorted by cityName.
     */
    @Query("SELECT * FROM TableLocationList WHERE stcode = :stcode GROUP BY cityCode ORDER BY stcode DESC,cityName")
    List<TableLocationList> getCityStateCode(String stcode);
}

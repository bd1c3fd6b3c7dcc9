package com.evveza.indusgo.dbModel;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's local Room database, holding the TableLocationList table. Its implementation,
 * AppDatabase_Impl, is kept beside it, as the build runs no annotation processor;
 * DatabaseClient keeps the single instance.
 */
@Database(entities = {TableLocationList.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract LocationDao locationDao();
}

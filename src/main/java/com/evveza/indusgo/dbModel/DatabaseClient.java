package com.evveza.indusgo.dbModel;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the app, stored in the file "IndusGo". The first getInstance call
 * builds it from the application context (or the given context when that has none); later calls
 * return the same client whatever context they pass. Queries must run off the main thread, as
 * HomeFragment's AsyncTasks do.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "IndusGo").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            Context appContext = context.getApplicationContext();
            mInstance = new DatabaseClient(appContext != null ? appContext : context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}

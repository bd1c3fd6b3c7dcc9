package com.evveza.indusgo;

import android.app.Application;

import com.evveza.indusgo.dbModel.DatabaseClient;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host's part at start: Android creates the providers the manifest declares before the app
 * runs, and Robolectric does not, so this application does it. Each test's application also
 * restores the API stand-in's data and points the app at it, and empties the local location table
 * as on a fresh install (DatabaseClient keeps one database for the whole JVM).
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TestEnv.api();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.evveza.indusgo.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evveza.indusgo.com.squareup.picasso");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(() -> DatabaseClient.getInstance(this).getAppDatabase().locationDao().delete()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            executor.shutdown();
        }
    }
}

package com.evveza.indusgo;

import android.app.Application;

import androidx.core.content.FileProvider;

import com.evveza.indusgo.dbModel.DatabaseClient;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host's part at start: Android creates the providers the manifest declares before the app
 * runs, and Robolectric does not, so this application does it. Each test's application also
 * restores the API stand-in's data and points the app at it, and empties the local location table
 * as on a fresh install (DatabaseClient keeps one database for the whole JVM), and FileProvider's
 * roots, which it keeps for the JVM although each test has its own files folder.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TestEnv.api();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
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

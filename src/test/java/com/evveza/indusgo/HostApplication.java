package com.evveza.indusgo;

import android.app.Application;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The host's part at start: Android creates the providers the manifest declares before the app
 * runs, and Robolectric does not, so this application does it. Each test's application also
 * restores the API stand-in's data and points the app at it.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TestEnv.api();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.evveza.indusgo.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evveza.indusgo.com.squareup.picasso");
    }
}

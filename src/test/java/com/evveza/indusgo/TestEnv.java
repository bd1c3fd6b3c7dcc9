package com.evveza.indusgo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.util.ImageManager;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * What the tests share: one API stand-in for the JVM (the app caches its Retrofit client), a fresh
 * copy of its data for each test, a signed-in user, and waiting on the main looper for replies.
 */
public final class TestEnv {
    private static ApiServer server;

    private TestEnv() {
    }

    /** The API stand-in with its seed data restored, the app pointed at it. */
    public static synchronized ApiServer api() {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("indusgo.api", server.root());
        }
        server.reset();
        return server;
    }

    /** The licence container on Azurite, readable anonymously as the real account's is. */
    public static void storage() throws Exception {
        CloudStorageAccount.parse(ImageManager.storageConnectionString).createCloudBlobClient()
                .getContainerReference("indusgo")
                .createIfNotExists(BlobContainerPublicAccessType.BLOB, null, null);
    }

    /** Signs the seeded user in as the app's login does, through the stand-in's AppValidateUser. */
    public static PrefManager logIn(String email) {
        Context context = RuntimeEnvironment.getApplication();
        PrefManager prefManager = new PrefManager(context);
        prefManager.setIsLogin(true);
        prefManager.setToken(server.login(email));
        prefManager.setUsercode(server.userCode(email));
        prefManager.setEmail(email);
        prefManager.setName(server.user(email, "Name"));
        prefManager.setMobile(server.user(email, "Mobile"));
        return prefManager;
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The text of a TextView. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view and every view under it. */
    public static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /** Runs the main looper until the condition holds, as replies arrive from OkHttp's thread. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

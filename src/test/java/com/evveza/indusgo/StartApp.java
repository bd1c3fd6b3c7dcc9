/*
 * Boots the app through SplashScreen, builds NavigationMain from the intent the splash starts,
 * lets it settle, then prints every visible non-empty text and saves the window as a PNG.
 * TestEnv.storage prepares the blob container first, and a page property, when set, is copied into
 * that intent as an int extra before NavigationMain is built.
 */
package com.evveza.indusgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the host would: SplashScreen, then the NavigationMain it opens, against the API
 * stand-in. Prints the texts on screen and saves target/screen.png. The optional -Dpage=N opens
 * that page of NavigationMain. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.storage();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the looper clock one second so the splash has started its next screen;
        // otherwise next is null and the putExtra or build below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (System.getProperty("page") != null) {
            // A page value that is not an integer throws NumberFormatException here.
            next.putExtra("page", Integer.parseInt(System.getProperty("page")));
        }
        Activity main = Robolectric.buildActivity(NavigationMain.class, next).setup().get();
        // Forty rounds of 100 ms looper time and 50 ms real sleep give replies from other threads
        // about 4 s of looper time and 2 s of wall time to arrive before the capture.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View decor = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; the path is relative to the
            // working directory and fails if target does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree of an INVISIBLE or GONE view, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Checks the splash delay, that NavigationMain's page extra selects the fragment shown, the three
 * web pages, and the time picker's slots. main() and page() are shared with the other test
 * classes: main() builds NavigationMain through setup(), and page() returns the fragment in
 * frame_container after idling the main looper. leave() and replies() serve the tests where
 * replies arrive after a page is gone: requests are held on the ApiServer, the page is swapped,
 * and then the client's queue is drained.
 */
package com.evveza.indusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.SplashScreen;
import com.evveza.indusgo.fragment.MyAccountFragment;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.timePicker.TimePickerActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import apistub.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The start, the main screen's pages, and the screens that need no account. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    static AppCompatActivity main(int page) {
        Intent intent = new Intent().putExtra("page", page);
        // setup() takes the activity through to resumed before it is returned.
        return Robolectric.buildActivity(NavigationMain.class, intent).setup().get();
    }

    static Fragment page(AppCompatActivity main) {
        // Fragment commits are posted to the main looper, so it is idled before the lookup;
        // otherwise the frame could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void splashOpensTheMainScreenAfterItsDelay() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // No start at 900 ms but one after another 100 ms places the splash delay above 900 ms and
        // at most 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationMain.class.getName(), next.getComponent().getClassName());
        // The next screen is told that it was opened from the splash.
        assertEquals("SplashScreen", next.getStringExtra("isFrom"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pageExtraPicksThePage() {
        assertTrue(page(main(3)) instanceof MyAccountFragment);
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        String[] urls = {"https://mobile.example/Followus",
                "https://admin.carhire.example/CarModels/privacypolicy.html",
                "https://admin.app.example/CarModels/TermsandCondition.html"};
        // Pages 4 to 6 map to urls[0] to urls[2]; page 4 keeps its WebView under a different id
        // from the other two.
        for (int page = 4; page <= 6; page++) {
            WebView web = (WebView) page(main(page)).getView().findViewById(
                    page == 4 ? R.id.web_view_follow_us : R.id.web_view);
            assertEquals(urls[page - 4], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void timePickerListsHalfHourSlotsFromNow() {
        Activity picker = Robolectric.buildActivity(TimePickerActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        Calendar now = Calendar.getInstance();
        // The expected first slot is the current hour, zero-padded, with the minutes rounded down
        // to the half hour: 14:47 gives 14:30, and 09:05 gives 09:00.
        String slot = String.format("%02d:%s", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) < 30 ? "00" : "30");
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_label);
        assertEquals(slot, first.getText().toString());
        // The last slot is 23:30.
        assertEquals("23:30", grid.getAdapter().getItem(grid.getAdapter().getCount() - 1));
        shadowOf(grid).performItemClick(0);
        // Tapping a slot toasts its own text.
        assertEquals(grid.getAdapter().getItem(0), ShadowToast.getTextOfLatestToast());
    }

    // ---------- replies that arrive after the user has left a page ----------

    /** Picks Follow Us in the drawer, as a user leaving the page does, and runs the page change. */
    static void leave(AppCompatActivity main) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        ((NavigationMain) main).onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_follow_us));
        // Running the pending transactions here removes the old page at once, instead of leaving
        // the swap queued on the looper.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** Runs the replies to every request sent so far (the app's client sends one at a time). */
    static void replies() {
        // RetrofitClient's call factory is cast to OkHttpClient to reach its Dispatcher; the wait
        // ends when the Dispatcher has no running and no queued calls.
        Dispatcher requests = ((OkHttpClient) RetrofitClient.getInstance().callFactory()).dispatcher();
        TestEnv.await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }

    @Test
    public void invalidTokenAfterLeavingAPageSignsOutWithoutCrashing() {
        ApiServer api = TestEnv.api();
        for (int page = 1; page <= 3; page++) {
            // Each round signs in again with an expired token, because the previous round's reply
            // signed the user out.
            TestEnv.logIn("asha@example.com").setToken("expired");
            AppCompatActivity main;
            // Pages 1, 2 and 3 each send a request while the server is held, and each page is left
            // before the server answers.
            synchronized (api) { // the stand-in answers once the user has left
                main = main(page);
                leave(main);
            }
            replies();
            assertFalse(new PrefManager(main).getIsLogin());
            // The sign-out still happened, but nothing was started from the page that was left.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}

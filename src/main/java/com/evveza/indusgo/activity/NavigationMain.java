/*
 * Hosts the app's pages as fragments in frame_container, switched from a navigation drawer.
 * onCreate wires the Toolbar to the drawer, shows the page named by the "page" extra through
 * showPage, and starts getSearchSettings. Every drawer item except Notifications goes through
 * showPage, which swaps the fragment and sets the toolbar title. getSearchSettings stores its
 * result in PrefManager for other screens to read, and it runs in the background without blocking
 * the page.
 */
package com.evveza.indusgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evveza.indusgo.R;
import com.evveza.indusgo.fragment.FollowUsFragment;
import com.evveza.indusgo.fragment.HomeFragment;
import com.evveza.indusgo.fragment.MyAccountFragment;
import com.evveza.indusgo.fragment.MyBookingFragment;
import com.evveza.indusgo.fragment.PrivacyPolicyFragment;
import com.evveza.indusgo.fragment.SavedCardsFragment;
import com.evveza.indusgo.fragment.TermsConditionsFragment;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.SearchSettingsInfo;
import com.evveza.indusgo.notification.NotificationHistoryActivity;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.google.android.material.navigation.NavigationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: a Toolbar and a navigation drawer over one page. The int extra "page" names the
 * page (0 Home, the default, 1 My Bookings, 2 Saved licences, 3 My Account, 4 Follow Us, 5 Privacy Policy, 6 Terms &
 * Conditions); Notifications opens its own screen. On start the search settings are loaded into
 * PrefManager.
 */
public class NavigationMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private String TAG = NavigationMain.class.getSimpleName();
    private Context context = this;
    private PrefManager prefManager;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    /**
     * Only HomeFragment receives this value, as its "isFrom" argument.
     */
    private String isFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_main);
        prefManager = new PrefManager(context);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the Toolbar's navigation button; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // When the extra is absent, the concatenation stores the text "null", not an empty string.
        isFrom = "" + getIntent().getStringExtra("isFrom");
        // Only on a fresh start; after a recreation the FragmentManager restores the fragment
        // already in the frame, and showPage would replace it.
        if (savedInstanceState == null) {
            showPage(getIntent().getIntExtra("page", 0));
        }
        // Runs on every onCreate, including recreations, so the saved minimum hours are refreshed
        // each time.
        getSearchSettings();
    }

    /**
     * Maps a page number to a fragment and title; any number outside 1 to 6, for example 7 or -1,
     * falls through to Home.
     */
    private void showPage(int page) {
        Fragment fragment;
        String title;
        switch (page) {
            case 1:
                fragment = new MyBookingFragment();
                title = "My Bookings";
                break;
            case 2:
                fragment = new SavedCardsFragment();
                title = "Saved Licences";
                break;
            case 3:
                fragment = new MyAccountFragment();
                title = "My Account";
                break;
            case 4:
                fragment = new FollowUsFragment();
                title = "Follow Us";
                break;
            case 5:
                fragment = new PrivacyPolicyFragment();
                title = "Privacy Policy";
                break;
            case 6:
                fragment = new TermsConditionsFragment();
                title = "Terms & Conditions";
                break;
            default:
                fragment = new HomeFragment();
                // Home is the only page given arguments.
                Bundle args = new Bundle();
                args.putString("isFrom", isFrom);
                fragment.setArguments(args);
                title = "Home";
                break;
        }
        // replace removes the current fragment from frame_container, and nothing is added to the
        // back stack, so back leaves the activity instead of returning to the previous page.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_notifications) {
            // Opens a separate screen and leaves the current page in place.
            startActivity(new Intent(context, NotificationHistoryActivity.class));
        } else if (id == R.id.nav_home) {
            showPage(0);
        } else if (id == R.id.nav_bookings) {
            showPage(1);
        } else if (id == R.id.nav_licences) {
            showPage(2);
        } else if (id == R.id.nav_account) {
            showPage(3);
        } else if (id == R.id.nav_follow_us) {
            showPage(4);
        } else if (id == R.id.nav_privacy) {
            showPage(5);
        } else if (id == R.id.nav_terms) {
            showPage(6);
        }
        // The drawer closes after every selection; returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // The week-day and week-end minimum hours that the home page's date checks read.
    private void getSearchSettings() {
        // Only the first settings entry is used, and its values are stored as text. A null body or
        // an empty list leaves the previously saved values unchanged.
        RequestInterface request = RetrofitClient.getInstance().create(RequestInterface.class);
        request.GetSearchSettings().enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                JSONResponse jsonResponse = response.body();
                if (jsonResponse != null && jsonResponse.getSearchSettigsList() != null
                        && jsonResponse.getSearchSettigsList().length > 0) {
                    SearchSettingsInfo settings = jsonResponse.getSearchSettigsList()[0];
                    prefManager.setWeekdayminhrs("" + settings.getWeekDayMinHrs());
                    prefManager.setWeekendminhrs("" + settings.getWeekEndMinHrs());
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // A failure is only logged, so PrefManager keeps whatever hours were saved before.
                Log.e(TAG, "GetSearchSettings: " + t);
            }
        });
    }
}

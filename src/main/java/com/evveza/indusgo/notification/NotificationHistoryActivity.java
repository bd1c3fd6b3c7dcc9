/*
 * Lists the notifications the server returns for the user code stored in PrefManager. onCreate
 * reads that code, sets up the toolbar and views, and calls getNotificationHistory. That method
 * shows the progress bar and enqueues a request on the shared Retrofit client. The callback hides
 * the progress bar and then takes one of three paths: it hands a non-empty list to
 * setRecyclerView, shows the no-notification text for an empty list, or shows a toast for a failed
 * reply, a missing body or a network error. Up and Back both lead to NavigationMain through
 * goBack.
 */
package com.evveza.indusgo.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.adapter.NotificationAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.NotificationHistoryInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.util.ConnectionDetector;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationHistoryActivity extends AppCompatActivity {

    private String TAG = NotificationHistoryActivity.class.getSimpleName();
    private Context context = this;
    private ProgressBar progressBar;
    private RecyclerView rvNotificationHistory;
    private PrefManager prefManager;
    private String userCode = "";
    /**
     * Set only inside onFailure, from ConnectionDetector, to choose the toast text.
     */
    private boolean isInternetPresent = false;
    private ConnectionDetector cd;
    /**
     * Stays null until the first successful reply, and each later reply replaces it;
     * setRecyclerView checks for null.
     */
    private ArrayList<NotificationHistoryInfo> notificationHistoryList;
    private TextView txtNoNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);

        // Prefixing with "" turns a null user code into the text "null", which is then sent as the
        // userCode query value.
        userCode = "" + prefManager.getUserCode();


        setContentView(R.layout.activity_notification_history);

        initToolbar();

        rvNotificationHistory = (RecyclerView) findViewById(R.id.rv_notifications);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        txtNoNotification = (TextView) findViewById(R.id.txt_no_notification);

        // The request runs in the background, so onCreate returns before any reply; the callback
        // updates the views later on the main thread.
        getNotificationHistory();

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("Notifications");
    }

    /**
     * Returns true as soon as the call is queued, before any reply; the outcome reaches the views
     * only through the callback.
     */
    private boolean getNotificationHistory() {
        progressBar.setVisibility(View.VISIBLE);

        // getInstance returns the single shared client, whose dispatcher runs one request at a
        // time, so this call waits behind any request already running in the app.
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // Builds GET CustApp/getNotificationHistory?userCode=<userCode>, relative to the API root.
        Call<JSONResponse> call = requestInterface.getNotificationHistory(userCode);

        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (null != response) {
                    Log.e(TAG, "getNotificationHistory response: " + response.raw().request().url());

                    // body() holds the JSONResponse that Gson parsed; a null here leads to the "No
                    // response" toast below.
                    JSONResponse jsonResponse = response.body();

                    if (null != jsonResponse) {
                        if (response.isSuccessful()) {
                            // Copies the array into a list for the adapter; the list replaces any
                            // earlier result. A reply without the array counts as an empty one.
                            NotificationHistoryInfo[] history = jsonResponse.getNotificationHistoryList();
                            notificationHistoryList = history == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(history));
                            progressBar.setVisibility(View.GONE);
                            // Only a non-empty list reaches setRecyclerView; an empty one shows
                            // the no-notification text instead.
                            if (notificationHistoryList.size() > 0) {
                                setRecyclerView();
                            } else {
                                txtNoNotification.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A failed reply shows a toast and keeps the no-notification text
                            // hidden, so the failure is not mistaken for an empty history; the "No
                            // response" and onFailure branches do the same.
                            Toast.makeText(context, "Service failed", Toast.LENGTH_SHORT).show();

                            progressBar.setVisibility(View.GONE);
                            txtNoNotification.setVisibility(View.GONE);
                        }
                    } else {
                        txtNoNotification.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "No response", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                txtNoNotification.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // A new ConnectionDetector is built on each failure and only chooses the message.
                // With a network present, the throwable's message is shown if it has one, such as
                // a timeout from the 50-second limits in RetrofitClient. Without a network, a
                // fixed "No internet" toast is shown.
                cd = new ConnectionDetector(context);
                // Check if Internet present
                isInternetPresent = cd.isNetworkAvailable();
                if (isInternetPresent) {
                    if (null != t && null != t.getMessage()) {
                        Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "No internet", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return true;
    }

    /**
     * Builds a new NotificationAdapter over the current list on each call, with a vertical
     * LinearLayoutManager; a list that is empty but not null shows the no-notification text
     * instead.
     */
    private void setRecyclerView() {
        if (null != notificationHistoryList) {
            if (notificationHistoryList.size() > 0) {
                NotificationAdapter notificationAdapter = new NotificationAdapter(notificationHistoryList, context);
                rvNotificationHistory.setAdapter(notificationAdapter);
                // Tells RecyclerView that adapter changes never alter its own size, so it can skip
                // re-measuring.
                rvNotificationHistory.setHasFixedSize(true);
                rvNotificationHistory.setLayoutManager(new LinearLayoutManager(this));
            } else {
                txtNoNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        goBack();
        // Unlike the details screen, default Back handling also runs, after goBack has already
        // started NavigationMain and finished this activity.
        super.onBackPressed();
    }

    private void goBack() {
        // Starts NavigationMain as a new activity instead of returning to the screen that opened
        // this one.
        Intent intent = new Intent(context, NavigationMain.class);
        startActivity(intent);
        finish();
    }
}

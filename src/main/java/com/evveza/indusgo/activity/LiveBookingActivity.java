/*
 * Shows the logged-in user's ongoing booking. onCreate binds every view, then getLiveBooking
 * fetches the booking list on a Retrofit callback, which either fills the scroll view through
 * setupLiveBookingView or switches to the empty message through showNoBooking. Those two methods
 * toggle the same pair of views, so only one of them is visible at a time. Every string passes
 * through text or formatDate, so a null field shows as empty text. Up and back both go through
 * goBack rather than the default finish.
 */
package com.evveza.indusgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.LiveBookingInfo;
import com.evveza.indusgo.model.LiveBookingListInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's ongoing booking. Started by HomeFragment's live-booking card with no
 * extras, it loads getLiveBookingList and shows the first booking, or "No On Going Bookings".
 * Up and back return to NavigationMain.
 */
public class LiveBookingActivity extends AppCompatActivity {

    /**
     * Tag for Log calls, taken from the class name.
     */
    private String TAG = LiveBookingActivity.class.getSimpleName();
    /**
     * Initialised to the activity itself and used for the PrefManager, Toasts and Intents,
     * including inside the Retrofit callbacks.
     */
    private Context context = this;
    private Toolbar toolbar;
    private PrefManager prefManager;
    private ProgressBar progressBar;
    private ScrollView svLiveBooking;
    private ImageView imgCar;
    /**
     * Each is bound once in onCreate and written only by setupLiveBookingView.
     */
    private TextView txtNoBooking, txtCarName, txtCarReg, txtBookingId, txtStart, txtEnd, txtDropLocation,
            txtFreeKm, txtAmtPaid, txtBalance, txtContact1, txtContact2;

    /**
     * Start and end arrive as "dd MMM yyyy HH:mm" and are shown in 12-hour time.
     */
    private String DATE_FORMAT_6 = "dd MMM yyyy HH:mm";
    /**
     * Output pattern for formatDate, in 12-hour time with an AM/PM marker; for example a time of
     * 14:30 is shown as 02:30 PM.
     */
    private String DATE_FORMAT_4 = "dd MMM yyyy hh:mm a";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because initToolbar and every findViewById below look up
        // views in this layout.
        setContentView(R.layout.activity_live_booking);
        // Created before getLiveBooking, which reads the user code and token from it.
        prefManager = new PrefManager(context);
        initToolbar();

        progressBar = findViewById(R.id.progress_bar);
        txtNoBooking = findViewById(R.id.txt_no_booking);
        svLiveBooking = findViewById(R.id.sv_live_booking);
        imgCar = findViewById(R.id.img_car);
        txtCarName = findViewById(R.id.txt_car_name);
        txtCarReg = findViewById(R.id.txt_car_reg);
        txtBookingId = findViewById(R.id.txt_booking_id);
        txtStart = findViewById(R.id.txt_start);
        txtEnd = findViewById(R.id.txt_end);
        txtDropLocation = findViewById(R.id.txt_drop_location);
        txtFreeKm = findViewById(R.id.txt_free_km);
        txtAmtPaid = findViewById(R.id.txt_amt_paid);
        txtBalance = findViewById(R.id.txt_balance);
        txtContact1 = findViewById(R.id.txt_contact1);
        txtContact2 = findViewById(R.id.txt_contact2);

        // Called last, after every view is bound, because the callback writes to progressBar and
        // the booking views.
        getLiveBooking();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The Up arrow's press reaches onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("Live Booking");
    }

    /**
     * Requests the ongoing bookings with the saved user code and token. Only a "1" reply with at
     * least one booking shows details; anything else shows "No On Going Bookings", and a reply
     * other than "1" also toasts its message.
     */
    private void getLiveBooking() {
        // Each branch of both callbacks sets the spinner back to GONE.
        progressBar.setVisibility(View.VISIBLE);

        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // The "" + prefix turns each stored value into a String, and a null value becomes the text
        // "null".
        Call<JSONResponse> call = requestInterface.getLiveBookingList("" + prefManager.getUserCode(),
                "" + prefManager.getToken());
        // enqueue returns at once; on Android, Retrofit delivers both callbacks on the main
        // thread, so they can update views directly.
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit returns a null body for a non-2xx reply or an empty one, and that case
                // is handled first with the "No Response" toast.
                JSONResponse jsonResponse = response.body();
                Log.e("response", "" + response.raw().request().url());

                if (jsonResponse == null) {
                    showNoBooking();
                    Toast.makeText(context, "No Response", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccessful()) {
                    showNoBooking();
                    Toast.makeText(context, "Service failed", Toast.LENGTH_SHORT).show();
                } else {
                    LiveBookingInfo[] list = jsonResponse.getBookingList();
                    // Only the first wrapper in the list is read; a null or empty list gives a
                    // null info and leads to the no-booking branch.
                    LiveBookingInfo info = (list != null && list.length > 0) ? list[0] : null;

                    // All four checks must pass. For example, code "1" with an empty live-booking
                    // array shows the empty message.
                    if (info != null && info.getResObjList() != null
                            && "1".equals(info.getResObjList().getResponseCode())
                            && info.getLiveBooking() != null && info.getLiveBooking().length > 0) {
                        Log.e(TAG, "liveBookingListSize: " + info.getLiveBooking().length);
                        // Only the first live booking is displayed, even when the log above
                        // reports more than one.
                        setupLiveBookingView(info.getLiveBooking()[0]);
                    } else {
                        showNoBooking();
                        // The toast needs a code other than "1" and a non-empty message. So code
                        // "0" with a message toasts it, while code "1" with no bookings shows the
                        // empty message silently.
                        if (info != null && info.getResObjList() != null
                                && !"1".equals(info.getResObjList().getResponseCode())
                                && info.getResObjList().getResponseMessage() != null
                                && !info.getResObjList().getResponseMessage().equals("")) {
                            Toast.makeText(context, "" + info.getResObjList().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // Runs on a network or conversion error; the empty message is shown, and a toast
                // appears only when the throwable carries a message.
                progressBar.setVisibility(View.GONE);
                showNoBooking();
                if (t != null && t.getMessage() != null) {
                    Log.e(TAG, "onFailure: " + t.getMessage());
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showNoBooking() {
        svLiveBooking.setVisibility(View.GONE);
        txtNoBooking.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the details view, then fills each field; setText never receives null because of
     * text and formatDate.
     */
    private void setupLiveBookingView(LiveBookingListInfo booking) {
        txtNoBooking.setVisibility(View.GONE);
        svLiveBooking.setVisibility(View.VISIBLE);

        txtCarName.setText(text(booking.getCarModel()));
        txtCarReg.setText(text(booking.getCarReg()));
        txtBookingId.setText(text(booking.getBookingId()));
        txtStart.setText(formatDate(booking.getBookingStart()));
        txtEnd.setText(formatDate(booking.getBookingEnd()));
        txtDropLocation.setText(text(booking.getDropLocation()));
        txtFreeKm.setText(text(booking.getFreeKm()));
        // Prefixes the rupee sign; a null amount leaves just the sign and a space.
        txtAmtPaid.setText("\u20B9 " + text(booking.getAmtPaid()));
        txtBalance.setText("\u20B9 " + text(booking.getBalance()));
        txtContact1.setText(text(booking.getContact1()));
        txtContact2.setText(text(booking.getContact2()));

        // Picasso shows the animated placeholder while the image loads and no_image if the load
        // fails.
        Picasso.get()
                .load("" + booking.getCarImage())
                .error(R.drawable.no_image)
                .placeholder(R.drawable.progress_animation)
                .into(imgCar);
    }

    private String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Shows the value as it came when it does not match DATE_FORMAT_6.
     */
    private String formatDate(String strDate) {
        // A missing date shows as empty text rather than reaching the parser.
        if (strDate == null) {
            return "";
        }
        try {
            // Locale.ENGLISH lets English month abbreviations parse whatever the device language
            // is.
            Date date = new SimpleDateFormat(DATE_FORMAT_6, Locale.ENGLISH).parse(strDate);
            return new SimpleDateFormat(DATE_FORMAT_4).format(date);
        } catch (ParseException e) {
            // The failure is only logged to Crashlytics as a message, not reported as a crash, and
            // the raw string is shown instead.
            FirebaseCrashlytics.getInstance().log("" + e);
            return strDate;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through goBack instead of the default, so it also returns to
        // NavigationMain.
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent(context, NavigationMain.class);
        // If NavigationMain is already in the task, CLEAR_TOP removes the activities above it.
        // With no "page" extra it opens page 0, Home, and its isFrom becomes the text "null".
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() removes this screen whatever the flag did.
        finish();
    }
}

/*
 * Lets a user pick a vehicle category, a pickup location, a start date and time and a subscription
 * length, then asks the server for matching vehicles and shows them in a two-column grid. The
 * search state is held in fields such as vehCategory, cityCode, locCode, startDate, startTime and
 * timePeriod. Click handlers and popup callbacks fill these fields, and postSubCarListJson reads
 * them, derives the end date, builds the request and passes it to getCarList. A chosen vehicle
 * goes straight to the checkout screen, or through a login chain first: email, Facebook or Google
 * sign-in, an optional sign-up, then a mobile-number prompt when no number is stored. Every
 * network call is asynchronous through Retrofit and reports its outcome with toasts, and both back
 * navigation paths return to the main navigation screen.
 */
package com.evveza.indusgo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.adapter.SubCarListAdapter;
import com.evveza.indusgo.adapter.SubLocationPopUpAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.CarListInfo;
import com.evveza.indusgo.model.CarSearchInfo;
import com.evveza.indusgo.model.ForgotPassInfo;
import com.evveza.indusgo.model.LoginDetailsInfo;
import com.evveza.indusgo.model.ResponseInfo;
import com.evveza.indusgo.model.SubLocationInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.retrofit.TakeResult;
import com.evveza.indusgo.timePicker.TimeGridViewAdapter;
import com.evveza.indusgo.util.ConnectionDetector;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles every click on the screen and three adapter callbacks. The location popup reports the
 * chosen location, and the vehicle grid reports either a direct checkout (btnListener) or a
 * booking that must pass login first (bookNowListener).
 */
public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener,
        SubLocationPopUpAdapter.LocationPopUpListener , SubCarListAdapter.btnListener ,
        SubCarListAdapter.bookNowListener
{

    /**
     * Besides tagging log lines, this value is sent to checkout as the "isFrom" extra, and
     * onCreate compares the returned "isFrom" with the checkout class name to decide whether to
     * restore a previous search.
     */
    private String TAG = SubscriptionActivity.class.getSimpleName();
    private Context context = this;
    private Toolbar toolbar;
    private ConnectionDetector cd;
    private PrefManager prefManager;
    /**
     * Sampled once in onCreate and read again by showLocationPopup. The login, sign-up and Google
     * paths create a fresh ConnectionDetector and overwrite this flag right before they send a
     * request.
     */
    private boolean isInternetPresent = false;

    private LinearLayout llCar,llBike, llOneMonth,llThreeMonth,llSixMonth,llTwelveMonth,llTwentyFourMonth,
            llNoCars;
    private TextView txtStartDate,txtLocation;
    private Button btnViewAll;
    private ProgressBar progressBar;

    /**
     * "1" selects cars and "2" selects bikes, as set in onClick. The value is kept as text,
     * compared with equals, sent as vehCategory in the search request, and used as the parameter
     * of the location list request.
     */
    private String vehCategory = "1";
    /**
     * Empty strings mean "not chosen yet", which callForGetCarList checks. Once a slot is picked,
     * startDate holds "dd/MMM/yyyy" text and startTime holds hour and minute without zero padding,
     * so 09:00 is stored as "9:0". endDate and endTime are filled only by postSubCarListJson, and
     * timePeriod holds the month count as text: "1", "3", "6", "12" or "24".
     */
    private String startDate = "",startTime = "", endDate = "", endTime = "", stateCode = "", locCode = "",
            cityCode = "", locationName = "", cityName = "",timePeriod = "1";
    /**
     * Shared by every JSON builder here (search, login, sign-up and mobile update). Each builder
     * replaces it with a new object before filling it, so its content is only valid until the next
     * builder runs.
     */
    private JSONObject saveObject;
    /**
     * The formatDate and search code uses patterns 1 (year-month-day with 24-hour time), 2
     * (weekday heading), 3 (date only), 5 (request and display date), 9 (request time), 10
     * (pattern 5 plus a 24-hour time, used to parse the stored start) and YEAR.
     */
    private String DATE_FORMAT_1 = "yyyy-MM-dd HH:mm";
    private String DATE_FORMAT_2 = "EEE, MMM dd";
    private String DATE_FORMAT_3 = "yyyy-MM-dd";
    private String DATE_FORMAT_4 = "dd MMM yyyy hh:mm a";
    private String DATE_FORMAT_5 = "dd/MMM/yyyy";
    private String DATE_FORMAT_6 = "dd MMM yyyy HH:mm";
    private String DATE_FORMAT_7 = "dd MMM";
    private String DATE_FORMAT_8 = "hh:mm a";
    private String DATE_FORMAT_9 = "HH:mm";
    private String DATE_FORMAT_10 = "dd/MMM/yyyy HH:mm";
    private String YEAR = "yyyy";

    private ArrayList<SubLocationInfo> subLocationInfoList;
    /**
     * Kept as fields because listeners created elsewhere must close these dialogs after the method
     * that opened them has returned: the grid item click, the location adapter callback and the
     * network callbacks.
     */
    AlertDialog alertDialogLocation, alertDialogDate, alertDialogTime;
    private ImageView imgClose;
    private RecyclerView recyclerView, rvLocation;
    private Button btnLogin, btnFb, btnSend, btnSave, btnSignUp;

    private boolean firstTime = true;
    /**
     * Set to "1" when View all is tapped, which hides the View all button on the next result. The
     * value is passed to SubCarListAdapter, and removeText puts it back to "0".
     */
    private String loadMore = "0";
    private ArrayList<CarListInfo> carList;
    /**
     * carInfo, seat and posit remember the vehicle the user tried to book. The login and
     * mobile-update callbacks run later and asynchronously, and they use these fields to continue
     * to checkout.
     */
    private CarListInfo carInfo;
    private AlertDialog alertDialogLogin, alertDialogPass, alertDialogMob, alertDialogSignUp;
    private ImageView imgloginClose,imgPassClose,imgMobClose,imgSignupClose;
    private LoginButton loginButton;
    private CallbackManager callbackManager;
    private TextInputEditText edtMail, edtPassword;
    private String seat = "";
    private int posit;
    /**
     * mailId, password and name are what postLoginJson sends. They come from the login fields,
     * from the Facebook profile in getData, from the Google profile in getProfileInformation, or
     * from a completed sign-up.
     */
    private String mailId = "", password = "", extraKm = "", name;
    private EditText edtMailId, edtPassMailId, edtMobileNumber, edtMobNum,
    edtName, edtSignupPassword, edtConfirmPassword;
    private String emailId, mobileNumber, signUpUserName, signUpMailId, signUpMobNum, signUpPassword,
    signUpConfirmPassword;
    private String isFrom ="";
    private LinearLayout llGoogleSignUp,llFbSignUp;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that onActivityResult uses to separate the Google sign-in result from results
     * meant for the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 111;
    private ProgressBar progressBarLogin, progressBarMob;
    private TextView txtSignup, txtForgotPassword, txtTermsConditions;
    private Calendar calendar;
    private CalendarView calendarView;
    private String selectedDate;
    private TextView txtYear, txtDay, txtTPYear, txtTPDay;
    private String dayName, year, currentDate;
    /**
     * selectedStartDate is built as year-month-day without zero padding, the same form as
     * currentDate in showTimePicker. That lets the two be compared as plain strings to detect
     * "today".
     */
    private String selectedStartDate,selectedStartTime;
    private Button btnBack;
    private CheckBox checkBox;
    private ArrayList<String> mList;
    private GridView androidGridView;

    /**
     * Minutes taken from the chosen location's pickup offset. showDatePicker adds them to the
     * current time to get the earliest allowed pickup. The value stays 0 until a location that has
     * an offset is picked.
     */
    private int offSet;
    private String fromDate;
    private long startDateMilliSec;
    /**
     * The mod* fields hold the earliest pickup instant (now plus offSet) split into parts.
     * showDatePicker sets them, and showTimePicker reuses them to build currentDate and the first
     * slot of the day.
     */
    private int modStartHr, modStartMin;
    private int modStartDay, modStartMonth, modStartYear;
    private String modifiedDate;

    private SimpleDateFormat dateFormat;
    private int startDay, startMonth, startYear;
    private String startDayName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(context);
        cd = new ConnectionDetector(context);
        // Read only here at startup; showLocationPopup relies on this value and does not check the
        // network again.
        isInternetPresent = cd.isNetworkAvailable();
        setContentView(R.layout.activity_subscription);
        initToolbar();
        llCar = (LinearLayout)findViewById(R.id.ll_car);
        llBike = (LinearLayout)findViewById(R.id.ll_bike);
        txtStartDate = (TextView)findViewById(R.id.txt_sub_start_date);
        txtLocation = (TextView)findViewById(R.id.txt_sub_location);
        llOneMonth = (LinearLayout)findViewById(R.id.ll_one_month);
        llThreeMonth = (LinearLayout)findViewById(R.id.ll_three_month);
        llSixMonth = (LinearLayout)findViewById(R.id.ll_six_month);
        llTwelveMonth = (LinearLayout)findViewById(R.id.ll_twelve_month);
        llTwentyFourMonth = (LinearLayout)findViewById(R.id.ll_twenty_four_month);
        recyclerView = (RecyclerView)findViewById(R.id.rv_subscription);
        btnViewAll = (Button) findViewById(R.id.btn_view_all);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        llNoCars = (LinearLayout)findViewById(R.id.ll_no_cars);

        // These default highlights match the field defaults vehCategory "1" and timePeriod "1".
        llCar.setBackground(getResources().getDrawable(R.drawable.green_capsule));
        llOneMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        Intent i = getIntent();

        // Prefixing "" turns a missing extra into the text "null". In that case the comparison
        // below fails and the screen starts with an empty search.
        isFrom = ""+i.getStringExtra("isFrom");

        // When returning from checkout, the search fields are rebuilt from the extras that screen
        // sends back, so the grid can be refilled without new input.
        if (isFrom != null && !isFrom.equals("") &&
                isFrom.equals(SubscriptionCheckOutActivity.class.getSimpleName()))
        {
            cityCode = ""+i.getStringExtra("pickUpCityCode");
            locCode = ""+i.getStringExtra("pickUpLocCode");
            startDate = ""+i.getStringExtra("startDate");
            startTime = ""+i.getStringExtra("startTime");
            vehCategory = ""+i.getStringExtra("vehType");
            timePeriod = ""+i.getStringExtra("timePeriod");
            locationName = ""+i.getStringExtra("locationName");

            txtLocation.setText(""+locationName);
            txtStartDate.setText(""+startDate);

            // Exactly one period row gets the primary colour and the other four are reset to
            // white, the same scheme onClick uses.
            if (timePeriod.equals("1"))
            {
                llOneMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else if (timePeriod.equals("3"))
            {
                llThreeMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else if (timePeriod.equals("6"))
            {
                llSixMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else if (timePeriod.equals("12"))
            {
                llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else if (timePeriod.equals("24"))
            {
                llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
                llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Any category other than "1" is shown as bikes.
            if (vehCategory.equals("1"))
            {
                llCar.setBackground(getResources().getDrawable(R.drawable.green_capsule));
                llBike.setBackground(getResources().getDrawable(R.drawable.border));
            }
            else
            {
                llCar.setBackground(getResources().getDrawable(R.drawable.border));
                llBike.setBackground(getResources().getDrawable(R.drawable.green_capsule));
            }

            // Runs the search directly, without the checks in callForGetCarList, relying on the
            // restored extras.
            postSubCarListJson();

        }

        // Listeners are attached after any restore so restoring cannot trigger them.
        llCar.setOnClickListener(this);
        llBike.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        llOneMonth.setOnClickListener(this);
        llThreeMonth.setOnClickListener(this);
        llSixMonth.setOnClickListener(this);
        llTwelveMonth.setOnClickListener(this);
        llTwentyFourMonth.setOnClickListener(this);
        btnViewAll.setOnClickListener(this);

    }

    private void initToolbar()
    {
        // The up arrow enabled here reports its taps to onOptionsItemSelected as
        // android.R.id.home.
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle("Subscription");
    }

    @Override
    public void onClick(View v)
    {
        // The tapped view matches at most one of these independent ifs, so only one branch runs
        // per click.
        if (v == llCar)
        {
            vehCategory ="1";
            llCar.setBackground(getResources().getDrawable(R.drawable.green_capsule));
            llBike.setBackground(getResources().getDrawable(R.drawable.border));
            // Switching category clears location, date and time, because the location list is
            // fetched per category. It also hides the grid and the View all button, so stale
            // results are not shown for the other category.
            removeText();
            btnViewAll.setText("view all cars");
        }
        if (v == llBike)
        {
            vehCategory ="2";
            llCar.setBackground(getResources().getDrawable(R.drawable.border));
            llBike.setBackground(getResources().getDrawable(R.drawable.green_capsule));
            removeText();
            btnViewAll.setText("view all bikes");
        }

        if (v == txtLocation)
        {
            showLocationPopup();
        }

        if (v== txtStartDate)
        {
            showDatePicker();
        }

        if (v == llOneMonth)
        {
            // Each period button stores its month count and highlights itself, then reruns the
            // search only when location, city, date and time are all set. Otherwise
            // callForGetCarList shows a toast for the first missing value.
            timePeriod = "1";
            llOneMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));

            callForGetCarList();
        }
        if (v == llThreeMonth)
        {
            timePeriod = "3";
            llThreeMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            callForGetCarList();
        }
        if (v == llSixMonth)
        {
            timePeriod = "6";
            llSixMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            callForGetCarList();
        }
        if (v == llTwelveMonth)
        {
            timePeriod = "12";
            llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.white));
            callForGetCarList();
        }
        if (v == llTwentyFourMonth)
        {
            timePeriod = "24";
            llTwentyFourMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llOneMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llThreeMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llSixMonth.setBackgroundColor(getResources().getColor(R.color.white));
            llTwelveMonth.setBackgroundColor(getResources().getColor(R.color.white));
            callForGetCarList();
        }

        if (v == btnViewAll)
        {
            // View all skips the callForGetCarList checks and repeats the search with loadMore
            // "1", so the result handler hides the button afterwards.
            loadMore = "1";
            postSubCarListJson();
        }
    }

    private void removeText()
    {
        // vehCategory, timePeriod, stateCode and locationName are left unchanged here. Only the
        // location codes, the city name and the dates are emptied.
        txtLocation.setText("");
        txtStartDate.setText("");
        locCode = "";
        cityCode = "";
        cityName = "";
        startDate = "";
        startTime = "";
        endDate = "";
        endTime = "";
        recyclerView.setVisibility(View.GONE);
        btnViewAll.setVisibility(View.GONE);
        loadMore = "0";
    }

    //**********Code to show Date Picker Screen *****************//
    private void showDatePicker()
    {
        // Opens the calendar dialog. Picking a day leads straight into the time slot dialog, and
        // picking a slot there completes the date choice.
        Log.e(TAG,"showDatePicker");
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.datepicker, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        calendarView = (CalendarView) yourCustomView.findViewById(R.id.calendarView);
        txtYear = (TextView)yourCustomView.findViewById(R.id.txtYear);
        txtDay = (TextView)yourCustomView.findViewById(R.id.txtDay);
        btnBack = (Button) yourCustomView.findViewById(R.id.btnBack);

        // The earliest pickup is now plus offSet minutes. For example, an offset of 120 at 14:10
        // gives 16:10, and calendarView then cannot select days before that day. The minimum is
        // placed ten seconds before that instant.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, offSet);
        startDateMilliSec = calendar.getTimeInMillis() - (10 * 1000);
        calendarView.setMinDate(startDateMilliSec);

        modStartDay = calendar.get(Calendar.DAY_OF_MONTH);
        modStartMonth = calendar.get(Calendar.MONTH);
        modStartYear = calendar.get(Calendar.YEAR);
        modStartHr = calendar.get(Calendar.HOUR_OF_DAY);
        modStartMin = calendar.get(Calendar.MINUTE);

        // Built without zero padding, so minute 5 appears as "5". SimpleDateFormat still parses
        // single digits against the two-letter fields of DATE_FORMAT_1.
        modifiedDate = modStartYear+"-"+(modStartMonth+1) +"-"+modStartDay +" "+modStartHr+":"+modStartMin;

        Log.e(TAG, "modifiedDate : "+modifiedDate);

        // The heading shows the weekday, month and day from DATE_FORMAT_2, with the year in a
        // separate view.
        dayName = formatDate(DATE_FORMAT_1,DATE_FORMAT_2,modifiedDate);
        year = formatDate(DATE_FORMAT_1,YEAR,modifiedDate);

        txtYear.setText(""+year);
        txtDay.setText(""+dayName);

        alertDialogDate = alertBuilder.create();
        alertDialogDate.setCancelable(true);
        alertDialogDate.show();

        // There is no confirm button: each day tap stores the date parts, updates the heading and
        // opens the time dialog on top of this one, which stays open until a slot is chosen.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener()
        {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth)
            {
                Log.e("selected Day",year+", "+month+", "+dayOfMonth);
                // CalendarView months are zero-based, hence the +1. The result uses the same
                // unpadded form as currentDate.
                selectedDate = year+"-"+(month+1) +"-"+dayOfMonth;
                selectedStartDate = selectedDate;
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
                Log.e(TAG, "selected Day: "+selectedDate);
                dayName = formatDate(DATE_FORMAT_3,DATE_FORMAT_2,selectedDate);
                // The class name is needed because the callback parameter year hides the field of
                // the same name.
                SubscriptionActivity.this.year = formatDate(DATE_FORMAT_3,YEAR,selectedDate);
                txtYear.setText(""+SubscriptionActivity.this.year);
                txtDay.setText(""+dayName);
                showTimePicker(year,month,dayOfMonth);
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only closes this dialog; any startDate chosen earlier stays.
                alertDialogDate.cancel();
            }
        });

    }

    /**
     * Parses strDate with fromDateFormat and writes it out with toDateFormat, both in English so
     * month names are stable. For example, DATE_FORMAT_1 to DATE_FORMAT_9 turns a time part of
     * "9:5" into "09:05". Any null argument or a parse failure yields "", and the failure is sent
     * to Crashlytics, so callers never see an exception. Each call replaces the shared dateFormat
     * field.
     */
    public String formatDate(String fromDateFormat, String toDateFormat, String strDate)
    {
        String formattedDate = "";
        try {
            if (fromDateFormat != null && toDateFormat != null && strDate != null) {
                dateFormat = new SimpleDateFormat(fromDateFormat, Locale.ENGLISH);
                Date myDate = dateFormat.parse(strDate);
                dateFormat = new SimpleDateFormat(toDateFormat, Locale.ENGLISH);
                formattedDate = dateFormat.format(myDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("" + e);
        }
        return formattedDate;
    }



    //**********Code to show Time Picker Screen *****************//
    private void showTimePicker(int selectedYear, int selectedMonth, int selectedDay)
    {
        // Shows the half-hour slots for the chosen day. Today starts after the earliest pickup
        // time, and later days start at midnight.
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.timepicker, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        androidGridView = (GridView)yourCustomView.findViewById(R.id.gridView);
        txtTPYear = (TextView)yourCustomView.findViewById(R.id.txtTPYear);
        txtTPDay = (TextView)yourCustomView.findViewById(R.id.txtTPDay);
        btnBack = (Button) yourCustomView.findViewById(R.id.btnBack);

        txtTPYear.setText(""+selectedYear);
        txtTPDay.setText(""+dayName);

        // This is the day of the earliest pickup, not necessarily the calendar day of now, because
        // modStart* already includes offSet.
        currentDate = modStartYear+"-"+(modStartMonth+1) +"-"+modStartDay;
        Log.e("Current ", currentDate+","+selectedStartDate);

        Log.e("test-debug","selectedStartDate : "+selectedStartDate);

        // For today, the slots start at the next half hour after the earliest pickup time
        int hr = modStartHr;
        int min = 0;
        // Traced: minute 10 gives min 30, so 14:10 yields "14:30". Minutes 0, 30 and 45 give min
        // 60, and "14:60" is accepted by the lenient parser in getTimes as 15:00, so the first
        // slot becomes the next full hour.
        if (modStartMin > 0 && modStartMin < 30)
        {
            min = 30;
        }
        else
        {
            min = 60;
        }

        // When no day has been tapped, selectedStartDate is null and no slots are built.
        if (currentDate != null && selectedStartDate != null)
        {
            if (currentDate.equals(selectedStartDate))
            {
                // The second argument is 0 because the pickup offset is already included in
                // modStartHr and modStartMin.
                getTimes(hr+":"+min,0);
            }
            else
            {
                // Any day other than the earliest pickup day gets the full 48 slots from midnight.
                getTimes("00:00",0);
            }
        }

        // Shown on top of the still-open date dialog. The slot click closes both dialogs.
        alertDialogTime = alertBuilder.create();
        alertDialogTime.setCancelable(true);
        alertDialogTime.show();

        // Back closes only the time dialog, which returns the user to the calendar.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogTime.cancel();
            }
        });

        btnBack.setOnClickListener(v -> alertDialogTime.cancel());

    }

    /**
     * Rebuilds mList as half-hour labels from currentTime up to, but not including, the next
     * "00:00", then hands them to the grid. For example, "21:00" gives "21:00", "21:30" and so on
     * through "23:30", six slots. Any exception is logged to Crashlytics and the grid is left
     * unchanged.
     */
    public void  getTimes(String currentTime,int offSet)
    {
        try
        {
            mList = new ArrayList<>();
            Log.e("currentTime", currentTime+", "+offSet);

            // Convert string to date
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            // The pattern has no date part, so only the clock fields of the parsed time matter,
            // and the loop can end when the formatted time wraps back to "00:00".
            Date d = df.parse(currentTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Only a positive offset shifts the first slot; zero and negative values are ignored.
            if (offSet > 0)
            {
                cal.add(Calendar.MINUTE, offSet);
            }

            // Half-hour slots until midnight
            do {
                // The do-while emits at least one slot. Starting from "00:00" it emits 48 labels
                // before the time wraps and the condition ends the loop.
                mList.add("" + df.format(cal.getTime()));
                cal.add(Calendar.MINUTE, 30);
            } while (!df.format(cal.getTime()).equals("00:00"));


            setupView(mList);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(""+e);
        }

    }

    public void setupView(ArrayList<String> timeList)
    {
        // A new adapter is built for every list. The item click listener reads positions from
        // mList, so the list passed here must be mList itself.
        Log.e(TAG, "setupTimeView:mList.size" + timeList.size());
        TimeGridViewAdapter adapter = new TimeGridViewAdapter(context, timeList);
        androidGridView.setAdapter(adapter);
        androidGridView.setOnItemClickListener(listner);
        adapter.notifyDataSetChanged();
    }

    /**
     * A slot tap turns the chosen label into startTime and startDate, closes both picker dialogs,
     * shows the date, and searches at once.
     */
    private AdapterView.OnItemClickListener listner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Log.e("test-debug","AdapterView.OnItemClick");

            selectedStartTime = mList.get(position);
            String selectedStartTimeWithDate = selectedStartDate+" "+selectedStartTime;
            Log.e(TAG, "selected date and time : "+selectedStartTimeWithDate);
            // Hour and minute are parsed to ints to drop leading zeros: "09:00" becomes startTime
            // "9:0". postSubCarListJson later parses that value back leniently with
            // DATE_FORMAT_10.
            String[] timeParts = selectedStartTime.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int minutes = Integer.parseInt(timeParts[1]);
            startTime = (hour+":"+minutes);
            Log.e(TAG, "cal set : "+startYear+"-"+startMonth+"-"+startDay+"-"+hour+"-"+minutes);

            if (alertDialogDate.isShowing())
            {
                alertDialogDate.cancel();
            }

            if (alertDialogTime.isShowing())
            {
                alertDialogTime.cancel();
            }

            // The unpadded "year-month-day HH:mm" text is read with DATE_FORMAT_1 and written as
            // DATE_FORMAT_5, which becomes both the displayed start and the startDate sent to the
            // server.
            fromDate = ""+formatDate(DATE_FORMAT_1,DATE_FORMAT_5,selectedStartTimeWithDate);
            Log.e("fromDate", ""+fromDate);
            txtStartDate.setText(""+fromDate);
            startDate = fromDate;

            // Goes straight to the search without the checks in callForGetCarList.
            postSubCarListJson();
        }
    };


    private void getSubLocationList()
    {
        // Fetches the locations for the current vehCategory. The progress bar here is the one in
        // the location popup, because showLocationPopup replaces the field before calling this
        // method.
        progressBar.setVisibility(View.VISIBLE);

        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<TakeResult> call = requestInterface.GetLocationSubscription(vehCategory);

        call.enqueue(new Callback<TakeResult>() {
            @Override
            public void onResponse(Call<TakeResult> call, Response<TakeResult> response)
            {
                if (response != null) {
                    TakeResult takeResult = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (takeResult != null)
                    {
                        // The bar is hidden before the success check so every path with a non-null
                        // body clears it.
                        progressBar.setVisibility(View.GONE);

                        if (response.isSuccessful())
                        {
                            // The list is only replaced on a successful response; a failed call
                            // keeps the previous list.
                            subLocationInfoList = new ArrayList<>(Arrays.asList(takeResult.getLocationList()));
                            Log.e("subLocationList.size", "" + subLocationInfoList.size());

                            if (subLocationInfoList.size() > 0)
                            {
                                setUpLocationRecyclerView();
                            }
                            else
                            {
                                Toast.makeText(context,"No location found",Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            Toast.makeText(context,"Service Failed",Toast.LENGTH_SHORT).show();
                        }

                    } else
                    {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context,"No Response",Toast.LENGTH_SHORT).show();
                    }

                } else
                {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context,"Server Problem",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TakeResult> call, Throwable t)
            {
                progressBar.setVisibility(View.GONE);

                if (t != null) {
                    if (t.getMessage() != null)
                    {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /*------- show location list popup -----*/
    private void showLocationPopup()
    {
        // Opens the location dialog and starts the fetch; the list is filled when the request
        // finishes.
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.popup_location_list, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        imgClose = (ImageView) yourCustomView.findViewById(R.id.img_close);
        rvLocation = (RecyclerView) yourCustomView.findViewById(R.id.rv_location_list);
        // From here on, the progressBar field points at this popup's bar, so getCarList and the
        // forgot-password failure path also toggle this bar rather than the one in the activity
        // layout.
        progressBar = (ProgressBar) yourCustomView.findViewById(R.id.progress_bar);


        // Uses the network flag read in onCreate. Without a network the dialog still opens, but it
        // stays empty.
        if (isInternetPresent)
        {
            getSubLocationList();
        }
        else
        {
            Toast.makeText(context,"Please check your network connection",Toast.LENGTH_SHORT).show();
        }

        alertDialogLocation = alertBuilder.create();
        alertDialogLocation.setCancelable(true);
        alertDialogLocation.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                alertDialogLocation.dismiss();
            }
        });
    }

    /*----------set up recycler view------*/
    private void setUpLocationRecyclerView()
    {
        // The adapter gets this activity as its listener, so a tapped row reaches
        // locationPopUpListener, which stores the choice and closes the dialog.
        SubLocationPopUpAdapter adapter = new SubLocationPopUpAdapter(subLocationInfoList,
                context,this);
        rvLocation.setAdapter(adapter);
        rvLocation.setHasFixedSize(true);
        rvLocation.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();
    }


    /**
     * Copies codes and names from the tapped row into the search state. A null pickup offset keeps
     * the previous offSet, and a non-numeric one throws NumberFormatException from parseInt. The
     * chosen date and time are not cleared.
     */
    @Override
    public void locationPopUpListener(SubLocationInfo subLocationInfo)
    {
        Log.e(TAG, "locCode: "+subLocationInfo.getLocCode());
        stateCode = ""+subLocationInfo.getStcode();
        cityCode = ""+subLocationInfo.getCityCode();
        locCode = ""+subLocationInfo.getLocCode();
        locationName = ""+subLocationInfo.getLocName();
        cityName = ""+subLocationInfo.getCityName();
        txtLocation.setText(""+subLocationInfo.getLocName());
        if (subLocationInfo.getPickUpOffsetTime() != null)
        {
            offSet = Integer.parseInt(subLocationInfo.getPickUpOffsetTime());
        }
        alertDialogLocation.dismiss();
    }

    //*********Code to create Json object for the subscription car list request **************//
    private String postSubCarListJson()
    {
        // Builds the search request, sends it through getCarList and returns its text. The end is
        // derived by parsing startDate plus startTime and adding timePeriod months with
        // Calendar.add. For example, day 15 of March at 9:30 with period "6" gives day 15 of
        // September at 09:30. A start on day 31 moved into a 30-day month is clamped to day 30.
        try {
            saveObject = new JSONObject();
            saveObject.putOpt("pickCity", ""+cityCode);
            saveObject.putOpt("pickLoc",""+locCode);
            saveObject.putOpt("pickupDate", ""+startDate);
            saveObject.putOpt("pickupTime", ""+startTime);

            String startDateTime = startDate+" "+startTime;
            // English locale because the month in DATE_FORMAT_10 is an abbreviated name.
            DateFormat df = new SimpleDateFormat(DATE_FORMAT_10, Locale.ENGLISH);
            Date date = null;
            try {
                date = df.parse(startDateTime);
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A timePeriod outside the five handled values adds no months, so the end equals the
            // start.
            if (timePeriod.equals("1"))
            {
                calendar.add(Calendar.MONTH,1);
            }
            else if (timePeriod.equals("3"))
            {
                calendar.add(Calendar.MONTH,3);
            }
            else if (timePeriod.equals("6"))
            {
                calendar.add(Calendar.MONTH,6);
            }
            else if (timePeriod.equals("12"))
            {
                calendar.add(Calendar.MONTH,12);
            }
            else if (timePeriod.equals("24"))
            {
                calendar.add(Calendar.MONTH,24);
            }

            // Formatted into DATE_FORMAT_1 so formatDate can split it into the request date form
            // and the request time form.
            String eDateTime = new SimpleDateFormat(DATE_FORMAT_1)
                    .format(calendar.getTime());

            Log.e(TAG, "eDateTime: "+eDateTime);

            String eDate = formatDate(DATE_FORMAT_1,DATE_FORMAT_5,eDateTime);
            Log.e(TAG, "eDate: "+eDate);
            String eTime = formatDate(DATE_FORMAT_1,DATE_FORMAT_9,eDateTime);
            Log.e(TAG, "eTime1: "+eTime);

            // Stored so goToCheckOut sends the same end date and time that the search used.
            endDate = eDate;
            endTime = eTime;

            saveObject.putOpt("dropoffDate", ""+endDate);
            saveObject.putOpt("dropoffTime", ""+endTime);

            // Fixed values plus the user code from PrefManager. The request is built the same way
            // whether or not anyone is logged in.
            saveObject.putOpt("ipAddress", "0");
            saveObject.putOpt("userCode", ""+prefManager.getUserCode());
            saveObject.putOpt("online", "1");
            saveObject.putOpt("vehCategory", ""+vehCategory);
            Log.e(TAG, "saveObject: "+saveObject);

        }
        catch (JSONException e)
        {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }
        // The request is sent even after a JSONException; saveObject then holds only the fields
        // put before the failure.
        getCarList(saveObject.toString());
        return saveObject.toString();
    }

    //*********** code to get car list ****************//
    private void getCarList(String jsonData)
    {
        // Posts the search and rebuilds the grid from the reply. Only the first element of the
        // search response is read. Code "1" fills carList, codes "2" and "3" show the no-vehicles
        // panel, and any other code toasts the server's message. An empty or missing code only
        // hides the progress bar.
        progressBar.setVisibility(View.VISIBLE);

        new RetrofitClient(this);
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // Sends the JSON text as the raw request body with a UTF-8 JSON content type.
        Call<JSONResponse> call = requestInterface.GetCarListSubscription(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));

        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response)
            {
                if (response != null)
                {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null)
                    {
                        ArrayList<CarSearchInfo> searchInfoArrayList = new ArrayList<>(
                                Arrays.asList(jsonResponse.getSearchResposeNewList()));

                        if (searchInfoArrayList.size() > 0)
                        {
                            progressBar.setVisibility(View.GONE);

                            if (searchInfoArrayList.get(0).getResObjList() != null &&
                                    searchInfoArrayList.get(0).getResObjList().getResponseCode() != null &&
                                    !searchInfoArrayList.get(0).getResObjList().getResponseCode().equals(""))
                            {
                                if (searchInfoArrayList.get(0).getResObjList().getResponseCode().equals("1"))
                                {
                                    llNoCars.setVisibility(View.GONE);
                                    Log.e("carlist:",""+searchInfoArrayList.get(0).getCarList().length);

                                    carList = new ArrayList<>();

                                    // Copies the reply array into a fresh list, so every result
                                    // replaces the previous carList instead of appending to it.
                                    for (int i = 0; i < searchInfoArrayList.get(0).getCarList().length; i++)
                                    {
                                        carList.add(searchInfoArrayList.get(0).getCarList()[i]);
                                    }

                                    Log.e(TAG, "carListSize: "+carList.size());

                                    if (carList != null && carList.size() > 0)
                                    {
                                        // After View all the button stays hidden. Otherwise it
                                        // appears only when more than two vehicles come back: 3
                                        // vehicles show it, 2 hide it. Its label follows
                                        // vehCategory.
                                        if (loadMore.equals("1"))
                                        {
                                            btnViewAll.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            if (carList.size() > 2)
                                            {
                                                btnViewAll.setVisibility(View.VISIBLE);
                                                if (vehCategory.equals("1"))
                                                {
                                                    btnViewAll.setText("view all cars");
                                                }
                                                else
                                                {
                                                    btnViewAll.setText("view all bikes");
                                                }
                                            }
                                            else
                                            {
                                                btnViewAll.setVisibility(View.GONE);
                                            }
                                        }
                                        recyclerView.setVisibility(View.VISIBLE);
                                        setupRecyclerView();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        progressBar.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        if (vehCategory.equals("1"))
                                        {
                                            Toast.makeText(context,"No cars available",Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(context,"No bikes available",Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                                else
                                {
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    btnViewAll.setVisibility(View.GONE);

                                    // Codes "2" and "3" show the no-vehicles panel; any other code
                                    // hides that panel and shows the server's own message.
                                    if (searchInfoArrayList.get(0).getResObjList().getResponseCode().equals("2")
                                            || searchInfoArrayList.get(0).getResObjList().getResponseCode().equals("3"))
                                    {
                                        llNoCars.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        llNoCars.setVisibility(View.GONE);
                                        Toast.makeText(context,""+searchInfoArrayList.get(0).getResObjList().getResponseMessage(),Toast.LENGTH_SHORT).show();
                                    }


                                }

                            }
                        }
                        else
                        {
                            // An empty search array hides the grid and shows a "No Data" toast.
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            Toast.makeText(context,"No Data",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(context,"No Response",Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(context, "Server problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                if (t != null)
                {
                    if (t.getMessage() != null)
                    {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /*----------set up recycler view------*/
    public void setupRecyclerView()
    {
        // A new adapter is built for each result, laid out as a two-column grid. It gets loadMore
        // and timePeriod, and this activity for both the checkout and the book-now callbacks.
        SubCarListAdapter adapter = new SubCarListAdapter(carList,
                context,loadMore,timePeriod,this,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.notifyDataSetChanged();
    }

    private void callForGetCarList()
    {
        // Checks location, city, start date and start time in that order. Only the first missing
        // value is reported, and no request is sent until all four are set.
        if (locCode == null || locCode.equals(""))
        {
            Toast.makeText(context,"location not set",Toast.LENGTH_SHORT).show();
        }
        else if (cityCode == null || cityCode.equals(""))
        {
            Toast.makeText(context,"location not set",Toast.LENGTH_SHORT).show();
        }
        else if (startDate == null || startDate.equals(""))
        {
            Toast.makeText(context,"Select start date",Toast.LENGTH_SHORT).show();
        }
        else if (startTime == null || startTime.equals(""))
        {
            Toast.makeText(context,"Select start time",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Set to false once a validated search starts.
            firstTime = false;
            postSubCarListJson();
        }

    }

    @Override
    public void btnListener(CarListInfo carInfo, String seat, int posit)
    {
        // A direct checkout: the vehicle is remembered and checkout opens without the login chain.
        this.carInfo = carInfo;
        this.seat = seat;
        this.posit = posit;

        goToCheckOut(carInfo, seat,posit);
    }

    private void goToCheckOut(CarListInfo carListInfo, String seat,int posit)
    {
        // Pickup and drop-off use the same city and location. Price and free kilometres come from
        // the vehicle's first package.
        Intent i = new Intent(context,SubscriptionCheckOutActivity.class);

        i.putExtra("modelCode", ""+carListInfo.getModelCode());
        i.putExtra("pickUp", ""+cityName);
        i.putExtra("dropOff", ""+cityName);
        i.putExtra("pickCity", ""+cityCode);
        i.putExtra("pickLoc", ""+locCode);
        i.putExtra("pickupDate", ""+startDate);
        i.putExtra("pickupTime", ""+startTime);
        i.putExtra("dropCity", ""+cityCode);
        i.putExtra("dropLoc", ""+locCode);
        i.putExtra("dropoffDate", ""+endDate);
        i.putExtra("dropoffTime", ""+endTime);
        i.putExtra("fuelStat", "0");
        i.putExtra("offset", 0);

        i.putExtra("pricePkg", ""+carListInfo.getPkg1Rent());
        i.putExtra("freeKm", ""+carListInfo.getPkg1EKm());
        extraKm = ""+carListInfo.getRatePerExtaKM();
        // The per-extra-km rate is also kept in the extraKm field before it is sent.
        i.putExtra("extraKm", ""+extraKm);

        i.putExtra("hubCode", ""+carListInfo.getHubCode());
        i.putExtra("seatCount", seat);
        i.putExtra("startTime", ""+startTime);
        i.putExtra("endTime", ""+endTime);
        // "offset" was already put above; this second put replaces it with the same int 0.
        i.putExtra("offset", 0);

        // "isFrom", "vehType", "locationName" and "timePeriod" let checkout send them back, so
        // onCreate can restore the search when this screen is reopened.
        i.putExtra("isFrom",TAG);
        i.putExtra("pickUpStateCode",stateCode);
        i.putExtra("vehType",vehCategory);
        i.putExtra("locationName",locationName);
        i.putExtra("timePeriod",timePeriod);

        startActivity(i);
        // This screen is finished, so coming back from checkout builds a fresh instance whose
        // onCreate reads the returned extras.
        finish();
    }

    @Override
    public void bookNowListener(CarListInfo carInfo, String seat,int posit)
    {
        // The vehicle is remembered before the login popup opens. postLoginDetails or
        // postMobileNumber uses it later to reach checkout.
        this.carInfo = carInfo;
        this.seat = seat;
        this.posit = posit;
        showLoginPopUp();
    }

    private void showLoginPopUp()
    {
        // Each opening builds new widgets, a new CallbackManager and new Facebook callbacks. It
        // also signs out any existing Facebook or Google session, so the user always signs in
        // fresh.
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.popup_login, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        // The Facebook login result comes back through onActivityResult, which forwards it to this
        // manager, so the manager has to exist before login starts.
        callbackManager = CallbackManager.Factory.create();

        edtMail = (TextInputEditText) yourCustomView.findViewById(R.id.edt_mail_id);
        edtPassword = (TextInputEditText) yourCustomView.findViewById(R.id.edt_password);
        btnLogin = (Button) yourCustomView.findViewById(R.id.btn_login);
        btnFb = (Button) yourCustomView.findViewById(R.id.btn_facebook);
        imgloginClose = (ImageView) yourCustomView.findViewById(R.id.img_close);
        progressBarLogin = (ProgressBar)yourCustomView.findViewById(R.id.progress_bar);
        llFbSignUp = (LinearLayout)yourCustomView.findViewById(R.id.ll_fb_sign_up);
        llGoogleSignUp = (LinearLayout)yourCustomView.findViewById(R.id.ll_google_sign_up);
        txtSignup = (TextView)yourCustomView.findViewById(R.id.txt_sign_up);
        txtForgotPassword = (TextView)yourCustomView.findViewById(R.id.txt_forgot_password);

        // The Google client has to be configured here before the Google sign-in or sign-out calls
        // below use it.
        configureGoogleSignIn();
        loginButton = (LoginButton)yourCustomView.findViewById(R.id.default_facebook_sign_in_button);

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showForgotPasswordPopUp();
            }
        });

        txtSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login dialog is dismissed before sign-up opens. A successful sign-up logs in
                // on its own through postLoginJson.
                alertDialogLogin.dismiss();
                showSignUpPopUp();
            }
        });

        llFbSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both custom controls forward their clicks to the LoginButton from the layout,
                // which runs the Facebook flow and reports to the callbacks registered below.
                loginButton.performClick();
            }
        });

        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                loginButton.performClick();
            }
        });

        loginButton.setPermissions(Arrays.asList("public_profile", "email"));

        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // On success, the profile is requested with an asynchronous Graph me-request, and the
            // JSON reply goes to getData tagged with its source.
            @Override
            public void onSuccess(LoginResult loginResult) {
                progressBarLogin.setVisibility(View.VISIBLE);
                Log.e("loginButton : ", "success");
                String accessToken = loginResult.getAccessToken().getToken();
                Log.e(TAG, "accessToken length : "+accessToken.length());

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback()
                        {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                progressBarLogin.setVisibility(View.GONE);
                                Log.e("response : ", response.toString());
                                getData(object,"loginbtn");
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email,birthday,friends");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("loginButton : ", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("loginButton : ", "error");
            }
        });


        // This manager-level callback asks for first_name and last_name as well, which getData
        // reads to build the display name.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("LoginManager : ", "success");

                        progressBarLogin.setVisibility(View.VISIBLE);
                        Log.e("loginButton : ", "success");
                        String accessToken = loginResult.getAccessToken().getToken();
                        Log.e(TAG, "accessToken length : "+accessToken.length());

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback()
                                {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        progressBarLogin.setVisibility(View.GONE);
                                        Log.e("response : ", response.toString());
                                        getData(object,"loginmanager");
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,email,birthday,friends,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("LoginManager : ", "cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("LoginManager : ", "error");
                    }
                });

        // Any stored Facebook token is dropped so the popup always starts signed out.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            Log.e(TAG,"Logout on create");
        }

        // Signing out of Google also calls prefManager.clearPreferences() when it completes, which
        // wipes the stored login data.
        if (GoogleSignIn.getLastSignedInAccount(SubscriptionActivity.this) != null)
        {
            doGoogleSignOut();
        }

        alertDialogLogin = alertBuilder.create();
        alertDialogLogin.setCancelable(true);
        alertDialogLogin.show();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Both fields must be non-empty, and the network is checked again at click time
                // before "sys" login is posted.
                mailId = edtMail.getText().toString();
                password = edtPassword.getText().toString();

                if (mailId != null && !mailId.equals("")){
                    if (password != null && !password.equals("")){
                        Log.e(TAG, "Login : Success");
                        cd = new ConnectionDetector(context);
                        isInternetPresent = cd.isNetworkAvailable();
                        if (!isInternetPresent)
                        {
                            Toast.makeText(context,"No Internet Connection,Please enable internet.",Toast.LENGTH_SHORT).show();
                        } else {
                            postLoginJson("sys");
                        }

                    }
                    else
                    {
                        edtPassword.setError("Please Fill This Field");
                    }
                }
                else
                {
                    edtMail.setError("Please Fill This Field");
                }

            }
        });

        imgloginClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                alertDialogLogin.dismiss();
            }
        });
    }

    //*********Code to create Json object for the login request **************//
    private String postLoginJson(String oauthProvider)
    {
        // Builds the login request with Email, Password, Name, the provider tag ("sys", "facebook"
        // or "gmail") and an empty OauthId, then sends it. When name was never set, the
        // concatenation sends the text "null".
        try {
            saveObject = new JSONObject();
            saveObject.putOpt("Email", ""+mailId);
            saveObject.putOpt("Password",""+password);
            saveObject.putOpt("Name", ""+name);
            saveObject.putOpt("OauthProvider", ""+oauthProvider);
            saveObject.putOpt("OauthId", "");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(""+e);
        }
        Log.e(TAG, "LoginScreenJson created for "+oauthProvider);

        postLoginDetails(saveObject.toString());
        return saveObject.toString();
    }

    public void postLoginDetails(String jsonData)
    {
        // Uses its own Retrofit on apiRoot() plus "User/", with 50 second connect and write
        // timeouts and a 60 second read timeout.
        progressBarLogin.setVisibility(View.VISIBLE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.apiRoot() + "User/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.AppValidateUser(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (response!=null)
                {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response",""+response.raw().request().url());

                    if (jsonResponse!=null)
                    {
                        if (response.isSuccessful())
                        {
                            ArrayList<LoginDetailsInfo> loginInfo = new ArrayList<>(Arrays.asList(jsonResponse.getUserLogin()));

                            if (loginInfo.size()>0)
                            {
                                // Success is decided by the response message text "Verified", not
                                // by a response code.
                                if (loginInfo.get(0).getResObjList().getResponseMessage().equals("Verified"))
                                {
                                    String token = ""+loginInfo.get(0).getToken();
                                    Log.e(TAG, "token received");

                                    //save token
                                    prefManager.setToken(token);

                                    // Every profile field from the reply is copied into
                                    // PrefManager, with "" prefixed so nulls become the text
                                    // "null".
                                    String usercode = ""+loginInfo.get(0).getUserDetailsList().getUserCode();
                                    Log.e(TAG, "userCode: "+usercode);

                                    String name = ""+loginInfo.get(0).getUserDetailsList().getName();
                                    String email = ""+loginInfo.get(0).getUserDetailsList().getEmail();
                                    String mobile = ""+loginInfo.get(0).getUserDetailsList().getMobile();
                                    String password = ""+loginInfo.get(0).getUserDetailsList().getPassword();
                                    String dob = ""+loginInfo.get(0).getUserDetailsList().getDOB();
                                    String emailverify = ""+loginInfo.get(0).getUserDetailsList().getEmailVerify();
                                    String mobileverify = ""+loginInfo.get(0).getUserDetailsList().getMobileVerify();
                                    String userrole = ""+loginInfo.get(0).getUserDetailsList().getUserRole();
                                    String oauthprovider = ""+loginInfo.get(0).getUserDetailsList().getOauthProvider();
                                    String oauthid = ""+loginInfo.get(0).getUserDetailsList().getOauthId();
                                    String age = ""+loginInfo.get(0).getUserDetailsList().getAge();
                                    String imageurl = ""+loginInfo.get(0).getUserDetailsList().getImageUrl();

                                    //save login details
                                    prefManager.setIsLogin(true);
                                    prefManager.setUsercode(usercode);
                                    prefManager.setName(name);
                                    prefManager.setEmail(email);
                                    prefManager.setMobile(mobile);
                                    prefManager.setPassword(password);
                                    prefManager.setDob(dob);
                                    prefManager.setEmailverify(emailverify);
                                    prefManager.setMobileverify(mobileverify);
                                    prefManager.setUserrole(userrole);
                                    prefManager.setOauthprovider(oauthprovider);
                                    prefManager.setOauthid(oauthid);
                                    prefManager.setAge(age);
                                    prefManager.setImageurl(imageurl);

                                    alertDialogLogin.dismiss();
                                    progressBarLogin.setVisibility(View.GONE);

                                    // getIsLogin was just set to true, so in practice this branch
                                    // only depends on whether a mobile number is stored.
                                    if (prefManager.getIsLogin())
                                    {
                                        if (prefManager.getMobile() != null && !prefManager.getMobile().equals(""))
                                        {
                                            // With no remembered vehicle, the login simply ends
                                            // here with the dialog closed.
                                            if (carInfo != null && seat != null)
                                            {
                                                goToCheckOut(carInfo, seat,posit);
                                            }
                                        }
                                        else
                                        {
                                            // A user without a stored mobile number must enter
                                            // one, and postMobileNumber then continues to
                                            // checkout.
                                            showMobileNumberPopUp();
                                        }

                                    }

                                }
                                else
                                {
                                    progressBarLogin.setVisibility(View.GONE);
                                    Toast.makeText(context,"User Not Verified",Toast.LENGTH_SHORT).show();
                                }

                            }
                            else
                            {
                                progressBarLogin.setVisibility(View.GONE);
                                Toast.makeText(context,"User Not Found",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            progressBarLogin.setVisibility(View.GONE);
                            Toast.makeText(context,"Login Failed",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        progressBarLogin.setVisibility(View.GONE);
                        Log.e(TAG, "Server Problem");
                        Toast.makeText(context,"No Response",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    progressBarLogin.setVisibility(View.GONE);
                    Toast.makeText(context, "Sorry,unable to login. Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {

                progressBarLogin.setVisibility(View.GONE);

                if (t!= null)
                {
                    if (t.getMessage()!= null)
                    {
                        Log.e(TAG, "onFailure "+t.getMessage());
                        Toast.makeText(context, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Stores the Facebook profile picture address, email and full name, puts the email and name
     * into mailId and name, and posts a "facebook" login when the network is up. The JSON must
     * contain id, email, first_name and last_name. A missing field throws JSONException, which is
     * logged, and no login request is sent.
     */
    private void getData(JSONObject object,String source)
    {
        try
        {
            Log.e(TAG,"getdata called : "+source);
            URL profile_picture = new URL("https://graph.facebook.com/" + object.getString("id") + "/picture?type=normal");
            prefManager.setFilePath(profile_picture.toString());
            Log.e(TAG, "fb profile_picture : " + profile_picture.toString());
            prefManager.setEmail(object.getString("email"));
            mailId = object.getString("email");
            prefManager.setName( object.getString("first_name") + " " + object.getString("last_name"));
            name = object.getString("first_name") + " " + object.getString("last_name");
            Log.e(TAG,"Name : "+object.getString("first_name")+ " " + object.getString("last_name"));
            cd = new ConnectionDetector(context);
            isInternetPresent = cd.isNetworkAvailable();
            if (!isInternetPresent)
            {
                Toast.makeText(context,"No Internet Connection,Please enable internet.",Toast.LENGTH_SHORT).show();
            }
            else
            {
                Log.e(TAG, "postLoginJson: facebook");
                postLoginJson("facebook");
            }
        }
        catch (MalformedURLException e) {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }
        catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sorts results by request code: the Google sign-in result is handled here, and everything
        // else is passed to the Facebook callback manager.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult","called:"+resultCode);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Log.e("onActivityResult"," g called:"+RC_SIGN_IN);
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                // Here the result is only read for logging. handleSignInResult reads the same
                // completed task again and does the real work, including the failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.e("onActivityResult","authCode:"+account.getServerAuthCode());
            }
            catch (ApiException e) {
                Log.e(TAG, "Sign-in failed", e);
                FirebaseCrashlytics.getInstance().log(""+e);
            }
            handleSignInResult(task);
        }
        else
        {
            Log.e("onActivityResult","fb called:");
            // The Facebook branch calls super a second time before forwarding the result to the
            // callback manager created in showLoginPopUp.
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMobileNumberPopUp()
    {
        // Asks for a mobile number after a login that has none. Only the length is checked:
        // exactly 10 characters, sent with "91" in front, so "9876543210" is posted as
        // "919876543210".
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.popup_mobile_num, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        imgMobClose = (ImageView)yourCustomView.findViewById(R.id.img_close_mob);
        edtMobileNumber = (EditText)yourCustomView.findViewById(R.id.edt_mob_num);
        btnSave = (Button)yourCustomView.findViewById(R.id.btn_save);
        progressBarMob = (ProgressBar) yourCustomView.findViewById(R.id.progress_bar);

        alertDialogMob = alertBuilder.create();
        alertDialogMob.setCancelable(true);
        alertDialogMob.show();

        imgMobClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                alertDialogMob.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                mobileNumber = ""+edtMobileNumber.getText().toString();
                if (mobileNumber != null && !mobileNumber.equals("")) {
                    if (mobileNumber.length() == 10)
                    {
                        postMobileNumberJson("91"+mobileNumber);
                    }
                    else
                    {
                        edtMobileNumber.setError("Invalid mobile number");
                    }
                }
                else
                {
                    edtMobileNumber.setError("Please Fill This Field");
                }
            }
        });
    }

    /*---------- Google Sign In Initialize---*/
    private void configureGoogleSignIn() {

        // Requests the email along with default sign-in so getProfileInformation can read
        // getEmail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(SubscriptionActivity.this, gso);

    }

    /*------Do Google Sign Out--*/
    private void doGoogleSignOut() {
        // Sign-out, then clear all preferences, then revoke access, in that order. When revoking
        // completes it calls getProfileInformation(null), which does nothing.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(SubscriptionActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        //remove pref
                        prefManager.clearPreferences();

                        revokeAccess();
                    }
                });
    }


    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(SubscriptionActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        getProfileInformation(null);
                    }
                });
    }

    /*----------- store Google profile details ---*/
    private void getProfileInformation(GoogleSignInAccount account){

        // A null account is a no-op. Otherwise the display name and email go into PrefManager and
        // into name and mailId for the login request, and the photo address or "" is stored as the
        // file path.
        if (account!= null)
        {
            String personName = account.getDisplayName();
            name = personName;
            prefManager.setName(name);
            Log.e(TAG, "prefname: "+prefManager.getName());
            String personGivenName = account.getGivenName();
            String personFamilyName = account.getFamilyName();
            String personEmail = account.getEmail();
            prefManager.setEmail(personEmail);
            mailId = personEmail;
            String personId = account.getId();
            Uri personPhoto = account.getPhotoUrl();
            if (personPhoto!= null)
            {
                prefManager.setFilePath(""+personPhoto.toString());
                Log.e(TAG, "personPhoto: "+personPhoto.toString());
                Log.e(TAG, "Profile Details: "+personId+" "+personName+" "+personEmail+"  "+account.getAccount().toString());
            }
            else
            {
                prefManager.setFilePath("");
            }
        }

    }
    // Method when clicked on custom Google Sign In Button
    public void customGoogleSignIn(View v){
        // Toggles: signs in when no Google account is remembered, otherwise signs out.
        doSignInSignOut();
    }

    /*---------Do Google Sign In---*/
    private void doGoogleSignIn()
    {
        // The result arrives in onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void doSignInSignOut()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            doGoogleSignIn();
        } else {
            doGoogleSignOut();
        }
    }

    /*-----Handle Result of Google Sign In---*/
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // On success the profile is stored and a "gmail" login is posted when the network is up.
        // The success toast is shown even when offline. An ApiException shows its status code and
        // leaves the stored profile unchanged.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            getProfileInformation(account);

            cd = new ConnectionDetector(context);
            isInternetPresent = cd.isNetworkAvailable();
            if (!isInternetPresent)
            {
                Toast.makeText(context,"No Internet Connection,Please enable internet.",Toast.LENGTH_SHORT).show();
            }
            else
            {
                postLoginJson("gmail");
            }
            Toast.makeText(this, "Google Sign In Successful.", Toast.LENGTH_SHORT).show();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            FirebaseCrashlytics.getInstance().log(""+e);
            Toast.makeText(this, "Failed to do Sign In : " + e.getStatusCode(), Toast.LENGTH_SHORT).show();

            getProfileInformation(null);
        }
    }

    /*------ Show Sign Up Pop up--*/
    private void showSignUpPopUp()
    {
        // Registration dialog. It cannot be dismissed by tapping outside, only with its close icon
        // or by a successful sign-up.
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.popup_signup, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        imgSignupClose = (ImageView) yourCustomView.findViewById(R.id.img_close);
        edtName = (EditText) yourCustomView.findViewById(R.id.edt_name);
        edtMailId = (EditText) yourCustomView.findViewById(R.id.edt_mail_id);
        edtMobNum = (EditText) yourCustomView.findViewById(R.id.edt_mob_num);
        edtSignupPassword = (EditText) yourCustomView.findViewById(R.id.edt_pass);
        edtConfirmPassword = (EditText) yourCustomView.findViewById(R.id.edt_confirm_pass);
        checkBox = (CheckBox) yourCustomView.findViewById(R.id.chk_terms_conditions);
        txtTermsConditions = (TextView) yourCustomView.findViewById(R.id.txt_terms_conditions);
        btnSignUp = (Button) yourCustomView.findViewById(R.id.btn_sign_up);

        alertDialogSignUp = alertBuilder.create();
        alertDialogSignUp.setCancelable(false);
        alertDialogSignUp.show();

        imgSignupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialogSignUp.dismiss();
            }
        });



        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                signUpUserName = ""+edtName.getText().toString();
                signUpMailId = ""+edtMailId.getText().toString();
                signUpMobNum = ""+edtMobNum.getText().toString();
                signUpPassword = ""+edtSignupPassword.getText().toString();
                signUpConfirmPassword = ""+edtConfirmPassword.getText().toString();

                if (signUpUserName != null && !signUpUserName.equals("")){
                    if (signUpMailId.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && !signUpMailId.equals(""))
                    {
                        // Only the length is checked here: exactly ten characters.
                        if (!signUpMobNum.equals("") && signUpMobNum.length() == 10)
                        {
                            if (signUpPassword != null && !signUpPassword.equals("")){
                                if (signUpConfirmPassword == null || signUpConfirmPassword.equals("")){
                                    edtConfirmPassword.setError("Please Fill This Field");
                                }
                                else if (!signUpConfirmPassword.equals(signUpPassword))
                                {
                                    edtConfirmPassword.setError("Password Mismatch");
                                }
                                else if (!checkBox.isChecked())
                                {
                                    txtTermsConditions.setError("Required");
                                }
                                else
                                {
                                    txtTermsConditions.setError(null);

                                    Log.e(TAG, "Signup: success");

                                    cd = new ConnectionDetector(context);
                                    isInternetPresent = cd.isNetworkAvailable();

                                    if (!isInternetPresent)
                                    {
                                        Toast.makeText(context,"No Internet Connection,Please enable internet.",Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        // The request text is built first and then posted;
                                        // postSignUpJson itself does not send anything.
                                        String signupJson = postSignUpJson();
                                        postSignUpDetails(signupJson);
                                    }

                                }
                            }
                            else
                            {
                                edtSignupPassword.setError("Please Fill This Field");
                            }

                        }
                        else {
                            edtMobNum.setError("Invalid Mobile Number");
                        }
                    }
                    else
                    {
                        edtMailId.setError("Invalid Email Address");
                    }

                }
                else
                {
                    edtName.setError("Please Enter Username");
                }



            }
        });

        txtTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page in whatever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rental.example/Terms")));
            }
        });
    }

    //*********Code to create Json object for the sign up request **************//
    private String postSignUpJson()
    {
        // Builds the registration JSON from the sign-up fields and only returns its text.
        try {
            saveObject = new JSONObject();
            saveObject.putOpt("Name", ""+signUpUserName);
            saveObject.putOpt("Email",""+signUpMailId);
            saveObject.putOpt("Mobile", ""+signUpMobNum);
            saveObject.putOpt("Password", ""+signUpPassword);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(""+e);
        }
        Log.e(TAG, "SignUpJson created");

        return saveObject.toString();
    }

    public void postSignUpDetails(String jsonData)
    {

        // Same standalone Retrofit setup as postLoginDetails, with no progress bar shown.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.apiRoot() + "User/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.AppRegister(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (response!=null)
                {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response",""+response.raw().request().url());

                    if (jsonResponse!=null)
                    {
                        if (response.isSuccessful())
                        {
                            ArrayList<ResponseInfo> signUpInfo = new ArrayList<>(Arrays.asList(jsonResponse.getApiResponse()));
                            if (signUpInfo.size()>0)
                            {
                                // Code "1" means registered. Any other code toasts a generic
                                // failure and keeps the dialog open.
                                if (signUpInfo.get(0).getResponseCode().equals("1"))
                                {
                                    Log.e(TAG, "Sign up: Success : "+signUpInfo.get(0).getResponseCode());
                                    prefManager.setMobile(""+signUpMobNum);

                                    // The new user is logged in with the entered details as a
                                    // "sys" login, so the booking chain continues just as it does
                                    // after a normal login.
                                    alertDialogSignUp.dismiss();

                                    // Log the new user in with the entered credentials
                                    mailId = ""+signUpMailId;
                                    password = ""+signUpPassword;
                                    name = ""+signUpUserName;
                                    postLoginJson("sys");

                                }
                                else
                                {
                                    Toast.makeText(context,"Sign Up Failed, Check Your Fields",Toast.LENGTH_SHORT).show();
                                }
                                Log.e(TAG, "Sign up: not zero");
                            }
                            else
                            {
                                Toast.makeText(context,"No Data",Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            Toast.makeText(context,"No Response",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Log.e(TAG, "Server Problem");
                        Toast.makeText(context,"Sorry,unable to login. Server Problem",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                if (t!= null)
                {
                    if (t.getMessage()!= null)
                    {
                        Log.e(TAG, "onFailure "+t.getMessage());
                        Toast.makeText(context, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Accepts exactly ten digits starting with 7, 8 or 9. "9123456789" matches, while "6123456789"
     * and the nine-digit "912345678" do not.
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        // Regex for a valid mobile number
        return Pattern.compile("^[789]\\d{9}$").matcher(phoneNumber).matches();
    }

    /*----- Show Forgot Password PopUp--*/
    private void showForgotPasswordPopUp()
    {
        // Reset dialog that only checks the email field is non-empty before sending it.
        final View yourCustomView = LayoutInflater.from(context)
                .inflate(R.layout.popup_forgot_password, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(yourCustomView);

        imgPassClose = (ImageView)yourCustomView.findViewById(R.id.img_close);
        edtPassMailId = (EditText)yourCustomView.findViewById(R.id.edt_mail_id);
        btnSend = (Button)yourCustomView.findViewById(R.id.btn_send);

        alertDialogPass = alertBuilder.create();
        alertDialogPass.setCancelable(true);
        alertDialogPass.show();

        imgPassClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                alertDialogPass.dismiss();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                emailId = ""+edtPassMailId.getText().toString();
                if (emailId != null && !emailId.equals(""))
                {
                    getForgotPassword(emailId);
                }
                else
                {
                    edtPassMailId.setError("Please Fill This Field");
                }

            }
        });


    }

    /*-----------get forgot password json---*/
    private void getForgotPassword(String emailId)
    {
        // The server's message is always shown. The dialog closes only for response code "1", so
        // on any other code the user can correct the address and retry.
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.forgotPassword(emailId);

        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response)
            {
                if (response != null) {
                    JSONResponse forgotPasswordInfo = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (forgotPasswordInfo != null)
                    {
                        if (response.isSuccessful())
                        {
                            ArrayList<ForgotPassInfo> fList = new ArrayList<>(Arrays.asList(forgotPasswordInfo.getApiResponseList()));
                            Log.e("fList","" + fList.size());

                            if (fList.size() > 0)
                            {
                                if (fList.get(0).getResponseCode().equals("1"))
                                {
                                    alertDialogPass.dismiss();
                                }
                                Toast.makeText(context,""+fList.get(0).getResponseMessage(),Toast.LENGTH_SHORT).show();
                            }
                            else
                            {

                                Toast.makeText(context,"No Data Found",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(context,"Service Failed",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context,"No Response",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context,"Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                Log.e(TAG, "onFailure ");
                // The failure path hides the progressBar field, which after showLocationPopup
                // belongs to the location popup.
                progressBar.setVisibility(View.GONE);

                if (t != null) {
                    if (t.getMessage() != null)
                    {
                        Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //*********Code to create Json object for the mobile number update **************//
    private String postMobileNumberJson(String mobileNum)
    {
        // Builds the profile update from the stored user code and name, an empty DOB and the given
        // number, then sends it.
        try {
            saveObject = new JSONObject();
            saveObject.putOpt("userCode", ""+prefManager.getUserCode());
            saveObject.putOpt("Name",""+prefManager.getName());
            saveObject.putOpt("DOB", "");
            saveObject.putOpt("Mobile", ""+mobileNum);

        }
        catch (JSONException e)
        {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }
        Log.e(TAG, "mobileJson: "+saveObject.toString());

        postMobileNumber(saveObject.toString(),mobileNum);
        return saveObject.toString();
    }

    public void postMobileNumber(String jsonData, String mobileNum)
    {
        // Uses the same standalone Retrofit setup as postLoginDetails.
        progressBarMob.setVisibility(View.VISIBLE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.apiRoot() + "User/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.UpdateAppUser(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (response!=null)
                {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response",""+response.raw().request().url());

                    if (jsonResponse!=null)
                    {
                        if (response.isSuccessful())
                        {
                            ArrayList<ResponseInfo> info = new ArrayList<>(Arrays.asList(jsonResponse.getApiResponse()));
                            if (info.size()>0)
                            {
                                progressBarMob.setVisibility(View.GONE);
                                // The dialog closes whenever the reply holds any element,
                                // including when the server rejects the number.
                                alertDialogMob.dismiss();

                                // The service answers with the user code on success
                                if (info.get(0).getResponseCode().equals(""+prefManager.getUserCode()))
                                {
                                    // The number is stored locally only after the server confirms
                                    // it, and then the remembered vehicle goes to checkout.
                                    prefManager.setMobile(""+mobileNum);
                                    if (carInfo != null && seat != null)
                                    {
                                        goToCheckOut(carInfo, seat,posit);
                                    }


                                }
                                else
                                {
                                    Toast.makeText(context,""+info.get(0).getResponseMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                progressBarMob.setVisibility(View.GONE);
                                Toast.makeText(context,"No data found",Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            progressBarMob.setVisibility(View.GONE);
                            Toast.makeText(context,"Service Failed",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        progressBarMob.setVisibility(View.GONE);
                        Log.e(TAG, "Server Problem");
                        Toast.makeText(context,"No Response",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    progressBarMob.setVisibility(View.GONE);
                    Toast.makeText(context, "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                progressBarMob.setVisibility(View.GONE);

                if (t!= null)
                {
                    if (t.getMessage()!= null)
                    {
                        Log.e(TAG, "onFailure "+t.getMessage());
                        Toast.makeText(context, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // The toolbar up arrow leaves through goBack, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back always returns to the main navigation
        // screen.
        goBack();
    }

    private void goBack()
    {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen forward and drops activities
        // above it in the task, then this screen finishes.
        Intent myIntent = new Intent(context, NavigationMain.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
}

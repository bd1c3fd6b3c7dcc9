/*
 * Runs the home screen, where a user picks a vehicle type, pickup and drop-off locations, and a
 * start and end date and time, then opens the car list with those choices as intent extras. A
 * remote location list is cached in a local database table, and the city and location popups read
 * only from that table. One date dialog and one time grid serve both date fields; txtDate records
 * which field is being filled. Picking a start time fixes the earliest allowed end, which the end
 * pickers later read back from shared fields. For a logged-in user an ongoing booking is fetched
 * and either opened at once or shown as a card, and an image banner advances on a timer.
 */
package com.evveza.indusgo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.CarListActivity;
import com.evveza.indusgo.activity.LiveBookingActivity;
import com.evveza.indusgo.activity.SplashScreen;
import com.evveza.indusgo.activity.SubscriptionActivity;
import com.evveza.indusgo.adapter.CityPopUpAdapter;
import com.evveza.indusgo.adapter.LocationPopUpAdapter;
import com.evveza.indusgo.dbModel.DatabaseClient;
import com.evveza.indusgo.dbModel.TableLocationList;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.LiveBookingInfo;
import com.evveza.indusgo.model.LiveBookingListInfo;
import com.evveza.indusgo.model.LocationInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.timePicker.TimeGridViewAdapter;
import com.evveza.indusgo.util.ConnectionDetector;
import com.evveza.indusgo.util.ImageModel;
import com.evveza.indusgo.util.SlidingImage_Adapter;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every tappable view it registers and as the callback for both
 * popup adapters. A city tap returns through CityPopUpListner and a location tap through
 * locationPopUpListner, so the whole pickup and drop-off flow runs through this one instance.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,
        CityPopUpAdapter.CityPopUpListner, LocationPopUpAdapter.LocationPopUpListner {

    /**
     * Used as the log tag and also sent to CarListActivity as the "isFrom" extra, so the next
     * screen can tell where it was opened from.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    private TextView txtPickUp;
    private TextView txtDropOff;
    private TextView txtStartDate, txtEndDate;
    private Button btnGo;
    private FloatingActionButton floatingActionButton;
    /**
     * Set to 1 while the popups fill the pickup and to 2 while they fill the drop-off. It is 0
     * until the first popup opens. showCityPopup and locationPopUpListner both branch on it, so it
     * must be set before a popup is shown.
     */
    private int click = 0;
    private Button btnSubscribe;
    private PrefManager prefManager;
    private CardView cvLiveBooking;
    private TextView txtBookingId;
    private TextView txtCarName;
    private TextView txtLiveStartDate, txtLiveEndDate;
    private TextView txtLiveStartTime, txtLiveEndTime;
    private TextView txtLocation;
    private ImageView imgCar, imgCarIcon, imgBikeIcon;
    private LinearLayout llCar, llBike;
    private LocationPopUpAdapter locationPopUpAdapter;
    private CityPopUpAdapter cityPopUpAdapter;
    /**
     * Each field keeps only the most recent dialog of its kind. Close buttons and selection
     * handlers dismiss or cancel through these references, so opening a new popup of the same kind
     * replaces the earlier reference.
     */
    AlertDialog alertDialog, alertDialogLocation, alertDialogDate, alertDialogTime;
    private ConnectionDetector cd;
    private boolean isInternetPresent = false;

    private TextView txtCar, txtBike;

    private ProgressBar progressBar, progressBarLocation;
    private ImageView imgClose;
    private RecyclerView rvCity, rvLocation;
    private ArrayList<LocationInfo> cityList, locationList;
    /**
     * Caller name from the fragment arguments. When it equals SplashScreen's simple name,
     * onCreateView refreshes the cached locations and getLiveBooking opens the live booking screen
     * directly instead of showing the card.
     */
    private String isFrom = "";

    private GridView androidGridView;
    private TextView txtYear, txtDay, selectedDateT, txtTPYear, txtTPDay;
    private SimpleDateFormat dateFormat;
    private CalendarView calendarView;
    private Button btnBack;
    private Calendar calendar;
    /**
     * offSet is the pickup location's lead time in minutes, added to the current time to get the
     * earliest start. endOffset is the minimum rental length in hours, taken from preferences for
     * a weekday or a weekend. It keeps its last value, 0 at first, when that preference is empty.
     */
    private int offSet = 0, endOffset;
    /**
     * The expEnd fields hold the earliest allowed end, computed in the time grid listener as the
     * chosen start plus endOffset hours. The month is 0-based, as Calendar reports it.
     */
    private int expEndDay, expEndMonth, expEndYear, expEndHr, expEndMin, min, hour;
    private String modifiedDate, displayEndDate, dateFrom, dateTo, pickedDate, selectedDate, currentTime,
            pickupCityCode, pickupLocCode, pickUpStateCode, dropOffCityCode, dropoffLoccode, dropOffStateCode,
            expEndDate, selectedAddDate, dayName, year, selectedStartDate, currentDate, selectedEndDate,
            displayStartDate, startDayName, endDayName, startDayType, endDayType;
    /**
     * modStart fields hold the earliest allowed start computed in showDatePicker. startYear,
     * startMonth and startDay hold the day the user tapped for the start, with the month 0-based
     * as CalendarView reports it.
     */
    private int modStartYear, modStartMonth, modStartDay, modStartHr, modStartMin, startYear, startMonth, startDay;
    private String selectedStartTime, fromTime, toTime, selectedEndTime, fromDate, toDate;

    /**
     * "1" while the car option is selected and "2" for the bike option. It is sent to the
     * location-by-category request and passed on to the car list.
     */
    private String vehType = "1";
    /**
     * Points at whichever date field, txtStartDate or txtEndDate, the open picker fills. The
     * pickers and the time grid listener compare it by reference against those two fields to
     * choose their branch.
     */
    private TextView txtDate;

    /**
     * live booking
     */
    private ArrayList<LiveBookingListInfo> liveBookingList;

    /**
     * banner logic
     **/
    private ArrayList<String> mList;
    private JSONObject saveObject;
    private ArrayList<LocationInfo> dbLocationList;
    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Banner drawables read by populateList at indexes 0 to 2, so the array needs at least three
     * entries.
     */
    private int[] myImageList = new int[]{R.drawable.sample_img_1,
            R.drawable.sample_img_2, R.drawable.home_fragment_banner_img};

    /**
     * custom date&time logic
     **/
    private String DATE_FORMAT_1 = "yyyy-MM-dd HH:mm";

    //E = day [mon/tue/sat] //dd = date [24] //MMM = month [feb]
    private String DATE_FORMAT_2 = "EEE, MMM dd";

    /**
     * Parses the y-M-d strings built from calendar fields without zero padding; for example, month
     * index 2 becomes "3". SimpleDateFormat reads a single-digit month or day in these numeric
     * fields, so the unpadded strings still parse.
     */
    private String DATE_FORMAT_3 = "yyyy-MM-dd";
    /**
     * Display patterns. DATE_FORMAT_4 is the 12-hour text shown in the date fields; DATE_FORMAT_5
     * is the day-only form compared in btnGoAction. DATE_FORMAT_6 is the live booking's stored
     * form, split into DATE_FORMAT_7 for the day and DATE_FORMAT_8 for the time, so "14:30" is
     * shown as "02:30 PM".
     */
    private String DATE_FORMAT_4 = "dd MMM yyyy hh:mm a";
    private String DATE_FORMAT_5 = "dd/MMM/yyyy";
    private String DATE_FORMAT_6 = "dd MMM yyyy HH:mm";
    private String DATE_FORMAT_7 = "dd MMM";
    private String DATE_FORMAT_8 = "hh:mm a";

    private String YEAR = "yyyy";
    /**
     * Lower bound for the date calendar in milliseconds. The start picker sets it to now plus
     * offSet; choosing a start time moves it to the start plus endOffset hours, which becomes the
     * end picker's minimum. A value of 0 means the end picker sets no minimum.
     */
    private long startDateMilliSec;
    private Calendar now;
    private Boolean isWeekand = false;


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Handles a tap on a time slot in the grid. The slot text comes from mList at the tapped
     * position, so the grid adapter must be built from the same mList that getTimes last filled.
     */
    private AdapterView.OnItemClickListener listner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.e("test-debug", "AdapterView.OnItemClick");
            // For the start field, the start's day type picks the minimum rental hours before the
            // earliest end is computed, so endOffset is current for that day.
            if (txtDate == txtStartDate) {
                Log.e("test-debug", "==txtStartDate");
                startDayType = checkDayType(startDayName);
                findEndOffset(startDayType);

                Log.e("test-test", "startDayName : " + startDayName);
                Log.e("test-test", "endoffset : " + endOffset);
                selectedStartTime = mList.get(position);
                selectedAddDate = selectedStartDate + " " + selectedStartTime;

                // Slots are "HH:mm" strings from getTimes, so splitting on ":" always gives an
                // hour part and a minute part.
                String[] timeParts = selectedStartTime.split(":");
                int hr = Integer.parseInt(timeParts[0]);
                int min = Integer.parseInt(timeParts[1]);

                Log.e("test-debug", "date : " + selectedAddDate);
                Log.e("test-debug", "cal set : " + startYear + "-" + startMonth + "-" + startDay + "-" + hr + "-" + min);
                // Rebuilds the chosen start from the tapped day and slot and moves it forward by
                // endOffset hours. For example, a 10:30 start with a 4-hour minimum gives an
                // earliest end of 14:30 on the same day, and a 22:00 start with 4 hours rolls into
                // the next day at 02:00.
                calendar = Calendar.getInstance();
                calendar.set(startYear, startMonth, startDay, hr, min);
                calendar.add(Calendar.HOUR, endOffset);

                //get milliSec to set min date of endDate calendar datePicker
                startDateMilliSec = calendar.getTimeInMillis();

                Log.e("startDateMilliSec", "" + startYear + "-" + startMonth + "-" + startDay);

                //endDateSet with end offset
                expEndYear = calendar.get(Calendar.YEAR);
                // These end fields feed expEndDate, which showTimePicker compares with the tapped
                // end day to decide whether the end grid must begin after the minimum length.
                expEndMonth = calendar.get(Calendar.MONTH);
                expEndDay = calendar.get(Calendar.DAY_OF_MONTH);
                expEndHr = calendar.get(Calendar.HOUR);
                expEndMin = calendar.get(Calendar.MINUTE);

                // Built in the same unpadded y-M-d form that onSelectedDayChange uses for
                // selectedEndDate, so the two can be compared as plain strings.
                expEndDate =  expEndYear + "-" + (expEndMonth + 1) + "-" + expEndDay;
                displayEndDate = expEndYear + "-" + (expEndMonth + 1) + "-" + expEndDay + " " + expEndHr + ":" + expEndMin;
                // The earliest end day's name, for example "Sat, ...", decides whether that day is
                // a weekend. showTimePicker uses this to decide whether the end grid starts at
                // midnight.
                endDayName = formatDate(DATE_FORMAT_3, DATE_FORMAT_2, expEndDate);
                endDayType = checkDayType(endDayName);

                Log.e("test-test", "startDayName : " + startDayName);
                Log.e("test-test", "endDayName : " + endDayName);
                Log.e("test-test", "startDayType : " + startDayType);
                Log.e("test-test", "endDayType : " + endDayType);

                Log.e("test-debug", "startDayName : " + startDayName);
                Log.e("test-debug", "endDayName : " + endDayName);
                Log.e("test-debug", "expEndDate : " + expEndDate);
                Log.e("test-debug", "dispEndDate : " + displayEndDate);

                // A new start makes any earlier end choice stale, so the end field is cleared and
                // btnGoAction will ask for it again.
                txtEndDate.setText("");

            } else {
                selectedEndTime = mList.get(position);
                selectedAddDate = selectedEndDate + " " + selectedEndTime;
                Log.e("test-debug", "else date : " + selectedAddDate);
            }

            Log.e("Selected Date ", " : " + selectedAddDate);
            Log.e("test-debug", "Selected Date : " + selectedAddDate);
            // Both the date dialog and the time dialog are closed after a slot is chosen. The date
            // dialog exists by then because the time dialog only opens from its date listener.
            if (alertDialogDate.isShowing()) {
                alertDialogDate.cancel();
            }
            if (alertDialogTime.isShowing()) {
                alertDialogTime.cancel();
            }

            if (txtDate != null) {
                // selectedAddDate is "y-M-d HH:mm", so DATE_FORMAT_1 parses it. The field then
                // shows it in 12-hour form, so a 14:30 slot is displayed with "02:30 PM".
                txtDate.setText("" + formatDate(DATE_FORMAT_1, DATE_FORMAT_4, selectedAddDate));
                Log.e("test-debug", "txtDate !null : " + formatDate(DATE_FORMAT_1, DATE_FORMAT_4, selectedAddDate));
            }

            // fromDate and toDate keep only the day in dd/MMM/yyyy form. btnGoAction compares
            // them, and only when they are equal does it also compare selectedStartTime with
            // selectedEndTime.
            if (txtDate == txtStartDate) {
                fromDate = formatDate(DATE_FORMAT_1, DATE_FORMAT_5, selectedAddDate);
                Log.e("fromDate", "" + fromDate);
                Log.e("test-debug", "td== txtStartDate : " + fromDate);
            } else {
                toDate = formatDate(DATE_FORMAT_1, DATE_FORMAT_5, selectedAddDate);
                Log.e("toDate", "" + toDate);
                Log.e("test-debug", "td== txtEndDate : " + toDate);
            }
        }
    };

    /**
     * Inflates the home layout, binds the views, and registers this fragment as their click
     * listener. When the network is available it may refresh locations and fetch a live booking,
     * and it then starts the banner. Both network calls finish after the view is returned and
     * update it from their callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        prefManager = new PrefManager(getActivity());

        txtPickUp = (TextView) view.findViewById(R.id.txt_pick_up);
        txtDropOff = (TextView) view.findViewById(R.id.txt_drop_off);
        txtStartDate = (TextView) view.findViewById(R.id.txt_start_date);
        txtEndDate = (TextView) view.findViewById(R.id.txt_end_date);
        btnGo = (Button) view.findViewById(R.id.btn_go);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
        btnSubscribe = (Button) view.findViewById(R.id.btn_subscribe);
        cvLiveBooking = (CardView) view.findViewById(R.id.cv_live_booking);
        txtBookingId = (TextView) view.findViewById(R.id.txt_booking_id);
        txtCarName = (TextView) view.findViewById(R.id.txt_car_name);
        txtLiveStartDate = (TextView) view.findViewById(R.id.txt_live_start_date);
        txtLiveEndDate = (TextView) view.findViewById(R.id.txt_live_end_date);
        txtLiveStartTime = (TextView) view.findViewById(R.id.txt_live_start_time);
        txtLiveEndTime = (TextView) view.findViewById(R.id.txt_live_end_time);
        txtLocation = (TextView) view.findViewById(R.id.txt_location);
        imgCar = (ImageView) view.findViewById(R.id.img_car);

        llCar = (LinearLayout) view.findViewById(R.id.ll_car);
        llBike = (LinearLayout) view.findViewById(R.id.ll_bike);

        imgCarIcon = (ImageView) view.findViewById(R.id.img_car_icon);
        imgBikeIcon = (ImageView) view.findViewById(R.id.img_bike_icon);

        txtCar = (TextView) view.findViewById(R.id.txt_car);
        txtBike = (TextView) view.findViewById(R.id.txt_bike);

        /*banner*/
        mPager = view.findViewById(R.id.pager);
        indicator = view.findViewById(R.id.indicator);

        //listners
        txtPickUp.setOnClickListener(this);
        txtDropOff.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        cvLiveBooking.setOnClickListener(this);
        llCar.setOnClickListener(this);
        llBike.setOnClickListener(this);
        txtCar.setOnClickListener(this);
        txtBike.setOnClickListener(this);
        imgCarIcon.setOnClickListener(this);
        imgBikeIcon.setOnClickListener(this);
        btnSubscribe.setOnClickListener(this);

        // The screen opens with the car option active (vehType "1"), so only the bike icon and
        // label are greyed here.
        imgBikeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bike_grey));
        txtBike.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

        TableLocationList serializableExtra = (TableLocationList) getActivity().getIntent()
                .getSerializableExtra("locationlist");

        // The "" + prefix turns a missing argument into the text "null" rather than a null, so
        // isFrom is never null once it is set.
        if (getArguments() != null) {
            this.isFrom = "" + getArguments().getString("isFrom");
        }

        Log.e(TAG, "isFrom : " + isFrom);


        cd = new ConnectionDetector(getActivity());
        // Without a connection neither request is made, so the cached locations stay as they were
        // and no live booking card appears.
        isInternetPresent = cd.isNetworkAvailable();
        if (!isInternetPresent) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Internet Connection,Please enable internet.", Toast.LENGTH_SHORT).show();
            }
        } else {

            // The remote location list is fetched and written into the local table only when the
            // screen comes from the splash screen or the vehicle type changes. Otherwise the
            // popups read whatever the table already holds.
            if (isFrom != null && isFrom.equals(SplashScreen.class.getSimpleName())) {
                getLocationList();
            }
            // The live booking request needs the stored user code and token, so it is sent only
            // for a logged-in user.
            if (prefManager.getIsLogin()) {
                getLiveBooking();
            }
        }
        /**populate list with image url and information related*/


        imageModelArrayList = new ArrayList<>();
        // The banner list must exist before init, because init sizes the page count from it.
        imageModelArrayList = populateList();
        init();

        return view;
    }


    /**
     * Each tappable view has its own if block. A view matches only one of them, so the blocks
     * never combine even though they are not chained with else.
     */
    @Override
    public void onClick(View view) {

        if (view == btnSubscribe) {
            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
            startActivity(intent);
        }

        // Opens the dialer with a fixed number filled in; the user still has to place the call.
        if (view == floatingActionButton) {
            call("+15555550100");
        }
        if (view == txtPickUp) {
            // Marks the popup for the pickup before it opens, so the city list shows every cached
            // city and the selection fills the pickup fields.
            click = 1;
            showCityPopup();
        }
        if (view == txtDropOff) {
            click = 2;
            // The drop-off list is filtered by the pickup's state code, so the drop-off popup
            // opens only after a pickup other than the placeholder text has been chosen.
            if (txtPickUp.getText().toString() != null &&
                    !txtPickUp.getText().toString().equals("") &&
                    !txtPickUp.getText().toString().equals("Select Pickup City")) {
                showCityPopup();
            } else {
                txtPickUp.setError("Please fill this field");
            }
        }
        if (view == txtStartDate) {
            // txtDate is set before validation, so the pickers that open next know they are
            // filling the start. Both locations must be chosen before a date can be picked.
            txtDate = txtStartDate;
            if (txtPickUp.getText().toString() != null &&
                    !txtPickUp.getText().toString().equals("") &&
                    !txtPickUp.getText().toString().equals("Select Pickup City")) {

                if (txtDropOff.getText().toString() != null &&
                        !txtDropOff.getText().toString().equals("") &&
                        !txtDropOff.getText().toString().equals("Select Dropoff City")) {
                    txtPickUp.setError(null);
                    txtDropOff.setError(null);
                    showDatePicker();
                } else {
                    txtDropOff.setError("Please fill this field");
                    txtPickUp.setError(null);
                }
            } else {
                txtPickUp.setError("Please fill this field");
            }

        }

        if (view == txtEndDate) {
            txtDate = txtEndDate;
            if (txtPickUp.getText().toString() != null &&
                    !txtPickUp.getText().toString().equals("") &&
                    !txtPickUp.getText().toString().equals("Select Pickup City")) {

                if (txtDropOff.getText().toString() != null &&
                        !txtDropOff.getText().toString().equals("") &&
                        !txtDropOff.getText().toString().equals("Select Dropoff City")) {
                    txtPickUp.setError(null);
                    txtDropOff.setError(null);
                    showDatePicker();
                } else {
                    txtDropOff.setError("Please fill this field");
                    txtPickUp.setError(null);
                }
            } else {
                txtPickUp.setError("Please fill this field");
            }
        }


        // The connection is checked again at tap time because it may have changed since the view
        // was created.
        if (view == btnGo) {
            cd = new ConnectionDetector(getActivity());
            isInternetPresent = cd.isNetworkAvailable();
            if (!isInternetPresent) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "No Internet Connection, Please enable internet.", Toast.LENGTH_SHORT).show();
                }
            } else {
                btnGoAction();
            }
        }

        // The card opens the live booking screen only when a connection is present; otherwise only
        // a toast is shown.
        if (view == cvLiveBooking) {
            cd = new ConnectionDetector(getActivity());
            isInternetPresent = cd.isNetworkAvailable();
            if (!isInternetPresent) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "No Internet Connection, Please enable internet.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(getActivity(), LiveBookingActivity.class);
                startActivity(intent);
            }
        }


        // Selecting car highlights its icon and label, greys the bike, and clears all four fields,
        // because the cached locations and codes depend on the vehicle type. It then refetches
        // locations for type "1".
        if (view == llCar || view == imgCarIcon || view == txtCar) {

            imgCarIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_car_icon));
            txtCar.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

            imgBikeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bike_grey));
            txtBike.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

            vehType = "1";
            removeText();
            getLocationList();
        }

        if (view == llBike || view == imgBikeIcon || view == txtBike) {

            imgCarIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.car_grey));
            txtCar.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

            imgBikeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_img_bike));
            txtBike.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

            // Mirrors the car branch for the bike. The refetch with type "2" replaces the cached
            // location table once the response arrives.
            vehType = "2";
            removeText();
            getLocationList();
        }


    }

    /**
     * Checks the pickup, drop-off, start and end fields in that order and marks the first empty
     * one with an error, clearing errors on the fields before it. Only when all four are filled
     * does it compare the dates, and then the times if the dates match, before opening the car
     * list.
     */
    private void btnGoAction() {
        if (txtPickUp.getText().toString() != null &&
                !txtPickUp.getText().toString().equals("") &&
                !txtPickUp.getText().toString().equals("Select Pickup City")) {

            if (txtDropOff.getText().toString() != null &&
                    !txtDropOff.getText().toString().equals("") &&
                    !txtDropOff.getText().toString().equals("Select Dropoff City")) {

                if (txtStartDate.getText().toString() != null &&
                        !txtStartDate.getText().toString().equals("")) {

                    if (txtEndDate.getText().toString() != null &&
                            !txtEndDate.getText().toString().equals("")) {


                        // toDateMustBeGreaterCheck returns true when the start day is after the
                        // end day, so true here means the range is backwards and the end field is
                        // cleared.
                        Boolean fromDateAfterToDate = toDateMustBeGreaterCheck(fromDate, toDate);
                        if (fromDateAfterToDate) {

                            txtEndDate.setError("To-Date must be greater than From-Date");
                            txtEndDate.setText("");

                            txtPickUp.setError(null);
                            txtDropOff.setError(null);
                            txtStartDate.setError(null);

                            Toast.makeText(getActivity(), "To-Date must be greater than From-Date", Toast.LENGTH_LONG).show();
                        } else {
                            // Same-day ranges also need the times compared. For example, 10:00 to
                            // 09:30 is rejected, while 10:00 to 10:00 is not, because a start that
                            // is not after the end passes.
                            if (fromDate.equals(toDate)) {
                                Boolean startTimeAfterEndTime = toTimeMustGreatercheck(selectedStartTime, selectedEndTime);
                                if (startTimeAfterEndTime) {

                                    txtEndDate.setError("End-Time must be greater than Start-Time");
                                    txtEndDate.setText("");

                                    txtPickUp.setError(null);
                                    txtDropOff.setError(null);
                                    txtStartDate.setError(null);

                                    Toast.makeText(getActivity(), "End-Time must be greater than Start-Time", Toast.LENGTH_LONG).show();
                                } else {
                                    txtEndDate.setError(null);
                                    txtPickUp.setError(null);
                                    txtDropOff.setError(null);
                                    txtStartDate.setError(null);

                                    goToCarlistActivity();
                                }
                            } else {
                                txtEndDate.setError(null);
                                txtPickUp.setError(null);
                                txtDropOff.setError(null);
                                txtStartDate.setError(null);

                                goToCarlistActivity();
                            }
                        }

                    } else {
                        txtEndDate.setError("Please fill this field");
                        txtPickUp.setError(null);
                        txtDropOff.setError(null);
                        txtStartDate.setError(null);
                    }
                } else {
                    txtStartDate.setError("Please fill this field");
                    txtPickUp.setError(null);
                    txtDropOff.setError(null);
                }
            } else {
                txtDropOff.setError("Please fill this field");
                txtPickUp.setError(null);
            }
        } else {
            txtPickUp.setError("Please fill this field");
        }
    }

    /**
     * Sends every selection to CarListActivity as string extras. The "" + prefix turns any unset
     * code into the text "null". The offset is sent as an int, and the state code and vehicle type
     * are sent as they are.
     */
    private void goToCarlistActivity() {
        Intent intent = new Intent(getActivity(), CarListActivity.class);
        intent.putExtra("isFrom", "" + TAG);
        intent.putExtra("pickUp", "" + txtPickUp.getText().toString());
        intent.putExtra("pickUpCityCode", "" + pickupCityCode);
        intent.putExtra("pickUpLocCode", "" + pickupLocCode);
        intent.putExtra("dropOff", "" + txtDropOff.getText().toString());
        intent.putExtra("dropOffCode", "" + dropOffCityCode);
        intent.putExtra("dropOffLocCode", "" + dropoffLoccode);
        intent.putExtra("startDate", "" + fromDate);
        intent.putExtra("endDate", "" + toDate);
        intent.putExtra("startTime", "" + selectedStartTime);
        intent.putExtra("endTime", "" + selectedEndTime);
        // offSet is the pickup location's lead time in minutes, taken from the location chosen in
        // locationPopUpListner; it is 0 if that location gave none.
        intent.putExtra ("offset",offSet);
        intent.putExtra("pickUpStateCode", pickUpStateCode);
        intent.putExtra ("vehType", vehType);
        startActivity(intent);
    }

    /**
     * Builds the city popup and starts the database query before the dialog is shown. The query
     * result arrives later on the main thread and fills rvCity, which is assigned before the query
     * starts.
     */
    private void showCityPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_city_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        imgClose = (ImageView) view.findViewById(R.id.img_close);
        rvCity = (RecyclerView) view.findViewById(R.id.rv_city_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // A pickup lists every cached city. A drop-off lists only the cities whose state code
        // matches pickUpStateCode.
        if (click == 1) {
            getCityFromDatabase();
        } else {
            getCityAginstStateCode();
        }


        // Kept in alertDialog so that locationPopUpListner can close this city popup together with
        // the location popup once a location is chosen.
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Requests cities with the argument "0" and shows the progress bar during the call. On a
     * successful non-null body it lists whatever cityList already holds, or shows a "not found"
     * toast if that list is empty. Each failure path hides the bar and shows a toast.
     */
    private void getMainCityList() {
        progressBar.setVisibility(View.VISIBLE);
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> cityCall = requestInterface.getcity("0");

        cityCall.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null) {
                        progressBar.setVisibility(View.GONE);

                        if (response.isSuccessful()) {
                            Log.e("cityList", "" + cityList.size());

                            if (cityList.size() > 0) {

                                setUpRecyclerView();

                            } else {
                                Toast.makeText(getActivity(), "City not found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                Log.e(TAG, "onFailure ");
                progressBar.setVisibility(View.GONE);

                if (t != null && t.getMessage() != null) {
                    Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the city list to the popup's RecyclerView with this fragment as the tap listener.
     * rvCity must come from the popup that showCityPopup inflated most recently.
     */
    public void setUpRecyclerView() {

        cityPopUpAdapter = new CityPopUpAdapter(cityList, getActivity(), this);
        rvCity.setAdapter(cityPopUpAdapter);
        rvCity.setHasFixedSize(true);
        rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityPopUpAdapter.notifyDataSetChanged();
    }

    /**
     * A city tap opens the second popup, listing the cached locations in that city. The chosen
     * city's code is the only value passed on.
     */
    @Override
    public void CityPopUpListner(LocationInfo locationInfo) {
        Log.e(TAG, "CityPopUpListner: clicked");
        Log.e(TAG, "cityCode: " + locationInfo.getCityCode());

        showLocationPopup("" + locationInfo.getCityCode());
    }

    /**
     * Mirrors showCityPopup for locations. The database query starts first and fills rvLocation
     * when it finishes; the dialog reference is kept so that locationPopUpListner can close it.
     */
    private void showLocationPopup(String cityCode) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_location_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        imgClose = (ImageView) view.findViewById(R.id.img_close);
        rvLocation = (RecyclerView) view.findViewById(R.id.rv_location_list);
        progressBarLocation = (ProgressBar) view.findViewById(R.id.progress_bar);

        getLocationFromDatabase(cityCode);

        alertDialogLocation = builder.create();
        alertDialogLocation.setCancelable(true);
        alertDialogLocation.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogLocation.dismiss();
            }
        });
    }

    /**
     * Remote location lookup by city code. It stores the response in locationList and shows a "not
     * found" toast when the response is empty. Each outcome hides progressBarLocation.
     */
    private void getLocationList(String cityCode) {
        progressBarLocation.setVisibility(View.VISIBLE);
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> locationCall = requestInterface.GetLocation("" + cityCode);

        locationCall.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null) {

                        if (response.isSuccessful()) {
                            locationList = new ArrayList<LocationInfo>(Arrays.asList(jsonResponse.getLocationList()));
                            Log.e("locationList", "" + locationList.size());

                            if (locationList.size() > 0) {

                                setUpLocationRecyclerView();

                                progressBarLocation.setVisibility(View.GONE);

                            } else {
                                progressBarLocation.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBarLocation.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressBarLocation.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    progressBarLocation.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                Log.e(TAG, "onFailure ");
                progressBarLocation.setVisibility(View.GONE);

                if (t != null && t.getMessage() != null) {
                    Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Binds dbLocationList, filled by getLocationFromDatabase, to the location popup, with this
     * fragment as the listener for location taps.
     */
    public void setUpLocationRecyclerView() {
        Log.e("setUpLocation", "setUpLocationRecyclerView");
        locationPopUpAdapter = new LocationPopUpAdapter(dbLocationList, getActivity(), this);
        rvLocation.setAdapter(locationPopUpAdapter);
        rvLocation.setHasFixedSize(true);
        rvLocation.setLayoutManager(new LinearLayoutManager(getActivity()));
        locationPopUpAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the tapped location to the pickup when click is 1 and to the drop-off when click is
     * 2, then closes both popups. Both dialogs exist here, because this runs from a tap in the
     * location popup, which only opens from the city popup.
     */
    @Override
    public void locationPopUpListner(LocationInfo locationInfo) {
        Log.e(TAG, "locationPopUpListner: clicked");
        Log.e(TAG, "locCode: " + locationInfo.getLocCode());

        if (click == 1) {
            Log.e(TAG, "stateCode: " + locationInfo.getStcode());

            pickUpStateCode = "" + locationInfo.getStcode();
            pickupCityCode = "" + locationInfo.getCityCode();
            pickupLocCode = "" + locationInfo.getLocCode();

            // A missing pickup offset leaves offSet at its previous value. A non-numeric value
            // makes parseInt throw.
            if (locationInfo.getPickUpOffsetTime() != null) {
                offSet = Integer.parseInt(locationInfo.getPickUpOffsetTime());
            }

            txtPickUp.setText(locationInfo.getCityName() + ", " + locationInfo.getLocName());
            txtPickUp.setError(null);

            // The drop-off is set to the placeholder and then matched against it at once, so
            // choosing a pickup always copies the same location into the drop-off, codes included.
            // The user can still change the drop-off afterwards.
            txtDropOff.setText("Select Dropoff City");

            // A new pickup can change the lead time in offSet, so both dates are cleared and have
            // to be picked again.
            txtStartDate.setText("");
            txtEndDate.setText("");

            if (txtDropOff != null) {
                if (txtDropOff.getText().toString().equals("Select Dropoff City")) {
                    txtDropOff.setText(locationInfo.getCityName() + ", " + locationInfo.getLocName());
                }
            }
            dropOffCityCode = "" + locationInfo.getCityCode();
            dropoffLoccode = "" + locationInfo.getLocCode();
            dropOffStateCode = "" + locationInfo.getStcode();
            txtDropOff.setError(null);
        }

        if (click == 2) {
            dropOffStateCode = "" + locationInfo.getStcode();
            dropOffCityCode = "" + locationInfo.getCityCode();
            dropoffLoccode = "" + locationInfo.getLocCode();

            txtDropOff.setText(locationInfo.getCityName() + ", " + locationInfo.getLocName());
            txtDropOff.setError(null);
        }
        alertDialogLocation.dismiss();
        alertDialog.dismiss();
    }

    /**
     * ACTION_DIAL only opens a dialer with the number filled in, so no call permission is needed.
     * If no app handles the intent, the exception is logged to Crashlytics and a toast is shown.
     */
    private void call(String number) {

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        /*it's opening the apps like dialer and there is pre written no.*/

        try {
            callIntent.setData(Uri.parse("tel:" + number));

            startActivity(callIntent);

        } catch (ActivityNotFoundException ex) {
            FirebaseCrashlytics.getInstance().log("" + ex);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "your Activity is not founded",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Opens the calendar dialog for whichever field txtDate points at. For the start, it first
     * computes the earliest allowed start. For the end, it uses the earliest end that was computed
     * when the start time was chosen. Tapping a day records it and opens the time grid.
     */
    private void showDatePicker() {

        Log.e("test-debug", "showDatePicker");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.datepicker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        calendarView = view.findViewById(R.id.calendarView);
        txtYear = view.findViewById(R.id.txtYear);
        txtDay = view.findViewById(R.id.txtDay);
        btnBack = view.findViewById(R.id.btnBack);

        Log.e("startDateMilliSec show", "" + startDateMilliSec);

        Log.e("startDateMilliSec show_", "" + startDateMilliSec);
        Log.e("test-debug", "startDateMilliSec : " + startDateMilliSec);
        Log.e("test-debug", "offSet : " + offSet);
        Log.e("test-debug", "endOffset : " + endOffset);


        // The earliest start is now plus the pickup lead time. For example, with offSet 90 at
        // 13:10 the earliest start is 14:40, and the calendar cannot go before that day.
        if (txtDate == txtStartDate) {
            Log.e("test-debug", "td == txtStartDate");
            calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, offSet);
            // The minimum is set 10 seconds before the computed instant, and the modStart fields
            // keep the computed instant itself.
            startDateMilliSec = calendar.getTimeInMillis() - 10000;
            calendarView.setMinDate(startDateMilliSec);

            modStartDay = calendar.get(Calendar.DAY_OF_MONTH);
            modStartMonth = calendar.get(Calendar.MONTH);
            modStartYear = calendar.get(Calendar.YEAR);
            modStartHr = calendar.get(Calendar.HOUR_OF_DAY);
            modStartMin = calendar.get(Calendar.MINUTE);

            // Unpadded "y-M-d H:m" text. DATE_FORMAT_1 still parses it for the header, and
            // showTimePicker compares its day part with the day the user tapped.
            modifiedDate = modStartYear + "-" + (modStartMonth + 1) + "-" + modStartDay + " " + modStartHr + ":" + modStartMin;
            Log.e("test-debug", "startDate : " + modifiedDate);
        }

        // The end calendar cannot go before startDateMilliSec, which is the chosen start plus the
        // minimum hours, or the earliest start if no start time has been chosen yet.
        if (txtDate == txtEndDate) {
            Log.e("test-debug", "td  == txtEndDate");
            if (startDateMilliSec > 0) {
                calendarView.setMinDate(startDateMilliSec);

            }
        }

        // The header shows modifiedDate, the last earliest start, until a day is tapped. If the
        // start picker has never run, formatDate gets null and both header lines are empty.
        dayName = formatDate(DATE_FORMAT_1, DATE_FORMAT_2, modifiedDate);

        year = formatDate(DATE_FORMAT_1, YEAR, modifiedDate);


        txtYear.setText("" + year);
        txtDay.setText("" + dayName);


        alertDialogDate = builder.create();
        alertDialogDate.setCancelable(true);
        alertDialogDate.show();

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int selectedYear, int month, int dayOfMonth) {

                Log.e("selected Day", selectedYear + ", " + month + ", " + dayOfMonth);
                // Built without zero padding so that it matches currentDate and expEndDate, which
                // are built the same way from calendar fields.
                selectedDate = selectedYear + "-" + (month + 1) + "-" + dayOfMonth;

                // The tapped day's parts are stored for the start only; the time grid listener
                // later combines them with the chosen slot to compute the earliest end.
                if (txtDate == txtStartDate) {
                    selectedStartDate = selectedDate;
                    startYear = selectedYear;
                    startMonth = month;
                    startDay = dayOfMonth;
                } else if (txtDate == txtEndDate) {
                    selectedEndDate = selectedDate;
                }

                Log.e("selected Day", "" + selectedDate);

                dayName = formatDate(DATE_FORMAT_3, DATE_FORMAT_2, selectedDate);
                year = formatDate(DATE_FORMAT_3, YEAR, selectedDate);

                if (txtDate == txtStartDate) {
                    // Only the start's day name is kept. The time grid listener turns it into the
                    // weekday or weekend type that decides the minimum hours.
                    startDayName = dayName;
                }


                txtYear.setText("" + year);
                txtDay.setText("" + dayName);


                // The time grid opens on each day change; the date dialog stays open until a slot
                // is chosen.
                showTimePicker(selectedYear, month, dayOfMonth);

            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogDate.cancel();
            }
        });
    }

    /**
     * Builds the half-hour slot grid for the tapped day. On the earliest start day it begins after
     * the current time plus the lead time; on the earliest end day it begins after the start plus
     * the minimum hours. On any other day it runs from 00:00.
     */
    private void showTimePicker(int year, int month, int dayOfMonth) {
        Log.e("test-debug", "showTimePicker");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        androidGridView = view.findViewById(R.id.gridView);
        txtTPYear = view.findViewById(R.id.txtTPYear);
        txtTPDay = view.findViewById(R.id.txtTPDay);
        btnBack = view.findViewById(R.id.btnBack);


        txtTPYear.setText("" + year);
        txtTPDay.setText("" + dayName);

        // The earliest start's day, in the same unpadded form as selectedStartDate, so equal days
        // give equal strings.
        currentDate = modStartYear + "-" + (modStartMonth + 1) + "-" + modStartDay;
        Log.e("Current ", currentDate + "," + selectedStartDate);

        Log.e("test-debug", "selectedStartDate : " + selectedStartDate);

        int startHour = modStartHr;
        int startMinute = modStartMin;
        int minutes = 60;

        // Rounds the earliest start up to a half-hour mark. Minutes 1 to 29 become ":30", and
        // anything else becomes ":60", which the lenient "HH:mm" parser in getTimes treats as the
        // next hour. For example, 14:10 gives 14:30, while 14:45 and 14:00 give 15:00.
        if (startMinute > 0 && startMinute < 30) {
            minutes = 30;
        } else {
            minutes = 60;
        }

        if (txtDate != null && txtDate == txtStartDate) {
            Log.e("test-debug", "td ==txtStartDate");
            if (currentDate != null && selectedStartDate != null) {
                // Only on the earliest start day are slots before the earliest start left out;
                // later days list every slot from midnight.
                if (currentDate.equals(selectedStartDate)) {
                    getTimes(startHour + ":" + minutes, 0);
                } else {
                    getTimes("00:00", 0);
                }

            }
        }


        if (txtDate != null && txtDate == txtEndDate) {
            if (expEndDate != null && selectedEndDate != null) {
                Log.e("Dates ", "S : " + expEndDate + ", E : " + selectedEndDate);
                // On the earliest end day the grid starts endOffset hours after a base time.
                // findEndOffset is called again with the end's day type, so a weekend end day uses
                // the weekend minimum.
                if (expEndDate.equals(selectedEndDate)) {
                    findEndOffset(endDayType);

                    Log.e("test-test", "i startDayType : " + startDayType);
                    Log.e("test-test", "i endDayType : " + endDayType);

                    Log.e("test-debug", "i startDayName : " + startDayName);
                    Log.e("test-debug", "i endDayName : " + endDayName);

                    Log.e("test-test", "selectedStartTime : " + selectedStartTime + " ,endOffset : " + endOffset);
                    // checkDayType returns one of two string literals, so this reference
                    // comparison behaves like a value comparison. A change between weekday and
                    // weekend starts the slots at midnight plus the minimum (for example 06:00 for
                    // 6 hours); otherwise they start at the chosen start plus the minimum (10:30
                    // plus 4 hours gives 14:30).
                    if (startDayType != null && endDayType != null && startDayType != endDayType) {
                        getTimes("00:00", endOffset * 60);
                    } else {
                        getTimes(selectedStartTime, endOffset * 60);
                    }

                } else {
                    getTimes("00:00", 0);
                }
            }
        }

        alertDialogTime = builder.create();
        alertDialogTime.setCancelable(true);
        alertDialogTime.show();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogTime.cancel();

            }
        });

        // This lambda replaces the listener set just above; both cancel the time dialog.
        btnBack.setOnClickListener(v -> alertDialogTime.cancel());
    }

    /**
     * Reparses dateStr with inputPattern and reformats it with outputPattern, always with English
     * names. It returns "" when any argument is null or the text does not parse; a parse failure
     * is also logged to Crashlytics. The shared dateFormat field is overwritten on every call.
     */
    public String formatDate(String inputPattern, String outputPattern, String dateStr) {
        String format = "";
        if (dateStr == null || inputPattern == null || outputPattern == null) {
        } else {
            Date date = null;
            dateFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);

            try {
                date = dateFormat.parse(dateStr);
                dateFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
                format = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("" + e);
            }
        }
        return format;
    }

    /*create time list with given startTime, incrementTime*/

    public void getTimes(String c_Time, int minutes) {
        // Fills mList with "HH:mm" slots 30 minutes apart, starting at c_Time plus minutes and
        // stopping at the next midnight. "22:00" with 0 gives 22:00, 22:30, 23:00 and 23:30, while
        // "00:00" with 0 gives all 48 slots. The grid is then rebuilt from mList.
        try {
            mList = new ArrayList<>();
            Log.e("currentTime", c_Time + ", " + minutes);
            Date currentTime;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            // The parsed time lies on the parser's base day. Only its hour and minute matter,
            // because the loop compares formatted times and not days.
            currentTime = sdf.parse(c_Time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            // Adding past midnight wraps the clock. For example, "22:00" plus 240 minutes starts
            // the list at 02:00, and it then runs to 23:30.
            if (minutes > 0) {
                calendar.add(Calendar.MINUTE, minutes);
            }

            // The loop ends only when a formatted time equals "00:00". The start plus minutes must
            // therefore fall on a :00 or :30 mark, and the slots built in showTimePicker meet this
            // rule.
            do {
                String newTime = sdf.format(calendar.getTime());
                mList.add("" + newTime);
                calendar.add(Calendar.MINUTE, 30);

            } while (!sdf.format(calendar.getTime()).equals("00:00"));

            setupView(mList);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("" + e);
        }


    }

    /**
     * Shows the slots in the grid and attaches listner, which reads the tapped entry from mList.
     * The list passed in here must therefore be mList itself.
     */
    public void setupView(ArrayList<String> timelist) {
        Log.e("setupView ", "setupView " + timelist.size());
        TimeGridViewAdapter boxAdapter = new TimeGridViewAdapter(getActivity(), timelist);
        androidGridView.setAdapter(boxAdapter);
        androidGridView.setOnItemClickListener(listner);
        boxAdapter.notifyDataSetChanged();
    }

    /**
     * Sets endOffset to the weekend or weekday minimum hours stored in preferences. An empty or
     * null preference leaves endOffset unchanged, and a non-numeric one makes parseInt throw.
     */
    private void findEndOffset(String dayType) {
        if (dayType != null && dayType.equals("Weekend")) {
            if (prefManager.getWeekendminhrs() != null && !prefManager.getWeekendminhrs().equals("")) {
                endOffset = Integer.parseInt(prefManager.getWeekendminhrs());
            }
            Log.e("test-debug : " + dayType, "isWeekand, " + prefManager.getWeekendminhrs());
        } else {
            if (prefManager.getWeekdayminhrs() != null && !prefManager.getWeekdayminhrs().equals("")) {
                endOffset = Integer.parseInt(prefManager.getWeekdayminhrs());
            }
            Log.e("test-debug : " + dayType, "isweekday, " + prefManager.getWeekdayminhrs());
        }
    }

    /**
     * Reads the three-letter English day prefix produced by DATE_FORMAT_2. A name containing "Sat"
     * or "Sun" is "Weekend", and anything else, including null or "", is "Weekday".
     */
    private String checkDayType(String dayName) {
        Log.e("test-debug", "checkDayType");
        String dayType;

        if (dayName != null && (dayName.contains("Sat") || dayName.contains("Sun"))) {
            dayType = "Weekend";
            Log.e("test-weekend", "isWeekand true");
        } else {
            dayType = "Weekday";
            Log.e("test-weekend", "isWeekand false");
        }

        return dayType;
    }

    /**
     * Returns true when the start day is after the end day, so true means the range is invalid. A
     * day that fails to parse is logged and leaves the result false.
     */
    private Boolean toDateMustBeGreaterCheck(String FromDate, String ToDate) {
        Boolean isGreater = false;
        try {
            DateFormat dFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
            Date from = dFormat.parse(FromDate);
            Date to = dFormat.parse(ToDate);

            if (from.after(to)) {
                isGreater = true;
                Log.e("greater: ", "true");
            } else {
                isGreater = false;
                Log.e("greater: ", "false");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("" + e);
        }
        return isGreater;
    }


    /**
     * Returns true when the start time is after the end time on the same day. Equal times return
     * false. A time that fails to parse is logged and leaves the result false.
     */
    private Boolean toTimeMustGreatercheck(String fromTime, String toTime) {
        Boolean isGreater = false;
        try {
            DateFormat dFormat = new SimpleDateFormat("HH:mm");
            Date from = dFormat.parse(fromTime);
            Date to = dFormat.parse(toTime);

            if (from.after(to)) {
                isGreater = true;
                Log.e("greater: ", "true");
            } else {
                isGreater = false;
                Log.e("greater: ", "false");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("" + e);
        }

        return isGreater;
    }


    /**
     * Reads the cached locations for one city on an AsyncTask worker thread, then converts them to
     * LocationInfo on the main thread in onPostExecute. The popup is filled only when at least one
     * location is found.
     */
    private void getLocationFromDatabase(String cityCode) {
        class GetLocation extends AsyncTask<Void, Void, List<TableLocationList>> {

            @Override
            protected List<TableLocationList> doInBackground(Void... voids) {
                // The database is reached through the application context from FacebookSdk, so the
                // query does not depend on the fragment's activity.
                List<TableLocationList> location = DatabaseClient.getInstance(FacebookSdk.getApplicationContext())
                        .getAppDatabase()
                        .locationDao()
                        .getLocation(cityCode);

                Log.e(TAG, "dbLocationList: " + location.size());

                return location;
            }

            @Override
            protected void onPostExecute(List<TableLocationList> lst) {
                Log.e(TAG, "location.size: " + lst.size());
                // dbLocationList is replaced on every query, so the location popup shows only the
                // city most recently chosen.
                dbLocationList = new ArrayList<>();
                LocationInfo locationInfo = new LocationInfo();
                for (int i = 0; i < lst.size(); i++) {
                    locationInfo = new LocationInfo();

                    locationInfo.setLocCode(lst.get(i).getLocCode());
                    locationInfo.setLocName(lst.get(i).getLocName());
                    locationInfo.setLocName(lst.get(i).getLocName());
                    locationInfo.setCityCode(lst.get(i).getCityCode());
                    locationInfo.setCityName(lst.get(i).getCityName());
                    locationInfo.setPickUpOffsetTime(lst.get(i).getPickUpOffsetTime());
                    locationInfo.setStcode(lst.get(i).getStcode());
                    locationInfo.setStname(lst.get(i).getStname());
                    dbLocationList.add(locationInfo);
                }

                if (dbLocationList != null) {
                    Log.e("dbLocationList.size", "" + dbLocationList.size());
                    if (dbLocationList.size() > 0) {
                        setUpLocationRecyclerView();
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                super.onPostExecute(lst);
            }
        }

        GetLocation gt = new GetLocation();
        gt.execute();
    }

    /**
     * Loads every cached city for the pickup popup in the background. The result is then copied
     * into the fragment's cityList field, which setUpRecyclerView reads.
     */
    private void getCityFromDatabase() {
        Log.e("getCityFromDatabase", "getCityFromDatabase");
        class GetCity extends AsyncTask<Void, Void, List<TableLocationList>> {

            @Override
            protected List<TableLocationList> doInBackground(Void... voids) {
                List<TableLocationList> cityList = new ArrayList<>();

                cityList = DatabaseClient.getInstance(FacebookSdk.getApplicationContext())
                        .getAppDatabase()
                        .locationDao()
                        .getCity();
                Log.e(TAG, "cityList.size: " + cityList.size());

                return cityList;
            }

            @Override
            protected void onPostExecute(List<TableLocationList> lst) {
                Log.e(TAG, "city: " + lst.size());
                // The cityList in doInBackground is local to that method, so this assignment
                // replaces the fragment's field.
                cityList = new ArrayList<>();
                LocationInfo locationInfo = new LocationInfo();
                for (int i = 0; i < lst.size(); i++) {
                    locationInfo = new LocationInfo();
                    locationInfo.setCityCode(lst.get(i).getCityCode());
                    locationInfo.setCityName(lst.get(i).getCityName());
                    locationInfo.setStcode(lst.get(i).getStcode());
                    locationInfo.setStname(lst.get(i).getStname());
                    cityList.add(locationInfo);
                }

                if (cityList != null) {
                    Log.e("cityList", "" + cityList.size());
                    if (cityList.size() > 0) {
                        setUpRecyclerView();
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "City not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                super.onPostExecute(lst);
            }
        }

        GetCity gt = new GetCity();
        gt.execute();
    }

    /**
     * Same as getCityFromDatabase, but the query is limited to pickUpStateCode, the state of the
     * chosen pickup. A drop-off city is therefore always in the pickup's state.
     */
    private void getCityAginstStateCode() {
        Log.e("pickUpStateCode", "" + pickUpStateCode);
        class GetCity extends AsyncTask<Void, Void, List<TableLocationList>> {

            @Override
            protected List<TableLocationList> doInBackground(Void... voids) {
                List<TableLocationList> cityList = new ArrayList<>();

                cityList = DatabaseClient.getInstance(FacebookSdk.getApplicationContext())
                        .getAppDatabase()
                        .locationDao()
                        .getCityStateCode(pickUpStateCode);
                Log.e(TAG, "cityList.size: " + cityList.size());

                return cityList;
            }

            @Override
            protected void onPostExecute(List<TableLocationList> lst) {
                Log.e(TAG, "city: " + lst.size());
                cityList = new ArrayList<>();
                LocationInfo locationInfo = new LocationInfo();
                for (int i = 0; i < lst.size(); i++) {
                    locationInfo = new LocationInfo();
                    locationInfo.setCityCode(lst.get(i).getCityCode());
                    locationInfo.setCityName(lst.get(i).getCityName());
                    locationInfo.setStcode(lst.get(i).getStcode());
                    locationInfo.setStname(lst.get(i).getStname());
                    cityList.add(locationInfo);
                }

                if (cityList != null) {
                    Log.e("cityList", "" + cityList.size());
                    if (cityList.size() > 0) {
                        setUpRecyclerView();
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "City not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                super.onPostExecute(lst);
            }
        }

        GetCity gt = new GetCity();
        gt.execute();
    }

    /**
     * Empties the cached location table in the background. It then starts the insert from
     * onPostExecute, so the new rows are written only after the delete has finished.
     */
    private void deleteLocation() {
        class DeleteLocation extends AsyncTask<Void, Void, Void> {


            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(FacebookSdk.getApplicationContext())
                        .getAppDatabase()
                        .locationDao()
                        .delete();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                saveLocationList();
            }
        }

        DeleteLocation dt = new DeleteLocation();
        dt.execute();
    }

    /**
     * Writes each entry of locationList with one insert per row, off the main thread. The "" +
     * prefix stores a missing value as the text "null"; a missing offset stays null, which a pickup
     * reads as no offset.
     */
    private void saveLocationList() {
        class SaveLocation extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                // One entity object is refilled for each row and passed to insert on each pass, so
                // every insert gets the current row's values.
                TableLocationList tableLocationList = new TableLocationList();

                for (int i = 0; i < locationList.size(); i++) {

                    tableLocationList.setLocCode("" + locationList.get(i).getLocCode());
                    tableLocationList.setLocName("" + locationList.get(i).getLocName());

                    tableLocationList.setCityCode("" + locationList.get(i).getCityCode());
                    tableLocationList.setCityName("" + locationList.get(i).getCityName());

                    tableLocationList.setExtraCharge("" + locationList.get(i).getExtraCharge());
                    tableLocationList.setPickUpOffsetTime(locationList.get(i).getPickUpOffsetTime());

                    tableLocationList.setHomePageDisplay("" + locationList.get(i).getHomePageDisplay());

                    tableLocationList.setStcode("" + locationList.get(i).getStcode());
                    tableLocationList.setStname("" + locationList.get(i).getStname());

                    DatabaseClient.getInstance(FacebookSdk.getApplicationContext())
                            .getAppDatabase()
                            .locationDao()
                            .insert(tableLocationList);
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        SaveLocation st = new SaveLocation();
        st.execute();
    }

    /**
     * Fetches the locations for the current vehType. A non-empty response replaces the local table
     * through deleteLocation and saveLocationList. An empty or failed response leaves the table as
     * it was and shows a toast while the fragment is attached.
     */
    private void getLocationList() {

        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> locationCall = requestInterface.GetLocationByCategory(vehType);

        locationCall.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null) {

                        if (response.isSuccessful()) {
                            locationList = new ArrayList<LocationInfo>(Arrays.asList(jsonResponse.getLocationList()));
                            Log.e("locationList", "" + locationList.size());

                            // The old cache is deleted only when new rows exist, so an empty
                            // response cannot wipe the popups' data.
                            if (locationList.size() > 0) {
                                deleteLocation();
                            } else {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Service failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                Log.e(TAG, "onFailure ");
                if (t != null && t.getMessage() != null) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Asks for the user's ongoing bookings with the stored user code and token. Only the first
     * element of the response is read, and its bookings are used only when its response code is
     * "1".
     */
    private void getLiveBooking() {

        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> liveBookingCall = requestInterface.getLiveBookingList("" + prefManager.getUserCode(),
                "" + prefManager.getToken());
        liveBookingCall.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse jsonResponse = response.body();
                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null) {

                        if (response.isSuccessful()) {

                            ArrayList<LiveBookingInfo> li = new ArrayList<>(Arrays.asList(jsonResponse.getBookingList()));

                            if (li.size() > 0) {

                                // A missing or different response code skips the booking handling
                                // without a toast, so the card stays in its layout state.
                                if (li.get(0).getResObjList() != null &&
                                        li.get(0).getResObjList().getResponseCode() != null &&
                                        !li.get(0).getResObjList().getResponseCode().equals("") &&
                                        li.get(0).getResObjList().getResponseCode().equals("1")) {


                                    liveBookingList = new ArrayList<>();
                                    for (int i = 0; i < li.get(0).getLiveBooking().length; i++) {
                                        liveBookingList.add(li.get(0).getLiveBooking()[i]);
                                    }
                                    Log.e(TAG, "liveBookingListSize: " + liveBookingList.size());

                                    if (liveBookingList != null && liveBookingList.size() > 0) {

                                        // isFrom is never null after onCreateView. Coming from the
                                        // splash screen opens the live booking screen directly;
                                        // any other caller shows the card filled from the first
                                        // booking.
                                        if (isFrom != null) {
                                            if (isFrom.equals(SplashScreen.class.getSimpleName())) {
                                                goToLiveBookingScreen();
                                            } else {
                                                cvLiveBooking.setVisibility(View.VISIBLE);
                                                setupLiveBookingView();
                                            }
                                        } else {
                                            cvLiveBooking.setVisibility(View.VISIBLE);
                                            setupLiveBookingView();
                                        }
                                    } else {
                                        cvLiveBooking.setVisibility(View.GONE);
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "No On Going Bookings", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }


                            }

                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Service failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                Log.e(TAG, "onFailure ");
                if (t != null && t.getMessage() != null) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fills the card from the first live booking only. Its start and end are stored as "dd MMM
     * yyyy HH:mm" and split into a day such as "12 Mar" and a 12-hour time. A value that fails to
     * parse is shown as an empty string.
     */
    private void setupLiveBookingView() {
        txtBookingId.setText("ID : " + liveBookingList.get(0).getBookingId());

        String startDate = "" + formatDate(DATE_FORMAT_6, DATE_FORMAT_7, "" + liveBookingList.get(0).getBookingStart());
        String endDate = "" + formatDate(DATE_FORMAT_6, DATE_FORMAT_7, "" + liveBookingList.get(0).getBookingEnd());

        txtLiveStartDate.setText("" + startDate);
        txtLiveEndDate.setText("" + endDate);

        String sTime = "" + formatDate(DATE_FORMAT_6, DATE_FORMAT_8, "" + liveBookingList.get(0).getBookingStart());
        String eTime = "" + formatDate(DATE_FORMAT_6, DATE_FORMAT_8, "" + liveBookingList.get(0).getBookingEnd());

        txtLiveStartTime.setText("" + sTime);
        txtLiveEndTime.setText("" + eTime);

        txtLocation.setText("" + liveBookingList.get(0).getDropLocation());
        txtCarName.setText("" + liveBookingList.get(0).getCarModel());

        // Picasso shows an animation while loading and a fallback image on failure. The "" +
        // prefix turns a missing URL into the text "null", which then takes the error path.
        Picasso.get()
                .load("" + liveBookingList.get(0).getCarImage())
                .error(R.drawable.no_image)
                .placeholder(R.drawable.progress_animation)
                .into(imgCar);
    }

    /**
     * CAROUSEL VIEWPAGER
     */
    private static ViewPager mPager;
    /**
     * These fields are static, so the page position and count are shared by every instance of this
     * fragment.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    CirclePageIndicator indicator;

    /**
     * Wraps the first three banner drawables in ImageModel objects for the pager adapter.
     */
    private ArrayList<ImageModel> populateList() {

        ArrayList<ImageModel> list = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }

        return list;
    }

    /**
     * Attaches the banner adapter and the circle indicator, then advances one page every 3
     * seconds, wrapping back to the first page. The indicator's page listener keeps currentPage in
     * step when the user swipes.
     */
    private void init() {

        mPager.setAdapter(new SlidingImage_Adapter(getActivity(), imageModelArrayList));

        indicator.setViewPager(mPager);

        // The radius is given in pixels, so 5 is scaled by the screen density; a density of 2.0
        // gives 10 pixels.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES = imageModelArrayList.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        // Shows currentPage and then increments it. With three pages the sequence is 0, 1, 2, and
        // when the counter reaches 3 it resets to 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // TimerTask runs on the Timer's own thread. It posts to a Handler created in onCreateView,
        // so the page change runs on the main thread.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A manual swipe moves the counter, so the next timed step continues from the page
                // the user left.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }


    /**
     * CAROUSEL VIEWPAGER ENDS
     */

    private void goToLiveBookingScreen() {
        // When the fragment is detached, the detector created earlier in onCreateView is reused
        // for the check.
        if (getActivity() != null) {
            cd = new ConnectionDetector(getActivity());
        }
        isInternetPresent = cd.isNetworkAvailable();
        if (!isInternetPresent) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Internet Connection, Please enable internet.", Toast.LENGTH_SHORT).show();
            }
        } else if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LiveBookingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Clears the pickup, drop-off and both dates after a vehicle change, because the earlier
     * choices came from the other type's locations. The stored codes and times are not reset here.
     */
    private void removeText(){
        txtPickUp.setText("");
        txtDropOff.setText("");
        txtStartDate.setText("");
        txtEndDate.setText("");
    }
}

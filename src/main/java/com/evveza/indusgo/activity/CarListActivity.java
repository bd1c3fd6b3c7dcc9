/*
 * Fetches the vehicles for one trip and lets the user filter them and move on to checkout.
 * onCreate turns the intent extras into fields and then starts two independent requests,
 * GetCarList and GetCarGroup, whose replies can arrive in either order. The car reply fills
 * carList. The group reply builds carGroupList and the parallel modelList of selection flags.
 * showCars rebuilds shownList from carList and selectedGroup, and creates a fresh adapter whose
 * package, button and book-now callbacks come back here. The login path keeps the tapped car in
 * carInfo across the asynchronous AppValidateUser call, so goToCheckOut can run once PrefManager
 * holds the new user.
 */
package com.evveza.indusgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.adapter.CarGroupAdapter;
import com.evveza.indusgo.adapter.CarListAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.CarGroupInfo;
import com.evveza.indusgo.model.CarListInfo;
import com.evveza.indusgo.model.CarSearchInfo;
import com.evveza.indusgo.model.LoginDetailsInfo;
import com.evveza.indusgo.model.Model;
import com.evveza.indusgo.model.PricePkgSelector;
import com.evveza.indusgo.model.UserDetailsInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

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
 * The cars for the trip HomeFragment's Go hands over (GetCarList), with the car groups
 * (GetCarGroup) as a filter: choosing a group shows only its cars, choosing it again shows all.
 * Book Now opens CheckOutActivity with the car, its chosen package and the trip; a guest logs in
 * first through the e-mail and password of popup_login.
 */
public class CarListActivity extends AppCompatActivity implements CarListAdapter.btnListner,
        CarListAdapter.bookNowListner, CarListAdapter.pkgListner, CarGroupAdapter.CarGroupAdapterListner {

    private String TAG = CarListActivity.class.getSimpleName();
    /**
     * Set when the activity object is constructed. Used for toasts, dialogs, adapters and intents,
     * including inside the anonymous callbacks, where a bare this would be the callback.
     */
    private Context context = this;
    private Toolbar toolbar;
    private PrefManager prefManager;
    private ProgressBar progressBar;
    private RecyclerView rvCarList, rvCarGroup;
    private LinearLayout llNoCars;
    private TextView txtTrip;
    /**
     * Shared by postCarListJson and postLoginJson. Each call replaces it with a new object and
     * sends its text at once, so neither request depends on the other's contents.
     */
    private JSONObject saveObject;

    /**
     * Extras from HomeFragment.goToCarlistActivity. Dates are "dd/MMM/yyyy", times "HH:mm".
     */
    private String pickUp, pickUpCityCode, pickUpLocCode, dropOff, dropOffCode, dropOffLocCode,
            startDate, endDate, startTime, endTime, vehType;

    /**
     * carList is every car of the reply (null until a "1", "2" or "3" reply); shownList is what the
     * adapter shows, filtered by selectedGroup (a cgCode, "" for all) against CarListInfo.cmCode.
     */
    private ArrayList<CarListInfo> carList, shownList;
    /**
     * modelList holds one Model per entry of carGroupList at the same index. carGroupListner
     * relies on that to read and set the selection flag for an adapter position.
     */
    private ArrayList<CarGroupInfo> carGroupList;
    private ArrayList<Model> modelList;
    private String selectedGroup = "";
    /**
     * The package ("1".."3") chosen on each shown car; a car that is not in it has package 1, as
     * the adapter highlights it.
     */
    private HashMap<CarListInfo, String> selectedPkg = new HashMap<>();

    /**
     * The car a guest tapped Book Now on, booked once the login succeeds.
     */
    private CarListInfo carInfo;
    /**
     * Rebuilt each time showLoginPopUp runs. The login callback always dismisses whichever dialog
     * was built last.
     */
    private AlertDialog alertDialogLogin;
    private TextInputEditText edtMail, edtPassword;
    private ProgressBar progressBarLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        prefManager = new PrefManager(context);

        Intent i = getIntent();
        // String concatenation turns a missing extra into the text "null", so these fields are
        // never null. For example, a missing "pickUp" appears as "null" in the trip summary.
        pickUp = "" + i.getStringExtra("pickUp");
        pickUpCityCode = "" + i.getStringExtra("pickUpCityCode");
        pickUpLocCode = "" + i.getStringExtra("pickUpLocCode");
        dropOff = "" + i.getStringExtra("dropOff");
        dropOffCode = "" + i.getStringExtra("dropOffCode");
        dropOffLocCode = "" + i.getStringExtra("dropOffLocCode");
        startDate = "" + i.getStringExtra("startDate");
        endDate = "" + i.getStringExtra("endDate");
        startTime = "" + i.getStringExtra("startTime");
        endTime = "" + i.getStringExtra("endTime");
        vehType = "" + i.getStringExtra("vehType");

        // Must come after vehType is read, because the toolbar title depends on it.
        initToolbar();
        progressBar = findViewById(R.id.progress_bar);
        rvCarList = findViewById(R.id.rv_car_list);
        rvCarGroup = findViewById(R.id.rv_car_group);
        llNoCars = findViewById(R.id.ll_no_cars);
        txtTrip = findViewById(R.id.txt_trip);

        // Two lines: pick-up and drop-off names joined by an arrow, then "startDate startTime -
        // endDate endTime".
        txtTrip.setText(pickUp + " \u2192 " + dropOff + "\n" + startDate + " " + startTime + " - "
                + endDate + " " + endTime);

        rvCarList.setLayoutManager(new LinearLayoutManager(context));
        // Car groups are laid out three to a row.
        rvCarGroup.setLayoutManager(new GridLayoutManager(context, 3));

        // Both calls are only enqueued. If a group is tapped before the car reply arrives, only
        // selectedGroup changes, because showCars returns while carList is null. The later car
        // reply then applies that group.
        postCarListJson();
        getCarGroup();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only vehType "2" gives "Select Bike". Any other value, including "null" from a missing
        // extra, gives "Select Car".
        getSupportActionBar().setTitle("2".equals(vehType) ? "Select Bike" : "Select Car");
    }

    //********* GetCarList: the GetCarListSubscription fields plus the drop city and location ********//
    private String postCarListJson() {
        try {
            saveObject = new JSONObject();
            saveObject.putOpt("pickCity", "" + pickUpCityCode);
            saveObject.putOpt("pickLoc", "" + pickUpLocCode);
            saveObject.putOpt("pickupDate", "" + startDate);
            saveObject.putOpt("pickupTime", "" + startTime);
            saveObject.putOpt("dropCity", "" + dropOffCode);
            saveObject.putOpt("dropLoc", "" + dropOffLocCode);
            saveObject.putOpt("dropoffDate", "" + endDate);
            saveObject.putOpt("dropoffTime", "" + endTime);
            saveObject.putOpt("ipAddress", "0");
            // Sends whatever user code PrefManager holds, so a guest and a logged-in user get the
            // same request shape.
            saveObject.putOpt("userCode", "" + prefManager.getUserCode());
            saveObject.putOpt("online", "1");
            saveObject.putOpt("vehCategory", "" + vehType);
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            e.printStackTrace();
        }
        Log.e(TAG, "carListJson: " + saveObject);
        // The request is sent from here. The returned string is the same body, and onCreate does
        // not use it.
        getCarList(saveObject.toString());
        return saveObject.toString();
    }

    private void getCarList(String jsonData) {
        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // The JSON text goes as the raw request body with a JSON content type.
        Call<JSONResponse> call = requestInterface.GetCarList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                progressBar.setVisibility(View.GONE);
                JSONResponse jsonResponse = response.body();
                Log.e("response", "" + response.raw().request().url());

                // Retrofit gives a null body for a non-2xx reply. Such a reply shows "Service
                // Failed". A 2xx reply without the list shows "No Response".
                if (jsonResponse == null || jsonResponse.getSearchResposeNewList() == null) {
                    Toast.makeText(context, response.isSuccessful() ? "No Response" : "Service Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                CarSearchInfo[] list = jsonResponse.getSearchResposeNewList();
                // Only the first element of the reply list is read. These checks stop an empty
                // list or a missing result object from reaching the code comparison.
                if (list.length == 0 || list[0].getResObjList() == null || list[0].getResObjList().getResponseCode() == null) {
                    Toast.makeText(context, "No Data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // "1" lists the cars of the reply. "2" or "3" set an empty list, so showCars shows
                // the no-cars view. Any other code only toasts the server message and leaves any
                // earlier list on screen.
                String code = list[0].getResObjList().getResponseCode();
                if (code.equals("1")) {
                    carList = new ArrayList<>();
                    // A "1" reply without a car array still gives an empty list rather than null.
                    if (list[0].getCarList() != null) {
                        carList.addAll(Arrays.asList(list[0].getCarList()));
                    }
                    Log.e(TAG, "carListSize: " + carList.size());
                    showCars();
                } else if (code.equals("2") || code.equals("3")) {
                    carList = new ArrayList<>();
                    showCars();
                } else {
                    Toast.makeText(context, "" + list[0].getResObjList().getResponseMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The spinner is hidden on every failure, but a toast appears only when the
                // throwable carries a message.
                if (t != null && t.getMessage() != null) {
                    Log.e(TAG, "onFailure: " + t.getMessage());
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the cars of the selected group, or the no-cars view when there are none. A new
     * adapter highlights package 1 on every row, so the chosen packages start again.
     */
    private void showCars() {
        // carList is null until the first car reply of type "1", "2" or "3". Group taps before
        // that have nothing to filter.
        if (carList == null) {
            return;
        }
        shownList = new ArrayList<>();
        for (CarListInfo car : carList) {
            // An empty selectedGroup keeps every car. Otherwise only cars whose cmCode equals the
            // group's cgCode are kept. For example, with selectedGroup "G1", cars with cmCode "G1"
            // stay and a car with a null cmCode is dropped.
            if (selectedGroup.equals("") || selectedGroup.equals(car.getCmCode())) {
                shownList.add(car);
            }
        }
        // Entries are keyed by car object. Without clearing, a car shown again would keep its old
        // package while the new adapter highlights package 1.
        selectedPkg.clear();

        if (shownList.size() == 0) {
            rvCarList.setVisibility(View.GONE);
            llNoCars.setVisibility(View.VISIBLE);
        } else {
            llNoCars.setVisibility(View.GONE);
            rvCarList.setVisibility(View.VISIBLE);
            // A new adapter is built on every filter change, with an empty PricePkgSelector list
            // and this activity for the listener parameters.
            CarListAdapter adapter = new CarListAdapter(shownList, context, this, new ArrayList<PricePkgSelector>(),
                    this, this, startDate, startTime, endDate, endTime);
            rvCarList.setAdapter(adapter);
        }
    }

    //*********** GetCarGroup ****************//
    private void getCarGroup() {
        // No spinner is shown for groups, and a failure is only logged, so the group grid simply
        // stays empty.
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.GetCarGroup();
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                JSONResponse jsonResponse = response.body();
                Log.e("response", "" + response.raw().request().url());

                if (jsonResponse != null && jsonResponse.getCarGroupList() != null) {
                    // Each reply replaces the group list and its flags together, keeping their
                    // sizes equal.
                    carGroupList = new ArrayList<>(Arrays.asList(jsonResponse.getCarGroupList()));
                    modelList = new ArrayList<>();
                    // One fresh Model per group, so modelList.get(pos) lines up with the adapter
                    // position pos.
                    for (int i = 0; i < carGroupList.size(); i++) {
                        modelList.add(new Model());
                    }
                    // CarListActivity.this is needed because plain this here is the Callback.
                    rvCarGroup.setAdapter(new CarGroupAdapter(carGroupList, context, CarListActivity.this, modelList));
                } else {
                    Log.e(TAG, "GetCarGroup: no groups");
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Log.e(TAG, "GetCarGroup onFailure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Selects the tapped group (the adapter redraws the highlight after this), or clears the
     * selection when it was already selected.
     */
    @Override
    public void carGroupListner(CarGroupInfo groupInfo, int pos) {
        // Read before the loop below clears every flag, which would otherwise erase it. Tapping
        // the selected group at position 1 again clears all flags and shows every car. Tapping
        // position 2 instead moves the flag from 1 to 2.
        boolean wasSelected = modelList.get(pos).isSelected();
        for (Model model : modelList) {
            model.setSelected(false);
        }
        if (wasSelected) {
            selectedGroup = "";
        } else {
            modelList.get(pos).setSelected(true);
            selectedGroup = "" + groupInfo.getCgCode();
        }
        showCars();
    }

    @Override
    public void pkgListner(int bnPos, String pkgCode) {
        // bnPos is a position in shownList, which showCars always rebuilds together with the
        // adapter. A later tap on the same car overwrites its earlier choice.
        selectedPkg.put(shownList.get(bnPos), pkgCode);
    }

    @Override
    public void btnListner(CarListInfo carInfo, String seatCount, int btnPos) {
        // Goes straight to checkout with the car's chosen package, without the login popup.
        goToCheckOut(carInfo);
    }

    @Override
    public void bookNowListner(CarListInfo carInfo, String seatCount, int btnPos) {
        // Kept in a field because the login reply arrives later. A second Book Now before logging
        // in replaces the car.
        this.carInfo = carInfo;
        showLoginPopUp();
    }

    /**
     * Opens CheckOutActivity with the extras it reads. pricePkg is the chosen package's code
     * (pk1_Code .. pk3_Code), or its slot number when the car has no code.
     */
    private void goToCheckOut(CarListInfo car) {
        // A missing entry means package 1. Any stored value other than "2" or "3" also falls to
        // the package 1 branch.
        String pkg = selectedPkg.containsKey(car) ? selectedPkg.get(car) : "1";
        String pkgCode, freeKm;
        if (pkg.equals("2")) {
            pkgCode = car.getPk2Code();
            freeKm = car.getPkg2EKm();
        } else if (pkg.equals("3")) {
            pkgCode = car.getPk3Code();
            freeKm = car.getPkg3EKm();
        } else {
            pkgCode = car.getPk1Code();
            freeKm = car.getPkg1EKm();
        }

        Intent i = new Intent(context, CheckOutActivity.class);
        i.putExtra("modelCode", "" + car.getModelCode());
        i.putExtra("pickCity", "" + pickUpCityCode);
        i.putExtra("pickLoc", "" + pickUpLocCode);
        i.putExtra("pickupDate", "" + startDate);
        i.putExtra("pickupTime", "" + startTime);
        i.putExtra("dropCity", "" + dropOffCode);
        i.putExtra("dropLoc", "" + dropOffLocCode);
        i.putExtra("dropoffDate", "" + endDate);
        i.putExtra("dropoffTime", "" + endTime);
        i.putExtra("fuelStat", "0");
        // For example, with package "2" and a null or empty pk2_Code, pricePkg is "2". With
        // pk2_Code "abc", it is "abc".
        i.putExtra("pricePkg", pkgCode != null && !pkgCode.equals("") ? pkgCode : pkg);
        // A missing free-km value is sent as the text "null".
        i.putExtra("freeKm", "" + freeKm);
        i.putExtra("extraKm", "" + car.getRatePerExtaKM());
        i.putExtra("hubCode", "" + car.getHubCode());
        startActivity(i);
    }

    /**
     * The login popup with e-mail and password only: the sign-in choices this screen does not
     * handle (Facebook, Google, sign-up, forgot password) and their labels are hidden.
     */
    private void showLoginPopUp() {
        // Inflated without a parent because the dialog supplies the container.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_login, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        edtMail = view.findViewById(R.id.edt_mail_id);
        edtPassword = view.findViewById(R.id.edt_password);
        progressBarLogin = view.findViewById(R.id.progress_bar);
        Button btnLogin = view.findViewById(R.id.btn_login);
        ImageView imgClose = view.findViewById(R.id.img_close);
        view.findViewById(R.id.ll_fb_sign_up).setVisibility(View.GONE);
        view.findViewById(R.id.ll_google_sign_up).setVisibility(View.GONE);
        view.findViewById(R.id.txt_sign_up).setVisibility(View.GONE);
        view.findViewById(R.id.txt_forgot_password).setVisibility(View.GONE);
        view.findViewById(R.id.txt_or_sign_in).setVisibility(View.GONE);
        view.findViewById(R.id.txt_new_user).setVisibility(View.GONE);

        // Each popup replaces the dialog and the input fields, so postLoginDetails works with the
        // views of the latest popup.
        alertDialogLogin = builder.create();
        // Back or an outside tap closes the popup. carInfo stays set, so the next login books the
        // same car unless Book Now is tapped again.
        alertDialogLogin.setCancelable(true);
        alertDialogLogin.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogLogin.dismiss();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailId = "" + edtMail.getText();
                String password = "" + edtPassword.getText();
                // Only one field is marked at a time, e-mail first. Input is not trimmed, so
                // spaces count as filled.
                if (mailId.equals("")) {
                    edtMail.setError("Please Fill This Field");
                } else if (password.equals("")) {
                    edtPassword.setError("Please Fill This Field");
                } else {
                    postLoginJson(mailId, password);
                }
            }
        });
    }

    //********* AppValidateUser: the fields SubscriptionActivity sends for an e-mail login ********//
    private String postLoginJson(String mailId, String password) {
        try {
            // Replaces the car list body in the shared field. That request has already been sent,
            // so nothing is lost.
            saveObject = new JSONObject();
            saveObject.putOpt("Email", "" + mailId);
            saveObject.putOpt("Password", "" + password);
            // Name and OauthId are empty and OauthProvider is the fixed "sys" for this e-mail
            // login.
            saveObject.putOpt("Name", "");
            saveObject.putOpt("OauthProvider", "sys");
            saveObject.putOpt("OauthId", "");
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            e.printStackTrace();
        }
        Log.e(TAG, "LoginJson created");
        postLoginDetails(saveObject.toString());
        return saveObject.toString();
    }

    private void postLoginDetails(String jsonData) {
        // This spinner belongs to the popup, not to the list screen.
        progressBarLogin.setVisibility(View.VISIBLE);

        // A separate client with longer timeouts than the shared RetrofitClient. The base URL ends
        // in "User/", as Retrofit requires a trailing slash, so AppValidateUser is resolved under
        // that path.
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
                progressBarLogin.setVisibility(View.GONE);
                JSONResponse jsonResponse = response.body();
                Log.e("response", "" + response.raw().request().url());

                // A null body or a reply without UserLogin counts as no login. A 2xx reply shows
                // "User Not Found", any other shows "Login Failed".
                LoginDetailsInfo login = jsonResponse == null ? null : jsonResponse.getUserLogin();
                if (login == null || login.getResObjList() == null) {
                    Toast.makeText(context, response.isSuccessful() ? "User Not Found" : "Login Failed", Toast.LENGTH_SHORT).show();
                } else if ("Verified".equals(login.getResObjList().getResponseMessage()) && login.getUserDetailsList() != null) {
                    saveLogin(login);
                    alertDialogLogin.dismiss();

                    // The mobile is read after saveLogin, so it is the number of the user who has
                    // just logged in. Checkout opens only when that number is non-empty and a car
                    // was stored.
                    if (prefManager.getMobile() != null && !prefManager.getMobile().equals("")) {
                        if (carInfo != null) {
                            goToCheckOut(carInfo);
                        }
                    } else {
                        // Book Now now opens CarListAdapter's mobile number popup.
                        Toast.makeText(context, "Please add your mobile number to book", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // login and its result object are non-null here, because the first branch
                    // caught both cases.
                    String message = login.getResObjList().getResponseMessage();
                    Toast.makeText(context, message != null && !message.equals("") ? message : "User Not Verified",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                progressBarLogin.setVisibility(View.GONE);
                if (t != null && t.getMessage() != null) {
                    Log.e(TAG, "onFailure " + t.getMessage());
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves the token and user details as SubscriptionActivity.postLoginDetails does.
     */
    private void saveLogin(LoginDetailsInfo login) {
        UserDetailsInfo user = login.getUserDetailsList();
        // Each value is stored through string concatenation, so a missing field is saved as
        // "null".
        prefManager.setToken("" + login.getToken());
        prefManager.setIsLogin(true);
        prefManager.setUsercode("" + user.getUserCode());
        prefManager.setName("" + user.getName());
        prefManager.setEmail("" + user.getEmail());
        prefManager.setMobile("" + user.getMobile());
        prefManager.setPassword("" + user.getPassword());
        prefManager.setDob("" + user.getDOB());
        prefManager.setEmailverify("" + user.getEmailVerify());
        prefManager.setMobileverify("" + user.getMobileVerify());
        prefManager.setUserrole("" + user.getUserRole());
        prefManager.setOauthprovider("" + user.getOauthProvider());
        prefManager.setOauthid("" + user.getOauthId());
        prefManager.setAge("" + user.getAge());
        prefManager.setImageurl("" + user.getImageUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

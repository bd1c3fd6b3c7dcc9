/*
 * Turns one chosen car, package and trip into a paid booking through a chain of requests that
 * share the bookingCode from the first reply. onCreate shows the trip from the extras and asks for
 * the checkout. Its reply sets checkOutInfo and bookingCode, and every later request sends these
 * with the userCode and token that userJson adds. updateTotal recomputes the shown amounts from
 * checkOutInfo, selectedAddOns and discount after each change. Pay chains saveCheckOut into
 * savePayment with the button disabled until the chain ends. Back and up both go through goBack,
 * whose leaving flag makes the delete run once before leave.
 */
package com.evveza.indusgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evveza.indusgo.R;
import com.evveza.indusgo.adapter.AddOnsAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.AppAddOnInfo;
import com.evveza.indusgo.model.CheckOutInfo;
import com.evveza.indusgo.model.DiscountInfo;
import com.evveza.indusgo.model.GetCheckOutInfo;
import com.evveza.indusgo.model.ReceiptInfo;
import com.evveza.indusgo.model.ResponseInfo;
import com.evveza.indusgo.model.SaveCheckOutInfo;
import com.evveza.indusgo.model.SavePaymentInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.util.ruppeeFormating;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout of a chosen car, package and trip, started with the extras CarListActivity and
 * SubscriptionActivity.goToCheckOut put. GetCheckOutDetails opens a pending booking and shows its
 * fare; a tap on an add-on adds or removes it, a coupon goes through Discount, and Pay saves the
 * checkout (SaveCheckoutDetails), records the payment of its bkAmount (savePaymentDetails) and
 * opens ThankYouActivity with the receipt. Back deletes the pending booking (CheckOutDelete).
 * SubscriptionCheckOutActivity swaps the calls and the way back through the protected hooks.
 */
public class CheckOutActivity extends AppCompatActivity implements View.OnClickListener,
        AddOnsAdapter.AddOnsListner {

    /**
     * getClass makes log lines carry the subclass name when a subclass runs.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context = this;
    protected PrefManager prefManager;
    /**
     * Read by extra() and by subclasses.
     */
    protected Intent intent;

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private ImageView imgCar;
    private TextView txtCarName, txtFreeKm, txtPickUp, txtPickUpTime, txtDropOff, txtDropOffTime,
            txtTariff, txtCharges, txtDeposit, txtTax, txtAddOnsTotal, txtDiscount, txtTotal;
    private LinearLayout llCharges, llDiscount;
    private RecyclerView rvAddOns;
    private EditText edtCoupon;
    private Button btnApplyCoupon, btnPay;

    /**
     * Null until GetCheckOutDetails succeeds. updateTotal and onClick test it, so nothing is
     * priced or sent before then.
     */
    private CheckOutInfo checkOutInfo;
    private ArrayList<AppAddOnInfo> addOnsList = new ArrayList<>();
    /**
     * Holds objects taken from addOnsList. contains and remove use AppAddOnInfo.equals.
     */
    private ArrayList<AppAddOnInfo> selectedAddOns = new ArrayList<>();
    /**
     * bookingCode stays "" until the checkout loads, and goBack then skips the delete. couponCode
     * is set only by a successful Discount reply and is sent with SaveCheckoutDetails.
     */
    private String bookingCode = "", couponCode = "";
    private double discount = 0;
    /**
     * Set by the first back or up press and never reset, so more presses while the delete runs do
     * nothing.
     */
    private boolean leaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        prefManager = new PrefManager(context);
        // Must be set before extra() is used below.
        intent = getIntent();
        initToolbar();

        progressBar = findViewById(R.id.progress_bar);
        imgCar = findViewById(R.id.img_car);
        txtCarName = findViewById(R.id.txt_car_name);
        txtFreeKm = findViewById(R.id.txt_free_km);
        txtPickUp = findViewById(R.id.txt_pick_up);
        txtPickUpTime = findViewById(R.id.txt_pick_up_time);
        txtDropOff = findViewById(R.id.txt_drop_off);
        txtDropOffTime = findViewById(R.id.txt_drop_off_time);
        txtTariff = findViewById(R.id.txt_tariff);
        txtCharges = findViewById(R.id.txt_charges);
        txtDeposit = findViewById(R.id.txt_deposit);
        txtTax = findViewById(R.id.txt_tax);
        txtAddOnsTotal = findViewById(R.id.txt_add_ons_total);
        txtDiscount = findViewById(R.id.txt_discount);
        txtTotal = findViewById(R.id.txt_total);
        llCharges = findViewById(R.id.ll_charges);
        llDiscount = findViewById(R.id.ll_discount);
        rvAddOns = findViewById(R.id.rv_add_ons);
        edtCoupon = findViewById(R.id.edt_coupon);
        btnApplyCoupon = findViewById(R.id.btn_apply_coupon);
        btnPay = findViewById(R.id.btn_pay);

        rvAddOns.setLayoutManager(new LinearLayoutManager(context));
        rvAddOns.setNestedScrollingEnabled(false);
        btnApplyCoupon.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        // Only the pick-up time is normalised with time(). For example, "9:0" shows as "09:00".
        // The drop-off time shows as passed.
        txtPickUpTime.setText(extra("pickupDate") + "  " + time(extra("pickupTime")));
        txtDropOffTime.setText(extra("dropoffDate") + "  " + extra("dropoffTime"));
        txtFreeKm.setText("Free km: " + extra("freeKm") + "   Extra km: " + getString(R.string.Rs)
                + extra("extraKm") + "/km");

        // Runs after every view is bound, because its callback writes into them.
        getCheckOutDetails();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Checkout");
        }
    }

    // ---------- hooks for SubscriptionCheckOutActivity ----------

    protected Call<JSONResponse> checkOutCall(RequestInterface api, RequestBody body) {
        // Hooks for subclasses. The request body built here stays the same and only the endpoint
        // changes.
        return api.GetCheckOutDetails(body);
    }

    protected Call<JSONResponse> saveCheckOutCall(RequestInterface api, RequestBody body) {
        return api.SaveCheckoutDetails(body);
    }

    protected Call<JSONResponse> savePaymentCall(RequestInterface api, RequestBody body) {
        return api.savePaymentDetails(body);
    }

    /** Adds request fields of its own to the GetCheckOutDetails body. */
    protected void putTripFields(JSONObject json) throws JSONException {
    }

    /** Called once the pending booking is deleted (or there was none). */
    protected void leave() {
        finish();
    }

    /** A string extra, "" when it is missing. */
    protected String extra(String name) {
        // getStringExtra returns null for an absent key, which becomes "".
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    // ---------- GetCheckOutDetails ----------

    private void getCheckOutDetails() {
        JSONObject json = userJson();
        try {
            // Each key is copied from the extra of the same name, so these keys must match what
            // the starting activity puts. Missing ones go as "".
            for (String key : new String[]{"modelCode", "pickCity", "pickLoc", "pickupDate",
                    "pickupTime", "dropCity", "dropLoc", "dropoffDate", "dropoffTime", "fuelStat",
                    "pricePkg", "freeKm", "hubCode"}) {
                json.putOpt(key, extra(key));
            }
            // Runs after the base fields, so a subclass can add fields or overwrite these.
            putTripFields(json);
        } catch (JSONException e) {
            Log.e(TAG, "checkOutJson: " + e);
        }
        Log.e(TAG, "checkOutJson: " + json);

        progressBar.setVisibility(View.VISIBLE);
        checkOutCall(api(), body(json)).enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                progressBar.setVisibility(View.GONE);
                JSONResponse jsonResponse = response.body();
                // Only the first element of the response list is used.
                GetCheckOutInfo info = jsonResponse == null ? null : first(jsonResponse.getGetCkeckoutResponseList());
                if (info == null) {
                    Toast.makeText(context, "No Response", Toast.LENGTH_SHORT).show();
                } else if (isSuccess(info.getResObjList()) && info.getCheckout() != null) {
                    showCheckOut(info);
                } else {
                    showMessage(info.getResObjList());
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                onCallFailure(t);
            }
        });
    }

    private void showCheckOut(GetCheckOutInfo info) {
        checkOutInfo = info.getCheckout();
        // This code identifies the pending booking for the coupon, save, payment and delete calls.
        bookingCode = "" + checkOutInfo.getBookingCode();
        Log.e(TAG, "bookingCode: " + bookingCode);

        txtCarName.setText("" + checkOutInfo.getModelName());
        Glide.with(context).load(checkOutInfo.getModelImageUrl())
                .placeholder(R.drawable.progress_animation).error(R.drawable.no_image).into(imgCar);
        txtPickUp.setText(checkOutInfo.getPickLocName() + ", " + checkOutInfo.getPickCtName());
        txtDropOff.setText(checkOutInfo.getDropLocName() + ", " + checkOutInfo.getDropCtName());

        // amount() turns a missing or non-numeric value into 0.
        txtTariff.setText(money(amount(checkOutInfo.getTotalTariff())));
        // For example, a delivery charge of "150" and no location charge give 150, so the row is
        // shown. A sum of 0 hides it.
        double charges = amount(checkOutInfo.getDeliveryCharge()) + amount(checkOutInfo.getDiffLocCharge());
        llCharges.setVisibility(charges > 0 ? View.VISIBLE : View.GONE);
        txtCharges.setText(money(charges));
        txtDeposit.setText(money(amount(checkOutInfo.getDeposit())));

        addOnsList = new ArrayList<>();
        if (info.getAppAddons() != null) {
            addOnsList.addAll(Arrays.asList(info.getAppAddons()));
        }
        // This activity receives the row taps through AddOnsListner.
        rvAddOns.setAdapter(new AddOnsAdapter(addOnsList, context, this));
        updateTotal();
    }

    /** A tap on an add-on row adds it, a second tap removes it. */
    @Override
    public void AddOnsListner(AppAddOnInfo addOnInfo) {
        // Toggle: the first tap adds the add-on, a second tap removes it.
        if (selectedAddOns.contains(addOnInfo)) {
            selectedAddOns.remove(addOnInfo);
        } else {
            selectedAddOns.add(addOnInfo);
        }
        // Only rows currently attached are updated. getChildAdapterPosition gives -1 for a row
        // being removed, which the check skips before indexing addOnsList.
        for (int i = 0; i < rvAddOns.getChildCount(); i++) {
            View row = rvAddOns.getChildAt(i);
            int position = rvAddOns.getChildAdapterPosition(row);
            CheckBox checkBox = row.findViewById(R.id.chk_box_add_ons);
            if (position >= 0 && checkBox != null) {
                checkBox.setChecked(selectedAddOns.contains(addOnsList.get(position)));
            }
        }
        updateTotal();
    }

    /**
     * Taxable = the checkout's taxable amount + the chosen add-ons - the coupon; each tax is its
     * rate of that, rounded; the total adds the deposit, as the bkAmount that Pay charges does.
     */
    private void updateTotal() {
        // Coupon replies or taps can come before the checkout loads, and there is nothing to price
        // yet.
        if (checkOutInfo == null) {
            return;
        }
        double addOns = 0;
        for (AppAddOnInfo addOn : selectedAddOns) {
            addOns += amount(addOn.getAddonAmount());
        }
        // For example, a taxable 1000, add-ons 200 and discount 100 give 1100. CGST 9 and SGST 9
        // give 99 + 99 = 198 tax, and a deposit of 2000 makes the total 3298. Each tax is rounded
        // on its own: 2.5% twice on 1010 gives 25 + 25.
        double taxable = amount(checkOutInfo.getTaxableAmount()) + addOns - discount;
        double tax = 0;
        for (String percent : new String[]{checkOutInfo.getCgstPer(), checkOutInfo.getSgstPer(),
                checkOutInfo.getIgstPer(), checkOutInfo.getFloodCessPer(), checkOutInfo.getCompCessPer()}) {
            tax += Math.round(taxable * amount(percent) / 100);
        }
        txtAddOnsTotal.setText(money(addOns));
        llDiscount.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the row is hidden at discount 0.
        txtDiscount.setText("- " + money(discount));
        txtTax.setText(money(tax));
        txtTotal.setText(money(taxable + tax + amount(checkOutInfo.getDeposit())));
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing but toast until the checkout has loaded.
        if (checkOutInfo == null) {
            Toast.makeText(context, "Checkout not loaded", Toast.LENGTH_SHORT).show();
        } else if (v == btnApplyCoupon) {
            String code = edtCoupon.getText().toString().trim();
            if (code.equals("")) {
                edtCoupon.setError("Please enter a coupon code");
            } else {
                applyCoupon(code);
            }
        } else if (v == btnPay) {
            saveCheckOut();
        }
    }

    // ---------- Discount ----------

    private void applyCoupon(final String code) {
        JSONObject json = userJson();
        try {
            // The coupon is checked against the pending booking and the current user.
            json.putOpt("bookingCode", bookingCode);
            json.putOpt("couponCode", code);
        } catch (JSONException e) {
            Log.e(TAG, "discountJson: " + e);
        }

        progressBar.setVisibility(View.VISIBLE);
        api().Discount(body(json)).enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                progressBar.setVisibility(View.GONE);
                JSONResponse jsonResponse = response.body();
                DiscountInfo info = jsonResponse == null ? null : first(jsonResponse.getDiscountResponseList());
                if (info == null) {
                    Toast.makeText(context, "No Response", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isSuccess(info.getResObjList())) {
                    // A failed coupon also drops any earlier one. For example, a working coupon
                    // worth 100 followed by an invalid code leaves discount 0.
                    couponCode = code;
                    discount = amount(info.getDiscountAmount());
                    Toast.makeText(context, "Coupon applied", Toast.LENGTH_SHORT).show();
                } else {
                    couponCode = "";
                    discount = 0;
                    showMessage(info.getResObjList());
                }
                updateTotal();
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                onCallFailure(t);
            }
        });
    }

    // ---------- Pay: SaveCheckoutDetails, then savePaymentDetails ----------

    private void saveCheckOut() {
        JSONObject json = userJson();
        try {
            json.putOpt("bookingCode", bookingCode);
            // Add-on codes are sent as a JSON array of strings.
            JSONArray addOns = new JSONArray();
            for (AppAddOnInfo addOn : selectedAddOns) {
                addOns.put("" + addOn.getAddonCode());
            }
            json.putOpt("addons", addOns);
            json.putOpt("couponCode", couponCode);
        } catch (JSONException e) {
            Log.e(TAG, "saveCheckOutJson: " + e);
        }
        Log.e(TAG, "saveCheckOutJson: " + json);

        // Disabled so a second tap cannot start another save while the chain runs. Every failure
        // path and the payment reply enable it again.
        btnPay.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        saveCheckOutCall(api(), body(json)).enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                JSONResponse jsonResponse = response.body();
                SaveCheckOutInfo info = jsonResponse == null ? null : first(jsonResponse.getSaveCheckoutResList());
                if (info != null && isSuccess(info.getResObjList())) {
                    // The amount paid is the server's bkAmount, not the total shown on screen. The
                    // spinner stays visible into savePayment.
                    savePayment("" + info.getBkAmount());
                } else {
                    progressBar.setVisibility(View.GONE);
                    btnPay.setEnabled(true);
                    if (info == null) {
                        Toast.makeText(context, "No Response", Toast.LENGTH_SHORT).show();
                    } else {
                        showMessage(info.getResObjList());
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // onCallFailure hides the spinner.
                btnPay.setEnabled(true);
                onCallFailure(t);
            }
        });
    }

    private void savePayment(String bkAmount) {
        JSONObject json = userJson();
        try {
            json.putOpt("bookingCode", bookingCode);
            json.putOpt("bkAmount", bkAmount);
        } catch (JSONException e) {
            Log.e(TAG, "savePaymentJson: " + e);
        }
        Log.e(TAG, "savePaymentJson: " + json);

        savePaymentCall(api(), body(json)).enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                progressBar.setVisibility(View.GONE);
                btnPay.setEnabled(true);
                JSONResponse jsonResponse = response.body();
                SavePaymentInfo info = jsonResponse == null ? null : first(jsonResponse.getSavePaymentResList());
                if (info == null) {
                    Toast.makeText(context, "No Response", Toast.LENGTH_SHORT).show();
                } else if (isSuccess(info.getResObjList()) && info.getReceiptList() != null) {
                    // Opens the receipt screen only on code "1" with a receipt.
                    goToThankYou(info.getReceiptList());
                } else {
                    showMessage(info.getResObjList());
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                btnPay.setEnabled(true);
                onCallFailure(t);
            }
        });
    }

    private void goToThankYou(ReceiptInfo receipt) {
        Intent i = new Intent(context, ThankYouActivity.class);
        i.putExtra("bkGuid", "" + receipt.getBkGuid());
        i.putExtra("bkCode", "" + receipt.getBkCode());
        i.putExtra("licenseLinked", "" + receipt.getLicenceLinked());
        i.putExtra("accountLinked", "" + receipt.getAccountCaptured());
        startActivity(i);
        // Finishing means back from the thank-you screen does not return here, and the booking is
        // not deleted, because goBack never runs.
        finish();
    }

    // ---------- Back: CheckOutDelete, then leave ----------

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
        // super is not called. leave() decides when the screen closes.
        goBack();
    }

    private void goBack() {
        if (leaving) {
            return;
        }
        leaving = true;
        // With no booking loaded, there is nothing to delete.
        if (bookingCode.equals("")) {
            leave();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Sent as three separate arguments rather than a JSON body.
        api().CheckOutDelete(bookingCode, prefManager.getUserCode(), prefManager.getToken())
                .enqueue(new Callback<JSONResponse>() {
                    @Override
                    public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, "CheckOutDelete: " + response.code());
                        // Both callbacks leave, so a failed delete never keeps the user on this
                        // screen. Only the HTTP status is logged.
                        leave();
                    }

                    @Override
                    public void onFailure(Call<JSONResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, "CheckOutDelete onFailure: " + t.getMessage());
                        leave();
                    }
                });
    }

    // ---------- helpers ----------

    private RequestInterface api() {
        // A new interface instance from the shared RetrofitClient for each request.
        return RetrofitClient.getInstance().create(RequestInterface.class);
    }

    /**
     * Every request body here starts with the stored user code and token.
     */
    private JSONObject userJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("userCode", "" + prefManager.getUserCode());
            json.putOpt("token", "" + prefManager.getToken());
        } catch (JSONException e) {
            Log.e(TAG, "userJson: " + e);
        }
        return json;
    }

    private static RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    private static <T> T first(T[] list) {
        // Null for a null or empty array, so callers test a single value.
        return list == null || list.length == 0 ? null : list[0];
    }

    private static boolean isSuccess(ResponseInfo res) {
        // Null-safe. Only response code "1" counts as success.
        return res != null && "1".equals(res.getResponseCode());
    }

    private void showMessage(ResponseInfo res) {
        // A missing result or message falls back to "Service Failed".
        String message = res == null || res.getResponseMessage() == null ? "Service Failed" : res.getResponseMessage();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void onCallFailure(Throwable t) {
        progressBar.setVisibility(View.GONE);
        Log.e(TAG, "onFailure: " + t.getMessage());
        Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private static double amount(String value) {
        try {
            // For example, " 12.5 " gives 12.5, while null (through the NullPointerException) or
            // "abc" gives 0.
            return Double.parseDouble(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** A time as HH:mm; SubscriptionActivity sends its start time as H:m ("9:0"). */
    private static String time(String value) {
        try {
            // Parses with H:m and prints with HH:mm, so "9:0" becomes "09:00" and "14:30" stays
            // "14:30". Text that cannot be parsed is returned unchanged.
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new SimpleDateFormat("H:m", Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /** The rupee sign and the amount in Indian grouping, without ".00". */
    private String money(double value) {
        // The regex removes every non-digit before the first digit, so whatever prefix
        // getFormattedAmount adds is replaced by the R.string.Rs sign.
        return getString(R.string.Rs) + ruppeeFormating.getFormattedAmount(value).replaceFirst("^\\D+", "");
    }
}

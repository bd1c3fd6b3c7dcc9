/*
 * Confirmation screen shown after a booking: it displays the stored email, shows or hides the
 * license-upload and account-linking buttons from intent flags, and routes the user onward. The
 * navigation buttons open NavigationMain on a chosen page, or UploadLicenseActivity, and finish
 * this screen. The account-linking button opens a dialog whose save handler checks the GST number,
 * the mobile number and the out-of-state choice. postAccountJson then builds the JSON body, and
 * postAccountLinking sends it through Retrofit. The radio listener writes outOfSatate, which
 * postAccountJson reads, so the choice is recorded before saving.
 */
package com.evveza.indusgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.ForgotPassInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThankYouActivity extends AppCompatActivity {

    private String TAG = ThankYouActivity.class.getSimpleName();
    /**
     * Holds this activity; it is used for dialogs and toasts, including those shown from Retrofit
     * callbacks.
     */
    private Context context = ThankYouActivity.this;

    private Toolbar toolbar;

    private TextView txtEmail;
    private Button btnBooking, btnMyAccnt, btnUploadLicense, btnAccountLinked;
    private Button btnSave;
    private ProgressBar progressBar;
    private JSONObject saveObject;
    private PrefManager prefManager;
    private EditText edtGstNum, edtMobNum;
    private ImageView imgClose;
    private Intent intent;
    /**
     * These defaults are replaced in onCreate or the dialog; outOfSatate holds "1" or "0" and
     * starts at "0" until the radio group reports a change.
     */
    private String bkGuid ="", licenseLinked ="", accountLinked ="", bkCode = "", gstNum = "", mobNum = "", outOfSatate = "0";
    private AlertDialog alertDialog;
    private RadioGroup rdGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        prefManager = new PrefManager(this);
        txtEmail = findViewById(R.id.txt_mail);
        btnBooking = findViewById(R.id.btn_booking);
        btnMyAccnt = findViewById(R.id.btn_my_acct);
        btnUploadLicense = findViewById(R.id.btn_license_upload);
        btnAccountLinked = findViewById(R.id.btn_save_additional_data);

        txtEmail.setText("" + prefManager.getEmail());

        intent = getIntent();
        // Concatenating with "" turns an absent extra into the string "null", so these fields are
        // never null; such a value is not "1" and leaves the matching button visible.
        bkGuid = ""+ intent.getStringExtra("bkGuid");
        licenseLinked = ""+ intent.getStringExtra("licenseLinked");
        accountLinked = ""+ intent.getStringExtra("accountLinked");
        bkCode = ""+ intent.getStringExtra("bkCode");

        if (licenseLinked != null){
            if (licenseLinked.equals("1")){
                btnUploadLicense.setVisibility(View.GONE);
            }else {
                btnUploadLicense.setVisibility(View.VISIBLE);
            }
        }

        if (accountLinked != null){
            if (accountLinked.equals("1")){
                btnAccountLinked.setVisibility(View.GONE);
            }else {
                btnAccountLinked.setVisibility(View.VISIBLE);
            }
        }

        btnMyAccnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ThankYouActivity.this, NavigationMain.class);
                // The page extra picks the section NavigationMain opens: 3 here, 1 for the booking
                // button.
                intent.putExtra("page", 3);
                startActivity(intent);
                finish();
            }
        });

        btnBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ThankYouActivity.this, NavigationMain.class);
                intent.putExtra("page", 1);
                startActivity(intent);
                finish();
            }
        });

        btnUploadLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThankYouActivity.this, UploadLicenseActivity.class);
                // bkGuid and licenseLinked are forwarded unchanged to UploadLicenseActivity, and
                // finish() then removes this screen.
                intent.putExtra("bkGuid", ""+ bkGuid);
                intent.putExtra("licenseLinked", ""+ licenseLinked);
                startActivity(intent);
                finish();
            }
        });

        btnAccountLinked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccountLinkingPopUp();
            }
        });

        //method call to initialize toolbar
        initToolbar();

    }

    //method call to initialize toolbar
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The title is set after setSupportActionBar has installed the toolbar as the action bar.
        getSupportActionBar().setTitle("Success");
    }

    /**
     * Inflates a fresh dialog on each call and rebinds the dialog fields, so the save handler and
     * postAccountLinking work with the views of the dialog currently shown.
     */
    private void showAccountLinkingPopUp() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_account_linking, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        imgClose = view.findViewById(R.id.img_close);
        edtGstNum = view.findViewById(R.id.edt_gst_num);
        edtMobNum = view.findViewById(R.id.edt_mob_num);
        rdGroup = view.findViewById(R.id.rdGroup);
        btnSave = view.findViewById(R.id.btn_save);
        progressBar = view.findViewById(R.id.progress_bar);


        // setCancelable(true) lets a back press or outside touch close the dialog, in addition to
        // the close icon.
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        if (rdGroup != null) {
            // Any checked id other than rdYes, including -1 when the selection is cleared, maps to
            // "0".
            rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rdYes) {
                        outOfSatate = "1";
                    } else {
                        outOfSatate = "0";
                    }
                }
            });
        }



        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gstNum = ""+ edtGstNum.getText().toString();
                mobNum = ""+ edtMobNum.getText().toString();

                // An empty GST number only sets an error on its field; whether the request is sent
                // depends on the mobile and radio checks below.
                if (gstNum.equals("") || gstNum == null){
                    edtGstNum.setError("Please fill this field");
                }

                if (mobNum.equals("") || mobNum == null){
                    edtMobNum.setError("Please fill this field");
                }else {
                    // Exactly ten characters are required; for example 9876543210 passes and is
                    // sent as 919876543210 once the 91 prefix is added.
                    if (mobNum.length() != 10){
                        edtMobNum.setError("Invalid mobile number");

                    }else {
                        // getCheckedRadioButtonId returns -1 when no option is selected, so the
                        // request waits for an explicit yes or no.
                        int selectedId = rdGroup.getCheckedRadioButtonId();
                        if (selectedId != -1){
                            postAccountJson(gstNum, "91"+mobNum);
                        }else {
                            Toast.makeText(context, "Please select out of state", Toast.LENGTH_SHORT).show();
                        }

                    }

                }




            }
        });


    }

    /**
     * Builds the request from the stored token and user code, the booking code from the intent and
     * the dialog values, then keeps it in saveObject. It sends the request and returns the same
     * JSON text.
     */
    private String postAccountJson(String gstNo, String mobileNo) {

        try {
            JSONObject object = new JSONObject();
            object.putOpt("token", "" + prefManager.getToken());
            object.putOpt("userCode", "" + prefManager.getUserCode());
            object.putOpt("bookingCode", ""+ bkCode);
            object.putOpt("gstNo", "" + gstNo);
            object.putOpt("alternateNo", "" + mobileNo);
            object.putOpt("outOfState", "" + outOfSatate);

            saveObject = object;
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log(""+ e);
            e.printStackTrace();
        }

        postAccountLinking(saveObject.toString());
        return saveObject.toString();
    }

    private void postAccountLinking(String requestJson){
        // The progress bar belongs to the current dialog and is hidden again in each response
        // branch and on failure.
        progressBar.setVisibility(View.VISIBLE);
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // The JSON string is sent as the raw body with a UTF-8 JSON media type; Retrofit on
        // Android delivers callbacks on the main thread by default, so views are updated directly.
        Call<JSONResponse> call = requestInterface.saveAdditionalBookingDetails(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson));
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse resp = response.body();
                    Log.e("response", "" + response.raw().request().url());
                    if (resp != null) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // The response array is copied into an ArrayList, and only its first
                            // entry is read; its message is shown whenever its response code is
                            // non-null.
                            ArrayList<ForgotPassInfo> allData = new ArrayList<>(Arrays.asList(resp.getApiResponseList()));
                            if (allData.size() > 0){
                                if (allData.get(0).getResponseCode() != null){

                                    Toast.makeText(context, ""+ allData.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();

                                    if (allData.get(0).getResponseCode().equals("1")){
                                    }
                                }
                            }else {
                                Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, "Service failed", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "No Response", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A failure whose Throwable has no message only hides the progress bar, with no
                // toast.
                if (t != null){
                    if (t.getMessage() != null){
                        Log.e(TAG, "onFailure: "+ t.getMessage());
                        Toast.makeText(context, ""+ t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}

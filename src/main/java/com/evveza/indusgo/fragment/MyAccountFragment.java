/*
 * Shows the signed-in user's profile and lets the user change their mobile number or email through
 * a two-step OTP dialog. onCreateView wires the click handlers and calls getProfile, which fetches
 * the profile with the stored user code and token and fills the screen, or ends the session on an
 * invalid token. An edit link opens showPopUp, whose Save button goes through postJson to
 * postMobileNumber to request an OTP, then to postVerifyOtp, which stores the new value in
 * PrefManager. The dialog's views and the typed values are instance fields shared by these
 * methods, and each new dialog rebinds them.
 */
package com.evveza.indusgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.UploadLicenseActivity;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.ProfileInfo;
import com.evveza.indusgo.model.ResponseInfo;
import com.evveza.indusgo.model.SavedLicenceInfo;
import com.evveza.indusgo.model.UserDetailsInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;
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

public class MyAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * TAG is also sent as the "isFrom" extra to UploadLicenseActivity, so changing its text
     * changes what that screen receives.
     */
    private static String TAG = "MyAccountFragment";
    private PrefManager prefManager;
    private TextView txtName, txtMobNum, txtMailId, txtTitle, txtEditMobNum, txtEditMail;
    /**
     * btnSave and the other dialog views are rebound by every showPopUp call, and the async
     * callbacks in postMobileNumber and postVerifyOtp act on whichever dialog these fields point
     * to when the response arrives.
     */
    private Button btnUpdate, btnUpload, btnSave;
    private ImageView imgMobClose;
    private ProgressBar progressBar, progressBarMob;
    private ArrayList<UserDetailsInfo> userDetailsList;
    private ArrayList<SavedLicenceInfo> savedLicenceList;
    private EditText edtMobileNumber, edtMailId, edtOtp;
    /**
     * mobileNumber holds the ten digits as typed, without the "91" prefix, and emailId holds the
     * typed address. The first Save step sets both fields, and the verify step and postVerifyOtp
     * read them back.
     */
    private String mobileNumber, otp, emailId;
    /**
     * postJson builds the request in a local object and assigns it here only if building succeeds;
     * the send step after its try block reads this field.
     */
    private JSONObject saveObject;
    /**
     * The dialog currently shown. The close icon dismisses it, and postVerifyOtp dismisses it
     * after any non-empty response list.
     */
    private AlertDialog alertDialog;
    private LinearLayout llMobile, llMail, llOtp;
    private ArrayList<ProfileInfo> profileInfoList;

    /**
     * Binds the profile views and routes all four clickable views to this fragment's onClick.
     * getProfile runs last because it shows progressBar, which must already be bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account_screen, container, false);
        prefManager = new PrefManager(getActivity());

        txtName = view.findViewById(R.id.txt_name);
        txtMobNum = view.findViewById(R.id.txt_mob_num);
        txtMailId = view.findViewById(R.id.txt_mail);
        progressBar = view.findViewById(R.id.progress_bar);
        btnUpdate = view.findViewById(R.id.btn_license_update);
        btnUpload = view.findViewById(R.id.btn_license_upload);
        txtEditMobNum = view.findViewById(R.id.txt_edit_mob_num);
        txtEditMail = view.findViewById(R.id.txt_edit_mail);

        btnUpload.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        txtEditMobNum.setOnClickListener(this);
        txtEditMail.setOnClickListener(this);

        getProfile();

        return view;
    }

    /**
     * Requests the profile asynchronously through the shared RetrofitClient. Every outcome path
     * hides progressBar and, where it reports anything, shows a toast only while the fragment
     * still has an activity.
     */
    private void getProfile() {
        progressBar.setVisibility(View.VISIBLE);
        RequestInterface apiService =
                RetrofitClient.getInstance().create(RequestInterface.class);
        // Concatenating with "" turns a null user code or token into the text "null" rather than
        // passing null to the call.
        Call<JSONResponse> call = apiService.getUserProfile(""+prefManager.getUserCode(),""+prefManager.getToken());
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse apiResponse = response.body();
                    Log.e("response", ""+response.raw().request().url());
                    if (apiResponse != null) {
                        if (response.isSuccessful()) {
                            // Only the first element of the returned profile array is read; an
                            // empty array takes the "User data not found" branch.
                            profileInfoList = new ArrayList<>(Arrays.asList(apiResponse.getUserProfile()));
                            Log.e("profileInfoList", ""+profileInfoList.size());
                            if (profileInfoList.size() > 0) {
                                // Response code "1" fills the screen. Any other code goes to the
                                // else branch, where only the exact message "Invalid Token" ends
                                // the session; other messages only hide the progress bar.
                                if (profileInfoList.get(0).getResObjList().getResponseCode().equals("1")) {
                                    Log.e("savedlicenceinfo:", "" + profileInfoList.get(0).getSavedLicence().length);
                                    userDetailsList = new ArrayList<UserDetailsInfo>();
                                    userDetailsList.add(profileInfoList.get(0).getUserDetails());
                                    Log.e(TAG, "userdetails: "+userDetailsList.get(0).getName()+", "+userDetailsList.get(0).getUserCode());
                                    txtName.setText(""+userDetailsList.get(0).getName());

                                    // If the server sends a null or empty mobile, the number
                                    // stored in PrefManager is shown instead, for example one
                                    // saved earlier by postVerifyOtp.
                                    if(userDetailsList.get(0).getMobile() != null && !userDetailsList.get(0).getMobile().equals(""))
                                        txtMobNum.setText(""+userDetailsList.get(0).getMobile());
                                    else
                                        txtMobNum.setText(""+prefManager.getMobile());

                                    txtMailId.setText(""+userDetailsList.get(0).getEmail());
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    if(profileInfoList.get(0).getResObjList().getResponseMessage().equals("Invalid Token")){
                                        if(getActivity() != null)
                                            Toast.makeText(getActivity(),"Session has timed out, Please login again", Toast.LENGTH_SHORT).show();

                                        // Login state and stored preferences are cleared before
                                        // NavigationMain starts (only while the fragment is still
                                        // attached), so the next screen sees a logged-out user.
                                        prefManager.setIsLogin(false);
                                        prefManager.clearPreferences();
                                        if(getActivity() != null) {
                                            Intent loginIntent = new Intent(getActivity(), NavigationMain.class);
                                            startActivity(loginIntent);
                                            getActivity().finish();
                                        }
                                    }
                                }
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if(getActivity() != null)
                                    Toast.makeText(getActivity(), "User data not found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            if(getActivity() != null)
                                Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        if(getActivity() != null)
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // The toast is shown only when the throwable carries a message; otherwise the
                // failure only hides the progress bar.
                Log.e(TAG, "onFailure ");
                progressBar.setVisibility(View.GONE);
                if (t != null && t.getMessage() != null) {
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Views are matched by reference. Both licence buttons open UploadLicenseActivity, and each
     * edit link opens the dialog in "mob" or "mail" mode; a view matches at most one branch.
     */
    @Override
    public void onClick(View view) {

        if(view == btnUpload || view == btnUpdate){
            Intent intent = new Intent(getActivity(), UploadLicenseActivity.class);
            intent.putExtra("isFrom", TAG);
            startActivity(intent);
        }

        if(view == txtEditMobNum){
            showPopUp("mob");
        }

        if(view == txtEditMail){
            showPopUp("mail");
        }
    }

    /**
     * Builds a new dialog on each call and rebinds the shared dialog fields to its views. The
     * layout is inflated with a null parent because the AlertDialog supplies the container.
     */
    private void showPopUp(String type) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_update_mob_mail, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(dialogView);
        imgMobClose = dialogView.findViewById(R.id.img_close_mob);
        txtTitle = dialogView.findViewById(R.id.txt_title);
        edtMobileNumber = dialogView.findViewById(R.id.edt_mob_num);
        edtMailId = dialogView.findViewById(R.id.edt_mail_id);
        edtOtp = dialogView.findViewById(R.id.edt_otp);
        btnSave = dialogView.findViewById(R.id.btn_save);
        progressBarMob = dialogView.findViewById(R.id.progress_bar);
        llMobile = dialogView.findViewById(R.id.ll_mob_num);
        llMail = dialogView.findViewById(R.id.ll_mail_id);
        llOtp = dialogView.findViewById(R.id.ll_otp);

        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();

        // Any type other than "mob" is treated as the mail flow, showing the mail row and hiding
        // the mobile row.
        if(type.equals("mob")){
            txtTitle.setText("Enter New Mobile Number");
            llMobile.setVisibility(View.VISIBLE);
            llMail.setVisibility(View.GONE);
        }else{
            llMobile.setVisibility(View.GONE);
            llMail.setVisibility(View.VISIBLE);
            txtTitle.setText("Enter New Mail Id");
        }

        imgMobClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Save works in two stages, and the button's text holds the stage. Before postMobileNumber
        // relabels the button "Verify otp", a press validates and sends the new value to request
        // an OTP. After that, a press validates and sends the OTP.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(btnSave.getText().toString().equals("Verify otp")){
                    // The verify step reuses mobileNumber or emailId captured in the first stage,
                    // so editing the input box after the OTP was sent does not change what is
                    // verified.
                    otp = ""+edtOtp.getText().toString();
                    if (otp.equals("") || otp == null) {
                        edtOtp.setError("Please fill this field");
                    } else {
                        // The OTP must be exactly four characters. For example, "123" gets
                        // "Invalid otp" and nothing is sent.
                        if (otp.length() != 4)
                            edtOtp.setError("Invalid otp");
                        else{
                            if(type.equals("mob")) {
                                // The verify request also carries the new value, with the same
                                // "91" prefix as the request step, so both requests name the same
                                // number.
                                postJson("91" + mobileNumber, "1", ""+otp, type);
                            }else{
                                postJson(emailId, "1", ""+otp, type);
                            }
                        }
                    }
                }else {
                    if (type.equals("mob")) {
                        mobileNumber = "" + edtMobileNumber.getText().toString();
                        if (mobileNumber.equals("") || mobileNumber == null) {
                            edtMobileNumber.setError("Please fill this field");
                        } else {
                            // The number must be exactly ten characters. For example, "9876543210"
                            // is sent as "919876543210", while "98765" is rejected with "Invalid
                            // mobile number".
                            if (mobileNumber.length() != 10)
                                edtMobileNumber.setError("Invalid mobile number");
                            else {
                                postJson("91" + mobileNumber, "0", "", type);
                            }
                        }
                    } else {
                        emailId = "" + edtMailId.getText().toString();
                        if (emailId.equals("") || emailId == null) {
                            edtMailId.setError("Please fill this field");
                        } else {
                            if (!emailId.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
                                edtMailId.setError("Invalid mail id");
                            else {
                                postJson(emailId, "0", "", type);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the request body and dispatches it: isValidate "0" goes to postMobileNumber to
     * request an OTP, and anything else goes to postVerifyOtp. In the mail flow the mobileNumber
     * parameter carries the email address, and it shadows the field of the same name.
     */
    private String postJson(String mobileNumber, String isValidate, String otp, String type) {

        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.putOpt("token", "" + prefManager.getToken());
            jsonRequest.putOpt("userCode", "" + prefManager.getUserCode());
            // With type "mob" and isValidate "0", the body comes out as token, userCode and
            // newMobile "919876543210"; the mail flow puts the address under newEmail instead.
            if(type.equals("mob"))
                jsonRequest.putOpt("newMobile", "" + mobileNumber);
            else
                jsonRequest.putOpt("newEmail", "" + mobileNumber);

            // The otp key is added only for the verify request, so the request step's body has no
            // otp entry.
            if(isValidate.equals("1"))
                jsonRequest.putOpt("otp", "" + otp);

            saveObject = jsonRequest;


        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            e.printStackTrace();
        }
        // The request body carries the session token, so only the request type is logged
        Log.e(TAG, "postJson: " + type);
        if(isValidate.equals("0"))
            postMobileNumber(saveObject.toString(), mobileNumber, type);
        else
            postVerifyOtp(saveObject.toString(), mobileNumber, type);

        return saveObject.toString();
    }

    /**
     * Builds its own OkHttp client, with 50-second connect and write timeouts and a 60-second read
     * timeout, and its own Retrofit rooted at apiRoot() plus "User/" with a Gson converter. This
     * is separate from the RetrofitClient instance that getProfile uses.
     */
    public void postMobileNumber(String jsonData, String mobileNumber, String type) {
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

        // The prebuilt JSON text is sent as-is as an application/json body rather than being
        // serialised by the Gson converter.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        Call<JSONResponse> responseCall;
        // Type "mob" selects the mobile OTP endpoint; any other type selects the email one.
        if(type.equals("mob"))
            responseCall = requestInterface.sendOtpForUserMobileUpdateApp(requestBody);
        else
            responseCall = requestInterface.sendOtpForUserEmailUpdateApp(requestBody);

        responseCall.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse apiResponse = response.body();
                    Log.e("response", ""+response.raw().request().url());
                    if (apiResponse != null) {
                        if (response.isSuccessful()) {

                            ArrayList<ResponseInfo> responseList = new ArrayList<ResponseInfo>(Arrays.asList(apiResponse.getApiResponse()));
                            if (!(responseList.size() > 0)) {
                                progressBarMob.setVisibility(View.GONE);
                                if(getActivity() != null)
                                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();

                            } else {
                                // The server's message is toasted whatever the code. Only code "0"
                                // reveals the OTP row and relabels Save to "Verify otp"; any other
                                // code leaves the dialog in the first stage so the user can
                                // resend.
                                progressBarMob.setVisibility(View.GONE);
                                if(getActivity() != null)
                                    Toast.makeText(getActivity(), ""+responseList.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();

                                if(responseList.get(0).getResponseCode().equals("0")) {
                                    llOtp.setVisibility(View.VISIBLE);
                                    btnSave.setText("Verify otp");
                                }
                            }

                        } else {
                            progressBarMob.setVisibility(View.GONE);
                            if(getActivity() != null)
                                Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarMob.setVisibility(View.GONE);
                        Log.e(TAG, "Server Problem");
                        if(getActivity() != null)
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    progressBarMob.setVisibility(View.GONE);
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                progressBarMob.setVisibility(View.GONE);
                if (t != null && t.getMessage() != null) {
                    Log.e(TAG, "onFailure " + t.getMessage());
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uses the same client and Retrofit setup as postMobileNumber but calls the verify endpoints.
     * It stores the new value in PrefManager only when the first response item has code "0".
     */
    public void postVerifyOtp(String jsonData, String mobileNumber, String type) {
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

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        Call<JSONResponse> responseCall;
        if(type.equals("mob"))
            responseCall = requestInterface.verifyOtpForUserMobileUpdateApp(requestBody);
        else
            responseCall = requestInterface.verifyOtpForUserEmailUpdateApp(requestBody);

        responseCall.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse apiResponse = response.body();
                    Log.e("response", ""+response.raw().request().url());
                    if (apiResponse != null) {
                        if (response.isSuccessful()) {

                            ArrayList<ResponseInfo> responseList = new ArrayList<ResponseInfo>(Arrays.asList(apiResponse.getApiResponse()));
                            if (!(responseList.size() > 0)) {
                                progressBarMob.setVisibility(View.GONE);
                                if(getActivity() != null)
                                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();

                            } else {
                                progressBarMob.setVisibility(View.GONE);
                                if(getActivity() != null)
                                    Toast.makeText(getActivity(), ""+responseList.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();
                                // The dialog closes for any non-empty response list, including a
                                // rejected OTP, so retrying means opening the edit dialog again.
                                alertDialog.dismiss();
                                if(responseList.get(0).getResponseCode().equals("0")) {
                                    // The field MyAccountFragment.this.mobileNumber is stored
                                    // because the parameter of the same name holds the
                                    // "91"-prefixed form. For example, "9876543210" is saved
                                    // rather than "919876543210". The text views on screen are not
                                    // updated here.
                                    if(type.equals("mob")){
                                        prefManager.setMobile("" + MyAccountFragment.this.mobileNumber);
                                        Log.e(TAG, "verfiyotp mob: "+MyAccountFragment.this.mobileNumber);
                                    }else {
                                        prefManager.setEmail("" + emailId);
                                        Log.e(TAG, "verfiyotp mail: "+emailId);
                                    }
                                }
                            }

                        } else {
                            progressBarMob.setVisibility(View.GONE);
                            if(getActivity() != null)
                                Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarMob.setVisibility(View.GONE);
                        Log.e(TAG, "Server Problem");
                        if(getActivity() != null)
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    progressBarMob.setVisibility(View.GONE);
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                progressBarMob.setVisibility(View.GONE);
                if (t != null && t.getMessage() != null) {
                    Log.e(TAG, "onFailure " + t.getMessage());
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Lists the user's upcoming bookings, received as a parcelable list argument, in a RecyclerView,
 * and opens a details popup when the adapter reports a tapped row. The popup shows the booking id,
 * status and contacts. If the booking carries a driving-licence code, the popup fetches the user
 * profile over Retrofit and loads the front and back images of each saved licence with that code
 * through Glide. Otherwise it offers a button that opens UploadLicenseActivity. The popup's views
 * are kept in fields that are reassigned each time a popup is built, so the asynchronous profile
 * callback and setImage always write into the most recently built popup.
 */
package com.evveza.indusgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.UploadLicenseActivity;
import com.evveza.indusgo.adapter.CurrentBookingAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.CurrentBookingInfo;
import com.evveza.indusgo.model.ProfileInfo;
import com.evveza.indusgo.model.SavedLicenceInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the adapter as its listener, so row taps arrive in CurrentBookingListner below.
 */
public class UpComingFragment extends Fragment implements CurrentBookingAdapter.CurrentBookingListner {

    /**
     * Holds the popup that is currently open; both the close icon and the upload button dismiss
     * it, and it is replaced when another popup is built.
     */
    AlertDialog alertDialog;
    /**
     * Rebuilt from each successful profile response; setImage reads from it by index, so the list
     * must be filled before setImage is called.
     */
    ArrayList<SavedLicenceInfo> savedLicenceList;
    private static String TAG = "UpComingFragment";
    private PrefManager prefManager;
    private RecyclerView rvCurrentBooking;
    private ArrayList<CurrentBookingInfo> currentBookingList;
    /**
     * These fields and the three below point at views inside the latest popup, not at the
     * fragment's own layout; showBookingDetailsPopup assigns them before setUpView and the network
     * callback use them.
     */
    private ImageView imgClose, imgDLFront, imgDLBack;
    private TextView txtBookingId, txtBookingStatus, txtContacts;
    private ProgressBar progressBar;
    private LinearLayout llLicenceImg;
    private Button btnUploadLicence;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_up_coming_screen, container, false);
        prefManager = new PrefManager(getActivity());
        currentBookingList = new ArrayList<>();
        // The list comes from the "currentBookingList" argument, which whoever creates this
        // fragment must supply; it replaces the empty list made on the line above.
        currentBookingList = getArguments().getParcelableArrayList("currentBookingList");
        Log.e(TAG, "currentBookingList: size : " + currentBookingList.size());
        rvCurrentBooking = view.findViewById(R.id.rv_current_booking);

        // A null or empty list leaves the RecyclerView without an adapter, so nothing is shown.
        if (currentBookingList != null && currentBookingList.size() > 0) {
            setUpRecyclerView();
        }
        return view;
    }

    public void setUpRecyclerView() {
        // The adapter receives this fragment as its listener, which routes taps to
        // CurrentBookingListner.
        CurrentBookingAdapter currentBookingAdapter = new CurrentBookingAdapter(currentBookingList, getContext(), this);
        rvCurrentBooking.setAdapter(currentBookingAdapter);
        rvCurrentBooking.setHasFixedSize(true);
        rvCurrentBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
        currentBookingAdapter.notifyDataSetChanged();
    }

    @Override
    public void CurrentBookingListner(CurrentBookingInfo bookingInfo) {
        // The licence code is read from the tapped booking itself and passed on alongside it.
        Log.e(TAG, "Fragment dl Code : " + bookingInfo.getDlCode());
        showBookingDetailsPopup(bookingInfo, bookingInfo.getDlCode());
    }

    private void showBookingDetailsPopup(CurrentBookingInfo currentBookingInfo, String strDlCode) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());

        // No parent is passed because the dialog, not a view group in this fragment, hosts the
        // inflated view.
        View mView = layoutInflaterAndroid.inflate(R.layout.popup_booking_details, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(mView);

        imgClose = mView.findViewById(R.id.img_close);
        txtBookingId = mView.findViewById(R.id.txt_booking_id);
        txtBookingStatus = mView.findViewById(R.id.txt_booking_status);
        txtContacts = mView.findViewById(R.id.txt_contact);
        imgDLFront = mView.findViewById(R.id.img_driving_licence_front);
        imgDLBack = mView.findViewById(R.id.img_driving_licence_back);
        progressBar = mView.findViewById(R.id.progress_bar);
        llLicenceImg = mView.findViewById(R.id.ll_licence_image);
        btnUploadLicence = mView.findViewById(R.id.btn_uploaded_licence);
        // The licence section starts hidden; setUpView shows it only when the booking has a
        // non-empty licence code.
        llLicenceImg.setVisibility(View.GONE);

        alertDialog = alertDialogBuilderUserInput.create();
        // Cancelable lets the back button close the popup as well as the close icon.
        alertDialog.setCancelable(true);
        alertDialog.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnUploadLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this class's TAG as "isFrom" and the booking's bkGuid. It closes the popup
                // and then finishes the host activity, so going back does not return to this screen.
                Intent mIntent = new Intent(getActivity(), UploadLicenseActivity.class);
                mIntent.putExtra("isFrom", TAG);
                mIntent.putExtra("bkGuid", currentBookingInfo.getBkGuid());
                alertDialog.dismiss();
                startActivity(mIntent);
                getActivity().finish();
            }
        });

        // Runs after every view is bound and every listener is attached, because it fills those
        // views and may start the network request.
        setUpView(currentBookingInfo, strDlCode);
    }

    private void setUpView(CurrentBookingInfo currentBookingInfo, String strDlCode) {
        if (currentBookingInfo != null) {
            // Prefixing an empty string turns whatever the getter returns into text, so a null
            // value is shown as the word null.
            txtBookingId.setText("" + currentBookingInfo.getBookingId());
            txtBookingStatus.setText("" + currentBookingInfo.getBookingStatus());
            // Both contacts appear in one line separated by a comma, for example "A, B"; a missing
            // contact also shows as null.
            txtContacts.setText(currentBookingInfo.getContact1() + ", " + currentBookingInfo.getContact2());
            // Null or "" selects the upload-button branch. A code such as "AB12" shows the licence
            // section, hides the upload button and starts the profile fetch.
            if (strDlCode != null && !strDlCode.equals("")) {
                llLicenceImg.setVisibility(View.VISIBLE);
                btnUploadLicence.setVisibility(View.GONE);
                Log.e(TAG, " dlCode main: " + strDlCode);
                getDrivingLicense("" + strDlCode);
            } else {
                llLicenceImg.setVisibility(View.GONE);
                btnUploadLicence.setVisibility(View.VISIBLE);
            }

        }
    }

    private void getDrivingLicense(String strDlCode) {
        Log.e(TAG, " dlCode: " + strDlCode);
        final String userCode = String.valueOf(prefManager.getUserCode());
        String token = "" + prefManager.getToken();
        // The request asks for the whole user profile, identified by the stored user code and
        // token, rather than for a single licence; the matching licence is picked out of the
        // profile in the callback.
        RequestInterface mRequestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> call = mRequestInterface.getUserProfile("" + userCode, token);

        // The call is enqueued asynchronously, and its callbacks touch the popup views held in the
        // fields. Every failure branch below hides the progress bar, and a Toast appears only
        // while getActivity is non-null, since a detached fragment has no context to show it.
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse data = response.body();
                    Log.e("response", "" + response.raw().request().url());
                    if (data != null) {
                        // The body is checked before the HTTP status, so a null body always
                        // reports "No Response" whatever the status code.
                        if (response.isSuccessful()) {
                            // The profile array is wrapped in a list, and only its first element
                            // is used below.
                            ArrayList<ProfileInfo> profileInfoList = new ArrayList<>(Arrays.asList(data.getUserProfile()));
                            Log.e("profileInfoList", "" + profileInfoList.size());
                            if (profileInfoList.size() > 0) {
                                // The server's result code must be non-null and non-empty;
                                // otherwise the bar is hidden without any message.
                                if (profileInfoList.get(0).getResObjList() != null && profileInfoList.get(0).getResObjList().getResponseCode() != null && !profileInfoList.get(0).getResObjList().getResponseCode().equals("")) {

                                    // Only the code "1" is treated as success; any other code
                                    // shows the server's own message.
                                    if (profileInfoList.get(0).getResObjList().getResponseCode().equals("1")) {
                                        //getting saved licence info
                                        Log.e("savedlicenceinfo:", "" + profileInfoList.get(0).getSavedLicence().length);
                                        // The list is recreated on every response so licences from
                                        // an earlier popup do not remain.
                                        savedLicenceList = new ArrayList<>();
                                        for (int i = 0; i < profileInfoList.get(0).getSavedLicence().length; i++) {
                                            savedLicenceList.add(profileInfoList.get(0).getSavedLicence()[i]);
                                        }
                                        Log.e(TAG, "savedLicenceList.size: " + savedLicenceList.size());
                                        // The list is never null here, so only its size decides
                                        // between matching and the "License not available"
                                        // message.
                                        if (savedLicenceList != null && savedLicenceList.size() > 0) {
                                            Log.e(TAG, " for dl code: " + strDlCode);
                                            for (int i = 0; i < savedLicenceList.size(); i++) {

                                                Log.e(TAG, " for loop dl code: " + savedLicenceList.get(i).getDlCode());
                                                // Each saved licence is compared with the booking's
                                                // code, and every match calls setImage; with two
                                                // matches, the second load is written into the same
                                                // two image views.
                                                if (savedLicenceList.get(i).getDlCode().toString().equals(strDlCode)) {
                                                    Log.e(TAG, " for if: " + strDlCode);
                                                    setImage(i);
                                                }
                                            }
                                            // The bar is hidden after the loop whether or not any
                                            // match was found; with no match, no image is loaded
                                            // and no message appears.
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            progressBar.setVisibility(View.GONE);
                                            if (getActivity() != null) {
                                                Toast.makeText(getActivity(), "License not available", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "" + profileInfoList.get(0).getResObjList().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        // An "Invalid Token" message logs the user out. The login
                                        // flag and all stored preferences are cleared before
                                        // NavigationMain opens, which it does only while the
                                        // fragment is still attached.
                                        if (profileInfoList.get(0).getResObjList().getResponseMessage().equals("Invalid Token")) {
                                            prefManager.setIsLogin(false);
                                            prefManager.clearPreferences();
                                            if (getActivity() != null) {
                                                Intent mIntent = new Intent(getActivity(), NavigationMain.class);
                                                getActivity().startActivity(mIntent);
                                            }
                                        }
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "User data not found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // Reached on network or conversion errors; a Toast appears only when the throwable
                // carries a message and the fragment is attached.
                Log.e(TAG, "onFailure ");
                progressBar.setVisibility(View.GONE);
                if (t != null) {
                    if (t.getMessage() != null) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the two pages of the saved licence at position mPos into the popup's front and back
     * image views. Each page is handled on its own, so a null or empty page skips only that side.
     * The placeholder animation shows while loading, and no_image shows if the load fails.
     */
    private void setImage(int mPos) {
        Log.e(TAG, " frontimg: " + savedLicenceList.get(mPos).getDlPage1());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.no_image); //will be displayed if the image cannot be loaded

        if (savedLicenceList.get(mPos).getDlPage1() != null && !savedLicenceList.get(mPos).getDlPage1().equals("")) {
            // The layout background is cleared so it does not show behind the placeholder or the
            // loaded bitmap.
            imgDLFront.setBackgroundResource(R.color.transparent);
            try {
                // Glide.with(this) binds the request to this fragment's lifecycle, so Glide stops
                // it along with the fragment; the catch logs any exception thrown while starting
                // the load and leaves the front image as it was.
                Glide.with(this)
                        .asBitmap()
                        .apply(options)
                        .load(savedLicenceList.get(mPos).getDlPage1())
                        .into(imgDLFront);
            } catch (Exception e) {
                Log.e(TAG, "Catch frontimg: " + e.toString());
            }
        }

        if (savedLicenceList.get(mPos).getDlPage2() != null && !savedLicenceList.get(mPos).getDlPage2().equals("")) {
            // The back page follows the same steps as the front, using the second page's URL and
            // its own catch.
            imgDLBack.setBackgroundResource(R.color.transparent);
            try {
                Glide.with(this)
                        .asBitmap()
                        .apply(options)
                        .load(savedLicenceList.get(mPos).getDlPage2())
                        .into(imgDLBack);
            } catch (Exception e) {
                Log.e(TAG, "Catch backimg: " + e.toString());
            }
        }
    }


}

/*
 * Shows a list of completed bookings and, when a row reports an action, opens either a popup with
 * the booking's driving licence images or a popup with its invoice amounts. The booking list
 * arrives as a parcelable fragment argument, and CompletedBookingAdapter reports taps back through
 * PastBookingListner with a "licence" tag or another tag. The licence path builds and shows its
 * dialog first, then calls GetLicence and fills the images whose dlCode matches. The invoice path
 * calls getBookingInvoice first and builds its dialog only after a successful reply. Both requests
 * send the user code and token from PrefManager, and an "Invalid Token" reply clears the session
 * and opens NavigationMain.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.UploadLicenseActivity;
import com.evveza.indusgo.adapter.CompletedBookingAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.BookingInvoiceInfo;
import com.evveza.indusgo.model.GetLicenceInfo;
import com.evveza.indusgo.model.InvoiceInfo;
import com.evveza.indusgo.model.InvoiceItemInfo;
import com.evveza.indusgo.model.PastBookingInfo;
import com.evveza.indusgo.model.SavedLicenceInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with the adapter as the listener, so row taps come back to PastBookingListner.
 */
public class CompletedFragment extends Fragment implements CompletedBookingAdapter.PastBookingListner {

    private static String TAG = "CompletedFragment";

    private RecyclerView rvPastBooking;
    private PrefManager prefManager;
    private ArrayList<PastBookingInfo> pastBookingList;
    /**
     * Dialogs and their views are fields so the asynchronous callbacks and helper methods can
     * reach the views after the popup has been built.
     */
    AlertDialog alertDialog, alertDialogInvoice;
    private ImageView imgDLFront,imgDLBack;
    private ImageView imgClose, imgCloseInvoice;
    private Button btnUploadLicence;
    ArrayList<SavedLicenceInfo> savedLicenceList;
    private LinearLayout llLicenceImg;
    private ProgressBar progressBar;
    /**
     * invoiceItemList and invoiceList are filled by getInvoice and read by setUpViewInvoice, which
     * shows nothing while either is null.
     */
    ArrayList<InvoiceItemInfo> invoiceItemList;
    ArrayList<InvoiceInfo> invoiceList;
    ArrayList<BookingInvoiceInfo> bookInvoiceList;

    private TextView txtTotalCost, txtAdvPay, txtBalanceAmt, txtDeposit,
            txtCancelFee, txtExtraHrCharge, txtExtraKmCharge, txtFuelCharge;

    public CompletedFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_completed_screen, container, false);

        prefManager = new PrefManager(getActivity());

        pastBookingList = new ArrayList<>();
        // The host must put the list under the key "pastBookingList"; the size log and check below
        // read it directly, so a missing argument would fail here.
        pastBookingList = getArguments().getParcelableArrayList("pastBookingList");

        Log.e(TAG,"pastBookingList: size : "+pastBookingList.size());

        rvPastBooking = view.findViewById(R.id.rv_past_booking);

        // With an empty list no adapter or layout manager is attached, so the RecyclerView stays
        // blank.
        if (pastBookingList.size() > 0){
            setUpRecyclerView();
        }
        return view;
    }

    public void setUpRecyclerView() {

        CompletedBookingAdapter adapter = new CompletedBookingAdapter(pastBookingList, getContext(), this);

        rvPastBooking.setAdapter(adapter);
        // setHasFixedSize tells RecyclerView that changes to its items do not change its own size,
        // so it can skip a layout pass.
        rvPastBooking.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvPastBooking.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void PastBookingListner(PastBookingInfo info, String fromWhere) {
        if (info != null) {
            if (fromWhere.equals("licence")) {
                showUploadedLicencePopup(info, info.getDlCode());
            } else {

                Log.e(TAG,"bkCode: "+info.getBookingCode());

                getInvoice(info.getBookingCode());
            }
        }
    }

    /**
     * Called only from getInvoice after invoiceList and invoiceItemList have been filled, so
     * setUpViewInvoice finds data to show.
     */
    private void showInvoicePopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.popup_invoice_details, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);

        imgCloseInvoice = promptView.findViewById(R.id.img_invoice_close);
        txtTotalCost = promptView.findViewById(R.id.txt_total_cost);
        txtAdvPay = promptView.findViewById(R.id.txt_adv_payment);
        txtBalanceAmt = promptView.findViewById(R.id.txt_balance_amt);
        txtDeposit = promptView.findViewById(R.id.txt_deposit);
        txtCancelFee = promptView.findViewById(R.id.txt_cancel_fee);
        txtExtraHrCharge = promptView.findViewById(R.id.txt_extra_hr_charge);
        txtExtraKmCharge = promptView.findViewById(R.id.txt_extra_km_charge);
        txtFuelCharge = promptView.findViewById(R.id.txt_fuel_charge);

        alertDialogInvoice = alertDialogBuilder.create();
        alertDialogInvoice.setCancelable(true);
        alertDialogInvoice.show();

        imgCloseInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogInvoice.dismiss();
            }
        });

        // The text views come from promptView, so they can be filled after show() and the dialog
        // updates in place.
        setUpViewInvoice();
    }

    private void setUpViewInvoice() {
        // Only the first invoice entry is shown, and each amount is prefixed with the rupee sign,
        // so a total cost of 1500 shows as "₹ 1500".
        if (invoiceList != null && invoiceItemList != null) {
            txtTotalCost.setText("₹ " + invoiceList.get(0).getBkInvoice().getTotalCost());
            txtAdvPay.setText("₹ " + invoiceList.get(0).getBkInvoice().getAdvancePayment());
            txtBalanceAmt.setText("₹ " + invoiceList.get(0).getBkInvoice().getBalanceAmount());
            txtDeposit.setText("₹ " + invoiceList.get(0).getBkInvoice().getDeposit());
            txtCancelFee.setText("₹ " + invoiceList.get(0).getBkInvoice().getCancelFee());
            txtExtraHrCharge.setText("₹ " + invoiceList.get(0).getBkInvoice().getExtraHrCharge());
            txtExtraKmCharge.setText("₹ " + invoiceList.get(0).getBkInvoice().getExtraKmCharge());
            txtFuelCharge.setText("₹ " + invoiceList.get(0).getBkInvoice().getFuelCharge());
        }
    }

    /**
     * Binds the popup's views into fields shared with the GetLicence callback and setImage, and
     * hides the image area until setUpView decides what to show.
     */
    private void showUploadedLicencePopup(final PastBookingInfo lInfo, final String dlCode) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.popup_uploaded_licence, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);

        imgClose = promptView.findViewById(R.id.img_close);
        imgDLFront = promptView.findViewById(R.id.img_driving_licence_front);
        imgDLBack = promptView.findViewById(R.id.img_driving_licence_back);
        progressBar = promptView.findViewById(R.id.progress_bar);
        llLicenceImg = promptView.findViewById(R.id.ll_licence_image);
        btnUploadLicence = promptView.findViewById(R.id.btn_uploaded_licence);
        llLicenceImg.setVisibility(View.GONE);


        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The upload button passes this fragment's tag as the origin and the booking GUID,
        // dismisses the popup, then finishes the host activity so the upload screen takes its
        // place.
        btnUploadLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UploadLicenseActivity.class);
                intent.putExtra("isFrom", TAG);
                intent.putExtra("bkGuid",lInfo.getBkGuid());
                alertDialog.dismiss();
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Must run after the views above are bound, because setUpView and the request it starts
        // write to them.
        setUpView(lInfo, dlCode);
    }

    /**
     * A non-empty dlCode shows the image area, hides the upload button and fetches the licence; a
     * null or empty dlCode shows the upload button instead.
     */
    private void setUpView(PastBookingInfo info, String dlCode) {

        if (info != null) {
            if (dlCode != null && !dlCode.equals("")) {

                llLicenceImg.setVisibility(View.VISIBLE);
                btnUploadLicence.setVisibility(View.GONE);
                Log.e(TAG, " dlCode main: " + dlCode);

                getDrivingLicense(dlCode + "");
            } else {
                llLicenceImg.setVisibility(View.GONE);
                btnUploadLicence.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enqueues the request asynchronously; Retrofit on Android delivers the callback on the main
     * thread, so it can touch views directly. Each failure branch hides progressBar and, while the
     * fragment is attached, shows a toast.
     */
    private void getDrivingLicense(final String dlCode) {
        Log.e(TAG, " dlCode: " + dlCode);

        final RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.GetLicence(prefManager.getUserCode() + "", dlCode, prefManager.getToken() + "");
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (response != null) {

                    JSONResponse res = response.body();

                    Log.e("response", response.raw().request().url() + "");

                    if (res != null) {

                        if (response.isSuccessful()) {
                            // The reply holds an array of results, and only its first element is
                            // read below.
                            ArrayList<GetLicenceInfo> licenceInfoList = new ArrayList<>(Arrays.asList(res.getLicenceResList()));
                            Log.e("licenceInfoList", licenceInfoList.size() + "");

                            if (licenceInfoList.size() > 0) {
                                // The server marks success by returning the user's own code as the
                                // response code; any other code is an error.
                                if (licenceInfoList.get(0).getResObjList().getResponseCode().equals(prefManager.getUserCode() + "")) {

                                    Log.e(TAG, licenceInfoList.get(0).getLicenceList().length + "");
                                    savedLicenceList = new ArrayList<>();
                                    // Copies the licence array into savedLicenceList so setImage
                                    // can read entries by index.
                                    for (int j = 0; j < licenceInfoList.get(0).getLicenceList().length; j++) {
                                        savedLicenceList.add(licenceInfoList.get(0).getLicenceList()[j]);
                                    }

                                    Log.e(TAG, "savedLicenceList.size: " + savedLicenceList.size());

                                    if (savedLicenceList != null && savedLicenceList.size() > 0) {
                                        Log.e(TAG, " for dl code: " + dlCode);

                                        // Each saved licence whose dlCode equals the requested one
                                        // is drawn. If several match, a later match overwrites the
                                        // images of an earlier one.
                                        for (int y = 0; y < savedLicenceList.size(); y++) {
                                            Log.e(TAG, " for loop dl code: " + savedLicenceList.get(y).getDlCode());
                                            if (savedLicenceList.get(y).getDlCode().toString().equals(dlCode)) {
                                                Log.e(TAG, " for if: " + dlCode);
                                                setImage(y);
                                            }
                                        }

                                        progressBar.setVisibility(View.GONE);
                                    }else {
                                        progressBar.setVisibility(View.GONE);
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "License not available", Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    // "Invalid Token" logs the user out: the login flag is
                                    // cleared, all preferences are wiped, and NavigationMain is
                                    // opened while the fragment is still attached. Any other error
                                    // message only hides the progress bar.
                                    if (licenceInfoList.get(0).getResObjList().getResponseMessage().equals("Invalid Token")){
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "Session has timed out, Please login again", Toast.LENGTH_SHORT).show();
                                        }

                                        prefManager.setIsLogin(false);
                                        prefManager.clearPreferences();

                                        if (getActivity() != null) {
                                            Intent i = new Intent(getActivity(), NavigationMain.class);
                                            getActivity().startActivity(i);
                                        }
                                    }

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

            // Called for network errors or a reply that cannot be converted; the message is shown
            // only when there is one and the fragment is still attached.
            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                Log.e(TAG, "onFailure ");
                progressBar.setVisibility(View.GONE);
                if (t != null) {
                    if (t.getMessage() != null) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), t.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes an index into savedLicenceList. A null or empty page URL leaves that image view as it
     * was. Otherwise the view's background is cleared and Picasso loads the image with a
     * placeholder while loading and an error image on failure.
     */
    private void setImage(int i) {

        Log.e(TAG, " frontimg: " + savedLicenceList.get(i).getDlPage1());
        if (savedLicenceList.get(i).getDlPage1() == null || savedLicenceList.get(i).getDlPage1().equals("")) {

        } else {

            imgDLFront.setBackgroundResource(R.color.transparent);
            try {
                Picasso.get().load(savedLicenceList.get(i).getDlPage1())
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.no_image).into(imgDLFront);
            } catch (Exception e) {
                // Exceptions thrown while starting the load are logged to Crashlytics instead of
                // closing the popup.
                FirebaseCrashlytics.getInstance().log("" + e);
                Log.e(TAG, "Catch frontimg: " + e.toString());
            }
        }

        if (savedLicenceList.get(i).getDlPage2() == null || savedLicenceList.get(i).getDlPage2().equals("")) {

        } else {
            imgDLBack.setBackgroundResource(R.color.transparent);
            try {
                Picasso.get().load(savedLicenceList.get(i).getDlPage2())
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.no_image).into(imgDLBack);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("" + e);
                Log.e(TAG, "Catch backimg: " + e.toString());
            }
        }

    }

    /**
     * Unlike the licence path, no dialog exists yet; the popup is built only when the reply
     * succeeds.
     */
    private void getInvoice(String bkCode) {

        final RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.getBookingInvoice(prefManager.getUserCode() + "",
                prefManager.getToken() + "", bkCode + "");
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                // A reply that arrives after the user has left this screen has nowhere to show.
                if (getActivity() == null) return;

                if (response != null) {

                    JSONResponse res = response.body();

                    Log.e("response", response.raw().request().url() + "");

                    if (res != null) {

                        if (response.isSuccessful()) {
                            // invoiceList is replaced on every reply, so the popup always shows
                            // the latest booking asked for.
                            invoiceList = new ArrayList<>(Arrays.asList(res.getBookInvoiceList()));
                            Log.e("invoiceList", invoiceList.size() + "");

                            if (invoiceList.size() > 0) {
                                // The same success rule as the licence call: the response code
                                // must equal the user's code.
                                if (invoiceList.get(0).getResObjList().getResponseCode().equals(prefManager.getUserCode() + "")) {

                                    Log.e(TAG, "invoiceItemList.Size: " + invoiceList.get(0).getBkInvoice().getInvItemList().length);
                                    bookInvoiceList = new ArrayList<>();
                                    invoiceItemList = new ArrayList<>();

                                    // Copies the invoice items into invoiceItemList;
                                    // setUpViewInvoice only needs the list to be non-null before
                                    // it fills the amounts.
                                    for (int i = 0; i < invoiceList.get(0).getBkInvoice().getInvItemList().length; i++) {
                                        invoiceItemList.add(invoiceList.get(0).getBkInvoice().getInvItemList()[i]);
                                    }
                                    Log.e(TAG, "invoiceItemList.size: " + invoiceItemList.size());

                                    showInvoicePopup();

                                } else if (invoiceList.get(0).getResObjList().getResponseMessage().equals("Invalid Token")){
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "Session has timed out, Please login again", Toast.LENGTH_SHORT).show();
                                    }

                                    prefManager.setIsLogin(false);
                                    prefManager.clearPreferences();

                                    Intent i = new Intent(getActivity(), NavigationMain.class);
                                    getActivity().startActivity(i);
                                } else {
                                    // Any other error message from the server is shown to the user
                                    // as it is.
                                    Toast.makeText(getActivity(), invoiceList.get(0).getResObjList().getResponseMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // An empty result array and an unsuccessful HTTP status both show
                                // "Invoice not found".
                                Toast.makeText(getActivity(), "Invoice not found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "Invoice not found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // The failure is logged before the attachment check, so it is recorded even after
                // the user has left the screen.
                Log.e(TAG, "onFailure : " + t.getMessage());
                if (getActivity() == null) return;
                if (t != null) {
                    if (t.getMessage() != null) {
                        Toast.makeText(getActivity(), t.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}

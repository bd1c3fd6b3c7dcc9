/*
 * Shows the user's current bookings in a RecyclerView and lets each row start a modify, open a
 * details screen or send a cancel request. onBindViewHolder fills a row from its
 * CurrentBookingInfo and stores that booking in the holder. The holder's click listeners read it
 * later. Modify is passed to the CurrentBookingListner given to the constructor, and the details
 * text starts MyBookingActivity with the booking as string extras. Cancel opens a popup whose
 * button posts a JSON body of token, user code and booking code with Retrofit. A response code of
 * "1" marks the booking and rebinds the list.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.MyBookingActivity;
import com.evveza.indusgo.fragment.UpComingFragment;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.CancelBookingInfo;
import com.evveza.indusgo.model.CurrentBookingInfo;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.retrofit.TakeResult;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentBookingAdapter extends RecyclerView.Adapter<CurrentBookingAdapter.ContactViewHolder> {

    /**
     * Builder for the YES/NO confirmation in showAlertDialogCancel; each call replaces it.
     */
    private AlertDialog.Builder alert;
    private Context ctx;
    /**
     * Assigned in each ViewHolder constructor, so it is only set once the first holder has been
     * created; postCancelJson reads the token and user code from it.
     */
    private PrefManager prefManager;
    private Button btnCancelBkng, btnClose;
    private String TAG = CurrentBookingAdapter.class.getSimpleName();
    /**
     * Simple name of UpComingFragment, sent as the "isFrom" extra so MyBookingActivity can tell
     * which screen opened it.
     */
    private String isFrom = UpComingFragment.class.getSimpleName();
    /**
     * Scratch slot that each bind overwrites, so it only holds the last bound booking; click
     * handlers use the holder's own lInfo instead.
     */
    private CurrentBookingInfo currentBookingInfo;
    private ImageView imgClose;
    private CancelBookingInfo cancelBookingInfo;
    private ArrayList<CurrentBookingInfo> currentBookingList;
    /**
     * Receives the booking when a row's Modify button is pressed.
     */
    private CurrentBookingListner listner;
    /**
     * The most recently shown cancel popup. A successful cancel response dismisses this dialog,
     * whichever row sent the request.
     */
    private AlertDialog alertDialog;

    /**
     * The list is kept by reference and getItemCount reads its size, so the caller must follow any
     * change to it with a notify call.
     */
    public CurrentBookingAdapter(ArrayList<CurrentBookingInfo> currentBookingList, Context ctx, CurrentBookingListner listner) {

        this.currentBookingList = currentBookingList;
        this.ctx = ctx;
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return currentBookingList.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {

        // Written here only as a local step; the holder gets its own reference at the end of the
        // bind.
        currentBookingInfo = currentBookingList.get(position);

        try {
            // Shows the placeholder while loading and no_image if the load fails. An exception
            // from the request is logged to Crashlytics, and the rest of the row is still filled.
            Picasso.get()
                    .load(currentBookingInfo.getCarImage())
                    .placeholder(R.drawable.progress_image)
                    .error(R.drawable.no_image)
                    .into(holder.imgCar);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            Log.e(TAG, "Catch carimg: " + e.toString());
        }

        // The "" + prefix turns a null value into the text "null" rather than throwing.
        holder.txtCarName.setText("" + currentBookingInfo.getCarModel());
        holder.txtPrice.setText("₹ " + currentBookingInfo.getBookingAmount());

        // Start and end strings are parsed as month abbreviation, day, four-digit year and 12-hour
        // time with an AM/PM marker. The server writes them in English, so this parser uses
        // Locale.ENGLISH whatever the device language is; the time output below uses Locale.ROOT.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
        Date sDate, eDate;
        String sDate1 = "", eDate1 = "", startTime = "", endTime = "";
        // No locale is given here, so month and weekday names follow the device language, unlike
        // the English-only parser above.
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd MMM yy,EEE");

        // If either parse throws, control jumps to the catch before any formatting. All four
        // strings then stay empty and the row shows blank dates and times.
        try {
            sDate = sdf.parse("" + currentBookingInfo.getBookingStart());
            eDate = sdf.parse("" + currentBookingInfo.getBookingEnd());

            if (sDate != null && eDate != null) {
                sDate1 = sdf_date.format(sDate);
                eDate1 = sdf_date.format(eDate);

                // Keeps the parsed 12-hour time with its marker, so a morning start at half past
                // ten shows as 10:30AM.
                startTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(sDate);
                endTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(eDate);
            }

            Log.e(TAG, "startTime: " + startTime);
            Log.e(TAG, "endTime: " + endTime);
            Log.e(TAG, "sDate: " + sDate1);

        } catch (ParseException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("" + e);
        }

        holder.txtPickUpLocation.setText("" + currentBookingInfo.getBookingLocation());
        holder.txtStartTime.setText("" + startTime);
        holder.txtEndTime.setText("" + endTime);
        holder.txtStartDate.setText("" + sDate1);
        holder.txtEndDate.setText("" + eDate1);

        // A booking whose remarks are exactly "Cancel Requested" shows that text on a disabled
        // cancel button, so it cannot be requested again. Any other booking gets the enabled
        // Cancel button back, as a recycled holder may come from such a row. getDlRemarks() must
        // not be null here.
        if (currentBookingInfo.getDlRemarks().equals("Cancel Requested")) {
            holder.btnCancelBooking.setText("" + currentBookingInfo.getDlRemarks());
            holder.btnCancelBooking.setEnabled(false);
        } else {
            holder.btnCancelBooking.setText("Cancel");
            holder.btnCancelBooking.setEnabled(true);
        }

        Log.e(TAG, "bind dlcode: " + currentBookingInfo.getDlCode());

        // Ties the holder to this row's booking, so its listeners act on the booking currently
        // shown even after the holder is recycled.
        holder.lInfo = currentBookingInfo;
    }

    @Override
    public CurrentBookingAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching, so RecyclerView can add the view itself
        // while the row keeps its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_current_booking, parent, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * Finds the row's views once and sets its listeners once per holder. The listeners read lInfo
     * only when clicked, so they follow whatever booking was last bound.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgCar;
        private TextView txtCarName, txtPrice, txtBookingDetails,

                txtPickUpLocation, txtStartTime, txtEndTime, txtStartDate, txtEndDate;

        private CurrentBookingInfo lInfo;
        private LinearLayout llCurrentBooking;
        private Button btnCancelBooking, btnModifyBooking;
        private ProgressBar progressBar;

        public ContactViewHolder(View view) {
            super(view);

            imgCar = (ImageView) view.findViewById(R.id.img_car);
            txtCarName = (TextView) view.findViewById(R.id.txt_car_name);
            txtPrice = (TextView) view.findViewById(R.id.txt_price);
            txtBookingDetails = (TextView) view.findViewById(R.id.txt_booking_details);

            txtPickUpLocation = (TextView) view.findViewById(R.id.txt_pick_up_location);
            txtStartTime = (TextView) view.findViewById(R.id.txt_start_time);
            txtEndTime = (TextView) view.findViewById(R.id.txt_end_time);
            txtStartDate = (TextView) view.findViewById(R.id.txt_start_date);
            txtEndDate = (TextView) view.findViewById(R.id.txt_end_date);

            btnModifyBooking = (Button) view.findViewById(R.id.btn_modify);
            btnCancelBooking = (Button) view.findViewById(R.id.btn_cancel);

            progressBar = view.findViewById(R.id.progress_bar);

            // Each new holder builds a PrefManager and overwrites the adapter's shared field with
            // it.
            prefManager = new PrefManager(ctx);

            btnModifyBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e(TAG, "dlCode:  click: " + lInfo.getDlCode());

                    listner.CurrentBookingListner(lInfo);
                }
            });

            btnCancelBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the holder so the progress bar of the row that was tapped is the one
                    // shown during the request.
                    showCancelBookingPopUp(lInfo, ContactViewHolder.this);
                }
            });

            txtBookingDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the booking summary screen. All values are sent as strings, and the
                    // fields this list has no data for are sent empty.
                    Intent intent = new Intent(ctx, MyBookingActivity.class);
                    intent.putExtra("imgCar", "" + lInfo.getCarImage());
                    intent.putExtra("carName", "" + lInfo.getCarModel());
                    intent.putExtra("seatCount", "");

                    Date sDate = null, eDate = null;
                    String sDate1 = "", eDate1 = "", startTime = "", endTime = "";

                    // Parses and formats the same way as onBindViewHolder, recomputed from lInfo
                    // at click time.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
                    SimpleDateFormat sdf_date = new SimpleDateFormat("dd MMM yy,EEE");

                    try {
                        sDate = sdf.parse("" + lInfo.getBookingStart());
                        eDate = sdf.parse("" + lInfo.getBookingEnd());

                    } catch (ParseException e) {
                        FirebaseCrashlytics.getInstance().log("" + e);
                        e.printStackTrace();
                    }

                    // As in onBindViewHolder, a string that does not parse leaves the texts empty.
                    if (sDate != null && eDate != null) {
                        sDate1 = sdf_date.format(sDate);
                        eDate1 = sdf_date.format(eDate);
                        Log.e(TAG, "sDate: " + sDate1);

                        startTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(sDate);
                        endTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(eDate);
                    }
                    Log.e(TAG, "startTime: " + startTime);
                    Log.e(TAG, "endTime: " + endTime);

                    intent.putExtra("pickupDate", "" + sDate1);
                    intent.putExtra("pickupTime", "" + startTime);
                    intent.putExtra("dropoffDate", "" + eDate1);
                    intent.putExtra("dropoffTime", "" + endTime);
                    intent.putExtra("pickUpCity", "" + lInfo.getBookingLocation());
                    intent.putExtra("dropCity", "" + lInfo.getDropLocation());
                    intent.putExtra("bookingFee", "" + lInfo.getBookingAmount());
                    intent.putExtra("deposit", "");
                    intent.putExtra("tax", "");
                    intent.putExtra("addOns", "");
                    intent.putExtra("discount", "");
                    // Tells MyBookingActivity it was opened from the upcoming-bookings list.
                    intent.putExtra("isFrom", "" + isFrom);

                    Log.e(TAG, "isFrom : " + isFrom);

                    // Started from the adapter's context, not the view's context.
                    ctx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list; called with the row's booking when Modify is
     * pressed.
     */
    public interface CurrentBookingListner {
        public void CurrentBookingListner(CurrentBookingInfo lInfo);

    }

    /**
     * Builds a confirmation with bold YES and NO labels. YES sends the same cancel request as the
     * popup button and then closes the dialog; NO only closes it.
     */
    public void showAlertDialogCancel(final CurrentBookingInfo linfo, final ContactViewHolder holder, Context ctx, String title, String message) {

        alert = new AlertDialog.Builder(ctx);
        alert.setTitle(title);

        alert.setPositiveButton(Html.fromHtml("<b>" + "YES" + "</b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                postCancelJson(linfo, holder);
                dialog.dismiss();
            }

        });

        alert.setNegativeButton(Html.fromHtml("<b>" + "NO" + "</b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Holds the last cancel body that was built and keeps it between calls.
     */
    private JSONObject saveObject;

    /**
     * Puts token, user code and booking code into a JSON object as strings, so a null value
     * becomes "null". It then starts the request and returns the body text; the callers shown
     * ignore that return value.
     */
    private String postCancelJson(CurrentBookingInfo linfo, ContactViewHolder holder) {

        try {

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.putOpt("token", "" + prefManager.getToken());
            jsonObject1.putOpt("userCode", "" + prefManager.getUserCode());
            jsonObject1.putOpt("bookingCode", "" + linfo.getBookingCode());
            saveObject = jsonObject1;

            Log.e(TAG, "saveObject: " + saveObject.toString());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            Log.e(TAG, "catch: " + e.toString());
        }

        postCancel(saveObject.toString(), linfo, holder);

        return saveObject.toString();
    }

    /**
     * Shows the row's progress bar until the callback runs. Every branch of both callbacks hides
     * the bar again.
     */
    private void postCancel(String jObject, final CurrentBookingInfo linfo, final ContactViewHolder holder) {

        holder.progressBar.setVisibility(View.VISIBLE);

        // Builds the API service from the shared Retrofit client on every cancel.
        RequestInterface apiInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // The body is sent as UTF-8 JSON text.
        Call<TakeResult> call = apiInterface.cancelBooking(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jObject)));
        // Runs asynchronously. On Android, Retrofit delivers the callback on the main thread, so
        // the views and toasts can be updated directly.
        call.enqueue(new Callback<TakeResult>() {
            @Override
            public void onResponse(Call<TakeResult> call, Response<TakeResult> response) {


                // Each failure step gets its own toast: no response, no body, unsuccessful status,
                // or an empty result list.
                if (response != null) {

                    TakeResult result = response.body();
                    Log.e("response", "" + response.raw().request().url());
                    if (result != null) {

                        if (response.isSuccessful()) {

                            // The popup is closed only here, on a successful response with a body.
                            // On any error it stays open, so the user can try again.
                            alertDialog.dismiss();

                            // Only the first entry of the returned array is used below.
                            ArrayList<CancelBookingInfo> fList = new ArrayList<>(Arrays.asList(result.getApiResponseList()));
                            Log.e("fList.size", "" + fList.size());

                            if (fList.size() > 0) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Only response code "1" marks the booking Cancel Requested and
                                // rebinds the rows, which disables its button. The server's
                                // message is shown as a toast either way.
                                if (fList.get(0).getResponseCode().equals("1")){
                                    linfo.setDlRemarks("Cancel Requested");
                                    // Rebinds every row, so this booking's button now shows
                                    // "Cancel Requested" and is disabled.
                                    notifyDataSetChanged();
                                }
                                Toast.makeText(ctx, "" + fList.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                holder.progressBar.setVisibility(View.GONE);
                                Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            holder.progressBar.setVisibility(View.GONE);
                            Toast.makeText(ctx, "Service Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        Toast.makeText(ctx, "No Response", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    Toast.makeText(ctx, "Server Problem", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TakeResult> call, Throwable t) {
                // Called on network or conversion errors. A toast appears only when the error has
                // a message.
                Log.e(TAG, "onFailure ");
                holder.progressBar.setVisibility(View.GONE);

                if (t != null) {
                    if (t.getMessage() != null) {
                        Toast.makeText(ctx, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * Shows the cancel popup. The close image and the Close button only dismiss it, while its
     * cancel button sends the request and leaves the popup open until a successful response.
     */
    private void showCancelBookingPopUp(final CurrentBookingInfo linfo, final ContactViewHolder holder) {

        // Inflated without a parent, as the dialog supplies the window.
        View alertLayout = LayoutInflater.from(ctx).inflate(R.layout.popup_cancel_booking, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);

        // The popup's views are kept in adapter fields that each new popup overwrites.
        imgClose = (ImageView) alertLayout.findViewById(R.id.img_close);
        btnCancelBkng = (Button) alertLayout.findViewById(R.id.btn_cancel_bkng);
        btnClose = (Button) alertLayout.findViewById(R.id.btn_close);


        // Stored in the field so postCancel can dismiss it when the response arrives.
        alertDialog = alert.create();
        // Also lets the back button close the popup without sending anything.
        alertDialog.setCancelable(true);
        alertDialog.show();


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnCancelBkng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                postCancelJson(linfo, holder);
            }
        });

    }
}

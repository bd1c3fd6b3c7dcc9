/*
 * Binds a list of past bookings into rows of the row_past_booking layout for a RecyclerView and
 * routes each row's taps. onBindViewHolder fills a row from one PastBookingInfo: the car image
 * through Picasso, the model, the amount with a rupee sign, the pickup location, and the start and
 * end dates and times reformatted from the server's pattern. It also stores that item in the
 * holder, whose click handlers are set up once in the holder constructor and read the item at tap
 * time. The licence and invoice buttons pass the item and an action string to the
 * PastBookingListner given to the constructor. The booking-details text instead starts
 * MyBookingActivity with the booking's fields as string extras.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.MyBookingActivity;
import com.evveza.indusgo.fragment.CompletedFragment;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.PastBookingInfo;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CompletedBookingAdapter extends RecyclerView.Adapter<CompletedBookingAdapter.ContactViewHolder> {

    private String TAG = CompletedBookingAdapter.class.getSimpleName();
    /**
     * Sent as the "isFrom" extra when the details screen is opened, carrying the simple name of
     * CompletedFragment as the origin tag.
     */
    private String isFrom = CompletedFragment.class.getSimpleName();
    private ArrayList<PastBookingInfo> pastBookingList;
    private PastBookingInfo pastBookingInfo;
    private Context ctx;
    private PrefManager prefManager;
    private ProgressBar progressBar;
    private JSONObject saveObject;
    private AlertDialog.Builder alert;
    private Button btnInvoiceDetails;
    private PastBookingListner listner;

    /**
     * Single callback for row actions; this adapter calls it only with the action strings
     * "licence" and "invoice", so a receiver branches on that string.
     */
    public interface PastBookingListner{

        void PastBookingListner(PastBookingInfo pastBookingInfo, String action);
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by
     * getItemCount and onBindViewHolder once the adapter is notified.
     */
    public CompletedBookingAdapter(ArrayList<PastBookingInfo> pastBookingList, Context context, PastBookingListner listner) {

        this.pastBookingList=pastBookingList;
        this.ctx = context;
        this.listner = listner;

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_past_booking, parent, false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        // The adapter-wide field is overwritten on every bind and ends up holding whichever row
        // was bound last; the click handlers therefore use holder.lInfo, set at the end of this
        // method, rather than this field.
        pastBookingInfo = pastBookingList.get(position);

        try {

            // Picasso shows progress_image while loading and no_image if the load fails; an
            // exception thrown while starting the load is logged to Crashlytics and Logcat and the
            // rest of the row still binds.
            Picasso.get()
                    .load(pastBookingInfo.getCarImage())
                    .placeholder(R.drawable.progress_image)
                    .error(R.drawable.no_image)
                    .into(holder.imgCar);

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(""+e);
            Log.e(TAG, "Catch carimg: "+e.toString() );
        }

        holder.txtCarName.setText(""+pastBookingInfo.getCarModel());
        holder.txtPrice.setText("\u20B9 "+pastBookingInfo.getBookingAmount());

        // Booking times come from the server with English month names, so they are parsed with
        // Locale.ENGLISH; the dates are shown in the device's default locale. The time patterns
        // below fix Locale.ROOT for the AM/PM marker, as in "02:30PM".
        SimpleDateFormat sd = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy,EEE");

        Date startd = null, endd = null;
        // On a parse failure the four date and time views are emptied, so they do not keep the
        // text from the row this holder last showed.
        try {
            // Concatenating with "" turns a null booking time into the text "null", which does not
            // match the pattern and so goes to the catch below rather than throwing a
            // NullPointerException.
            startd = sd.parse(""+pastBookingInfo.getBookingStart());
            endd = sd.parse(""+pastBookingInfo.getBookingEnd());

            // The display pattern gives a two-digit day, a short month name, a two-digit year, a
            // comma and a short weekday name, with no space after the comma.
            String sDate = sdf.format(startd);
            String eDate = sdf.format(endd);

            Log.e(TAG, "sDate: "+sDate );

            String startTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(startd);
            String endTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(endd);

            Log.e(TAG, "startTime: "+startTime );
            Log.e(TAG, "endTime: "+endTime );

            holder.txtStartTime.setText(""+startTime);
            holder.txtEndTime.setText(""+endTime);

            holder.txtStartDate.setText(""+sDate);
            holder.txtEndDate.setText(""+eDate);


        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
            holder.txtStartTime.setText("");
            holder.txtEndTime.setText("");
            holder.txtStartDate.setText("");
            holder.txtEndDate.setText("");
        }

        holder.txtPickUpLocation.setText(""+pastBookingInfo.getBookingLocation());

        // The listeners are created only once per holder, so this must be set on every bind;
        // otherwise a recycled row would report the booking it showed before.
        holder.lInfo = pastBookingInfo;

    }

    @Override
    public int getItemCount() {
        // The row count always equals the list size, one row per booking.
        return pastBookingList.size();
    }

    /**
     * One holder is made per visible row; its views are looked up once and its listeners stay
     * attached while it is recycled across positions.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llCurrentBooking;
        private ImageView imgCar;
        private TextView txtCarName, txtPrice, txtBookingDetails, txtPickUpLocation, txtStartTime, txtEndTime, txtStartDate, txtEndDate;
        private Button btnUploadedLicence;
        private PastBookingInfo lInfo;

        public ContactViewHolder(View view) {
            super(view);

            imgCar = (ImageView) view.findViewById(R.id.img_car);
            txtCarName = (TextView) view.findViewById(R.id.txt_car_name);
            txtPrice = (TextView) view.findViewById(R.id.txt_price);
            txtBookingDetails = (TextView) view.findViewById(R.id.txt_booking_details);
            txtPickUpLocation= (TextView) view.findViewById(R.id.txt_pick_up_location);

            txtStartTime = (TextView) view.findViewById(R.id.txt_start_time);
            txtEndTime = (TextView) view.findViewById(R.id.txt_end_time);
            txtStartDate = (TextView) view.findViewById(R.id.txt_start_date);
            txtEndDate = (TextView) view.findViewById(R.id.txt_end_date);

            btnUploadedLicence= (Button) view.findViewById(R.id.btn_uploaded_licence);
            btnInvoiceDetails= (Button) view.findViewById(R.id.btn_invoice_details);

            // Each new holder replaces the adapter-wide progressBar and prefManager fields, so
            // they refer to the most recently created row.
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            prefManager = new PrefManager(ctx);

            // Tapping sends the row's current booking with action "licence" to the listener; the
            // log reads lInfo, so it relies on a bind having happened first.
            btnUploadedLicence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "dlCode: " +" click: "+lInfo.getDlCode());

                    listner.PastBookingListner(lInfo,"licence");

                }
            });

            // Same path as the licence button, with action "invoice".
            btnInvoiceDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "bkamt: " +" click: "+lInfo.getBookingAmount());
                    listner.PastBookingListner(lInfo,"invoice");
                }
            });

            // Opens the booking summary screen directly instead of going through the listener;
            // every extra is a String, and the fields this list lacks (seats, deposit, tax,
            // add-ons, discount) are sent as empty strings.
            txtBookingDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, MyBookingActivity.class);
                    intent.putExtra("imgCar",""+lInfo.getCarImage());
                    intent.putExtra("carName",""+lInfo.getCarModel());
                    intent.putExtra("seatCount", "");

                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
                    SimpleDateFormat sdFormat = new SimpleDateFormat("dd MMM yy,EEE");
                    Date startd = null, endd = null;
                    String sDate = "", eDate = "", startTime = "", endTime = "";

                    // Unlike onBindViewHolder, a parse failure here does not skip the intent: the
                    // dates stay null and the screen still opens.
                    try {
                        startd = sdf.parse(""+lInfo.getBookingStart());
                        endd = sdf.parse(""+lInfo.getBookingEnd());

                    } catch (ParseException e) {
                        FirebaseCrashlytics.getInstance().log(""+e);
                        e.printStackTrace();
                    }

                    // A time that does not parse leaves its texts empty.
                    if (startd != null && endd != null) {
                        sDate = sdFormat.format(startd);
                        eDate = sdFormat.format(endd);

                        Log.e(TAG, "sDate: "+sDate );

                        startTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(startd);
                        endTime = new SimpleDateFormat("hh:mma", Locale.ROOT).format(endd);
                    }

                    Log.e(TAG, "startTime: "+startTime );
                    Log.e(TAG, "endTime: "+endTime );

                    // Pickup and drop-off are each sent as separate date and time strings, in the
                    // same formats shown on the row.
                    intent.putExtra("pickupDate",""+sDate);
                    intent.putExtra("pickupTime",""+startTime);

                    intent.putExtra("dropoffDate",""+eDate);
                    intent.putExtra("dropoffTime",""+endTime);

                    intent.putExtra("pickUpCity",""+lInfo.getBookingLocation());
                    intent.putExtra("dropCity",""+lInfo.getDropLocation());

                    intent.putExtra("bookingFee",""+lInfo.getBookingAmount());
                    intent.putExtra("deposit", "");
                    intent.putExtra("tax", "");

                    intent.putExtra("addOns", "");
                    intent.putExtra("discount", "");
                    intent.putExtra("isFrom", ""+isFrom);

                    Log.e(TAG, "isFrom : "+isFrom );

                    // Starts the activity from the Context given to the adapter constructor.
                    ctx.startActivity(intent);
                }
            });

        }
    }
}

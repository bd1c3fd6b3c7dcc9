/*
 * Lists notification history entries in a RecyclerView, one row per NotificationHistoryInfo, each
 * showing a title and an image loaded with Picasso. onBindViewHolder copies the entry into the
 * holder, and the holder's click listener reads that entry to fill the extras for
 * NotificationDetailsActivity. Tapping a row starts the details screen and then finishes the
 * screen that hosts the list.
 */
package com.evveza.indusgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.R;
import com.evveza.indusgo.model.NotificationHistoryInfo;
import com.evveza.indusgo.notification.NotificationDetailsActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ContactViewHolder>{

    /**
     * Holds the entry from the most recent bind only; each holder keeps its own reference, set at
     * the end of onBindViewHolder.
     */
    private NotificationHistoryInfo notificationHistoryInfo;
    /**
     * The list is kept by reference, so entries the caller changes later show up once the adapter
     * is told to rebind.
     */
    private ArrayList<NotificationHistoryInfo> notificationList;
    private Context ctx;
    private String TAG = NotificationAdapter.class.getSimpleName();
    /**
     * Shared by every bind, so a failed parse leaves the value from the previous row in place.
     */
    int seenStatus;

    public NotificationAdapter(ArrayList<NotificationHistoryInfo> notificationList, Context ctx){
        this.notificationList=notificationList;
        this.ctx = ctx;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_notification, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNotificationTitle;
        ImageView imgNotification;
        /**
         * Filled by onBindViewHolder, so a tap sends the values of whichever entry was bound to
         * this holder last.
         */
        private NotificationHistoryInfo notificationHistoryInfo;
        private LinearLayout ll_notification;

        public ContactViewHolder(View v) {
            super(v);

            ll_notification = v.findViewById(R.id.ll_notification);
            txtNotificationTitle = v.findViewById(R.id.txt_notification_title);
            imgNotification = v.findViewById(R.id.img_notification);

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra keys "notificationTitle", "notificationBody", "imgUrl" and "nid"
                    // are the contract with the details screen, which must read the same names.
                    Intent intentNotificationDetails = new Intent(v.getContext(), NotificationDetailsActivity.class);
                    intentNotificationDetails.putExtra("notificationTitle",notificationHistoryInfo.getTitle());
                    intentNotificationDetails.putExtra("notificationBody",notificationHistoryInfo.getNotification());
                    intentNotificationDetails.putExtra("imgUrl",notificationHistoryInfo.getImgURl());
                    intentNotificationDetails.putExtra("nid",notificationHistoryInfo.getNotiId());
                    v.getContext().startActivity(intentNotificationDetails);
                    ((Activity) v.getContext()).finish();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int i) {
        notificationHistoryInfo=notificationList.get(i);

        // Concatenating with an empty string turns a null title into the visible text "null"
        // instead of throwing.
        holder.txtNotificationTitle.setText(""+notificationHistoryInfo.getTitle());

        //............. Convert Date to required format -------------------------
        SimpleDateFormat odf= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // ndf renders day, abbreviated month name and year separated by slashes, and ntf renders a
        // 12-hour time with an AM/PM marker.
        SimpleDateFormat ndf= new SimpleDateFormat("dd/MMM/yyyy");
        SimpleDateFormat ntf= new SimpleDateFormat("h:mm a");
        Date date = null;
        Date time = null;
        try {
            // A null date becomes the string "null", which fails the ISO-like pattern and drops
            // into the catch with date and time still null.
            date = odf.parse(notificationHistoryInfo.getDateTime()+"");
            time = odf.parse(notificationHistoryInfo.getDateTime()+"");
            String newDate = ndf.format(date);
            Log.e(TAG, "date: " + newDate);
            String newTime = ntf.format(time);
            Log.e(TAG, "time: " + newTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shows progress_animation while loading and no_image if the load fails. A notification
        // without a picture has an empty URL, which Picasso refuses, so no_image is loaded instead.
        RequestCreator request = "".equals(notificationHistoryInfo.getImgURl())
                ? Picasso.get().load(R.drawable.no_image)
                : Picasso.get().load(notificationHistoryInfo.getImgURl());
        request.error(R.drawable.no_image)
                .placeholder(R.drawable.progress_animation)
                .into(holder.imgNotification);

        try{
            // A null or non-numeric status throws NumberFormatException, which is caught and only
            // printed.
            seenStatus=Integer.parseInt(notificationHistoryInfo.getSeenStatus());

        }catch (Exception e){
            e.printStackTrace();
        }

        // Must stay the last step so the click listener sees the entry bound above.
        holder.notificationHistoryInfo=notificationHistoryInfo;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }
}

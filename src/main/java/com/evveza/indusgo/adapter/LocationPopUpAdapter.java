/*
 * Lists locations in a popup, one name per row, and reports the tapped location to a
 * LocationPopUpListner. onBindViewHolder stores each row's LocationInfo in its holder. The row's
 * click listener is set once when the holder is created and reads that stored booking only when
 * tapped, so it follows rebinds.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.R;
import com.evveza.indusgo.model.LocationInfo;

import java.util.ArrayList;

public class LocationPopUpAdapter extends RecyclerView.Adapter<LocationPopUpAdapter.ContactViewHolder> {

    private Context ctx;
    private String TAG = LocationPopUpAdapter.class.getSimpleName();
    private ArrayList<LocationInfo> locationList;
    private LocationPopUpListner listner;

    /**
     * Overwritten on each bind, so it only holds the last bound location; clicks use the holder's
     * lInfo.
     */
    private LocationInfo locationInfo;

    /**
     * The list is kept by reference, so the caller must follow changes to it with notify calls.
     */
    public LocationPopUpAdapter(ArrayList<LocationInfo> locationList, Context ctx, LocationPopUpListner listner) {

        this.locationList = locationList;
        this.ctx = ctx;
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {

        locationInfo = locationList.get(position);

        Log.e(TAG, "locationname: " + locationInfo.getLocName());

        // A null name shows as the text "null".
        holder.txtLocation.setText("" + locationInfo.getLocName());
        // Lets this holder's listener report the location currently shown, even after recycling.
        holder.lInfo = locationInfo;

    }

    @Override
    public LocationPopUpAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_location_popup, parent, false);

        return new ContactViewHolder(itemView);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLocation;
        private LocationInfo lInfo;

        private LinearLayout llLocationPopUp;

        public ContactViewHolder(View view) {
            super(view);

            txtLocation = (TextView) view.findViewById(R.id.txt_location);

            // The whole row layout is the tap target, not only the text.
            llLocationPopUp = view.findViewById(R.id.ll_row_location);

            llLocationPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "loc_code : " + lInfo.getLocCode());
                    listner.locationPopUpListner(lInfo);
                }
            });

        }
    }

    /**
     * Implemented by the screen showing the popup; it receives the LocationInfo of the row that
     * was tapped.
     */
    public interface LocationPopUpListner {

        public void locationPopUpListner(LocationInfo lInfo);

    }
}

/*
 * Lists sub-locations in a RecyclerView, one name per row, for a location picker popup.
 * onBindViewHolder writes the entry into its holder, and a tap on the row hands that
 * SubLocationInfo to the LocationPopUpListener given to the constructor, which decides what
 * selecting it does.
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
import com.evveza.indusgo.model.SubLocationInfo;

import java.util.ArrayList;

public class SubLocationPopUpAdapter extends RecyclerView.Adapter<SubLocationPopUpAdapter.ContactViewHolder> {
    private ArrayList<SubLocationInfo> subLocationList;
    private Context ctx;
    /**
     * Scratch value for the row being bound; the click handler reads the holder's lInfo instead.
     */
    private SubLocationInfo subLocationInfo;
    private String TAG = SubLocationPopUpAdapter.class.getSimpleName();
    private LocationPopUpListener listner;


    public SubLocationPopUpAdapter(ArrayList<SubLocationInfo> subLocationList, Context ctx, LocationPopUpListener listner){
        this.subLocationList=subLocationList;
        this.ctx=ctx;
        this.listner = listner;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder{

        private TextView txtLocation;
        private LinearLayout llLocationPopUp;
        /**
         * Set in onBindViewHolder, so a tap always reports the entry last bound to this holder.
         */
        private SubLocationInfo lInfo;

        public ContactViewHolder(View v) {
            super(v);

            txtLocation = v.findViewById(R.id.txt_location);
            llLocationPopUp = v.findViewById(R.id.ll_row_location);

            llLocationPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "loc_code : "+lInfo.getLocCode());
                    listner.locationPopUpListener(lInfo);
                }
            });

        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_location_popup, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int pos) {
        subLocationInfo=subLocationList.get(pos);
        // Concatenation shows a null location name as the text "null" instead of throwing.
        holder.txtLocation.setText(""+subLocationInfo.getLocName());

        // Has to be refreshed on every bind because holders are recycled across positions.
        holder.lInfo = subLocationInfo;
    }

    @Override
    public int getItemCount() {
        return subLocationList.size();
    }

    /**
     * Receives the tapped entry; the adapter itself keeps no record of which location was chosen.
     */
    public interface LocationPopUpListener {
        void locationPopUpListener( SubLocationInfo subLocationInfo );
    }
}

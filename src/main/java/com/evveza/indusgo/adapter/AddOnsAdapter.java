/*
 * Shows each add-on as a row with its name and a rupee amount, and hands the tapped add-on to a
 * listener. onCreateViewHolder inflates a row and wires its click once. onBindViewHolder then
 * fills the row and records on the holder which add-on it now shows, and the click handler reads
 * that record at tap time. The fields appAddOnInfo and amt are overwritten by every bind, so only
 * the holder's own copy stays tied to its row.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.model.AppAddOnInfo;
import com.evveza.indusgo.util.ruppeeFormating;

import java.util.ArrayList;

public class AddOnsAdapter extends RecyclerView.Adapter<AddOnsAdapter.ContactViewHolder> {

    private ArrayList<AppAddOnInfo> addOnsList;
    private String TAG = AddOnsAdapter.class.getSimpleName();
    private Context ctx;
    private AppAddOnInfo appAddOnInfo;
    private AddOnsListner listner;
    double amt;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only once the
     * caller notifies the adapter.
     */
    public AddOnsAdapter(ArrayList<AppAddOnInfo> addOnsList, Context ctx, AddOnsListner listher) {
        this.addOnsList = addOnsList;
        this.ctx = ctx;
        this.listner = listher;
    }

    @Override
    public int getItemCount() {
        return addOnsList.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int i) {
        appAddOnInfo = addOnsList.get(i);
        // Concatenating with "" shows the text "null" when the add-on has no name instead of
        // throwing.
        holder.txtAddOn.setText("" + appAddOnInfo.getAddonName());
        try {
            // "" + value turns a null amount into "null". That fails to parse and lands in the
            // catch, which empties the amount so a recycled row does not keep the last one.
            amt = new Double("" + appAddOnInfo.getAddonAmount());
            holder.txtAmt.setText("₹" + ruppeeFormating.getFormattedAmountNormal(amt));
        } catch (NumberFormatException e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            holder.txtAmt.setText("");
        }
        // Stores the bound add-on on the holder because the adapter's appAddOnInfo field points at
        // whichever row was bound last.
        holder.lInfo = appAddOnInfo;
    }

    @Override
    public AddOnsAdapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_add_ons, viewGroup, false);
        return new AddOnsAdapter.ContactViewHolder(itemView);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView txtAddOn, txtAmt;
        private LinearLayout llAddOn;
        private AppAddOnInfo lInfo;

        public ContactViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.chk_box_add_ons);
            txtAddOn = (TextView) view.findViewById(R.id.txt_add_ons);
            txtAmt = (TextView) view.findViewById(R.id.txt_add_on_amt);
            llAddOn = (LinearLayout) view.findViewById(R.id.ll_row_add_ons);

            // Set once per holder; the handler reads lInfo when tapped, so a recycled row reports
            // the add-on it currently shows.
            llAddOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "add_on_code : " + lInfo.getAddonCode());
                    listner.AddOnsListner(lInfo);
                }
            });
        }
    }

    public interface AddOnsListner {
        void AddOnsListner(AppAddOnInfo addOnInfo);
    }
}

/*
 * Feeds a list of time strings to a grid as one text cell per string, taking the count and the
 * items straight from that list. A cell is inflated from row_time_picker only when no recycled
 * view is passed in, and then its grid_item_label is set to the string at that position.
 */
package com.evveza.indusgo.timePicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveza.indusgo.R;

import java.util.ArrayList;

public class TimeGridViewAdapter extends BaseAdapter {


    private Context mContext;
    ArrayList<String> gridViewString;

    public TimeGridViewAdapter(Context context, ArrayList<String> gridViewString) {
        this.mContext = context;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount() {
        return gridViewString.size();
    }

    @Override
    public Object getItem(int position) {
        return gridViewString.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so rows can't be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A non-null view is a recycled cell, so it is reused without inflating.
        if (view == null) {

            if (mContext != null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.row_time_picker, null);

            }
        }

        // With a null context no view is inflated, so null is returned for that position.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.grid_item_label);
            textView.setText(gridViewString.get(position));
        }

        return view;
    }
}

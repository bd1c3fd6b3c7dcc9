/*
 * Supplies the cells of a grid of car groups, each showing the group's name and an icon chosen
 * from keywords in that name. Cells are reused through convertView. getView resets the image to
 * the grey car before matching, so a reused cell never keeps an earlier group's icon.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.indusgo.R;
import com.evveza.indusgo.model.CarGroupInfo;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CarGroupInfo> carGroupList;

    private String TAG = FilterAdapter.class.getSimpleName();

    public FilterAdapter(Context c, ArrayList<CarGroupInfo> carGroupList) {
        mContext = c;
        this.carGroupList = carGroupList;
    }

    public int getCount() {
        return carGroupList.size();
    }

    public Object getItem(int position) {
        return carGroupList.get(position);
    }

    /**
     * Returns 0 for every position, so item ids cannot tell the groups apart.
     */
    public long getItemId(int position) {
        return 0;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflated without a parent, so layout params from the row's root element are not
            // applied.
            grid = inflater.inflate(R.layout.row_car_filter, null);

        } else {
            // A recycled cell is refilled below, so the text and image are both set again on every
            // call.
            grid = convertView;
        }

        TextView textView = (TextView) grid.findViewById(R.id.grid_image_label);
        ImageView imageView = (ImageView) grid.findViewById(R.id.grid_view_image);

        // A null name shows as the text "null" here.
        textView.setText("" + carGroupList.get(position).getCgName());

        // Icons are picked by substring, and the checks are independent. A name matching several
        // keywords ends with the last match, in the order Hatchback, Sedan, SUV, Luxury; a name
        // matching none shows the layout's grey car. getCgName() must not be null.
        imageView.setBackgroundResource(R.drawable.car_grey);
        if (carGroupList.get(position).getCgName().contains("Hatchback")){
            imageView.setBackgroundResource(R.drawable.icon_hatchback);
        }

        if (carGroupList.get(position).getCgName().contains("Sedan")){
            imageView.setBackgroundResource(R.drawable.icon_sedan);
        }

        if (carGroupList.get(position).getCgName().contains("SUV")){
            imageView.setBackgroundResource(R.drawable.icon_suv);
        }

        if (carGroupList.get(position).getCgName().contains("Luxury")){
            imageView.setBackgroundResource(R.drawable.icon_luxury);
        }


        return grid;
    }

}

/*
 * Shows each car group as a card with its name and an icon chosen from keywords in the name, and
 * highlights cards whose matching Model entry is marked selected. mModelList is read at the same
 * position as carList, so it must hold at least as many entries or binding throws. A tap on the
 * card calls the listener with the group and its bound position, then redraws every row. The
 * adapter never changes selection flags itself, so the listener has to update the Model entries
 * for the highlight to move.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.R;
import com.evveza.indusgo.model.CarGroupInfo;
import com.evveza.indusgo.model.Model;

import java.util.ArrayList;
import java.util.List;

public class CarGroupAdapter extends RecyclerView.Adapter<CarGroupAdapter.ContactViewHolder> {

    private ArrayList<CarGroupInfo> carList;
    private String TAG = CarGroupAdapter.class.getSimpleName();
    private Context ctx;
    private CarGroupInfo carListInfo;
    CarGroupAdapterListner listner;
    int row_index = -1;
    String pkg1Cost, pkg2Cost, pkg3Cost, rupee;
    double Rate;
    private List<Model> mModelList;


    /**
     * Both lists are kept by reference, so the caller can flip Model flags and have them picked up
     * on the next bind.
     */
    public CarGroupAdapter(ArrayList<CarGroupInfo> carList, Context ctx, CarGroupAdapterListner listner, List<Model> mModelList) {
        this.carList = carList;
        this.ctx = ctx;
        this.listner = listner;
        this.mModelList = mModelList;
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        carListInfo = carList.get(position);
        holder.txtCarGrpName.setText("" + carListInfo.getCgName());
        // These checks are independent, so a name matching several keywords gets the last match,
        // for example "SUV Luxury" shows the luxury icon. A name matching none shows the layout's
        // grey car, not the icon of the group this holder showed before.
        holder.imgCar.setBackgroundResource(R.drawable.car_grey);
        if (carListInfo.getCgName().contains("Hatchback")) {
            holder.imgCar.setBackgroundResource(R.drawable.icon_hatchback);
        }
        if (carListInfo.getCgName().contains("Sedan")) {
            holder.imgCar.setBackgroundResource(R.drawable.icon_sedan);
        }
        if (carListInfo.getCgName().contains("SUV")) {
            holder.imgCar.setBackgroundResource(R.drawable.icon_suv);
        }
        if (carListInfo.getCgName().contains("Luxury")) {
            holder.imgCar.setBackgroundResource(R.drawable.icon_luxury);
        }

        // Highlight the selected car group
        Model singleItem = mModelList.get(position);
        if (mModelList.get(position).isSelected()) {
            holder.cardView.setBackgroundColor(ctx.getResources().getColor(R.color.ltgreen));
        } else {
            holder.cardView.setBackgroundColor(Color.WHITE);
        }

        holder.model = singleItem;

        // Position and group are saved at bind time because the click handlers, set once in the
        // constructor, must report the row this holder currently shows.
        holder.pos = position;
        holder.lInfo = carListInfo;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_car_group, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView txtCarGrpName;
        private ImageView imgCar;
        private LinearLayout llCarGroup;
        private androidx.cardview.widget.CardView cardView;
        private CarGroupInfo lInfo;
        Model model;
        int pos;

        public ContactViewHolder(View view) {
            super(view);
            txtCarGrpName = (TextView) view.findViewById(R.id.grid_image_label);
            imgCar = (ImageView) view.findViewById(R.id.grid_view_image);

            llCarGroup = (LinearLayout) view.findViewById(R.id.ll_row_car_grp);
            cardView = (androidx.cardview.widget.CardView) view.findViewById(R.id.cv_car_grp);

            // The inner layout and the card both get the same handler, so a tap anywhere on the
            // row reports the group; Android delivers the tap to the innermost clickable view,
            // giving one call per tap.
            llCarGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "carGroupCode : " + lInfo.getCgCode());
                    listner.carGroupListner(lInfo, pos);
                    // Runs after the listener returns, so any Model flags it changed are shown; it
                    // rebinds all rows, clearing the old highlight as well as drawing the new one.
                    notifyDataSetChanged();
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "carGroupCode : " + lInfo.getCgCode());
                    listner.carGroupListner(lInfo, pos);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface CarGroupAdapterListner {
        void carGroupListner(CarGroupInfo carInfo, int pos);
    }
}

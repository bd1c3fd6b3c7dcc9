/*
 * Shows each LocationInfo's city name as a row of a city picker and hands the tapped city to
 * CityPopUpListner. Each bind stores the city in its holder, and the holder's click listener,
 * attached once at creation, logs the city code and passes that stored object on.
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

public class CityPopUpAdapter extends RecyclerView.Adapter<CityPopUpAdapter.ContactViewHolder>
{
    private Context ctx;
    private ArrayList<LocationInfo> cityList;
    /**
     * Rewritten by every bind; the click handler reads the holder's lInfo instead.
     */
    private LocationInfo cityInfo;
    private String TAG = CityPopUpAdapter.class.getSimpleName();
    private CityPopUpListner listner;

    public CityPopUpAdapter(ArrayList<LocationInfo> cityList, Context ctx, CityPopUpListner listner)
    {
        this.cityList = cityList;
        this.ctx = ctx;
        this.listner = listner;
    }

    @Override
    public int getItemCount()
    {
        return cityList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i)
    {
        cityInfo=cityList.get(i);

        contactViewHolder.txtCity.setText(""+cityInfo.getCityName());

        // The listener reads lInfo at tap time, so a recycled holder reports the city it currently
        // shows.
        contactViewHolder.lInfo = cityInfo;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_city_popup,viewGroup,false);

        return new ContactViewHolder(itemView);
    }

    public interface CityPopUpListner
    {
        void CityPopUpListner(LocationInfo locationInfo);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtCity;
        private LinearLayout llCityPopUp;
        private LocationInfo lInfo;

        public ContactViewHolder(View view)
        {
            super(view);
            txtCity = (TextView) view.findViewById(R.id.txt_city);
            llCityPopUp = (LinearLayout) view.findViewById(R.id.ll_row_city);

            // The whole row layout is the tap target, not only the city text.
            llCityPopUp.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.e(TAG,"city_code : "+lInfo.getCityCode());

                    listner.CityPopUpListner(lInfo);
                }
            });
        }
    }
}

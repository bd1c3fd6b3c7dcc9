/*
 * Shows the day's remaining half-hour slots in a grid and shows a toast for the slot the user
 * taps. onCreate rounds the current minute down to 0 or 30. getTimes turns that time into "HH:mm"
 * strings up to midnight and stores them in mList. setupView then binds the list to the grid along
 * with a click listener that reads mList.
 */
package com.evveza.indusgo.timePicker;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.indusgo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimePickerActivity extends AppCompatActivity {

    private GridView androidGridView;
    ArrayList<String> mList;
    private int hour, min;
    String currentTime;
    Calendar now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timepicker);
        androidGridView = this.findViewById(R.id.gridView);


        now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        min = now.get(Calendar.MINUTE);

        // Round down to the nearest half hour
        if (min < 30) {
            min = 00;
        } else {
            min = 30;
        }

        // The minute is not zero-padded, so 14:05 gives "14:0"; the HH:mm parse in getTimes still
        // reads that as 14:00.
        currentTime = hour + ":" + min;
        Log.e("CurrentTime ", "" + currentTime);

        getTimes(currentTime);

    }


    public void getTimes(String CurretnTime) {


        try {
            mList = new ArrayList<>();

            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

            Date startTime = dateFormat.parse(CurretnTime);
            Calendar slot = Calendar.getInstance();
            slot.setTime(startTime);

            // Half-hour slots from the given time until midnight
            do {
                // Example: a start of "22:30" adds 22:30, 23:00 and 23:30, and the next step
                // formats as 00:00, which ends the loop. A start of "00:00" is added before the
                // first check, so the loop runs a full day, 48 slots.
                mList.add(dateFormat.format(slot.getTime()) + "");
                slot.add(Calendar.MINUTE, 30);
            }
            while (!dateFormat.format(slot.getTime()).equals("00:00"));

            setupView(mList);

        }
        catch (Exception e) {
        }
    }

    private AdapterView.OnItemClickListener listner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // position indexes mList, the same list the adapter was built from, so the toast shows
            // the tapped slot's text.
            Toast.makeText(TimePickerActivity.this, "" + mList.get(position), Toast.LENGTH_SHORT).show();
        }
    };

    public void setupView(ArrayList<String> mList) {
        TimeGridViewAdapter timeGridViewAdapter = new TimeGridViewAdapter(this, mList);
        androidGridView.setAdapter(timeGridViewAdapter);
        androidGridView.setOnItemClickListener(listner);


    }

}

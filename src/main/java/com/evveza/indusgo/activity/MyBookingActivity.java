/*
 * Fills a read-only booking detail screen entirely from the launching Intent's string extras, with
 * no network call; every view is set once in onCreate. Up only finishes the activity, so the
 * caller stays where it was.
 */
package com.evveza.indusgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evveza.indusgo.R;
import com.squareup.picasso.Picasso;

/**
 * Booking details, opened by a booking row's details link with the booking as string extras: car
 * image and name, pick-up and drop-off date, time and city, and the fees. Back returns to the list.
 */
public class MyBookingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is set by the setSupportActionBar call just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Booking Details");

        Intent intent = getIntent();
        // Picasso shows progress_animation while loading and no_image on failure.
        Picasso.get()
                .load(intent.getStringExtra("imgCar"))
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.no_image)
                .into((ImageView) findViewById(R.id.img_car));
        ((TextView) findViewById(R.id.txt_car_name)).setText(intent.getStringExtra("carName"));
        ((TextView) findViewById(R.id.txt_pickup)).setText(intent.getStringExtra("pickupDate") + "  "
                + intent.getStringExtra("pickupTime") + "\n" + intent.getStringExtra("pickUpCity"));
        ((TextView) findViewById(R.id.txt_dropoff)).setText(intent.getStringExtra("dropoffDate") + "  "
                + intent.getStringExtra("dropoffTime") + "\n" + intent.getStringExtra("dropCity"));
        // The currency symbol string is placed directly before each amount, with no space.
        String rs = getString(R.string.Rs);
        ((TextView) findViewById(R.id.txt_fees)).setText("Booking fee: " + rs + intent.getStringExtra("bookingFee")
                + "\nDeposit: " + rs + intent.getStringExtra("deposit")
                + "\nTax: " + rs + intent.getStringExtra("tax")
                + "\nAdd-ons: " + rs + intent.getStringExtra("addOns")
                + "\nDiscount: " + rs + intent.getStringExtra("discount"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() returns to the activity that opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

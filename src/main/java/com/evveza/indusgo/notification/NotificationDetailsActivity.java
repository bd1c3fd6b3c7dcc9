/*
 * Shows one notification from the values passed in its launching Intent: a title, a body and an
 * optional image address. onCreate finds the views and reads the three extras. It then either
 * hides the image and its divider, or has Picasso fetch the image into the view. Leaving by the
 * toolbar Up arrow or by Back goes through goBack, which opens NotificationHistoryActivity as a
 * new screen and finishes this one.
 */
package com.evveza.indusgo.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evveza.indusgo.R;
import com.squareup.picasso.Picasso;

public class NotificationDetailsActivity extends AppCompatActivity {

    String TAG = NotificationDetailsActivity.class.getSimpleName();
    private Context context = this;
    private Toolbar toolbar;
    private ImageView img_notification;
    private TextView txtNotificationTitle, txtNotificationBody;
    private String notificationTitle = "", imgUrl = "", nId = "", notificationBody = "";

    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // initToolbar has to run after setContentView, because it looks up the toolbar in the
        // inflated layout.
        initToolbar();

        img_notification = (ImageView) findViewById(R.id.img_notification);
        view = (View) findViewById(R.id.view);

        txtNotificationTitle = (TextView) findViewById(R.id.txt_notification_title);
        txtNotificationBody = (TextView) findViewById(R.id.txt_notification_body);

        Intent intent = getIntent();
        // Prefixing with "" turns a missing title or body into the text "null" rather than null.
        // imgUrl stays null when its extra is missing.
        notificationTitle = "" + intent.getStringExtra("notificationTitle");
        Log.e(TAG,"notificationTitle: "+notificationTitle);
        notificationBody = "" + intent.getStringExtra("notificationBody");
        Log.e(TAG,"notificationBody: "+notificationBody);
        imgUrl = intent.getStringExtra("imgUrl");
        Log.e(TAG,"imgUrl: "+imgUrl);

        // A missing or empty extra hides the image and its divider.
        if (null == imgUrl || imgUrl.equals("")) {
            // Storing "NA" keeps the field non-null for any later reader.
            imgUrl = "NA";
            img_notification.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            img_notification.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

            // Picasso loads in the background: the progress animation shows until the download
            // finishes, and no_image replaces it if the address cannot be loaded.
            Picasso.get()
                    .load(imgUrl)
                    .error(R.drawable.no_image)
                    .placeholder(R.drawable.progress_animation)
                    .into(img_notification);
        }
        txtNotificationTitle.setText("" + notificationTitle);
        txtNotificationBody.setText("" + notificationBody);

    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // Shows the Up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("Notification Details");
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // goBack finishes the activity, yet the call still falls through to the superclass
            // handler, whose result is returned.
            goBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The default Back handling is not called here; the finish() in goBack is what closes the
        // screen.
        goBack();
    }

    private void goBack() {
        // A fresh history screen is started rather than returning to an earlier one, so its
        // onCreate fetches the list again.
        Intent intent = new Intent(context,NotificationHistoryActivity.class);
        startActivity(intent);
        finish();
    }
}

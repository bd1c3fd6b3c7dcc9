/*
 * Turns incoming Firebase Cloud Messaging data payloads into a system notification, and stores
 * each refreshed registration token. onMessageReceived reads click_action, image, title and
 * description from the data map, downloads the image, and passes everything to sendNotification.
 * sendNotification makes sure the notification channel exists on Android O and later, picks the
 * screen to open from the login state and the click action, and posts the notification. The click
 * action and PrefManager are kept in instance fields between these calls, and onNewToken writes
 * each new token through PrefManager.
 */
package com.evveza.indusgo.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.notification.NotificationDetailsActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessagingService extends FirebaseMessagingService {
    private String TAG = MessagingService.class.getSimpleName();

    private Context context = this;
    /**
     * Channel ID used both when the channel is created and when each notification is built; the
     * two must match or the notification targets a channel that does not exist on Android O and
     * later.
     */
    private String ADMIN_CHANNEL_ID ="Indus";
    NotificationManager notificationManager;
    private Bitmap imageBitmap;
    private String imageUrl = "", notification = "", notificationTitle = "", clickAction = "";
    Intent intent;
    private PrefManager prefManager;
    @SuppressLint("ResourceAsColor")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // PrefManager is created here, before the payload is read, so sendNotification can read
        // the login state from the field.
        prefManager = new PrefManager(context);

        if (remoteMessage == null) return;

        //Handle FCM messages here.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            // The "" + prefix turns a missing key into the text "null" instead of a null
            // reference, so the equals check in sendNotification never receives null.
            clickAction = "" + remoteMessage.getData().get("click_action");
            // The image is fetched before the notification is built. With no "image" key, new
            // URL(null) throws inside getBitmapFromUrl, which returns null, and the notification
            // is built without a picture.
            imageBitmap = getBitmapFromUrl(remoteMessage.getData().get("image"));
            imageUrl = "" + remoteMessage.getData().get("image");
            // Title and description have no "" + prefix, so missing keys stay null and reach the
            // builder as null text.
            notificationTitle = remoteMessage.getData().get("title");
            notification = remoteMessage.getData().get("description");
            sendNotification(notification, notificationTitle, imageBitmap, imageUrl, context);
        }
    }


    /**
     * Reads the clickAction and prefManager fields set in onMessageReceived, so it must only run
     * after them.
     */
    private void sendNotification(String message, String title, Bitmap imageBitmap, String imageUrl, Context context) {

        notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so older devices skip channel setup.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }

            // Only a logged-in user whose click_action is "Notifications" gets the detail screen,
            // with title, body and image URL as extras; every other case opens NavigationMain.
            if (prefManager.getIsLogin()){
                if (clickAction.equals("Notifications")){
                    intent = new Intent(context, NotificationDetailsActivity.class);
                    intent.putExtra("notificationTitle",title);
                    intent.putExtra("notificationBody",message);
                    intent.putExtra("imgUrl",imageUrl);
                }else {
                    intent = new Intent(context, NavigationMain.class);
                }
            }else {
                intent = new Intent(context, NavigationMain.class);
            }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras with those of the newest message; FLAG_IMMUTABLE is required for pending intents
        // on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigPictureStyle gets the downloaded bitmap, which is null when there was no image or the
        // download failed.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(imageBitmap))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // setColor tints the small icon with the primary color on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 1 makes each new message replace the notification already shown instead of
        // adding another.
        notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens a connection to the URL and decodes the response body into a Bitmap. A null or
     * malformed URL, a network error, or any other exception is printed and yields null, and a
     * body that cannot be decoded also yields null from decodeStream.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        // Relies on notificationManager having been set in sendNotification; the lookup makes
        // creation happen once, and later calls find the existing channel and change nothing.
        if (notificationManager.getNotificationChannel(ADMIN_CHANNEL_ID) == null) {
            NotificationChannel adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
            adminChannel.setDescription(adminChannelDescription);
            adminChannel.enableLights(true);
            adminChannel.setLightColor(Color.RED);
            adminChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(adminChannel);
            }
        }
    }


    @Override
    public void onNewToken(@NonNull String token) {

        super.onNewToken(token);
        // Only the fact that a token arrived is logged; the token itself goes to preferences.
        Log.e(TAG, "fcm token received");
        prefManager = new PrefManager(context);
        prefManager.setFcmtoken(token);
    }

}

/*
 * Opens the notification history through NavigationMain's drawer, reads its list and its details
 * screen, and feeds push messages to MessagingService to check the notification it posts and where
 * a tap on it leads. history() captures the intent that the drawer item starts and builds
 * NotificationHistoryActivity from it; push() builds the service and hands it one RemoteMessage.
 * Each details screen is built from an intent captured in the step before, either a started intent
 * or a notification's PendingIntent.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.text;
import static com.evveza.indusgo.NavigationTest.main;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.fcm.MessagingService;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.notification.NotificationDetailsActivity;
import com.evveza.indusgo.notification.NotificationHistoryActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification history from the drawer, its details screen, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static Activity history() {
        AppCompatActivity main = main(0);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        // performIdentifierAction above runs the Notifications item as a tap would; the intent it
        // started is read back from the shadow and used to build the history screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NotificationHistoryActivity.class, open).setup().get();
    }

    private static Notification push(String title, String clickAction, String image) {
        // setupService creates the service and runs its onCreate, so each push gets a fresh
        // instance.
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", title)
                .addData("description", "FLAT500 off on SUVs").addData("image", image)
                .addData("click_action", clickAction).build());
        // The notification is read under id 1; a second push in the same test is read under the
        // same id, so it replaces the earlier one.
        return shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void drawerListsNotificationsAndARowOpensItsDetails() {
        TestEnv.logIn("asha@example.com");
        Activity history = history();
        RecyclerView list = history.findViewById(R.id.rv_notifications);
        // The list fills after the reply, so the test waits for its first child.
        TestEnv.await(() -> list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 0 is the newest of the three notifications.
        View newest = list.getChildAt(0);
        assertEquals("Monsoon drives", text(newest.findViewById(R.id.txt_notification_title)));
        newest.performClick();
        Activity details = Robolectric.buildActivity(NotificationDetailsActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("Monsoon drives", text(details.getWindow().getDecorView(), R.id.txt_notification_title));
        assertEquals("Book an SUV this weekend and get FLAT500 off.", text(details.getWindow().getDecorView(), R.id.txt_notification_body));
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_notification).getVisibility());
        // Going back from the details screen starts NotificationHistoryActivity.
        details.onBackPressed();
        assertEquals(NotificationHistoryActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNotificationsShowsTheEmptyText() {
        // This account has no notifications, so the empty text turns visible and the list keeps no
        // children.
        TestEnv.logIn("rahul@example.com");
        Activity history = history();
        TestEnv.await(() -> history.findViewById(R.id.txt_no_notification).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rv_notifications)).getChildCount());
    }

    @Test
    public void pushWhenLoggedInOpensTheLatestMessagesDetails() {
        // The image address is the API root with api/ replaced by a static path, so the picture is
        // served by the same test server.
        String image = TestEnv.api().root().replace("api/", "static/promo/weekend.png");
        TestEnv.logIn("asha@example.com");
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // onNewToken stores the new FCM token in PrefManager.
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new PrefManager(service).getFcmToken());
        // The first push has no image and is replaced by the second, which is the one checked.
        push("Onam bike fest", "Notifications", "");
        Notification posted = push("Weekend offer", "Notifications", image);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // The posted notification's channel is looked up by its id so that the channel's name can
        // be checked.
        assertEquals("Bookings and offers", manager.getNotificationChannel(posted.getChannelId()).getName().toString());
        assertEquals("Weekend offer", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The tap intent is taken from the notification's PendingIntent and used to build the
        // details screen, which shows the push's title and description and carries its image URL
        // as an extra.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Activity details = Robolectric.buildActivity(NotificationDetailsActivity.class, tap).setup().get();
        assertEquals("Weekend offer", text(details.getWindow().getDecorView(), R.id.txt_notification_title));
        assertEquals("FLAT500 off on SUVs", text(details.getWindow().getDecorView(), R.id.txt_notification_body));
        assertEquals(image, tap.getStringExtra("imgUrl"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_notification).getVisibility());
    }

    @Test
    public void pushWhenLoggedOutOpensTheMainScreen() {
        // With no user signed in, the same click_action leads to NavigationMain instead of the
        // details screen.
        Intent tap = shadowOf(push("Weekend offer", "Notifications", "").contentIntent).getSavedIntent();
        assertEquals(NavigationMain.class.getName(), tap.getComponent().getClassName());
    }
}

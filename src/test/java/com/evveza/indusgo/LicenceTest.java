/*
 * Exercises the driving-licence upload and the saved-licences page under Robolectric. Gallery
 * serves one JPEG file as a content provider, photo writes small JPEGs, and choose taps a side and
 * then a source and returns the intent started for a result. cameraApp grants permissions and
 * registers an activity for the capture intent, so the camera button has a target. The main test
 * feeds both results back, submits, then fetches the stored URLs and compares their bytes with the
 * files written. The other tests cover recreation behind the camera, an empty submit and the
 * saved-licences grid with and without a licence.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.text;
import static com.evveza.indusgo.NavigationTest.main;
import static com.evveza.indusgo.NavigationTest.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.UploadLicenseActivity;
import com.evveza.indusgo.model.SavedLicenceInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import apistub.ApiServer;

/** The driving licence: upload from My Account to Azure Storage (Azurite), and the saved licences page. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    /** The gallery's media store: one picture, its file in the DATA column as MediaStore answers. */
    public static class Gallery extends ContentProvider {
        /**
         * The test must set this after registering the provider and before the upload screen reads
         * the picked image.
         */
        File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI or projection, the answer is one row with one DATA column holding
            // the file path. Code that resolves a picked image to a path therefore gets this file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same file read-only, so reading through a stream gives the same bytes as
            // reading through the path.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a blank 60x40 bitmap as a JPEG at quality 90. try-with-resources closes the stream
     * passed in, even when compression fails.
     */
    private static void photo(OutputStream out) throws Exception {
        try (OutputStream o = out) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** Clicks a side's button, then the gallery or camera button of the popup it opens. */
    private static IntentForResult choose(Activity upload, int side, int source) {
        // The side button opens the source popup. Idling the main looper lets the source click's
        // start-for-result be recorded, and the result is null when nothing was started.
        upload.findViewById(side).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(upload).getNextStartedActivityForResult();
    }

    /** Grants the upload's permissions and installs a camera app. */
    private static void cameraApp() {
        // The camera and both storage permissions are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers the capture activity with the package manager, so the capture intent resolves
        // to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body into memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadFromGalleryAndCameraSavesTheLicence() throws Exception {
        TestEnv.storage();
        ApiServer api = TestEnv.api();
        TestEnv.logIn("rahul@example.com");
        cameraApp();

        AppCompatActivity main = main(3);
        View account = page(main).getView();
        account.findViewById(R.id.btn_license_update).performClick();
        // The update button's intent is only checked and then consumed. The upload screen is built
        // from the upload button's intent.
        assertEquals(UploadLicenseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.btn_license_upload).performClick();
        Activity upload = Robolectric.buildActivity(UploadLicenseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        File front = new File(upload.getCacheDir(), "front.jpg");
        photo(new FileOutputStream(front));
        Robolectric.setupContentProvider(Gallery.class, "media").picture = front;
        Intent pick = choose(upload, R.id.btn_front, R.id.btn_gallery).intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Gallery ignores the URI in every method, so the media id in it has no effect.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent shot = choose(upload, R.id.btn_back, R.id.btn_camera).intent;
        // The capture intent carries an output URI under the app's FileProvider authority. The
        // test writes the photo there as a camera would, then returns OK with no data.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evveza.indusgo.provider", output.getAuthority());
        photo(upload.getContentResolver().openOutputStream(output));
        shadowOf(upload).receiveResult(shot, Activity.RESULT_OK, null);

        ImageView frontView = upload.findViewById(R.id.img_driving_licence_front);
        ImageView backView = upload.findViewById(R.id.img_driving_licence_back);
        // The previews load asynchronously, so the test waits until both image views have a
        // drawable.
        TestEnv.await(() -> frontView.getDrawable() != null && backView.getDrawable() != null);
        upload.findViewById(R.id.btn_submit).performClick();
        // Submit finishes the activity only once the upload is done.
        TestEnv.await(upload::isFinishing);
        assertEquals("Upload Completed", text(upload.findViewById(R.id.progressText)));
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(NavigationMain.class.getName(), next.getComponent().getClassName());
        // The return goes to NavigationMain's page 3, the account page the test started from.
        assertEquals(3, next.getIntExtra("page", 0));

        // The server holds the user's licences as a JSON array. The first entry's dlPage1 and
        // dlPage2 URLs must serve exactly the bytes of the front file and of the back shot, read
        // back through the content resolver.
        JsonArray licences = JsonParser.parseString(api.user("rahul@example.com", "licences")).getAsJsonArray();
        JsonObject saved = licences.get(0).getAsJsonObject();
        assertArrayEquals(Files.readAllBytes(front.toPath()), fetch(saved.get("dlPage1").getAsString()));
        try (InputStream back = upload.getContentResolver().openInputStream(output)) {
            assertArrayEquals(back.readAllBytes(), fetch(saved.get("dlPage2").getAsString()));
        }
    }

    @Test
    public void cameraShotReachesItsSideAfterTheActivityIsRecreated() throws Exception {
        cameraApp();
        ActivityController<UploadLicenseActivity> controller = Robolectric.buildActivity(UploadLicenseActivity.class,
                new Intent().putExtra("isFrom", "MyAccountFragment")).setup();
        IntentForResult shot = choose(controller.get(), R.id.btn_back, R.id.btn_camera);
        photo(controller.get().getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // recreate() replaces the activity instance, so the result reaches a new one that keeps
        // only what it saved.
        Activity upload = controller.recreate().get();    // as when the system reclaims it behind the camera
        // The result is delivered with the original request code and no data. No toast, and a back
        // preview, mean the new instance still knew the shot's file and its side.
        shadowOf(upload).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        ImageView backView = upload.findViewById(R.id.img_driving_licence_back);
        TestEnv.await(() -> backView.getDrawable() != null);
    }

    @Test
    public void submitWithoutImagesAsksForThem() {
        Activity upload = Robolectric.buildActivity(UploadLicenseActivity.class,
                new Intent().putExtra("isFrom", "MyAccountFragment")).setup().get();
        upload.findViewById(R.id.btn_submit).performClick();
        TestEnv.await(() -> upload.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // With no image, the snackbar asks for the front first.
        assertEquals("Please Take Driving Licence Front Image",
                text(upload.findViewById(com.google.android.material.R.id.snackbar_text)));
        // The submit button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void savedLicencesListsTheProfilesLicences() {
        TestEnv.logIn("asha@example.com");
        GridView grid = page(main(2)).getView().findViewById(R.id.grid_view);
        // The adapter is set only when the reply arrives.
        TestEnv.await(() -> grid.getAdapter() != null);
        // This profile has exactly one saved licence.
        assertEquals(1, grid.getAdapter().getCount());
        SavedLicenceInfo licence = (SavedLicenceInfo) grid.getAdapter().getItem(0);
        assertTrue(licence.getDlPage1().endsWith("/static/licence/asha-front.png"));
        assertTrue(licence.getDlPage2().endsWith("/static/licence/asha-back.png"));
    }

    @Test
    public void noSavedLicenceGivesItsToast() {
        TestEnv.logIn("rahul@example.com");
        GridView grid = page(main(2)).getView().findViewById(R.id.grid_view);
        // With no licence, only a toast appears and the grid's adapter is never set.
        TestEnv.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("License not available", ShadowToast.getTextOfLatestToast());
        assertNull(grid.getAdapter());
    }
}

/*
 * Lets the user pick or photograph the front and back of a driving licence, preview both, upload
 * each image through ImageManager and post the returned names to the AddLicence endpoint. onClick
 * records the side in selectedSide and opens a gallery-or-camera dialog; onActivityResult draws
 * the preview and keeps the image's file path in dlFrontImageUri or dlBackImageUri. Submit builds
 * imagesList and starts UploadImage, which uploads one entry per call on a worker thread and
 * advances through the shared imgCount on the main thread until ItemsSaveImages and postSaveImages
 * finish. Success and back navigation both route by the isFrom extra.
 */
package com.evveza.indusgo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.fragment.MyAccountFragment;
import com.evveza.indusgo.fragment.UpComingFragment;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.AddLicenseInfo;
import com.evveza.indusgo.model.ImageUploadInfo;
import com.evveza.indusgo.retrofit.AddLicenseJsonResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.util.ImageManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadLicenseActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = UploadLicenseActivity.class.getSimpleName();
    private Button btnFront, btnBack, btnSubmit, btnGallery, btnCamera;
    private ImageView imgFront, imgBack;
    private LinearLayout llFront, llBack, llProgress;
    private ProgressBar progressBar;
    public static final int MY_PERMISSIONS_REQUEST_TAKE_PICTURE = 0;
    /**
     * Serves both as the camera permission request code and as the capture activity request code;
     * the two arrive in different callbacks, so the reuse does not collide.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private int storagePermissionGranted = 0;
    /**
     * openSettings starts the app-settings screen under this same code 101, so onActivityResult
     * needs the result code as well to tell the two apart.
     */
    public static final int SELECT_GALLERY_IMAGE = 101;
    String defaultImage = null;
    /**
     * Which licence side the next picked image belongs to: 0 before any pick, 1 front, 2 back; set
     * in onClick before the dialog opens, read in onActivityResult and saved across recreation.
     */
    int selectedSide = 0;
    private Uri filePath;
    private PrefManager prefManager;
    private ArrayList<ImageUploadInfo> imagesList;
    /**
     * imgCount is the index of the entry being uploaded and so also the number already done;
     * listSize is fixed at submit and only feeds the progress text.
     */
    int imgCount = 0, listSize = 0;
    private String bkGuid = "";
    private Toolbar toolbar;
    private String isFrom = "", licenseLinked = "";
    Intent intent;
    /**
     * Despite the Uri type these hold plain absolute file paths run through Uri.parse, so toString
     * gives the path back unchanged; UploadImage relies on that when it opens them.
     */
    private Uri dlFrontImageUri, dlBackImageUri;
    private TextView progressText;
    /**
     * Storage names returned by ImageManager.UploadImage for each side, assigned on the main
     * thread as each upload completes.
     */
    private String azureDlFrontImgName, azureDlBackImgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_license);
        prefManager = new PrefManager(this);
        initToolbar();
        llFront = findViewById(R.id.ll_front_head);
        llBack = findViewById(R.id.ll_back_head);
        btnFront = findViewById(R.id.btn_front);
        btnBack = findViewById(R.id.btn_back);
        btnSubmit = findViewById(R.id.btn_submit);
        imgFront = findViewById(R.id.img_driving_licence_front);
        imgBack = findViewById(R.id.img_driving_licence_back);

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        llProgress = findViewById(R.id.ll_progress);

        btnFront.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        Intent intent = getIntent();
        // Concatenating with an empty string turns a missing extra into the text "null", so isFrom
        // is never null and the isFrom null checks below always pass.
        bkGuid = intent.getStringExtra("bkGuid") + "";
        isFrom = intent.getStringExtra("isFrom") + "";
        licenseLinked = "" + intent.getStringExtra("licenseLinked");
        // The camera app may outlive this activity: its photo's path and side come back here.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
            selectedSide = savedInstanceState.getInt("selectedSide");
        }
        // Only the storage permission is asked at start; camera and gallery permissions are asked
        // when the user picks a source.
        checkStoragePermission();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageFilePath is assigned by createImageFile before the camera starts, so it must
        // survive recreation for the CAMERA_REQUEST_CODE branch to find the photo.
        outState.putString("imageFilePath", imageFilePath);
        outState.putInt("selectedSide", selectedSide);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("Upload License");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle back button
        if (item.getItemId() == android.R.id.home) {
            // isFrom is never null here, so intent is always assigned before startActivity:
            // MyAccountFragment opens main page 3, UpComingFragment page 1, and any other value
            // the thank-you screen carrying the booking and link extras.
            if (isFrom != null) {
                if (isFrom.equals(MyAccountFragment.class.getSimpleName())) {
                    intent = new Intent(this, NavigationMain.class);
                    intent.putExtra("page", 3);
                } else if (isFrom.equals(UpComingFragment.class.getSimpleName())) {
                    intent = new Intent(this, NavigationMain.class);
                    intent.putExtra("page", 1);
                } else {
                    intent = new Intent(this, ThankYouActivity.class);
                    intent.putExtra("bkGuid", bkGuid + "");
                    intent.putExtra("licenseLinked", "" + licenseLinked);
                }
            }
            // Finishing after starting the target takes this screen off the back stack.
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        if (v == btnFront) {
            selectedSide = 1;
            popUpImageUpload();
        }
        if (v == btnBack) {
            selectedSide = 2;
            popUpImageUpload();
        }

        // Submit checks that both previews hold a drawable, not that the stored paths are set.
        if (v == btnSubmit) {
            if (imgFront.getDrawable() == null) {
                Snackbar.make(v, "Please Take Driving Licence Front Image", Snackbar.LENGTH_SHORT).show();
            } else if (imgBack.getDrawable() == null) {
                Snackbar.make(v, "Please Take Driving Licence Back Image", Snackbar.LENGTH_SHORT).show();
            } else {
                // Hiding the button while the progress row shows keeps a second tap from starting
                // another upload; the failure branches in UploadImage and postSaveImages bring it
                // back.
                btnSubmit.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                imagesList = new ArrayList<>();
                // Reset so a retry after a failed upload starts again at the first image.
                imgCount = 0;
                //addingToList
                if (imgFront.getDrawable() != null) {
                    ImageUploadInfo uploadInfo1 = new ImageUploadInfo();
                    uploadInfo1.setName("dl_front");
                    uploadInfo1.setImageUri(dlFrontImageUri);
                    Log.e(TAG, "dlFrontImageUri: " + uploadInfo1.getImageUri());
                    imagesList.add(uploadInfo1);
                }

                if (imgBack.getDrawable() != null) {
                    ImageUploadInfo uploadInfo2 = new ImageUploadInfo();
                    uploadInfo2.setName("dl_back");
                    uploadInfo2.setImageUri(dlBackImageUri);
                    Log.e(TAG, "dlBackImageUri: " + uploadInfo2.getImageUri());
                    imagesList.add(uploadInfo2);
                }

                Log.e(TAG, "listSize" + imagesList.size());
                listSize = imagesList.size();
                // Returns at once; the rest runs through the worker thread and the handler posts
                // that chain further uploads.
                UploadImage(imagesList);
            }

        }
    }


    private void checkStoragePermission() {
        // If the user denied before and a rationale is due, only a toast is shown and no request
        // is made on this visit.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //If permission denied , should show the reason to request the permission
                Toast.makeText(this, "App Doesn't have Storage Permission!", Toast.LENGTH_SHORT).show();

            } else {
                //no explanation for the permission
                //request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            }
        } else {
            storagePermissionGranted = 1;
        }
    }


    private void popUpImageUpload() {
        // The view is inflated without a parent, and its two buttons are looked up on it after the
        // dialog is shown.
        View popUpView = LayoutInflater.from(this).inflate(R.layout.popup_layout_img_upload, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popUpView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        btnGallery = popUpView.findViewById(R.id.btn_gallery);
        btnCamera = popUpView.findViewById(R.id.btn_camera);
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog is dismissed before the picker, camera or permission prompt opens;
                // defaultImage records the chosen source.
                defaultImage = "gallery";
                openImageFromGallery();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                defaultImage = "camera";
                checkCameraPermission();
            }
        });
    }

    private void openImageFromGallery() {
        // Read and write storage are asked together; the picker opens only when both are granted,
        // otherwise the settings dialog is shown.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, SELECT_GALLERY_IMAGE);
                } else {
                    showSettingsDialog();
                }
            }


            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request lets the system prompt appear again instead of pausing
                // for a custom rationale.
                token.continuePermissionRequest();

            }
        }).check();
    }

    private void showSettingsDialog() {
        // Uses the platform dialog builder, not the AppCompat one used for the upload popup.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's own package name makes the settings screen open this
        // app's details page.
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        // Started under 101, the gallery code; a cancelled return is ignored by onActivityResult.
        startActivityForResult(intent, 101);
    }


    /**
     * Queries the MediaStore DATA column for the picked item and returns the first row's file
     * path, or null when the query yields no row; the cursor is closed before returning.
     */
    public String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    private void checkCameraPermission() {
        // With permission already held the camera starts at once; otherwise the answer arrives in
        // onRequestPermissionsResult under CAMERA_REQUEST_CODE, which calls takePicture on grant.
        if (ActivityCompat.checkSelfPermission(UploadLicenseActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UploadLicenseActivity.this,
                    new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            takePicture();
        }

    }

    /**
     * Absolute path of the file the camera writes into, set by createImageFile and read back after
     * capture.
     */
    String imageFilePath;

    private void takePicture() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing starts when no app handles image capture, nor when the file cannot be created;
        // the IOException is only logged to Crashlytics.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                FirebaseCrashlytics.getInstance().log("" + ex);

            }
            if (photoFile != null) {
                // The camera app receives a content URI from the FileProvider under this authority
                // rather than a raw path into this app's files directory.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.evveza.indusgo.provider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves previews and stored paths unchanged.
        if (resultCode != Activity.RESULT_CANCELED) {
            // The settings screen is also started with code 101, so only an OK result enters this
            // gallery branch.
            if (resultCode == Activity.RESULT_OK && requestCode == SELECT_GALLERY_IMAGE) {
                // Glide resizes the preview to 600 by 200 pixels.
                RequestOptions requestOptions = new RequestOptions()
                        .override(600, 200);
                filePath = data.getData();
                // auxFile is built from the raw URI path and is only logged.
                File auxFile = new File(filePath.getPath());
                Log.e(TAG, "auxFile: " + auxFile);

                Uri selectedImageUri = data.getData();
                String path = getPathFromURI(selectedImageUri);
                File abPath;
                if (path != null) {
                    File f = new File(path);
                    selectedImageUri = Uri.fromFile(f);
                    abPath = new File(selectedImageUri.getPath());
                } else {
                    abPath = new File(selectedImageUri.getPath());
                }
                Log.e("doc selectedImageUri", "" + selectedImageUri);
                Log.e("doc path", "" + path);
                Log.e("doc abPath", "" + abPath);


                if (selectedSide == 1) {
                    llFront.setVisibility(View.GONE);
                    imgFront.setVisibility(View.VISIBLE);
                    imgFront.setBackgroundResource(R.color.transparent);
                    try {
                        // The preview loads from the content URI string, while the value stored is
                        // the file path in abPath, which is what UploadImage later opens.
                        Glide.with(this)
                                .asBitmap()
                                .apply(requestOptions)
                                .load(filePath.toString())
                                .into(imgFront);
                        dlFrontImageUri = Uri.parse(abPath.toString());
                        Log.e("New doc filePath : ", "" + filePath.toString());
                        Log.e(TAG, "New doc dlFrontImageUri : " + dlFrontImageUri);
                        Log.e(TAG, "New doc selectedImageUri : " + selectedImageUri.getPath());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("" + e);

                        Log.e(TAG, "imgDrivingLicenceFront catch Glide: " + e.toString());
                        e.printStackTrace();
                    }
                }

                // Same steps as the front branch for the back side; only selectedSide decides
                // which view and which field change.
                if (selectedSide == 2) {
                    llBack.setVisibility(View.GONE);
                    imgBack.setVisibility(View.VISIBLE);
                    imgBack.setBackgroundResource(R.color.transparent);
                    try {
                        Glide.with(this)
                                .asBitmap()
                                .apply(requestOptions)
                                .load(filePath.toString())
                                .into(imgBack);
                        dlBackImageUri = Uri.parse(abPath.toString());
                        Log.e("New doc filePath : ", "" + filePath.toString());
                        Log.e(TAG, "New doc dlBackImageUri : " + dlBackImageUri);
                        Log.e(TAG, "New doc selectedImageUri : " + selectedImageUri.getPath());

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("" + e);
                        Log.e(TAG, "imgDrivingLicenceFront catch Glide: " + e.toString());
                        e.printStackTrace();
                    }
                }

            }

            if (requestCode == CAMERA_REQUEST_CODE) {
                // The path comes from the field set before capture or restored in onCreate;
                // decoding the whole file only checks that a readable image exists before Glide
                // draws it.
                final String imagePath = imageFilePath;
                Bitmap bm = null;
                RequestOptions requestOptions = new RequestOptions()
                        .override(600, 200);
                if (imagePath != null) {
                    bm = BitmapFactory.decodeFile(imagePath);
                }
                if (bm != null) {
                    if (selectedSide == 1) {
                        llFront.setVisibility(View.GONE);
                        imgFront.setVisibility(View.VISIBLE);
                        imgFront.setBackgroundResource(R.color.transparent);
                        try {
                            Glide.with(this)
                                    .asBitmap()
                                    .apply(requestOptions)
                                    .load(imagePath)
                                    .into(imgFront);
                            // The absolute path is stored as a Uri as in the gallery branch, so
                            // /x/Pictures/IMG_a.jpg parses to a Uri whose toString is that same
                            // path.
                            dlFrontImageUri = Uri.parse(imageFilePath);
                            Log.e(TAG, "Activity result dlFrontImageUri : " + dlFrontImageUri);


                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().log("" + e);
                            Log.e(TAG, "imgDrivingLicenceFront catch Glide: " + e.toString());
                            e.printStackTrace();
                        }
                    }

                    if (selectedSide == 2) {
                        llBack.setVisibility(View.GONE);
                        imgBack.setVisibility(View.VISIBLE);
                        imgBack.setBackgroundResource(R.color.transparent);
                        try {
                            Glide.with(this)
                                    .asBitmap()
                                    .apply(requestOptions)
                                    .load(imagePath)
                                    .into(imgBack);
                            dlBackImageUri = Uri.parse(imageFilePath);
                            Log.e(TAG, "Activity result dlBackImageUri : " + dlBackImageUri);


                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().log("" + e);
                            Log.e(TAG, "imgDrivingLicenceBack catch Glide: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A null path or an undecodable file leaves the previews unchanged.
                    Toast.makeText(this, "Error Getting the Pic,Try Again....", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 0 and 1 both lead to takePicture on grant; the storage code only sets the flag.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_TAKE_PICTURE:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();

                } else {
                    //Permission denied
                    Toast.makeText(this, "App Doesn't have Camera Permission!", Toast.LENGTH_SHORT).show();

                }
                break;

            case CAMERA_REQUEST_CODE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();

                } else {
                    Toast.makeText(this,
                            "Permission denied to Access the Camera",
                            Toast.LENGTH_SHORT).show();

                }
                break;
            }

            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted = 1;

                } else {
                    Toast.makeText(this, "App Doesn't have Storage Permission!", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    /**
     * The name is IMG_, a timestamp to the second and an underscore, then the random part
     * createTempFile adds and .jpg, in the app's external Pictures directory; the path is also
     * kept in imageFilePath as a side effect.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imageFilePath = image.getAbsolutePath();
        return image;
    }


    /**
     * Uploads entry imgCount, then either calls itself for the next entry or, after the last,
     * ItemsSaveImages; with two images the text reads Uploading 1 of 2, then Uploading 2 of 2.
     * Must run on the main thread, since the Handler created here posts back to the creating
     * thread's looper.
     */
    private void UploadImage(ArrayList<ImageUploadInfo> mList) {
        progressText.setText("Uploading " + (imgCount + 1) + " of " + listSize);
        InputStream imageStream;

        try {

            Log.e(TAG, "imgCount: " + imgCount);
            Log.e(TAG, "getImageUri: " + mList.get(imgCount).getImageUri());
            // The stored value is a file path, so String.valueOf gives it back, File and
            // Uri.fromFile make a file URI and the resolver opens it; a missing file throws here
            // into the outer catch, which restores the submit button.
            imageStream = getContentResolver().openInputStream(Uri.fromFile(new File(String.valueOf(mList.get(imgCount).getImageUri()))));
            int imageLength = 0;
            // The byte count the stream reports as available is passed along as the image length.
            imageLength = imageStream.available();

            Handler handler = new Handler();
            int finalImageLength = imageLength;
            // The network upload runs off the main thread; only UI updates and the next step come
            // back through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String[] imgNamepost = {""};
                        // Arguments are the stream, its length, token and user code joined by an
                        // underscore, the entry name dl_front or dl_back, and the booking id; the
                        // result goes into a one-element array so the posted runnable can read it.
                        imgNamepost[0] = ImageManager.UploadImage(imageStream, finalImageLength, (prefManager.getToken() + "_" + prefManager.getUserCode()),
                                mList.get(imgCount).getName(), bkGuid + "");
                        handler.post(new Runnable() {
                            public void run() {
                                // The entry name decides which side field gets the returned name;
                                // the entry itself also keeps it for ItemsSaveImages.
                                if (mList.get(imgCount).getName().equals("dl_front")) {
                                    azureDlFrontImgName = imgNamepost[0];
                                    mList.get(imgCount).setAzureImgName("" + imgNamepost[0]);
                                    Log.e(TAG, "azureDlFrontImgName: " + azureDlFrontImgName);
                                }
                                if (mList.get(imgCount).getName().equals("dl_back")) {
                                    azureDlBackImgName = imgNamepost[0];
                                    mList.get(imgCount).setAzureImgName("" + imgNamepost[0]);
                                    Log.e(TAG, "azureDlBackImgName: " + azureDlBackImgName);
                                }

                                Log.e(TAG, "imgName: " + imgNamepost[0]);
                                // Advancing on the main thread after the name is stored makes the
                                // next call read the next entry: with two entries 0 becomes 1 and
                                // recurses, then 1 becomes 2, equal to the size, and the save
                                // request starts.
                                imgCount += 1;
                                Log.e(TAG, "imgCount: " + imgCount);

                                if (imgCount < mList.size()) {
                                    UploadImage(mList);
                                }
                                if (imgCount == mList.size()) {
                                    ItemsSaveImages();
                                }

                            }


                        });
                    } catch (Exception e) {
                        // An upload failure stops the chain; back on the main thread the progress
                        // row hides and submit returns, and a new submit restarts from the first
                        // image.
                        FirebaseCrashlytics.getInstance().log("" + e);
                        String exceptionMessage = e.getMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                llProgress.setVisibility(View.GONE);
                                btnSubmit.setVisibility(View.VISIBLE);
                                Log.e(TAG, "second catch: " + exceptionMessage);
                            }
                        });

                    }
                }
            }).start();


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("" + e);
            llProgress.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            Log.e(TAG, "first catch: " + e.getMessage());
        }

    }


    /**
     * Builds the body {"token":…, "userCode":…, "bkGuid":…,
     * "licence":[{"dlCode":"0","dlPage1":front name,"dlPage2":back name}]}, posts it through
     * postSaveImages and returns the same string.
     */
    private String ItemsSaveImages() {
        JSONObject jObjMain = new JSONObject();
        JSONArray jArrImages = new JSONArray();
        try {
            jObjMain.put("token", "" + prefManager.getToken());   //token,userCode
            jObjMain.put("userCode", "" + prefManager.getUserCode());
            jObjMain.put("bkGuid", "" + bkGuid);


            JSONObject jLicence = new JSONObject();
            jLicence.putOpt("dlCode", "0");   //don't remove this "0"
            // Indexes 0 and 1 are the front and back entries added in that order at submit, and
            // both names are set once every upload has finished.
            jLicence.putOpt("dlPage1", "" + imagesList.get(0).getAzureImgName());
            jLicence.putOpt("dlPage2", "" + imagesList.get(1).getAzureImgName());

            jArrImages.put(jLicence);
            jObjMain.put("licence", jArrImages);

        } catch (JSONException e) {
            // A JSON error is only logged; whatever was built so far is still posted.
            FirebaseCrashlytics.getInstance().log("" + e);
            e.printStackTrace();
        }

        postSaveImages(jObjMain.toString());
        return jObjMain.toString();
    }


    public void postSaveImages(String requestJson) {
        RetrofitClient mRetrofitClient = new RetrofitClient(this);
        RequestInterface mRequestInterface = mRetrofitClient.getInstance().create(RequestInterface.class);
        // The JSON string is sent as the raw request body with the UTF-8 JSON media type.
        Call<AddLicenseJsonResponse> mCall = mRequestInterface.AddLicence(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson));
        mCall.enqueue(new Callback<AddLicenseJsonResponse>() {

            @Override
            public void onResponse(Call<AddLicenseJsonResponse> call, Response<AddLicenseJsonResponse> response) {

                // Retrofit gives a null body for non-success HTTP codes, which ends in the No
                // Response branch.
                if (response != null) {
                    AddLicenseJsonResponse addLicenseResponse = response.body();
                    Log.e("response", response.raw().request().url() + "");
                    if (addLicenseResponse != null) {
                        ArrayList<AddLicenseInfo> list = new ArrayList<>(Arrays.asList(addLicenseResponse.getApiResponseList()));
                        Log.e(TAG, "ListSize: " + list.size());
                        if (list.size() > 0) {
                            Toast.makeText(UploadLicenseActivity.this, "" + list.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();
                            // Success means the first entry's message is exactly Saved; any other
                            // message is shown and the form is enabled again.
                            if (list.get(0).getResponseMessage().equals("Saved")) {
                                progressBar.setVisibility(View.INVISIBLE);
                                progressText.setText("Upload Completed");
                                // The completion text stays for two seconds before leaving; unlike
                                // the back routes, any origin other than My Account goes to main
                                // page 1 here.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFrom != null) {
                                            if (isFrom.equals(MyAccountFragment.class.getSimpleName())) {
                                                intent = new Intent(UploadLicenseActivity.this, NavigationMain.class);
                                                intent.putExtra("page", 3);
                                            } else if (isFrom.equals(UpComingFragment.class.getSimpleName())) {
                                                intent = new Intent(UploadLicenseActivity.this, NavigationMain.class);
                                                intent.putExtra("page", 1);
                                            } else {
                                                intent = new Intent(UploadLicenseActivity.this, NavigationMain.class);
                                                intent.putExtra("page", 1);
                                            }
                                        }
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);

                            } else {
                                Toast.makeText(UploadLicenseActivity.this, "" + list.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();
                                llProgress.setVisibility(View.GONE);
                                btnSubmit.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(UploadLicenseActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                            llProgress.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(UploadLicenseActivity.this, "No Response", Toast.LENGTH_SHORT).show();
                        llProgress.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(UploadLicenseActivity.this, "Server Problem", Toast.LENGTH_SHORT).show();
                    llProgress.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AddLicenseJsonResponse> call, Throwable t) {
                // A network or conversion failure enables submit again; the toast appears only
                // when the throwable has a message.
                llProgress.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                if (t != null) {
                    if (t.getMessage() != null) {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(UploadLicenseActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Same routing as the toolbar Up button; super is not called, so leaving is done only by
        // starting the target and finishing.
        if (isFrom != null) {
            if (isFrom.equals(MyAccountFragment.class.getSimpleName())) {
                intent = new Intent(this, NavigationMain.class);
                intent.putExtra("page", 3);
            } else if (isFrom.equals(UpComingFragment.class.getSimpleName())) {
                intent = new Intent(this, NavigationMain.class);
                intent.putExtra("page", 1);
            } else {
                intent = new Intent(this, ThankYouActivity.class);
                intent.putExtra("bkGuid", bkGuid + "");
                intent.putExtra("licenseLinked", "" + licenseLinked);
            }
        }
        startActivity(intent);
        finish();
    }
}

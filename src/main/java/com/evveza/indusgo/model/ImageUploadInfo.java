package com.evveza.indusgo.model;

import android.net.Uri;

/**
 * One licence image queued for upload by UploadLicenseActivity: its side ("dl_front" or
 * "dl_back"), the Uri of the local file and, once uploaded, the blob name the storage returned.
 * It is built in the app, never parsed from JSON. azureImgName stays null until the upload sets it.
 */
public class ImageUploadInfo {

    private String name;
    private Uri imageUri;
    private String azureImgName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getAzureImgName() {
        return azureImgName;
    }

    public void setAzureImgName(String azureImgName) {
        this.azureImgName = azureImgName;
    }
}

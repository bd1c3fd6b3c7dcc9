/*
 * Uploads, lists and downloads JPEG images as blobs in the Azure Storage container "indusgo", and
 * builds URLs for them. Each method calls getContainer anew, which parses storageConnectionString
 * and returns a container reference. Only UploadImage creates the container if it is absent. An
 * upload names its blob from customer, request id and request type, and returns the link built by
 * getLink. randomString separately produces random lowercase text.
 */
package com.evveza.indusgo.util;

import android.util.Log;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobProperties;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.azure.storage.blob.ListBlobItem;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

public class ImageManager {
    private static final String CONTAINER_NAME = "indusgo";
    /**
     * The indusgo.storage setting, or the account's own string.
     */
    public static final String storageConnectionString = System.getProperty("indusgo.storage",
            "DefaultEndpointsProtocol=https;"
            + "AccountName=YOUR_ACCOUNT_NAME;"
            + "AccountKey=YOUR_ACCOUNT_KEY");
    public static final String CONTENT_TYPE = "image/jpeg";
    private static final String SEPARATOR = "/";

    /**
     * Only parses the connection string and builds client and container references; nothing is
     * sent to the service here.
     */
    private static CloudBlobContainer getContainer() throws Exception {
        // Retrieve storage account from connection-string.
        CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
        // Create the blob client.
        CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
        // Get a reference to a container.
        // The container name must be lower case
        return blobClient.getContainerReference(CONTAINER_NAME);
    }

    public static String UploadImage(InputStream iStream, int streamLength, String custName, String requestId, String requestType) throws Exception {

        CloudBlobContainer container = getContainer();
        container.createIfNotExists();
        Log.e("UploadImage","UploadImage");
            // The name is fixed by its three parts, e.g. "a", "7" and "pan" give "a_7_pan", so a
            // second upload with the same values writes to the same blob.
            String blobName = custName + "_" + requestId + "_" + requestType;
            CloudBlockBlob blob = container.getBlockBlobReference(blobName);
            BlobProperties properties = blob.getProperties();
            // Set before the upload so the stored blob carries the image/jpeg content type.
            properties.setContentType(CONTENT_TYPE);
            // streamLength tells the client how many bytes to read from iStream.
            blob.upload(iStream, streamLength);

            return getLink(blobName, container);

    }

    public static String[] ListImages() throws Exception {
        final CloudBlobContainer container = getContainer();
        Iterable<ListBlobItem> blobs = container.listBlobs();
        List<String> result = new LinkedList<String>();
        for (ListBlobItem blobItem : blobs) {
            // Each listed item is read as a block blob, and only its name is kept, in listing
            // order.
            CloudBlockBlob blob = (CloudBlockBlob) blobItem;
            result.add(blob.getName());
        }
        String[] resultString = new String[result.size()];
        return result.toArray(resultString);
    }

    public static void GetImage(String imageName, OutputStream oStream, long total) throws
            Exception {
        final CloudBlobContainer container = getContainer();
        final CloudBlockBlob blob = container.getBlockBlobReference(imageName);
        // If the named blob does not exist, nothing is written to oStream and no error is raised.
        if (blob.exists()) {
            // downloadAttributes fills the blob's properties from the service before the download.
            blob.downloadAttributes();
            blob.getProperties().getLength();
            blob.download(oStream);
        }
    }

    public static String  getLink(String blobName, CloudBlobContainer container){
        // The URL is the blob service endpoint, then "/indusgo/", then the blob name, e.g. the
        // endpoint followed by "/indusgo/a_7_pan".
        String link= container.getServiceClient().getEndpoint().toString()+ SEPARATOR +
                CONTAINER_NAME+ SEPARATOR+blobName;
        return link;
    }
    static final String validChars = "abcdefghijklmnopqrstuvwxyz";

    static SecureRandom rnd = new SecureRandom();

    /**
     * Each of the len characters is one of the 26 lowercase letters, picked uniformly by
     * SecureRandom; len 0 gives an empty string.
     */
    static String randomString(int len){
        StringBuilder sb = new StringBuilder(len);
        for(int i=0; i<len; i++){
            sb.append(validChars.charAt(rnd.nextInt(validChars.length())));}
        return sb.toString();
    }
}

/*
 * Holds the one Retrofit instance that the app's API calls share, built on the first getInstance
 * call and reused afterwards. Its base URL is apiRoot() followed by CustApp/, and replies are
 * parsed with a plain Gson.
 */
package com.evveza.indusgo.retrofit;

import android.content.Context;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;
    private static Context ctx;

    public RetrofitClient(Context context) {
        ctx = context;
    }

    /**
     * The API root, from the indusgo.api setting. The customer API lives under CustApp/ and the
     * user API under User/.
     */
    public static String apiRoot() {
        return System.getProperty("indusgo.api", "https://api.carrental.example/api/");
    }

    public static Retrofit getInstance() {

        if (retrofit == null) {

            // Only one request is executed at a time
            Dispatcher dispatcher = new Dispatcher();
            // Enqueued calls beyond the first wait in this dispatcher's queue, so one slow call
            // holds up the rest, up to 50 seconds to connect and 50 seconds per read.
            dispatcher.setMaxRequests(1);
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .dispatcher(dispatcher)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(apiRoot() + "CustApp/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(httpClient)
                    .build();

        }

        return retrofit;
    }
}

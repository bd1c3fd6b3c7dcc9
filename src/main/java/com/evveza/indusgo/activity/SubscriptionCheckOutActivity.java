package com.evveza.indusgo.activity;

import android.content.Intent;

import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The subscription checkout, started by SubscriptionActivity's Book Now with the extras of its
 * goToCheckOut. It works as CheckOutActivity with GetCheckOutDetailsSubscription (plus the
 * period in months), SaveCheckoutDetailsNew and savePaymentDetailsNew, and its back returns to
 * SubscriptionActivity with the search it came from, which lists the cars again.
 */
public class SubscriptionCheckOutActivity extends CheckOutActivity {

    @Override
    protected Call<JSONResponse> checkOutCall(RequestInterface api, RequestBody body) {
        return api.GetCheckOutDetailsSubscription(body);
    }

    @Override
    protected Call<JSONResponse> saveCheckOutCall(RequestInterface api, RequestBody body) {
        return api.SaveCheckoutDetailsNew(body);
    }

    @Override
    protected Call<JSONResponse> savePaymentCall(RequestInterface api, RequestBody body) {
        return api.savePaymentDetailsNew(body);
    }

    @Override
    protected void putTripFields(JSONObject json) throws JSONException {
        json.putOpt("timePeriod", extra("timePeriod"));
    }

    @Override
    protected void leave() {
        Intent i = new Intent(context, SubscriptionActivity.class);
        i.putExtra("isFrom", TAG);
        i.putExtra("pickUpCityCode", extra("pickCity"));
        i.putExtra("pickUpLocCode", extra("pickLoc"));
        i.putExtra("startDate", extra("pickupDate"));
        i.putExtra("startTime", extra("startTime"));
        i.putExtra("vehType", extra("vehType"));
        i.putExtra("timePeriod", extra("timePeriod"));
        i.putExtra("locationName", extra("locationName"));
        startActivity(i);
        finish();
    }
}

/*
 * Declares the customer API endpoints for Retrofit, which turns each method into an HTTP request
 * against RetrofitClient's base URL ending in CustApp/. Each @Query value becomes a URL query
 * parameter named by its annotation, and each @Body method sends the caller's RequestBody. The
 * declared return type chooses the class Gson parses the reply into. That is JSONResponse for most
 * calls, AddLicenseJsonResponse for AddLicence, and TakeResult for GetLocationSubscription,
 * cancelBooking and sendOtpApp. Callers get an implementation from
 * RetrofitClient.getInstance().create(...) and run each Call with execute or enqueue.
 */
package com.evveza.indusgo.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestInterface {

    @GET("getcity")
    Call<JSONResponse> getcity(@Query("HomeDelivery") String HomeDelivery);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("AppRegister")
    Call<JSONResponse> AppRegister(@Body RequestBody authenticate);

    /**
     * GetLocation is overloaded on the same path: this form adds ?cityCode=..., and the form below
     * sends no query at all.
     */
    @GET("GetLocation")
    Call<JSONResponse> GetLocation(@Query("cityCode") String cityCode);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("GetLocation")
    Call<JSONResponse> GetLocation();

    @GET("GetSearchSettings")
    Call<JSONResponse> GetSearchSettings();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("AppValidateUser")
    Call<JSONResponse> AppValidateUser(@Body RequestBody authenticate);

    @GET("GetCarGroup")
    Call<JSONResponse> GetCarGroup();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("GetCarList")
    Call<JSONResponse> GetCarList(@Body RequestBody authenticate);

    @GET("GetLocationByCategory")
    Call<JSONResponse> GetLocationByCategory(@Query("catCode") String catCode);

    @POST("GetCheckOutDetails")
    Call<JSONResponse> GetCheckOutDetails(@Body RequestBody authenticate);

    /**
     * For example, GetLicence("u1", "d1", "t1") requests
     * GetLicence?userCode=u1&dlCode=d1&token=t1.
     */
    @GET("GetLicence")
    Call<JSONResponse> GetLicence(@Query("userCode") String userCode, @Query("dlCode") String dlCode, @Query("token") String token);

    @POST("AddLicence")
    Call<AddLicenseJsonResponse> AddLicence(@Body RequestBody addLicenseJson);

    @POST("SaveCheckoutDetails")
    Call<JSONResponse> SaveCheckoutDetails(@Body RequestBody json);

    @POST("savePaymentDetails")
    Call<JSONResponse> savePaymentDetails(@Body RequestBody savePaymentDetails);

    /**
     * The query key comes from the annotation, not the parameter name, so cat_code is sent as
     * catCode.
     */
    @GET("GetLocationSubscription")
    Call<TakeResult> GetLocationSubscription(@Query("catCode") String cat_code);

    @POST("extendBooking")
    Call<JSONResponse> extendBooking(@Body RequestBody price_response);

    @POST("GetCarListSubscription")
    Call<JSONResponse> GetCarListSubscription(@Body RequestBody authenticate);

    @POST("Discount")
    Call<JSONResponse> Discount(@Body RequestBody discountResponseBody);

    @GET("getUserProfile")
    Call<JSONResponse> getUserProfile(@Query("pUserCode") String pUserCode, @Query("pToken") String pToken);

    @GET("getProfile")
    Call<JSONResponse> getProfile(@Query("pUserCode") String pUserCode, @Query("pToken") String pToken);

    @POST("GetCheckOutDetailsSubscription")
    Call<JSONResponse> GetCheckOutDetailsSubscription(@Body RequestBody userProfileRequest);

    @POST("saveAdditionalBookingDetails")
    Call<JSONResponse> saveAdditionalBookingDetails(@Body RequestBody profileRequestBody);

    @POST("deleteExtendRequest")
    Call<JSONResponse> deleteExtendRequest(@Body RequestBody requestBody);

    @POST("SaveCheckoutDetailsNew")
    Call<JSONResponse> SaveCheckoutDetailsNew(@Body RequestBody save_checkout_details_request);

    @POST("UpdateAppUser")
    Call<JSONResponse> UpdateAppUser(@Body RequestBody updateAppUserRequest);

    @POST("updatefcm")
    Call<JSONResponse> updatefcm(@Body RequestBody fcm_request);

    /**
     * The userCode argument is sent under the key pUserCode.
     */
    @GET("getLiveBookingList")
    Call<JSONResponse> getLiveBookingList(@Query("pUserCode") String userCode, @Query("pToken") String pToken);

    /**
     * customerId is sent as userCode; CheckOutTimeOut below takes the same three values under the
     * same keys.
     */
    @GET("CheckOutDelete")
    Call<JSONResponse> CheckOutDelete(@Query("bookingCode") String bookingCode, @Query("userCode") String customerId, @Query("token") String token);

    @GET("CheckOutTimeOut")
    Call<JSONResponse> CheckOutTimeOut(@Query("bookingCode") String bookingCode, @Query("userCode") String customerId, @Query("token") String token);

    @GET("forgotPassword")
    Call<JSONResponse> forgotPassword(@Query("email") String email);

    @POST("savePaymentDetailsNew")
    Call<JSONResponse> savePaymentDetailsNew(@Body RequestBody save_payment_details_request);

    @POST("cancelBooking")
    Call<TakeResult> cancelBooking(@Body RequestBody cancelRequest);

    /**
     * The bookingCode argument is sent as bkCode.
     */
    @GET("getBookingInvoice")
    Call<JSONResponse> getBookingInvoice(@Query("pUserCode") String pUserCode, @Query("pToken") String pToken, @Query("bkCode") String bookingCode);

    /**
     * Called by NotificationHistoryActivity with the user code from PrefManager.
     */
    @GET("getNotificationHistory")
    Call<JSONResponse> getNotificationHistory(@Query("userCode") String userCode);

    @GET("sendOtpApp")
    Call<TakeResult> sendOtpApp(@Query("mobile") String mobile);

    @POST("sendOtpForUserEmailUpdateApp")
    Call<JSONResponse> sendOtpForUserEmailUpdateApp(@Body RequestBody updateAppUserRequest);

    @POST("verifyOtpForUserEmailUpdateApp")
    Call<JSONResponse> verifyOtpForUserEmailUpdateApp(@Body RequestBody requestInfo);

    @POST("sendOtpForUserMobileUpdateApp")
    Call<JSONResponse> sendOtpForUserMobileUpdateApp(@Body RequestBody updateAppUserRequest);

    @POST("verifyOtpForUserMobileUpdateApp")
    Call<JSONResponse> verifyOtpForUserMobileUpdateApp(@Body RequestBody requestInfo);
}

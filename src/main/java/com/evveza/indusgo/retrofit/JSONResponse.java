/*
 * Shared reply type for most endpoints in RequestInterface. Gson fills each field whose name
 * matches a key in the reply's JSON, so one class covers cities, locations, cars, licences,
 * payments, checkouts, bookings, profiles, invoices and notifications. A reply fills only the
 * fields whose keys it contains, and the rest stay null. Callers therefore null-check what a
 * getter returns, as NotificationHistoryActivity does. The getters return the parsed arrays
 * themselves.
 */
package com.evveza.indusgo.retrofit;

import com.evveza.indusgo.model.CarGroupInfo;
import com.evveza.indusgo.model.CarSearchInfo;
import com.evveza.indusgo.model.CityInfo;
import com.evveza.indusgo.model.DiscountInfo;
import com.evveza.indusgo.model.ForgotPassInfo;
import com.evveza.indusgo.model.GetCheckOutInfo;
import com.evveza.indusgo.model.GetLicenceInfo;
import com.evveza.indusgo.model.InvoiceInfo;
import com.evveza.indusgo.model.LiveBookingInfo;
import com.evveza.indusgo.model.LocationInfo;
import com.evveza.indusgo.model.LoginDetailsInfo;
import com.evveza.indusgo.model.MyBookingInfo;
import com.evveza.indusgo.model.NotificationHistoryInfo;
import com.evveza.indusgo.model.ProfileInfo;
import com.evveza.indusgo.model.ResponseInfo;
import com.evveza.indusgo.model.SaveCheckOutInfo;
import com.evveza.indusgo.model.SavePaymentInfo;
import com.evveza.indusgo.model.SearchSettingsInfo;

public class JSONResponse {

    /**
     * Field names are the JSON keys exactly as written, including capitalisation and spelling, so
     * renaming a field stops the plain Gson used by RetrofitClient from filling it.
     */
    private CityInfo[] CityList;
    private LocationInfo[] LocationList;
    private SearchSettingsInfo[] SearchSettigsList;
    /**
     * ApiResponse is a single object, not an array; userLogin is the only other single-object key.
     */
    private ResponseInfo ApiResponse;
    private LoginDetailsInfo userLogin;
    private CarGroupInfo[] carGroupList;
    private CarSearchInfo[] searchResposeNewList;
    private GetLicenceInfo[] LicenceResList;
    private DiscountInfo[] DiscountResponseList;
    /**
     * The same ApiResponseList key is read as ForgotPassInfo here, as AddLicenseInfo in
     * AddLicenseJsonResponse and as CancelBookingInfo in TakeResult; the response type an endpoint
     * declares in RequestInterface decides which one applies.
     */
    private ForgotPassInfo[] ApiResponseList;
    private SavePaymentInfo[] SavePaymentResList;
    private SaveCheckOutInfo[] SaveCheckoutResList;
    private GetCheckOutInfo[] GetCkeckoutResponseList;
    private ProfileInfo[] UserProfile;
    private MyBookingInfo[] ProfileList;
    private LiveBookingInfo[] BookingList;
    private InvoiceInfo[] bookInvoiceList;
    /**
     * Filled from getNotificationHistory replies and read by NotificationHistoryActivity.
     */
    private NotificationHistoryInfo[] NotificationHistoryList;

    //Constructor
    public JSONResponse() {
    }

    //Getters

    public NotificationHistoryInfo[] getNotificationHistoryList() {
        return NotificationHistoryList;
    }

    public LiveBookingInfo[] getBookingList() {
        return BookingList;
    }

    public InvoiceInfo[] getBookInvoiceList() {
        return bookInvoiceList;
    }

    public GetLicenceInfo[] getLicenceResList() {
        return LicenceResList;
    }

    public DiscountInfo[] getDiscountResponseList() {
        return DiscountResponseList;
    }

    public ForgotPassInfo[] getApiResponseList() {
        return ApiResponseList;
    }

    public SavePaymentInfo[] getSavePaymentResList() {
        return SavePaymentResList;
    }

    public SaveCheckOutInfo[] getSaveCheckoutResList() {
        return SaveCheckoutResList;
    }

    public GetCheckOutInfo[] getGetCkeckoutResponseList() {
        return GetCkeckoutResponseList;
    }

    public MyBookingInfo[] getProfileList() {
        return ProfileList;
    }

    public ProfileInfo[] getUserProfile() {
        return UserProfile;
    }

    public SearchSettingsInfo[] getSearchSettigsList() {
        return SearchSettigsList;
    }

    public CarGroupInfo[] getCarGroupList() {
        return carGroupList;
    }

    public CarSearchInfo[] getSearchResposeNewList() {
        return searchResposeNewList;
    }

    public CityInfo[] getCityList() {
        return CityList;
    }

    public LocationInfo[] getLocationList() {
        return LocationList;
    }

    public ResponseInfo getApiResponse() {
        return ApiResponse;
    }

    public LoginDetailsInfo getUserLogin() {
        return userLogin;
    }
}

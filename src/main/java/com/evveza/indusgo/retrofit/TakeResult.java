/*
 * Gson target for GetLocationSubscription, cancelBooking and sendOtpApp replies. It reuses the
 * LocationList, userLogin and ApiResponseList keys of JSONResponse with different element types,
 * and any key absent from a reply stays null.
 */
package com.evveza.indusgo.retrofit;

import com.evveza.indusgo.model.CancelBookingInfo;
import com.evveza.indusgo.model.MobileLoginUserInfo;
import com.evveza.indusgo.model.SubLocationInfo;

public class TakeResult {

    private SubLocationInfo[] LocationList;
    private MobileLoginUserInfo userLogin;
    private CancelBookingInfo[] ApiResponseList;

    //Constructor
    public TakeResult() {
    }

    //Getters


    public SubLocationInfo[] getLocationList() {
        return LocationList;
    }

    public MobileLoginUserInfo getUserLogin() {
        return userLogin;
    }

    public CancelBookingInfo[] getApiResponseList() {
        return ApiResponseList;
    }
}

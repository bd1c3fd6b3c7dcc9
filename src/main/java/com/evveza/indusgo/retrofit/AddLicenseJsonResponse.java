/*
 * Gson target for AddLicence replies: the ApiResponseList key fills an AddLicenseInfo array, which
 * stays null if the key is missing.
 */
package com.evveza.indusgo.retrofit;

import com.evveza.indusgo.model.AddLicenseInfo;

public class AddLicenseJsonResponse {

    private AddLicenseInfo[] ApiResponseList;

    //Constructor
    public AddLicenseJsonResponse() {
    }

    //Getters


    public AddLicenseInfo[] getApiResponseList() {
        return ApiResponseList;
    }
}

package com.evveza.indusgo.model;

/**
 * One entry of the AddLicence reply's "ApiResponseList" (read through AddLicenseJsonResponse). A
 * responseMessage of "Saved" means the licence was stored. It adds nothing to ResponseInfo.
 */
public class AddLicenseInfo extends ResponseInfo {
}

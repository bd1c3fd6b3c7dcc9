package com.evveza.indusgo.model;

/**
 * One entry of the cancel-booking reply's "ApiResponseList" (read through TakeResult). A
 * responseCode of "1" means the cancel request was accepted. It adds nothing to ResponseInfo.
 */
public class CancelBookingInfo extends ResponseInfo {
}

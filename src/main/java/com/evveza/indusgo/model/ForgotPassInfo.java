package com.evveza.indusgo.model;

/**
 * One entry of JSONResponse's "ApiResponseList": the responseCode and responseMessage of the
 * forgot-password and payment-link replies. It adds nothing to ResponseInfo.
 */
public class ForgotPassInfo extends ResponseInfo {
}

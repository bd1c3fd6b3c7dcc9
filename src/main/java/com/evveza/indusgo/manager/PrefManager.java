/*
 * Persists the signed-in customer's session, profile and booking settings in one private
 * SharedPreferences file and reads them back. The constructor opens that file once and keeps both
 * the SharedPreferences handle and a single Editor. Every setter writes one key through that
 * editor and commits it at once, and every getter reads straight from the handle. Most values are
 * strings that default to "", and the login flag is a boolean that defaults to false.
 * clearPreferences wipes the whole file, so after it each getter returns its default until the
 * matching setter is called again.
 */
package com.evveza.indusgo.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {


	// Shared preferences file name
	private static final String PREF_NAME = "indusGoCustomer";
    /**
     * Each constant below is the key a value is stored under; changing one leaves data already
     * saved under the old key unreachable by the getters.
     */
    private static final String ISLOGIN = "isLogin";
	private static final String NEWUSER = "newUser";
    private static final String CURRENTVERSION = "currentversion";
    private static final String TOKEN = "token";
    private static final String USERCODE = "userCode";
    private static final String NAME = "Name";
    private static final String EMAIL = "Email";
    private static final String FCMTOKEN = "fcmtoken";
    private static final String SYNCDATE = "syncdate";
    private static final String PREAUTHACTIVATED = "preauthactivated";
	private static final String MOBILE = "Mobile";
    private static final String PASSWORD = "Password";
    private static final String DOB = "dob";
    private static final String EMAILVERIFY = "EmailVerify";
    private static final String MOBILEVERIFY = "MobileVerify";
    private static final String USERROLE = "UserRole";
    private static final String OAUTHPROVIDER = "OauthProvider";
    private static final String OAUTHID = "OauthId";
    private static final String AGE = "age";
    private static final String IMAGEURL = "imageUrl";
    private static final String GMAILUSERPHOTO = "gamiluserphoto";
    private static final String FILEPATH = "filePath";
    private static final String KMPERDAY = "kmPerDay";
    private static final String HOMEDELIVERYOFFSET = "homeDeliveryOffset";
    private static final String PICKUPTIMEOFFSET = "pickupTimeOffset";
    private static final String HOMEDELIVERYCHARGE = "homeDeliveryCharge";
    private static final String WEEKDAYMINHRS = "weekDayMinHrs";
    private static final String WEEKENDMINHRS = "weekEndMinHrs";
    private static final String DELIVERYSTARTTIME = "deliveryStartTime";
    private static final String PAYGATEWAY = "payGateway";
    private static final String PROMOCODE = "promoCode";
    private static final String PROMOPERC = "promoPerc";
    private static final String DELIVERYENDTIME = "deliveryEndTime";

    // Context, SharedPreferences and Editor declaration
    Context _context;
    /**
     * Getters read this directly, so they see a value as soon as the matching setter's commit has
     * returned.
     */
    SharedPreferences pref;
	/**
	 * One Editor is reused by every setter; because each setter commits right after its single
	 * put, no edit is left pending between calls.
	 */
	SharedPreferences.Editor editor;		
	/**
	 * The file is readable only by this app.
	 */
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Constructor
	public PrefManager(Context context) {
		// The context is only needed to open the file; Android hands back the same
		// SharedPreferences instance for the same name within a process, so separate PrefManager
		// objects share stored values.
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

    /**
     * Removes every key in the file, including the login flag and token, so getIsLogin then
     * returns false and the string getters return ""; commit writes the change to disk before
     * returning.
     */
    public void clearPreferences(){
        editor.clear();
        editor.commit();
    }
	/**
	 * Like every setter here, this uses commit(), which writes synchronously on the calling thread
	 * and returns a success flag that is ignored; passing null removes the key, so the getter then
	 * returns "".
	 */
	public void setPreauthactivated(String preauthactivated){
        editor.putString(PREAUTHACTIVATED, preauthactivated);
        editor.commit();
    }

    /**
     * Returns "" both when the value was never set and when it was set to an empty string, so
     * callers cannot tell those two cases apart.
     */
    public String getPreauthactivated() {
        return pref.getString(PREAUTHACTIVATED, "");
    }
    public void setSyncdate(String syncdate){
        editor.putString(SYNCDATE, syncdate);
        editor.commit();
    }

    public String getSyncdate() {
        return pref.getString(SYNCDATE, "");
    }
    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException instead
     * of storing anything.
     */
    public void setIsLogin(Boolean isLogin){
        editor.putBoolean(ISLOGIN, isLogin);
        editor.commit();
    }

	/**
	 * Returns false when the key is absent, for example on first launch or after clearPreferences.
	 */
	public boolean getIsLogin() {
		return pref.getBoolean(ISLOGIN, false);
	}
    public void setFcmtoken(String fcmtoken){
        editor.putString(FCMTOKEN, fcmtoken);
        editor.commit();
    }

    public String getFcmToken() {
        return pref.getString(FCMTOKEN, "");
    }
    public void setNewuser(String newUser){
        editor.putString(NEWUSER, newUser);
        editor.commit();
    }

    public String getNewuser() {
        return pref.getString(NEWUSER, "");
    }
    public void setCurrentVersion(String currentVersion){
        editor.putString(CURRENTVERSION, currentVersion);
        editor.commit();
    }

    public String getCurrentVersion() {
        return pref.getString(CURRENTVERSION, "");
    }
    public void setToken(String token){
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return pref.getString(TOKEN, "");
    }
    public void setUsercode(String userCode){
        editor.putString(USERCODE, userCode);
        editor.commit();
    }

    public String getUserCode() {
        return pref.getString(USERCODE, "");
    }

    public void setName(String name){
        editor.putString(NAME, name);
        editor.commit();
    }

    public String getName() {
        return pref.getString(NAME, "");
    }

    public void setEmail(String email){
        editor.putString(EMAIL, email);
        editor.commit();
    }

    public String getEmail() {
        return pref.getString(EMAIL, "");
    }


    public void setMobile(String mobile){
        editor.putString(MOBILE, mobile);
        editor.commit();
    }
    public String getMobile() {
        return pref.getString(MOBILE, "");
    }
    public void setPassword(String password){
        editor.putString(PASSWORD, password);
        editor.commit();
    }
    public String getPassword() {
        return pref.getString(PASSWORD, "");
    }

    public void setDob(String dob){
        editor.putString(DOB, dob);
        editor.commit();
    }
    public String getDob() {
        return pref.getString(DOB, "");
    }

    public void setEmailverify(String emailVerify){
        editor.putString(EMAILVERIFY, emailVerify);
        editor.commit();
    }
    public String getEmailverify() {
        return pref.getString(EMAILVERIFY, "");
    }
    public void setMobileverify(String mobileVerify){
        editor.putString(MOBILEVERIFY, mobileVerify);
        editor.commit();
    }
    public String getMobileverify() {
        return pref.getString(MOBILEVERIFY, "");
    }
    public void setUserrole(String userRole){
        editor.putString(USERROLE, userRole);
        editor.commit();
    }
    public String getUserrole() {
        return pref.getString(USERROLE, "");
    }
    public void setOauthprovider(String oauthProvider){
        editor.putString(OAUTHPROVIDER, oauthProvider);
        editor.commit();
    }
    public String getOauthprovider() {
        return pref.getString(OAUTHPROVIDER, "");
    }
    public void setOauthid(String oauthId){
        editor.putString(OAUTHID, oauthId);
        editor.commit();
    }
    public String getOauthid() {
        return pref.getString(OAUTHID, "");
    }

    /**
     * Age is kept as text, not a number; an unset value reads back as "", which a caller parsing
     * it as an integer must handle.
     */
    public void setAge(String age){
        editor.putString(AGE, age);
        editor.commit();
    }
    public String getAge() {
        return pref.getString(AGE, "");
    }

    public void setImageurl(String imageUrl){
        editor.putString(IMAGEURL, imageUrl);
        editor.commit();
    }
    public String getImageurl() {
        return pref.getString(IMAGEURL, "");
    }

    /**
     * Stored under the GMAILUSERPHOTO key, separate from the IMAGEURL key used by setImageurl, so
     * the two photo values are kept apart.
     */
    public void setUserphoto(String userphoto){
        editor.putString(GMAILUSERPHOTO, userphoto);
        editor.commit();
    }
    public String getUserphoto() {
        return pref.getString(GMAILUSERPHOTO, "");
    }

    public void setFilePath(String filePath){
        editor.putString(FILEPATH, filePath);
        editor.commit();
    }
    public String getFilePath() {
        return pref.getString(FILEPATH, "");
    }

    /**
     * The offsets, minimum hours and times from here on are kept as strings exactly as given;
     * nothing here checks their format or range.
     */
    public void setPickuptimeoffset(String pickupTimeOffset){
        editor.putString(PICKUPTIMEOFFSET, pickupTimeOffset);
        editor.commit();
    }

    public String getPickuptimeoffset() {
        return pref.getString(PICKUPTIMEOFFSET, "");
    }

    public void setWeekdayminhrs(String weekDayMinHrs){
        editor.putString(WEEKDAYMINHRS, weekDayMinHrs);
        editor.commit();
    }
    public String getWeekdayminhrs() {
        return pref.getString(WEEKDAYMINHRS, "");
    }
    public void setWeekendminhrs(String weekEndMinHrs){
        editor.putString(WEEKENDMINHRS, weekEndMinHrs);
        editor.commit();
    }

    public String getWeekendminhrs() {
        return pref.getString(WEEKENDMINHRS, "");
    }
    public void setDeliverystarttime(String deliveryStartTime){
        editor.putString(DELIVERYSTARTTIME, deliveryStartTime);
        editor.commit();
    }

    public String getDeliverystarttime() {
        return pref.getString(DELIVERYSTARTTIME, "");
    }


    public void setPaygateway(String payGateway){
        editor.putString(PAYGATEWAY, payGateway);
        editor.commit();
    }

    public String getPaygateway() {
        return pref.getString(PAYGATEWAY, "");
    }

    /**
     * Code and percentage are saved by separate setters and separate commits, so a read between
     * the two calls can see a new code paired with the old percentage.
     */
    public void setPromocode(String promoCode){
        editor.putString(PROMOCODE, promoCode);
        editor.commit();
    }

    public String getPromocode() {
        return pref.getString(PROMOCODE, "");
    }

    public void setPromoperc(String promoPerc){
        editor.putString(PROMOPERC, promoPerc);
        editor.commit();
    }

    public String getPromoperc() {
        return pref.getString(PROMOPERC, "");
    }

}

/*
 * Holds one receipt as Gson fills it from a JSON object, one field per key, and exposes each field
 * through a plain getter and setter with no conversion or checks. Every value is kept as a String
 * except bkCode, which is an Integer. Amounts, rates and times therefore reach callers as text,
 * and any arithmetic or date handling has to parse them. A key absent from the JSON leaves its
 * field null, because the implicit no-argument constructor sets nothing.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptInfo {
    @SerializedName("licenceLinked")
    @Expose
    private String licenceLinked;
    @SerializedName("accountCaptured")
    @Expose
    private String accountCaptured;
    /**
     * bkId keeps its value as text, unlike bkCode, so comparing the two needs an explicit
     * conversion; "42".equals(42) is false.
     */
    @SerializedName("bkId")
    @Expose
    private String bkId;
    /**
     * Gson accepts a JSON number here, or a string that parses as an integer; any other text makes
     * parsing throw. A missing key leaves null, so unboxing it to int without a check throws a
     * NullPointerException.
     */
    @SerializedName("bkCode")
    @Expose
    private Integer bkCode;
    /**
     * customerName, custEmail and custPhone are stored as received, with no check of their format.
     */
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("custEmail")
    @Expose
    private String custEmail;
    @SerializedName("custPhone")
    @Expose
    private String custPhone;
    @SerializedName("carModel")
    @Expose
    private String carModel;
    @SerializedName("capacity")
    @Expose
    private String capacity;
    @SerializedName("fuelType")
    @Expose
    private String fuelType;
    @SerializedName("transType")
    @Expose
    private String transType;
    @SerializedName("carImage")
    @Expose
    private String carImage;
    /**
     * Pickup and drop places come as separate city and location strings. dropLocation uses the
     * same key as the dropLocation field of PastBookingInfo.
     */
    @SerializedName("pickupCity")
    @Expose
    private String pickupCity;
    @SerializedName("pickupLocation")
    @Expose
    private String pickupLocation;
    @SerializedName("dropCity")
    @Expose
    private String dropCity;
    @SerializedName("dropLocation")
    @Expose
    private String dropLocation;
    /**
     * Times are plain strings with no format enforced here, so whatever the server sends, an empty
     * string included, is stored as it is.
     */
    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;
    @SerializedName("dropoffTime")
    @Expose
    private String dropoffTime;
    /**
     * pricePkg uses the same key as the pricePkg field of PastBookingInfo.
     */
    @SerializedName("pricePkg")
    @Expose
    private String pricePkg;
    @SerializedName("fuelStat")
    @Expose
    private String fuelStat;
    /**
     * eligibleKM and eligibleHr are text. Parsing an empty or null string throws, so any
     * conversion must handle both cases.
     */
    @SerializedName("eligibleKM")
    @Expose
    private String eligibleKM;
    @SerializedName("eligibleHr")
    @Expose
    private String eligibleHr;
    @SerializedName("extraHrRate")
    @Expose
    private String extraHrRate;
    /**
     * The key string must match the server's key character for character. The getter and setter
     * repeat the same spelling, as do dsicountAmt and pickConatct below, so search for these names
     * exactly as written.
     */
    @SerializedName("extarKmRate")
    @Expose
    private String extarKmRate;
    /**
     * The amount fields from rent through totalAmt, plus netAmount and totalPayment, are separate
     * strings. Nothing here derives one from another, so each shows only what the server sent.
     */
    @SerializedName("rent")
    @Expose
    private String rent;
    @SerializedName("deposit")
    @Expose
    private String deposit;
    @SerializedName("delivery")
    @Expose
    private String delivery;
    @SerializedName("pickup")
    @Expose
    private String pickup;
    /**
     * discountCoupon and dsicountAmt are independent fields: a coupon string with a null amount,
     * or the reverse, is kept exactly as received.
     */
    @SerializedName("discountCoupon")
    @Expose
    private String discountCoupon;
    @SerializedName("dsicountAmt")
    @Expose
    private String dsicountAmt;
    @SerializedName("totalAmt")
    @Expose
    private String totalAmt;
    /**
     * bkGuid is also a field of PastBookingInfo, under the same JSON key.
     */
    @SerializedName("bkGuid")
    @Expose
    private String bkGuid;
    @SerializedName("licenceTime")
    @Expose
    private String licenceTime;

    @SerializedName("netAmount")
    @Expose
    private String netAmount;
    @SerializedName("totalPayment")
    @Expose
    private String totalPayment;
    @SerializedName("pickConatct")
    @Expose
    private String pickConatct;
    /**
     * payMethod and paymentTime are plain strings, so any set of allowed values is enforced
     * outside this class.
     */
    @SerializedName("payMethod")
    @Expose
    private String payMethod;
    @SerializedName("paymentTime")
    @Expose
    private String paymentTime;
    @SerializedName("dropContact")
    @Expose
    private String dropContact;

    /**
     * Each accessor below returns or replaces the stored reference directly and accepts null, so a
     * value set here is what later getters return.
     */
    public String getLicenceLinked() {
        return licenceLinked;
    }

    public void setLicenceLinked(String licenceLinked) {
        this.licenceLinked = licenceLinked;
    }

    public String getAccountCaptured() {
        return accountCaptured;
    }

    public void setAccountCaptured(String accountCaptured) {
        this.accountCaptured = accountCaptured;
    }

    public String getBkId() {
        return bkId;
    }

    public void setBkId(String bkId) {
        this.bkId = bkId;
    }

    public Integer getBkCode() {
        return bkCode;
    }

    public void setBkCode(Integer bkCode) {
        this.bkCode = bkCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getPickupCity() {
        return pickupCity;
    }

    public void setPickupCity(String pickupCity) {
        this.pickupCity = pickupCity;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getDropCity() {
        return dropCity;
    }

    public void setDropCity(String dropCity) {
        this.dropCity = dropCity;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getDropoffTime() {
        return dropoffTime;
    }

    public void setDropoffTime(String dropoffTime) {
        this.dropoffTime = dropoffTime;
    }

    public String getPricePkg() {
        return pricePkg;
    }

    public void setPricePkg(String pricePkg) {
        this.pricePkg = pricePkg;
    }

    public String getFuelStat() {
        return fuelStat;
    }

    public void setFuelStat(String fuelStat) {
        this.fuelStat = fuelStat;
    }

    public String getEligibleKM() {
        return eligibleKM;
    }

    public void setEligibleKM(String eligibleKM) {
        this.eligibleKM = eligibleKM;
    }

    public String getEligibleHr() {
        return eligibleHr;
    }

    public void setEligibleHr(String eligibleHr) {
        this.eligibleHr = eligibleHr;
    }

    public String getExtraHrRate() {
        return extraHrRate;
    }

    public void setExtraHrRate(String extraHrRate) {
        this.extraHrRate = extraHrRate;
    }

    public String getExtarKmRate() {
        return extarKmRate;
    }

    public void setExtarKmRate(String extarKmRate) {
        this.extarKmRate = extarKmRate;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getDiscountCoupon() {
        return discountCoupon;
    }

    public void setDiscountCoupon(String discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public String getDsicountAmt() {
        return dsicountAmt;
    }

    public void setDsicountAmt(String dsicountAmt) {
        this.dsicountAmt = dsicountAmt;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getBkGuid() {
        return bkGuid;
    }

    public void setBkGuid(String bkGuid) {
        this.bkGuid = bkGuid;
    }

    public String getLicenceTime() {
        return licenceTime;
    }

    public void setLicenceTime(String licenceTime) {
        this.licenceTime = licenceTime;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getPickConatct() {
        return pickConatct;
    }

    public void setPickConatct(String pickConatct) {
        this.pickConatct = pickConatct;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getDropContact() {
        return dropContact;
    }

    public void setDropContact(String dropContact) {
        this.dropContact = dropContact;
    }
}

/*
 * Holds one car option decoded by Gson from a JSON object. CarSearchInfo uses it as the element
 * type of its carList array. Each field is bound to a JSON key through @SerializedName, so the
 * Java name can differ from the key in case and underscores. The getter and setter pairs only read
 * and write those fields, with no checks or conversion. A key that is absent from the JSON leaves
 * its field null.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including charges, totals, distances and the booking flag, so numbers
 * and flags reach callers as text that they must parse themselves. Gson's String adapter accepts
 * JSON numbers and booleans for these fields and stores them as their text, so a JSON 1500 becomes
 * "1500" and true becomes "true".
 */
public class CarListInfo {
    @Expose
    @SerializedName("cmCode")
    private String cmCode;
    @Expose
    @SerializedName("groupHead")
    private String groupHead;
    @Expose
    @SerializedName("modelCode")
    private String modelCode;
    @Expose
    @SerializedName("modelName")
    private String modelName;
    @Expose
    @SerializedName("groupCode")
    private String groupCode;
    @Expose
    @SerializedName("cmName")
    private String cmName;

    /**
     * Pickup city and pickup location each come as a code and a display name in separate keys.
     * Nothing here ties a code to its name, so either one may be filled while the other stays
     * null.
     */
    @Expose
    @SerializedName("pickCtCode")
    private String pickCtCode;
    @Expose
    @SerializedName("pickCtName")
    private String pickCtName;

    @Expose
    @SerializedName("pickLocCode")
    private String pickLocCode;
    @Expose
    @SerializedName("pickLocName")
    private String pickLocName;

    /**
     * The drop side mirrors the pickup side key for key, with the prefix "drop" in place of
     * "pick".
     */
    @Expose
    @SerializedName("dropCtCode")
    private String dropCtCode;
    @Expose
    @SerializedName("dropCtName")
    private String dropCtName;

    @Expose
    @SerializedName("dropLocCode")
    private String dropLocCode;
    @Expose
    @SerializedName("dropLocName")
    private String dropLocName;

    /**
     * Money amounts stay as strings, which keeps the exact digits the server sent, such as
     * "1500.00". Arithmetic on them needs an explicit parse, and that parse throws
     * NumberFormatException on empty or non-numeric text.
     */
    @Expose
    @SerializedName("deposit")
    private String deposit;
    @Expose
    @SerializedName("deliveryCharge")
    private String deliveryCharge;
    @Expose
    @SerializedName("pickupCharge")
    private String pickupCharge;
    @Expose
    @SerializedName("rent")
    private String rent;
    @Expose
    @SerializedName("totalCost")
    private String totalCost;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * disableBooking is text rather than a boolean, so a JSON true is stored as "true" and any
     * check has to compare strings. disableBookingMsg arrives beside it under its own key.
     */
    @Expose
    @SerializedName("disableBooking")
    private String disableBooking;
    @Expose
    @SerializedName("disableBookingMsg")
    private String disableBookingMsg;

    @Expose
    @SerializedName("availabilityStatus")
    private String availabilityStatus;
    @Expose
    @SerializedName("modelDescription")
    private String modelDescription;
    /**
     * The key is "ratePerExtaKM" exactly as written. Gson matches key names case-sensitively and
     * character for character, so the annotation value must keep the server's spelling even if the
     * field itself is renamed.
     */
    @Expose
    @SerializedName("ratePerExtaKM")
    private String ratePerExtaKM;

    @Expose
    @SerializedName("EligibileKM")
    private String eligibileKM;
    @Expose
    @SerializedName("tripDuration")
    private String tripDuration;
    @Expose
    @SerializedName("ratePerExtaHr")
    private String ratePerExtaHr;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("packageCode")
    private String packageCode;
    @Expose
    @SerializedName("fuelStatus")
    private String fuelStatus;
    @Expose
    @SerializedName("capacity")
    private String capacity;
    @Expose
    @SerializedName("transmissionType")
    private String transmissionType;
    @Expose
    @SerializedName("fuelType")
    private String fuelType;
    /**
     * "Msg1" and "Msg2" are capitalised in the JSON but lower-case in Java, and again only the
     * annotation connects them.
     */
    @Expose
    @SerializedName("Msg1")
    private String msg1;
    @Expose
    @SerializedName("Msg2")
    private String msg2;
    @Expose
    @SerializedName("disMsg")
    private String disMsg;
    @Expose
    @SerializedName("timeMsg")
    private String timeMsg;
    @Expose
    @SerializedName("modelMsg")
    private String modelMsg;
    @Expose
    @SerializedName("modelImageUrl")
    private String modelImageUrl;
    /**
     * The three package slots use underscored keys such as "pkg1_eKm" that map to camel-case
     * fields such as pkg1EKm. Each slot's eKm, rent, total cost and code sit in separate fields
     * rather than an array, so a fourth slot would need four new fields and their accessors.
     */
    @Expose
    @SerializedName("pkg1_eKm")
    private String pkg1EKm;
    @Expose
    @SerializedName("pkg2_eKm")
    private String pkg2EKm;
    @Expose
    @SerializedName("pkg3_eKm")
    private String pkg3EKm;
    /**
     * Rent for each of the three slots, kept as text in the same way as the single rent field
     * above.
     */
    @Expose
    @SerializedName("pkg1_rent")
    private String pkg1Rent;
    @Expose
    @SerializedName("pkg2_rent")
    private String pkg2Rent;
    @Expose
    @SerializedName("pkg3_rent")
    private String pkg3Rent;

    /**
     * Total cost for each slot, read from keys such as "pkg2_tCost".
     */
    @Expose
    @SerializedName("pkg1_tCost")
    private String pkg1TCost;
    @Expose
    @SerializedName("pkg2_tCost")
    private String pkg2TCost;
    @Expose
    @SerializedName("pkg3_tCost")
    private String pkg3TCost;

    /**
     * The code keys use the prefix "pk" and a capital C, as in "pk1_Code", unlike the "pkg" prefix
     * of the other slot keys. These names therefore cannot be built from the others by pattern.
     */
    @Expose
    @SerializedName("pk1_Code")
    private String pk1Code;
    @Expose
    @SerializedName("pk2_Code")
    private String pk2Code;
    @Expose
    @SerializedName("pk3_Code")
    private String pk3Code;
    /**
     * id is kept as a String, so a numeric id in the JSON is read as its text; for example 42
     * becomes "42".
     */
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Hub code and hub name follow the same code-and-name pairing as the cities and locations.
     */
    @Expose
    @SerializedName("hubCode")
    private String hubCode;
    @Expose
    @SerializedName("hubName")
    private String hubName;

    /**
     * The accessors below return and assign the field directly, with no trimming, defaulting or
     * null checks. A setter called with null clears the value, just as a missing key would.
     */
    public String getDisableBooking() {
        return disableBooking;
    }

    public void setDisableBooking(String disableBooking) {
        this.disableBooking = disableBooking;
    }
    public String getDisableBookingMsg() {
        return disableBookingMsg;
    }

    public void setDisableBookingMsg(String disableBookingMsg) {
        this.disableBookingMsg = disableBookingMsg;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCmCode() {
        return cmCode;
    }

    public void setCmCode(String cmCode) {
        this.cmCode = cmCode;
    }

    public String getCmName() {
        return cmName;
    }

    public void setCmName(String cmName) {
        this.cmName = cmName;
    }

    public String getPickCtCode() {
        return pickCtCode;
    }

    public void setPickCtCode(String pickCtCode) {
        this.pickCtCode = pickCtCode;
    }

    public String getPickCtName() {
        return pickCtName;
    }

    public void setPickCtName(String pickCtName) {
        this.pickCtName = pickCtName;
    }

    public String getPickLocCode() {
        return pickLocCode;
    }

    public void setPickLocCode(String pickLocCode) {
        this.pickLocCode = pickLocCode;
    }

    public String getPickLocName() {
        return pickLocName;
    }

    public void setPickLocName(String pickLocName) {
        this.pickLocName = pickLocName;
    }

    public String getDropCtCode() {
        return dropCtCode;
    }

    public void setDropCtCode(String dropCtCode) {
        this.dropCtCode = dropCtCode;
    }

    public String getDropCtName() {
        return dropCtName;
    }

    public void setDropCtName(String dropCtName) {
        this.dropCtName = dropCtName;
    }

    public String getDropLocCode() {
        return dropLocCode;
    }

    public void setDropLocCode(String dropLocCode) {
        this.dropLocCode = dropLocCode;
    }

    public String getDropLocName() {
        return dropLocName;
    }

    public void setDropLocName(String dropLocName) {
        this.dropLocName = dropLocName;
    }

    /**
     * The hub accessors sit among the location accessors, although their fields are declared last.
     * Declaration order has no effect on how Gson maps keys.
     */
    public String getHubCode() {
        return hubCode;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }
    public String getPickupCharge() {
        return pickupCharge;
    }

    public void setPickupCharge(String pickupCharge) {
        this.pickupCharge = pickupCharge;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public String getRatePerExtaKM() {
        return ratePerExtaKM;
    }

    public void setRatePerExtaKM(String ratePerExtaKM) {
        this.ratePerExtaKM = ratePerExtaKM;
    }
    /**
     * The getter keeps the field's lower-case spelling, so it is getEligibileKM even though the
     * JSON key is "EligibileKM".
     */
    public String getEligibileKM() {
        return eligibileKM;
    }

    public void setEligibileKM(String eligibileKM) {
        this.eligibileKM = eligibileKM;
    }
    public String getTripDuration() {
        return tripDuration;
    }

    public void setTripDuration(String tripDuration) {
        this.tripDuration = tripDuration;
    }
    public String getRatePerExtaHr() {
        return ratePerExtaHr;
    }

    public void setRatePerExtaHr(String ratePerExtaHr) {
        this.ratePerExtaHr = ratePerExtaHr;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
    public String getFuelStatus() {
        return fuelStatus;
    }

    public void setFuelStatus(String fuelStatus) {
        this.fuelStatus = fuelStatus;
    }
    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }



    public String getDisMsg() {
        return disMsg;
    }

    public void setDisMsg(String disMsg) {
        this.disMsg = disMsg;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    public String getModelMsg() {
        return modelMsg;
    }

    public void setModelMsg(String modelMsg) {
        this.modelMsg = modelMsg;
    }

    /**
     * The accessor names follow the camel-case fields, not the underscored JSON keys, so
     * "pkg1_eKm" is read through getPkg1EKm.
     */
    public String getPkg1EKm() {
        return pkg1EKm;
    }

    public void setPkg1EKm(String pkg1EKm) {
        this.pkg1EKm = pkg1EKm;
    }

    public String getPkg2EKm() {
        return pkg2EKm;
    }

    public void setPkg2EKm(String pkg2EKm) {
        this.pkg2EKm = pkg2EKm;
    }

    public String getPkg3EKm() {
        return pkg3EKm;
    }

    public void setPkg3EKm(String pkg3EKm) {
        this.pkg3EKm = pkg3EKm;
    }

    public String getPkg1Rent() {
        return pkg1Rent;
    }

    public void setPkg1Rent(String pkg1Rent) {
        this.pkg1Rent = pkg1Rent;
    }

    public String getPkg2Rent() {
        return pkg2Rent;
    }

    public void setPkg2Rent(String pkg2Rent) {
        this.pkg2Rent = pkg2Rent;
    }

    public String getPkg3Rent() {
        return pkg3Rent;
    }

    public void setPkg3Rent(String pkg3Rent) {
        this.pkg3Rent = pkg3Rent;
    }

    public String getPkg1TCost() {
        return pkg1TCost;
    }

    public void setPkg1TCost(String pkg1TCost) {
        this.pkg1TCost = pkg1TCost;
    }

    public String getPkg2TCost() {
        return pkg2TCost;
    }

    public void setPkg2TCost(String pkg2TCost) {
        this.pkg2TCost = pkg2TCost;
    }

    public String getPkg3TCost() {
        return pkg3TCost;
    }

    public void setPkg3TCost(String pkg3TCost) {
        this.pkg3TCost = pkg3TCost;
    }

    /**
     * These accessors keep the "Pk" prefix of their fields, so they do not line up by name with
     * the getPkg accessors of the same slot.
     */
    public String getPk1Code() {
        return pk1Code;
    }

    public void setPk1Code(String pk1Code) {
        this.pk1Code = pk1Code;
    }

    public String getPk2Code() {
        return pk2Code;
    }

    public void setPk2Code(String pk2Code) {
        this.pk2Code = pk2Code;
    }

    public String getPk3Code() {
        return pk3Code;
    }

    public void setPk3Code(String pk3Code) {
        this.pk3Code = pk3Code;
    }

    /**
     * getId returns the id as text. Comparing two ids therefore means comparing strings, where
     * "07" and "7" are different.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The groupCode accessors come last although the field is declared near the top, which again
     * makes no difference to Gson.
     */
    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * The image address is held as a plain string. Nothing here checks that it is a well-formed
     * URL or that it is non-empty.
     */
    public String getModelImageUrl() {
        return modelImageUrl;
    }

    public void setModelImageUrl(String modelImageUrl) {
        this.modelImageUrl = modelImageUrl;
    }
}

/*
 * Carries a car group's code and name, filled by Gson from the cgCode and cgName keys and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order, with a presence byte before the nullable code.
 */
package com.evveza.indusgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarGroupInfo implements Parcelable {

    @SerializedName("cgCode")
    @Expose
    private Integer cgCode;
    @SerializedName("cgName")
    @Expose
    private String cgName;


    protected CarGroupInfo(Parcel in) {
        // Byte 0 means the code was null and no int follows; otherwise the int is read next.
        if (in.readByte() == 0) {
            cgCode = null;
        } else {
            cgCode = in.readInt();
        }
        cgName = in.readString();
    }

    public static final Creator<CarGroupInfo> CREATOR = new Creator<CarGroupInfo>() {
        @Override
        public CarGroupInfo createFromParcel(Parcel in) {
            return new CarGroupInfo(in);
        }

        @Override
        public CarGroupInfo[] newArray(int size) {
            return new CarGroupInfo[size];
        }
    };

    public Integer getCgCode() {
        return cgCode;
    }

    public void setCgCode(Integer cgCode) {
        this.cgCode = cgCode;
    }

    public String getCgName() {
        return cgName;
    }

    public void setCgName(String cgName) {
        this.cgName = cgName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, code 3 with name "SUV" writes byte 1, int 3, then the string, while a null
        // code writes only byte 0 before the name.
        if (cgCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cgCode);
        }
        dest.writeString(cgName);
    }
}

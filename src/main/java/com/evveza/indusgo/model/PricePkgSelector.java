/*
 * Pairs a pricePkg string with a pkgFreeKm string and a selected flag, and carries all three
 * across Android components as a Parcelable. Instances are built through the public constructor,
 * which leaves the flag false until setSelected changes it.
 */
package com.evveza.indusgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PricePkgSelector implements Parcelable {

    private String pricePkg;
    private boolean isSelected = false;

    public String getPkgFreeKm() {
        return pkgFreeKm;
    }

    public void setPkgFreeKm(String pkgFreeKm) {
        this.pkgFreeKm = pkgFreeKm;
    }

    private String pkgFreeKm;

    protected PricePkgSelector(Parcel in) {
        pricePkg = in.readString();
        pkgFreeKm = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<PricePkgSelector> CREATOR = new Creator<PricePkgSelector>() {
        @Override
        public PricePkgSelector createFromParcel(Parcel in) {
            return new PricePkgSelector(in);
        }

        @Override
        public PricePkgSelector[] newArray(int size) {
            return new PricePkgSelector[size];
        }
    };

    public void setPricePkg(String content) {
        this.pricePkg = content;
    }

    /**
     * Returns the pricePkg value, the same one setPricePkg replaces.
     */
    public String getText() {
        return this.pricePkg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public PricePkgSelector(String pricePkg, String pkgFreeKm){
        this.pricePkg=pricePkg;
        this.pkgFreeKm=pkgFreeKm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pricePkg);
        parcel.writeString(pkgFreeKm);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}

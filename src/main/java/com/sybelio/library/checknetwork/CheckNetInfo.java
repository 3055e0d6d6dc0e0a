/*
 * Holds a name and an address and makes them Parcelable so they can be passed in an Intent or
 * Bundle; CREATOR rebuilds an instance through the Parcel constructor from what writeToParcel
 * wrote.
 */
package com.sybelio.library.checknetwork;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckNetInfo implements Parcelable {

    private String name;

    private String address;

    public CheckNetInfo(String name, String address) {
        super();
        this.name = name;
        this.address = address;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, name then address; changing
     * one order without the other would swap the two values.
     */
    protected CheckNetInfo(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public static final Creator<CheckNetInfo> CREATOR = new Creator<CheckNetInfo>() {
        @Override
        public CheckNetInfo createFromParcel(Parcel in) {
            return new CheckNetInfo(in);
        }

        @Override
        public CheckNetInfo[] newArray(int size) {
            return new CheckNetInfo[size];
        }
    };
}

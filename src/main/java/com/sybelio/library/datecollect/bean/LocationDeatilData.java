package com.sybelio.library.datecollect.bean;

/** A position of the device as the pages get it (serialised with Gson). */
public class LocationDeatilData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public String provider;
    public long time;
}

package com.Vellavio.mobile.homework.library.datacollect;

/**
 * A place the device reported, as handed to the page.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public float accuracy;
    public long time;
    public String provider = "";
}

package com.baidu.location;

/**
 * Stand-in for Baidu's location fix, written for this project (see LocationClient).
 */
public class BDLocation {

    /** A fix from the network location service. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: the location service failed. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    /**
     * Package-private here, while Baidu's BDLocation has a public no-argument constructor.
     */
    BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}

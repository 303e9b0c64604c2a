// Stand-in for the Baidu location SDK, not served by any registry: a location fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude;
    double longitude;
    String province;
    String city;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

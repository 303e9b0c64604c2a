/*
 * A Serializable city record. Province and city names have setters so a city can be built or
 * renamed locally, while phone and status are only read.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A city; status 3 means the service is open there.
 */
public class CityModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String provinceName;
    private String cityName;
    private String phone;
    /**
     * Left at 0 unless filled in, so a city with no status never counts as open, since that needs
     * exactly 3.
     */
    private int status;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }
}

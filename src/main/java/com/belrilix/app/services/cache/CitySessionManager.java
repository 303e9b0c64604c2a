/*
 * Keeps the current city in a singleton that restores it from Hawk's CITY_KEY entry when the class
 * is first loaded, writes each change back, and formats it as a province,city string.
 */
package com.belrilix.app.services.cache;

import com.baidu.location.BDLocation;
import com.orhanobut.hawk.Hawk;
import com.belrilix.app.services.data.model.CityModel;

/**
 * 当前城市管理器
 *
 */
public class CitySessionManager {

    private static CitySessionManager instance = new CitySessionManager();

    private CityModel city;

    public synchronized static CitySessionManager getInstance() {
        return instance;
    }

    /**
     * The city field is only filled when the stored CITY_KEY value is a CityModel; a missing or
     * differently typed entry leaves it null.
     */
    private CitySessionManager() {
        Object obj = Hawk.get("CITY_KEY");
        if (obj instanceof CityModel) {
            this.city = (CityModel) obj;
        }
        Object geo = Hawk.get("GEO_KEY");
        if (obj instanceof String) {
            String city = (String) geo;
        }
        Object location = Hawk.get("BDLOC_KEY");
        if (obj instanceof BDLocation) {
            BDLocation city = (BDLocation) location;
        }
    }

    public void setCity(CityModel city) {
        this.city = city;
        Hawk.put("CITY_KEY", city);
    }

    /**
     * Only persists the location under BDLOC_KEY; the in-memory city is not changed.
     */
    public void saveLocation(BDLocation bdLocation) {
        Hawk.put("BDLOC_KEY", bdLocation);
    }

    public CityModel getCity() {
        return this.city;
    }

    public void clearCity() {
        this.city = null;
        Hawk.delete("CITY_KEY");
    }

    /**
     * With a city, joins province and city names with a comma; with none, gives the fixed default
     * pair when defaultAction is true and an empty string when it is false.
     */
    public String describeCity(boolean defaultAction) {
        String name = "";
        if (this.city != null) {
            name = this.city.getProvinceName() + "," + this.city.getCityName();
        } else if (defaultAction) {
            name = "广西壮族自治区,南宁市";
        }
        return name;
    }
}

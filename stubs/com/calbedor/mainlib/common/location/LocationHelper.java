package com.calbedor.mainlib.common.location;

import android.text.TextUtils;

/**
 * Stand-in for the host's location cache: the located city and coordinates come from the system
 * properties tour.location.cityId / cityName / provinceName / lat / lng (defaults: Beijing), the
 * chosen city is the located one until updateCity picks another.
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    private String mChoseCityId;
    private String mChoseCityName;

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    static String setting(String name, String fallback) {
        String value = System.getProperty("tour.location." + name);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public String getCurrentCityId() {
        return setting("cityId", "110100");
    }

    public String getCurrentCityId(boolean located) {
        return getCurrentCityId();
    }

    public String getCurrentCityName() {
        return setting("cityName", "北京");
    }

    public String getCurrentCityName(boolean located) {
        return getCurrentCityName();
    }

    public String getCurrentProvinceName() {
        return setting("provinceName", "北京");
    }

    public String getCurrentLatitude() {
        return setting("lat", "39.904200");
    }

    public String getCurrentLongitude() {
        return setting("lng", "116.407400");
    }

    public synchronized String getChoseCityId() {
        return mChoseCityId == null ? getCurrentCityId() : mChoseCityId;
    }

    public synchronized String getChoseCityName() {
        return mChoseCityId == null ? getCurrentCityName() : mChoseCityName;
    }

    /** Makes the city with this id the chosen one; its name is known only for the located city. */
    public synchronized void updateCity(String cityId) {
        mChoseCityId = TextUtils.isEmpty(cityId) ? "0" : cityId;
        mChoseCityName = TextUtils.equals(mChoseCityId, getCurrentCityId()) ? getCurrentCityName() : "";
    }
}

/*
 * Holds an airport's code and name plus its city name. Only the city name can be replaced after
 * the object is filled.
 */
package com.calbedor.plugin.tour.entity;

/**
 * An airport found by the airport search.
 */
public class TFlightAirportEntity {
    private String code;
    private String name;
    private String cityName;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

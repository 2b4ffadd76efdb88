/*
 * Holds one city returned by an airport search, with its code, country and airport list. Every
 * field is read-only through getters, so the object is filled without the class's own setters.
 */
package com.calbedor.plugin.tour.entity;

import java.util.ArrayList;

/**
 * A city found by the airport search with its airports (TFlightAirportSearchServant).
 */
public class TFlightAirportSearchEntity {
    private String city;
    private String cityCode;
    private String country;
    private ArrayList<TFlightAirportEntity> airports;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public ArrayList<TFlightAirportEntity> getAirports() {
        return airports;
    }
}

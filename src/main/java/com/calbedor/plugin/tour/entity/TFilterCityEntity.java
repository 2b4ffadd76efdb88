/*
 * Holds a filter city's id, name and grouping letter. cityId has no setter, so it comes only from
 * how the object is built; the name and the letter can be overwritten afterwards.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A city of the goods filter, grouped under its initial letter (TGetFilterCityServant).
 */
public class TFilterCityEntity {
    private int cityId;
    private String cityName;
    private String letter;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}

/*
 * A mutable holder for one named point of a route, filled through setters before the route is
 * handed on.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A point of a route handed to a map app: its name and coordinates.
 */
public class TStrokeRouteItemEntity {
    private String locationName;
    /**
     * The coordinates are strings, so the receiver gets them as text and must parse them. A null
     * leaves that point without a usable position.
     */
    private String latitude;
    private String longitude;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

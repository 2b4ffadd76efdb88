/*
 * Holds the name and parameter object of one event; the class has only setters, so both fields are
 * filled before the object is passed on.
 */
package com.calbedor.plugin.tour.entity;

/**
 * An event sent to the host's event channel: its name and its parameters.
 */
public class TAHEventEntity {
    private String event;
    private TAHEventParamsEnentity params;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setParams(TAHEventParamsEnentity params) {
        this.params = params;
    }
}

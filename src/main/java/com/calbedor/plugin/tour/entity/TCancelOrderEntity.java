/*
 * Holds the text of one cancellation reason, readable and writable through title.
 */
package com.calbedor.plugin.tour.entity;

/**
 * One reason offered when an order is cancelled.
 */
public class TCancelOrderEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

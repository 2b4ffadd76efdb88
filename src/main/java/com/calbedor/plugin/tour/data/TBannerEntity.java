/*
 * Holds a single image address, exposed through a getter with no matching setter.
 */
package com.calbedor.plugin.tour.data;

/**
 * One picture of the TBannerView carousel.
 */
public class TBannerEntity {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}

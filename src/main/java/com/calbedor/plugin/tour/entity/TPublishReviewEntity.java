/*
 * Collects the parts of a review before it is sent: the writer, the object and order it concerns,
 * the parent review, the star rating, the text, the pictures and the platform. Most fields can
 * only be set. Only objectId, objectName and addTo can be read back, so the remaining values reach
 * the outside only when the object is serialized as a whole.
 */
package com.calbedor.plugin.tour.entity;

import java.util.ArrayList;

/**
 * A review to publish (TPublishReviewServant sends it as JSON).
 */
public class TPublishReviewEntity {
    private int userId;
    private String objectId;
    private String objectName;
    private int objectType;
    private int orderId;
    private int parentId;
    private int addTo;    // 1 when the review adds to an earlier one
    private int star;
    private String content;
    /**
     * setPics keeps the caller's list by reference, so changing that list afterwards also changes
     * what this review will send.
     */
    private ArrayList<TImageEntity> pics;
    private int platform;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getAddTo() {
        return addTo;
    }

    public void setAddTo(int addTo) {
        this.addTo = addTo;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPics(ArrayList<TImageEntity> pics) {
        this.pics = pics;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}

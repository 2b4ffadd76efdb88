/*
 * A record keyed by a nullable Long id that pairs a content id with its content type. It can be
 * built whole through the three-argument constructor, or field by field through the empty
 * constructor and setters.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A content the user has read, kept so lists can mark it as read. contentType is 1 for travel
 * notes and event pages, 2 for travel videos.
 */
public class TReadHistoryEntity {
    /**
     * The boxed Long stays null until a key is assigned, which tells a record not yet stored apart
     * from one that has a key.
     */
    private Long id;
    private String contentId;
    private int contentType;

    public TReadHistoryEntity(Long id, String contentId, int contentType) {
        this.id = id;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public TReadHistoryEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}

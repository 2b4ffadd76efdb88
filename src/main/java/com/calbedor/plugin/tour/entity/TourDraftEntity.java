/*
 * A storable draft record: a nullable Long key, the owner, the kind of draft, the travel note and
 * chapter it belongs to, two titles, the draft body as a JSON string, and a timestamp. The full
 * constructor takes every field in declaration order, so a stored row can be rebuilt in one call.
 * The empty constructor and setters let a new draft be assembled step by step. The body is kept
 * here as opaque text, and turning it back into an object is left to whoever reads contentJson.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A draft of the user's writing: objType 17 is a whole travel note, 18 a new chapter, 19 a
 * changed chapter. contentJson holds the DraftCacheEntity as JSON; createTime is the time of
 * the last save.
 */
public class TourDraftEntity {
    private Long id;
    private int userId;
    private int objType;
    private int travelId;
    private String chapterId;
    private String title;
    private String travelTitle;
    private String contentJson;
    /**
     * A primitive long that reads 0 until set, unlike the boxed id, which stays null until a key
     * is assigned.
     */
    private long createTime;

    public TourDraftEntity(Long id, int userId, int objType, int travelId, String chapterId, String title, String travelTitle, String contentJson, long createTime) {
        this.id = id;
        this.userId = userId;
        this.objType = objType;
        this.travelId = travelId;
        this.chapterId = chapterId;
        this.title = title;
        this.travelTitle = travelTitle;
        this.contentJson = contentJson;
        this.createTime = createTime;
    }

    public TourDraftEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getTravelId() {
        return travelId;
    }

    public void setTravelId(int travelId) {
        this.travelId = travelId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTravelTitle() {
        return travelTitle;
    }

    public void setTravelTitle(String travelTitle) {
        this.travelTitle = travelTitle;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

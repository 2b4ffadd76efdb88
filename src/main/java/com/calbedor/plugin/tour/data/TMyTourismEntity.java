/*
 * A mutable record with no logic: each field has a plain getter and setter, and nothing checks one
 * field against another, so whoever builds an item decides every value, including the list-wide
 * total.
 */
package com.calbedor.plugin.tour.data;

/**
 * One travel note of the user's own list (TUserTourismServant). Filled by hand from the keys
 * id, userPic, userName, createDate, coverTitle, createType, viewCount, zanCount, commentCount,
 * paragrahContent, destination, picCount and the first three picList entries; totalCount is the
 * page's rowcount, copied onto every item.
 */
public class TMyTourismEntity {
    /**
     * Describes the whole list rather than this note, so any one item of a page gives the total;
     * it is 0 until setTotalCount runs.
     */
    private int totalCount;
    private int id;
    private String userPic;
    private String userName;
    /**
     * Stored exactly as passed in; no date parsing or formatting happens in this class.
     */
    private String date;
    private String title;
    private String createType;    // "pc" for notes written on the website
    /**
     * The three counters default to 0, which cannot be told apart from a real count of zero.
     */
    private int readCount;
    private int positiveCount;
    private int commentCount;
    private String content;
    private String location;
    /**
     * Set independently of imageA to imageC, so it may exceed the number of non-null image fields,
     * for example 7 pictures with only three addresses.
     */
    private int imageCnt;
    /**
     * Each image slot stays null until its setter runs, so a note given one picture leaves imageB
     * and imageC null.
     */
    private String imageA;
    private String imageB;
    private String imageC;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPositiveCount() {
        return positiveCount;
    }

    public void setPositiveCount(int positiveCount) {
        this.positiveCount = positiveCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getImageCnt() {
        return imageCnt;
    }

    public void setImageCnt(int imageCnt) {
        this.imageCnt = imageCnt;
    }

    public String getImageA() {
        return imageA;
    }

    public void setImageA(String imageA) {
        this.imageA = imageA;
    }

    public String getImageB() {
        return imageB;
    }

    public void setImageB(String imageB) {
        this.imageB = imageB;
    }

    public String getImageC() {
        return imageC;
    }

    public void setImageC(String imageC) {
        this.imageC = imageC;
    }
}

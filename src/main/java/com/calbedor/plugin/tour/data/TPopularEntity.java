/*
 * A mutable bean with no logic beyond field access; one class carries both kinds of list entry, so
 * a reader tells them apart by type and, for advert slots, by ishavead before choosing which
 * fields to use.
 */
package com.calbedor.plugin.tour.data;

/**
 * An item of the old travel lists (popular, original, author, search, filter, recommend) or an
 * advert placed among them. type is the topic source: TYPE_TRAVEL a travel note, TYPE_ARTICLE an
 * article, TYPE_WEB a web page; adverts carry their own type and the advert fields.
 */
public class TPopularEntity {
    /**
     * The values skip 1, so a type of 1, or any advert type, matches none of these three
     * constants.
     */
    public static final int TYPE_TRAVEL = 0;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_WEB = 3;

    /**
     * topicId is numeric while tid is text; the two are set separately and nothing keeps them in
     * agreement.
     */
    private int topicId;
    private String tid;
    /**
     * Defaults to 0, so an item whose setType never runs counts as TYPE_TRAVEL.
     */
    private int type;
    private String title;
    private String content;
    private String date;
    /**
     * Separate from imgpath and imgpath2; setting one never fills the others.
     */
    private String imageUrl;
    private String url;
    private String topicUrl;
    private int viewCount;
    private int totalCount;    // total number of items of the whole list, copied onto every item
    private String version;
    private String ah_json_module_id;
    private String dspname;
    private String imgpath;
    private String imgpath2;
    /**
     * A null value means the field was never set, which differs from "0": a test such as
     * "0".equals(ishavead) is false for null and so treats the slot as holding an advert.
     */
    private String ishavead;    // "0" when the advert slot has no advert
    private String pubtime;
    private String pvid;
    private String rdposturl;
    private String thirdadurl;
    private int index;
    /**
     * Held by reference; getCreative_meta returns this same object, so changes to it are seen by
     * every holder of the item.
     */
    private TAdvertCreativeEntity creative_meta;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAh_json_module_id(String ah_json_module_id) {
        this.ah_json_module_id = ah_json_module_id;
    }

    public void setDspname(String dspname) {
        this.dspname = dspname;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath2() {
        return imgpath2;
    }

    public void setImgpath2(String imgpath2) {
        this.imgpath2 = imgpath2;
    }

    public String getIshavead() {
        return ishavead;
    }

    public void setIshavead(String ishavead) {
        this.ishavead = ishavead;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setRdposturl(String rdposturl) {
        this.rdposturl = rdposturl;
    }

    public String getThirdadurl() {
        return thirdadurl;
    }

    public void setThirdadurl(String thirdadurl) {
        this.thirdadurl = thirdadurl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TAdvertCreativeEntity getCreative_meta() {
        return creative_meta;
    }

    public void setCreative_meta(TAdvertCreativeEntity creative_meta) {
        this.creative_meta = creative_meta;
    }
}

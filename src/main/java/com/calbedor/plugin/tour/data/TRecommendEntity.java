/*
 * Read-only from outside: all five fields have getters and none has a setter, so the class never
 * changes them and readCount stays 0 until the fields are filled some other way.
 */
package com.calbedor.plugin.tour.data;

/**
 * One recommended article of the old home list (TMainAdapter).
 */
public class TRecommendEntity {
    private String title;
    private String author;
    private String date;
    private String imageUrl;
    private int readCount;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getReadCount() {
        return readCount;
    }
}

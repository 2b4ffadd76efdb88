/*
 * Holds one suggestion row. code, name, nameLight and type have setters, so the fixed rows for all
 * notes, strategies or videos can be built in code with their chosen type. url has only a getter,
 * so it stays null on rows built that way.
 */
package com.calbedor.plugin.tour.entity;

/**
 * One row of the search suggestions. Server rows carry code, name, nameLight (HTML with the
 * keyword marked), type and url; the rows that lead to all travel notes, strategies or short
 * videos get types 104, 105 and 106.
 */
public class TComplexSearchSuggestEntity {
    private String code;
    private String name;
    private String nameLight;
    private int type;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameLight() {
        return nameLight;
    }

    public void setNameLight(String nameLight) {
        this.nameLight = nameLight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Mutable filter entry with a setter for every field. select is plain state, so keeping at most
 * one entry selected is up to the caller.
 */
package com.calbedor.plugin.tour.entity;

/**
 * An order type of the order list's filter; type -1 stands for all orders.
 */
public class TOrderListTypeEntity {
    /**
     * Defaults to 0, not -1, so an entry left unset does not stand for all orders.
     */
    private int type;
    private String name;
    private String title;
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

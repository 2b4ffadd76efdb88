/*
 * A read-only result wrapper. Callers check getType first to know whether getUserList holds real
 * matches or the fallback users.
 */
package com.calbedor.plugin.tour.entity;

import java.util.List;

/**
 * The users found by a search; type 1 means nobody matched and the list holds the users shown
 * by default instead.
 */
public class TSearchUserEntity {
    private int type;
    private List<TSearchUserItemEntity> userList;

    public int getType() {
        return type;
    }

    public List<TSearchUserItemEntity> getUserList() {
        return userList;
    }
}

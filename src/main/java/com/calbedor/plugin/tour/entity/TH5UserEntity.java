/*
 * Holds a user id, name and token that are set one by one and, with no getters here, read only
 * when the whole object is serialized.
 */
package com.calbedor.plugin.tour.entity;

/**
 * The signed-in user as handed to page scripts as JSON; userId 0 with an empty name means
 * nobody is signed in.
 */
public class TH5UserEntity {
    private int userId;
    private String userName;
    private String userToken;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}

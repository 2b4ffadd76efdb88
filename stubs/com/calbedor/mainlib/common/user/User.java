package com.calbedor.mainlib.common.user;

/**
 * Stand-in for the host's signed-in user.
 */
public class User {
    private final int mUserId;
    private final String mUserName;
    private final String mUserToken;
    private final String mUserPicUrl;

    public User(int userId, String userName, String userToken, String userPicUrl) {
        mUserId = userId;
        mUserName = userName;
        mUserToken = userToken;
        mUserPicUrl = userPicUrl;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getUserPicUrl() {
        return mUserPicUrl;
    }
}

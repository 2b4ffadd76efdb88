package com.calbedor.plugin.tour.mvp;

/**
 * Pairs the follow/unfollow view callbacks with the presenter that sends the requests.
 */
public interface TBaseListContract {

    interface View extends TBaseView {
        /**
         * 关注个人
         */
        void showAttentionPersonFail(int position, int actionType, int errorCode);

        /**
         * The target user id comes back as a String, while attentionPerson takes it as an int.
         */
        void showAttentionPersonSucc(int position, int actionType, String targetUId);

        /**
         * 关注车型
         */
        void showAttentionProductSucc(int actionType);

        /**
         * errorCode is either a nonzero server result or the network error code.
         */
        void showAttentionProductFail(int actionType, int errorCode);
    }

    interface Presenter extends TBasePresenter {
        /**
         * 关注个人
         *
         * @param position   位置
         * @param targetUId  关注用户id
         * @param actionType 关注/取消关注
         */
        void attentionPerson(final int position, final int targetUId, final int actionType);

        /**
         * 关注车型
         *
         * @param actionType  关注/取消关注
         * @param followName  车型id拼接字符串
         * @param source      来源
         */
        void attentionProduct(final int actionType, String followName, String source);
    }
}

/*
 * Sends follow and unfollow requests for a user or a car model and reports each outcome back to
 * the view. Each call builds a new servant, replacing the one held in the field, and passes it a
 * listener. A received value of 0 counts as success. Any other received value goes to the view as
 * the error code. A request failure goes to the same fail callback with the AHError's error code.
 * The context and view are fixed at construction.
 */
package com.calbedor.plugin.tour.mvp;

import android.content.Context;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.servant.TAttentionPersonServant;
import com.calbedor.plugin.tour.servant.TAttentionProductServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;

public class TBaseListPresenter implements TBaseListContract.Presenter {

    private Context mContext;
    private TBaseListContract.View mView;

    private TAttentionPersonServant tAttentionPersonServant;
    private TAttentionProductServant tAttentionProductServant;

    public TBaseListPresenter(Context mContext, TBaseListContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void attentionPerson(final int position, final int targetUId, final int actionType) {
        // The position and actionType are captured by the listener so the view can update the
        // right row once the reply arrives.
        tAttentionPersonServant = new TAttentionPersonServant(mContext, targetUId, actionType);
        tAttentionPersonServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer dataEntity, EDataFrom eDataFrom, Object o) {
                // A result of 0 is success; for example a result of 5 reaches
                // showAttentionPersonFail with errorCode 5.
                if (dataEntity == 0) {// 关注成功
                    // The int user id is converted to a String to match the view's success
                    // callback.
                    mView.showAttentionPersonSucc(position, actionType, TDataParseUtils.parseString(targetUId));
                } else {// 关注失败
                    mView.showAttentionPersonFail(position, actionType, dataEntity);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                // Request failures share the fail callback with non-zero results, carrying the
                // AHError's errorcode instead of a server value.
                mView.showAttentionPersonFail(position, actionType, ahError.errorcode);
            }
        });
    }

    @Override
    public void attentionProduct(final int actionType, String followName, String source) {
        // followName and source are handed to the servant unchanged.
        tAttentionProductServant = new TAttentionProductServant(mContext, followName, actionType, source);
        tAttentionProductServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer dataEntity, EDataFrom eDataFrom, Object o) {
                if (dataEntity == 0) {// 关注成功
                    mView.showAttentionProductSucc(actionType);
                } else {// 关注失败
                    mView.showAttentionProductFail(actionType, dataEntity);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                mView.showAttentionProductFail(actionType, ahError.errorcode);
            }
        });
    }

}

/*
 * Fetches one page of comments for a picture and turns the JSON reply into a TCommentEntity. The
 * constructor stores the object id, image URL, optional app id and page number. getPostParams
 * turns these into a signed, timestamped map, adding the user's id and token when a user is logged
 * in. postCommentData sends the request to the picture-comment URL through the base class's
 * getData, with a listener typed to the TCommentEntity that parseData builds. parseData reads two
 * arrays with the same element layout, commentlist and wonderfulList, and any element may carry a
 * nested quote.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求评论列表
 */

public class TGetPictureCommentServant extends BaseServant<TCommentEntity> {
    /**
     * Used only to build the request URL in postCommentData.
     */
    private Context mContext;
    private String id;
    private String imgUrl;
    private String appId;
    /**
     * Sent as pageNum; the code does not check its range.
     */
    private int pageIndex;


    /**
     * @param context   上下文
     * @param id        数据编号
     * @param imgUrl    图片地址
     * @param appId     应用编号
     * @param pageIndex 页码
     */


    public TGetPictureCommentServant(Context context, String id, String imgUrl, String appId, int pageIndex) {
        mContext = context;
        this.id = id;
        this.imgUrl = imgUrl;
        this.appId = appId;
        this.pageIndex = pageIndex;

        // 是否反劫持
        setAntiHijackEnable(false);
    }


    /**
     * Returns 1, like the other servants in this package that supply getPostParams; the two
     * servants without a post body return 0.
     */
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // HashMap has no key order, and the map is handed to the signing helper as built.
        Map<String, String> params = new HashMap<>();
        params.put("objId", id);
        params.put("imgUrl", imgUrl);
        params.put("pageNum", TDataParseUtils.parseString(pageIndex));
        // Page size is fixed at 20 and cannot be changed through the constructor.
        params.put("pageSize", "20");
        // User fields are added only when a user is present, so a guest request carries neither
        // uId nor authorization.
        if (UserHelper.getUser() != null) {
            params.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        // TextUtils.isEmpty is true for both null and "", so appId is sent only when it has text.
        if(!TextUtils.isEmpty(appId)){
        params.put("appId", appId);
        }
        // Runs after every other key is in place, and params is reassigned because the map
        // returned by the helper is the one sent.
        params = SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }


    /**
     * 获取图片评论数据
     *
     * @param callBack 接口回调
     */
    public void postCommentData(ResponseListener<TCommentEntity> callBack) {
        getData(TUrlConstants.getPictureCommentUrl(mContext), callBack);
    }

    @Override
    public TCommentEntity parseData(String data) {
        TCommentEntity resultEntity = new TCommentEntity();


        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null && jsonObject.optInt("returnCode") == 0) {
                JSONObject resultjsonObject = jsonObject.optJSONObject("result");
                if (resultjsonObject != null) {
                    TCommentEntity.ResultBean resultBean = new TCommentEntity.ResultBean();
                    resultBean.setPage(resultjsonObject.optInt("page"));
                    // Both counters fall back to 0 when the keys are missing.
                    resultBean.setCommentcount(resultjsonObject.optInt("commentcount"));

                    // If commentlist is absent, setCommentlist is never called here.
                    JSONArray commentlistarray = resultjsonObject.optJSONArray("commentlist");
                    if (commentlistarray != null) {
                        List<TCommentEntity.ResultBean.CommentlistBean> commentlistBeans = new ArrayList<>();
                        for (int i = 0; i < commentlistarray.length(); i++) {
                            JSONObject commentlistjsonObject = commentlistarray.optJSONObject(i);
                            TCommentEntity.ResultBean.CommentlistBean CommentlistBean = new TCommentEntity.ResultBean.CommentlistBean();
                            CommentlistBean.setRContent(commentlistjsonObject.optString("rContent"));
                            CommentlistBean.setRFloor(commentlistjsonObject.optInt("rFloor"));
                            CommentlistBean.setRMemberId(commentlistjsonObject.optString("rMemberId"));
                            CommentlistBean.setRMemberName(commentlistjsonObject.optString("rMemberName"));
                            CommentlistBean.setRMemberSex(commentlistjsonObject.optInt("rMemberSex"));
                            CommentlistBean.setRObjId(commentlistjsonObject.optInt("rObjId"));
                            CommentlistBean.setRReplyDate(commentlistjsonObject.optString("rReplyDate"));
                            CommentlistBean.setRTargetReplyId(commentlistjsonObject.optString("rTargetReplyId"));
                            CommentlistBean.setReplyId(commentlistjsonObject.optInt("replyId"));
                            CommentlistBean.setReplydate(commentlistjsonObject.optString("replydate"));
                            CommentlistBean.setUserPic(commentlistjsonObject.optString("userPic"));
                            CommentlistBean.setZanNum(commentlistjsonObject.optInt("zanNum"));
                            // A quote bean is attached only when the element has a quote object;
                            // otherwise setQuote is not called.
                            JSONObject quoteobject = commentlistjsonObject.optJSONObject("quote");
                            if (quoteobject != null) {
                                TCommentEntity.ResultBean.CommentlistBean.QuoteBean quoteBean = new TCommentEntity.ResultBean.CommentlistBean.QuoteBean();
                                quoteBean.setRContent(quoteobject.optString("rContent"));
                                quoteBean.setRFloor(quoteobject.optInt("rFloor"));
                                quoteBean.setRMemberName(quoteobject.optString("rMemberName"));
                                quoteBean.setRMemberSex(quoteobject.optInt("rMemberSex"));
                                quoteBean.setRReplyDate(quoteobject.optString("rReplyDate"));
                                quoteBean.setReplyId(quoteobject.optInt("replyId"));
                                // The quote's zanNum is read as a string, while the comment's own
                                // zanNum is read as an int, so a JSON value of 5 becomes "5" here.
                                quoteBean.setZanNum(quoteobject.optString("zanNum"));
                                CommentlistBean.setQuote(quoteBean);
                            }


                            commentlistBeans.add(CommentlistBean);
                        }
                        resultBean.setCommentlist(commentlistBeans);
                    }
                    // Parsed like commentlist, except that imageUrl is also read for both the
                    // comment and its quote.
                    JSONArray wonderfulListarray = resultjsonObject.optJSONArray("wonderfulList");
                    if (wonderfulListarray != null) {
                        List<TCommentEntity.ResultBean.CommentlistBean> wonderfulListBeans = new ArrayList<>();
                        for (int i = 0; i < wonderfulListarray.length(); i++) {
                            JSONObject commentlistjsonObject = wonderfulListarray.optJSONObject(i);
                            TCommentEntity.ResultBean.CommentlistBean CommentlistBean = new TCommentEntity.ResultBean.CommentlistBean();
                            CommentlistBean.setImageUrl(commentlistjsonObject.optString("imageUrl"));
                            CommentlistBean.setRContent(commentlistjsonObject.optString("rContent"));
                            CommentlistBean.setRFloor(commentlistjsonObject.optInt("rFloor"));
                            CommentlistBean.setRMemberId(commentlistjsonObject.optString("rMemberId"));
                            CommentlistBean.setRMemberName(commentlistjsonObject.optString("rMemberName"));
                            CommentlistBean.setRMemberSex(commentlistjsonObject.optInt("rMemberSex"));
                            CommentlistBean.setRObjId(commentlistjsonObject.optInt("rObjId"));
                            CommentlistBean.setRReplyDate(commentlistjsonObject.optString("rReplyDate"));
                            CommentlistBean.setRTargetReplyId(commentlistjsonObject.optString("rTargetReplyId"));
                            CommentlistBean.setReplyId(commentlistjsonObject.optInt("replyId"));
                            CommentlistBean.setReplydate(commentlistjsonObject.optString("replydate"));
                            CommentlistBean.setUserPic(commentlistjsonObject.optString("userPic"));
                            CommentlistBean.setZanNum(commentlistjsonObject.optInt("zanNum"));
                            JSONObject quoteobject = commentlistjsonObject.optJSONObject("quote");
                            if (quoteobject != null) {
                                TCommentEntity.ResultBean.CommentlistBean.QuoteBean quoteBean = new TCommentEntity.ResultBean.CommentlistBean.QuoteBean();
                                quoteBean.setImageUrl(quoteobject.optString("imageUrl"));
                                quoteBean.setRContent(quoteobject.optString("rContent"));
                                quoteBean.setRFloor(quoteobject.optInt("rFloor"));
                                quoteBean.setRMemberName(quoteobject.optString("rMemberName"));
                                quoteBean.setRMemberSex(quoteobject.optInt("rMemberSex"));
                                quoteBean.setRReplyDate(quoteobject.optString("rReplyDate"));
                                quoteBean.setReplyId(quoteobject.optInt("replyId"));
                                quoteBean.setZanNum(quoteobject.optString("zanNum"));
                                CommentlistBean.setQuote(quoteBean);
                            }


                            wonderfulListBeans.add(CommentlistBean);
                        }

                        resultBean.setWonderfulList(wonderfulListBeans);

                    }

                    // The result is attached only after both lists have been filled.
                    resultEntity.setResult(resultBean);

                }

            }
        } catch (JSONException e) {
            // Of the calls in the try block, only the JSONObject constructor throws JSONException,
            // because the opt methods return defaults. This catch therefore covers unparsable
            // text, and it returns the empty entity.
            e.printStackTrace();
        }

        return resultEntity;
    }


}

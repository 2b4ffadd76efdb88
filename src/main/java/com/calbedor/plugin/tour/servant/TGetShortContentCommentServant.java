/*
 * Fetches one page of comments for a single object. getPostParams builds the object id, comment
 * type and paging fields, then passes them through SignHelper.makePostParamsWithTimeStamp.
 * postCommentData posts to the short-content comment URL. parseData maps the whole response body
 * with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 短内容评论
 */
public class TGetShortContentCommentServant extends BaseServant<TCommentEntity>
{
    private Context mContext;
    private String id;
    private int pageIndex;
    private int pageSize;
    /**
     * Sent to the server as "objType".
     */
    private int commentType;

    public TGetShortContentCommentServant(final Context context, String id, int pageIndex, int pageSize, int commentType)
    {
        this.mContext = context;
        this.id = id;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.commentType = commentType;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objId", id);
        params.put("objType", String.valueOf(commentType));
        // The page index is sent under the key "pageNum".
        params.put("pageNum", TDataParseUtils.parseString(pageIndex));
        params.put("pageSize", TDataParseUtils.parseString(pageSize));
        // "isHandelHotReply" is fixed at "1" on every request.
        params.put("isHandelHotReply", "1");
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    public void postCommentData(ResponseListener<TCommentEntity> responseListener) {
        String commentUrl = TUrlConstants.getShortContentCommentMoreUrl(mContext);
        getData(commentUrl, responseListener);
    }

    /**
     * Unlike the other parsers, this one maps the whole body with no returncode check. Any
     * Exception or Throwable is caught, so the method does not throw and returns null on failure.
     */
    public TCommentEntity parseData(String jsonTxt) {
        Gson gson = new Gson();
        TCommentEntity commentEntityList = null;
        try {
            commentEntityList = gson.fromJson(jsonTxt, TCommentEntity.class);
        } catch (Exception e) {
        }catch (Throwable e){
        }

        return commentEntityList;
    }
}

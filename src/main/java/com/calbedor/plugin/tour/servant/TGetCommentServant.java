/*
 * Loads one page of comments on an object and parses the whole reply into a TCommentEntity. Both
 * constructors store the object id, the page marker and the comment type, and the longer one also
 * stores an appId. getPostParams sends these with a fixed order of 0 and a page size of 20, and
 * postCommentData posts them to the comment URL.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TGetCommentServant extends BaseServant<TCommentEntity> {

  private String id;
  private String next = "0";

  private Context mContext;


  private String appId;


  /**
   * Leaves appId null, so getPostParams omits the appId field.
   */
  public TGetCommentServant(Context context, String id, String next, int commentType) {
    mContext = context;
    this.id = id;
    this.next = next;
    this.commentType = commentType;
    setAntiHijackEnable(false);
  }
  public TGetCommentServant(Context context, String id, String next, int commentType,String appId) {
    mContext = context;
    this.id = id;
    this.next = next;
    this.commentType = commentType;
    this.appId = appId;
    setAntiHijackEnable(false);
  }
  private int commentType;


  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public Map<String, String> getPostParams() {

    Map<String, String> params = new HashMap<String, String>();
    params.put("objId", id);
    params.put("objType", String.valueOf(commentType));
    params.put("order", "0");
    // The next value from the constructor is sent unchanged as pageNum.
    params.put("pageNum", next);
    params.put("pageSize", "20");
    // TextUtils.isEmpty is true for both null and "", so appId is sent only when it has content.
    if(!TextUtils.isEmpty(appId)){
      params.put("appId",appId);
    }
    params.put("device_info", TConstant.SOURCE_VALUE);
    // Unlike the collection servants, the map returned by SignHelper is what gets sent back.
    return SignHelper.makePostParamsWithTimeStamp(params);
  }

  public void postCommentData(ResponseListener<TCommentEntity> responseListener) {
    String url =TUrlConstants.getCommentMoreUrl(mContext);
    getData(url, responseListener);
  }

  /**
   * Any Exception or Throwable from Gson is caught, so a malformed reply yields null rather than
   * an error from parseData; callers must handle a null entity.
   */
  @Override
  public TCommentEntity parseData(String result) {
    Gson gson = new Gson();
    TCommentEntity entity = null;
    try {
      entity = gson.fromJson(result, TCommentEntity.class);
    } catch (Exception e) {

    } catch (Throwable throwable) {

    }

    return entity;
  }
}

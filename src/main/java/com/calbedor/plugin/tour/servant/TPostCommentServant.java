/*
 * Posts a comment or reply on an object and decodes the whole reply into a TPostCommentEntity. The
 * three constructors differ in whether they set an image address and an app id. getPostParams
 * builds the body from those fields plus user, device and version data, and parseData maps the
 * reply with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPostCommentEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TPostCommentServant extends BaseServant<TPostCommentEntity> {
	private String content;
	private String imageUrl;
	private String id;
    private String appId;
	/**
	 * CommentType is sent as objType and also decides whether imgUrl is included.
	 */
	private int CommentType;
	private String replyID;
	private Context mContext;

	public TPostCommentServant(Context context,String id,String content,String replyID,int type,String imageUrl,String appId) {
		mContext = context;
		this.id = id;
		this.appId=appId;
		this.content = content;
		this.replyID = replyID;
		this.CommentType = type;
		this.imageUrl = imageUrl;
		setAntiHijackEnable(false);
	}

	public TPostCommentServant(Context context,String id,String content,String replyID,int type,String imageUrl) {
		mContext = context;
		this.id = id;
		this.content = content;
		this.replyID = replyID;
		this.CommentType = type;
		this.imageUrl = imageUrl;
		setAntiHijackEnable(false);
	}

    /**
     * This constructor sets no imageUrl, so with type 4 the imgUrl value put into the map is null.
     */
    public TPostCommentServant(Context context,String id,String content,String replyID,String appId,int type) {
        mContext = context;
        this.id = id;
        this.content = content;
        this.replyID = replyID;
        this.CommentType = type;
        this.appId = appId;
        setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> postParam = new HashMap<String, String>();
		// objId and targetReplyId are put as given, so a null id or replyID becomes a null value
		// in the map.
		postParam.put("objId", id);
		postParam.put("objType", String.valueOf(CommentType));
		// comment type 4 carries an image
		if (CommentType == 4) {
			postParam.put("imgUrl", imageUrl);
		}
		postParam.put("textContent", content);
		postParam.put("targetReplyId", replyID);
		postParam.put("encoding", "UTF-8");
		postParam.put("phonetype", NetConstant.USER_AGENT);
		postParam.put("device_info", TConstant.SOURCE_VALUE);
		// uId and userId both carry the same user id; with no current user, neither of them nor
		// authorization is sent.
		if (UserHelper.getUser()!=null) {
			postParam.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			postParam.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			postParam.put("authorization", UserHelper.getUser().getUserToken());
		}
		postParam.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// appId is added only when it is non-empty, so the constructor taking imageUrl but no
		// appId never sends it.
		if (!TextUtils.isEmpty(appId)) {
			postParam.put("appId", appId);
		}
		Iterator<String> iterator = postParam.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = postParam.get(key);
			try {
			} catch (Exception e) {
			}
		}
		return postParam;
	}

	public void postCommentData(ResponseListener<TPostCommentEntity> responseListener){
		getData(TUrlConstants.getPostCommentUrl(mContext), responseListener);
	}

	@Override
	public TPostCommentEntity parseData(String jsonTxt) {
		Gson  gson = new Gson();
		TPostCommentEntity tPostComment = null;
		try {
			// Gson maps the whole reply text rather than a result field. Any exception or error
			// during mapping is caught, and null is returned.
			tPostComment = gson.fromJson(jsonTxt, TPostCommentEntity.class);
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return tPostComment;
	}
}

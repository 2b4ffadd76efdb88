/*
 * Builds the request that removes saved items, named by the caller's ids string, for the current
 * user, and hands the raw response text back to the listener unparsed. The servant keeps the
 * context and ids from construction. requestData resolves the URL from the context, and
 * getPostParams assembles the signed form fields.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消收藏接口
 */
public class TCollectionsCancelServant extends BaseServant<String> {

	private Context mContext;
	private String ids;

	public TCollectionsCancelServant(Context context, String ids) {
		mContext = context;
		this.ids = ids;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}

	public void requestData(ResponseListener<String> listener) {
		getData(TUrlConstants.collectionsCancel(mContext), listener);
	}

	/**
	 * User fields are added only when someone is logged in. The signing call comes last so it sees
	 * every field already in the map.
	 */
	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);
		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		SignHelper.makePostParamsWithTimeStamp(params);
		return params;
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		return jsonTxt;
	}
}

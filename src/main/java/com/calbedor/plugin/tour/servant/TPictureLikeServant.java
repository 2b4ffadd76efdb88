/*
 * Sends a like for one image, identified by its address string, by POST and reports success as a
 * Boolean.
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

import org.json.JSONObject;

public class TPictureLikeServant extends BaseServant<Boolean> {

	private Context mContext;

	private String url;

	public TPictureLikeServant(Context context, String image) {
		this.mContext = context;
		this.url = image;
		this.setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}

	public void requestData(ResponseListener<Boolean> responseListener) {
		getData(TUrlConstants.pictureLikeUrl(mContext), responseListener);
	}

	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The image field carries the address passed to the constructor, not the request URL,
		// which comes from pictureLikeUrl.
		params.put("image", url);

		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// makePostParamsWithTimeStamp is called after every other field is in the map.
		SignHelper.makePostParamsWithTimeStamp(params);
		return params;
	}

	@Override
	public Boolean parseData(String jsonTxt) throws Exception {
		boolean isLike = false;
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// This reply is read with the key returnCode. getInt throws if that key is absent, so
		// parseData throws rather than returning false, and only a code of 0 gives true.
		if (jsonObject != null && jsonObject.getInt("returnCode") == 0) {
			isLike = true;
		}
		return isLike;
	}
}

/*
 * Sends a POST to a URL supplied by the caller, with a parameter map supplied by the caller, and
 * returns the reply body unchanged.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;

public class TPostServant extends BaseServant<String>{

	private Context mContext;
	private String mUrl;
	private Map<String, String> mParams;
	public TPostServant(Context context,String url,Map<String, String> params) {
		super();
		mContext = context;
		mUrl = url;
		mParams = params;
		setAntiHijackEnable(false);
	}    
	
	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	public void requestData(ResponseListener<String> responseListener){
		getData(mUrl, responseListener);
	}
	@Override
	public Map<String, String> getPostParams() {
		// The map is returned exactly as passed in, with no version, user or timestamp fields
		// added.
		return mParams;
	}

	@Override
	public String parseData(String data) throws Exception {
		return data;
	}
}

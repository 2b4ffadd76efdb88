/*
 * Runs a paged keyword and label search. The constructor fixes page index, page size, text and
 * label code, and switches off anti-hijack handling. requestData encodes these into the search URL
 * for the inherited getData, and parseData maps each hit to a TPopularEntity.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSearchServant extends BaseServant<ArrayList<TPopularEntity>> {
	private int pageIndex;
	private int pageSize;
	private String editText;
	private String labelCode;
	
	public TSearchServant(int pageIndex,int pageSize,String editText,String labelCode) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.editText = editText;
		this.labelCode = labelCode;
		setAntiHijackEnable(false);
	}
	
	public void requestData(ResponseListener<ArrayList<TPopularEntity>> responseListener){
		getData(TourismUrlUtil.getSearchUrl(pageIndex,pageSize,editText,labelCode), responseListener);
	}
	@Override
	public ArrayList<TPopularEntity> parseData(String result) throws Exception {
		TAppLog.i("http", "搜索关键字 请求结果："+result);
		ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
		JSONObject jsonObject = new JSONObject(result);
		// Without a "result" object the list comes back empty rather than failing.
		if (jsonObject.has("result")) {
			JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("hitlist");
			// numFound is the overall hit count, copied onto every entity so a caller can read the
			// total from any item.
			int totalCount = jsonObject.getJSONObject("result").getInt("numFound");
			for (int m = 0; m < jsonArray.length(); m++) {
				JSONObject hitlist = jsonArray.getJSONObject(m);
				TPopularEntity info = new TPopularEntity();
				info.setTopicId(hitlist.getInt("topicId"));
				String imageUrl = hitlist.getString("picUrls");
				info.setImageUrl(TCommon.getThumbnail(imageUrl, "300")); // 封面得大小
				info.setTitle(hitlist.getString("title")); 
				String date = hitlist.getString("date");
				// Only the first ten characters of date are formatted. A date shorter than that
				// throws from substring and aborts parsing of the whole page.
				info.setDate(TCommon.FormateDateString(date.substring(0, 10))); 
				info.setViewCount(hitlist.getInt("viewCount"));
				info.setTotalCount(totalCount);
				info.setType(hitlist.getInt("topicType"));
				populars.add(info);
			}
		}
		return populars;
	}
}

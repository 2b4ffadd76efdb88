/*
 * Fetches one page of an author's travel entries and turns the hitlist in the reply into
 * TPopularEntity objects. Page index, page size and author id are fixed at construction, and
 * requestData passes them to TourismUrlUtil.getAuthorUrl. BaseServant.getData then hands the reply
 * text to parseData.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作者的旅行
 * @ClassName:TAuthorTourismServant
 */
public class TAuthorTourismServant extends BaseServant<ArrayList<TPopularEntity>> {
	private String authorId;// 作者ID
	private int pageIndex;// 页码
	private int pageSize;// 分页条数

	public TAuthorTourismServant(int pageIndex, int pageSize, String authorId) {
		this.pageIndex = pageIndex;
		this.authorId = authorId;
		this.pageSize = pageSize;
		setAntiHijackEnable(false);
	}

	public void requestData(ResponseListener<ArrayList<TPopularEntity>> listener) {
		getData(TourismUrlUtil.getAuthorUrl(pageIndex, pageSize, authorId), listener);
	}

	@Override
	public ArrayList<TPopularEntity> parseData(String jsonTxt)
			throws Exception {
		TAppLog.i("http", "作者专栏 请求结果：" + jsonTxt);
		ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
		JSONObject root = new JSONObject(jsonTxt);
		
		// Without result the list stays empty. With result present, hitlist and numFound are
		// required, or a JSONException leaves parseData.
		if(root.has("result")){
			JSONArray hitlist = root.getJSONObject("result").getJSONArray("hitlist");
			// The overall hit count from numFound is copied onto every entity of the page, so any
			// single item can report it.
			int totalCount = root.getJSONObject("result").getInt("numFound");// 数据总条数
			
			for (int i = 0; i < hitlist.length(); i++) {
				JSONObject itemObj = hitlist.getJSONObject(i);
				
				TPopularEntity popular = new TPopularEntity();
				popular.setTopicId(itemObj.getInt("topicId"));
				// Replaces one fixed size token in picUrls with another so that a different image
				// variant is loaded. URLs without that token pass through unchanged.
				popular.setImageUrl(itemObj.getString("picUrls").replace("620x0_0_autohomecar", "300x0_0_autohomecar"));
				popular.setTitle(itemObj.getString("title"));
				// Keeps the first ten characters of date. A shorter value throws
				// StringIndexOutOfBoundsException out of parseData, just as a missing key does
				// from the get calls.
				popular.setDate(itemObj.getString("date").substring(0, 10));
				popular.setViewCount(itemObj.getInt("viewCount"));
				popular.setTotalCount(totalCount);
				popular.setType(itemObj.getInt("topicType"));
				populars.add(popular);
			}
		}
		return populars;
	}
}

/*
 * Fetches one page of filtered travel notes for a city and a theme, and maps the travleNoteList in
 * the reply to TPopularEntity objects. The city and theme can be changed through the setters
 * between requests. requestData reads them when it builds the URL with
 * TourismUrlUtil.getFilterResultUrl, and the reply comes back through parseData.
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

/**
 * 筛选服务
 * @ClassName:TFilterServant
 */
public class TFilterServant extends BaseServant<ArrayList<TPopularEntity>> {
	private String themeId;// 主题ID
	private String cityId;// 城市ID
	private int pageIndex;// 页码
	private int pageSize;// 分页条数

	public TFilterServant(int pageIndex, int pageSize, String cityId, String themeId) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.cityId = cityId;
		this.themeId = themeId;
		setAntiHijackEnable(false);
	}

	/**
	 * Takes effect on the next requestData. Page index and page size have no setters and keep
	 * their constructor values.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public void requestData(ResponseListener<ArrayList<TPopularEntity>> listener) {
		getData(TourismUrlUtil.getFilterResultUrl(pageIndex, pageSize, cityId, themeId), listener);
	}

	@Override
	public ArrayList<TPopularEntity> parseData(String jsonTxt)
			throws Exception {
		TAppLog.i("http", "筛选结果页 请求结果：" + jsonTxt);
		ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
		JSONObject root = new JSONObject(jsonTxt);

			// Without result the list is empty. With result present, travleNoteList and every key
			// read from each item must exist, or a JSONException leaves parseData.
			if(root.has("result")){
			JSONArray travelNoteList = root.getJSONObject("result").getJSONArray("travleNoteList");
			
			for (int i = 0; i < travelNoteList.length(); i++) {
				JSONObject itemObj = travelNoteList.getJSONObject(i);
				
				TPopularEntity popular = new TPopularEntity();
				popular.setTopicId(itemObj.getInt("tId"));
				popular.setTitle(itemObj.getString("title"));
				popular.setContent(itemObj.getString("content"));
				// The stored URL is the one TCommon.getThumbnail derives with the size argument
				// "300", not the raw imageUrl.
				popular.setImageUrl(TCommon.getThumbnail(itemObj.getString("imageUrl"),"300"));
				popular.setViewCount(itemObj.getInt("viewCount"));
				// Keeps the first ten characters of date. A shorter date throws
				// StringIndexOutOfBoundsException out of parseData.
				popular.setDate(itemObj.getString("date").substring(0,10));
				popular.setType(itemObj.getInt("topicType"));
				popular.setTopicUrl(itemObj.getString("topicUrl"));
				populars.add(popular);
			}
		}
		return populars;
	}
}

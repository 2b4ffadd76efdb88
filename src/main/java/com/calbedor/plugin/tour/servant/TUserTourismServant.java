/*
 * Loads one page of a user's travelogues. The constructor fixes user id, page size and page index,
 * and getPostParams turns them into a signed field map. requestUserCoversData starts the request
 * through the inherited getData with the list URL. parseData maps each entry to a TMyTourismEntity
 * with up to three preview images.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TMyTourismEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户游记列表
 */
public class TUserTourismServant extends BaseServant<ArrayList<TMyTourismEntity>> {
	private int userId;
	private int pageSize;
	private int pageIndex;
	
	public TUserTourismServant(int userId, int pageSize, int pageIndex) {
		this.userId = userId;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}
	
	public int getMethod() {
		return 1;
	}
	
	public Map<String, String> getPostParams() {
		Map<String, String> paramap = new HashMap<String, String>();
		paramap.put("userId", String.valueOf(userId));
		paramap.put("pageSize", String.valueOf(pageSize));
		paramap.put("pageIndex", String.valueOf(pageIndex));
		paramap.put("_appid", "trip");
		paramap.put("device_info", TConstant.SOURCE_VALUE);
		// Signing comes after all fields are put, and its returned map is the one returned.
		paramap = SignHelper.makePostParamsWithTimeStamp(paramap);
		TAppLog.i("http", "我的游记封面列表请求userId=" + userId + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex);
		return paramap;
	}
	
	/**
	 * 我的游记具体请求
	 */
	public void requestUserCoversData(ResponseListener<ArrayList<TMyTourismEntity>> responseListener) {
		getData(TourismUrlUtil.getUserTourismUrl(), responseListener);
	}
	
	@Override
	public ArrayList<TMyTourismEntity> parseData(String result) throws Exception {
		TAppLog.i("http", "我的游记 请求结果：" + result);
		ArrayList<TMyTourismEntity> infos = new ArrayList<TMyTourismEntity>();
		JSONObject jsonObject = new JSONObject(result);
		// Without a "result" object an empty list is returned.
		if (jsonObject.has("result")) {
			// rowcount is the overall total, copied onto every entity so any item can report it.
			int totalCount = jsonObject.getJSONObject("result").getInt("rowcount");
			JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("travellist");
			for (int m = 0; m < jsonArray.length(); m++) {
				JSONObject hitlist = jsonArray.getJSONObject(m);
				TMyTourismEntity info = new TMyTourismEntity();
				info.setTotalCount(totalCount);
				info.setId(hitlist.getInt("id"));
				info.setUserPic(hitlist.getString("userPic"));
				info.setUserName(hitlist.getString("userName"));
				info.setDate(hitlist.getString("createDate"));
				info.setTitle(hitlist.getString("coverTitle"));
				info.setCreateType(hitlist.getString("createType"));
				info.setReadCount(hitlist.getInt("viewCount"));
				info.setPositiveCount(hitlist.getInt("zanCount"));
				info.setCommentCount(hitlist.getInt("commentCount"));
				info.setContent(hitlist.getString("paragrahContent"));
				info.setLocation(hitlist.getString("destination"));
				// picCount arrives as a string. A non-numeric value throws NumberFormatException
				// out of parseData, and the whole page is lost.
				info.setImageCnt(Integer.parseInt(hitlist.getString("picCount")));
				JSONArray picArray = hitlist.getJSONArray("picList");
				// Every picture is visited, but only indexes 0, 1 and 2 fill the A, B and C slots.
				// With fewer pictures the remaining slots stay unset.
				for (int i = 0; i < picArray.length(); i++) {
					if (i == 0) {
						info.setImageA(TCommon.getThumbnail(picArray.getJSONObject(i).getString("imgurl"), "300").replace("http://", TourismUrlUtil.getHTTP()));
					}
					if (i == 1) {
						info.setImageB(TCommon.getThumbnail(picArray.getJSONObject(i).getString("imgurl"), "300").replace("http://", TourismUrlUtil.getHTTP()));
					}
					if (i == 2) {
						info.setImageC(TCommon.getThumbnail(picArray.getJSONObject(i).getString("imgurl"), "300").replace("http://", TourismUrlUtil.getHTTP()));
					}
				}
				infos.add(info);
			}
		}
		return infos;
	}
}

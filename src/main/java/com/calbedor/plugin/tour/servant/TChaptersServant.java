/*
 * Fetches the chapters of one trip through a POST request and flattens the reply into a single
 * chapter list. getPostParams builds the signed form fields from tripId, and requestChaptersData
 * sends them to the chapters URL. parseData walks every paragraphInfo group and then every
 * journeyList entry inside it, keeping the server's order.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TChaptersServant extends BaseServant<ArrayList<TChapterEntity>> {

	private int tripId;

	
	public TChaptersServant(int tripId) {
		this.tripId = tripId;
	}

	// 1 = POST
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tripId", String.valueOf(tripId));
		TAppLog.i("http", "段落列表请求tripId=："+tripId);
		params.put("_appid", "trip");
		params.put("device_info", TConstant.SOURCE_VALUE);
		// Returns the helper's result, so every field must be added before this call.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}
	/**
	 * 请求编辑页--段落列表请求
	 * 
	 * @param listener
	 */
	public void requestChaptersData(
			ResponseListener<ArrayList<TChapterEntity>> listener) {
		getData(TourismUrlUtil.getChaptersUrl(), listener);
	}
	
	@Override
	public ArrayList<TChapterEntity> parseData(String jsonTxt) throws Exception {
		TAppLog.i("http", "段落列表请求结果："+jsonTxt);
		ArrayList<TChapterEntity> chapterList = new ArrayList<TChapterEntity>();
		// 取出结果信息
		JSONObject jsonObj = new JSONObject(jsonTxt);
		// A reply without "result" gives an empty list, but once "result" is present, a missing
		// paragraphInfo throws and the exception propagates to the caller.
		if(jsonObj.has("result")){
			JSONArray paragraphInfoArray = jsonObj.getJSONObject("result").getJSONArray("paragraphInfo");
			for(int j=0;j<paragraphInfoArray.length();j++){
				JSONObject jourNeyObj = paragraphInfoArray.getJSONObject(j);
				// Groups with a missing or empty journeyList add nothing.
				if(jourNeyObj.has("journeyList")&&jourNeyObj.getJSONArray("journeyList").length()>0){
					JSONArray journeyListArray = jourNeyObj.getJSONArray("journeyList");
					for (int i = 0; i < journeyListArray.length(); i++) {
						JSONObject jsonChapter = journeyListArray.getJSONObject(i);
						TChapterEntity chapter = new TChapterEntity();
						// Entries without an id are skipped; entries with one must also carry
						// journeyTitle, journeyContent and picInfoList, or parsing throws.
						if (jsonChapter.has("id")) {
							chapter.setId(jsonChapter.getString("id"));
							chapter.setTitle(jsonChapter.getString("journeyTitle"));// 标题
							chapter.setContent(jsonChapter.getString("journeyContent"));// 内容
							chapter.setPicCnt(jsonChapter.getJSONArray("picInfoList").length());// 图片数量
							if(jsonChapter.has("createTime")){
								// Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes
								// "yyyy-MM-dd HH:mm"; a shorter string throws, and a missing
								// createTime leaves the date unset.
								chapter.setCreateDate(jsonChapter.getString("createTime").substring(0, 16));// 创建时间,截取年月日时分
							}
							// With no pictures, setImages is never called, so the adapter
							// null-checks getImages.
							if(chapter.getPicCnt()>0){
								JSONArray jsonImages = jsonChapter.getJSONArray("picInfoList");
								ArrayList<TImageEntity> images = new ArrayList<TImageEntity>();
								for (int k = 0; k < jsonImages.length(); k++) {
									JSONObject jsonImg = jsonImages.getJSONObject(k);
									// Each picture gets an empty description.
									TImageEntity img = new TImageEntity(jsonImg.getString("picUrl"), "");// 取得地址，描述为空
									images.add(img);
								}
								chapter.setImages(images);
							}
							chapterList.add(chapter);
						}
					}
					
				}
				
			}
		}
		
		
		return chapterList;
	}
}

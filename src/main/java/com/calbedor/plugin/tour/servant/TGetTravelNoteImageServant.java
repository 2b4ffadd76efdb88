/*
 * Fetches the images of a trip or a journey. footType picks which id key is sent, and pictureType
 * decides whether paging fields are added. The logged-in user's token and id are attached when
 * present. postDetailPicData sends the request, and parseData converts result.images into
 * TImageEntity objects.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetTravelNoteImageServant extends BaseServant<ArrayList<TImageEntity>>{

	private Context mContext;
	//footType  0:旅程详情(tripId),1:足迹详情(journeyId)
	private int type;
	/**
	 * Holds a trip id or a journey id, depending on type.
	 */
	private String id;
	
	private int pictureType;//0.旅行配图　１．目的地照片
	private int pageIndex;
	private int pageSize;
	
	/**
	 * This constructor leaves pictureType, pageIndex and pageSize at 0, so no paging fields are
	 * sent.
	 */
	public TGetTravelNoteImageServant(Context context, String tripId, int footType) {
		mContext = context;
		this.type = footType;
		this.id = tripId;
		setAntiHijackEnable(false);
	}
	
	public TGetTravelNoteImageServant(Context context, String tripId, int footType, int pictureType, int pageIndex,
			int pageSize) {
		mContext = context;
		this.type = footType;
		this.id = tripId;
		this.pictureType = pictureType;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		setAntiHijackEnable(false);
	}
	
	public void postDetailPicData(ResponseListener<ArrayList<TImageEntity>> listener) {
		getData(TUrlConstants.getDetailPicUrl(mContext), listener);
	}

	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		// A type other than 0 or 1 sends no id key at all.
		if(type == 0){
			map.put("tripId", id);
		}else if(type == 1){
			map.put("journeyId", id);
		}
		if(pictureType == 1){
			//0.旅行配图　１．目的地照片
			map.put("pageIndex", String.valueOf(pageIndex));
			map.put("pageSize", String.valueOf(pageSize));
		}
		if(UserHelper.getUser() != null){
			// String.valueOf turns a null token into the text "null" instead of leaving the key
			// out.
			map.put("authorization", String.valueOf(UserHelper.getUser().getUserToken()));
			map.put("userId", String.valueOf(UserHelper.getUser().getUserId()));
		}
		return SignHelper.makePostParamsWithTimeStamp(map);
	}
	
	/**
	 * An empty list is returned when returncode is not 0, or when result is missing or is not an
	 * object. Inside result, images is read as an array.
	 */
	@Override
	public ArrayList<TImageEntity> parseData(String data) throws Exception {
		ArrayList<TImageEntity> list = new ArrayList<TImageEntity>();
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject.getInt("returncode") == 0){
			if(jsonObject.has("result")){
				JSONObject item = jsonObject.optJSONObject("result");
				if(item != null){
					JSONArray false_array = item.optJSONArray("images");
					for(int i=0;i<false_array.length();i++){
						Gson gson = new Gson();
						TImageEntity entity = gson.fromJson(false_array.getString(i), TImageEntity.class);
						// Only the first image receives the note's userId from result; later
						// images keep what Gson parsed. Example: images [a,b] with userId 7 sets
						// a's userId to 7 and leaves b unchanged.
						if(i == 0){
							entity.setUserId(item.optInt("userId"));
						}
						list.add(entity);
					}
					
				}
			}
		}
		return list;
	}

	

}

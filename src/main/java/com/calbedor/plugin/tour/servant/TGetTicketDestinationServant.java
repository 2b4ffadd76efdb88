/*
 * Fetches the ticket destination list and flattens it into one mixed list for display. parseData
 * reads the result object and orders its keys with sortKey, then writes a String header for each
 * key followed by that key's entries. Entries under hotList are grouped into a single nested List,
 * while every other key's entries are added one by one after its header. The Context given at
 * construction supplies both the URL and the hot-city header text.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TicketDestinationEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetTicketDestinationServant extends BaseServant<ArrayList<Object>>{

	private Context mContext;
	public TGetTicketDestinationServant(Context context) {
		mContext = context;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 0;
	}
	
	public void requestData(ResponseListener<ArrayList<Object>> listener) {
		getData(TUrlConstants.getTicketDestinationList(mContext), listener);
	}
	
	/**
	 * An empty list is returned when returncode is not 0 or result is absent. getInt throws if
	 * returncode is missing, and getJSONArray throws if any key of result holds something other
	 * than an array.
	 */
	@Override
	public ArrayList<Object> parseData(String data) throws Exception {
		ArrayList<Object> list = new ArrayList<Object>();
		JSONObject object = new JSONObject(data);
		if(object!=null){
			if(object.getInt("returncode") == 0){
				if(object.has("result")){
					JSONObject resultObject = object.getJSONObject("result");
					if(resultObject!=null){
						Iterator<String> dataIterator = resultObject.keys();
						List<String> sortKeyList = sortKey(dataIterator);
						if(sortKeyList!=null && sortKeyList.size()>0){
							for(int i=0;i<sortKeyList.size();i++){
								String key = sortKeyList.get(i);
								if(resultObject.has(key)){
									JSONArray jarr = resultObject.getJSONArray(key);
									// Example: result {"B":[b1],"hotList":[h1,h2],"A":[a1]} yields
									// [hot-city text, [h1,h2], "A", a1, "B", b1].
									if(TextUtils.equals(key, "hotList")){
										list.add(mContext.getString(R.string.text_hot_city));
										List<TicketDestinationEntity> list2 = new ArrayList<TicketDestinationEntity>();
										for(int j=0;j<jarr.length();j++){
											// getJSONObject throws when element j is not an
											// object, so every element must be an object before
											// Gson reads it.
											jarr.getJSONObject(j);
											Gson gson = new Gson();
											TicketDestinationEntity entity = gson.fromJson(jarr.getString(j), TicketDestinationEntity.class);
											if(entity != null){
												// Each entity is tagged with its group key, so hot
												// entities carry the letter "hotList".
												entity.setLetter(key);
											}
											list2.add(entity);
										}
										list.add(list2);
									}else{
										list.add(key);
										for(int j=0;j<jarr.length();j++){
											jarr.getJSONObject(j);
											Gson gson = new Gson();
											TicketDestinationEntity entity = gson.fromJson(jarr.getString(j), TicketDestinationEntity.class);
											if(entity != null){
												entity.setLetter(key);
											}
											list.add(entity);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Sorts keys in natural String order, where uppercase sorts before lowercase, then moves
	 * hotList to index 0. A null iterator yields an empty list.
	 */
	private List<String> sortKey(Iterator<String> dataIterator){
		List<String> list = new ArrayList<String>();
		if(dataIterator != null){
			while(dataIterator.hasNext()){
				list.add(dataIterator.next());
			}
			Collections.sort(list);
			if(list.contains("hotList")){
				list.remove("hotList");
				list.add(0, "hotList");
			}
		}
		return list;
	}
}

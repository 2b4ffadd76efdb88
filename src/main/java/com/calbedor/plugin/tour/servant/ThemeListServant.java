/*
 * Loads the themes for one typeId and parses the reply's result array into a list of TagEntity.
 * requestData starts the request through BaseServant with the signed map from getPostParams, and
 * parseData turns each array element into an entity with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeListServant extends BaseServant<ArrayList<TagEntity>> {
    private Context mContext;
    private int typeId;

    public ThemeListServant(Context context,int typeId) {
        this.mContext = context;
        this.typeId=typeId;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<ArrayList<TagEntity>> responseListener) {
        getData(TUrlConstants.getAllThemeListUrl(mContext), responseListener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // typeId goes out as text, so 5 becomes "5" and can sit in the String map and join the
        // signed string.
        params.put("typeId", TDataParseUtils.parseString(typeId));
        params = TAppSignUtils.getAppSign(params);
        String sign = TAppSignUtils.getMD5String(params);
        params.put("sign", sign);
        return params;
    }

    @Override
    public ArrayList<TagEntity> parseData(String data) throws Exception {
        ArrayList<TagEntity> tagEntities=new ArrayList<>();
        TagEntity tagEntity;
        JSONObject jsonObject=new JSONObject(data);
        // Unlike TTravelTagServant, no return code is checked: any reply with a result array is
        // parsed, and a reply without result gives an empty list rather than null.
        if(jsonObject!=null){
            if(jsonObject.has("result")){
                JSONArray jsonArray=jsonObject.getJSONArray("result");
                for(int i=0;i<jsonArray.length();i++){
                    Gson gson = new Gson();
                    tagEntity = gson.fromJson(jsonArray.getString(i),
                            (Type) new TypeToken<TagEntity>() {}.getType());
                    tagEntities.add(tagEntity);
                }
            }
        }
        return tagEntities;
    }
}

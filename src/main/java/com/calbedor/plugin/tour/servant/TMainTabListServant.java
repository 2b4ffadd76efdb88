/*
 * Loads the main tab list and decodes each entry into a TMainTabEntity. getMethod returns 0, and
 * the class defines no parameters of its own. requestData takes its URL from TUrlConstants.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMainTabEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMainTabListServant extends BaseServant<ArrayList<TMainTabEntity>> {
    private Context mContext;

    public TMainTabListServant(Context context) {
        this.mContext = context;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 0;
    }

    public void requestData(ResponseListener<ArrayList<TMainTabEntity>> listener) {
        this.getData(TUrlConstants.getMainTabList(mContext), listener);
    }

    @Override
    public ArrayList<TMainTabEntity> parseData(String jsonTxt)
            throws Exception {
        ArrayList<TMainTabEntity> mainTabEntities = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // returncode must be present. result is read directly as an array, so a result that is an
        // object throws.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0
                && jsonObject.has("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i=0;i<jsonArray.length();i++) {
                // For this non-generic class the TypeToken yields the same type as
                // TMainTabEntity.class. The cast to Type selects the fromJson overload that takes
                // a Type.
                TMainTabEntity mainTabEntity =  new Gson().fromJson(jsonArray.getString(i), (Type) new TypeToken<TMainTabEntity>() {}.getType());
                mainTabEntities.add(mainTabEntity);
            }
        }
        return mainTabEntities;
    }

}

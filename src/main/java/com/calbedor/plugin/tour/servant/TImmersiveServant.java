/*
 * Requests one page of video travel notes and turns the JSON reply into a list of TravelNoteEntity
 * cards. A caller builds it with a page index and an optional user id, then calls
 * requestImmersiveVideoData with a URL, which hands off to the inherited getData. The two
 * overrides, getPostParams and parseData, supply the request fields and decode the body. Every
 * card built here gets card type 0, and the page size is fixed at 20.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TImmersiveServant extends BaseServant<List<TravelNoteEntity>> {
    private Context mContext;
    private int mPageIndex;
    /**
     * Zero means no explicit user was given, in which case the logged-in user's id is sent
     * instead, if there is one.
     */
    private int mUserId;

    public TImmersiveServant(Context context, int pageIndex, int userId) {
        this.mContext = context;
        this.mPageIndex = pageIndex;
        this.mUserId = userId;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    /**
     * The URL comes from the caller rather than from TUrlConstants, so any endpoint that returns
     * the same reply shape can be used.
     */
    public void requestImmersiveVideoData(String url, ResponseListener<List<TravelNoteEntity>> listener) {
        this.getData(url,listener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", TDataParseUtils.parseString(mPageIndex));
        map.put("pageSize", String.valueOf(20));
        // An explicit user id is sent even when nobody is logged in, but the token always comes
        // from the logged-in user. For example, userId 42 with no login sends a userId field and
        // no authorization.
        if (mUserId != 0) {
            map.put("userId", TDataParseUtils.parseString(mUserId));
            if (UserHelper.getUser() != null) {
                map.put("authorization", UserHelper.getUser().getUserToken());
            }
        } else {
            if (UserHelper.getUser() != null) {
                map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
                map.put("authorization", UserHelper.getUser().getUserToken());
            }
        }
        // The tag is the app version code prefixed with android_.
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // Signing runs only after every field has been added, so the stamp covers all of them. The
        // map is returned as it stands after the call.
        SignHelper.makePostParamsWithTimeStamp(map);
        return map;
    }

    @Override
    public List<TravelNoteEntity> parseData(String jsonTxt) throws Exception {
        List<TravelNoteEntity> travelNoteEntities = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // getInt throws when returncode is missing, so such a reply fails parsing. A nonzero code,
        // or a reply without a result, yields an empty list.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            JSONObject result = jsonObject.getJSONObject("result");
            if (result != null && result.has("videoList")) {
                JSONArray videoArray = result.getJSONArray("videoList");
                if (videoArray != null) {
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject videoObject = videoArray.getJSONObject(i);
                        TravelNoteEntity entity = new TravelNoteEntity();
                        entity.setCardType(0);
                        // An item that lacks user or travelInfo is still added, with only its card
                        // type set. This keeps the list length equal to the videoList length.
                        if (videoObject != null && videoObject.has("user") && videoObject.has("travelInfo")) {
                            Gson gson = new Gson();
                            TUserEntity userEntity = gson.fromJson(videoObject.getString("user"), TUserEntity.class);
                            entity.setUser(userEntity);
                            TNoteEntity tNoteEntity = gson.fromJson(videoObject.getString("travelInfo"), TNoteEntity.class);
                            entity.setTravelInfo(tNoteEntity);
                            // optString gives an empty string when seriesId is absent, instead of
                            // throwing.
                            entity.setSeriesId(videoObject.optString("seriesId"));
                        }
                        travelNoteEntities.add(entity);
                    }
                }
            }
        }
        return travelNoteEntities;
    }
}

/*
 * Stores simple values in one private SharedPreferences file named "tour" and rebuilds cached page
 * data (banner, travel notes, tags, guide, destination cities, short notes, discover content) from
 * JSON strings kept there. Each loader reads the stored string for its key; when that string is
 * empty, most loaders read a bundled asset text file through getPrimaryData instead. The text is
 * then walked with org.json to reach the payload, and Gson maps each item into an entity. Many
 * parse failures are caught, so callers get an empty, partly filled or null result rather than an
 * exception. parseBannerData writes valid banner JSON back under KEY_MAIN_BANNER, and
 * saveDestinationHistory keeps a newest-first JSON list of at most two destinations.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.plugin.tour.entity.TBannerEntity;
import com.calbedor.plugin.tour.entity.TDiscoverDetailEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeEntity;
import com.calbedor.plugin.tour.entity.TMainFunEntity;
import com.calbedor.plugin.tour.entity.TProductCityInfoEntity;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.entity.TravelLabelListEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSPCacheUtils {

    /**
     * Not read or written by any method shown here; callers pass it to the generic getters and
     * setters.
     */
    public static final String KEY_SERVER_TYPE = "key_server_type";
    public static final String KEY_MAIN_BANNER = "main_banner";//首页banner
    public static final String KEY_GUIDE_HOME_SP = "guide_home_sp";//发现首页-旅行指南
    public static final String KEY_DESTINATION_CITY_SP = "destination_city_sp";//发现首页-自由行目的地
    public static final String KEY_SHORT_CONTENT_SP = "short_content_sp";//发现首页-游记短内容
    public static final String KEY_DISCOVER_SHORT_CONTENT = "discover_short_content";//发现首页-精选游记短内容
    public static final String KEY_HOMEPAGE_DISCOVER = "homepage_discover";//发现首页-精选
    public static final String KEY_HOMEPAGE_RECOMMEND = "homepage_recommend";//首页推荐
    public static final String KEY_HOMEPAGE_FOCUS = "homepage_foucus";//首页关注播主
    public static final String KEY_VIDEO_RECOMMEND = "video_recommend";//视频推荐
    public static final String KEY_VIDEO_FOCUS = "video_focus";//视频关注播主
    public static final String KEY_HOMEPAGE_TRAVELS = "homepage_travels";//首页游记
    public static final String KEY_HOMEPAGE_TRAVELING = "homepage_traveling";//首页游记进行中
    public static final String KEY_TRAVEL_TAGS = "travel_tags";//写游记，标签
    public static final String KEY_LARGE_PICTURE_DATA = "large_picture_data";//自由行 大视频数据缓存
    public static final String KEY_WRITE_CHATPER_GUIDE = "write_chatper_guide";//遇见创作指南
    public static final String KEY_EDIT_TRAVEL_GUIDE = "edit_travel_guide";//游记详情_编辑指南
    public static final String KEY_SHORT_TRAVEL_DETAILS_GUIDE = "short_travel_details_guide";//遇见-短游记-游记详情_编辑指南
    public static final String KEY_USER_CENTER_TAB = "user_center_tab";//个人中心文案
    public static final String KEY_SELECT_DESTINATION_HISTORY = "select_destination_history";//选择地点--搜索历史记录
    public static final String KEY_COMPLEX_SEARCH_HISTORY = "complex_search_history";//发现-搜索历史记录
    public static final String FLIGHT_SELECT_DESTINATION_HISTORY_SP = "flight_select_destination_history_sp";//往返机票目的地搜索选择历史
    public static final String ONE_WAY_FLIGHT_CONDITION_SP = "one_way_flight_condition_sp";//单程机票筛选条件
    public static final String ROUND_WAY_FLIGHT_GO_CONDITION_SP = "round_way_flight_go_condition_sp";//往返机票去程筛选条件
    public static final String ROUND_WAY_FLIGHT_BACK_CONDITION_SP = "round_way_flight_back_condition_sp";//往返机票返程筛选条件
    public static final String KEY_FLIGHT_HOME_SP = "flight_home_sp";//首页航班数据缓存
    /**
     * The ".txt" names from here through KEY_DISCOVER_CONTENT_TXT are asset file names passed to
     * getPrimaryData, not preference keys. The last two constants below are preference keys again.
     */
    public static final String KEY_GUIDE_HOME_TXT = "tour_guide_home.txt";//旅行指南首页缓存
    public static final String KEY_DESTINATION_CITY_TXT = "tour_destination_city.txt";//自由行首页缓存
    public static final String KEY_SHORT_CONTENT_TXT = "tour_short_content.txt";//短游记首页缓存
    private static final String KEY_MAIN_BANNER_TXT = "tour_main_banner.txt";//首页顶部banner缓存
    private static final String KEY_ASSETS_TRAVELING_TXT = "tour_main_traveling_json.txt";//进行中游记首页默认缓存
    private static final String KEY_ASSETS_TRAVELS_TXT = "tour_main_travels_json.txt";//游记首页默认缓存(包含推荐和全部)
    private static final String KEY_TRAVEL_TAG_TXT = "tour_travel_tag.txt";//游记内容标签
    public static final String KEY_DISCOVER_CONTENT_TXT = "tour_discover_content.txt";//发现首页-精选缓存
    public static final String KEY_COLLECT_COUPON_TIMESTAMP = "key_collect_coupon_timestamp";//优惠券领取时间戳
    public static final String KEY_HOME_EVENT_RED_DOT = "home_event_red_dot";//首页活动红点

    /**
     * Every getter and setter opens this same file in MODE_PRIVATE, so all keys share one
     * namespace and two constants with equal strings would overwrite each other.
     */
    private static final String SP_NAME = "tour";

    /**
     * 获取值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getStringValue(Context context, String key) {
        // Returns "" rather than null both for a null context and for a missing key. The loaders
        // test with TextUtils.isEmpty, so a missing key and a stored empty string both lead to the
        // asset fallback.
        String value = "";//默认为空
        if (context == null) {
            return value;
        }
        SharedPreferences share = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException here if the key was stored with a non-String
        // type.
        value = share.getString(key, "");
        return value;
    }

    /**
     * 获取Set<String>类型值
     *
     * @param context
     * @param key
     * @return
     */
    public static Set<String> getStringSetValue(Context context, String key) {
        // Unlike getStringValue, this returns null both when the context is null and when the key
        // is absent.
        Set<String> value = null;
        if (context != null) {
            SharedPreferences share = context
                    .getSharedPreferences(
                            SP_NAME,
                            Context.MODE_PRIVATE);
            value = share.getStringSet(key, null);
        }
        return value;
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static boolean getBooleanValue(Context context, String key) {
        // A stored false cannot be told apart from an absent key or a null context.
        boolean value = false;
        if (context != null) {
            SharedPreferences share = context
                    .getSharedPreferences(
                            SP_NAME,
                            Context.MODE_PRIVATE);
            value = share.getBoolean(key, false);
        }
        return value;
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static int getIntegerValue(Context context, String key) {
        // -1 is the fallback for both a null context and a missing key, so a stored -1 looks the
        // same as "not set".
        int value = -1;
        if (context != null) {
            SharedPreferences share = context
                    .getSharedPreferences(
                            SP_NAME,
                            Context.MODE_PRIVATE);
            value = share.getInt(key, -1);
        }
        return value;
    }

    /**
     * 获取long类型值
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLongValue(Context context, String key) {
        // 0L is returned when nothing is stored, so a timestamp of 0 reads as "never set".
        long value = 0L;
        if (context != null) {
            SharedPreferences share = context
                    .getSharedPreferences(
                            SP_NAME,
                            Context.MODE_PRIVATE);
            value = share.getLong(key, 0L);
        }
        return value;
    }


    /**
     * 设置值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setStringValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread; its success flag is discarded here,
        // and a null context drops the write without notice.
        edit.commit();
    }

    /**
     * Same write as setStringValue, but it reports commit's result and returns false for a null
     * context, so callers can detect a failed save.
     */
    public static boolean setImageValue(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void setBooleanValue(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        // As in the other setters, commit blocks until the value is written to disk.
        edit.commit();
    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void setIntegerValue(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 设置long类型值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setLongValue(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * 存储String类型值集合
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setStringSetValue(Context context, String key, Set<String> value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context
                .getSharedPreferences(
                        SP_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putStringSet(key, value);
        // The set is handed straight to the editor, and a null context skips the write.
        edit.commit();
    }

    /**
     * Loads a whole asset file into memory and decodes it as UTF-8. Any exception, such as a
     * missing asset or a null context, leaves the result as "", which the loaders treat as "no
     * data".
     */
    private static String getPrimaryData(Context context, String fileName) {
        String cacheData = "";
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            //创建一个字节数组输出流对象
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int temp;
            // InputStream.read returns one byte as 0..255, or -1 at end of stream, so the loop
            // copies bytes until the end.
            while ((temp = is.read()) != -1) {
                out.write(temp);
            }

            //out里面包含了输入流的数据
            //读取输出流中所有的数据，转成字节数组
            byte[] buff = out.toByteArray();

            //关闭流
            out.close();
            is.close();

            //将字节数组转成字符串
            cacheData = new String(buff, "UTF-8");
        } catch (Exception e) {
        }
        // The result is "" if anything above threw; partial bytes are never returned because the
        // string is built only after both streams are closed.
        return cacheData;
    }

    /**
     * 获取游记缓存
     *
     * @param context
     * @param key
     * @return
     */
    public static ArrayList<TravelNoteEntity> getTravelCache(Context context, String key) {
        // The returned list is never null; it is empty when there is no data or the first item
        // fails to parse.
        ArrayList<TravelNoteEntity> travelNoteList = new ArrayList<>();
        String travelsCacheData;
        // Maps the type code to a preference key, so "202" reads KEY_HOMEPAGE_TRAVELS and any
        // unknown code reads KEY_HOMEPAGE_RECOMMEND.
        String cacheKey = getTravelKey(key);
        travelsCacheData = getStringValue(context, cacheKey);
        // The asset fallback exists only for codes "201", "202" (both from the travels asset) and
        // "203" (the traveling asset). Example: "204" with nothing stored, or "999" with no
        // recommend data stored, skips all three checks and returns an empty list.
        if (TextUtils.isEmpty(travelsCacheData) && TextUtils.equals(key, "201")) {
            travelsCacheData = getPrimaryData(context, KEY_ASSETS_TRAVELS_TXT);
        }
        if (TextUtils.isEmpty(travelsCacheData) && TextUtils.equals(key, "202")) {
            travelsCacheData = getPrimaryData(context, KEY_ASSETS_TRAVELS_TXT);
        }
        if (TextUtils.isEmpty(travelsCacheData) && TextUtils.equals(key, "203")) {
            travelsCacheData = getPrimaryData(context, KEY_ASSETS_TRAVELING_TXT);
        }

        if (!TextUtils.isEmpty(travelsCacheData)) {
            try {
                JSONObject mObject = new JSONObject(travelsCacheData);
                if (mObject != null) {
                    JSONArray listData = new JSONArray();
                    // travelList is expected at the top level of the object, not under "result" as
                    // in getShortContentCacheData; if it is missing, the empty array gives an
                    // empty list.
                    if (mObject.has("travelList")) {
                        listData = mObject.getJSONArray("travelList");
                    }
                    for (int i = 0; i < listData.length(); i++) {
                        //需要使用GSON解析嵌套类型
                        TravelNoteEntity travelNoteEntity = new Gson().fromJson(listData.getString(i),
                                new TypeToken<TravelNoteEntity>() {
                                }.getType());
                        // If a later element throws, the items already added stay in the list
                        // because the catch below swallows the error and the list is still
                        // returned.
                        travelNoteList.add(travelNoteEntity);
                    }
                }
            } catch (Exception e) {
            }
        }
        return travelNoteList;
    }

    //根据类型获取游记缓存key
    private static String getTravelKey(String key) {
        // Null, empty or unrecognised codes all fall back to the recommend key; "204" is mapped
        // but has no asset fallback in getTravelCache.
        String cacheKey = KEY_HOMEPAGE_RECOMMEND;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "201"://推荐
                    cacheKey = KEY_HOMEPAGE_RECOMMEND;
                    break;
                case "202"://全部
                    cacheKey = KEY_HOMEPAGE_TRAVELS;
                    break;
                case "203"://进行中
                    cacheKey = KEY_HOMEPAGE_TRAVELING;
                    break;
                case "204"://关注
                    cacheKey = KEY_HOMEPAGE_FOCUS;
                    break;
            }
        }
        return cacheKey;
    }

    /**
     * The result is never null; it stays empty when nothing is stored, the asset cannot be read,
     * the code is non-zero or parsing fails.
     */
    public static ArrayList<TravelLabelListEntity> getTravelTags(Context context) {
        ArrayList<TravelLabelListEntity> labelsList = new ArrayList<>();
        String travelCacheData = getStringValue(context, KEY_TRAVEL_TAGS);
        if (TextUtils.isEmpty(travelCacheData)) {
            travelCacheData = getPrimaryData(context, KEY_TRAVEL_TAG_TXT);
        }
        if (!TextUtils.isEmpty(travelCacheData)) {
            try {
                JSONObject itemObject = new JSONObject(travelCacheData);
                // The key here is "returnCode" with a capital C, while the banner, guide and city
                // loaders read "returncode". JSONObject keys are case-sensitive, so getInt throws
                // if the spelling differs, and the catch leaves the list empty.
                int returncode = itemObject.getInt("returnCode");
                if (returncode == 0) {
                    if (itemObject.has("result")) {
                        JSONArray mainJSONArray = itemObject.getJSONArray("result");
                        if (mainJSONArray != null) {
                            for (int j = 0; j < mainJSONArray.length(); j++) {
                                // Each array element is turned back into a JSON string and mapped
                                // separately, so a bad element stops the loop but keeps the labels
                                // parsed before it.
                                TravelLabelListEntity labelListEntity = new Gson().fromJson(mainJSONArray.get(j).toString(),
                                        TravelLabelListEntity.class);
                                labelsList.add(labelListEntity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return labelsList;
    }

    /**
     * 获取首页banner缓存
     *
     * @param context
     * @return
     */
    public static TBannerEntity getBannerCacheData(Context context) {
        // Starts with an empty entity so the caller always gets a non-null object, even when
        // nothing is cached or parsing throws.
        TBannerEntity tBannerEntity = new TBannerEntity();
        String bannerCacheData;
        bannerCacheData = getStringValue(context, KEY_MAIN_BANNER);
        if (TextUtils.isEmpty(bannerCacheData)) {
            bannerCacheData = getPrimaryData(context, KEY_MAIN_BANNER_TXT);
        }
        if (!TextUtils.isEmpty(bannerCacheData)) {
            try {
                // When the text came from the asset and its first banner is valid, parseBannerData
                // stores that asset text under KEY_MAIN_BANNER. Later calls then read it from
                // preferences instead of the asset.
                tBannerEntity = parseBannerData(context, bannerCacheData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tBannerEntity;
    }

    /**
     * 解析banner，数据有效时同时写入缓存
     *
     * @param context
     * @param bannerCacheData
     * @throws Exception
     */
    public static TBannerEntity parseBannerData(Context context, String bannerCacheData) throws Exception {
        // Returns null only for empty input. A non-zero returncode yields an empty entity, and
        // JSON or Gson errors propagate to the caller through the throws clause.
        TBannerEntity tBannerEntity = null;
        if (!TextUtils.isEmpty(bannerCacheData)) {
            tBannerEntity = new TBannerEntity();
            JSONObject objResult = new JSONObject(bannerCacheData);
            // getInt throws JSONException when "returncode" is absent, and that exception reaches
            // the caller.
            int returncode = objResult.getInt("returncode");//0是正确数据
            if (returncode == 0) {
                JSONObject jsonObjectMain = objResult.getJSONObject("result");
                if (jsonObjectMain.has("indexSlider")) {//解析banner图
                    // Each banner bean is stamped with type 1 before it is returned.
                    ArrayList<TWonderfulListBean> tWonderfulListBeanList = getBannerList(jsonObjectMain.getJSONArray("indexSlider"), 1);
                    ArrayList<Object> mWonderfulList = new ArrayList<>();//banner数据List
                    // Only the first banner's linkUrl and objId are checked; when they pass, the
                    // raw input string is saved as the new banner cache. When they fail, nothing
                    // is cached and no banners are set, though later items are not inspected.
                    if (tWonderfulListBeanList.size() > 0 && tWonderfulListBeanList.get(0).getLinkUrl() != null && tWonderfulListBeanList.get(0).getObjId() != null) {
                        setStringValue(context, KEY_MAIN_BANNER, bannerCacheData);
                        mWonderfulList.addAll(tWonderfulListBeanList);
                        tBannerEntity.setWonderfulListBeans(mWonderfulList);
                    }
                }
                // Function buttons are parsed separately from the banner check, so an input with
                // invalid banners can still fill the buttons even though it was not written to the
                // cache.
                if (jsonObjectMain.has("scheme")) {//解析功能按钮
                    ArrayList<TMainFunEntity> tMainFunEntityList = getFunList(jsonObjectMain.getJSONArray("scheme"));
                    if (tMainFunEntityList != null && tMainFunEntityList.size() > 0) {
                        tBannerEntity.setMainFunEntities(tMainFunEntityList);
                    }
                }
            }
        }
        return tBannerEntity;
    }

    /**
     * 获取首页banner缓存--banner图
     *
     * @param mArry
     * @return
     */
    private static ArrayList<TWonderfulListBean> getBannerList(JSONArray mArry, int type) {
        // A JSONException partway through returns the beans read so far. Gson mapping errors are
        // not caught here and reach parseBannerData's caller.
        ArrayList<TWonderfulListBean> mlist = new ArrayList();
        if (mArry != null) {
            try {
                for (int i = 0; i < mArry.length(); i++) {
                    TWonderfulListBean tBannerListBean = new Gson().fromJson(mArry.getString(i), TWonderfulListBean.class);
                    tBannerListBean.setType(type);
                    mlist.add(tBannerListBean);
                }
            } catch (JSONException e) {

            }
        }
        return mlist;
    }

    /**
     * 获取首页banner缓存--功能按钮
     *
     * @param mArry
     * @return
     */
    public static ArrayList<TMainFunEntity> getFunList(JSONArray mArry) {
        // Same partial-list rule as getBannerList. The list is created up front, so the method
        // returns an empty list rather than null for a null array.
        ArrayList<TMainFunEntity> mlist = new ArrayList();
        if (mArry != null) {
            try {
                for (int i = 0; i < mArry.length(); i++) {
                    TMainFunEntity tMainFunEntity = new Gson().fromJson(mArry.getString(i), TMainFunEntity.class);
                    mlist.add(tMainFunEntity);
                }
            } catch (JSONException e) {

            }
        }
        return mlist;
    }


    /**
     * 获取发现首页旅行指南模块数据缓存
     *
     * @param mContext
     * @return
     */
    public static TGuideHomeEntity getGuideHomeCacheData(Context mContext) {
        // Returns null when nothing is stored and the asset is empty, when returncode is non-zero,
        // when "result" is absent, or when a JSONException is caught.
        TGuideHomeEntity tGuideHomeEntity = null;
        String guideHomePrimary;
        guideHomePrimary = getStringValue(mContext, KEY_GUIDE_HOME_SP);
        if (TextUtils.isEmpty(guideHomePrimary)) {
            guideHomePrimary = getPrimaryData(mContext, KEY_GUIDE_HOME_TXT);
        }
        if (!TextUtils.isEmpty(guideHomePrimary)) {
            try {
                JSONObject objItem = new JSONObject(guideHomePrimary);
                int returncode = objItem.getInt("returncode");//0是正确数据
                if (returncode == 0) {
                    if (objItem.has("result")) {
                        JSONObject result = objItem.getJSONObject("result");
                        // The whole "result" object is mapped in one Gson call; a Gson parse error
                        // is not a JSONException and is not caught by this handler.
                        tGuideHomeEntity = new Gson().fromJson(result.toString(), new TypeToken<TGuideHomeEntity>() {
                        }.getType());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tGuideHomeEntity;
    }

    /**
     * 获取发现首页自由行目的地数据缓存
     *
     * @param mContext
     * @return
     */
    public static TProductCityInfoEntity getProductCityCacheData(Context mContext) {
        // Follows the same stored-then-asset path and null-on-failure rule as
        // getGuideHomeCacheData.
        TProductCityInfoEntity tProductCityInfoEntity = null;
        String productCityPrimaryData;
        productCityPrimaryData = getStringValue(mContext, KEY_DESTINATION_CITY_SP);
        if (TextUtils.isEmpty(productCityPrimaryData)) {
            productCityPrimaryData = getPrimaryData(mContext, KEY_DESTINATION_CITY_TXT);
        }
        if (!TextUtils.isEmpty(productCityPrimaryData)) {
            try {
                JSONObject objItem = new JSONObject(productCityPrimaryData);
                int returncode = objItem.getInt("returncode");//0是正确数据
                if (returncode == 0) {
                    if (objItem.has("result")) {
                        JSONObject result = objItem.getJSONObject("result");
                        if (result != null) {
                            tProductCityInfoEntity = new Gson().fromJson(result.toString(), new TypeToken<TProductCityInfoEntity>() {
                            }.getType());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tProductCityInfoEntity;
    }

    /**
     * 获取短游记缓存
     *
     * @param mContext
     * @param key
     * @return
     */
    public static TravelNoteListEntity getShortContentCacheData(Context mContext, String key) {
        // The preference key comes from the caller, but the fallback asset is always the
        // short-content file whatever key is passed. The returned entity is never null.
        TravelNoteListEntity travelNoteListEntity = new TravelNoteListEntity();
        String shortPrimaryData;
        shortPrimaryData = getStringValue(mContext, key);
        if (TextUtils.isEmpty(shortPrimaryData)) {
            shortPrimaryData = getPrimaryData(mContext, KEY_SHORT_CONTENT_TXT);
        }
        if (!TextUtils.isEmpty(shortPrimaryData)) {
            try {
                JSONObject objItem = new JSONObject(shortPrimaryData);
                int returncode = objItem.getInt("returncode");//0是正确数据
                if (returncode == 0) {
                    if (objItem.has("result")) {
                        ArrayList<TravelNoteEntity> shortTravelNoteList = new ArrayList<>();
                        JSONObject resultObject = objItem.getJSONObject("result");
                        if (resultObject != null) {
                            // getJSONArray throws when "result" has no travelList; the catch then
                            // skips setTravelList, so the entity keeps whatever list it was built
                            // with.
                            JSONArray jArry = resultObject.getJSONArray("travelList");
                            for (int i = 0; i < jArry.length(); i++) {
                                //需要使用GSON解析嵌套类型
                                TravelNoteEntity proDetailEntity = new Gson().fromJson(jArry.getString(i),
                                        new TypeToken<TravelNoteEntity>() {
                                        }.getType());
                                shortTravelNoteList.add(proDetailEntity);
                            }
                        }
                        // The list is set only after every element parsed, so on a failure midway
                        // no partial list is attached.
                        travelNoteListEntity.setTravelList(shortTravelNoteList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return travelNoteListEntity;
    }

    /**
     * 处理发现首页缓存的精选数据
     *
     * @param mContext
     * @return
     */
    public static TDiscoverDetailEntity getDiscoverCacheData(Context mContext) {
        // Unlike the other loaders, this one does not check returncode; any JSON object with a
        // "result" member is mapped.
        TDiscoverDetailEntity tDiscoverDetailEntity = new TDiscoverDetailEntity();
        String discoveryData = getStringValue(mContext, KEY_HOMEPAGE_DISCOVER);
        if (TextUtils.isEmpty(discoveryData)) {
            discoveryData = getPrimaryData(mContext, KEY_DISCOVER_CONTENT_TXT);
        }
        if (!TextUtils.isEmpty(discoveryData)) {
            try {
                JSONObject mObject = new JSONObject(discoveryData);
                if (mObject != null) {
                    if (mObject.has("result")) {
                        JSONObject jsonObject = mObject.getJSONObject("result");
                        // Replaces the empty default entity only when "result" exists; otherwise
                        // the caller gets the empty entity created above.
                        tDiscoverDetailEntity = new Gson().fromJson(jsonObject.toString(),
                                new TypeToken<TDiscoverDetailEntity>() {
                                }.getType());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tDiscoverDetailEntity;
    }


    /**
     * 保存搜索记录：注意！1.当历史记录已经有该目的地时，调整目的地显示到第一条
     * 2.超过2次历史记录需删除老的记录
     *
     * @param context
     * @param destinationEntity 一条记录
     */
    public static void saveDestinationHistory(Context context, TSelectDestinationEntity destinationEntity) {
        // A null entity is a no-op and nothing is written.
        if (destinationEntity != null) {
            List<TSelectDestinationEntity> selectDestinationList = null;
            String sellectDestinationHistory = getStringValue(context, KEY_SELECT_DESTINATION_HISTORY);
            //无历史记录
            if (TextUtils.isEmpty(sellectDestinationHistory)) {
                selectDestinationList = new ArrayList<>();
                selectDestinationList.add(destinationEntity);
            } else {//历史记录中存在该目的地的话，需要调整当前目的地到第一
                // The history is stored as a Gson JSON array; malformed stored text makes Gson
                // throw, and this method does not catch it.
                selectDestinationList = new Gson().fromJson(sellectDestinationHistory,
                        new TypeToken<List<TSelectDestinationEntity>>() {
                        }.getType());
                if (selectDestinationList != null) {
                    for (int i = 0; i < selectDestinationList.size(); i++) {
                        // Duplicates are matched by title alone, and only the first match is
                        // removed. Example: stored [A, B] and saving B gives [A], then [B, A]
                        // after the insert below.
                        if (TextUtils.equals(destinationEntity.getTitle(), selectDestinationList.get(i).getTitle())) {
                            selectDestinationList.remove(i);
                            break;
                        }
                    }
                    // The new entry always goes to the front, so the list stays newest first.
                    selectDestinationList.add(0, destinationEntity);
                } else {
                    //解析结果为空时重新创建
                    selectDestinationList = new ArrayList<>();
                    selectDestinationList.add(destinationEntity);
                }
            }
            //最多保存2条历史记录
            if (selectDestinationList.size() > 2) {
                // Trims from the tail, dropping the oldest entries. Example: stored [A, B] and
                // saving C gives [C, A, B], defectSize 1, and the result is [C, A].
                int defectSize = selectDestinationList.size() - 2;
                for (int i = 0; i < defectSize; i++) {
                    selectDestinationList.remove(selectDestinationList.size() - 1);
                }
            }
            // The whole trimmed list is serialized and overwrites the previous history in a single
            // commit.
            setStringValue(context, KEY_SELECT_DESTINATION_HISTORY, new Gson().toJson(selectDestinationList));
        }
    }
}

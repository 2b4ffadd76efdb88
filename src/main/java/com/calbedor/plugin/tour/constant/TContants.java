/*
 * Holds the plugin's shared constants: request parameter keys and values, cache key names, numeric
 * type and filter codes, and two mutable static fields. Every member is static, so each value is
 * shared by all callers in the process. The two non-final fields act as process-wide state that
 * any code can overwrite.
 */
package com.calbedor.plugin.tour.constant;

import com.calbedor.plugin.tour.entity.TPhotoItem;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;

/**
 * @desc 常量 、配置
 */
public class TContants {

    /**
     * appid
     */
    public static final String APPID_KEY = "_appid";
    public static final String APPID_VALUE = "trip";
    /**
     * Stored as text, so callers that need a number must parse it.
     */
    public static final String APPID_NUM = "22";

    /**
     * 接口版本号
     */
    public static final String VERSION = "version";
    public static final String VERSION_VALUE = "v1";

    /**
     * 测试版本号 显示当前测试版本号及环境
     */
    public static final String TEST_VERSION = "11.20 [v018]\n" +
            "11/09 15:25\n" +
            (TourismUrlUtil.getServerPost().equals("y.portal.example") ? "线上环境" : "测试环境");

    /**
     * 入口来源
     */
    public static final String SOURCE_KEY = "device_info";
    /**
     * Not final, so code elsewhere can replace it at runtime. Readers see the last value written,
     * and nothing here synchronizes access.
     */
    public static String SOURCE_VALUE = "";

    /**
     * 缓存
     */
    public static final String SP_USER_TOURISM_CACHE_KEY = "sp_user_tourism_cache_key";
    /**
     * Each cache key name is distinct, so entries saved under one key do not collide with entries
     * under another.
     */
    public static final String SP_USER_TOURISM_CACHE_UID = "sp_user_tourism_cache_uid";
    public static final String SP_USER_TOURISM_CACHE_HAS = "sp_user_tourism_cache_has";
    public static final String SP_BANNER_CACHE_KEY = "sp_banner_cache_key";
    public static final String SP_POPULAR_CACHE_KEY = "sp_popular_cache_key";

    /**
     * 默认logo图标
     */
    public static final String DEFAULT_IMAGE_URL_LOGO = "http://img.cdn.example/app/dis/logo180.png";


    /**
     * 子主题分类
     */
    public static final int TYPE_INNER_PROVINCE = 1; //国内省份
    /**
     * Together with the constant above, these codes take the consecutive values 1 through 6. A new
     * code must use a value not already taken.
     */
    public static final int TYPE_INNER_CITY= 2;      //国内城市
    public static final int TYPE_OUTER_COUNTRY = 3;  //国外国家
    public static final int TYPE_OUTER_CITY = 4;     //国外城市
    public static final int TYPE_THEME_MAIN = 5;     //主题
    public static final int TYPE_THEME_SUB = 6;      //主题 (其他 - 文字)

    /**
     * 目的地
     */
    public static final int FILTER_TYPE_PLACE = 0xF001;
    /**
     * 主题
     */
    public static final int FILTER_TYPE_THEME = 0xF002;

    /**
     * 进度 进度为最大值30
     */
    public static final int PROGRESS_NUM = 30;

    /**
     * 全部图片数组
     */
    public static ArrayList<TPhotoItem> ALL_PIC;

}

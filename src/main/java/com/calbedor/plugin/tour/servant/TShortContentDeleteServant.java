/*
 * Asks the server to delete one short content item by story id and data type, sending the user's
 * login fields when present. The request goes out through deleteShortContent, and parseData logs
 * the raw reply and passes it on unchanged.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

public class TShortContentDeleteServant extends BaseServant<String> {
    private String storyId,dataType;
    private Context mContext;

    public TShortContentDeleteServant(Context mContext,String storyId,String dataType){
        this.mContext=mContext;
        this.storyId=storyId;
        this.dataType=dataType;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        map.put("storyId",storyId);
        map.put("dataType",dataType);
        // Without a logged-in user, the request carries no userId or authorization.
        if (UserHelper.getUser()!=null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    /**
     * Stands in for a requestData method here; callers invoke this name to send the delete.
     */
    public void deleteShortContent(ResponseListener<String> listener) {
        getData(TUrlConstants.deleteShortContentUrl(mContext), listener);
    }

    @Override
    public String parseData(String result) throws Exception {
        // No JSON parsing happens, so the caller has to inspect the raw body to tell success from
        // failure.
        TAppLog.i("http","删除短内容请求结果："+result);
        return result;
    }
}

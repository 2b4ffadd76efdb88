/*
 * Adds or updates a passenger. The guest entity is serialised with Gson as the JSON body, with the
 * user's token in the authorization header, and it is posted to a caller-chosen URL. The reply is
 * reduced to its returncode.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TAddOrModifyPassengerServant extends BaseServant<Integer> {

    private TOrderGuestEntity guestEntity;

    public TAddOrModifyPassengerServant(TOrderGuestEntity entity) {
        guestEntity = entity;
        //是否打开安防拦截
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public String getPostJson() {
        return new Gson().toJson(guestEntity);
    }

    /**
     * With no user signed in, the map stays empty and no authorization header is sent.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        if (UserHelper.getUser() != null) {
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        return map;
    }

    public void requestData(String url, ResponseListener<Integer> listener) {
        getData(url, listener);
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // optInt gives 0 when returncode is absent or not numeric. That is the value other
        // servants here treat as success, so a malformed reply looks like success.
        int result = new JSONObject(responseData).optInt("returncode");
        return result;
    }
}

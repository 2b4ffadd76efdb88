/*
 * Fetches the baggage and refund/change rules for one selected price detail and turns the response
 * into a flat list of display sections. requestData builds the URL from the context and the
 * price-detail id, then hands it and the caller's listener to the inherited getData. parseData
 * reads the "result" object and appends one TItemRegressionEntity for each block that is present,
 * in a fixed order: outbound baggage, return baggage, outbound rules, return rules, then "other".
 * Each section can hold a list of TRegressionRuleEntity groups, and each group wraps a list of
 * TItemRegressionRuleEntity lines.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TItemRegressionEntity;
import com.calbedor.plugin.tour.entity.TItemRegressionRuleEntity;
import com.calbedor.plugin.tour.entity.TRegressionRuleEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退改规则
 */
public class TGetRegressionServant extends BaseServant<List<TItemRegressionEntity>> {

    /**
     * Used for two things: building the request URL, and resolving section titles from string
     * resources inside parseData.
     */
    private Context mContext;

    private String mPriceDetailId; //选中的价格ID

    public TGetRegressionServant(Context context, String priceDetailId){
        mContext = context;
        mPriceDetailId = priceDetailId;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        // This value goes back to BaseServant as the request method code. The other servants
        // alongside this one return 1.
        return 0;
    }

    public void requestData(ResponseListener<List<TItemRegressionEntity>> listener) {
        // The price-detail id travels inside the URL built by TUrlConstants. This class supplies
        // no post parameters or headers of its own.
        String url = TUrlConstants.getRegressionRule(mContext, mPriceDetailId);
        getData(url, listener);
    }

    public List<TItemRegressionEntity> parseData(String jsonTxt) throws Exception {
        // Stays null when returncode is non-zero or "result" is not an object, so callers get null
        // in those cases. An empty list means a result object that had none of the known keys.
        List<TItemRegressionEntity> result = null;
        TItemRegressionEntity regressionEntity;
        JSONObject jsonResult = new JSONObject(jsonTxt);
        // optInt returns 0 when "returncode" is absent, so a response with no returncode is
        // treated as success.
        if (jsonResult != null && jsonResult.optInt("returncode") == 0) {
            JSONObject jsObject = jsonResult.optJSONObject("result");
            if(jsObject != null){
                result = new ArrayList<TItemRegressionEntity>();
                //去程行李规则
                if(jsObject.has("goBaggage")){
                    // optJSONObject yields null when the key holds a non-object value, such as
                    // null or a string. In that case the section is skipped even though has() was
                    // true.
                    JSONObject jsItem = jsObject.optJSONObject("goBaggage");
                    if(jsItem != null){
                        regressionEntity = new TItemRegressionEntity();
                        regressionEntity.setTitle(mContext.getString(R.string.text_baggage_regulation));
                        // optString returns "" for missing keys, so description and city tip are
                        // set to empty text rather than null.
                        regressionEntity.setDescription(jsItem.optString("baggageText"));
                        regressionEntity.setCityTip(jsItem.optString("cityTips"));

                        // Baggage rules are a flat array, and each element becomes its own
                        // single-line group.
                        JSONArray jsonRules = jsItem.optJSONArray("rules");
                        if(jsonRules != null){
                            List<TRegressionRuleEntity> tagRules = new ArrayList<TRegressionRuleEntity>();
                            for(int index = 0; index < jsonRules.length(); index++){
                                TRegressionRuleEntity ruleEntity = new TRegressionRuleEntity();
                                List<TItemRegressionRuleEntity> ruleEntities = new ArrayList<TItemRegressionRuleEntity>();
                                // Each array element is turned back into text with optString and
                                // then parsed by Gson into one line entity.
                                TItemRegressionRuleEntity ruleEntity2 = new Gson().fromJson(jsonRules.optString(index), TItemRegressionRuleEntity.class);
                                if(ruleEntity2 != null){
                                    // The line's title is moved up to its group and blanked on the
                                    // line, so it shows once as the group header. For example, an
                                    // element whose title is "Checked" gives a group titled
                                    // "Checked" whose only line has title "".
                                    ruleEntity.setTitle(ruleEntity2.getTitle());
                                    ruleEntity2.setTitle("");  //去规则标题为空
                                }
                                // Added whatever Gson returned, so the number of groups always
                                // equals the length of the rules array.
                                ruleEntities.add(ruleEntity2);
                                ruleEntity.setRuleList(ruleEntities);
                                tagRules.add(ruleEntity);
                            }
                            regressionEntity.setTagRules(tagRules);
                        }

                        result.add(regressionEntity);
                    }
                }
                //返程行李
                if(jsObject.has("backBaggage")){
                    JSONObject jsItem = jsObject.optJSONObject("backBaggage");
                    if(jsItem != null){
                        // The return baggage section is converted the same way as the outbound
                        // one, but it sets no title or description, only the city tip and the
                        // rules.
                        regressionEntity = new TItemRegressionEntity();
                        regressionEntity.setCityTip(jsItem.optString("cityTips"));

                        JSONArray jsonRules = jsItem.optJSONArray("rules");
                        if(jsonRules != null){
                            List<TRegressionRuleEntity> tagRules = new ArrayList<TRegressionRuleEntity>();
                            for(int index = 0; index < jsonRules.length(); index++){
                                TRegressionRuleEntity ruleEntity = new TRegressionRuleEntity();
                                List<TItemRegressionRuleEntity> ruleEntities = new ArrayList<TItemRegressionRuleEntity>();
                                TItemRegressionRuleEntity ruleEntity2 = new Gson().fromJson(jsonRules.optString(index), TItemRegressionRuleEntity.class);
                                if(ruleEntity2 != null){
                                    ruleEntity.setTitle(ruleEntity2.getTitle());
                                    ruleEntity2.setTitle("");  //去规则标题为空
                                }
                                ruleEntities.add(ruleEntity2);
                                ruleEntity.setRuleList(ruleEntities);
                                tagRules.add(ruleEntity);
                            }
                            regressionEntity.setTagRules(tagRules);
                        }

                        result.add(regressionEntity);
                    }
                }
                //去程退改规则
                if(jsObject.has("goTgqRules")){
                    JSONObject jsItem = jsObject.optJSONObject("goTgqRules");
                    if(jsItem != null){
                        regressionEntity = new TItemRegressionEntity();
                        regressionEntity.setTitle(mContext.getString(R.string.text_regression_regulation));
                        regressionEntity.setDescription(jsItem.optString("tgqText"));
                        regressionEntity.setCityTip(jsItem.optString("cityTips"));

                        // Refund/change rules are nested: each "tgqRules" element is a group with
                        // its own "title" and its own "rules" array of lines.
                        JSONArray jsonRules = jsItem.optJSONArray("tgqRules");
                        if(jsonRules != null){

                            List<TRegressionRuleEntity> listEntities = new ArrayList<TRegressionRuleEntity>();
                            for(int index = 0; index < jsonRules.length(); index++){
                                JSONObject jsRItem = jsonRules.optJSONObject(index);
                                // Elements that are not objects are skipped, so there can be fewer
                                // groups than array elements.
                                if(jsRItem != null){
                                    TRegressionRuleEntity ruleEntity = new TRegressionRuleEntity();
                                    ruleEntity.setTitle(jsRItem.optString("title"));

                                    List<TItemRegressionRuleEntity> ruleEntities = new ArrayList<TItemRegressionRuleEntity>();
                                    JSONArray jsonRuleList = jsRItem.optJSONArray("rules");
                                    if(jsonRuleList != null){
                                        for(int i = 0; i < jsonRuleList.length(); i++){
                                            JSONObject jsRLItem = jsonRuleList.optJSONObject(i);
                                            if(jsRLItem != null){
                                                TItemRegressionRuleEntity ruleEntity2 = new TItemRegressionRuleEntity();
                                                // Each line is a pair object. "first" becomes the
                                                // text and "second" becomes the title; for example
                                                // {"first":"Before departure","second":"20%"} gives
                                                // text "Before departure" and title "20%".
                                                ruleEntity2.setText(jsRLItem.optString("first"));
                                                ruleEntity2.setTitle(jsRLItem.optString("second"));
                                                ruleEntities.add(ruleEntity2);
                                            }
                                        }

                                        // When a group has no "rules" array, setRuleList is not
                                        // called here, but the group is still added below.
                                        ruleEntity.setRuleList(ruleEntities);
                                    }

                                    listEntities.add(ruleEntity);
                                }
                            }

                            regressionEntity.setTagRules(listEntities);
                        }

                        result.add(regressionEntity);
                    }
                }
                //返程退改规则
                if(jsObject.has("backTgqRules")){
                    JSONObject jsItem = jsObject.optJSONObject("backTgqRules");
                    if(jsItem != null){
                        // The return rules section is built like the outbound one, but it sets no
                        // title or description.
                        regressionEntity = new TItemRegressionEntity();
                        regressionEntity.setCityTip(jsItem.optString("cityTips"));

                        JSONArray jsonRules = jsItem.optJSONArray("tgqRules");
                        if(jsonRules != null){

                            List<TRegressionRuleEntity> listEntities = new ArrayList<TRegressionRuleEntity>();
                            for(int index = 0; index < jsonRules.length(); index++){
                                JSONObject jsRItem = jsonRules.optJSONObject(index);
                                if(jsRItem != null){
                                    TRegressionRuleEntity ruleEntity = new TRegressionRuleEntity();
                                    ruleEntity.setTitle(jsRItem.optString("title"));

                                    List<TItemRegressionRuleEntity> ruleEntities = new ArrayList<TItemRegressionRuleEntity>();
                                    JSONArray jsonRuleList = jsRItem.optJSONArray("rules");
                                    if(jsonRuleList != null){
                                        for(int i = 0; i < jsonRuleList.length(); i++){
                                            JSONObject jsRLItem = jsonRuleList.optJSONObject(i);
                                            if(jsRLItem != null){
                                                TItemRegressionRuleEntity ruleEntity2 = new TItemRegressionRuleEntity();
                                                ruleEntity2.setText(jsRLItem.optString("first"));
                                                ruleEntity2.setTitle(jsRLItem.optString("second"));
                                                ruleEntities.add(ruleEntity2);
                                            }
                                        }

                                        ruleEntity.setRuleList(ruleEntities);
                                    }

                                    listEntities.add(ruleEntity);
                                }
                            }

                            regressionEntity.setTagRules(listEntities);
                        }

                        result.add(regressionEntity);
                    }
                }
                //其他规则
                if(jsObject.has("other")){
                    // "other" is a plain value on the result object rather than a nested block.
                    // Its text becomes the description, and the section has no rules.
                    regressionEntity = new TItemRegressionEntity();
                    regressionEntity.setTitle(mContext.getString(R.string.text_other_regulation));
                    regressionEntity.setDescription(jsObject.optString("other"));

                    result.add(regressionEntity);
                }
            }
        }

        // The order of the list follows the if blocks above, not the order of keys in the JSON.
        return result;
    }

}

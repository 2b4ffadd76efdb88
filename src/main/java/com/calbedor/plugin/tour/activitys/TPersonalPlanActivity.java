/*
 * Collects a custom trip request, made up of destinations, a phone number, optional WeChat and
 * email and a preferred contact, and submits it through TSavePersonalPlanServant. Destinations
 * come back from TSelectDestinationListActivity in onActivityResult. They are kept as a parcelable
 * list, used to reopen the picker and to build the request as JSON, and shown as comma-joined
 * titles. The btn_next click needs a login, checks the fields, then savePersonalPlan sends them. A
 * positive plan id opens TPlanExtraInfoActivity at once if the app is in the foreground; otherwise
 * it is parked in planId for onResume. An in-page panel offers phone plus whichever of WeChat and
 * email are filled.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.BackgroundUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TDestinationElementEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.servant.TSavePersonalPlanServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 提交个人方案
 */
public class TPersonalPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to pick up the selected destinations.
     */
    private final int REQUEST_CODE_SELECT_DESTINATION = 1001;
    //手机号最大限长
    private final int PHONE_NUMBER_LENGTH_LIMIT = 11;
    //微信号字符限长
    private final int WECHAT_LENGHT = 50;
    //邮箱限长
    private final int EMAIL_LENGHT = 100;

    private TitleLayout titlebar;
    private TextView txt_destination, txt_get_phone_number;
    private RelativeLayout rlt_destination;
    private EditText edit_phone, edit_wechat, edit_email;
    private Button btn_next;
    private RelativeLayout rlt_contact;
    private TextView txt_contact;
    private LinearLayout llt_content;
    private View view_dismiss;
    private ImageView img_cancel;
    private LinearLayout llt_contact_phone, llt_contact_wechat, llt_contact_email;
    private ImageView img_phone, img_wechat, img_email;
    private TextView txt_contact_phone, txt_contact_wechat, txt_contact_email;
    private ArrayList<TDestinationElementEntity> tDestinationElementEntities;
    private TSavePersonalPlanServant tSavePersonalPlanServant;

    /**
     * Refreshed from the inputs by the btn_next click and by handleContactPop. destination first
     * holds the displayed text for validation, and savePersonalPlan then overwrites it with the
     * JSON list.
     */
    private String destination, phoneNumber, wechatNumber, email;
    private AHCustomProgressDialog ahCustomProgressDialog;
    //首选联系方式：0手机，1微信，2邮箱
    private int preferredContact;
    /**
     * A plan id waiting to be opened, where 0 means none; it is set only when a save succeeds
     * while the app is not in the foreground.
     */
    private int planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_plan);
        initView();
        mainPVParams();
        // Guards against registering twice; onDestroy unregisters.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // For example, if a save returns 37 while in the background, planId becomes 37. The next
        // resume opens the extra-info page and resets the field to 0, so later resumes do not open
        // it again.
        if (planId > 0) {
            Intent intent = new Intent(this, TPlanExtraInfoActivity.class);
            intent.putExtra("key_plan_id", planId);
            startActivity(intent);
            planId = 0;
        }
    }

    private void initView() {
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        titlebar.setTitleText(getString(R.string.text_personal_plan));
        titlebar.getBackIcon().setOnClickListener(this);
        titlebar.hideRightIcon();
        rlt_destination = (RelativeLayout) findViewById(R.id.rlt_destination);
        rlt_destination.setOnClickListener(this);
        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_destination.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_phone.setOnClickListener(this);
        edit_wechat = (EditText) findViewById(R.id.edit_wechat);
        edit_wechat.setOnClickListener(this);
        // Caps WeChat input at 50 characters, and email gets a 100-character cap below. Phone has
        // no filter here, and its exact length is checked only on submit.
        edit_wechat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WECHAT_LENGHT)});
        txt_get_phone_number = (TextView) findViewById(R.id.txt_get_phone_number);
        txt_get_phone_number.setOnClickListener(this);
        //根据手机号是否为空判断TextView颜色
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour of the copy link tracks whether the phone field has text to copy into
                // the WeChat field.
                if (!TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    txt_get_phone_number.setTextColor(getResources().getColor(R.color.color_0055ff));
                } else {
                    txt_get_phone_number.setTextColor(getResources().getColor(R.color.color_7e8da6));
                }
            }
        });
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_email.setOnClickListener(this);
        edit_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(EMAIL_LENGHT)});
        rlt_contact = (RelativeLayout) findViewById(R.id.rlt_contact);
        rlt_contact.setOnClickListener(this);
        txt_contact = (TextView) findViewById(R.id.txt_contact);
        txt_contact.setOnClickListener(this);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        view_dismiss = findViewById(R.id.view_dismiss);
        view_dismiss.setOnClickListener(this);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(this);
        llt_content = (LinearLayout) findViewById(R.id.llt_content);

        llt_contact_phone = (LinearLayout) findViewById(R.id.llt_contact_phone);
        llt_contact_phone.setOnClickListener(this);
        txt_contact_phone = (TextView) findViewById(R.id.txt_contact_phone);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        llt_contact_wechat = (LinearLayout) findViewById(R.id.llt_contact_wechat);
        llt_contact_wechat.setOnClickListener(this);
        txt_contact_wechat = (TextView) findViewById(R.id.txt_contact_wechat);
        img_wechat = (ImageView) findViewById(R.id.img_wechat);
        llt_contact_email = (LinearLayout) findViewById(R.id.llt_contact_email);
        llt_contact_email.setOnClickListener(this);
        txt_contact_email = (TextView) findViewById(R.id.txt_contact_email);
        img_email = (ImageView) findViewById(R.id.img_email);
    }

    //提交个人方案
    private void savePersonalPlan() {
        // Kept in a field so that both response callbacks can dismiss it.
        ahCustomProgressDialog = AHCustomProgressDialog.show(TPersonalPlanActivity.this, getString(R.string.text_processing));
        // Serialises the selected entities, not the comma-joined text shown on screen.
        destination = new Gson().toJson(tDestinationElementEntities);
        // preferredContact stays 0 (phone) if the user never opens the contact picker.
        tSavePersonalPlanServant = new TSavePersonalPlanServant(TPersonalPlanActivity.this, destination, phoneNumber, wechatNumber, email, preferredContact);
        tSavePersonalPlanServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer planId, EDataFrom eDataFrom, Object tag) {
                ahCustomProgressDialog.dismiss();
                // A plan id of 0 or less is treated as a failure and gets the same toast as
                // onFailure.
                if (planId > 0) {
                    // In the foreground the next page opens now; otherwise the id is stored so
                    // that onResume can open it when the user returns.
                    if (BackgroundUtils.isForeground(TPersonalPlanActivity.this, getPackageName())) {
                        Intent intent = new Intent(TPersonalPlanActivity.this, TPlanExtraInfoActivity.class);
                        intent.putExtra("key_plan_id", planId);
                        startActivity(intent);
                    } else {
                        TPersonalPlanActivity.this.planId = planId;
                    }
                } else {
                    AHToastUtil.makeText(TPersonalPlanActivity.this, 2, getString(R.string.text_save_plan_fail), 0).show();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                ahCustomProgressDialog.dismiss();
                AHToastUtil.makeText(TPersonalPlanActivity.this, 2, getString(R.string.text_save_plan_fail), 0).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Without a login this opens the login plugin and returns without checking the
                // fields, so the user has to tap again afterwards.
                if (!UserHelper.isLogin()){
                    TPluginUtils.launchLoginPlugin(this);
                    return;
                }
                //判断输入项
                destination = txt_destination.getText().toString();
                phoneNumber = edit_phone.getText().toString().trim();
                wechatNumber = edit_wechat.getText().toString().trim();
                email = edit_email.getText().toString().trim();
                if (!TextUtils.isEmpty(destination) && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == PHONE_NUMBER_LENGTH_LIMIT && (TextUtils.isEmpty(edit_email.getText().toString().trim())||!TextUtils.isEmpty(email) && Pattern.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$", email))) {
                    savePersonalPlan();
                    TPVUtil.customEdit1SubClick();
                } else {
                    // When a check fails, the first failing one is reported, in the order
                    // destination, phone length, email format.
                    if (TextUtils.isEmpty(destination)) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_destination_error_hint), 0).show();
                    } else if (phoneNumber.length() > PHONE_NUMBER_LENGTH_LIMIT || phoneNumber.length() < PHONE_NUMBER_LENGTH_LIMIT) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_phone_error_hint), 0).show();
                    } else if (!TextUtils.isEmpty(email) && !Pattern.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$", email)) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_email_error_hint), 0).show();
                    } else {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_personal_plan_hint), 0).show();
                    }
                }
                break;
            case R.id.rlt_destination:
            case R.id.txt_destination:
                //跳转到选择目的地页面
                Intent intent = new Intent(this, TSelectDestinationListActivity.class);
                // Hands the current selection back to the picker under the same key it returns,
                // and sends nothing when no selection has been made.
                if (tDestinationElementEntities != null && tDestinationElementEntities.size() > 0)
                    intent.putParcelableArrayListExtra("key_selected_destination", tDestinationElementEntities);
                startActivityForResult(intent, REQUEST_CODE_SELECT_DESTINATION);
                break;
            case R.id.txt_get_phone_number:
                // Copies the trimmed phone number into the WeChat field.
                edit_wechat.setText(edit_phone.getText().toString().trim());
                edit_wechat.setCursorVisible(true);
                break;
            case R.id.edit_wechat:
                edit_wechat.setCursorVisible(true);
                break;
            case R.id.edit_email:
                edit_email.setCursorVisible(true);
                break;
            case R.id.rlt_contact:
            case R.id.txt_contact:
                //选择联系方式
                TUIUtils.hideKeyboard(this);
                handleContactPop();
                break;
            case R.id.edit_phone_num:
                edit_phone.setCursorVisible(true);
                break;
            case R.id.view_dismiss:
            case R.id.img_cancel:
                hideContactPop();
                break;
            case R.id.llt_contact_phone:
                // Each of the three row cases selects its own row, shows only its own check image,
                // sets preferredContact and closes the panel.
                llt_contact_phone.setSelected(true);
                img_phone.setVisibility(View.VISIBLE);
                llt_contact_wechat.setSelected(false);
                img_wechat.setVisibility(View.GONE);
                llt_contact_email.setSelected(false);
                img_email.setVisibility(View.GONE);
                // The label comes from the chosen row's text, and preferredContact follows the 0/1/2
                // mapping in the field comment.
                preferredContact = 0;
                txt_contact.setText(txt_contact_phone.getText().toString());
                hideContactPop();
                break;
            case R.id.llt_contact_wechat:
                llt_contact_phone.setSelected(false);
                img_phone.setVisibility(View.GONE);
                llt_contact_wechat.setSelected(true);
                img_wechat.setVisibility(View.VISIBLE);
                llt_contact_email.setSelected(false);
                img_email.setVisibility(View.GONE);
                preferredContact = 1;
                txt_contact.setText(txt_contact_wechat.getText().toString());
                hideContactPop();
                break;
            case R.id.llt_contact_email:
                llt_contact_phone.setSelected(false);
                img_phone.setVisibility(View.GONE);
                llt_contact_wechat.setSelected(false);
                img_wechat.setVisibility(View.GONE);
                llt_contact_email.setSelected(true);
                img_email.setVisibility(View.VISIBLE);
                preferredContact = 2;
                txt_contact.setText(txt_contact_email.getText().toString());
                hideContactPop();
                break;
        }
    }

    //处理联系方式弹框显示
    private void handleContactPop() {
        // Reads the inputs again so the panel reflects what is typed now.
        phoneNumber = edit_phone.getText().toString().trim();
        wechatNumber = edit_wechat.getText().toString().trim();
        email = edit_email.getText().toString().trim();
        // With only a phone entered, the panel does not open and phone stays the preference. With
        // phone and email filled, the phone and email rows show and WeChat stays hidden.
        if (!TextUtils.isEmpty(wechatNumber) || !TextUtils.isEmpty(email)) {
            // Restores the row selection from preferredContact. The check images are left as the
            // last row click set them.
            if (preferredContact == 0) {
                llt_contact_phone.setSelected(true);
                llt_contact_wechat.setSelected(false);
                llt_contact_email.setSelected(false);
            } else if (preferredContact == 1) {
                llt_contact_phone.setSelected(false);
                llt_contact_wechat.setSelected(true);
                llt_contact_email.setSelected(false);
            } else if (preferredContact == 2) {
                llt_contact_phone.setSelected(false);
                llt_contact_wechat.setSelected(false);
                llt_contact_email.setSelected(true);
            }
            // The phone row always shows; the other two show only when their fields are non-empty.
            llt_contact_phone.setVisibility(View.VISIBLE);
            llt_contact_wechat.setVisibility(View.GONE);
            llt_contact_email.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(wechatNumber))
                llt_contact_wechat.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(email))
                llt_contact_email.setVisibility(View.VISIBLE);
            view_dismiss.setVisibility(View.VISIBLE);
            llt_content.setVisibility(View.VISIBLE);
        }
    }

    private void hideContactPop() {
        // The backdrop and the panel are hidden together, matching how handleContactPop shows
        // them.
        view_dismiss.setVisibility(View.GONE);
        llt_content.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_DESTINATION:
                    if (data != null) {
                        // A new result replaces the previous selection entirely and may be null,
                        // in which case the text is left unchanged.
                        tDestinationElementEntities = data.getParcelableArrayListExtra("key_selected_destination");
                        if (tDestinationElementEntities != null) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < tDestinationElementEntities.size(); i++) {
                                // Null entries add nothing. For example, titles A, B and C become
                                // "A,B,C".
                                if (tDestinationElementEntities.get(i) != null) {
                                    stringBuffer.append(tDestinationElementEntities.get(i).getTitle());
                                    if (i < tDestinationElementEntities.size() - 1)
                                        stringBuffer.append(",");
                                }
                            }
                            txt_destination.setText(stringBuffer.toString());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 收到关闭页面的事件（5004）时关闭此页面
     *
     * @param tEventMessageEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity tEventMessageEntity) {
        // Any event id other than 5004 is ignored.
        switch (tEventMessageEntity.getEventId()) {
            case 5004:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, then cancels a save that is still pending.
        AHEventBus.getDefault().unregister(this);
        if (tSavePersonalPlanServant != null)
            tSavePersonalPlanServant.cancel();
    }

    private void mainPVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        // The page-view parameters carry the analytics user id as a string and are handed to the
        // base class with the page label set on the next lines.
        umsParams.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        mPvParams = umsParams;
        setPvLabel("travel_shop_custom_edit1");
    }
}

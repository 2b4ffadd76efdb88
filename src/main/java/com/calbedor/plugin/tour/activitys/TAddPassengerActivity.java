/*
 * Lets the user enter one passenger's name, credentials and personal details, then saves them to
 * the server as a new or changed passenger, or deletes the passenger. onCreate reads the page mode
 * from the intent. initLayout picks the title and request URL, and initData builds the rows that
 * TAddPassengerAdapter shows. The adapter reports edits through the PassengerCallback methods,
 * which keep orderGuestNameEntity, orderGuestInfoEntity, credentialEntities and idTypes in step.
 * Saving copies these into tOrderGuestEntity and validates it, and a successful save or delete
 * hands the entity back through setResult and finish. A panel listing credential types 1 to 7 that
 * are not yet used opens when the user adds another credential.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TAddPassengerAdapter;
import com.calbedor.plugin.tour.adapter.TSelectIDTypeAdapter;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TDeleteEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestInfoEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestNameEntity;
import com.calbedor.plugin.tour.servant.TAddOrModifyPassengerServant;
import com.calbedor.plugin.tour.servant.TDeletePassengerServant;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TClickUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.pickerview.builder.TimePickerBuilder;
import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectListener;
import com.calbedor.plugin.tour.view.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TAddPassengerActivity extends BaseActivity implements View.OnClickListener, TAddPassengerAdapter.PassengerCallback,
        TSelectIDTypeAdapter.SelectIdTypeCallback {
    private TitleLayout titlebar;
    private RecyclerView rv_content;
    /**
     * Rows for the adapter, in this order: the name entity, one entry per credential, the add-more
     * string, the info entity and, when a passenger was passed in, a delete marker.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    private TAddPassengerAdapter tAddPassengerAdapter;
    /**
     * Set in initLayout from type, and used by addPassenger for both adding and modifying.
     */
    private String requestUrl;
    private int type; // 0=添加,1=修改
    private boolean isFlightPassenger; //是否是飞机乘机人
    /**
     * Credentials sent on save. When a passenger is passed in, initData replaces this with the
     * list read from that passenger. Callbacks find entries here by credential type, not by
     * position.
     */
    private ArrayList<TCredentialEntity> credentialEntities = new ArrayList<>();
    /**
     * Built during construction on the UI thread, so HANDLE_ADD_SUCC is handled there. It returns
     * the passenger, its index and the page mode as handle_type (0 add, 1 modify), which the
     * caller can tell apart from the 2 sent after a delete.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_ADD_SUCC:
                    Intent intent = new Intent();
                    intent.putExtra("key_index", passengerIndex);
                    // Attaches the edited credentials as the response list so the caller sees the
                    // saved set.
                    tOrderGuestEntity.setUserGuestCredentialResponseList(credentialEntities);
                    intent.putExtra("key_passenger", tOrderGuestEntity);
                    intent.putExtra("handle_type", type);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private static final int HANDLE_ADD_SUCC = 1000;
    private static final int HANDLE_ADD_FAIL = 1001;
    /**
     * In add mode this stays null until the first save click creates it. In modify mode it comes
     * from the key_data extra.
     */
    private TOrderGuestEntity tOrderGuestEntity;
    private TimePickerView timePickerView;
    private Calendar currentCalendar;
    /**
     * Working copies behind the name and info rows. The save click copies their fields into
     * tOrderGuestEntity.
     */
    private TOrderGuestNameEntity orderGuestNameEntity;
    private TOrderGuestInfoEntity orderGuestInfoEntity;
    /**
     * True while the add-more row is in the adapter. It is cleared once all seven types are used
     * and set again after a credential is deleted.
     */
    private boolean hasAddIDView;
    private TAddOrModifyPassengerServant addOrModifyPassengerServant;
    private TSelectIDTypeAdapter selectIDTypeAdapter;
    private View view_dismiss;
    private RelativeLayout rlt_content;
    private RelativeLayout rlt_titlebar;
    private ImageView img_cancel;
    /**
     * Credential types already in use, stored as strings such as "1". initIDType uses them to
     * exclude types, and onSelectIdType uses the count of 7 to remove the add-more row.
     */
    private ArrayList<String> idTypes = new ArrayList<>();
    private ListView lst_content;
    /**
     * Tells initIDType whether to show or hide the type panel.
     */
    private boolean isListSHow;
    /**
     * Position of the passenger in the caller's list, sent back unchanged with every result.
     */
    private int passengerIndex;
    private AHCustomProgressDialog mAHCustomProgressDialog;
    private TDeletePassengerServant deletePassengerServant;
    /**
     * Blocks a second save while one is in flight. Every response branch resets it.
     */
    private boolean isRequest;
    private LinearLayout ll_flight_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        // The handle_type extra is read here as a boolean marking a flight passenger. key_data and
        // key_index are read only for type 1, although initLayout treats any nonzero type as
        // modify.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("pagetype", 0);
            isFlightPassenger = getIntent().getBooleanExtra("handle_type", false);
            if (type == 1) {
                tOrderGuestEntity = getIntent().getParcelableExtra("key_data");
                passengerIndex = getIntent().getIntExtra("key_index", 0);
            }
        }
        // initLayout must run first, because it creates tAddPassengerAdapter, which initData
        // fills. Both depend on type and isFlightPassenger read above.
        initLayout();
        initData();
        pVParams();
    }

    private void initLayout() {
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        titlebar.getBackIcon().setOnClickListener(this);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        titlebar.getRightIcon().setVisibility(View.GONE);
        titlebar.getRightTextView().setVisibility(View.VISIBLE);
        titlebar.getRightTextView().setText(R.string.text_save);
        titlebar.getRightTextView().getPaint().setFakeBoldText(true);
        titlebar.getRightTextView().setOnClickListener(this);
        // The page mode decides both the title and the URL. The flight branch below changes only
        // the title, so flight and normal passengers share one URL per mode.
        if (type == 0) {
            titlebar.setTitleText(R.string.text_add_passenger);
            requestUrl = TUrlConstants.getAddPassenger(this);
        } else {
            titlebar.setTitleText(R.string.text_modify_passenger);
            requestUrl = TUrlConstants.getModifyPassenger(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        rv_content.setLayoutManager(linearLayoutManager);
        tAddPassengerAdapter = new TAddPassengerAdapter(this, this);
        rv_content.setAdapter(tAddPassengerAdapter);
        view_dismiss = findViewById(R.id.view_dismiss);
        view_dismiss.setOnClickListener(this);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(this);
        rlt_content = (RelativeLayout) findViewById(R.id.rlt_content);
        rlt_titlebar = (RelativeLayout) findViewById(R.id.rlt_titlebar);
        lst_content = (ListView) findViewById(R.id.lst_content);
        // The type panel's adapter reports a pick through onSelectIdType.
        selectIDTypeAdapter = new TSelectIDTypeAdapter(this, this);
        lst_content.setAdapter(selectIDTypeAdapter);
        ll_flight_tips = (LinearLayout) findViewById(R.id.ll_flight_tips);
        if (isFlightPassenger) {
            ll_flight_tips.setVisibility(View.VISIBLE);
            if (type == 0) {
                titlebar.setTitleText(R.string.text_add_flight_passenger);
            } else {
                titlebar.setTitleText(R.string.text_modify_flight_passenger);
            }
        } else {
            ll_flight_tips.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mData.clear();
        TCredentialEntity credentialEntity = null;
        // The passenger is non-null only in modify mode with key_data present, so only that branch
        // copies stored values and appends a delete row.
        if (tOrderGuestEntity != null) {
            orderGuestNameEntity = new TOrderGuestNameEntity();
            orderGuestNameEntity.setChnName(tOrderGuestEntity.getChnName());
            orderGuestNameEntity.setEngFirstName(tOrderGuestEntity.getEngFirstName());
            orderGuestNameEntity.setEngLastName(tOrderGuestEntity.getEngLastName());
            mData.add(orderGuestNameEntity);
            credentialEntities = tOrderGuestEntity.getUserGuestCredentialResponseList();
            if (credentialEntities != null && credentialEntities.size() > 0) {
                for (int i = 0; i < credentialEntities.size(); i++) {
                    credentialEntity = credentialEntities.get(i);
                    if (credentialEntity != null) {
                        // Each non-null credential gets a row, and its type is recorded so the
                        // panel will not offer that type again.
                        mData.add(credentialEntity);
                        idTypes.add(TDataParseUtils.parseString(Integer.valueOf(credentialEntity.getCredentialType())));
                    }
                }
            } else {
                // A passenger with no credentials still starts with one empty type-1 row, matching
                // the add-mode form.
                if (credentialEntities == null) {
                    credentialEntities = new ArrayList<>();
                }
                credentialEntity = new TCredentialEntity();
                credentialEntity.setCredentialType(1);
                credentialEntities.add(credentialEntity);
                mData.add(credentialEntity);
                idTypes.add("1");
            }
            mData.add(getString(R.string.text_add_more_id));
            hasAddIDView = true;
            orderGuestInfoEntity = new TOrderGuestInfoEntity();
            orderGuestInfoEntity.setBirthday(tOrderGuestEntity.getBirthday());
            orderGuestInfoEntity.setMobile(tOrderGuestEntity.getMobile());
            orderGuestInfoEntity.setSex(tOrderGuestEntity.getSex());
            orderGuestInfoEntity.setUserId(tOrderGuestEntity.getUserId());
            mData.add(orderGuestInfoEntity);
            // The delete row is added only for an existing passenger. deletePassenger also needs
            // tOrderGuestEntity to know which id to delete.
            TDeleteEntity deleteEntity = new TDeleteEntity();
            mData.add(deleteEntity);
            tAddPassengerAdapter.updateData(mData);
        } else {
            orderGuestNameEntity = new TOrderGuestNameEntity();
            mData.add(orderGuestNameEntity);
            credentialEntity = new TCredentialEntity();
            credentialEntity.setCredentialType(1);
            credentialEntities.add(credentialEntity);
            mData.add(credentialEntity);
            idTypes.add("1");
            mData.add(getString(R.string.text_add_more_id));
            hasAddIDView = true;
            orderGuestInfoEntity = new TOrderGuestInfoEntity();
            // A new passenger's info is prefilled with the signed-in user's id. onInfoChange never
            // overwrites this id.
            orderGuestInfoEntity.setUserId(TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            mData.add(orderGuestInfoEntity);
            tAddPassengerAdapter.updateData(mData);
        }
    }

    /**
     * Sends the request only when checkInfoComplete passes and no request is pending. requestUrl
     * decides whether the server adds or modifies.
     */
    private void addPassenger() {
        if (checkInfoComplete(tOrderGuestEntity) && !isRequest) {
            isRequest = true;
            addOrModifyPassengerServant = new TAddOrModifyPassengerServant(tOrderGuestEntity);
            addOrModifyPassengerServant.requestData(requestUrl, new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer retCode, EDataFrom eDataFrom, Object responseObj) {
                    // A return code of 0 means success. Any other code keeps the page open with a
                    // failure toast, and the user can save again.
                    if (retCode == 0) {
                        String content = getString(R.string.text_add_success);
                        if (type == 1) {
                            content = getString(R.string.text_modify_success);
                        }
                        AHToastUtil.makeText(TAddPassengerActivity.this, 1, content, Toast.LENGTH_SHORT).show();
                        // Returning the result and finishing happen in the handler's
                        // HANDLE_ADD_SUCC branch, not inline.
                        handler.sendEmptyMessage(HANDLE_ADD_SUCC);
                        isRequest = false;
                    } else {
                        String content = getString(R.string.text_add_fail);
                        if (type == 1) {
                            content = getString(R.string.text_modify_fail);
                        }
                        AHToastUtil.makeText(TAddPassengerActivity.this, 0, content, Toast.LENGTH_SHORT).show();
                        isRequest = false;
                    }
                }

                @Override
                public void onFailure(AHError errorInfo, Object Obj) {
                    super.onFailure(errorInfo, Obj);
                    String content = getString(R.string.text_add_fail);
                    if (type == 1) {
                        content = getString(R.string.text_modify_fail);
                    }
                    // A transport failure adds the error message on a second line of the failure
                    // toast.
                    AHToastUtil.makeText(TAddPassengerActivity.this, 0, content + "\n" + errorInfo.errorMsg, Toast.LENGTH_SHORT).show();
                    isRequest = false;
                }
            });
        }
    }

    /**
     * Checks stop at the first problem and show a toast naming it. The order is: Chinese name, a
     * non-empty credential list, each numbered credential, at least one numbered credential,
     * birthday, sex, then an 11-character mobile. A null entity returns false with no toast.
     * Validity dates are not checked.
     */
    private boolean checkInfoComplete(TOrderGuestEntity guestEntity) {
        if (guestEntity != null) {
            // 首先判断名字
            if (TextUtils.isEmpty(guestEntity.getChnName())) {
                AHToastUtil.makeText(this, 0, getString(R.string.text_ch_name_tips)).show();
                return false;
            } else {
                // 判断证件类型
                if (guestEntity.getUserGuestCredentialRequestList() == null || guestEntity.getUserGuestCredentialRequestList().size() == 0) {
                    AHToastUtil.makeText(this, 0, getString(R.string.text_card_num_tips)).show();
                    return false;
                } else {
                    boolean validCard = false;
                    for (TCredentialEntity entity : guestEntity.getUserGuestCredentialRequestList()) {
                        // Credentials with an empty number are skipped rather than rejected, so a
                        // blank default row does not block saving if another credential has a
                        // number.
                        if (!TextUtils.isEmpty(entity.getCredentialNumber())) {
                            validCard = true;
                            // 验证身份证号码
                            if (entity.getCredentialType() == 1 && entity.getCredentialNumber().length() != 15 && entity.getCredentialNumber().length() != 18) {
                                AHToastUtil.makeText(this, 0, getString(R.string.text_id_card_num_tips)).show();
                                return false;
                            } else if (entity.getCredentialType() == 2 && (TextUtils.isEmpty(guestEntity.getEngFirstName()) || TextUtils.isEmpty(guestEntity.getEngLastName()))) {
                                AHToastUtil.makeText(this, 0, getString(R.string.text_passport_num_tips)).show();
                                return false;
                            }
                        }
                    }

                    if (!validCard) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_card_num_tips)).show();
                        return false;
                    }

                    if (TextUtils.isEmpty(guestEntity.getBirthday())) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_birthday_tips)).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(guestEntity.getSex())) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_sex_tips)).show();
                        return false;
                    }
                    // Only the length is checked, so any 11-character string passes.
                    if (TextUtils.isEmpty(guestEntity.getMobile()) || guestEntity.getMobile().length() != 11) {
                        AHToastUtil.makeText(this, 0, getString(R.string.text_phone_error_hint)).show();
                        return false;
                    }

                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_right:
                // 保存处理
                if (!TClickUtils.isQuickClick(1500)) {
                    // In add mode the first save creates the entity. Later saves after a failure
                    // reuse and overwrite the same object.
                    if (tOrderGuestEntity == null) {
                        tOrderGuestEntity = new TOrderGuestEntity();
                    }
                    tOrderGuestEntity.setChnName(orderGuestNameEntity.getChnName());
                    tOrderGuestEntity.setEngFirstName(orderGuestNameEntity.getEngFirstName());
                    tOrderGuestEntity.setEngLastName(orderGuestNameEntity.getEngLastName());
                    if (UserHelper.getUser() != null) {
                        // The user id is overwritten from the signed-in user on every save,
                        // including modifications, whenever a user is present.
                        tOrderGuestEntity.setUserId(TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
                    }
                    tOrderGuestEntity.setSex(orderGuestInfoEntity.getSex());
                    tOrderGuestEntity.setBirthday(orderGuestInfoEntity.getBirthday());
                    tOrderGuestEntity.setMobile(orderGuestInfoEntity.getMobile());
                    // checkInfoComplete reads the credentials from this request list, not from
                    // credentialEntities directly.
                    tOrderGuestEntity.setUserGuestCredentialRequestList(credentialEntities);
                    addPassenger();
                }
                break;
            // Tapping the dimmed backdrop or the cancel icon closes the type panel without adding
            // anything.
            case R.id.view_dismiss:
            case R.id.img_cancel:
                isListSHow = false;
                initIDType();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the offered types on every call as 1 to 7 minus idTypes, then shows or hides the
     * panel according to isListSHow. For example, with idTypes {"1","3"} the panel lists 2, 4, 5,
     * 6 and 7.
     */
    private void initIDType() {
        ArrayList<Integer> types = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            if (!idTypes.contains(TDataParseUtils.parseString(i))) {
                types.add(i);
            }
        }
        selectIDTypeAdapter.updateData(types);
        if (isListSHow) {
            rlt_content.setVisibility(View.VISIBLE);
            rlt_titlebar.setVisibility(View.VISIBLE);
            // Only the backdrop fades in, from alpha 0 to 1 over 200 ms. The panel itself appears
            // at once.
            Animation backgroundShowAnim = new AlphaAnimation(0f, 1f);
            backgroundShowAnim.setDuration(200);
            view_dismiss.setVisibility(View.VISIBLE);
            view_dismiss.startAnimation(backgroundShowAnim);
        } else {
            rlt_content.setVisibility(View.GONE);
        }
    }

    /**
     * One picker serves two purposes. A null credential means the birthday is being picked, and a
     * date after today is rejected with the birthday warning. Otherwise the date becomes that
     * credential's valid date, which may lie in the future.
     */
    private void initTimePicker(final TCredentialEntity credentialEntity) {
        // 时间选择器
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null && (credentialEntity != null || !TCalendarUtils.isAfterToday(TCalendarUtils.parseToDateStr(date)))) {
                    if (credentialEntity == null) {
                        orderGuestInfoEntity.setBirthday(TCalendarUtils.parseToDateStr(date));
                        tAddPassengerAdapter.updateInfo(orderGuestInfoEntity);
                    } else {
                        // handleCredentialChange then copies the date and number onto the entry of
                        // the same type in credentialEntities, which is the list that is saved.
                        credentialEntity.setValidDate(TCalendarUtils.parseToDateStr(date));
                        tAddPassengerAdapter.updateCredential(credentialEntity);
                        handleCredentialChange(credentialEntity);
                    }
                } else {
                    AHToastUtil.makeText(TAddPassengerActivity.this, 0, getString(R.string.text_wrong_birthday_tips)).show();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setTitleText(getString(R.string.text_select_time))
                .setDividerColor(ContextCompat.getColor(this, R.color.color_0055ff))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.color_111e36))
                .setContentTextSize(18)
                .setSubCalSize(14)
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_0055ff))
                .build();
        // The picker runs as a dialog. Its container is stretched to full width and anchored to
        // the bottom, with a light 0.1 dim behind it.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        timePickerView.show();
    }

    /**
     * Finds entries by credential type and copies both the validity date and the number.
     * onIDChange, by contrast, copies only the number.
     */
    private void handleCredentialChange(TCredentialEntity credentialEntity) {
        for (int i = 0; i < credentialEntities.size(); i++) {
            if (credentialEntities.get(i) != null && credentialEntities.get(i).getCredentialType() == credentialEntity.getCredentialType()) {
                credentialEntities.get(i).setValidDate(credentialEntity.getValidDate());
                credentialEntities.get(i).setCredentialNumber(credentialEntity.getCredentialNumber());
            }
        }
    }

    /**
     * Removes from credentialEntities the entries whose type matches the deleted credential. A
     * null argument or an empty list changes nothing.
     */
    private void handleCredentialDelete(TCredentialEntity credentialEntity) {
        if (credentialEntities != null && credentialEntities.size() > 0) {
            for (int i = 0; i < credentialEntities.size(); i++) {
                if (credentialEntities.get(i) != null && credentialEntity != null && credentialEntities.get(i).getCredentialType() == credentialEntity.getCredentialType()) {
                    credentialEntities.remove(i);
                }
            }
        }
    }

    @Override
    public void onNameChange(TOrderGuestNameEntity nameEntity) {
        // Replaces the reference, so the save click reads whatever entity the adapter last
        // reported.
        orderGuestNameEntity = nameEntity;
    }

    @Override
    public void onIDChange(TCredentialEntity credentialEntity) {
        for (int i = 0; i < credentialEntities.size(); i++) {
            if (credentialEntities.get(i) != null && credentialEntities.get(i).getCredentialType() == credentialEntity
                    .getCredentialType()) {
                credentialEntities.get(i).setCredentialNumber(credentialEntity.getCredentialNumber());
            }
        }
    }

    @Override
    public void onDeleteIDClick(TCredentialEntity credentialEntity) {
        if (credentialEntity != null) {
            idTypes.remove(TDataParseUtils.parseString(Integer.valueOf(credentialEntity.getCredentialType())));
        }
        tAddPassengerAdapter.deleteID(credentialEntity);
        handleCredentialDelete(credentialEntity);
        if (!hasAddIDView) {
            hasAddIDView = true;
            tAddPassengerAdapter.addAddIDView();
        }
    }

    @Override
    public void onSelectValidDate(TCredentialEntity credentialEntity) {
        initTimePicker(credentialEntity);
    }

    @Override
    public void onAddIDClick() {
        // Hides the keyboard before the type panel opens.
        TUIUtils.hideKeyboard(this);
        isListSHow = true;
        initIDType();
    }

    @Override
    public void onSelectBirthday() {
        // Passing null marks this pick as the birthday, which rejects future dates.
        initTimePicker(null);
    }

    @Override
    public void onInfoChange(TOrderGuestInfoEntity infoEntity) {
        orderGuestInfoEntity.setMobile(infoEntity.getMobile());
        orderGuestInfoEntity.setSex(infoEntity.getSex());
        orderGuestInfoEntity.setBirthday(infoEntity.getBirthday());
    }

    @Override
    public void onDeleteClick() {
        // Deletion happens only after the confirm dialog's OK button.
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        AHCustomDialog dialog = new AHCustomDialog(this);
        dialog.setMessage(getString(R.string.text_delete_passenger_confirm));
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.applyTitleStyleToMessage();
        dialog.setCancelBtnOnClickListener(getString(R.string.text_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePassenger();
            }
        });
        dialog.show();
    }

    /**
     * Runs only when an existing passenger is loaded, and deletes it by its id. The progress
     * dialog opened here is dismissed in handleResult on every outcome.
     */
    private void deletePassenger() {
        if (tOrderGuestEntity != null) {
            mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_deleting));
            deletePassengerServant = new TDeletePassengerServant(this, tOrderGuestEntity.getId());
            deletePassengerServant.requestData(new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer retCode, EDataFrom eDataFrom, Object responseObj) {
                    if (retCode == 0) {
                        handleResult(true, getResources().getString(R.string.text_delete_success));
                    } else {
                        handleResult(false, getResources().getString(R.string.text_delete_fail));
                    }
                }

                @Override
                public void onFailure(AHError errorInfo, Object Obj) {
                    super.onFailure(errorInfo, Obj);
                    handleResult(false, getResources().getString(R.string.text_delete_fail));
                }
            });
        }
    }

    /**
     * On success, the page returns handle_type 2 with the index so the caller can drop that
     * passenger, then finishes. On failure it only shows a toast and stays open.
     */
    private void handleResult(boolean isSuccess, String tips) {
        if (mAHCustomProgressDialog != null) {
            mAHCustomProgressDialog.dismiss();
        }

        if (isSuccess) {
            AHToastUtil.makeText(this, 1, tips, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("key_index", passengerIndex);
            intent.putExtra("handle_type", 2);
            tOrderGuestEntity.setUserGuestCredentialResponseList(credentialEntities);
            intent.putExtra("key_passenger", tOrderGuestEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AHToastUtil.makeText(this, 2, tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectIdType(int type) {
        // Closes the panel first. initIDType then still sees the old idTypes, which does not
        // matter while the panel is hidden.
        isListSHow = false;
        initIDType();
        // 添加
        idTypes.add(TDataParseUtils.parseString(Integer.valueOf(type)));
        TCredentialEntity tCredentialEntity = new TCredentialEntity();
        tCredentialEntity.setCredentialType(type);
        credentialEntities.add(tCredentialEntity);
        tAddPassengerAdapter.addID(tCredentialEntity);
        // Reaching seven types means every type 1 to 7 is in use. For example, a default "1" plus
        // six picks. The add-more row is then removed.
        if (idTypes.size() == 7) {
            tAddPassengerAdapter.deleteAddIDView();
            hasAddIDView = false;
        }
    }

    /**
     * Page-view analytics carry the analytics user id. Only flight pages get a label: one for
     * adding and one for modifying. Normal passenger pages set none here.
     */
    private void pVParams() {
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        this.mPvParams = tourismUmsParams;
        if (isFlightPassenger && type == 0) {
            setPvLabel("travel_flights_increasepassenger");
        }
        if (isFlightPassenger && type == 1) {
            setPvLabel("travel_flights_editpassenger");
        }
    }

    public void onSkinChangedActivity() {

    }
}

/*
 * Lets the user enter a contact's name, mobile number and email, then either creates a new record
 * or updates one passed in, through a network servant. onCreate reads the mode and any existing
 * entity from the launching intent. initView builds the title bar and form around that mode, and
 * onClick routes the save, delete, back and address-book taps. Saving and deleting each show a
 * progress dialog kept in mAHCustomProgressDialog, and every response callback ends in
 * handleResult, which closes that dialog. The address-book picker fills the name and phone fields
 * through onActivityResult and getPhoneContract.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.calbedor.plugin.tour.servant.TAddOrModifyContractServant;
import com.calbedor.plugin.tour.servant.TDeleteContractServant;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

/**
 * @ClassName: TAddContractActivity
 * @Description: 添加联系人
 */

public class TAddContractActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 关联的布局
     */
    private LinearLayout ll_root;
    /**
     * 自定义titlebar
     */
    private TitleLayout mTitleLayout;
    /**
     * 联系人姓名
     */
    private EditText et_name;
    /**
     * 联系人手机号
     */
    private EditText et_phone_num;
    /**
     * 联系人邮箱
     */
    private EditText et_email;
    /**
     * 删除按钮
     */
    private TextView tv_delete;
    /**
     * 打开通系人
     */
    private ImageView iv_contract;
    /**
     * 添加或者修改
     */
    private int type;
    /**
     * 编辑的联系人信息
     */
    private TContractEntity mContractEntity;
    /**
     * 保存联系人service
     */
    private TAddOrModifyContractServant tAddOrModifyContractServant;
    /**
     * 删除联系人service
     */
    private TDeleteContractServant deleteContractServant;
    /**
     * 保存删除联系人的加载框
     */
    private AHCustomProgressDialog mAHCustomProgressDialog;

    /**
     * 【加载】
     * 视图创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract);
        if (getIntent() != null) {
            // type defaults to 0 when the extra is absent, which means add mode; any other value
            // means modify mode. mContractEntity stays null when no parcelable extra is supplied.
            type = getIntent().getIntExtra(TConstant.KEY_TYPE, 0);
            mContractEntity = getIntent().getParcelableExtra(TConstant.KEY_CONTRACT);
        }
        // initView must run after the extras are read, because it uses type and mContractEntity to
        // choose the title, the delete button's visibility and the prefilled text.
        initView();
        pVParams();
    }

    /**
     * 【加载】
     * 初始化view
     */
    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mTitleLayout = (TitleLayout) findViewById(R.id.title_add_contract);
        // The back icon and the right text view both report to this activity's onClick, which
        // dispatches on view id; the right text view serves as the save button.
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        mTitleLayout.getRightTextView().setVisibility(View.VISIBLE);
        // 设置右侧文本为 “保存”
        mTitleLayout.getRightTextView().setText(R.string.text_save);
        mTitleLayout.getRightTextView().getPaint().setFakeBoldText(true);
        mTitleLayout.getRightTextView().setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_email = (EditText) findViewById(R.id.et_email);
        iv_contract = (ImageView) findViewById(R.id.iv_contract);
        iv_contract.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        // 添加联系人时，不显示删除，
        if (type == 0) {
            mTitleLayout.setTitleText(R.string.text_add_contract);
            tv_delete.setVisibility(View.GONE);
        } else {
            mTitleLayout.setTitleText(R.string.text_modify_contract);
            tv_delete.setVisibility(View.VISIBLE);
            // 编辑联系人时，填充联系人信息
            if (mContractEntity != null) {
                et_name.setText(mContractEntity.getContactChnName());
                et_phone_num.setText(mContractEntity.getContactMobile());
                et_email.setText(mContractEntity.getContactEmail());
            }
        }
    }

    public void onSkinChangedActivity() {

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // 显示删除提示弹窗
                showDeleteDialog();
                break;
            case R.id.iv_contract:
                getContract();
                break;
            case R.id.img_back:
                this.onBackPressed();
                break;
            case R.id.txt_right:
                // Save routes by mode: type 0 builds a new entity, and any other value rewrites
                // the entity received in the intent.
                if (type == 0) {
                    addContract();
                } else {
                    modifyContract();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The soft-input helper is given the root layout before the default back handling closes
        // the screen.
        TUIUtils.hideSoftInput(ll_root, this);
        super.onBackPressed();

    }

    /**
     * 添加联系人
     */
    private void addContract() {
        if (infoCheck()) {
            // A fresh entity is built on every add, so nothing from a previous entity carries
            // over. The user id is set only when UserHelper.getUser() returns a user.
            mContractEntity = new TContractEntity();
            mContractEntity.setContactChnName(et_name.getText().toString());
            mContractEntity.setContactMobile(et_phone_num.getText().toString());
            mContractEntity.setContactEmail(et_email.getText().toString());
            if (UserHelper.getUser() != null) {
                mContractEntity.setUserId(UserHelper.getUser().getUserId());
            }
            // The dialog is kept in a field so that handleResult can dismiss it when the response
            // arrives.
            mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_save_ing));
            tAddOrModifyContractServant = new TAddOrModifyContractServant(TAddContractActivity.this, mContractEntity);
            tAddOrModifyContractServant.requestContract(TUrlConstants.addContractUrl(this), new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    // The servant reports an integer code. 0 counts as success; any other value is
                    // shown as a save failure and leaves the screen open.
                    if (integer == 0) {
                        handleResult(true, getResources().getString(R.string.text_save_success));
                    } else {
                        handleResult(false, getResources().getString(R.string.text_save_fail));
                    }
                }

                @Override
                public void onFailure(AHError error, Object reqClass) {
                    super.onFailure(error, reqClass);
                    handleResult(false, getResources().getString(R.string.text_save_fail));
                }
            });
        }
    }

    /**
     * 修改联系人
     */
    private void modifyContract() {
        if (mContractEntity != null && infoCheck()) {
            // Edits are written onto the entity received in the intent, so its id and other fields
            // are kept. That same object is then sent to the modify URL.
            mContractEntity.setContactChnName(et_name.getText().toString());
            mContractEntity.setContactMobile(et_phone_num.getText().toString());
            mContractEntity.setContactEmail(et_email.getText().toString());
            mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_save_ing));
            tAddOrModifyContractServant = new TAddOrModifyContractServant(TAddContractActivity.this, mContractEntity);
            tAddOrModifyContractServant.requestContract(TUrlConstants.modifyContractUrl(this), new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    if (integer == 0) {
                        handleResult(true, getResources().getString(R.string.text_save_success));
                    } else {
                        handleResult(false, getResources().getString(R.string.text_save_fail));
                    }
                }

                @Override
                public void onFailure(AHError error, Object reqClass) {
                    super.onFailure(error, reqClass);
                    handleResult(false, getResources().getString(R.string.text_save_fail));
                }
            });
        }
    }

    /**
     * 信息检查
     */
    private boolean infoCheck() {
        // Checks run in order and stop at the first failure, each showing its own toast: empty
        // name, empty mobile, then a mobile whose text length is not 11. For example, "1380013800"
        // has 10 characters, so it passes the emptiness check but fails the length check. The
        // email is never validated.
        boolean valid = false;
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            AHToastUtil.makeText(this, 0,
                    getString(R.string.text_please_enter_contract_name)).show();
        } else if (TextUtils.isEmpty(et_phone_num.getText().toString())) {
            AHToastUtil.makeText(this, 0,
                    getString(R.string.text_please_enter_contract_mobile)).show();
        } else if (et_phone_num.getText().toString().length() != 11) {
            AHToastUtil.makeText(this, 0,
                    getString(R.string.text_mobile_confirm_tips)).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 显示删除的对话框
     */
    private void showDeleteDialog() {
        AHCustomDialog customDialog = new AHCustomDialog(this);
        customDialog.setMessage(getString(R.string.text_delete_confirm));
        customDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        customDialog.applyTitleStyleToMessage();
        // The cancel button does nothing beyond what AHCustomDialog does itself on a button tap.
        customDialog.setCancelBtnOnClickListener(getString(R.string.text_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        customDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only starts after the user confirms in this dialog.
                deleteContract();
            }
        });
        customDialog.show();
    }

    /**
     * 删除联系人
     */
    private void deleteContract() {
        // With no entity, an id of 0 is sent to the delete servant.
        final int contractId;
        if (mContractEntity != null) {
            contractId = mContractEntity.getId();
        } else {
            contractId = 0;
        }
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_deleting));
        deleteContractServant = new TDeleteContractServant(this, contractId);
        deleteContractServant.deleteContract(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                // As with saving, a code of 0 is success and anything else shows the
                // delete-failure text.
                if (integer == 0) {
                    handleResult(true, getResources().getString(R.string.text_delete_success));
                } else {
                    handleResult(false, getResources().getString(R.string.text_delete_fail));
                }
            }

            @Override
            public void onFailure(AHError error, Object reqClass) {
                super.onFailure(error, reqClass);
                handleResult(false, getResources().getString(R.string.text_delete_fail));
            }
        });
    }

    /**
     * 删除、添加、保存，获取结果后
     */
    private void handleResult(boolean isSuccess, String tips) {
        // The dialog is dismissed on both outcomes, so it never stays on screen after a response.
        if (mAHCustomProgressDialog != null) {
            mAHCustomProgressDialog.dismiss();
        }
        // On success a type-1 toast is shown, RESULT_OK is set so the launching screen can tell
        // that a change was made, and the screen closes. On failure a type-2 toast is shown and
        // the form stays open for another try.
        if (isSuccess) {
            AHToastUtil.makeText(this, 1,
                    tips, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            TAddContractActivity.this.finish();
        } else {
            AHToastUtil.makeText(this, 2,
                    tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取通讯录联系人
     */
    private void getContract() {
        // The picker opens only after READ_CONTACTS is granted; a denial does nothing. Request
        // code 0 is the value matched in onActivityResult.
        TPermissionUtils.permissionCheck(this,
                new TPermissionUtils.OnPermissionCheckedCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // If the picker returns no data intent, for example when it is closed without a
                // choice, the fields are left untouched.
                if (data == null) {
                    return;
                }
                // 拿到联系人表的Uri；
                Uri uri = data.getData();
                // 从联系人的Uri中根据表的Id去得到联系人的名字和电话。
                String[] contract = getPhoneContract(uri);

                // Index 0 holds the display name and index 1 the phone number. The number stays
                // null when the contact has no phone row.
                et_name.setText(contract[0]);
                et_phone_num.setText(contract[1]);
                break;
            default:
                break;
        }
    }

    /**
     * 从联系人的Uri中根据表的Id去得到联系人的名字和电话。
     */
    private String[] getPhoneContract(Uri uri) {
        // 新建一个字符串数组存放名字和电话
        String[] contract = new String[2];
        // Two queries run here. The first reads the picked contact's row for its display name and
        // _ID. The second searches the phone data table for rows with that CONTACT_ID; for a
        // contact with _ID 42 the selection is "contact_id=42".
        ContentResolver reContentResolverol = getContentResolver();
        // 这里的第一个参数是一个Uri,代表要查询的联系人的表
        Cursor cursor = reContentResolverol.query(uri, null, null, null, null);

        if (cursor == null) {
            return null;
        }
        // 移动到查询的第一行
        cursor.moveToFirst();
        // 从人名的那一列中拿到人名
        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
        // PhoneLookup.DISPLAY_NAME has the same column name as the display-name column of the
        // contacts table, so it resolves in this cursor.
        contract[0] = cursor.getString(nameFieldColumnIndex);
        //获得contract_id
        String ContractId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        //使用ContentResolver查找联系人的电话号码
        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "" +
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContractId, null, null);
        // moveToFirst returns false when the contact has no numbers. Only the first matching
        // number is taken, even if the contact has several.
        if (phone != null && phone.moveToFirst()) {
            contract[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        // Both cursors are closed before returning; the phone cursor is checked first because its
        // query may return null.
        if (phone != null) {
            phone.close();
        }
        cursor.close();

        return contract;
    }


    /**
     * 页面统计
     *
     */
    private void pVParams() {
        // The current analytics user id is stored as a string under "userid", and the result is
        // assigned to mPvParams, a field inherited from BaseActivity, for page-view statistics.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
    }

}

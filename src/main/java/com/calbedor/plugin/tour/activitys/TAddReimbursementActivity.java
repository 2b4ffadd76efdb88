/*
 * Shows a form for adding or editing a reimbursement invoice title, with the integer type extra
 * choosing the mode: zero adds, any other value modifies the parcelled entity passed in. initView
 * sets up the personal/company selector from the mode, the entity and the invoice_type extra, and
 * it fills the fields. The title-bar save button runs addReim or modifyReim, and the delete link
 * runs deleteReim after a confirmation dialog. infoCheck gates both save paths, and all three
 * requests end in handleResult, which dismisses the shared progress dialog and finishes with
 * RESULT_OK only on success.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calbedor.plugin.tour.entity.TReimbursementEntity;
import com.calbedor.plugin.tour.servant.TAddOrModifyReimbursementServant;
import com.calbedor.plugin.tour.servant.TDeleteReimbursementServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TAddReimbursementActivity extends BaseActivity implements View.OnClickListener {

    public void onSkinChangedActivity() {

    }

    /**
     * Zero means add mode; any other value means modify mode, which shows the delete link and
     * hides the selector rows.
     */
    private int type;//状态
    /**
     * Read from the invoice_type extra. The value 2 forces the personal layout and 3 forces the
     * company layout, and both hide the selector. Any other value leaves the layout set by the
     * mode.
     */
    private int invoiceType;//发票类型
    private TitleLayout mTitleLayout;
    private LinearLayout ll_root;
    private RelativeLayout rl_type_select;
    private LinearLayout ll_personal;
    private ImageView iv_check_personal;
    private LinearLayout ll_company;
    private ImageView iv_check_company;
    private TextView tv_num_title;
    private EditText et_title;
    private EditText et_company_num;
    private RelativeLayout rl_company_input;
    private TextView tv_delete;
    private TextView tv_type;
    /**
     * One field is shared by add, modify and delete, so handleResult dismisses whichever dialog
     * was shown last.
     */
    private AHCustomProgressDialog mAHCustomProgressDialog;
    private TAddOrModifyReimbursementServant tAddOrModifyReimbursementServant;
    private TDeleteReimbursementServant deleteReimbursementServant;

    /**
     * In modify mode it comes from the caller and is edited in place. In add mode it is replaced
     * by a new entity on each save that passes validation. deleteReim reads its id.
     */
    private TReimbursementEntity mReimbursementEntity;//发票信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reimbursement);
        // The extras must be read before initView, because initView branches on type, invoiceType
        // and the entity.
        if (getIntent() != null) {
            type = getIntent().getIntExtra(TConstant.KEY_TYPE, 0);
            invoiceType = getIntent().getIntExtra("invoice_type", 0);
            mReimbursementEntity = getIntent().getParcelableExtra(TConstant.KEY_REIMBURSEMENT);
        }
        initView();
        pVParams();
    }

    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mTitleLayout = (TitleLayout) findViewById(R.id.title_my_coupon);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        mTitleLayout.getRightTextView().setVisibility(View.VISIBLE);
        mTitleLayout.getRightTextView().setText(R.string.text_save);
        mTitleLayout.getRightTextView().getPaint().setFakeBoldText(true);
        mTitleLayout.getRightTextView().setOnClickListener(this);
        rl_type_select = (RelativeLayout) findViewById(R.id.rl_type_select);
        ll_personal = (LinearLayout) findViewById(R.id.ll_personal);
        iv_check_personal = (ImageView) findViewById(R.id.iv_check_personal);
        ll_personal.setOnClickListener(this);
        // The selected state of the two check icons is the only record of the invoice kind;
        // infoCheck and addReim read it back from here.
        iv_check_personal.setSelected(true);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);
        iv_check_company = (ImageView) findViewById(R.id.iv_check_company);
        ll_company.setOnClickListener(this);
        tv_num_title = (TextView) findViewById(R.id.tv_num_title);
        et_title = (EditText) findViewById(R.id.et_title);
        et_company_num = (EditText) findViewById(R.id.et_company_num);
        tv_type = (TextView) findViewById(R.id.tv_type);
        rl_company_input = (RelativeLayout) findViewById(R.id.rl_company_input);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        if (type == 0) {
            mTitleLayout.setTitleText(R.string.text_add_reimbursement);
            tv_delete.setVisibility(View.GONE);
            tv_type.setVisibility(View.GONE);
            ll_personal.setVisibility(View.VISIBLE);
            ll_company.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setTitleText(R.string.text_modify_reimbursement);
            tv_delete.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            ll_personal.setVisibility(View.GONE);
            ll_company.setVisibility(View.GONE);
            // In modify mode the kind cannot be switched. Entity kind 1 keeps personal selected
            // and hides the tax-number row. Kind 2 selects company, so infoCheck will require a
            // valid tax number.
            if (mReimbursementEntity != null) {
                if (mReimbursementEntity.getInvoiceType() == 1) {
                    tv_type.setText(getResources().getString(R.string.text_personal));
                    rl_company_input.setVisibility(View.GONE);
                } else if (mReimbursementEntity.getInvoiceType() == 2) {
                    tv_type.setText(getResources().getString(R.string.text_company));
                    rl_company_input.setVisibility(View.VISIBLE);
                    iv_check_personal.setSelected(false);
                    iv_check_company.setSelected(true);
                }
                et_title.setText(mReimbursementEntity.getInvoiceTitle());
                et_company_num.setText(mReimbursementEntity.getTaxpayerIdentityNumber());
            }
        }
        // This runs after the mode block, so it overrides the selection and visibility set there.
        // For example, invoiceType 3 in add mode ends with company selected, the tax row shown and
        // the selector hidden.
        if (invoiceType == 2) {
            rl_type_select.setVisibility(View.GONE);
            iv_check_personal.setSelected(true);
            iv_check_company.setSelected(false);
            rl_company_input.setVisibility(View.GONE);
            et_title.setText("个人");
            tv_num_title.setText(getString(R.string.text_invoice_title));
        } else if (invoiceType == 3) {
            rl_type_select.setVisibility(View.GONE);
            iv_check_personal.setSelected(false);
            iv_check_company.setSelected(true);
            rl_company_input.setVisibility(View.VISIBLE);
            tv_num_title.setText(getString(R.string.text_company_name_title));
            et_title.setHint(R.string.text_invoice_title_tips);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.ll_personal:
                iv_check_personal.setSelected(true);
                iv_check_company.setSelected(false);
                rl_company_input.setVisibility(View.GONE);
                break;
            case R.id.ll_company:
                iv_check_personal.setSelected(false);
                iv_check_company.setSelected(true);
                rl_company_input.setVisibility(View.VISIBLE);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_right:
                // The same save button adds or modifies, depending on the mode chosen at creation.
                if (type == 0) {
                    addReim();
                } else {
                    modifyReim();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden before leaving, so it does not stay open over the previous
        // screen.
        TUIUtils.hideSoftInput(ll_root, this);
        super.onBackPressed();
    }

    /**
     * 添加发票
     */
    private void addReim() {
        // A fresh entity is built only after validation. Personal selection gives kind 1 with an
        // empty tax number; company selection gives kind 2 with the typed tax number.
        if (infoCheck()) {
            mReimbursementEntity = new TReimbursementEntity();
            if (iv_check_personal.isSelected()) {
                mReimbursementEntity.setInvoiceType(1);
                mReimbursementEntity.setTaxpayerIdentityNumber("");
            } else {
                mReimbursementEntity.setInvoiceType(2);
                mReimbursementEntity.setTaxpayerIdentityNumber(et_company_num.getText().toString());
            }
            //发票抬头如：个人／公司名称
            mReimbursementEntity.setInvoiceTitle(et_title.getText().toString());
            // The user id is set only when a user is logged in; otherwise the request is sent
            // without one.
            if (UserHelper.getUser() != null) {
                mReimbursementEntity.setUserId(UserHelper.getUser().getUserId());
            }
            mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_save_ing));
            tAddOrModifyReimbursementServant = new TAddOrModifyReimbursementServant(this, mReimbursementEntity);
            tAddOrModifyReimbursementServant.requestReimbursement(TUrlConstants.addReimbursement(this), new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    // A result code of zero counts as success. Any other code, or a network
                    // failure, shows the failure toast and keeps the screen open for another try.
                    if (integer == 0) {
                        handleResult(true, getResources().getString(R.string.text_save_success));
                    } else {
                        handleResult(false, getResources().getString(R.string.text_save_fail));
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    handleResult(false, getResources().getString(R.string.text_save_fail));
                }
            });
        }
    }

    /**
     * 修改
     */
    private void modifyReim() {
        // Nothing happens without an entity. The invoice kind is kept as loaded; only the user,
        // the title and possibly the tax number are updated.
        if (mReimbursementEntity != null && infoCheck()) {
            if (UserHelper.getUser() != null) {
                mReimbursementEntity.setUserId(UserHelper.getUser().getUserId());
            }
            mReimbursementEntity.setInvoiceTitle(et_title.getText().toString());
            if (et_company_num.getVisibility() == View.VISIBLE) {
                mReimbursementEntity.setTaxpayerIdentityNumber(et_company_num.getText().toString());
            }
            mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_save_ing));
            tAddOrModifyReimbursementServant = new TAddOrModifyReimbursementServant(this, mReimbursementEntity);
            tAddOrModifyReimbursementServant.requestReimbursement(TUrlConstants.modifyReimbursement(this), new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    if (integer == 0) {
                        handleResult(true, getResources().getString(R.string.text_save_success));
                    } else {
                        handleResult(false, getResources().getString(R.string.text_save_fail));
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    handleResult(false, getResources().getString(R.string.text_save_fail));
                }
            });
        }
    }

    /**
     * 提交校验
     */
    private boolean infoCheck() {
        // Checks stop at the first failing rule and show one toast for it: an empty title first,
        // then, if company is selected, an empty tax number, then a malformed one. The method
        // returns true only when no rule fails.
        boolean isOk = false;
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            AHToastUtil.makeText(this, 0, getString(R.string.text_please_enter_invoice_title)).show();
        } else if (iv_check_company.isSelected() && TextUtils.isEmpty(et_company_num.getText().toString())) {
            AHToastUtil.makeText(this, 0, getString(R.string.text_please_enter_invoice_num)).show();
        } else if (iv_check_company.isSelected() && !isRightTaxNumber(et_company_num.getText().toString())) {
            AHToastUtil.makeText(this, 0, getString(R.string.text_invoice_num_tips)).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 展示删除发票提示
     */
    private void showDeleteDialog() {
        // Cancel only closes the dialog; confirm starts the delete request.
        AHCustomDialog dialog = new AHCustomDialog(this);
        dialog.setMessage(getString(R.string.text_delete_confirm));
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
                TAddReimbursementActivity.this.deleteReim();
            }
        });
        dialog.show();
    }

    /**
     * 删除发票
     */
    private void deleteReim() {
        // With no entity the id falls back to 0, and the id is sent to the servant as a string.
        int reimbursementId = 0;
        if (mReimbursementEntity != null) {
            reimbursementId = mReimbursementEntity.getId();
        }
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_deleting));
        deleteReimbursementServant = new TDeleteReimbursementServant(this, TDataParseUtils.parseString(reimbursementId));
        deleteReimbursementServant.deleteContract(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer i, EDataFrom eDataFrom, Object o) {
                // As with saving, only a zero code counts as a successful delete.
                if (i == 0) {
                    handleResult(true, getResources().getString(R.string.text_delete_success));
                } else {
                    handleResult(false, getResources().getString(R.string.text_delete_fail));
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                handleResult(false, getResources().getString(R.string.text_delete_fail));
            }
        });
    }

    /**
     * 删除，修改，添加统一结果处理
     */
    private void handleResult(boolean result, String resultTips) {
        // The dialog is null if no request has been started yet.
        if (mAHCustomProgressDialog != null) {
            mAHCustomProgressDialog.dismiss();
        }
        // On success, RESULT_OK is set before finishing so the caller can refresh. On failure only
        // a toast is shown and the form stays editable.
        if (result) {
            AHToastUtil.makeText(TAddReimbursementActivity.this, 1, resultTips, Toast.LENGTH_SHORT).show();
            TAddReimbursementActivity.this.setResult(Activity.RESULT_OK);
            TAddReimbursementActivity.this.finish();
        } else {
            AHToastUtil.makeText(TAddReimbursementActivity.this, 2, resultTips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the user id from UmsAnalytics into mPvParams as the page-view parameters.
     */
    private void pVParams() {
        TourismUmsParams umsPVParams = new TourismUmsParams();
        umsPVParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = umsPVParams;
    }

    /**
     * 校验税号格式
     */
    private boolean isRightTaxNumber(String tax) {
        //15位、18位、20位
        String reg = "^[A-Z0-9]{15}$|^[A-Z0-9]{18}$|^[A-Z0-9]{20}$";
        // Only 15, 18 or 20 characters of uppercase letters and digits match. For example, a
        // 16-character value, or one containing a lowercase letter, fails, and infoCheck then
        // shows the format tip.
        Pattern p = Pattern.compile(reg);
        Matcher match = p.matcher(tax);
        return match.matches();
    }
}

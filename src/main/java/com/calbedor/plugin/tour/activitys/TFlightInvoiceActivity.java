/*
 * Lets the user pick a reimbursement voucher type (none, personal or company), choose an invoice
 * title and a delivery address, and return that choice to the calling screen. It starts from a
 * TFlightInvoiceEntity passed under "key_invoice", reflects invoiceType in the three tabs and the
 * info panel, and fills the title, taxpayer number and address text views from TCommonInfoActivity
 * results. Switching type drops the incoming entity, so the shown fields clear. Saving validates
 * the title and address for any type other than 0, then returns RESULT_OK, with a fresh entity or,
 * for type 0, with none.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCommonAddressEntity;
import com.calbedor.plugin.tour.entity.TFlightInvoiceEntity;
import com.calbedor.plugin.tour.entity.TReimbursementEntity;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 预定-报销凭证
 */
public class TFlightInvoiceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request codes that onActivityResult uses to tell the invoice-title pick from the address
     * pick.
     */
    private static final int REQ_INVOICE = 100;
    private static final int REQ_ADDRESS = 101;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TitleLayout mTitleLayout;
    private RelativeLayout rl_not_need;
    private TextView tv_not_need;
    private RelativeLayout rl_personal;
    private TextView tv_personal;
    private RelativeLayout rl_company;
    private TextView tv_company;
    private LinearLayout ll_info;
    private TextView tv_invoice;
    private TextView tv_address;
    private TextView tv_save;
    private RelativeLayout rl_invoice_num;
    private TextView tv_invoice_num;

    /**
     * Only 0, 2 and 3 are handled. Any other value highlights no tab and leaves the info panel as
     * the layout defines it, since both switches fall through to default.
     */
    private int invoiceType = 0;//0不要发票 2个人 3企业
    /**
     * Starting selection from the caller, used only to fill the views. Every type switch sets it
     * to null, so setInvoiceData blanks the fields. Picks write straight into the text views and
     * never update this entity.
     */
    private TFlightInvoiceEntity invoiceEntity;
    /**
     * name and mobile are held outside the views. They come from the incoming entity or the latest
     * address pick and are copied into the saved entity. A type switch does not clear them.
     */
    private String name;//接收人
    private String mobile;//手机号

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TFlightInvoiceActivity.java", TFlightInvoiceActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TFlightInvoiceActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 56);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer is notified with this join point before super.onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_invoice);
        // Must run before initView, because initView passes invoiceType to setTabView and
        // setInvoiceData.
        initReceiveData();
        initView();
        pVParams();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void initReceiveData(){
        Intent intent = getIntent();
        if(intent != null){
            invoiceEntity = intent.getParcelableExtra("key_invoice");
            if(invoiceEntity != null){
                invoiceType = invoiceEntity.getInvoiceType();
                name = invoiceEntity.getName();
                mobile = invoiceEntity.getMobile();
            }
            else{
                // An intent without the extra means no invoice. If getIntent returned null,
                // invoiceType keeps its initial 0.
                invoiceType = 0;
            }
        }
    }

    private void initView(){
        mTitleLayout = (TitleLayout) findViewById(R.id.layout_title);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.setTitleText("报销凭证");

        mTitleLayout.hideRightIcon();

        //不需要发票
        rl_not_need = (RelativeLayout) findViewById(R.id.rl_not_need);
        rl_not_need.setOnClickListener(this);
        tv_not_need = (TextView) findViewById(R.id.tv_not_need);

        //个人报销
        rl_personal = (RelativeLayout) findViewById(R.id.rl_personal);
        rl_personal.setOnClickListener(this);
        tv_personal = (TextView) findViewById(R.id.tv_personal);

        //企业报销
        rl_company = (RelativeLayout) findViewById(R.id.rl_company);
        rl_company.setOnClickListener(this);
        tv_company = (TextView) findViewById(R.id.tv_company);

        //发票信息
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        tv_invoice.setOnClickListener(this);

        tv_address = (TextView) findViewById(R.id.tv_address);//接收地址
        tv_address.setOnClickListener(this);

        rl_invoice_num = (RelativeLayout) findViewById(R.id.rl_invoice_num);
        tv_invoice_num = (TextView) findViewById(R.id.tv_invoice_num);

        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        setTabView(invoiceType);
        setInvoiceData(invoiceType);
    }

    /**
     * 设置tab选择状态
     * @param type
     */
    private void setTabView(int type){
        // Resets all three tabs to unselected and the default colour before highlighting one, so
        // at most one tab looks selected.
        rl_not_need.setSelected(false);
        tv_not_need.setTextColor(getResources().getColor(R.color.color_111e36));
        rl_personal.setSelected(false);
        tv_personal.setTextColor(getResources().getColor(R.color.color_111e36));
        rl_company.setSelected(false);
        tv_company.setTextColor(getResources().getColor(R.color.color_111e36));
        switch (type){
            case 0:
                rl_not_need.setSelected(true);
                tv_not_need.setTextColor(getResources().getColor(R.color.color_0055ff));
                break;
            case 2:
                rl_personal.setSelected(true);
                tv_personal.setTextColor(getResources().getColor(R.color.color_0055ff));
                break;
            case 3:
                rl_company.setSelected(true);
                tv_company.setTextColor(getResources().getColor(R.color.color_0055ff));
                break;
            default:
                break;
        }
    }

    /**
     * 设置发票数据
     * @param type
     */
    private void setInvoiceData(int type){
        // Type 0 hides the whole info panel. Type 2 hides the taxpayer row and clears its text.
        // Type 3 shows everything. With no entity, the visible fields are blanked.
        switch (type){
            case 0:
                ll_info.setVisibility(View.GONE);
                break;
            case 2:
                ll_info.setVisibility(View.VISIBLE);
                rl_invoice_num.setVisibility(View.GONE);
                // Cleared so that a personal voucher saves an empty taxpayer number and not one
                // left from an earlier company selection.
                tv_invoice_num.setText("");
                if(invoiceEntity != null){
                    tv_invoice.setText(invoiceEntity.getInvoiceTitle());
                    tv_address.setText(invoiceEntity.getAddress());
                }
                else{
                    tv_invoice.setText("");
                    tv_address.setText("");
                }
                break;
            case 3:
                ll_info.setVisibility(View.VISIBLE);
                rl_invoice_num.setVisibility(View.VISIBLE);
                if(invoiceEntity != null){
                    tv_invoice.setText(invoiceEntity.getInvoiceTitle());
                    tv_invoice_num.setText(invoiceEntity.getTaxpayerIdentityNumber());
                    tv_address.setText(invoiceEntity.getAddress());
                }
                else{
                    tv_invoice.setText("");
                    tv_invoice_num.setText("");
                    tv_address.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_not_need:
                // Tapping the tab that is already selected does nothing, so the filled fields
                // survive. Choosing another type clears them through the null entity.
                if(invoiceType != 0){
                    invoiceType = 0;
                    invoiceEntity = null;
                    setTabView(invoiceType);
                    setInvoiceData(invoiceType);
                }
                break;
            case R.id.rl_personal:
                if(invoiceType != 2){
                    invoiceType = 2;
                    invoiceEntity = null;
                    setTabView(invoiceType);
                    setInvoiceData(invoiceType);
                }
                break;
            case R.id.rl_company:
                if(invoiceType != 3){
                    invoiceType = 3;
                    invoiceEntity = null;
                    setTabView(invoiceType);
                    setInvoiceData(invoiceType);
                }
                break;
            case R.id.tv_invoice://选择发票
                Intent intent = new Intent(TFlightInvoiceActivity.this , TCommonInfoActivity.class);
                // key_index is 2 here and 3 for the address pick. Each result returns through
                // onActivityResult under its own request code.
                intent.putExtra("invoice_type", invoiceType);
                intent.putExtra("key_index", 2);
                startActivityForResult(intent, REQ_INVOICE);
                break;
            case R.id.tv_address://收件信息
                Intent addIntent = new Intent(TFlightInvoiceActivity.this , TCommonInfoActivity.class);
                addIntent.putExtra("key_index", 3);
                startActivityForResult(addIntent, REQ_ADDRESS);
                break;
            case R.id.tv_save://保存
                saveData();
                break;
            default:
                break;
        }
    }

    private void saveData(){
        Intent intent = new Intent();
        if(invoiceType != 0){
            // Validation reads the text views, not the entity. For example, a company voucher with
            // a title but an empty address shows the address toast and leaves the screen open.
            if(TextUtils.isEmpty(tv_invoice.getText().toString())){
                AHToastUtil.makeText(TFlightInvoiceActivity.this, 0,
                        getString(R.string.text_invoice_tips), 0).show();
                return;
            }

            if(TextUtils.isEmpty(tv_address.getText().toString())){
                AHToastUtil.makeText(TFlightInvoiceActivity.this, 0,
                        getString(R.string.text_address_tips), 0).show();
                return;
            }

            TFlightInvoiceEntity entity = new TFlightInvoiceEntity();
            entity.setInvoiceType(invoiceType);
            entity.setInvoiceTitle(tv_invoice.getText().toString());
            // Always copied. For type 2 it is the empty string set by setInvoiceData.
            entity.setTaxpayerIdentityNumber(tv_invoice_num.getText().toString());
            entity.setAddress(tv_address.getText().toString());
            entity.setName(name);
            entity.setMobile(mobile);
            intent.putExtra("key_invoice", entity);
        }
        // For type 0 the result intent carries no "key_invoice" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks are ignored, so the fields keep their earlier text.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQ_INVOICE:
                    if(data != null){
                        TReimbursementEntity invoiceEntity = data.getParcelableExtra("key_data");
                        if(invoiceEntity != null){
                            tv_invoice.setText(invoiceEntity.getInvoiceTitle());
                            // The taxpayer number is copied only for company vouchers. For
                            // personal vouchers the hidden row stays empty.
                            if(invoiceType == 3){
                                tv_invoice_num.setText(invoiceEntity.getTaxpayerIdentityNumber());
                            }
                        }
                    }
                    break;
                case REQ_ADDRESS:
                    if(data != null){
                        TCommonAddressEntity addressEntity = data.getParcelableExtra("key_data");
                        if(addressEntity != null){
                            tv_address.setText(addressEntity.getAddress());
                            // The receiver and mobile from the chosen address are kept in fields,
                            // because the views show only the address, and saveData copies them
                            // into the entity.
                            name = addressEntity.getReceiver();
                            mobile = addressEntity.getMobile();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**********************************数据统计部分 start*********************************/
    private void pVParams() {
        // Sets the page-view parameters (the user id from UmsAnalytics) and the page label, both
        // of which this activity takes from BaseActivity.
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = umsParams;
        setPvLabel("travel_flights_chooseinvoice");
    }
    /**********************************数据统计部分 end*********************************/
}

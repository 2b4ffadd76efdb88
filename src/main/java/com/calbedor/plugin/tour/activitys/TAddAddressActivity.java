/*
 * Screen for adding a postal address, or for editing and deleting an existing one. onCreate reads
 * the mode and any existing address from the intent and fills the form when editing. It also
 * requests a province list whose nested cities and districts are flattened into three
 * index-aligned lists for a three-level picker. Picking a region writes codes and names into the
 * shared mEntity; saving copies the form fields into that same entity and sends it to the add or
 * modify URL chosen by mType. Save and delete each show a progress dialog that their result method
 * dismisses, and on success they return RESULT_OK with extras and finish.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCityEntity;
import com.calbedor.plugin.tour.entity.TCommonAddressEntity;
import com.calbedor.plugin.tour.entity.TDistrictEntity;
import com.calbedor.plugin.tour.entity.TProvinceEntity;
import com.calbedor.plugin.tour.servant.TDeleteAddressServant;
import com.calbedor.plugin.tour.servant.TGetAddressBaseInfoServant;
import com.calbedor.plugin.tour.servant.TSaveAddressServant;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.pickerview.builder.OptionsPickerBuilder;
import com.calbedor.plugin.tour.view.pickerview.listener.OnOptionsSelectListener;
import com.calbedor.plugin.tour.view.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

/**
 * 地址新增/修改页
 */
public class TAddAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 新增
     */
    public static final int ADDRESS_ADD = 1;
    /**
     * 修改
     */
    public static final int ADDRESS_MODIFY = 2;

    /**
     * Form views looked up in initView; they must be bound before showUI or handlerData reads or
     * writes them.
     */
    private TitleLayout mTitleLayout;
    private EditText mEtRecipient;
    private EditText mEtCellphoneNumber;
    private TextView mTvArea;
    private EditText mEtDetailedAddress;
    private EditText mEtPostalCode;
    private TextView mTvDelete;

    /**
     * Shared by save and delete: replaced on each call and dismissed by saveResult or
     * deleteResult.
     */
    private AHCustomProgressDialog mAHCustomProgressDialog;

    /**
     * The address being edited, taken from the "key_entity" extra or created empty in add mode.
     * Picker selections, handlerData and both save and delete servants all work on this one
     * object.
     */
    private TCommonAddressEntity mEntity;
    /**
     * Either ADDRESS_ADD or ADDRESS_MODIFY; falls back to ADDRESS_ADD when the intent has no
     * KEY_TYPE extra.
     */
    private int mType;
    /*
     * 省
     */
    private ArrayList<TProvinceEntity> options1Items = new ArrayList<>();
    /*
     * 市
     */
    private ArrayList<ArrayList<TCityEntity>> options2Items = new ArrayList<>();
    /*
     * 区
     */
    private ArrayList<ArrayList<ArrayList<TDistrictEntity>>> options3Items = new ArrayList<>();

    /**
     * Each servant is created only when its request starts, so onDestroy null-checks them before
     * cancelling.
     */
    private TGetAddressBaseInfoServant mTGetAddressBaseInfoServant;
    private TSaveAddressServant mTSaveAddressServant;
    private TDeleteAddressServant mTDeleteAddressServant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // The mode must be read before initView, which branches on it to either create an entity
        // or fill the form.
        mType = getIntent().getIntExtra(TConstant.KEY_TYPE, ADDRESS_ADD);
        mEntity = getIntent().getParcelableExtra("key_entity");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever of the three requests was started; a servant that was never created
        // stays null and is skipped.
        if (mTGetAddressBaseInfoServant != null) {
            mTGetAddressBaseInfoServant.cancel();
        }
        if (mTSaveAddressServant != null) {
            mTSaveAddressServant.cancel();
        }
        if (mTDeleteAddressServant != null) {
            mTDeleteAddressServant.cancel();
        }
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.add_address_title);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.setTitleText(R.string.text_add_address);
        mTitleLayout.hideRightIcon();
        mTitleLayout.getRightTextView().setVisibility(View.VISIBLE);
        mTitleLayout.getRightTextView().setText(getString(R.string.text_save));
        mTitleLayout.getRightTextView().setOnClickListener(this);
        mEtRecipient = findViewById(R.id.add_address_recipient);
        mEtCellphoneNumber = findViewById(R.id.add_address_cellphone_number);
        mTvArea = findViewById(R.id.add_address_area);
        mTvArea.setOnClickListener(this);
        mEtDetailedAddress = findViewById(R.id.add_address_detailed_address);
        mEtPostalCode = findViewById(R.id.add_address_postal_code);
        mTvDelete = findViewById(R.id.add_address_delete);
        mTvDelete.setOnClickListener(this);
        // 新增
        if (mType == ADDRESS_ADD) {
            // Add mode starts from an empty entity so the picker and save have an object to fill.
            mEntity = new TCommonAddressEntity();
        } else {
            // 修改
            showUI();
            mTvDelete.setVisibility(View.VISIBLE);
        }
    }

    private void showUI() {
        // When no entity was passed, the form is left empty.
        if (mEntity != null) {
            mEtRecipient.setText(mEntity.getReceiver());
            mEtCellphoneNumber.setText(mEntity.getMobile());
            // Province, city and district names are joined without separators, e.g. "A", "B" and
            // "C" give "ABC", which matches how the picker builds the same text.
            mTvArea.setText(mEntity.getProvinceName() + mEntity.getCityName() + mEntity.getDistrictName());
            mEtDetailedAddress.setText(mEntity.getDetail());
            mEtPostalCode.setText(mEntity.getZipCode());
        }
    }

    private void initData() {
        mTGetAddressBaseInfoServant = new TGetAddressBaseInfoServant(this, "N_CN");
        mTGetAddressBaseInfoServant.request(new ResponseListener<ArrayList<TProvinceEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TProvinceEntity> tProvinceEntities, EDataFrom eDataFrom, Object o) {
                // A null or empty reply leaves all three lists empty, so showPickerView returns
                // without opening.
                if (tProvinceEntities != null && tProvinceEntities.size() > 0) {
                    options1Items = tProvinceEntities;
                    for (int i = 0; i < tProvinceEntities.size(); i++) {//遍历省
                        // For province i, options2Items[i] is its city list and
                        // options3Items[i][j] is the district list of city j. Null children are
                        // replaced by empty lists so every index stays aligned. For example, a
                        // province whose two cities have three districts and none yields
                        // [[d1,d2,d3],[]].
                        ArrayList<ArrayList<TDistrictEntity>> areaList = new ArrayList<>();//该省的所有区域
                        ArrayList<TCityEntity> cityList = tProvinceEntities.get(i).getChildrenNodes();
                        if (cityList == null) {
                            cityList = new ArrayList<>();
                        }
                        options2Items.add(cityList);
                        for (int j = 0; j < cityList.size(); j++) {//遍历市
                            ArrayList<TDistrictEntity> disList = cityList.get(j).getChildrenNodes();
                            if (disList == null) {
                                disList = new ArrayList<>();
                            }
                            areaList.add(disList);//区域的集合
                        }
                        options3Items.add(areaList);//该省的所有地区数据
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // A failed load gets only the base handling; the lists stay empty and the area
                // picker never opens.
                super.onFailure(error, tag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                saveAddress();
                break;
            case R.id.add_address_area:
                // Opens the region picker and hides the soft keyboard so it does not cover the
                // picker.
                showPickerView();
                TUIUtils.hideKeyboard(this);
                break;
            case R.id.add_address_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void saveAddress() {
        // The progress dialog is shown before the request and dismissed in saveResult on either
        // outcome.
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_save_ing));
        // handlerData must run before the servant is built, because the servant receives mEntity
        // and needs the form values already copied into it.
        handlerData();
        String url;
        // mType picks the endpoint: the add URL for new entries, the modify URL otherwise.
        if (mType == ADDRESS_ADD) {
            url = TUrlConstants.addAddressUrl(this);
        } else {
            url = TUrlConstants.modifyAddressUrl(this);
        }
        mTSaveAddressServant = new TSaveAddressServant(this, mEntity);
        mTSaveAddressServant.requestData(url, new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                // Any reply counts as success; the returned number is not checked.
                saveResult(true);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                saveResult(false);
            }
        });
    }

    /**
     * On success the updated entity goes back under "key_entity" with RESULT_OK and the screen
     * closes. On failure only a toast is shown and the form stays open for another try.
     */
    private void saveResult(boolean isSuccess) {
        if (mAHCustomProgressDialog != null) {
            mAHCustomProgressDialog.dismiss();
        }
        if (isSuccess) {
            AHToastUtil.makeText(this, 1, getString(R.string.text_save_success)).show();
            Intent intent = new Intent();
            intent.putExtra("key_entity", mEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AHToastUtil.makeText(this, 2, getString(R.string.text_save_fail)).show();
        }
    }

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
                deleteAddress();
            }
        });
        dialog.show();
    }

    private void deleteAddress() {
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_deleting));
        mTDeleteAddressServant = new TDeleteAddressServant(this, mEntity);
        mTDeleteAddressServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                // A reply of 0 is success; any other value is handled like a failure.
                if (integer == 0) {
                    deleteResult(true);
                } else {
                    deleteResult(false);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                deleteResult(false);
            }
        });
    }

    /**
     * A delete result carries KEY_TYPE set to 1 and no entity, unlike the save result, which
     * carries the entity.
     */
    private void deleteResult(boolean isSuccess) {
        if (mAHCustomProgressDialog != null) {
            mAHCustomProgressDialog.dismiss();
        }
        if (isSuccess) {
            AHToastUtil.makeText(this, 1, getString(R.string.text_delete_success)).show();
            Intent intent = new Intent();
            intent.putExtra(TConstant.KEY_TYPE, 1);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AHToastUtil.makeText(this, 2, getString(R.string.text_delete_fail)).show();
        }
    }

    /**
     * 处理需要传递给后台数据
     */
    private void handlerData() {
        // The user id is set only when a user is logged in; otherwise the entity keeps whatever id
        // it already had.
        if (UserHelper.getUser() != null) {
            mEntity.setUserId(UserHelper.getUser().getUserId());
        }
        mEntity.setReceiver(mEtRecipient.getText().toString());
        mEntity.setMobile(mEtCellphoneNumber.getText().toString());
        mEntity.setDetail(mEtDetailedAddress.getText().toString());
        mEntity.setZipCode(mEtPostalCode.getText().toString());
        // The full address is the region names plus the detail, joined without separators, e.g.
        // "A", "B", "C" and "D" give "ABCD". The names come from the picker or from the entity
        // passed in for editing.
        mEntity.setAddress(mEntity.getProvinceName() + mEntity.getCityName() + mEntity.getDistrictName() + mEntity.getDetail());
    }


    /**
     * 条件选择器
     */
    private void showPickerView() {
        // Returns silently until initData has filled the lists, so taps made before the load
        // finishes do nothing.
        if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //输出省市区选择的内容
                if (options1Items.size() > options1) {
                    // Each level is written only when its indices are in range for the lists, so a
                    // level without a matching entry keeps its previous code and name.
                    mEntity.setProvinceCode(options1Items.get(options1).getAreaCode());
                    mEntity.setProvinceName(options1Items.get(options1).getAreaName());
                }
                if (options2Items.size() > options1 && options2Items.get(options1).size() > options2) {
                    mEntity.setCityCode(options2Items.get(options1).get(options2).getAreaCode());
                    mEntity.setCityName(options2Items.get(options1).get(options2).getAreaName());
                }
                if (options3Items.size() > options1 && options3Items.get(options1).size() > options2 && options3Items.get(options1).get(options2).size() > options3) {
                    mEntity.setDistrictCode(options3Items.get(options1).get(options2).get(options3).getAreaCode());
                    mEntity.setDistrictName(options3Items.get(options1).get(options2).get(options3).getAreaName());
                }
                // Empty names are skipped, so a selection with no city or district shows only the
                // names that are present.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(mEntity.getProvinceName())) {
                    sb.append(mEntity.getProvinceName());
                }
                if (!TextUtils.isEmpty(mEntity.getCityName())) {
                    sb.append(mEntity.getCityName());
                }
                if (!TextUtils.isEmpty(mEntity.getDistrictName())) {
                    sb.append(mEntity.getDistrictName());
                }
                mTvArea.setText(sb.toString());
            }
        })
                .setTitleText(getString(R.string.text_select_region))
                .build();

        // The three lists must stay index-aligned as built in initData, because the picker looks
        // up levels two and three by the indices chosen at the levels above.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Empty: this screen applies no changes when the skin changes.
     */
    public void onSkinChangedActivity() {
    }
}

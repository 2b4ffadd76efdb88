/*
 * Collects the cover data for a trip (cover image, title, start date, per-person cost and tags),
 * then either hands it back to the caller or opens the trip editor. onCreate reads an optional
 * "cover_entity" extra. When it is present, showContent fills the form from it and sets mType to
 * 1, so createTravel returns the updated entity with RESULT_OK. Otherwise a new entity is made and
 * createTravel starts TEditTravelActivity with it. Image and tag choices come back through
 * onActivityResult: it stores the picked image and crop values and rebuilds the cover URL, or it
 * replaces the tag list. The date picker rejects days after today by showing a tip dialog.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCoverEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TLabelEntity;
import com.calbedor.plugin.tour.entity.TTravelTagEntity;
import com.calbedor.plugin.tour.util.TBitmapCompressor;
import com.calbedor.plugin.tour.util.TEmojiFilter;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.pickerview.builder.TimePickerBuilder;
import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectChangeListener;
import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectListener;
import com.calbedor.plugin.tour.view.pickerview.view.TimePickerView;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 封面页
 */

public class TWriteCoverActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private TitleLayout titlebar;
    //封面信息相关
    private TextView txt_add_cover;
    private TCardImageView img_cover;
    private LinearLayout llt_add_cover;
    private TextView txt_change_cover;
    //行程标题
    private TextView txt_title_count;
    private EditText edit_title;

    //开始日期
    private TextView txt_date;

    //人均消费
    private EditText edit_cost;
    //个性标签
    private TextView txt_tags;

    //创建行程按钮
    private Button btn_next;

    /**
     * Tags currently chosen. They are sent to TChooseLabelActivity and copied into the entity on
     * submit. The list is replaced by the edited entity's list in showContent, or by the label
     * page's result.
     */
    private ArrayList<TTravelTagEntity> tagEntities = new ArrayList<>();

    /**
     * Snapshot of "now" taken each time the picker opens; handleTimeSelectChanged compares against
     * it, so initTimePicker sets it before building the picker whose callbacks read it.
     */
    private Calendar currentCalendar;

    /**
     * Image returned by TPhotosActivity. Its getImageUrl is the base of the crop URL, and its
     * getCompressorPath is decoded to learn the original width.
     */
    private TImageEntity coverImage;

    private TimePickerView timePickerView;

    /**
     * Entity being filled in; after showContent it is never null, because a new one is created
     * when no extra was passed.
     */
    private TCoverEntity tCoverEntity;
    /**
     * 1 means an existing entity is being edited; the default 0 means a new trip. createTravel
     * picks its branch from this value.
     */
    private int mType;

    /**
     * Crop values from the photo picker, read by index in handleImageUrl; a null list or one with
     * fewer than seven entries leaves the URL uncropped.
     */
    private ArrayList<String> parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_cover);
        // Null when the caller starts a new trip rather than editing one.
        tCoverEntity = getIntent().getParcelableExtra("cover_entity");
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // initView must run before showContent, which writes into the views it finds; its title
        // watcher is already attached when showContent sets the title, so a prefilled title
        // updates the counter and enables the button.
        initView();
        showContent();
        // Registers the page's analytics parameters once the view is set up.
        writeCoverPVParams();
    }

    private void initView(){
        titlebar = (TitleLayout)findViewById(R.id.titlebar);
        titlebar.setTitleText(getString(R.string.text_write_cover_title));
        titlebar.hideRightIcon();
        titlebar.getBackIcon().setOnClickListener(this);
        img_cover = (TCardImageView)findViewById(R.id.img_cover);
        img_cover.setRatio(0.56f);//图片高宽比:9:16
        llt_add_cover = (LinearLayout)findViewById(R.id.llt_add_cover);
        txt_add_cover = (TextView)findViewById(R.id.txt_add_cover);
        txt_add_cover.setOnClickListener(this);
        txt_change_cover = (TextView)findViewById(R.id.txt_change_cover);
        txt_change_cover.setOnClickListener(this);
        txt_title_count = (TextView)findViewById(R.id.txt_title_count);
        edit_title = (EditText)findViewById(R.id.edit_title);

        txt_date = (TextView)findViewById(R.id.txt_date);
        // Defaults the start date to today in yyyy-MM-dd; showContent overwrites it in edit mode.
        txt_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        txt_date.setOnClickListener(this);

        edit_cost = (EditText)findViewById(R.id.edit_cost);
        // A tap on the cost field only records an analytics event; typing is handled by the
        // EditText itself.
        edit_cost.setOnClickListener(this);
        txt_tags = (TextView)findViewById(R.id.txt_tags);
        txt_tags.setOnClickListener(this);
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // Disabled until the title watcher sees at least one character.
        btn_next.setEnabled(false);
        handleTitle();
    }

    private void showContent(){
        if(tCoverEntity != null){
            mType = 1;
            // Loads the existing cover with width parameter 1080 and hides the "add cover" prompt
            // in favour of the "change" link.
            TImageDisplayUtils.displayImage(this,img_cover,tCoverEntity.getCoverUrl(),1080, 0);
            llt_add_cover.setVisibility(View.GONE);
            txt_change_cover.setVisibility(View.VISIBLE);
            edit_title.setText(tCoverEntity.getTitle());
            txt_date.setText(tCoverEntity.getStartTime());
            edit_cost.setText(tCoverEntity.getPerCost());
            // Replaces the default empty list, so the tag page later opens with these tags
            // preselected.
            tagEntities = tCoverEntity.getConvertTagdict();
            txt_tags.setText(handleTravelTags(tagEntities));
            btn_next.setText(getString(R.string.text_comfirm_edit));
        }else {
            tCoverEntity = new TCoverEntity();
        }
    }

    /**
     * 设置标题输入框
     */
    private void handleTitle(){
        // Emoji are filtered first, then input is capped at 32 characters; the counter text below
        // uses the same 32 limit.
        edit_title.setFilters(new InputFilter[]{new TEmojiFilter(), new InputFilter.LengthFilter(32)});
        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole field after each edit. For example, 5 characters shows "5/32"
                // in grey and enables the button; 32 shows "32/32" in red; 0 disables the button
                // and leaves the colour unchanged.
                int length = edit_title.getText().toString().length();
                txt_title_count.setText(length + "/32");
                if(length > 0){
                    if(length == 32){
                        txt_title_count.setTextColor(getResources().getColor(R.color.color_f85858));
                    }else {
                        txt_title_count.setTextColor(getResources().getColor(R.color.color_cccccc));
                    }
                    btn_next.setEnabled(true);
                }else {
                    btn_next.setEnabled(false);
                }
            }
        });
    }

    /**
     * 处理个性标签
     * @param tTravelTagEntities
     * @return
     */
    private String handleTravelTags(ArrayList<TTravelTagEntity> tTravelTagEntities) {
        // Joins the text of non-null tags with two spaces, e.g. tags A, B, C become "A  B  C"; a
        // null or empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if(tTravelTagEntities != null && tTravelTagEntities.size() > 0){
            for(int i = 0; i < tTravelTagEntities.size(); i++){
                TTravelTagEntity tTravelTagEntity = tTravelTagEntities.get(i);
                if(tTravelTagEntity != null){
                    stringBuffer.append(tTravelTagEntity.getText());
                    if(i < tTravelTagEntities.size() - 1 ){
                        stringBuffer.append("  ");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            // Records the confirm click before the entity is built and the page closes.
            case R.id.btn_next://创建行程
                TPVUtil.recordPvParamsForTravelCreateCreateConfirmClick();
                createTravel();
                break;
            case R.id.txt_add_cover:
            case R.id.txt_change_cover://选择图片
                // The chosen image and crop values come back in onActivityResult under
                // CHOOSE_PHOTOS; the add and change links share this path.
                Intent intent = new Intent(this,TPhotosActivity.class);
                intent.putExtra("maxSize", 1); // 封面只能选一张
                startActivityForResult(intent, TConstant.CHOOSE_PHOTOS);
                break;
            case R.id.txt_date://日期
                TPVUtil.recordPvParamsForTravelCreateParaDataClick(0);
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//收起键盘
                initTimePicker();
                break;
            case R.id.edit_cost://每日花费
                TPVUtil.travelCreateParaCostClick();
                break;
            case R.id.txt_tags://个性标签
                TPVUtil.recordPvParamsForTravelCreateParaTagClick(0);
                Intent tagsIntent = new Intent(this,TChooseLabelActivity.class);
                tagsIntent.putParcelableArrayListExtra(TLabelEntity.KEY, tagEntities);
                // Passes the current selection; the result replaces tagEntities in
                // onActivityResult under CHOOSE_LABELS.
                startActivityForResult(tagsIntent, TConstant.CHOOSE_LABELS);
                break;
            default:
                break;
        }
    }

    /**
     * 创建行程
     */
    private void createTravel(){
        if(tCoverEntity == null){
            tCoverEntity = new TCoverEntity();
        }
        // Title and cost are trimmed and stored as strings; cost is not parsed as a number.
        tCoverEntity.setTitle(edit_title.getText().toString().trim());
        tCoverEntity.setPerCost(edit_cost.getText().toString().trim());
        // Falls back to today's date if the date label is empty.
        if(TextUtils.isEmpty(txt_date.getText().toString())){
            tCoverEntity.setStartTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        }else {
            tCoverEntity.setStartTime(txt_date.getText().toString());
        }
        tCoverEntity.setConvertTagdict(tagEntities);
        // Edit mode returns the entity to the caller; create mode opens the editor with it. Both
        // branches close this page afterwards.
        if(mType == 1){
            Intent intent = new Intent();
            intent.putExtra("cover_entity",tCoverEntity);
            setResult(RESULT_OK,intent);
        }else {
            Intent intent = new Intent(this, TEditTravelActivity.class);
            intent.putExtra("cover_entity",tCoverEntity);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 选择时间弹出框
     */
    private void initTimePicker() {
        //控制时间
        currentCalendar = Calendar.getInstance();
        // Comparisons use the device clock's current date.
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        //时间选择后回调
        timePickerView = new TimePickerBuilder(TWriteCoverActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label changes only when the date is not after today; a future choice keeps
                // the previous date and shows the tip.
                if(handleTimeSelectChanged(date)) {
                    txt_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Runs on every wheel change, so each scroll onto a future day opens a tip dialog;
                // the result is ignored here.
                handleTimeSelectChanged(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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
        // The dialog exists because isDialog(true) was set; the null check guards the window
        // styling.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            // Stretches the picker to full width, pinned to the bottom of the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                // Slight dim behind the bottom-anchored picker, with a slide animation.
                dialogWindow.setDimAmount(0.1f);
            }
        }
        timePickerView.show();
    }

    /**
     * Compares year, then month, then day against currentCalendar and returns false, showing the
     * tip, only when the date is later. Same year and month with a day one greater gives false; an
     * earlier year with any month gives true. A null date gives true.
     */
    private boolean handleTimeSelectChanged(Date date){
        boolean isValid = true;
        Calendar selectedCalendar = Calendar.getInstance();
        if (date != null) {
            selectedCalendar.setTime(date);
            if (selectedCalendar.get(Calendar.YEAR) > currentCalendar.get(Calendar.YEAR)) {
                isValid = false;
                showDatePickerDialog();
            } else {
                if (selectedCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
                    if (selectedCalendar.get(Calendar.MONTH) > currentCalendar.get(Calendar.MONTH)) {
                        isValid = false;
                        showDatePickerDialog();
                    } else {
                        if (selectedCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
                            if (selectedCalendar.get(Calendar.DAY_OF_MONTH) > currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                                //选择未来
                                isValid = false;
                                showDatePickerDialog();
                            }
                        }
                    }
                }
            }
        }
        return isValid;
    }

    //选择未来时弹出提示
    private void showDatePickerDialog(){
        // One-button tip dialog; the button's listener does nothing beyond the dialog's own
        // handling.
        AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
        ahCustomDialog.setMessage(getString(R.string.text_dialog_date_tip));
        ahCustomDialog.applyTitleStyleToMessage();
        ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ahCustomDialog.show();
    }

    /**
     * 计算剪裁参数并设置封面图
     */
    private void setCoverImage(){
        // Without a picked image nothing changes.
        if(coverImage != null) {
            try {
                // The bitmap is decoded only to read the original width, which scales the crop
                // values; if the file is missing, the error is printed and the old cover stays.
                Bitmap bitmap = TBitmapCompressor.decodeImage(coverImage.getCompressorPath(), this);
                int width = bitmap.getWidth();//原图的宽
                // Stored URL is the crop URL passed through formatImageUrl with 480; the preview
                // below loads the crop URL through displayImage with 480.
                String url = TImageUrlUtils.formatImageUrl(480, handleImageUrl(width), 0);
                coverImage.setUrl(url);//封面图处理
                // The entity's cover URL is what createTravel later passes on.
                tCoverEntity.setCoverUrl(url);
                TImageDisplayUtils.displayImage(this, img_cover, handleImageUrl(width), 480, 0);
                llt_add_cover.setVisibility(View.GONE);
                txt_change_cover.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据原图的宽处理剪裁参数，并返回对应的剪裁后的url
     * 剪裁相关参数：
     *   0：底部均值；1 ：x轴存在偏移量;2：底部偏移与原图均值的差值;
     *   3：原图显示框宽度；4：原图显示框高度4/3 ; 5：剪裁框宽度；6：剪裁框高度4/3。
     * @param width
     * @return
     */
    private String handleImageUrl(int width){
        // Appends crop values to the image URL. scale is the display frame width over the original
        // width, and each offset and size is divided by it to map frame units onto original
        // pixels. With scaleW "540" and width 1080, scale is 0.5; left "-100" gives cutX 200,
        // paddingBottom "300" with top "100" gives cutY 400, and cutW "540" gives cutw 1080.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(coverImage.getImageUrl());
        // With null or fewer than seven values the base URL is returned unchanged.
        if(parameters != null && parameters.size() >= 7){
            String paddingBottom = parameters.get(0);
            String left = parameters.get(1);
            String top = parameters.get(2);
            String scaleW = parameters.get(3);
            String scaleH = parameters.get(4);
            String cutW = parameters.get(5);
            String cutH = parameters.get(6);

            float scale = Float.valueOf(scaleW) / width; //格外的比例（当原图的宽 和 图片展示框的宽 不一致时）
            float cutX = Math.abs(Float.valueOf(left)) / scale; //计算得到实际剪切框的x
            float cutY = Math.abs(Float.valueOf(paddingBottom) - Float.valueOf(top)) / scale; //计算得到实际剪切框的y
            float cutw = Float.valueOf(cutW) / scale; //计算得到实际剪切框的宽
            float cuth = Float.valueOf(cutH) / scale; //计算得到实际剪切框的高

            stringBuffer.append("?imageMogr2/crop/");
            // The format string receives width, height, x and y in that order, all as floats.
            stringBuffer.append(String.format(getString(R.string.text_image_paramets),cutw,cuth,cutX,cutY));
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form as it was.
        if(resultCode == RESULT_OK) {
            if(requestCode == TConstant.CHOOSE_PHOTOS){//选择封面图
                if (data != null) {
                    // "images" holds the single chosen image and "parameters" the crop values that
                    // handleImageUrl reads by index.
                    coverImage = data.getExtras().getParcelable("images");
                    parameters = data.getExtras().getStringArrayList("parameters");
                    setCoverImage();//设置封面图
                }
            }else if(requestCode == TConstant.CHOOSE_LABELS){//选择标签
                // The returned list replaces the old one; null or empty clears the label text.
                tagEntities = data.getParcelableArrayListExtra(TLabelEntity.KEY);
                if(tagEntities != null && tagEntities.size() > 0) {
                    txt_tags.setText(handleTravelTags(tagEntities));
                }else {
                    txt_tags.setText("");
                }
            }
        }
    }

    public void onSkinChangedActivity() {

    }


    /**
     * 创建行程 PV
     */
    private void writeCoverPVParams(){
        // 创建行程页面 PV 参数
        TourismUmsParams params = new TourismUmsParams();
        // The page's analytics parameters carry only the user id; the label names this page.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_create_create_travel");
    }
}

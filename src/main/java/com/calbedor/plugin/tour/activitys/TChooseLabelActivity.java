/*
 * Lets the user pick up to three travel tags from a grid of tags grouped under titles, starting
 * from any tags passed in when editing, and returns the chosen list as the activity result. Tags
 * load first from the SharedPreferences cache and then from the network, and each load rebuilds
 * dataList and re-marks selections by matching text and code. checkedLabels is shared by the grid
 * and the selected-tags strip, so every change updates the list, the entity's checked flag, the
 * strip and the changed grid cell together. Each lifecycle override reports a join point to
 * VisitPathTracer before calling super.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TChooseLabelAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TLabelEntity;
import com.calbedor.plugin.tour.entity.TTravelTagEntity;
import com.calbedor.plugin.tour.entity.TravelLabelListEntity;
import com.calbedor.plugin.tour.servant.TTravelTagServant;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TLabelCheckedListView;
import com.calbedor.plugin.tour.view.TLabelItemView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户选择标签
 */
public class TChooseLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Three static descriptors, for onCreate, onResume and onDestroy, built once in the static
     * initializer.
     */
    private static JoinPoint.StaticPart createJoinPoint = null;
    private static JoinPoint.StaticPart resumeJoinPoint = null;
    private static JoinPoint.StaticPart destroyJoinPoint = null;

    private RecyclerView rv_labels;

    private TChooseLabelAdapter labelAdapter;
    /**
     * Flat grid model: each group's title String is followed by its tag entities, and a trailing
     * "" placeholder ends the list.
     */
    private ArrayList<Object> dataList;
    private Button btn_next;

    /**
     * Current selection, at most three entries as enforced in labelClick; replaced by the edit
     * list from the intent when one is passed, and returned by the next button.
     */
    private ArrayList<TTravelTagEntity> checkedLabels = new ArrayList<>();
    private TitleLayout mTitleLayout;
    private TLabelCheckedListView checkedLayout;

    private TTravelTagServant tTravelTagServant;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TChooseLabelActivity.java", TChooseLabelActivity.class);
        createJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TChooseLabelActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 50);
        resumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TChooseLabelActivity", "",
                "", "", "void"), 287);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TChooseLabelActivity", "",
                "", "", "void"), 292);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_labels);
        //如果是编辑 获取用户已添加的标签
        ArrayList<TTravelTagEntity> editLabels = getIntent().getParcelableArrayListExtra(TLabelEntity.KEY);
        if (editLabels != null) {
            checkedLabels = editLabels;
        }
        // initView must run first: handleData uses dataList, labelAdapter and checkedLayout, which
        // initView creates.
        initView();
        initData();
        chooseLabelPVParams();
    }

    private void initData() {
        //从缓存读取标签数据
        handleData(TSPCacheUtils.getTravelTags(this));
        //从接口中获取标签
        tTravelTagServant = new TTravelTagServant(this);
        tTravelTagServant.getTravelTagList(new ResponseListener<ArrayList<TravelLabelListEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TravelLabelListEntity> data, EDataFrom from, Object tag) {
                handleData(data);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
            }
        });
    }

    public void initView() {
        dataList = new ArrayList<>();
        mTitleLayout = (TitleLayout) findViewById(R.id.choose_labels_title);
        mTitleLayout.setTitleText(getString(R.string.ahtm_add_label_title));
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setText(getResources().getString(R.string.ahtm_cover_add_chapter));
        btn_next.setOnClickListener(this);

        rv_labels = (RecyclerView) findViewById(R.id.rv_labels);
        // Four columns. Strings span the full row and tags take one cell, so ["Scenery", t1, t2,
        // ""] gives spans 4, 1, 1, 4; a position outside dataList gets 0.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 如果"标题"占4格,则返回4;如果"标签"占1格,则返回1
                return dataList != null && position < dataList.size() ? (dataList.get(position) instanceof String ? 4 : 1) : 0;
            }
        });
        rv_labels.setLayoutManager(manager);
        labelAdapter = new TChooseLabelAdapter(this, new TChooseLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(TTravelTagEntity labelEntity, int position) {
                labelClick(labelEntity, position);
            }
        });
        rv_labels.setAdapter(labelAdapter);

        checkedLayout = (TLabelCheckedListView) findViewById(R.id.checked_layout);
        checkedLayout.setVisibility(View.GONE);
        checkedLayout.setTagListener(new TLabelCheckedListView.TagListener() {
            @Override
            public View inflateTagView(TTravelTagEntity tag, boolean checkEnable) {

                TLabelItemView localTagView = (TLabelItemView) View.inflate(TChooseLabelActivity.this, R.layout.t_item_checked_label, null);
                localTagView.setText(tag.getText());
                localTagView.setTag(tag);
                localTagView.setTextColor(TChooseLabelActivity.this.getResources().getColor(R.color.color_666666));
                localTagView.setBackgroundResource(R.drawable.t_core_selector);
                // Chips mirror the entity's checked flag, and checkEnable comes from the strip.
                localTagView.setChecked(tag.isChecked());
                localTagView.setCheckEnable(checkEnable);

                return localTagView;
            }

            @Override
            public void onTagClick(View tagView, TTravelTagEntity checkedTag) {
                // Removing a tag from the strip also finds the grid entity with the same text and
                // code, clears its flag and redraws that one cell.
                if (checkedTag != null && checkedLabels.contains(checkedTag)) {
                    //移除已选
                    checkedLabels.remove(checkedTag);
                    checkedLayout.setTags(checkedLabels);
                    if (checkedLabels.size() == 0) {
                        //隐藏
                        checkedLayout.setVisibility(View.GONE);
                    }
                    //未选中 刷新列表
                    int index = indexOfDataList(checkedTag);
                    if (index != -1) {
                        ((TTravelTagEntity) dataList.get(index)).setChecked(false);
                        labelAdapter.notifyItemChanged(index);
                    }

                }
            }
        });
    }

    /**
     * 查找dataList中是否有匹配项
     *
     * @return index 没有返回-1
     */
    private int indexOfDataList(TTravelTagEntity currentLabel) {
        // Title Strings are skipped, and the first entity matching by text and code wins.
        for (int i = 0; i < dataList.size(); i++) {
            Object obj = dataList.get(i);
            if (obj instanceof TTravelTagEntity) {
                TTravelTagEntity label = (TTravelTagEntity) dataList.get(i);
                if (isLabelEquals(currentLabel, label)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Two entities count as the same tag when both are non-null and their text and code are equal
     * (TextUtils.equals treats two nulls as equal), so a cached entity and a network entity for
     * one tag match.
     */
    private boolean isLabelEquals(TTravelTagEntity label, TTravelTagEntity checkedLabel) {

        return label != null && checkedLabel != null &&
                TextUtils.equals(label.getText(), checkedLabel.getText()) &&
                TextUtils.equals(label.getCode(), checkedLabel.getCode());
    }

    private void handleData(ArrayList<TravelLabelListEntity> data) {
        // Cleared and refilled in place on every load, and the same list instance is handed back
        // to the adapter.
        dataList.clear();
        if (data != null && data.size() > 0) {
            for (TravelLabelListEntity labelListEntity : data) {
                if (labelListEntity != null) {
                    // The group title goes first, then its tags, and any tag matching a current
                    // selection is flagged before it is added.
                    dataList.add(labelListEntity.getText());
                    //检测 是否选中
                    ArrayList<TTravelTagEntity> labels = labelListEntity.getList();
                    for (TTravelTagEntity label : labels) {
                        if (isChecked(label)) {
                            label.setChecked(true);
                        }
                    }
                    dataList.addAll(labelListEntity.getList());
                }
            }
        }
        //用于占位
        dataList.add("");
        labelAdapter.setDataList(dataList);

        // 如果有已选中的标签，设置已选中的tag
        if (checkedLabels != null && checkedLabels.size() > 0) {
            checkedLayout.setTags(checkedLabels);
            checkedLayout.setVisibility(View.VISIBLE);
        }

    }

    private boolean isChecked(TTravelTagEntity label) {
        for (TTravelTagEntity checkedEntity : checkedLabels) {
            if (isLabelEquals(label, checkedEntity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                // Returns the selection, possibly empty, under TLabelEntity.KEY; the back icon
                // closes without setting a result, leaving the default RESULT_CANCELED.
                if (checkedLabels != null) {
                    setResult(RESULT_OK, new Intent().putExtra(TLabelEntity.KEY, checkedLabels));
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void labelClick(TTravelTagEntity labelEntity, int position) {
        // Logged as position + 1 before validation, so every click is recorded; grid position 4 is
        // reported as 5.
        TPVUtil.recordPvParamsForCommonTagClick(position + 1);
        if (labelEntity == null || TextUtils.isEmpty(labelEntity.getText())) {
            return;
        }
        // A checked tag is unchecked and removed by text and code; an unchecked tag is added
        // unless three are already chosen.
        if (labelEntity.isChecked()) {
            labelEntity.setChecked(false);
            //移除已选
            deleteLabel(labelEntity);
            checkedLayout.setTags(checkedLabels);
            if (checkedLabels.size() == 0) {
                //隐藏
                checkedLayout.setVisibility(View.GONE);
            }

        } else {
            // With three tags already chosen, a fourth is refused with a dialog, and the return
            // skips the cell refresh.
            if (checkedLabels.size() >= 3) {
                AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
                ahCustomDialog.setMessage(getResources().getString(R.string.ahtm_add_label_max_tip));
                ahCustomDialog.applyTitleStyleToMessage();
                ahCustomDialog.setOkBtnOnClickListener(getString(R.string.t_dialog_know_btn), null);
                ahCustomDialog.show();
                return;
            }
            labelEntity.setChecked(true);
            checkedLabels.add(labelEntity);

            checkedLayout.setTags(checkedLabels);
            checkedLayout.setVisibility(View.VISIBLE);
        }

        labelAdapter.notifyItemChanged(position);
    }


    /**
     * Removes the first entry matching by text and code, returning at once so the for-each loop
     * does not continue after the list has changed.
     */
    private void deleteLabel(TTravelTagEntity labelEntity) {

        for (TTravelTagEntity checkedEntity : checkedLabels) {
            if (isLabelEquals(labelEntity, checkedEntity)) {
                checkedLabels.remove(checkedEntity);
                return;
            }
        }


    }

    @Override
    public void onResume() {
        // The same tracer pattern as onCreate, reporting before super.
        JoinPoint point = Factory.makeJP(resumeJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
        endPv();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        if (tTravelTagServant != null) {
            // Stops the tag request started in initData.
            tTravelTagServant.cancel();
        }
    }

    /**
     * Page-view params hold the user id as a string, and the page is labelled for the tag-creation
     * screen.
     */
    private void chooseLabelPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        String userid = String.valueOf(UmsAnalytics.getUserId());
        params.put("userid", userid, 1);
        mPvParams = params;
        setPvLabel("travel_create_tag_page");
    }

    @Override
    public void onSkinChangedActivity() {

    }

}

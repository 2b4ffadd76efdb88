/*
 * Lets the user pick up to ten destinations from a two-level catalogue: a list of states, and for
 * the checked state a three-column grid that mixes tag titles with their elements. The catalogue
 * is fetched once in onCreate. Only a non-empty response checks the first state, fills the grid
 * and then restores earlier picks from the intent extra. Picks are kept in
 * tDestinationElementEntities in the same order as the horizontal selected strip. Each pick
 * carries its grid position, tag index and state index so it can be unchecked later, and the next
 * button returns the list under the same extra key.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TDestinationElementAdapter;
import com.calbedor.plugin.tour.adapter.TDestinationSelectedAdapter;
import com.calbedor.plugin.tour.adapter.TDestinationStateAdapter;
import com.calbedor.plugin.tour.entity.TDestinationElementEntity;
import com.calbedor.plugin.tour.entity.TDestinationStateEntity;
import com.calbedor.plugin.tour.entity.TDestinationTagEntity;
import com.calbedor.plugin.tour.servant.TGetDestinationListServant;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

public class TSelectDestinationListActivity extends BaseActivity implements View.OnClickListener, TDestinationStateAdapter.DestinationStateCallback, TDestinationElementAdapter.DestinationElementCallback, TDestinationSelectedAdapter.DestinationSelectedCallback {
    private TitleLayout titlebar;
    private ListView lst_state;
    private TDestinationStateAdapter destinationStateAdapter;
    private RecyclerView rv_content;
    private TDestinationElementAdapter tDestinationElementAdapter;
    private RecyclerView rv_selected;
    private TDestinationSelectedAdapter tDestinationSelectedAdapter;
    private TextView txt_tips;
    private Button btn_next;

    private ArrayList<TDestinationStateEntity> tDestinationStateEntities = new ArrayList<>();
    private TGetDestinationListServant tGetDestinationListServant;
    /**
     * SPAN_COUNT is the number of grid columns; MAX_ELEMENT_COUNT caps how many elements can be
     * picked.
     */
    private final int SPAN_COUNT = 3, MAX_ELEMENT_COUNT = 10;
    private AHErrorLayout layout_loading;
    /**
     * Index of the state whose elements fill the grid; it is stamped on new picks as their grand
     * index and compared against in updateCheckState.
     */
    private int stateIndex = 0;
    /**
     * Picked elements in pick order; indices match the selected strip's, so removeData and remove
     * can share one index.
     */
    private ArrayList<TDestinationElementEntity> tDestinationElementEntities = new ArrayList<>();
    /**
     * Flattened grid rows, reused for each state: a String title for each tag followed by that
     * tag's element entities.
     */
    private ArrayList<Object> mData = new ArrayList<>();
@Override protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_destination_list);
        initView();
        getDestinationData();
    }

private void initView() {
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
    titlebar.setTitleText(getString(R.string.text_destination_hint));
    titlebar.getBackIcon().setOnClickListener(this);
    titlebar.hideRightIcon();


        lst_state = (ListView) findViewById(R.id.lst_state);
    destinationStateAdapter = new TDestinationStateAdapter(this,this);
        lst_state.setAdapter(destinationStateAdapter);

        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        tDestinationElementAdapter = new TDestinationElementAdapter(this, this);
    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setItemAnimator(null);
        rv_content.setLayoutManager(mLayoutManager);
        rv_content.setAdapter(tDestinationElementAdapter);

        rv_selected = (RecyclerView) findViewById(R.id.rv_selected);
        tDestinationSelectedAdapter = new TDestinationSelectedAdapter(this, this);
    LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
    mLayoutManager1.setOrientation(OrientationHelper.HORIZONTAL);
        rv_selected.setLayoutManager(mLayoutManager1);
        rv_selected.setItemAnimator(null);
        rv_selected.setAdapter(tDestinationSelectedAdapter);

        txt_tips = (TextView) findViewById(R.id.txt_tips);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // Type 4 is shown while the request runs; the callbacks dismiss it and switch to type 3
        // when no states are held.
        layout_loading.setErrorType(4);
        layout_loading.show();
    }

/**
 * Called only after the states arrive, because updateCheckState looks restored picks up by the
 * grand and parent indices stored in each entity.
 */
private void initData() {
    if (getIntent() != null) {
        ArrayList<TDestinationElementEntity> selectedEntities = getIntent().getParcelableArrayListExtra("key_selected_destination");
        if (selectedEntities != null && selectedEntities.size() > 0) {
            tDestinationElementEntities.addAll(selectedEntities);
            tDestinationSelectedAdapter.updateData(tDestinationElementEntities);
            updateSelectedElement();

            // A restored pick whose grand index equals stateIndex (0 here) updates its grid item
            // directly; any other pick is marked checked in the stored state data.
            for (TDestinationElementEntity entity : tDestinationElementEntities) {
                if (entity != null) {
                    updateCheckState(entity, true);
                }
            }
        }
    }
}

    private void getDestinationData(){
         tGetDestinationListServant = new TGetDestinationListServant(this, 1, "v6");
        tGetDestinationListServant.requestData(new ResponseListener<ArrayList<TDestinationStateEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TDestinationStateEntity> result, EDataFrom from, Object tag) {
                // A null or empty result leaves the initial empty list in place, so the check
                // below shows the error layout.
                if (result != null&&result.size()>0) {
                    tDestinationStateEntities = result;
                    if(tDestinationStateEntities.get(0)!=null)
                        tDestinationStateEntities.get(0).setCheck(true);
                    destinationStateAdapter.updateData(tDestinationStateEntities);

                    updateElementData(0);
                    initData();
                }
                layout_loading.dismiss();
                if (tDestinationStateEntities == null || tDestinationStateEntities.size() == 0) {
                    layout_loading.setErrorType(3);
                    layout_loading.show();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                layout_loading.dismiss();
                // The request is made only once, so on failure the list is still the initial empty
                // one and the error layout is shown.
                if (tDestinationStateEntities == null || tDestinationStateEntities.size() == 0) {
                    layout_loading.setErrorType(3);
                    layout_loading.show();
                }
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
                Intent nextIntent = new Intent();
                // Hands back the whole pick list in pick order, under the same key that initData
                // reads.
                nextIntent.putParcelableArrayListExtra("key_selected_destination", tDestinationElementEntities);
                this.setResult(RESULT_OK, nextIntent);
                finish();
                break;
        }
    }

    @Override
    public void onStateClick(int position) {
        // Updated before the grid is rebuilt, so picks made afterwards are stamped with the new
        // state.
        stateIndex = position;
        handleStateCheckChanged(position);
        updateElementData(position);
    }

    /**
     * 状态
     *
     * @param position
     */
    private void handleStateCheckChanged(int position) {
        // Out-of-range positions are ignored and null entries are skipped; every other state is
        // unchecked, leaving just the clicked one checked.
        if (position < 0 || destinationStateAdapter.getData() == null || position >= destinationStateAdapter.getData().size())
            return;
        for (int index = 0; index < destinationStateAdapter.getData().size(); index++) {
            if (destinationStateAdapter.getData().get(index) != null) {
                if (position == index) {
                    destinationStateAdapter.getData().get(index).setCheck(true);
                } else {
                    destinationStateAdapter.getData().get(index).setCheck(false);
                }
            }
        }
        destinationStateAdapter.notifyDataSetChanged();
    }

    /**
     * Example: a state with tag A (elements a0, a1) and tag B (b0) yields mData = ["A", a0, a1,
     * "B", b0] at grid positions 0 to 4, and sets parent indices 0, 0, 1. The adapter only
     * receives the list when the state has a tag list.
     */
    private void updateElementData(int position) {
        if (position < 0 || position >= tDestinationStateEntities.size())
            return;
        handleStateCheckChanged(position);
        mData.clear();
        TDestinationStateEntity tDestinationStateEntity = tDestinationStateEntities.get(position);
        if (tDestinationStateEntity != null) {
            ArrayList<TDestinationTagEntity> typeEntities = tDestinationStateEntity.getTag();
            if (typeEntities != null) {
                for (int i = 0; i < typeEntities.size(); i++) {
                    if (typeEntities.get(i) != null) {
                        mData.add(typeEntities.get(i).getTitle());
                        ArrayList<TDestinationElementEntity> elementEntities = typeEntities.get(i).getElement();
                        for (int j = 0; elementEntities != null && j < elementEntities.size(); j++) {
                            elementEntities.get(j).setParentIndex(i);
                            mData.add(elementEntities.get(j));
                        }
                    }
                }
                tDestinationElementAdapter.updateData(mData);
            }
        }
    }

    /**
     * 刷新已选量
     */
    private void updateSelectedElement() {
        // The tip is visible only while nothing is picked.
        if (tDestinationElementEntities.size() == 0) {
            txt_tips.setVisibility(View.VISIBLE);
        } else {
            txt_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 详细目的地勾选
     *
     * @param position
     * @param tDestinationElementEntity
     */
    @Override
    public void onElementChecked(int position, TDestinationElementEntity tDestinationElementEntity) {
        // Duplicates are rejected by contains, i.e. by the entity's equals. The parent index was
        // already set in updateElementData, and here the grid position and current state are
        // added.
        if (tDestinationElementEntities == null || tDestinationElementEntities.contains(tDestinationElementEntity))
            return;
        // Once ten are picked, the next pick only shows the over-limit toast and is not added.
        if (tDestinationElementEntities.size() < MAX_ELEMENT_COUNT) {
            tDestinationElementEntity.setIndex(position);
            tDestinationElementEntity.setGrandIndex(stateIndex);
            tDestinationElementEntities.add(tDestinationElementEntity);
            tDestinationSelectedAdapter.updateData(tDestinationElementEntity);
            tDestinationElementAdapter.updateItem(position, true, tDestinationElementEntity.getCode());
            updateSelectedElement();
        } else {
            AHToastUtil.makeText(this, 0, getString(R.string.text_destination_element_over_limit)).show();
        }
    }

    /**
     * 详细目的地取消勾选
     *
     * @param position
     * @param tDestinationElementEntity
     */
    @Override
    public void onElementUnCheck(int position, TDestinationElementEntity tDestinationElementEntity) {
        if (tDestinationElementEntities == null || !tDestinationElementEntities.contains(tDestinationElementEntity))
            return;
            // The pick's position in the selected strip comes from indexOf, and the same index is
            // removed from both the list and the strip so they stay aligned.
            int index = tDestinationElementEntities.indexOf(tDestinationElementEntity);
            if(index>=0&&index<tDestinationElementEntities.size()){
                tDestinationElementEntities.remove(index);
                tDestinationSelectedAdapter.removeData(index);
                updateSelectedElement();
            }
            tDestinationElementAdapter.updateItem(position, false, tDestinationElementEntity.getCode());

    }

    /**
     * 已选量删除
     *
     * @param position
     * @param tDestinationElementEntity
     */
    @Override
    public void onElementClick(int position, TDestinationElementEntity tDestinationElementEntity) {
        // The position is an index in the selected strip, which equals the index in
        // tDestinationElementEntities because both are kept in the same order.
        if (position < 0 || position >= tDestinationElementEntities.size()) {
            return;
        }
        tDestinationSelectedAdapter.removeData(position);
        tDestinationElementEntities.remove(position);
        updateSelectedElement();
        // Unchecks the removed pick in the grid, or in the stored catalogue if it belongs to
        // another state.
        updateCheckState(tDestinationElementEntity, false);
    }

    /**
     * 刷新已选状态
     *
     * @param tDestinationElementEntity
     * @param isChecked
     */
    private void updateCheckState(TDestinationElementEntity tDestinationElementEntity, boolean isChecked) {
        if (tDestinationElementEntity == null)
            return;
        int index = tDestinationElementEntity.getIndex();
        int grandIndex = tDestinationElementEntity.getGrandIndex();
        int parentIndex = tDestinationElementEntity.getParentIndex();
        // For the state on screen, the grid item at the stored position is updated; otherwise the
        // element is found through the grand index, then the parent index, then a code match.
        if (grandIndex == stateIndex) {
            tDestinationElementAdapter.updateItem(index, isChecked, tDestinationElementEntity.getCode());
        } else {
            if (grandIndex < 0 || grandIndex >= tDestinationStateEntities.size())
                return;
            TDestinationStateEntity stateEntity = tDestinationStateEntities.get(grandIndex);
            if (stateEntity != null) {
                ArrayList<TDestinationTagEntity> tagEntities = stateEntity.getTag();
                if (parentIndex < 0 || parentIndex >= tagEntities.size())
                    return;
                ArrayList<TDestinationElementEntity> elementEntities = tagEntities.get(parentIndex).getElement();
                if (elementEntities == null)
                    return;
                for (TDestinationElementEntity entity : elementEntities) {
                    if (entity != null) {
                        // Matching is by code, so a distinct object with the same code, such as a
                        // restored pick, is still found and every match in that tag is updated.
                        if (TextUtils.equals(tDestinationElementEntity.getCode(), entity.getCode())) {
                            entity.setChecked(isChecked);
                        }
                    }
                }
            }
        }
    }


/**
 * Nothing here reacts to a skin change.
 */
@Override public void onSkinChangedActivity()
{

}
}

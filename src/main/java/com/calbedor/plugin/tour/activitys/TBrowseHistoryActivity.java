/*
 * Shows the user's browse history as a paged list and lets them select and delete entries from it.
 * Each page comes from TGetBrowseHistoryServant and goes through handleData, which flattens the
 * day groups into one list of date header strings and history entries. checkHasMoreData then
 * compares the number of loaded entries with the server total, and that result decides whether the
 * scroll listener asks for the next page. The title bar buttons switch an edit mode that shows a
 * delete bar and allows selection of single entries, whole dates or everything. A delete sends the
 * selected ids as one comma-joined string and, on a zero result, reloads from page 0. The flags
 * isLoadingData, isEditing and isDeletiting keep loads, load-more and deletes from overlapping.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TBrowseHistoryAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TBrowseHistoryEntity;
import com.calbedor.plugin.tour.entity.TBrowseHistoryListEntity;
import com.calbedor.plugin.tour.servant.TDeleteBrowseHistoryServant;
import com.calbedor.plugin.tour.servant.TGetBrowseHistoryServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TBrowseHistoryHeaderTouchListener;
import com.calbedor.plugin.tour.view.itemdecoration.TBrowseHistoryDecoration;

import java.util.ArrayList;

/**
 * Activity that acts as the click listener for the title bar, as the adapter's item callback and
 * as the sticky header callback, so all selection and navigation logic lives here.
 */
public class TBrowseHistoryActivity extends BaseActivity implements View.OnClickListener,
        TBrowseHistoryAdapter.OnItemClickListener, TBrowseHistoryHeaderTouchListener.OnStickyHeaderCallback {
    private ImageView img_back;
    private TextView txt_left;
    private TextView txt_title;
    private TextView txt_right;

    private RecyclerView rv_content;
    private AHErrorLayout layout_error;
    private TBrowseHistoryDecoration decoration;

    private RelativeLayout rl_delete;
    private TextView tv_delete;

    /**
     * Holds the date header Strings and TBrowseHistoryEntity rows in display order, and the
     * adapter is given this same list. Code tells the two kinds of row apart with instanceof, and
     * the entries of a date are the rows that follow its header up to the next header.
     */
    private ArrayList<Object> dataList;
    private TBrowseHistoryAdapter browseHistoryAdapter;
    private TGetBrowseHistoryServant getBrowseHistoryServant;
    private TDeleteBrowseHistoryServant deleteBrowseHistoryServant;

    /**
     * Normalized date of the last header added. It is kept across pages so that a day split over
     * two pages gets only one header.
     */
    private String lastDate;

    /**
     * Page size sent with every request. mPageIndex is the next page to ask for: it starts at 0,
     * goes up only after a non-empty page and is set back to 0 after a successful delete.
     */
    private int mPageSize = 20;
    private int mPageIndex;

    /**
     * hasMoreData is set by checkHasMoreData. total is the server total read from the servant on
     * the last non-empty response.
     */
    private boolean hasMoreData;
    private boolean isLoadingData;
    private int total;

    private boolean isEditing;//是否处于编辑状态

    private RecyclerView.OnScrollListener loadMoreListener;
    private LinearLayout layout_publish;
    private TextView publishing_tv;
    /**
     * True while a delete request is pending, and onClick ignores delete taps during that time.
     */
    private boolean isDeletiting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_history);

        // PV params are set first. initView must run before initData because the response
        // callbacks use layout_error, dataList and the adapter.
        setPVParams();
        initView();
        initData();
    }

    private void initView() {
        dataList = new ArrayList<>();

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        txt_left = (TextView) findViewById(R.id.txt_left);
        // In edit mode txt_left serves as the cancel button, and switchEditing hides it again
        // outside edit mode.
        txt_left.setText(getResources().getString(R.string.text_cancel));
        txt_left.setOnClickListener(this);

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.text_browse_history));

        txt_right = (TextView) findViewById(R.id.txt_right);
        // The text of txt_right also records its state: onClick compares it with the edit,
        // select-all and unselect-all strings to choose an action, so these three strings must
        // stay distinct.
        txt_right.setText(getResources().getString(R.string.text_edit));
        txt_right.setOnClickListener(this);

        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);

        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(layoutManager);
        decoration = new TBrowseHistoryDecoration(this);
        rv_content.addItemDecoration(decoration);
        // The touch listener gets the same decoration instance that is attached to the list, and
        // it takes this activity as the target of onStickyHeaderClick.
        rv_content.addOnItemTouchListener(new TBrowseHistoryHeaderTouchListener(this, decoration, this));
        browseHistoryAdapter = new TBrowseHistoryAdapter(this, this);
        rv_content.setAdapter(browseHistoryAdapter);

        layout_error = (AHErrorLayout) findViewById(R.id.layout_error);
        layout_error.setActionListener(new AHErrorLayout.LoadActionListener() {
            // Retry shows the layout in type 4 and fetches again with the current mPageIndex, so a
            // failed later page asks for that same page again.
            public void onFailStatusAction(View v) {
                layout_error.show();
                layout_error.setErrorType(4);
                getBrowseHistoryData();
            }

            public void onNoDataStatusAction(View v) {

            }
        });

        loadMoreListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more starts only when scrolling settles at the bottom of a list that can
                // still scroll up. If a first page fits on the screen, canScrollVertically(-1) is
                // false and this listener never asks for page 1.
                if (hasMoreData
                        && !isEditing // 如果处于编辑状态，暂不开启加载更多
                        && !isLoadingData
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && rv_content.canScrollVertically(-1)
                        && !rv_content.canScrollVertically(1)) {
                    getBrowseHistoryData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        rv_content.addOnScrollListener(loadMoreListener);

        //删除进度提示
        layout_publish = (LinearLayout) findViewById(R.id.layout_publish);
        publishing_tv = (TextView) findViewById(R.id.publishing_tv);
        publishing_tv.setText(getResources().getString(R.string.text_deleting));

    }

    private void initData() {
        getBrowseHistoryData();
    }

    private void getBrowseHistoryData() {
        // The flag is set before the request and cleared in both callbacks, which stops the scroll
        // listener from starting a second request for the same page.
        isLoadingData = true;
        // A new servant is built for each request with the current page. The field keeps the
        // latest one so that onDestroy can cancel it.
        getBrowseHistoryServant = new TGetBrowseHistoryServant(this, mPageSize, mPageIndex);
        getBrowseHistoryServant.requestData(new ResponseListener<ArrayList<TBrowseHistoryListEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TBrowseHistoryListEntity> browseHistoryListEntities, EDataFrom eDataFrom, Object o) {
                // total is read only for a non-empty page. mPageIndex goes up after handleData
                // because handleData relies on mPageIndex == 0 to tell the first page apart.
                if (browseHistoryListEntities != null && browseHistoryListEntities.size() > 0) {
                    total = getBrowseHistoryServant.getTotal();
                    handleData(browseHistoryListEntities);
                    mPageIndex++;
                    layout_error.dismiss();

                } else {
                    // 对于分页数据，只拦截第一页
                    if (mPageIndex == 0) {
                        // A null or empty first page clears the list and shows the no-data state.
                        // An empty later page leaves the list and hasMoreData as they were.
                        dataList.clear();
                        layout_error.setErrorType(3);
                        layout_error.setNoDataContent(getResources().getString(R.string.text_no_browse_history));
                        layout_error.show();
                    }
                }
                isLoadingData = false;
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // The page index does not change on failure, so a retry asks for the same page.
                layout_error.setErrorType(1);
                isLoadingData = false;
            }
        });
    }

    /**
     * Example: page 0 with group D1 (3 items) and group D2 (2 items) gives [D1,e,e,e,D2,e,e] and
     * lastDate=D2. If page 1 then starts with D2 (1 item), no new header is added and only the
     * entry is appended.
     */
    private void handleData(ArrayList<TBrowseHistoryListEntity> browseHistoryListEntities) {
        if (mPageIndex == 0) {
            // Clearing on the first page lets a reload after a delete replace the old rows instead
            // of adding to them.
            dataList.clear();
        }

        for (final TBrowseHistoryListEntity historyListEntity : browseHistoryListEntities) {
            String date = historyListEntity.getDateStr();
            if (!TextUtils.isEmpty(date)) {
                // Dashes become dots in the shown date. A null or empty date is kept as it is and
                // still becomes a header row.
                date = date.replace("-", ".");
            }

            // On page 0 every group adds a header. On later pages a header is added only when its
            // date differs from lastDate, and lastDate is updated each time a header is added.
            if (mPageIndex == 0 || !TextUtils.equals(date, lastDate)) {
                dataList.add(date);
                lastDate = date;
            }

            ArrayList<TBrowseHistoryEntity> historyList = historyListEntity.getList();
            dataList.addAll(historyList);
        }

        // The adapter gets the same list reference and then a full refresh, after which
        // hasMoreData is worked out again.
        browseHistoryAdapter.setDataList(dataList);
        browseHistoryAdapter.notifyDataSetChanged();
        checkHasMoreData();
    }

    private void checkHasMoreData() {
        // Only entries are counted, not headers. Example: 40 loaded entries with total 45 gives
        // hasMoreData true; once 45 are loaded, 45 < 45 is false and load-more stops.
        int contentSize = 0;
        for (Object object : dataList) {
            if (object instanceof TBrowseHistoryEntity) {
                contentSize++;
            }
        }
        if (contentSize < total) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    private void deleteBrowseHistory() {
        // Builds the id list of the selected entries, for example ids 12 and 34 give "12,34". The
        // count check puts a comma only between ids, never before the first one.
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (Object object : dataList) {
            if (object instanceof TBrowseHistoryEntity) {
                TBrowseHistoryEntity historyEntity = (TBrowseHistoryEntity) object;
                if (historyEntity.isSelected()) {
                    if (count != 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(TDataParseUtils.parseString(historyEntity.gethId()));
                    count++;
                }
            }
        }

        // If nothing is selected, no request is sent and the user gets no feedback.
        if (count != 0) {
            //有匹配数据才做删除操作
            isDeletiting = true;
            layout_publish.setVisibility(View.VISIBLE);
            deleteBrowseHistoryServant = new TDeleteBrowseHistoryServant(this, stringBuilder.toString());
            deleteBrowseHistoryServant.requestData(new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    // Only a result of 0 counts as success: the list reloads from page 0, edit
                    // mode ends (which clears the selection on the current rows), the list scrolls
                    // to the top and a toast is shown. Any other result just hides the progress
                    // view.
                    if (integer == 0) {//删除成功
                        mPageIndex = 0;
                        getBrowseHistoryData();
                        switchEditing(false);
                        rv_content.scrollToPosition(0);
                        AHToastUtil.makeText(TBrowseHistoryActivity.this, 1,
                                getResources().getString(R.string.text_delete_success), 0).show();
                    }
                    // The flag and the progress view are reset on both the success and the
                    // non-zero paths.
                    isDeletiting = false;
                    layout_publish.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    AHToastUtil.makeText(TBrowseHistoryActivity.this, 1,
                            getResources().getString(R.string.text_delete_fail), 0).show();
                    isDeletiting = false;
                    layout_publish.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_left:
                switchEditing(false);
                break;
            case R.id.txt_right:
                // The right button does nothing while the list is empty, so edit mode cannot start
                // with no rows.
                if (dataList == null || dataList.size() == 0) {
                    break;
                } else {
                    // Taps cycle edit, then select-all, then unselect-all, then select-all again.
                    // Cancel through txt_left goes back to edit.
                    if (TextUtils.equals(getResources().getString(R.string.text_edit), txt_right.getText().toString())) {
                        //个人历史页-点击编辑
                        TPVUtil.travelPersonalHistoryRedactClick();
                        switchEditing(true);
                    } else if (TextUtils.equals(getResources().getString(R.string.text_selecteall), txt_right.getText().toString())) {
                        //个人历史页-编辑-点击全选
                        setAllDataSelected(true);
                        txt_right.setText(getResources().getString(R.string.text_unselecteall));
                    } else if (TextUtils.equals(getResources().getString(R.string.text_unselecteall), txt_right.getText().toString())) {
                        setAllDataSelected(false);
                        txt_right.setText(getResources().getString(R.string.text_selecteall));
                    }
                }
                break;
            case R.id.tv_delete:
                // Blocks a second delete while one is still pending.
                if (!isDeletiting) {
                    deleteBrowseHistory();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaving edit mode clears every selection. In both directions the delete bar, the decoration
     * and the adapter get the new isEditing value.
     */
    private void switchEditing(boolean openEditing) {
        isEditing = openEditing;
        if (isEditing) {
            img_back.setVisibility(View.GONE);
            txt_left.setVisibility(View.VISIBLE);
            txt_right.setText(getResources().getString(R.string.text_selecteall));
        } else {
            setAllDataSelected(false);
            img_back.setVisibility(View.VISIBLE);
            txt_left.setVisibility(View.GONE);
            txt_right.setText(getResources().getString(R.string.text_edit));
        }

        showDeleteBtn(isEditing);
        decoration.setEditing(isEditing);
        browseHistoryAdapter.setIsEditing(isEditing);
    }

    private void setAllDataSelected(boolean isNeedAllSelected) {
        for (Object obj : dataList) {
            if (obj instanceof TBrowseHistoryEntity) {
                if (isNeedAllSelected) {
                    ((TBrowseHistoryEntity) obj).setSelected(true);
                } else {
                    ((TBrowseHistoryEntity) obj).setSelected(false);
                }
            }
        }
        browseHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list's layout params below the title bar and leaves a 66dp bottom margin while
     * the delete bar is visible, with no margin otherwise.
     */
    private void showDeleteBtn(boolean isShow) {
        if (isShow) {
            rl_delete.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            params.bottomMargin = ScreenUtils.dpToPxInt(this, 66);
            params.addRule(RelativeLayout.BELOW, R.id.rlt_title);
            rv_content.setLayoutParams(params);
        } else {
            rl_delete.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            params.bottomMargin = 0;
            params.addRule(RelativeLayout.BELOW, R.id.rlt_title);
            rv_content.setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(TBrowseHistoryEntity browseHistoryEntity, int position) {
        // The entry's type code chooses the target screen. Every id goes through parseString
        // except the short content id, which is passed straight from getObjId, and unknown types
        // are ignored. Province and city both open TDestinationActivity and differ only in
        // itemDestinationType (10 or 11).
        if (browseHistoryEntity != null) {
            switch (browseHistoryEntity.getType()) {
                case 0:        //游记
                    Intent intent_travelnote = new Intent(TBrowseHistoryActivity.this, TDetailActivity.class);
                    intent_travelnote.putExtra("travelid", TDataParseUtils.parseString(browseHistoryEntity.getObjIdStr()));
                    startActivity(intent_travelnote);
                    break;
                case 5:       //短内容
                    Intent intent = new Intent(TBrowseHistoryActivity.this, TShortContentDetailActivity.class);
                    intent.putExtra("key_storyId", browseHistoryEntity.getObjId());
                    startActivity(intent);
                    break;
                case 9:       //攻略文章
                    Intent ogc_intent = new Intent(TBrowseHistoryActivity.this, TravelGuideActivity.class);
                    ogc_intent.putExtra("strategy_id", TDataParseUtils.parseString(browseHistoryEntity.getObjIdStr()));
                    startActivity(ogc_intent);
                    break;
                case 30:       //兴趣主题
                    Intent interestIntent = new Intent(TBrowseHistoryActivity.this, TProductHobbyDetailActivity.class);
                    interestIntent.putExtra("theme_code", TDataParseUtils.parseString(browseHistoryEntity.getObjIdStr()));
                    interestIntent.putExtra("theme_name", browseHistoryEntity.getTitle());
                    startActivity(interestIntent);
                    break;
                case 20:       //省
                    Intent intent_p = new Intent(TBrowseHistoryActivity.this, TDestinationActivity.class);
                    intent_p.putExtra("itemDestinationId", TDataParseUtils.parseString(browseHistoryEntity.getObjIdStr()));
                    intent_p.putExtra("itemDestinationTitle", browseHistoryEntity.getTitle());
                    intent_p.putExtra("itemDestinationType", 10);
                    startActivity(intent_p);
                    break;
                case 21:       //市
                    Intent intent_c = new Intent(TBrowseHistoryActivity.this, TDestinationActivity.class);
                    intent_c.putExtra("itemDestinationId", TDataParseUtils.parseString(browseHistoryEntity.getObjIdStr()));
                    intent_c.putExtra("itemDestinationTitle", browseHistoryEntity.getTitle());
                    intent_c.putExtra("itemDestinationType", 11);
                    startActivity(intent_c);
                    break;
                case 22:       //地点
                    Intent poiIntent = new Intent(TBrowseHistoryActivity.this, TProductPoiActivity.class);
                    poiIntent.putExtra("itemDestinationId", TDataParseUtils.parseString(browseHistoryEntity.getObjIdStr()));
                    startActivity(poiIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemSelect(TBrowseHistoryEntity browseHistoryEntity, int position) {
        if (browseHistoryEntity != null) {
            // Toggles one entry and refreshes only its row.
            browseHistoryEntity.setSelected(!browseHistoryEntity.isSelected());
            browseHistoryAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDateSelect(String dateStr, int position) {
        selectContentInDate(dateStr, position);
    }

    @Override
    public void onStickyHeaderClick(String dateStr, int position) {
        selectContentInDate(dateStr, position);
    }

    private void selectContentInDate(String dateStr, int position) {
        // position is the header's index, and the entries run from position+1 up to the next
        // non-entry row or the end of the list. The method does nothing outside edit mode.
        if (!isEditing) {
            return;
        }

        // If every entry of the date is already selected, all are deselected; otherwise all are
        // selected. Example: header at 4 and entries 5–7 with 5 and 6 selected: row 7 makes
        // isAllSelected false, so rows 5, 6 and 7 become selected.
        boolean isAllSelected = true;
        for (int i = position + 1; i < dataList.size(); i++) {
            Object object = dataList.get(i);
            if (!(object instanceof TBrowseHistoryEntity)) {
                break;
            }
            TBrowseHistoryEntity historyEntity = (TBrowseHistoryEntity) object;
            if (!historyEntity.isSelected()) {
                isAllSelected = false;
                break;
            }
        }

        int count = 0;
        for (int i = position + 1; i < dataList.size(); i++) {
            Object object = dataList.get(i);
            if (!(object instanceof TBrowseHistoryEntity)) {
                break;
            }

            TBrowseHistoryEntity historyEntity = (TBrowseHistoryEntity) object;
            if (isAllSelected) {
                historyEntity.setSelected(false);
            } else {
                historyEntity.setSelected(true);
            }
            count++;

            // After each entry, rows position+1 through position+count are refreshed.
            browseHistoryAdapter.notifyItemRangeChanged(position + 1, count);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending load or delete. Either field is null if its request was never made.
        if (getBrowseHistoryServant != null) {
            getBrowseHistoryServant.cancel();
        }
        if (deleteBrowseHistoryServant != null) {
            deleteBrowseHistoryServant.cancel();
        }
    }

    public void onSkinChangedActivity() {

    }

    /**
     * Page-view parameters: the user id goes into mPvParams, a field inherited from BaseActivity,
     * together with the page label.
     */
    private void setPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        this.mPvParams = params;
        setPvLabel("travel_personal_history");
    }
}

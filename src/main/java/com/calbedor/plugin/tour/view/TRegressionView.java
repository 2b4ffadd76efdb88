/*
 * Shows a vertical panel of entries in a RecyclerView, with a tab bar made from their titles,
 * loaded by a TGetRegressionServant request keyed by a price-detail id. initData resets the list,
 * may seed it with one entry, and starts requestData. A successful response appends entries, and
 * refreshUI then rebuilds the title list, the tabs and the adapter. Tab clicks scroll the list to
 * the matching entry, and when scrolling stops the tab of the first visible entry is selected, so
 * mList and mTitleList must describe the same data.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TRegressionAdapter;
import com.calbedor.plugin.tour.entity.TItemRegressionEntity;
import com.calbedor.plugin.tour.servant.TGetRegressionServant;
import com.calbedor.plugin.tour.util.TFontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回退政策
 *
 */
public class TRegressionView extends LinearLayout {
    /**
     * Backs both the adapter and the title lookups. It is created after initView, which is fine
     * because the listeners that read it only fire later. initData clears it, and each response
     * appends to it.
     */
    private List<TItemRegressionEntity> mList;
    private RecyclerView mRecyclerView;
    private TextView mTitle;
    private ImageView mClose;
    private AHErrorLayout mAHErrorLayout;
    private AHViewPagerTabBar mTabBar;
    private Context mContext;
    /**
     * Passed to every new servant, so a retry from the error layout reuses the id from the last
     * initData call.
     */
    private String mPriceDetailId;

    /**
     * Holds the non-empty titles of mList in order and is rebuilt by refreshUI. Tab positions
     * index this list, not mList, so an entry with an empty title gets no tab and the two indexes
     * can drift apart.
     */
    private List<String> mTitleList;

    /**
     * Of these types, only TYPE_FLIGHT_DETAIL changes behaviour here: refreshUI shows the booking
     * bar for it.
     */
    public static final int TYPE_ORDER_DETAIL = 0;//订单详情
    public static final int TYPE_FLIGHT_FORM = 1;//填写表单
    public static final int TYPE_FLIGHT_DETAIL = 2;//航班详情

    /**
     * Replaced on each requestData, so cancelServant reaches only the latest request.
     */
    private TGetRegressionServant mTGetRegressionServant;

    private RegressionClickCallback mRegressionClickCallback;

    private RelativeLayout mBookLayout;
    private TextView mPriceText;
    private TextView mLevelText;
    private TextView mBook;
    /**
     * Shown in the booking bar only when mType is TYPE_FLIGHT_DETAIL.
     */
    private String mPrice;
    private String mLevel;


    private int mType;

    public TRegressionView(Context context) {
        this(context, null);
    }

    public TRegressionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRegressionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        mList = new ArrayList<>();
    }

    private void initView() {
        // Inflated without attaching, then added as the only child at the end of initView.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.regression_view, this, false);
        // A tap on this area only hides the view; it does not cancel a pending request.
        view.findViewById(R.id.regression_view_out).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TRegressionView.this.setVisibility(View.GONE);
                    }
                }
        );
        mTitle = (TextView) view.findViewById(R.id.regression_view_title);
        mClose = (ImageView) view.findViewById(R.id.regression_view_close);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TRegressionView.this.setVisibility(View.GONE);
            }
        });
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.regression_view_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {
                // The error layout is set to type 4 and the same id is requested again. Entries
                // seeded by initData are still in mList, so a successful retry appends after them.
                mAHErrorLayout.setErrorType(4);
                requestData();
            }
        });
        mTabBar = (AHViewPagerTabBar) view.findViewById(R.id.regression_view_tab_bar);
        mTabBar.setTextSize(14);
        mTabBar.setStyle(2);
        mTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup viewGroup) {
                // Maps the tab position to its title, then scrolls to the first entry with that
                // title and puts it at the top. Example: mList [A, entry with empty title, B]
                // gives titles [A, B]; tapping position 1 picks B and the loop stops at i = 2.
                String title = mTitleList.get(position);
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i) != null && TextUtils.equals(title, mList.get(i).getTitle())) {
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.regression_view_list);
        // Must stay a LinearLayoutManager, because the tab handler, the scroll listener and show
        // all cast to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setScrollListener();
        mBookLayout = (RelativeLayout) view.findViewById(R.id.regression_view_book_layout);
        mPriceText = (TextView) view.findViewById(R.id.regression_view_price);
        TFontUtils.setTextAlternate(mContext,mPriceText);
        mLevelText = (TextView) view.findViewById(R.id.regression_view_level);
        mBook = (TextView) view.findViewById(R.id.regression_view_book);
        mBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRegressionClickCallback != null) {
                    mRegressionClickCallback.onBookClick();
                }
            }
        });

        addView(view);
    }

    private void setScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The tab is synced only once scrolling has settled, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取第一个可见view的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Selects the first tab whose title equals that of the first visible entry. If
                    // that entry has a null or empty title, no tab matches and the selection stays
                    // as it was.
                    TItemRegressionEntity entity = mList.get(firstVisibleItemPosition);
                    if (entity != null) {
                        String keyWord = entity.getTitle();
                        for (int i = 0; i < mTitleList.size(); i++) {
                            if (TextUtils.equals(keyWord, mTitleList.get(i))) {
                                mTabBar.setSelection(i);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    public void setRegressionClickCallback(RegressionClickCallback regressionClickCallback) {
        mRegressionClickCallback = regressionClickCallback;
    }

    /**
     * A null entry is skipped. A non-null seed stays at index 0, ahead of any fetched entries.
     */
    public void initData(String id, TItemRegressionEntity itemRegressionEntity, int type, String price, String level) {
        mList.clear();
        mPriceDetailId = id;
        mType = type;
        if (itemRegressionEntity != null) {
            mList.add(itemRegressionEntity);
        }
        mPrice = price;
        mLevel = level;
        requestData();
    }

    private void requestData() {
        // A new servant is made per call, so earlier requests are not reused.
        mTGetRegressionServant = new TGetRegressionServant(mContext, mPriceDetailId);
        mTGetRegressionServant.requestData(new ResponseListener<List<TItemRegressionEntity>>() {
            @Override
            public void onReceiveData(List<TItemRegressionEntity> tItemRegressionEntities, EDataFrom eDataFrom, Object o) {
                // A null or empty response still reaches refreshUI. That hides the error layout
                // and shows only the seeded entry, if there is one.
                if (tItemRegressionEntities != null && tItemRegressionEntities.size() > 0) {
                    mList.addAll(tItemRegressionEntities);
                }
                refreshUI();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Shows error type 1, whose retry action leads back into requestData.
                mAHErrorLayout.setErrorType(1);
            }
        });
    }

    private void refreshUI() {
        if (mType == TYPE_FLIGHT_DETAIL) {
            mBookLayout.setVisibility(View.VISIBLE);
            mPriceText.setText(mPrice);
            mLevelText.setText(mLevel);
        }
        mAHErrorLayout.dismiss();
        // A fresh list on each refresh, so the tabs always match the current mList.
        mTitleList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            TItemRegressionEntity itemRegressionEntity = mList.get(i);
            if (itemRegressionEntity != null) {
                if (!TextUtils.isEmpty(itemRegressionEntity.getTitle())) {
                    mTitleList.add(itemRegressionEntity.getTitle());
                }
            }
        }
        mTabBar.setTextTabs(mTitleList);
        // A new adapter over the same mList replaces the old one on each refresh.
        mRecyclerView.setAdapter(new TRegressionAdapter(mContext, mList));
    }

    /**
     * Resets the tab to the first tab and scrolls the list to the top.
     */
    public void show() {
        TRegressionView.this.setVisibility(View.VISIBLE);
        if (mTabBar != null) {
            mTabBar.setSelection(0);
        }
        if (mRecyclerView != null) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * The same position is used as the tab index and the list index. They refer to the same entry
     * only when every entry up to that position has a non-empty title.
     */
    public void show(int position) {
        TRegressionView.this.setVisibility(View.VISIBLE);
        if (mTabBar != null) {
            mTabBar.setSelection(position);
        }
        if (mRecyclerView != null) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Cancels only the most recent request; does nothing before the first request.
     */
    public void cancelServant() {
        if (mTGetRegressionServant != null) {
            mTGetRegressionServant.cancel();
        }
    }

    public interface RegressionClickCallback {
        void onBookClick();
    }
}

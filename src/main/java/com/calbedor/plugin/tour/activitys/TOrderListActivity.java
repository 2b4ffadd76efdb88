/*
 * Shows an order list screen: a pager of five status tabs, each holding a list fragment, under a
 * title that opens a panel for picking the order type. The starting type and status come from
 * intent extras, and query parameters of a data URI override them when present. Together they pick
 * the highlighted type entry and the tab shown first. Picking a type, or an event-bus message with
 * id 6004, writes the type into every tab's arguments and reloads it through refresh. The activity
 * registers with the event bus in onCreate and unregisters in onDestroy, and AspectJ join points
 * report both calls to a visit path tracer.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.adapter.TOrderListTypeAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TOrderListTypeEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 订单列表
 * */
public class TOrderListActivity extends BaseActivity implements View.OnClickListener {

    // Join point descriptors used to report onCreate / onDestroy to the visit path tracer
    private static JoinPoint.StaticPart sOnCreateStaticPart = null;
    private static JoinPoint.StaticPart sOnDestroyStaticPart = null;

    private AHViewPagerTabBar mTabBar;
    private AHViewPager mViewPager;
    private FrameLayout mTypeLayout;
    private RecyclerView mTypeRecyclerView;

    private ArrayList<Fragment> fragmentList;
    private TitleLayout mTitleLayout;

    private TOrderListTypeAdapter mTypeAdapter;
    /**
     * Order type code; -1 is the getIntExtra fallback and matches the first type entry.
     */
    private int mOrderType = -1;
    /**
     * Order status code, matched against the tab statuses in initData.
     */
    private int mOrderStatus = -1;

    /**
     * The five type entries built in initData; list positions here are the positions the adapter
     * callback reports.
     */
    private List<TOrderListTypeEntity> mTypeList;
    /**
     * Tab to show first; stays 0 when mOrderStatus matches no tab.
     */
    private int mStatusPosition;
    /**
     * Index in mTypeList of the current type, read back when an event asks for a refresh.
     */
    private int mTypePosition;

    static {
        // Runs once at class load, so both static parts exist before any onCreate or onDestroy
        // builds a join point from them.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TOrderListActivity.java", TOrderListActivity.class);
        // Each static part describes a method-execution join point; the signature strings give the
        // traced method's class, parameter types and return type.
        sOnCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TOrderListActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 56);
        sOnDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TOrderListActivity", "", "",
                "", "void"), 70);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreateStaticPart, this, this, savedInstanceState);
        // The tracer is notified before super.onCreate, so the visit is recorded ahead of any
        // setup.
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_list);

        // Extras are read first and getScheme may overwrite either value, so the URI wins when
        // both are set.
        mOrderType = getIntent().getIntExtra(TConstant.KEY_TYPE, -1);
        mOrderStatus = getIntent().getIntExtra(TConstant.KEY_STATUS, -1);

        getScheme();

        // initView must run before initData, which sets text on mTitleLayout while it builds the
        // type list.
        initView();
        initData();

        setPVParams();

        // The guard keeps the same subscriber from being registered twice.
        if(!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(sOnDestroyStaticPart, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();

        // Unregisters only when registered, matching the guard in onCreate.
        if(AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
    }

    public void onSkinChangedActivity() {

    }

    /**
     * Reads orderType and orderStatus from the launch URI's query string. Nothing changes when
     * there is no data URI, the URI has no host, or a parameter is missing or empty. For example,
     * a URI with only orderType=2 sets the type to 2 and keeps the status from the extras.
     */
    private void getScheme() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("orderType"))) {
                mOrderType = TDataParseUtils.parseInt(uri.getQueryParameter("orderType"));
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("orderStatus"))) {
                mOrderStatus = TDataParseUtils.parseInt(uri.getQueryParameter("orderStatus"));
            }
        }
    }

    /**
     * Finds the title, tab bar, pager and type panel views and wires their clicks; the title
     * starts with the down arrow, the same state every panel-closing path restores.
     */
    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.ticket_order_list_title);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.getTitleView().setOnClickListener(this);
        setTitleIcon(true);

        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();

        mTabBar = (AHViewPagerTabBar) findViewById(R.id.ticket_order_list_tab_bar);
        mTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        mTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));

        mViewPager = (AHViewPager) findViewById(R.id.ticket_order_list_view_pager);

        mTypeLayout = (FrameLayout) findViewById(R.id.ticket_order_list_type_layout);
        mTypeLayout.setOnClickListener(this);
        mTypeRecyclerView = (RecyclerView) findViewById(R.id.ticket_order_list_type);
        mTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds the type picker entries and the status tabs from the type and status read in
     * onCreate.
     */
    private void initData() {
        mTypeList = new ArrayList<>();

        // Entries in order: all (-1), route (1), hotel (2), ticket (4), plane ticket (3). The
        // codes do not follow the index, so list positions and type codes must not be mixed up.
        for (int i=0;i<5;i++) {
            TOrderListTypeEntity typeEntity = new TOrderListTypeEntity();

            switch (i) {
                case 0:
                    typeEntity.setName(getString(R.string.text_all));
                    typeEntity.setTitle(getString(R.string.text_order_all));
                    typeEntity.setType(-1);
                    break;
                case 1:
                    typeEntity.setName(getString(R.string.text_route));
                    typeEntity.setTitle(getString(R.string.text_order_route));
                    typeEntity.setType(1);
                    break;
                case 2:
                    typeEntity.setName(getString(R.string.text_hotel));
                    typeEntity.setTitle(getString(R.string.text_order_hotel));
                    typeEntity.setType(2);
                    break;
                case 3:
                    typeEntity.setName(getString(R.string.text_ticket));
                    typeEntity.setTitle(getString(R.string.text_order_ticket));
                    typeEntity.setType(4);
                    break;
                case 4:
                    typeEntity.setName(getString(R.string.text_plane_ticket));
                    typeEntity.setTitle(getString(R.string.text_order_air));
                    typeEntity.setType(3);
                    break;
            }
            // Example: mOrderType 3 matches entry 4, so that entry's title is shown, it is marked
            // selected and mTypePosition becomes 4. With no match nothing is selected and the
            // title keeps its layout text.
            if (mOrderType == typeEntity.getType()) {
                mTitleLayout.setTitleText(typeEntity.getTitle());
                typeEntity.setSelect(true);
                mTypePosition = i;
            }
            mTypeList.add(typeEntity);
        }
        mTypeAdapter = new TOrderListTypeAdapter(this, mTypeList, new TOrderListTypeAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // Clears every selection first, so only the clicked entry ends up selected.
                for (int i = 0; i < mTypeList.size(); i++) {
                    if (mTypeList.get(i) != null && mTypeList.get(i).isSelect()) {
                        mTypeList.get(i).setSelect(false);
                    }
                }
                mTypePosition = position;
                TOrderListTypeEntity typeEntity = mTypeList.get(position);
                if (typeEntity != null) {
                    mTitleLayout.setTitleText(typeEntity.getTitle());
                    typeEntity.setSelect(true);

                    // Reloads all tabs with the new type before the panel is closed.
                    refresh(typeEntity);
                }
                mTypeLayout.setVisibility(View.GONE);
                setTitleIcon(true);
            }
        });
        mTypeRecyclerView.setAdapter(mTypeAdapter);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.text_all));
        titleList.add(getString(R.string.text_pending_pay));
        titleList.add(getString(R.string.text_no_travel));
        titleList.add(getString(R.string.text_comment));
        titleList.add(getString(R.string.text_cancel_refund));

        fragmentList = new ArrayList<>();

        Fragment fragment;
        int status;
        // Tabs map to status codes -1, 0, 10, 30 and 20. The fourth tab (status 30) is a
        // TOrderListEvaluateFragment and the others are TOrderListFragment.
        for (int i = 0; i < titleList.size(); i++) {
            Bundle bundle = new Bundle();
            switch (i){
                case 0:
                    status = -1;
                    fragment = new TOrderListFragment();
                    break;
                case 1:
                    status = 0;
                    fragment = new TOrderListFragment();
                    break;
                case 2:
                    status = 10;
                    fragment = new TOrderListFragment();
                    break;
                case 3:
                    status = 30;
                    fragment = new TOrderListEvaluateFragment();
                    break;
                case 4:
                    status = 20;
                    fragment = new TOrderListFragment();
                    break;
                default:
                    status = -1;
                    fragment = new TOrderListFragment();
                    break;
            }
            // Example: mOrderStatus 20 matches index 4, so the pager opens on the last tab.
            if (mOrderStatus == status) {
                mStatusPosition = i;
            }

            // Each tab gets the starting type in its arguments; later type changes reach it
            // through refresh.
            bundle.putInt(TConstant.KEY_TYPE, mOrderType);
            bundle.putInt(TConstant.KEY_STATUS, status);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter<>(getSupportFragmentManager(),fragmentList, titleList);
        mViewPager.setAdapter(adapter);
        mTabBar.setViewPager(mViewPager);

        // The Handler belongs to the main thread, so the first tab is set 100 ms later, after the
        // adapter and tab bar are attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mStatusPosition);
            }
        }, 100);

    }

    /**
     * Sends the chosen type to every tab. The type is written into each fragment's existing
     * arguments bundle, so anything that reads the arguments later sees the new value, and then
     * refreshData is called with it. Fragments of any other class are skipped.
     */
    private void refresh(TOrderListTypeEntity typeEntity){
        if (fragmentList!=null){
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof TOrderListFragment) {
                    TOrderListFragment fragment = (TOrderListFragment) fragmentList.get(i);
                    if (fragment != null) {
                        if (fragment.getArguments() != null) {
                            fragment.getArguments().putInt(TConstant.KEY_TYPE, typeEntity.getType());
                        }
                        fragment.refreshData(typeEntity.getType());
                    }
                } else if (fragmentList.get(i) instanceof TOrderListEvaluateFragment){
                    TOrderListEvaluateFragment fragment = (TOrderListEvaluateFragment) fragmentList.get(i);
                    if (fragment != null) {
                        if (fragment.getArguments() != null) {
                            fragment.getArguments().putInt(TConstant.KEY_TYPE, typeEntity.getType());
                        }
                        fragment.refreshData(typeEntity.getType());
                    }
                }
            }
        }
    }

    /**
     * Puts an arrow to the right of the title text: down when the panel is closed, up when it is
     * open. setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
     * size first; the padding is 5 dp.
     */
    private void setTitleIcon(boolean isDown) {
        Drawable drawable;
        if (isDown) {
            drawable = getResources().getDrawable(R.drawable.icon_arrow_black_down);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_arrow_black_up);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleLayout.getTitleView().setCompoundDrawables(null, null, drawable, null);
        mTitleLayout.getTitleView().setCompoundDrawablePadding(ScreenUtils.dpToPxInt(this,5));
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the title toggles the type panel, and a tap on the panel's own
        // layout closes it.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_title:
                // isShown is true only when this view and all its ancestors are visible.
                if (mTypeLayout.isShown()) {
                    mTypeLayout.setVisibility(View.GONE);
                    setTitleIcon(true);
                } else {
                    mTypeLayout.setVisibility(View.VISIBLE);
                    setTitleIcon(false);
                    // Rebinds the entries so their selection marks match mTypeList when the panel
                    // opens.
                    mTypeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ticket_order_list_type_layout:
                mTypeLayout.setVisibility(View.GONE);
                setTitleIcon(true);
                break;
        }
    }

    /**
     * Delivered on the main thread, because refresh touches fragments and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 6004:
                // The current type is re-applied to every tab. Until the user picks a type,
                // mTypePosition is the entry matching the intent or URI type, or 0 if none matches.
                TOrderListTypeEntity typeEntity = mTypeList.get(mTypePosition);
                if (typeEntity != null) {
                    refresh(typeEntity);
                }
                break;
        }
    }

    /**
     * Sets the page-view label for this screen.
     */
    private void setPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        setPvLabel("travel_flights_orderlist");
    }
}

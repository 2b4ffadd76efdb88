/*
 * Lets the user pick a flight destination city from an alphabetically sectioned list with a pinned
 * header and a letter sidebar, then returns the chosen city name to the hosting activity.
 * onCreateView hands its body to an injected around-advice, and the body builds the views and, for
 * the domestic type only, requests the list through TGetTicketDestinationServant. The response
 * callback stores the data and posts a message to handler, which builds the sidebar index,
 * prepends saved history and a location title, and feeds the adapter. mData is shared by the
 * scroll listener, the sidebar callback and the handler, so its row order decides both sidebar
 * highlighting and jumps. Picking an item saves it into at most eight history entries kept through
 * TSPCacheUtils.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TicketDestinationAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TicketDestinationEntity;
import com.calbedor.plugin.tour.servant.TGetTicketDestinationServant;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;
import com.calbedor.plugin.tour.view.TSideBar;
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择目的地
 *
 */
public class TicketSelectDestinationFragment extends BaseFragment implements
        TSideBar.OnTouchingLetterChangedListener, TicketDestinationAdapter.ItemListener, AHErrorLayout.LoadActionListener {
    /**
     * Static join point parts filled once by initStaticParts, then paired with each call's
     * arguments in onCreate and onCreateView.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onCreateViewStaticPart;

    private View mView;
    private PinnedHeaderListView pinned_lst_destination;
    private TextView txt_index;
    private AHErrorLayout layout_loading;
    private TSideBar sidebar_destination;
    private TicketDestinationAdapter destinationAdapter;
    /**
     * Rows for the adapter, of mixed types: String section titles, TicketDestinationEntity rows
     * and a List holding the history entries; the scroll listener and the sidebar callback branch
     * on these types.
     */
    private ArrayList<Object> mData;
    /**
     * Read from the arguments under TConstant.KEY_TYPE and compared with TICKET_DOMESTIC and
     * TICKET_OVERSEAS; it stays 0, the domestic value, when no arguments are given.
     */
    private int mType;// 国内机票还是海外机票
    /**
     * Recent picks, newest first; after loading it is the same list object inserted into mData, so
     * saveHistory edits that row as well.
     */
    private List<TicketDestinationEntity> mHistoryList;

    private static final int HANDLER_REQUEST_SUCC = 0;
    private static final int HANDLER_REQUEST_FAIL = 2;
    /**
     * True while the list's scroll state is not idle; onScroll only syncs the sidebar then.
     */
    private boolean isScrolling;
    public static int TICKET_DOMESTIC = 0;
    public static int TICKET_OVERSEAS = 1;
    private TGetTicketDestinationServant mTGetTicketDestinationServant;

    static {
        initStaticParts();
    }

    // Join point descriptors used by the woven aspects
    private static void initStaticParts() {
        Factory factory = new Factory("TicketSelectDestinationFragment.java", TicketSelectDestinationFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.tour.activitys.TicketSelectDestinationFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 59);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.tour.activitys.TicketSelectDestinationFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 64);
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the join point from this call's argument and hands it to the tracer before the
        // normal creation runs.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] closureArgs = {this, inflater, container, savedInstanceState, point};
        // The around advice receives a closure holding the fragment, the arguments and the join
        // point, and returns the view; the actual work lives in onCreateViewBody.
        return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(closureArgs)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can run it with the fragment passed in. Order matters: initView must
     * create layout_loading and the list before initData, because the handler uses them.
     */
    static final View onCreateViewBody(TicketSelectDestinationFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mView = inflater.inflate(R.layout.fragment_ticket_select_destination, null);
        Bundle mBundle = fragment.getArguments();
        if (mBundle != null) {
            // Bundle.getInt gives 0, the domestic type, when the key is absent.
            fragment.mType = mBundle.getInt(TConstant.KEY_TYPE);
        }
        fragment.initView();
        // Overseas makes no request; it only shows the error layout with a stay-tuned message, so
        // the list and sidebar stay hidden.
        if (fragment.mType == TICKET_OVERSEAS) {//海外
            fragment.layout_loading.setErrorType(3);
            fragment.layout_loading.setNoDataContent(fragment.getString(R.string.text_stay_tuned));
            fragment.layout_loading.setLoadReultAssistContent("");
            fragment.layout_loading.show();
        } else {//国内
            fragment.initData();
        }
        return fragment.mView;
    }

    public void onNoDataStatusAction(View v) {

    }

    public void onFailStatusAction(View v) {
        // Retry from the failure state: reset the error layout, then request again; the result
        // goes through handler as on first load.
        layout_loading.setErrorType(4);
        initData();
    }


    /**
     * 初始化UI
     */
    private void initView() {
        // Views are found and wired only while the fragment is attached to an activity.
        if (isAdded()) {
            txt_index = mView.findViewById(R.id.txt_index);
            pinned_lst_destination = mView.findViewById(R.id.pinned_lst_destination);
            // Inflated against the list without attaching it, so it gets the list's layout params
            // but is held by the pinned header.
            View HeaderView = getActivity().getLayoutInflater().inflate(R.layout.item_select_destinaton_title, pinned_lst_destination, false);
            pinned_lst_destination.setPinnedHeader(HeaderView);

            sidebar_destination = mView.findViewById(R.id.sidebar_destination);
            sidebar_destination.setmOnTouchingLetterChangedListener(this);
            mData = new ArrayList<>();
            // The adapter starts on an empty list; handler later swaps in the loaded rows through
            // updateData.
            destinationAdapter = new TicketDestinationAdapter(getActivity(), mData, this);
            pinned_lst_destination.setAdapter(destinationAdapter);
            pinned_lst_destination.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        isScrolling = false;
                    } else {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Maps the first visible row to a sidebar entry: history, hot city and
                    // location titles and any List row go to the single-city label, other titles
                    // to themselves, and an entity to its letter. Example: a first row of title
                    // "B" highlights B, while the history list row highlights the single-city
                    // label.
                    if (isScrolling) {
                        pinned_lst_destination.controlPinnedHeader(firstVisibleItem);
                        if (mData.get(firstVisibleItem) instanceof String) {
                            String title = (String) mData.get(firstVisibleItem);
                            if (TextUtils.equals(title, getString(R.string.text_history)) || TextUtils.equals(title, getString(R.string.text_hot_city)) || TextUtils.equals(title, getString(R.string.text_gps_location))) {
                                sidebar_destination.setChoose(getString(R.string.text_city_single));
                            } else {
                                sidebar_destination.setChoose(title);
                            }
                        } else if (mData.get(firstVisibleItem) instanceof TicketDestinationEntity) {
                            TicketDestinationEntity mTicketDestinationEntity = (TicketDestinationEntity) mData.get(firstVisibleItem);
                            sidebar_destination.setChoose(mTicketDestinationEntity.getLetter());
                        } else if (mData.get(firstVisibleItem) instanceof List) {
                            sidebar_destination.setChoose(getString(R.string.text_city_single));
                        }
                    }
                }
            });
            // List and sidebar stay hidden behind the loading layout until a non-empty response
            // arrives.
            pinned_lst_destination.setVisibility(View.GONE);
            sidebar_destination.setVisibility(View.GONE);
            layout_loading = (AHErrorLayout) mView.findViewById(R.id.layout_loading);
            layout_loading.setActionListener(this);
            layout_loading.show();
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        mTGetTicketDestinationServant = new TGetTicketDestinationServant(getActivity());
        mTGetTicketDestinationServant.requestData(new ResponseListener<ArrayList<Object>>() {
            @Override
            public void onReceiveData(ArrayList<Object> objects, EDataFrom eDataFrom, Object o) {
                // A null or empty response keeps the current mData, so handler sees the earlier
                // rows, which are empty on first load and lead to the no-data state.
                if (null != objects && objects.size() > 0) {
                    mData = objects;
                }
                // Network callbacks only post a message; all view changes happen in handler's
                // callback.
                handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_SUCC:
                    layout_loading.dismiss();
                    if (mData.size() > 0) {
                        // Sidebar index: every String title except the hot city title, in list
                        // order and taken before history and location rows are added, then the
                        // single-city label put first. Example: titles hot, "A", "B" give the
                        // sidebar single, "A", "B".
                        List<String> mIndex = new ArrayList<>();
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof String) {
                                if (!TextUtils.equals((String) mData.get(i), getString(R.string.text_hot_city)))
                                    mIndex.add((String) mData.get(i));
                            }
                        }
                        mIndex.add(0, getString(R.string.text_city_single));
                        String[] sideArray = new String[mIndex.size()];
                        for (int i = 0; i < mIndex.size(); i++) {
                            sideArray[i] = mIndex.get(i);
                        }
                        sidebar_destination.setSideArray(sideArray);
                        pinned_lst_destination.setVisibility(View.VISIBLE);
                        sidebar_destination.setVisibility(View.VISIBLE);
                        // Prepending history, when there is any, and then the location title gives
                        // the final order: location title, history title, history list, then the
                        // response rows.
                        handlerHistoryData();
                        mData.add(0, getString(R.string.text_gps_location));
                        destinationAdapter.updateData(mData);
                    } else {
                        // Still empty after loading, so the no-data state is shown instead of the
                        // list.
                        layout_loading.setErrorType(3);
                        layout_loading.show();
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    layout_loading.dismiss();
                    layout_loading.setErrorType(1);
                    layout_loading.show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void handlerHistoryData() {
        if (isAdded()) {
            // History is a JSON array string; each element is parsed into a
            // TicketDestinationEntity with Gson.
            String historyData = TSPCacheUtils.getStringValue(getActivity(), "flight_select_destination_history_sp");
            if (!TextUtils.isEmpty(historyData)) {
                mHistoryList = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(historyData);
                    if (null != array && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            TicketDestinationEntity entity = new Gson().fromJson(array.getString(i), TicketDestinationEntity.class);
                            mHistoryList.add(entity);
                        }
                        // The list goes in first and the title in front of it, so the title sits
                        // just above its list row. On a JSONException nothing is inserted into
                        // mData.
                        mData.add(0, mHistoryList);
                        mData.add(0, getString(R.string.text_history));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 释放内存
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Queued result messages are dropped so none of them updates views after destroy; the
            // pending request is cancelled too.
            handler.removeCallbacksAndMessages(null);
        }
        if (mTGetTicketDestinationServant != null) {
            mTGetTicketDestinationServant.cancel();
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (null != mData) {
            // The single-city label jumps to row 0, the location title; any other letter jumps to
            // the first String title equal to it, and a letter with no such title leaves the list
            // where it is.
            if (mData.size() > 0 && TextUtils.equals(getString(R.string.text_city_single), s)) {
                pinned_lst_destination.setSelection(0);
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof String) {
                        String city = (String) mData.get(i);
                        if (TextUtils.equals(s, city)) {
                            pinned_lst_destination.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
        // The bubble shows the touched letter, placed at the sidebar's position for that letter
        // plus the bubble's own height; an empty letter hides it.
        if (!TextUtils.isEmpty(s)) {
            txt_index.setText(s);
            txt_index.setVisibility(View.VISIBLE);
            txt_index.setY(sidebar_destination.getIndexLocation(s) + txt_index.getHeight());
        } else {
            txt_index.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchStateChanged() {
        // Touch ended, so the letter bubble is hidden.
        txt_index.setVisibility(View.GONE);
    }

    @Override
    public void itemClick(TicketDestinationEntity ticketDestinationEntity) {
        if (isAdded()) {
            // History is saved before the activity finishes; the city name goes back under
            // "itemDestinationTitle" with RESULT_OK.
            saveHistory(ticketDestinationEntity);
            Intent intent = new Intent();
            intent.putExtra("itemDestinationTitle", ticketDestinationEntity.getCityName());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * 保存历史记录
     *
     * @param ticketDestinationEntity
     */
    private void saveHistory(TicketDestinationEntity ticketDestinationEntity) {
        // A null pick is ignored and nothing is written.
        if (null == ticketDestinationEntity) {
            return;
        }
        if (null == mHistoryList) {
            mHistoryList = new ArrayList<>();
        }
        //处理重复数据
        for (int i = 0; i < mHistoryList.size(); i++) {
            if (null != mHistoryList.get(i) && TextUtils.equals(ticketDestinationEntity.getCityName(), mHistoryList.get(i).getCityName())) {
                mHistoryList.remove(i);
                break;
            }
        }
        mHistoryList.add(0, ticketDestinationEntity);
        // Trims from the end down to eight. Example: eight stored plus a new city makes nine,
        // count is 1, and the oldest entry is removed.
        if (mHistoryList.size() > 8) {
            int count = mHistoryList.size() - 8;
            for (int i = 0; i < count; i++) {
                mHistoryList.remove(mHistoryList.size() - 1);
            }
        }
        // The whole list is written back as JSON under the same key that handlerHistoryData reads.
        TSPCacheUtils.setStringValue(getActivity(), "flight_select_destination_history_sp", new Gson().toJson(mHistoryList));
    }
}

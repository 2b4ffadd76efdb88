/*
 * Shows a letter-indexed destination list for the user to pick from, and returns the pick to the
 * calling activity as its result. onCreateView passes through tracing and UI-injection aspects to
 * onCreateViewBody. That method reads the type, version and overseas flag from the arguments,
 * builds the views with the loading layout showing, and then starts the request. The response
 * callback stores the list in mData and posts to handler, which either fills the sidebar from the
 * String header entries and hands mData to the adapter, or shows an empty or failure state.
 * Scrolling, sidebar touches, item taps and the location tap all read the same mData list, where
 * String entries are letter headers and TSelectDestinationEntity entries are destinations.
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
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TSelectDestinationAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.servant.TGetDestinationServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;
import com.calbedor.plugin.tour.view.TSideBar;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 目的地选择
 */
public class TProductSelectDestinationFragment extends BaseFragment implements TSideBar.OnTouchingLetterChangedListener, TSelectDestinationAdapter.ItemListener, AHErrorLayout.LoadActionListener{

    /** 切面连接点：onCreate / onCreateView */
    private static JoinPoint.StaticPart onCreateStaticPart;
    /**
     * Built once in initStaticParts and reused on every onCreate and onCreateView call to build
     * the JoinPoint handed to the aspects.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart;

    static {
        // Runs before any instance exists, so both static parts are set before the first JoinPoint
        // is built.
        initStaticParts();
    }

    private View mView;
    /** 目的地适配器 */
    private TSelectDestinationAdapter destinationAdapter;
    private PinnedHeaderListView pinned_lst_destination;
    /** 字母索引侧边栏 */
    private TSideBar sidebar_destination;
    /** 滑动时呈现当前字母TextView*/
    private TextView txt_index;
    /** 目的服务*/
    private TGetDestinationServant getDestinationServant;
    /** 数据加载失败显示刷新页面*/
    private AHErrorLayout layout_loading;
    /** 目的地数据源*/
    private ArrayList<Object> mData;
    /** 区分国际与国内目的地*/
    private int mType;
    /** 区分接口mVersion*/
    private String mVersion;
    /**
     * Read from the KEY_ADD argument, default false, and used only when constructing the adapter.
     */
    private boolean isAddOverseas;
    /**
     * onScroll updates the pinned header and sidebar only while this is true, that is, from a
     * non-idle scroll state until the next idle one.
     */
    private boolean isScrolling;

    /**
     * Values for mType, which comes from the SORT_TYPE argument and stays 0 when the argument or
     * the whole bundle is missing.
     */
    public static int DOMESTIC = 0;
    public static int OVERSEAS = 1;

    private static void initStaticParts() {
        Factory factory = new Factory("TProductSelectDestinationFragment.java", TProductSelectDestinationFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.tour.activitys.TProductSelectDestinationFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 59);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.tour.activitys.TProductSelectDestinationFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 64);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so it takes the fragment explicitly. With no bundle, mVersion stays null and
     * isAddOverseas stays false. initView must run before initData because the request result is
     * posted to a handler that uses the views and mData created in initView.
     */
    static final View onCreateViewBody(TProductSelectDestinationFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mView = inflater.inflate(R.layout.fragment_product_select_destination, null);
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            fragment.mType = bundle.getInt(TConstant.SORT_TYPE);
            fragment.mVersion = bundle.getString(TConstant.VERSION, "v5");
            fragment.isAddOverseas = bundle.getBoolean(TConstant.KEY_ADD, false);
        }
        fragment.initView();
        fragment.initData();
        return fragment.mView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the arguments in the order onCreateViewBody takes them, plus the join point, and
        // returns whatever view the injector's around advice produces.
        JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * Creates the adapter over a fresh empty mData and hides the list and sidebar behind the
     * loading layout until the handler reveals them.
     */
    private void initView() {
        //仅在fragment已添加时初始化
        if (isAdded()) {
            txt_index = mView.findViewById(R.id.txt_index);
            pinned_lst_destination = mView.findViewById(R.id.pinned_lst_destination);
            //添加HeaderView群组头布局
            View HeaderView = getActivity().getLayoutInflater().inflate(R.layout.item_select_destinaton_title, pinned_lst_destination, false);
            pinned_lst_destination.setPinnedHeader(HeaderView);
            sidebar_destination =  mView.findViewById(R.id.sidebar_destination);
            sidebar_destination.setmOnTouchingLetterChangedListener(this);
            mData = new ArrayList<>();
            destinationAdapter = new TSelectDestinationAdapter(getActivity(), mData, this, isAddOverseas);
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
                    if(isScrolling){
                        pinned_lst_destination.controlPinnedHeader(firstVisibleItem);//进行头部悬挂
                        // firstVisibleItem indexes mData directly: a header gives its own letter
                        // and a destination gives getLetter(), so the sidebar highlights the
                        // section at the top.
                        if (mData.get(firstVisibleItem) instanceof String) {
                            sidebar_destination.setChoose((String) mData.get(firstVisibleItem));
                        } else if (mData.get(firstVisibleItem) instanceof TSelectDestinationEntity) {
                            TSelectDestinationEntity entity = (TSelectDestinationEntity) mData.get(firstVisibleItem);
                            sidebar_destination.setChoose(entity.getLetter());
                        }
                    }
                }
            });
            pinned_lst_destination.setVisibility(View.GONE);
            sidebar_destination.setVisibility(View.GONE);
            layout_loading =  mView.findViewById(R.id.layout_loading);
            layout_loading.setActionListener(this);
            layout_loading.show();
        }
    }

    private void initData() {
        // mType is converted with TDataParseUtils.parseString for the request, and each call
        // creates a new servant.
        getDestinationServant = new TGetDestinationServant(getActivity(), TDataParseUtils.parseString(mType), mVersion);
        getDestinationServant.requestData(new ResponseListener<ArrayList<Object>>() {
            @Override
            public void onReceiveData(ArrayList<Object> objects, EDataFrom eDataFrom, Object o) {
                // A null or empty result keeps the current mData, so on a first load the handler
                // sees the empty list from initView and shows the no-data state.
                if (objects != null && objects.size() > 0) {
                    mData = objects;
                }
                // Views are not touched here; the outcome goes through handler so UI work runs on
                // its looper thread.
                handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so handleMessage doesn't touch views after destroy, then cancels
        // the in-flight request.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (getDestinationServant != null) {
            getDestinationServant.cancel();
        }
    }

    /**
     * 接口数据获取返回
     */
    private static final int HANDLER_REQUEST_SUCC = 0;
    /**
     * 接口数据获取失败
     */
    private static final int HANDLER_REQUEST_FAIL = 2;
    /**
     * Created during field initialisation on the looper of the thread that constructs the
     * fragment. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_SUCC:
                    layout_loading.dismiss();
                    // Example: mData of ["A", entity, entity, "B", entity] gives the sidebar ["A",
                    // "B"], and the adapter then receives the whole list.
                    if (mData.size() > 0) {
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < mData.size(); i++) {
                            if(mData.get(i) instanceof String){
                                list.add((String) mData.get(i));
                            }
                        }
                        String[] sideBarStrings = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            sideBarStrings[i] = list.get(i);
                        }
                        sidebar_destination.setSideArray(sideBarStrings);
                        pinned_lst_destination.setVisibility(View.VISIBLE);
                        sidebar_destination.setVisibility(View.VISIBLE);
                        destinationAdapter.updateData(mData);
                    } else {
                        layout_loading.setErrorType(3);
                        layout_loading.setNoDataContent(getString(R.string.text_stay_tuned));
                        layout_loading.show();
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    layout_loading.dismiss();
                    // A failure after data has loaded leaves the existing list showing. Only an
                    // empty list shows the failure layout, whose retry action reaches
                    // onFailStatusAction.
                    if (mData.size() == 0) {
                        layout_loading.setErrorType(1);
                        layout_loading.show();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onTouchingLetterChanged(String s) {
        // Jumps to the first header equal to the touched letter; with ["A", entity, "B"], touching
        // B selects position 2. A letter with no header leaves the position unchanged.
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof String && TextUtils.equals(s, (String) mData.get(i))) {
                    pinned_lst_destination.setSelection(i);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(s)) {
            txt_index.setText(s);
            txt_index.setVisibility(View.VISIBLE);
            // Places the bubble at the letter's location reported by the sidebar, offset by the
            // bubble's own height.
            txt_index.setY(sidebar_destination.getIndexLocation(s)+txt_index.getHeight());
        } else {
            txt_index.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchStateChanged() {
        txt_index.setVisibility(View.GONE);
    }

    /**
     * 跳转回上个界面时，返回所选目的地数据
     */
    @Override
    public void itemClick(int type,String code,String zcode,String name) {
        // Ignored once the fragment is detached. Version "v4" logs the route event, and any other
        // value, null included, logs the destination event. The four extras carry the pick back
        // through setResult before the activity finishes.
        if(isAdded()){
            if (TextUtils.equals(mVersion, "v4")) {
                TPVUtil.travelRouteChooseDestinationClick(code);
            } else {
                TPVUtil.travelDestinationChoosePlaceClick(code);
            }
            Intent intent = new Intent();
            intent.putExtra("itemDestinationId", code);
            intent.putExtra("itemDestinationMainId", zcode);
            intent.putExtra("itemDestinationTitle", name);
            intent.putExtra("itemDestinationType", type);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void locationClick() {
        TPVUtil.travelCityChangePoliceClick();
        // Picks the first destination whose zcode equals the current city id and returns it with
        // the same extras as itemClick. With no id or no match, nothing happens and the page stays
        // open.
        String id = LocationHelper.getInstance().getCurrentCityId(false);
        if (!TextUtils.isEmpty(id) && mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof TSelectDestinationEntity) {
                    TSelectDestinationEntity entity = (TSelectDestinationEntity) mData.get(i);
                    if (TextUtils.equals(id, entity.getZcode())) {
                        Intent intent = new Intent();
                        intent.putExtra("itemDestinationId", entity.getCode());
                        intent.putExtra("itemDestinationMainId", entity.getZcode());
                        intent.putExtra("itemDestinationTitle", entity.getTitle());
                        intent.putExtra("itemDestinationType", entity.getType());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    @Override
    public void onFailStatusAction(View view) {
        // Retries the request with the same type and version, replacing getDestinationServant with
        // a new servant.
        initData();
    }
}

/*
 * Shows a scrollable list of destinations fetched over the network, where String entries in the
 * data act as section titles and TSelectDestinationEntity entries are selectable items. The titles
 * also feed a letter sidebar, and the sidebar and the list stay in sync both ways: touching a
 * letter jumps the list, and user scrolling moves the sidebar highlight and the pinned header.
 * mList is set once data arrives and is shared by the adapter, the scroll listener and the letter
 * lookup. View creation runs through the AHUIInjector around advice, which reaches
 * onCreateViewBody via a closure. Tapping an item either returns it to the calling activity or
 * opens its jump URL, depending on mType.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TChinaDestinationAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.servant.TGetChinaDestinationServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;
import com.calbedor.plugin.tour.view.TSideBar;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TChinaDestinationFragment extends BaseFragment implements TSideBar.OnTouchingLetterChangedListener, TChinaDestinationAdapter.ItemListener {
    /**
     * Static join-point descriptor for onCreateView, built once in the static initializer and
     * reused for every join point made in onCreateView.
     */
    private static JoinPoint.StaticPart createViewJoinPoint = null;
    private AHErrorLayout mAHErrorLayout;
    private PinnedHeaderListView mListView;
    private List<Object> mList;
    private TChinaDestinationAdapter mAdapter;
    /**
     * True for any scroll state other than idle; onScroll only moves the pinned header and the
     * sidebar highlight while this is set.
     */
    private boolean isScrolling;
    private TSideBar mTSideBar;
    private TextView mTVIndex;
    private TGetChinaDestinationServant mTGetChinaDestinationServant;
    /**
     * Mode taken from the arguments under TConstant.KEY_TYPE, 0 if there are none; the value 2
     * makes itemClick return the choice as an activity result instead of opening a page.
     */
    private int mType;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TChinaDestinationFragment.java", TChinaDestinationFragment.class);
        createViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.tour.activitys.TChinaDestinationFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 54);
    }

    /**
     * Real body of onCreateView, invoked through the closure when the advice proceeds; it reads
     * mType and inflates with a null root, so the root's layout params are not resolved against
     * container.
     */
    static final View onCreateViewBody(TChinaDestinationFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            fragment.mType = bundle.getInt(TConstant.KEY_TYPE);
        }
        View view = inflater.inflate(R.layout.fragment_china_destination, null);
        return view;
    }

    //经 AHUIInjector 切面执行 onCreateViewBody
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The state array order (fragment, inflater, container, bundle, join point) must match the
        // casts in TChinaDestinationFragmentCreateViewClosure.run.
        JoinPoint point = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new TChinaDestinationFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    //初始化无网络和省份列表
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because the response callback in initData writes to the error
        // layout, sidebar and list found there.
        initView(view);
        initData();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the servant from the most recent initData call is held, so that is the one
        // cancelled here.
        if (mTGetChinaDestinationServant != null) {
            mTGetChinaDestinationServant.cancel();
        }
    }

    private void initView(View view) {
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.china_destination_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View failStatusView) {
                // Retry from the failure view: switch the error layout to type 4, then request
                // again with a new servant.
                mAHErrorLayout.setErrorType(4);
                initData();
            }

            @Override
            public void onNoDataStatusAction(View nodataStatusView) {
            }
        });
        //PinnedHeader
        mListView = (PinnedHeaderListView) view.findViewById(R.id.china_destination_list);
        // Inflated against mListView without attaching it, so it gets list layout params; it
        // serves as the pinned section header.
        View HeaderView = getActivity().getLayoutInflater().inflate(
                R.layout.item_china_destinaton_title, mListView, false);
        mListView.setPinnedHeader(HeaderView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }

            }

            /**
             *  右侧字母SideBar与滑动的联动
             *   @param firstVisibleItem listView显示的第一个item
             *   @param visibleItemCount listView显示的item数
             *   @param totalItemCount listView的item总数
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: if the first visible row is an entity whose letter is "B", the sidebar
                // highlights "B"; a row that is neither a String nor an entity highlights the
                // province label.
                if (isScrolling) {
                    //控制PinnedHeader滚动
                    mListView.controlPinnedHeader(firstVisibleItem);
                    // mList 配置 SideBar 索引顺序
                    if (mList.get(firstVisibleItem) instanceof String) {
                        mTSideBar.setChoose((String) mList.get(firstVisibleItem));
                    } else if (mList.get(firstVisibleItem) instanceof TSelectDestinationEntity) {
                        TSelectDestinationEntity mEntity = (TSelectDestinationEntity) mList.get(firstVisibleItem);
                        mTSideBar.setChoose(mEntity.getLetter());
                    } else {
                        mTSideBar.setChoose(getString(R.string.text_province));
                    }
                }
            }
        });
        mTSideBar = (TSideBar) view.findViewById(R.id.china_destination_sidebar);
        mTSideBar.setmOnTouchingLetterChangedListener(this);
        mTVIndex = (TextView) view.findViewById(R.id.china_destination_index);
    }

    private void initData() {
        // Each call makes a new servant and replaces the field, so retries do not reuse the old
        // one.
        mTGetChinaDestinationServant = new TGetChinaDestinationServant(getActivity());
        mTGetChinaDestinationServant.requestData(new ResponseListener<ArrayList<Object>>() {
            @Override
            public void onReceiveData(ArrayList<Object> data, EDataFrom from, Object tag) {
                // Null data shows error type 1, the same as onFailure; an empty list shows type 3
                // with the no-data text and a blank assist text; only a non-empty list fills the
                // views.
                if (data != null) {
                    if (data.size() > 0) {
                        mList = data;
                        //数据填充
                        //setSideArray配置 SideBar
                        List<String> sectionArray = new ArrayList<>();
                        // Every String in mList is a section title, collected in list order; for
                        // ["A", a1, "B", b1] the sidebar gets {"A", "B"}.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i) instanceof String) {
                                sectionArray.add((String) mList.get(i));
                            }
                        }
                        //把list集合转换为数组
                        String[] arrayString = new String[sectionArray.size()];
                        for (int i = 0; i < sectionArray.size(); i++) {
                            arrayString[i] = sectionArray.get(i);
                        }

                        mTSideBar.setSideArray(arrayString);
                        //adapter绑定数据
                        mAdapter = new TChinaDestinationAdapter(getActivity(), mList, TChinaDestinationFragment.this);
                        // The adapter receives this fragment as its ItemListener, which is how
                        // taps reach itemClick.
                        mListView.setAdapter(mAdapter);
                        //控制不同状态的显示
                        mAHErrorLayout.dismiss();
                    } else {
                        mAHErrorLayout.setErrorType(3);
                        mAHErrorLayout.setNoDataContent(getString(R.string.text_no_lives));
                        mAHErrorLayout.setLoadReultAssistContent("");
                    }
                } else {
                    mAHErrorLayout.setErrorType(1);
                }
            }


            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                mAHErrorLayout.setErrorType(1);
            }
        });

    }


    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        if (mList != null) {
            // The province label jumps to position 0; any other letter scans for the first String
            // equal to it, so "B" in ["A", a1, a2, "B"] selects position 3. With no match the list
            // does not move.
            if (!TextUtils.equals(s, getString(R.string.text_province))) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i) instanceof String) {
                        if (TextUtils.equals(s, (String) mList.get(i))) {
                            //选中的字母index在list的位置
                            mListView.setSelection(i);
                            break;
                        }

                    }
                }
            } else {
                mListView.setSelection(0);
            }
        }
        // The floating index is shown even before data arrives; its Y is the sidebar's location
        // for the letter plus the popup's own height.
        if (!TextUtils.isEmpty(s)) {
            mTVIndex.setText(s);
            mTVIndex.setVisibility(View.VISIBLE);
            mTVIndex.setY(mTSideBar.getIndexLocation(s) + mTVIndex.getHeight());
        } else {
            mTVIndex.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTouchStateChanged() {
        // Any change in the sidebar's touch state hides the floating letter.
        mTVIndex.setVisibility(View.GONE);
    }

    @Override
    public void itemClick(TSelectDestinationEntity entity) {
        // Clicks are ignored when the fragment is detached, since getActivity is used below.
        if (!isAdded()) {
            return;
        }
        if (entity == null) {
            return;
        }
        // Only types 10 and 11 are recorded, using the entity code; other types skip recording but
        // still go on to the result or launch step.
        switch (entity.getType()) {
            //省份
            case 10:
                TPVUtil.travelDestinationProvinceClick(entity.getCode());
                break;
            //城市
            case 11:
                TPVUtil.travelDestinationChoosePlaceClick(entity.getCode());
                break;
            default:
                break;
        }
        //选择目的地时返回结果
        if (mType == 2) {
            // Carries the code, title and type under fixed extra keys, then finishes the hosting
            // activity with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("itemDestinationId", entity.getCode());
            intent.putExtra("itemDestinationTitle", entity.getTitle());
            intent.putExtra("itemDestinationType", entity.getType());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // In every other mode the entity's Android jump URL is opened through the plugin
            // launcher, and the activity stays open.
            TPluginUtils.launchPlugin(getActivity(), entity.getJumpUrl4Android());
        }
    }
}

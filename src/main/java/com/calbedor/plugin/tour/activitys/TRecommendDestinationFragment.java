/*
 * Lists travel destinations in a three-column grid and handles taps either by returning the chosen
 * destination to the calling activity or by opening a destination page or plugin. The arguments
 * read in onCreateView_aroundBody0 pick the source: a recommendation request built from the user's
 * location, or a continent request keyed by mCode. Either response is appended to one shared mixed
 * list, and its String entries span a full row. mType, also from the arguments, decides in the
 * click handlers whether a choice finishes the host activity with a result or starts a new screen.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TRecommendDestinationAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.servant.TGetContinentServant;
import com.calbedor.plugin.tour.servant.TGetDestinationRecommendServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TRecommendDestinationFragment extends BaseFragment implements TRecommendDestinationAdapter.OnItemClickCallback {
    /**
     * Static join point for onCreateView's execution, set once when the class initializes.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private AHErrorLayout mAHErrorLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds both TSelectDestinationEntity items and String entries; only an element's type decides
     * its span in the grid and whether a tap on it is handled.
     */
    private List<Object> mList;
    private TGetDestinationRecommendServant mTGetDestinationRecommendServant;
    private TGetContinentServant mTGetContinentServant;
    private TRecommendDestinationAdapter mAdapter;
    /**
     * True sends initData to the recommendation request, false to the continent request.
     */
    private boolean isRecommend;
    private int mType; //目的地跳转类型（2：选择目的地后回传结果）
    private String mCode;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TRecommendDestinationFragment.java", TRecommendDestinationFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.tour.activitys.TRecommendDestinationFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 49);
    }

    // Body of onCreateView, run through AHUIInjector's around advice
    static final View onCreateView_aroundBody0(TRecommendDestinationFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Without arguments the fields keep their defaults: false picks the continent request,
        // mType 0 makes taps open screens, and mCode stays null.
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            fragment.mType = bundle.getInt(TConstant.KEY_TYPE);
            fragment.isRecommend = bundle.getBoolean(TConstant.KEY_RECOMMEND);
            fragment.mCode = bundle.getString("code");
        }
        return inflater.inflate(R.layout.fragment_recommend_destination, null);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The advice decides when onCreateView_aroundBody0 runs, and the View it returns becomes
        // the fragment's view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The index order must match what AjcClosure1.run reads
        // back.
        Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both servants are checked because only the one chosen by isRecommend was ever created.
        if (mTGetDestinationRecommendServant != null) {
            mTGetDestinationRecommendServant.cancel();
        }
        if (mTGetContinentServant != null) {
            mTGetContinentServant.cancel();
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_destination_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads mList directly, so adapter positions must map one-to-one onto mList.
                // Example: a String at position 6 returns 3 and fills a whole row, while entities
                // take one column each, three to a row.
                Object entity = mList.get(position);
                if (entity instanceof String) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.recommend_destination_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // Error type 4 is set before the request is sent again; nothing is cleared,
                // because the error states are only reached when nothing was added to mList.
                mAHErrorLayout.setErrorType(4);
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        mList = new ArrayList<>();
        mAdapter = new TRecommendDestinationAdapter(getActivity(), mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Each call sends exactly one request, chosen by isRecommend.
        if (isRecommend) {
            getRecommendData();
        } else {
            getContinentData();
        }
    }

    private void getRecommendData() {
        String cityId;
        // A chosen city id takes precedence, and the current city id is the fallback when it is
        // null or empty; the coordinates always come from the current location.
        if (!TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityId())) {
             cityId = LocationHelper.getInstance().getChoseCityId();
        } else {
            cityId = LocationHelper.getInstance().getCurrentCityId();
        }
        mTGetDestinationRecommendServant = new TGetDestinationRecommendServant(getActivity(),
                cityId,
                LocationHelper.getInstance().getCurrentLongitude(),
                LocationHelper.getInstance().getCurrentLatitude());
        mTGetDestinationRecommendServant.requestData(new ResponseListener<List<Object>>() {
            @Override
            public void onReceiveData(List<Object> objects, EDataFrom eDataFrom, Object o) {
                // A null or empty response shows error type 1 and leaves the list unchanged.
                if (objects != null && objects.size() > 0) {
                    mList.addAll(objects);
                    // This trailing String entry spans all three columns and is skipped by
                    // onItemClick.
                    mList.add("");
                    mAdapter.notifyDataSetChanged();
                    mAHErrorLayout.dismiss();
                } else {
                    mAHErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                mAHErrorLayout.setErrorType(1);
            }
        });
    }

    private void getContinentData() {
        mTGetContinentServant = new TGetContinentServant(getActivity(), mCode);
        mTGetContinentServant.requestData(new ResponseListener<List<Object>>() {
            // Handled the same way as the recommendation response, but the request is keyed by the
            // code from the arguments.
            @Override
            public void onReceiveData(List<Object> objects, EDataFrom eDataFrom, Object o) {
                if (objects != null && objects.size() > 0) {
                    mList.addAll(objects);
                    mList.add("");
                    mAdapter.notifyDataSetChanged();
                    mAHErrorLayout.dismiss();
                } else {
                    mAHErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                mAHErrorLayout.setErrorType(1);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Taps after the fragment is detached are ignored, because the handlers below need
        // getActivity() and startActivity.
        if (!isAdded()) {
            return;
        }
        if (mList.get(position) == null)
            return;
        // String rows and any other non-entity elements are ignored.
        if (!(mList.get(position) instanceof TSelectDestinationEntity))
            return;
        TSelectDestinationEntity item = (TSelectDestinationEntity) mList.get(position);
        // Module types 1 and 2 follow mType through handleClick; 3 always launches the plugin URL,
        // even when a result is expected; 5 acts only when the item has a code; 4, 6 and any other
        // value go to handleLocalClick.
        switch (item.getModuleType()) {
            case 1:
                //月度热门
                TPVUtil.travelDestinationMonthHotClick();
                handleClick(item.getCode(), item.getTitle(), item.getType(), item.getJumpUrl4Android());
                break;
            case 2:
                //附近城市
                TPVUtil.travelDestinationNearCityClick();
                handleClick(item.getCode(), item.getTitle(), item.getType(), item.getJumpUrl4Android());
                break;
            case 3:
                //年度热门
                TPVUtil.travelDestinationYearHotClick();
                TPluginUtils.launchPlugin(getActivity(), item.getJumpUrl4Android());
                break;
            case 4:
                //国家
                TPVUtil.travelDestinationCountryClick(item.getCode());
                handleLocalClick(item);
                break;
            case 5:
                //GPS攻略
                TPVUtil.travelDestinationGpsPoliceClick();
                if (!TextUtils.isEmpty(item.getCode())) {
                    handleLocalClick(item);
                }
                break;
            case 6:
                //查看攻略
                TPVUtil.travelDestinationLookPoliceClick();
                handleLocalClick(item);
                break;
            default:
                handleLocalClick(item);
                break;
        }
    }

    private void handleClick(String code, String title, int type, String url) {
        // With mType 2 the code and title are returned with RESULT_OK and the host activity
        // finishes; otherwise the item's Android jump URL is opened through TPluginUtils.
        if (mType == 2) {
            Intent intent = new Intent();
            intent.putExtra("itemDestinationId", code);
            intent.putExtra("itemDestinationTitle", title);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            TPluginUtils.launchPlugin(getActivity(), url);
        }
    }

    /**
     * Unlike handleClick, this also returns the item type in result mode, and otherwise opens a
     * native product screen instead of a URL.
     */
    private void handleLocalClick(TSelectDestinationEntity item) {
        if (mType == 2) {
            Intent intent = new Intent();
            intent.putExtra("itemDestinationId", item.getCode());
            intent.putExtra("itemDestinationTitle", item.getTitle());
            intent.putExtra("itemDestinationType", item.getType());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent();
            // Any type other than 11, including 0, opens the province product activity; both
            // screens get the same id and title extras.
            if (item.getType() == 11) {
                //获取城市的目的地产品列表
                intent.setClass(getContext(), TProductCityActivity.class);
            } else {
                intent.setClass(getContext(), TProductProvinceActivity.class);
            }
            intent.putExtra("itemDestinationId", item.getCode());
            intent.putExtra("itemDestinationTitle", item.getTitle());
            startActivity(intent);
        }
    }

    /**
     * Closure that AHUIInjector's advice runs to continue into the onCreateView body.
     */
    static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(java.lang.Object[] args) {
            super(args);
        }

        /**
         * The args parameter is ignored; the values captured in state at construction are unpacked
         * by fixed index.
         */
        public java.lang.Object run(java.lang.Object[] args) {
            java.lang.Object[] state = this.state;
            TRecommendDestinationFragment fragment = (TRecommendDestinationFragment) state[0];
            LayoutInflater inflater = (LayoutInflater) state[1];
            ViewGroup container = (ViewGroup) state[2];
            Bundle savedInstanceState = (Bundle) state[3];
            JoinPoint joinPoint = (JoinPoint) state[4];
            return TRecommendDestinationFragment.onCreateView_aroundBody0(fragment, inflater, container,
                    savedInstanceState, joinPoint);
        }
    }
}

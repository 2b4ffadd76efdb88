/*
 * Shows a paged list of ticket orders for one order type and status, then filters the rows on the
 * device by comment status. The fragment arguments, read when the view is created, supply the
 * type, status and evaluate type. onViewCreated wires the list, its adapter and the
 * pull-to-refresh and load-more callbacks, then makes the first request. Every request goes
 * through initData, which builds a servant from the current offset. Its listener replaces the list
 * when the offset is zero and appends otherwise, then advances the offset and the load-more flag
 * from the first returned entity. refreshData lets the host switch the order type and start again
 * from offset zero.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TicketOrderListAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TOrderListEntity;
import com.calbedor.plugin.tour.servant.TGetOrderListServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:旅游门票车票订单:订单列表Fragment
 */
public class TOrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Order-type codes; TYPE_TRAVEL is 2 and TYPE_COMMENT is 3, so the values do not follow
     * declaration order.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_REFUND = 4;
    public static final int TYPE_TRAVEL = 2;

    /**
     * Static join point for the execution of onCreateView, built once in ajc$preClinit and passed
     * to AHUIInjector on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private AHRefreshableListView mRefreshView;
    private AHErrorLayout mAHErrorLayout;
    private TicketOrderListAdapter mAdapter;

    private TGetOrderListServant mTGetOrderListServant;
    /**
     * Stays -1 until the arguments or refreshData set it, so a fragment with no arguments sends -1
     * as the order type.
     */
    private int mOrderType = -1;
    private int mOrderStatus;
    private int mEvaluateType;
    /**
     * Paging cursor sent to the server, where 0 means start over; the listener clears mList
     * whenever it sees 0, and each non-empty response replaces the cursor with the value carried
     * by its first entity.
     */
    private int mOffset;

    /**
     * Created in onViewCreated and handed to the adapter; after that it is only cleared and
     * appended in place, never reassigned.
     */
    private List<TOrderListEntity> mList;

    /**
     * The server's has-next flag, copied to the list's load-more switch after each successful
     * response and left unchanged on failure.
     */
    private boolean isLoadMore;

    static {
        // Fills ajc$tjp_0 before any instance can call onCreateView.
        ajc$preClinit();
    }

    // 切面织入：onCreateView的执行交由AHUIInjector处理
    private static void ajc$preClinit() {
        Factory factory = new Factory("TOrderListFragment.java", TOrderListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TOrderListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 45);
    }

    /**
     * The real body of onCreateView, reached only through AjcClosure1.run when the aspect
     * proceeds. A missing key gives 0 from getInt, and the offset is reset so the first response
     * replaces the list.
     */
    static final View onCreateView_aroundBody0(TOrderListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            fragment.mOrderType = bundle.getInt(TConstant.KEY_TYPE);
            fragment.mOrderStatus = bundle.getInt(TConstant.KEY_STATUS);
            fragment.mEvaluateType = bundle.getInt(TConstant.KEY_EVALUATE_TYPE);
        }
        fragment.mOffset = 0;
        return inflater.inflate(R.layout.fragment_ticket_order_list, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the call into a join point and a state array, whose order AjcClosure1.run reads
        // back by index; AHUIInjector's around advice runs the body and returns its view.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshView = (AHRefreshableListView) view.findViewById(R.id.ticket_order_fragment_list);
        mRefreshView.setOnItemClickListener(this);
        // Resetting the offset makes the next response replace the list instead of appending to
        // it.
        mRefreshView.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean fromManualPull) {
                mOffset = 0;
                initData();
                return true;
            }
        });
        // Keeps the current offset, so the response is appended after the existing rows.
        mRefreshView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean fromLoadMoreAction) {
                initData();
                return true;
            }
        });

        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.ticket_order_fragment_error);
        mList = new ArrayList<>();
        mAdapter = new TicketOrderListAdapter(getContext(), mList);
        mRefreshView.setAdapter(mAdapter);
        // First load; the offset is already 0 from onCreateView.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTGetOrderListServant != null) {
            mTGetOrderListServant.cancel();
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Each call builds a new servant from the current offset, status and type; mEvaluateType
        // is not sent and is applied afterwards in handlerData.
        mTGetOrderListServant = new TGetOrderListServant(getContext(), mOffset, mOrderStatus, mOrderType);
        mTGetOrderListServant.requestData(new ResponseListener<List<TOrderListEntity>>() {
            @Override
            public void onReceiveData(List<TOrderListEntity> values, EDataFrom dataFrom, Object tag) {
                if (values != null && values.size() > 0) {
                    // The list is cleared only here, so old rows stay visible until new data
                    // arrives; a null or empty response leaves the list untouched.
                    if (mOffset == 0) {
                        mList.clear();
                    }
                    // Paging values come from the first entity before filtering, so the offset and
                    // has-next still advance even if handlerData drops every row; if that entity
                    // is null, both stay as they were.
                    TOrderListEntity tOrderListEntity = values.get(0);
                    if (tOrderListEntity != null) {
                        mOffset = tOrderListEntity.getOffset();
                        isLoadMore = tOrderListEntity.isHasNext();
                    }
                    List<TOrderListEntity> dates = handlerData(values);
                    mList.addAll(dates);
                }
                // An empty list after filtering shows error type 3; otherwise the adapter is
                // refreshed and the error layout hidden.
                if (mList.size() == 0) {
                    mAHErrorLayout.setErrorType(3);
                } else {
                    mAdapter.notifyDataSetChanged();
                    mAHErrorLayout.dismiss();
                }
                // One listener serves both pull-to-refresh and load-more, so both indicators are
                // completed.
                mRefreshView.onRefreshComplete();
                mRefreshView.onLoadMoreComplete();
                mRefreshView.setLoadMoreEnabled(isLoadMore);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Error type 1 appears only when nothing is displayed; existing rows stay visible
                // and isLoadMore is kept.
                if (mList.size() == 0) {
                    mAHErrorLayout.setErrorType(1);
                }
                mRefreshView.onRefreshComplete();
                mRefreshView.onLoadMoreComplete();
            }
        });
    }

    /**
     * 筛选数据
     */
    private List<TOrderListEntity> handlerData(List<TOrderListEntity> values) {
        // Keeps the non-null entries whose comment status equals mEvaluateType; with mEvaluateType
        // 0, entries with statuses 0, 2, 0 keep the first and third. It returns a new list and
        // leaves the input unchanged.
        List<TOrderListEntity> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != null) {
                if (values.get(i).getCommentStatus() == mEvaluateType) {
                    list.add(values.get(i));
                }
            }
        }
        return list;
    }

    /**
     * 刷新Fragment
     */
    public void refreshData(int type) {
        // The type is stored even before the view exists, but the reload runs only once
        // mAHErrorLayout is set by onViewCreated; it then shows error type 4 while reloading from
        // offset 0.
        mOrderType = type;
        if (mAHErrorLayout != null) {
            mAHErrorLayout.show();
            mAHErrorLayout.setErrorType(4);
            mOffset = 0;
            mList.clear();
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries with an empty detail URL are ignored; order type 3 opens the URL through
        // launchPlugin and every other value, including unlisted ones, opens the inner browser.
        TOrderListEntity entity = mList.get(position);
        if (entity != null && !TextUtils.isEmpty(entity.getOrderdetailurl())) {
            switch (entity.getOrderType()) {
                case 0:
                    TPluginUtils.launchInnerBrowser(getActivity(), entity.getOrderdetailurl());
                    break;
                case 1:
                    TPluginUtils.launchInnerBrowser(getActivity(), entity.getOrderdetailurl());
                    break;
                case 2:
                    TPluginUtils.launchInnerBrowser(getActivity(), entity.getOrderdetailurl());
                    break;
                case 3:
                    TPluginUtils.launchPlugin(getActivity(), entity.getOrderdetailurl());
                    break;
                default:
                    TPluginUtils.launchInnerBrowser(getActivity(), entity.getOrderdetailurl());
                    break;
            }

        }
    }

    @Override
    public void onSkinChangedFragment() {
    }

    /**
     * Holds the state array from onCreateView and unpacks it in the same index order (fragment,
     * inflater, container, saved state, join point) to call onCreateView_aroundBody0; the args
     * parameter is not read.
     */
    @SuppressWarnings("all")
    static class AjcClosure1 extends AroundClosure
    {
        public AjcClosure1(Object[] state)
        {
            super(state);
        }
        public Object run(Object[] args)
        {
            Object[] state = super.state;
            TOrderListFragment fragment = (TOrderListFragment)state[0];
            LayoutInflater inflater = (LayoutInflater)state[1];
            ViewGroup container = (ViewGroup)state[2];
            Bundle savedInstanceState = (Bundle)state[3];
            return TOrderListFragment.onCreateView_aroundBody0(fragment,inflater,container,savedInstanceState, (JoinPoint ) state[4]);
        }
    }
}

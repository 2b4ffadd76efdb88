/*
 * Backs the discovery list, whose rows are a mixed list of objects, by registering nine row
 * delegates with the inherited delegate manager. The constructor wraps the host's
 * MainDiscoverCallback in one forwarder per delegate, so every click or scroll a delegate reports
 * is relayed to the host. updateData replaces the whole row list and resets most delegates.
 * loadMoreData appends travel notes, and the update methods swap a single section object in place,
 * notifying only the affected rows. All of these write to the one mData list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.plugin.tour.entity.TBannerEntity;
import com.calbedor.plugin.tour.entity.TBigSaleListEntity;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.entity.TMainFunEntity;
import com.calbedor.plugin.tour.entity.TNearCityListEntity;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.entity.TProductDesEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Rows are held as plain Objects, so which delegate draws a row depends on each row's runtime type
 * rather than on any index set up here.
 */
public class TMainDiscoverAdapter extends AbsDelegationAdapter<List<Object>> {

    //真正的数据源刷新到界面
    private ArrayList<Object> mData = new ArrayList<Object>();

    /**
     * Kept only so each delegate can be built with it in the constructor.
     */
    private Context mContext;
    /**
     * Forwarder handed to the banner delegate; it relays banner, ad and function taps to
     * mainDiscoverCallback.
     */
    private TDiscoverBannerAdapter.DiscoverBannerCallback discoverBannerCallback;
    private TDiscoverNearbyAdapter.DiscoverMyNearbyCallback discoverMyNearbyCallback;
    private TDiscoverHeadAdapter.DiscoverHeadClickCallback discoverHeadClickCallback;
    private TDiscoverHotSpotAdapter.DiscoverHotSpotCallback discoverHotSpotCallback;
    private TDiscoverBigSaleAdapter.DiscoverBigSaleCallback discoverBigSaleCallback;
    private TDiscoverPlayWayAdapter.DiscoverPlayWayCallback discoverPlayWayCallback;
    private TDiscoverNearbyCityAdapter.DiscoverNearbyCityCallback discoverNearbyCityCallback;
    /**
     * The feed forwarder is named differently from the others but follows the same relay pattern.
     */
    private TDiscoverFeedAdapter.DiscoverFeedCallback feedCallback;

    /**
     * The host listener; it may be null, and every forwarder checks for that before relaying, so
     * events are then dropped instead of throwing.
     */
    private MainDiscoverCallback mainDiscoverCallback;

    /**
     * One field per delegate, kept so resetAll, releaseHead, updateRedDot and updateBanner can
     * reach them after registration.
     */
    private TDiscoverHeadAdapter tDiscoverHeadAdapter;
    private TDiscoverBannerAdapter tDiscoverBannerAdapter;
    private TDiscoverNearbyAdapter tDiscoverNearbyAdapter;
    private TDiscoverHotSpotAdapter discoverHotSpotAdapter;
    private TDiscoverBigSaleAdapter tDiscoverBigSaleAdapter;
    private TDiscoverPlayWayAdapter tDiscoverPlayWayAdapter;
    private TDiscoverNearbyCityAdapter tDiscoverNearbyCityAdapter;
    private TDiscoverFeedAdapter tDiscoverFeedAdapter;
    private TDiscoverTitleAdapter discoverTitleAdapter;


    /**
     * All forwarders are built before any delegate because each delegate takes its forwarder as a
     * constructor argument.
     */
    public TMainDiscoverAdapter(Context context, MainDiscoverCallback mainDiscoverCallback) {
        mContext = context;
        this.mainDiscoverCallback = mainDiscoverCallback;
        //banner和功能区的点击
        if (null == discoverBannerCallback) {
            // Each forwarder reads the outer mainDiscoverCallback field on every event rather than
            // capturing it, so it always uses the field's current value.
            discoverBannerCallback = new TDiscoverBannerAdapter.DiscoverBannerCallback() {

                @Override
                public void onBannerClick(int position, TWonderfulListBean tWonderfulListBean) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onBannerClick(position, tWonderfulListBean);
                    }
                }

                @Override
                public void onBannerAdClick(int position, AdvertItemBean advertItemBean) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onBannerAdClick(position, advertItemBean);
                    }
                }

                @Override
                public void onFuncationClick(TMainFunEntity funEntity) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onFuncationClick(funEntity);
                    }
                }
            };
        }

        //我的周边
        if (null == discoverMyNearbyCallback) {
            // Relays the nearby section's "more", item and scroll events unchanged, keeping the
            // position argument as the delegate reported it.
            discoverMyNearbyCallback = new TDiscoverNearbyAdapter.DiscoverMyNearbyCallback() {

                @Override
                public void onMyNearbyMoreClick() {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onMyNearbyMoreClick();
                    }
                }

                @Override
                public void onMyNearbyItemClick(int position, TNearbyEntity nearbyEntity) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onMyNearbyItemClick(position, nearbyEntity);
                    }
                }

                @Override
                public void onMyNearbyScroll(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onMyNearbyScroll(position);
                    }
                }
            };
        }


        //顶部点击
        if (null == discoverHeadClickCallback) {
            // The isVideo flag is passed through as an int without being checked here.
            discoverHeadClickCallback = new TDiscoverHeadAdapter.DiscoverHeadClickCallback() {

                @Override
                public void onLocationClick() {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onLocationClick();
                    }
                }


                @Override
                public void onAllImageClick(TDestinationHeaderEntity picEntity, int isVideo) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onAllImageClick(picEntity, isVideo);
                    }
                }
            };
        }

        //热门目地点击
        if (null == discoverHotSpotCallback) {
            // The hot spot item click carries a String link rather than an entity, and it reaches
            // the host as is.
            discoverHotSpotCallback = new TDiscoverHotSpotAdapter.DiscoverHotSpotCallback() {
                @Override
                public void onHotSpotMoreClick() {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onHotSpotMoreClick();
                    }
                }

                @Override
                public void onHotSpotItemClick(int position, String linkEntity) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onHotSpotItemClick(position, linkEntity);
                    }
                }

                @Override
                public void onHotSpotScroll(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onHotSpotScroll(position);
                    }
                }
            };

        }

        //大促
        if (null == discoverBigSaleCallback) {
            discoverBigSaleCallback = new TDiscoverBigSaleAdapter.DiscoverBigSaleCallback() {

                // The tab method name keeps the interface's spelling, onBgiSaleTabClick, so it
                // must match MainDiscoverCallback exactly.
                @Override
                public void onBgiSaleTabClick(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onBgiSaleTabClick(position);
                    }
                }

                @Override
                public void onBigSaleMoreClick(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onBigSaleMoreClick(position);
                    }
                }

                @Override
                public void onBigSaleItemClick(int parentPosition, TNearbyEntity nearbyEntity) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onBigSaleItemClick(parentPosition, nearbyEntity);
                    }
                }

                @Override
                public void onBigSaleScroll(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onBigSaleScroll(position);
                    }
                }

            };

        }


        //玩法
        if (null == discoverPlayWayCallback) {
            discoverPlayWayCallback = new TDiscoverPlayWayAdapter.DiscoverPlayWayCallback() {

                @Override
                public void onPlayWayItemClick(int position, int entityPosition) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onPlayWayItemClick(position, entityPosition);
                    }
                }

                @Override
                public void onPlayWayScroll(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onPlayWayScroll(position);
                    }
                }

            };

        }

        //附近城市
        if (null == discoverNearbyCityCallback) {
            // Item clicks here report two indices, the parent row and the entry within it, and
            // neither is converted before relaying.
            discoverNearbyCityCallback = new TDiscoverNearbyCityAdapter.DiscoverNearbyCityCallback() {

                @Override
                public void onNearbyCityTabClick(int position) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onNearbyCityTabClick(position);
                    }
                }

                @Override
                public void onNearByCityItemClick(int parentPosition, int entityPosition) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onNearByCityItemClick(parentPosition, entityPosition);
                    }
                }


            };

        }


        //游记
        if (null == feedCallback) {
            feedCallback = new TDiscoverFeedAdapter.DiscoverFeedCallback() {

                @Override
                public void onFeedClick(int type, String id) {
                    if (TMainDiscoverAdapter.this.mainDiscoverCallback != null) {
                        TMainDiscoverAdapter.this.mainDiscoverCallback.onFeedClick(type, id);
                    }
                }
            };

        }


        //adapter的定义
        tDiscoverHeadAdapter = new TDiscoverHeadAdapter(mContext, discoverHeadClickCallback);
        // Each delegate gets the context and its matching forwarder; the title delegate is built
        // with the context only and reports no events.
        tDiscoverBannerAdapter = new TDiscoverBannerAdapter(mContext, discoverBannerCallback);
        tDiscoverNearbyAdapter = new TDiscoverNearbyAdapter(mContext, discoverMyNearbyCallback);
        discoverHotSpotAdapter = new TDiscoverHotSpotAdapter(mContext, discoverHotSpotCallback);
        tDiscoverBigSaleAdapter = new TDiscoverBigSaleAdapter(mContext, discoverBigSaleCallback);
        tDiscoverPlayWayAdapter = new TDiscoverPlayWayAdapter(mContext, discoverPlayWayCallback);
        tDiscoverNearbyCityAdapter = new TDiscoverNearbyCityAdapter(mContext, discoverNearbyCityCallback);
        tDiscoverFeedAdapter = new TDiscoverFeedAdapter(mContext, feedCallback);
        discoverTitleAdapter = new TDiscoverTitleAdapter(mContext);
        //注册adapter
        delegatesManager.addDelegate(tDiscoverHeadAdapter);
        // Registers every delegate with the inherited delegatesManager so rows can be handed to
        // them; a delegate left out here would never draw its rows.
        delegatesManager.addDelegate(tDiscoverBannerAdapter);
        delegatesManager.addDelegate(tDiscoverNearbyAdapter);
        delegatesManager.addDelegate(discoverHotSpotAdapter);
        delegatesManager.addDelegate(tDiscoverBigSaleAdapter);
        delegatesManager.addDelegate(tDiscoverPlayWayAdapter);
        delegatesManager.addDelegate(tDiscoverNearbyCityAdapter);
        delegatesManager.addDelegate(tDiscoverFeedAdapter);
        delegatesManager.addDelegate(discoverTitleAdapter);

    }

    @Override
    public int getItemCount() {
        // Counts rows from mData rather than from the list given to setItems, so both must hold
        // the same rows.
        return mData == null ? 0 : mData.size();
    }


    /**
     * 更新数据
     */
    public void updateData(List<Object> data) {

        // A null list leaves the current rows and delegate state untouched, while an empty list
        // clears everything.
        if (data == null) {
            return;
        }
        // Clearing comes before resetAll so delegates start fresh before the new rows are added
        // and bound.
        mData.clear();
        resetAll();
        mData.addAll(data);
        // mData itself is passed to setItems, and the later append and replace methods change
        // mData directly without calling setItems again.
        setItems(mData);
        notifyDataSetChanged();
    }

    /**
     * mData is created at declaration and never set to null here, so this returns the live list;
     * changes made by callers bypass the notify calls.
     */
    public ArrayList<Object> getData() {
        if (mData != null) {
            return mData;
        }
        return null;
    }


    //重新恢复数据
    private void resetAll() {
        // Resets seven delegates; the feed and title delegates get no reset call.
        if (tDiscoverHeadAdapter != null) {
            tDiscoverHeadAdapter.reset();
        }
        if (tDiscoverBannerAdapter != null) {
            tDiscoverBannerAdapter.reset();
        }
        if (tDiscoverNearbyAdapter != null) {
            tDiscoverNearbyAdapter.reset();
        }
        if (discoverHotSpotAdapter != null) {
            discoverHotSpotAdapter.reset();
        }
        if (tDiscoverBigSaleAdapter != null) {
            tDiscoverBigSaleAdapter.reset();
        }
        if (tDiscoverPlayWayAdapter != null) {
            tDiscoverPlayWayAdapter.reset();
        }
        if (tDiscoverNearbyCityAdapter != null) {
            tDiscoverNearbyCityAdapter.reset();
        }
    }

    //游记加载更多
    public void loadMoreData(List<TravelNoteEntity> travelNoteBeans) {
        // A null list counts as zero, so nothing is appended and no notification is sent.
        int travelNoteCount = (travelNoteBeans == null ? 0 : travelNoteBeans.size());
        if (travelNoteCount > 0) {
            mData.addAll(travelNoteBeans);
            // The start index is the old size; for example, with 10 rows and 3 notes the size
            // becomes 13, and rows 10 to 12 are reported as inserted.
            notifyItemRangeInserted(mData.size() - travelNoteCount, travelNoteCount);
        }
    }


    /**
     * Only the head delegate is released; the others keep their state until the next reset.
     */
    public void releaseHead() {
        if (null != tDiscoverHeadAdapter) {
            tDiscoverHeadAdapter.release();
        }
    }

    /**
     * 更新红点
     */
    public void updateRedDot(String time) {
        // The time string goes straight to the banner delegate, which alone handles the red dot.
        if (null != tDiscoverBannerAdapter) {
            tDiscoverBannerAdapter.updateRedDot(time);
        }
    }

    /**
     * banner的刷新
     */
    public void updateBanner(TBannerEntity entity) {
        // Scans from the top and replaces only the first TBannerEntity, keeping its position; if
        // none exists the list is left unchanged.
        ListIterator<Object> listIterator = mData.listIterator();
        while (listIterator.hasNext()) {
            Object object = listIterator.next();
            if (object == null) {
                continue;
            }
            if (object instanceof TBannerEntity) {
                // previousIndex after next() is the index of the element just returned; for
                // example, a banner at row 1 gives 1, so the new entity goes back into row 1.
                int index = listIterator.previousIndex();
                listIterator.remove();
                // Adding straight to mData invalidates the iterator, so the break right after is
                // needed; another next() would throw ConcurrentModificationException.
                mData.add(index, entity);
                // Unlike the other update methods, this one also resets the banner delegate before
                // the row rebinds.
                if (null != tDiscoverBannerAdapter) {
                    tDiscoverBannerAdapter.reset();
                }
                // Only the replaced row is redrawn, not the whole list.
                notifyItemChanged(index);
                break;
            }
        }
    }


    /**
     * 热门推荐的刷新
     */
    public void updateHotSpot(TProductDesEntity desEntity) {
        // Same in-place swap as updateBanner, but keyed on TProductDesEntity and with no delegate
        // reset.
        ListIterator<Object> listIterator = mData.listIterator();
        while (listIterator.hasNext()) {
            Object object = listIterator.next();
            if (object == null) {
                continue;
            }
            if (object instanceof TProductDesEntity) {
                int index = listIterator.previousIndex();
                listIterator.remove();
                // A null argument would be stored as a null row, and later scans skip nulls, so
                // that row could not be found by this method again.
                mData.add(index, desEntity);
                notifyItemChanged(index);
                break;
            }
        }
    }


    /**
     * 大促刷新
     */
    public void updateBigSale(TBigSaleListEntity saleListEntity) {
        // Replaces the first TBigSaleListEntity in place; the size of mData does not change
        // because one row is removed and one is added.
        ListIterator<Object> listIterator = mData.listIterator();
        while (listIterator.hasNext()) {
            Object object = listIterator.next();
            if (object == null) {
                continue;
            }
            if (object instanceof TBigSaleListEntity) {
                int index = listIterator.previousIndex();
                listIterator.remove();
                mData.add(index, saleListEntity);
                // The break after notifying matters for the same reason as in updateBanner: the
                // iterator is stale once mData.add runs.
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * 周边目的地刷新
     */
    public void updateNearByCity(TNearCityListEntity nearCityListEntity) {
        // Replaces the first TNearCityListEntity in place and redraws that one row; rows of other
        // types and null rows are skipped.
        ListIterator<Object> listIterator = mData.listIterator();
        while (listIterator.hasNext()) {
            Object object = listIterator.next();
            if (object == null) {
                continue;
            }
            if (object instanceof TNearCityListEntity) {
                int index = listIterator.previousIndex();
                listIterator.remove();
                mData.add(index, nearCityListEntity);
                notifyItemChanged(index);
                break;
            }
        }
    }


    /**
     * Gives callers direct access to the registered banner delegate instance.
     */
    public TDiscoverBannerAdapter getDiscoverBannerAdapter() {
        return tDiscoverBannerAdapter;
    }


    /**
     * Each method here is called by one of the constructor's forwarders with the delegate's
     * arguments unchanged.
     */
    public interface MainDiscoverCallback {

        /**
         * banner点击
         */
        void onBannerClick(int position, TWonderfulListBean entity);

        void onBannerAdClick(int position, AdvertItemBean advertItemBean);

        /**
         * 功能点击
         */
        void onFuncationClick(TMainFunEntity funEntity);

        /**
         * 更多点击
         */
        void onMyNearbyMoreClick();

        /**
         * 我的周边点击
         */
        void onMyNearbyItemClick(int position, TNearbyEntity nearbyEntity);

        /**
         * Scroll callbacks pass a position as the delegate reported it; this adapter does not
         * store it.
         */
        void onMyNearbyScroll(int position);

        void onLocationClick();

        void onAllImageClick(TDestinationHeaderEntity picEntity, int isVideo);


        void onHotSpotMoreClick();

        void onHotSpotItemClick(int position, String linkEntity);

        void onHotSpotScroll(int position);


        /**
         * The spelling must match the call made by the big sale forwarder.
         */
        void onBgiSaleTabClick(int position);

        void onBigSaleMoreClick(int position);

        void onBigSaleItemClick(int parentPosition, TNearbyEntity nearbyEntity);

        void onBigSaleScroll(int position);


        void onPlayWayItemClick(int position, int entityPosition);

        void onPlayWayScroll(int position);

        void onNearbyCityTabClick(int position);

        /**
         * parentPosition and entityPosition come straight from the nearby city delegate.
         */
        void onNearByCityItemClick(int parentPosition, int entityPosition);

        /**
         * type and id come from the feed delegate and are not interpreted here.
         */
        void onFeedClick(int type, String id);

    }


}

/*
 * Hosts the horizontal image strip on page 1 of the plan extra-info pager. It keeps mList as the
 * adapter's data: one type-1 entry per picked image path, followed by a single type-2 entry.
 * Tapping that trailing entry posts event 5001. A 5002 event that carries an ArrayList of
 * TImageEntity rebuilds the whole list, and deleting an item posts 5003 with its index.
 * onCreateView registers the fragment on AHEventBus and onDestroy unregisters it, so events are
 * received for the fragment's whole life, not only while its view exists.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPlanExtraImageAdapter;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TShortMultimediaEntity;
import com.calbedor.plugin.tour.view.TScrollViewPager;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * <dl>Description:方案Activity的图片添加页</dl>
 */
public class TPlanExtraImageFragment extends BaseFragment implements TPlanExtraImageAdapter.PublishCallback {
    /**
     * Static description of onCreateView, filled once by ajc$preClinit from the static
     * initializer. It must be set before the first onCreateView, since makeJP reads it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private View rootView;
    private RecyclerView rv_content;
    /**
     * Adapter data; after onViewCreated it always ends with exactly one type-2 entry unless
     * onDelete removes that entry.
     */
    private List<TShortMultimediaEntity> mList;
    private TPlanExtraImageAdapter imageAdapter;
    /**
     * Latest image list received with event 5002; it replaces, not extends, the previous one.
     */
    private List<TImageEntity> imageList;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TPlanExtraImageFragment.java", TPlanExtraImageFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TPlanExtraImageFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 40);
    }

    // body of onCreateView, run through the UI injector's around advice
    static final View onCreateView_aroundBody0(TPlanExtraImageFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.rootView = inflater.inflate(R.layout.fragment_plan_extra_image, null, false);
        // Guarded because the view can be created again for the same instance, and registering
        // twice is avoided this way.
        if (!AHEventBus.getDefault().isRegistered(ajc$this)) {
            AHEventBus.getDefault().register(ajc$this);
        }
        return ajc$this.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // Packing order must match the casts in AjcClosure1.run: index 0 is the fragment, 1 the
        // inflater, 2 the container, 3 the bundle, 4 the join point.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(layoutManager);
        imageAdapter = new TPlanExtraImageAdapter(getActivity(), this);
        rv_content.setAdapter(imageAdapter);
        mList = new ArrayList<>();
        TShortMultimediaEntity tmp = new TShortMultimediaEntity();
        // Seeds the list with only the trailing type-2 entry, so the strip starts with that single
        // item and no images.
        tmp.setType(2);
        mList.add(tmp);
        imageAdapter.setData(mList);

        // Registers this page's root with the host pager at index 1. The text fragment uses index
        // 0. Nothing is registered when the host activity is of another type.
        if (getActivity() != null && getActivity() instanceof TPlanExtraInfoActivity) {
            TScrollViewPager viewPager = ((TPlanExtraInfoActivity) getActivity()).getVp_content();
            if (viewPager != null) {
                viewPager.setViewForPosition(rootView, 1);
            }
        }
    }

    @Override
    public void onAdd() {
        TEventMessageEntity eventBusEntity = new TEventMessageEntity(5001);
        AHEventBus.getDefault().post(eventBusEntity);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onDelete(int position) {
        // Indexes at or past the end are ignored and post nothing. The position in the 5003 event
        // is the index before removal, in mList order, which counts the trailing type-2 entry.
        if (position < mList.size()) {
            mList.remove(position);
            imageAdapter.setData(mList);
            TEventMessageEntity eventBusEntity = new TEventMessageEntity(5003, position);
            AHEventBus.getDefault().post(eventBusEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 5002:
                // Only the container type is checked; the loop in handleImageData casts each
                // element to TImageEntity, so other element types fail there.
                if (event.getData() instanceof ArrayList) {
                    imageList = (ArrayList<TImageEntity>) event.getData();
                    handleImageData();
                }
                break;
        }
    }

    private void handleImageData() {
        // Rebuilds from scratch: an empty image list leaves just the type-2 entry, and three
        // images give four entries with the type-2 entry at index 3.
        mList.clear();
        for (TImageEntity imageEntity : imageList) {
            TShortMultimediaEntity tmp = new TShortMultimediaEntity();
            tmp.setType(1);
            tmp.setLocalUrl(imageEntity.getPath());
            mList.add(tmp);
        }
        TShortMultimediaEntity tmp = new TShortMultimediaEntity();
        tmp.setType(2);
        mList.add(tmp);
        imageAdapter.setData(mList);
        // Scrolls to the last index, which is always the type-2 entry appended just above.
        rv_content.scrollToPosition(mList.size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
    }

    static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        /**
         * Unpacks the state array built in onCreateView and runs the real view-creation body; the
         * args parameter is not used.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            View ret = TPlanExtraImageFragment.onCreateView_aroundBody0((TPlanExtraImageFragment) state[0],
                    (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
            return ret;
        }
    }
}

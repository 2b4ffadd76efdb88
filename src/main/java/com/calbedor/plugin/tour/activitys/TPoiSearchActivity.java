/*
 * Lets the user pick a destination or point of interest. Typed text is sent to a destination
 * search, and in story mode the list is first filled with points near a coordinate passed in, or
 * near a location fix when none is passed. Both network paths write into the one list that backs
 * the adapter. The isSearch flag keeps a late nearby result from replacing search results. The
 * region string, set by the domestic and overseas buttons, is sent with every search. Tapping a
 * row returns that entity to the caller with RESULT_OK and closes the screen.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPoiSearchAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TLocationEntity;
import com.calbedor.plugin.tour.servant.TSearchPoiServant;
import com.calbedor.plugin.tour.servant.TTravelNoteDestinationSearchServant;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as click listener for the header and dropdown views, dispatching on view id, and as item
 * listener for the result list.
 */
public class TPoiSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int POI_SEARCH_REQUEST = 0x42;
    /**
     * Values of the KEY_TYPE extra; 0 is also what Bundle.getInt yields when the extra is absent,
     * so a caller that omits it gets travel search.
     */
    public static final int TRAVEL_SEARCH = 0;
    public static final int STORY_SEARCH = 1;
    /**
     * AspectJ static join point descriptors for onCreate and onDestroy, filled once by the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private EditText mSearchEdit;
    private ImageView mDelete;
    private TextView mCancel;
    private AHErrorLayout mAHErrorLayout;
    private ListView mListView;
    private TPoiSearchAdapter mAdapter;
    /**
     * Backing list handed to the adapter; search, nearby and clear actions empty and refill it in
     * place, so the adapter keeps the same reference.
     */
    private List<TLocationEntity> mList;
    private int mType;
    /**
     * Coordinate for nearby lookups, from the extra or from the location callback; a latitude of
     * exactly 0.0 counts as no coordinate.
     */
    private LatLng mLatLng;
    private IAHMapLocation mapLocation;
    private TTravelNoteDestinationSearchServant destinationSearchServant;
    private TSearchPoiServant mTSearchPoiServant;
    /**
     * Values of mSwitchMode; switchMode tests it against the literal 0 for domestic.
     */
    private final int TRAVEL_SEARCH_DOMESTIC = 0;
    private final int TRAVEL_SEARCH_OVERSEAS = 1;
    private TextView mSwitch;
    private FrameLayout mSwitchLayout;
    private TextView mDomestic;
    private TextView mOverseas;
    /**
     * Region code sent with each destination search: "0" after the domestic button, "1" after
     * overseas; the text watcher falls back to nearby points only while it is "0".
     */
    private String region = "0";
    private int mSwitchMode;
    /**
     * True once a text search starts, false again when the field is emptied in story mode; while
     * true, nearby results are dropped so they cannot overwrite search results.
     */
    private boolean isSearch;

    static {
        ajc$preClinit();
    }

    // Join point descriptors used by the visit path tracer aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("TPoiSearchActivity.java", TPoiSearchActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TPoiSearchActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 76);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TPoiSearchActivity", "", "",
                "", "void"), 89);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point goes to the tracer before super.onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_poi_search);
        // getExtras can be null when the caller set no extras; then mType stays TRAVEL_SEARCH and
        // mLatLng stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLatLng = bundle.getParcelable("poi_search_entity");
            mType = bundle.getInt(TConstant.KEY_TYPE);
        }
        // Order matters: initView creates mList and mAdapter, which the nearby lookup started by
        // initData writes into.
        initView();
        initData();
        pVParams();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // The location client exists only if initData had to request a fix; it is stopped and
        // released, and both pending requests are cancelled so their callbacks stop updating this
        // screen.
        if (mapLocation != null) {
            mapLocation.locationStop();
            mapLocation.locationRelease();

        }
        if (destinationSearchServant != null) {
            destinationSearchServant.cancel();
        }
        if (mTSearchPoiServant != null) {
            mTSearchPoiServant.cancel();
        }
    }

    private void initView() {
        mSwitch = (TextView) findViewById(R.id.travel_search_switch);
        mSwitch.setOnClickListener(this);
        mSearchEdit = (EditText) findViewById(R.id.travel_search_edit);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; non-empty text starts a new search, and startSearch cancels
                // the previous one. mDelete is assigned further down in initView, but the watcher
                // only fires on later edits.
                String string = s.toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    mDelete.setVisibility(View.VISIBLE);
                    startSearch();
                } else {
                    if (destinationSearchServant != null) {
                        destinationSearchServant.cancel();
                    }
                    mAHErrorLayout.setVisibility(View.GONE);
                    mDelete.setVisibility(View.GONE);
                    if (mType == TRAVEL_SEARCH) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Lets nearby results through again after startSearch suppressed them.
                        isSearch = false;
                        if (TextUtils.equals(region, "0")) {
                            //国内
                            getNearPoi(mLatLng);
                        }
                    }
                }
            }
        });
        mDelete = (ImageView) findViewById(R.id.travel_search_delete);
        mDelete.setOnClickListener(this);
        mCancel = (TextView) findViewById(R.id.travel_search_cancel);
        mCancel.setOnClickListener(this);
        findViewById(R.id.travel_search_cancel).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.travel_search_list);
        mListView.setOnItemClickListener(this);
        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.travel_search_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {

            }

            @Override
            public void onFailStatusAction(View view) {
                // Retry from the failure state repeats the search with the current text and
                // region.
                startSearch();
            }
        });
        mSwitchLayout = (FrameLayout) findViewById(R.id.travel_search_switch_layout);
        mSwitchLayout.setOnClickListener(this);
        mDomestic = (TextView) findViewById(R.id.travel_search_domestic);
        mDomestic.setOnClickListener(this);
        mOverseas = (TextView) findViewById(R.id.travel_search_overseas);
        mOverseas.setOnClickListener(this);
        // The list must exist before the adapter, which is given this same instance.
        mList = new ArrayList<>();
        mAdapter = new TPoiSearchAdapter(this, mList, true);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onSkinChangedActivity() {
    }

    /**
     * Only story mode preloads nearby points. Example: an extra with latitude 31.2 goes straight
     * to getNearPoi; a null coordinate or latitude 0.0 starts a location request instead.
     */
    private void initData() {
        if (mType == STORY_SEARCH) {
            if (mLatLng != null && mLatLng.latitude != 0.0) {
                Log.i("anzh", mLatLng.latitude + "======" + mLatLng.longitude);
                getNearPoi(mLatLng);
            } else {
                initLocation();
            }
        }

    }

    private void initLocation() {
        // Kept in a field so onDestroy can stop and release it.
        mapLocation = AHMapLocationFactory.getLocationInstance("", true, this);
        mapLocation.registContext(this);
        mapLocation.setHightAccuracyMode(true);
        mapLocation.initLocation(new ILocationOKListener() {
            @Override
            public void onComplete(AHLocation location) {
                // Stored in the field so later fallbacks, such as emptied text or a switch back to
                // domestic, reuse this fix.
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                Log.i("anzh", mLatLng.latitude + "定位======" + mLatLng.longitude);
                getNearPoi(mLatLng);

            }

            @Override
            public void onError(AHLocation error) {

            }
        });
        mapLocation.locationRequest();
    }

    /**
     * The parameter shadows the field, and callers pass the field. Nothing happens when the
     * coordinate is null or its latitude is 0.0.
     */
    private void getNearPoi(LatLng mLatLng) {
        if(mLatLng != null && mLatLng.latitude !=0.0) {
            // Each call creates a new servant; the field keeps only the latest one for onDestroy
            // to cancel.
            mTSearchPoiServant = new TSearchPoiServant(this, mLatLng.latitude, mLatLng.longitude);
            mTSearchPoiServant.requestData(new ResponseListener<List<TLocationEntity>>() {
                @Override
                public void onReceiveData(List<TLocationEntity> data, EDataFrom dataFrom, Object tag) {
                    // Dropped while a text search is active so nearby data does not replace the
                    // search results.
                    if (!isSearch) {
                        mList.clear();
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // A failed nearby lookup leaves an empty list.
                    super.onFailure(error, tag);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reads the text from the field itself, so empty or whitespace-only text does nothing.
     * Otherwise it sets isSearch and shows the error layout with type 4 while the request runs.
     */
    private void startSearch() {
        String string = mSearchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            isSearch = true;
            mAHErrorLayout.setErrorType(4);
            mAHErrorLayout.setVisibility(View.VISIBLE);
            // Cancels the previous search before starting one for the current text and region.
            if (destinationSearchServant != null) {
                destinationSearchServant.cancel();
            }
            destinationSearchServant = new TTravelNoteDestinationSearchServant(this, string, region);
            destinationSearchServant.requestData(new ResponseListener<List<TLocationEntity>>() {
                @Override
                public void onReceiveData(List<TLocationEntity> data, EDataFrom dataFrom, Object tag) {
                    // A null or empty result keeps the old list and shows the not-found message in
                    // the error layout instead.
                    if (data != null && data.size() != 0) {
                        mList.clear();
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        mAHErrorLayout.setVisibility(View.GONE);
                    } else {
                        mAHErrorLayout.setErrorType(3);
                        mAHErrorLayout.setLoadReultAssistContent("");
                        mAHErrorLayout.setNoDataContent(getString(R.string.text_not_found_poi));
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    // Type 1 is the state whose fail action, set in initView, calls startSearch
                    // again.
                    mAHErrorLayout.setErrorType(1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header switch opens the region dropdown; a tap on the surrounding switch layout
            // closes it.
            case R.id.travel_search_switch:
                switchMode(true);
                break;
            case R.id.travel_search_delete:
                // setText("") also fires the text watcher, which handles the empty case; the list
                // is cleared here as well.
                mAHErrorLayout.setVisibility(View.GONE);
                mSearchEdit.setText("");
                mList.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.travel_search_cancel:
                // Hides the keyboard, then finishes without setting a result.
                TUIUtils.hideSoftInput(mSearchEdit, this);
                finish();
                break;
            case R.id.travel_search_switch_layout:
                switchMode(false);
                break;
            // Domestic records the click and updates the label and hint, but reloads only when the
            // region really changes. In story mode it reloads nearby points for empty text and
            // searches otherwise; travel mode calls startSearch, which does nothing on empty text.
            case R.id.travel_search_domestic:
                if (mType == STORY_SEARCH) {
                    TPVUtil.recordStorySearchDestinationChangeClick();
                } else {
                    TPVUtil.recordTravelSearchDestinationChangeClick();
                }
                mSwitchMode = TRAVEL_SEARCH_DOMESTIC;
                mSwitch.setText(getString(R.string.text_domestic));
                mSearchEdit.setHint(R.string.text_search_domestic_hint);
                if (!TextUtils.equals(region, "0")) {
                    region = "0";
                    if (mType == STORY_SEARCH) {
                        String string = mSearchEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(string)) {
                            //附近
                            getNearPoi(mLatLng);
                        } else {
                            //搜索
                            startSearch();
                        }
                    } else {
                        startSearch();
                    }
                }
                // Reopens the keyboard and closes the dropdown whether or not the region changed.
                TUIUtils.showSoftInput(mSearchEdit, this);
                switchMode(false);
                break;
            // Mirrors domestic with region "1", except that story mode with empty text just clears
            // the list, matching the text watcher, which loads nearby points only for region "0".
            case R.id.travel_search_overseas:
                if (mType == STORY_SEARCH) {
                    TPVUtil.recordStorySearchDestinationChangeClick();
                } else {
                    TPVUtil.recordTravelSearchDestinationChangeClick();
                }
                mSwitchMode = TRAVEL_SEARCH_OVERSEAS;
                mSwitch.setText(getString(R.string.text_overseas));
                mSearchEdit.setHint(R.string.text_search_overseas_hint);
                if (!TextUtils.equals(region, "1")) {
                    region = "1";
                    if (mType == STORY_SEARCH) {
                        String string = mSearchEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(string)) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            //搜索
                            startSearch();
                        }
                    } else {
                        startSearch();
                    }
                }
                TUIUtils.showSoftInput(mSearchEdit, this);
                switchMode(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mType == STORY_SEARCH) {
            TPVUtil.recordStorySearchDestinationChooseClick();
        } else {
            TPVUtil.recordTravelSearchDestinationChooseClick();
        }
        TUIUtils.hideSoftInput(mSearchEdit, this);
        Intent intent = new Intent();
        intent.putExtra("poi_search_entity", mList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * true opens the dropdown with the switch in the highlight color and an up arrow, and colors
     * the option of the current mode; false hides it and restores the down arrow.
     */
    private void switchMode(boolean isShow) {
        if (isShow) {
            mSwitchLayout.setVisibility(View.VISIBLE);
            mSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_2873ff));
            Drawable drawable1 = getResources().getDrawable(R.drawable.travel_poi_search_up);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mSwitch.setCompoundDrawables(null, null, drawable1, null);
            // 0 is TRAVEL_SEARCH_DOMESTIC.
            if (mSwitchMode == 0) {
                mDomestic.setTextColor(ContextCompat.getColor(this, R.color.color_2873ff));
                mOverseas.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else {
                mDomestic.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                mOverseas.setTextColor(ContextCompat.getColor(this, R.color.color_2873ff));
            }
        } else {
            mSwitchLayout.setVisibility(View.GONE);
            mSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_111e36));
            Drawable drawable = getResources().getDrawable(R.drawable.travel_poi_search_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSwitch.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * Builds page-view parameters with the user id, plus type "2" in story mode, and assigns them
     * to the inherited mPvParams before setting the page label.
     */
    private void pVParams() {
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        if (mType == STORY_SEARCH) {
            tourismUmsParams.put("type", "2", 2);
        }
        mPvParams = tourismUmsParams;
        setPvLabel("travel_search_destination");
    }
}

/*
 * Shows one travel note's cover and its chapters in a list, where each chapter can be edited or
 * deleted. On every resume it requests the whole note by the id from the intent. It rebuilds the
 * list header from the cover info and loads the adapter with the journey entries of all
 * paragraphs, flattened into one list. The adapter calls back into onEditClick and onDeleteClick.
 * A delete goes through a confirm dialog and a delete request, then the screen reloads, or closes
 * if that was the last entry. One loading layout and one fail layout are shared by the first load,
 * the retry button and deletion.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TReviseTourAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.data.TCoverEntity;
import com.calbedor.plugin.tour.data.TTourAllEntity;
import com.calbedor.plugin.tour.servant.TDeleteStrokeServant;
import com.calbedor.plugin.tour.servant.TTourAllDataServant;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.MyToast;
import com.calbedor.videoplayer.utils.VideoScreenBrightnessHelper;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TDeleteChapterActivity extends TBaseActivity implements View.OnClickListener, TReviseTourAdapter.OnClickCallBack {

    /**
     * 头布局中自定义视图
     */
    private ImageView faceIv, backgroudIv;
    private TextView titleTv, localTv;
    private View reviseCover;
    /**
     * 游记ID
     */
    private String travelid;
    private ArrayList<TChapterEntity> chapters;
    private TCoverEntity cover;
    /**
     * 请求返回的封面信息
     */
    private TTourAllEntity.ResultBean.CoverInfoBean coverInfoBean;

    private ListView contentLv;
    private PopupWindow mAppPopWindow = null;    //popwindown

    private TextView publishingTv;                        //发布中文字
    private View layoutLoading;                   //对话框
    private View layoutFail;                      //错误刷新布局
    private View failRefreshBtn;                  //错误刷新布局上的按钮
    private TReviseTourAdapter adapter;            //适配器
    private View headerView;                       //头布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 17;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_delete_chapter);
        // The id arrives under the key "travelid". It is passed on as "travelId" to the cover and
        // chapter screens and as "travelid" to the note editor.
        travelid = getIntent().getStringExtra("travelid");
        TAppLog.i("LG", travelid);
        initTitleBar();
        initView();

        // This sets mPvParams. onResume relies on it, and since onCreate runs before onResume the
        // value is in place for endLastedBeginNext.
        deleteChapterPVParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is refreshed on every return from
        // the cover, chapter or editor screens this activity starts.
        loadData();
        UserHelper.setCurrentActivity(this);
        UMengHelper.onResume(this);
        if (isPvEnabled) {
            UmsAnalytics.onResume();
            endLastedBeginNext(mPvParams);
        }
        VideoScreenBrightnessHelper.getInstance().onActivityResume(this);
    }

    public void loadData() {
        new TTourAllDataServant(travelid).requestChaptersData(new ResponseListener<TTourAllEntity>() {
            @Override
            public void onReceiveData(TTourAllEntity list, EDataFrom dataFrom, Object extData) {
                // Any answer from the server clears both overlays. If the result is missing, the
                // fail layout is shown again below.
                layoutLoading.setVisibility(View.GONE);
                layoutFail.setVisibility(View.GONE);
                if (null != list.getResult()) {
                    if (null != list.getResult().getCoverInfo()) {
                        coverInfoBean = list.getResult().getCoverInfo();

                        // A header from an earlier load is removed first, so repeated reloads on
                        // each resume do not stack headers above the list.
                        if (contentLv.getHeaderViewsCount() != 0) {
                            contentLv.removeHeaderView(headerView);
                        }

                        headerView = View.inflate(TDeleteChapterActivity.this, R.layout.t_view_revise_tour_header, null);

                        reviseCover = headerView.findViewById(R.id.tv_revise);
                        reviseCover.setOnClickListener(TDeleteChapterActivity.this);
                        faceIv = (ImageView) headerView.findViewById(R.id.iv_face);
                        backgroudIv = (ImageView) headerView.findViewById(R.id.iv_pic);
                        View rlRoot = headerView.findViewById(R.id.rl_header_root);
                        // This value is used as the height of the header box, giving a 16:9 area
                        // across the screen. For example, on a 1080 px wide screen, 1080 * 9 / 16
                        // = 607 with integer division.
                        int width = ScreenUtils.getScreenWidth(TDeleteChapterActivity.this) * 9 / 16;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
                        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.ahtm_view_30px);
                        lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.ahtm_view_30px);
                        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.ahtm_view_44px);
                        rlRoot.setLayoutParams(lp);
                        titleTv = (TextView) headerView.findViewById(R.id.tv_title);
                        localTv = (TextView) headerView.findViewById(R.id.tv_local);
                        // The header is added before initHeader fills it. The views it uses were
                        // looked up from this new headerView just above.
                        contentLv.addHeaderView(headerView);
                        initHeader(list.getResult().getCoverInfo());

                    }
                    // A new adapter is built only when paragraphs are returned. With none, the
                    // list keeps whatever adapter it already had.
                    if (null != list.getResult().getParagraphInfo() && list.getResult().getParagraphInfo().size() > 0) {
                        adapter = new TReviseTourAdapter(TDeleteChapterActivity.this, TDeleteChapterActivity.this, initListData(list.getResult().getParagraphInfo()));
                        contentLv.setAdapter(adapter);
                    }
                } else {
                    layoutFail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(AHError error, Object extData) {
                super.onFailure(error, extData);
                layoutLoading.setVisibility(View.GONE);
                layoutFail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 解析数据
     */
    private List<TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean> initListData(List<TTourAllEntity.ResultBean.ParagraphInfoBean> paragraphInfoBean) {
        // The journey lists of all paragraphs are joined in order, and null or empty lists are
        // skipped. For example, paragraphs holding 2, 0 and 3 entries give 5 rows, and positions 2
        // to 4 belong to the third paragraph. The adapter positions used in onEditClick and
        // onDeleteClick index this flat list.
        List<TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean> tourMessageBeans = new ArrayList<>();
        for (TTourAllEntity.ResultBean.ParagraphInfoBean para : paragraphInfoBean) {
            if (para.getJourneyList() != null && para.getJourneyList().size() > 0) {
                tourMessageBeans.addAll(para.getJourneyList());
            }
        }
        return tourMessageBeans;
    }

    /**
     * 头布局填充数据
     */
    private void initHeader(TTourAllEntity.ResultBean.CoverInfoBean bean) {
        titleTv.setText(TCommon.getRightString(bean.getTitle()));
        // The destination is appended as is, without the getRightString treatment the title gets.
        localTv.setText("出发地：" + bean.getDestination());
        ImageLoader.getInstance().displayImage(TCommon.getPicNativeUrl(TCommon.replaceHttp(bean.getCoverUrl())), backgroudIv, TUIUtil.getOptions());
        // The face image is the logged-in user's picture from UserHelper, not a value from the
        // note.
        ImageLoader.getInstance().displayImage(TCommon.replaceHttp(UserHelper.getUser().getUserPicUrl()), faceIv, TUIUtil.getOptions());
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.ahtm_titlebar_title);
        title.setText(getResources().getString(R.string.ahtm_delete_tourism_title));
        findViewById(R.id.ahtm_titlebar_back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.ahtm_titlebar_back_btn).setOnClickListener(this);
        findViewById(R.id.ahtm_titlebar_right_btn).setVisibility(View.GONE);
        layoutLoading = findViewById(R.id.layout_publish);
        publishingTv = (TextView) findViewById(R.id.publishing_tv);
        ((TextView) findViewById(R.id.publishing_tv)).setText(getResources().getString(R.string.t_loading_tip));
        layoutFail = findViewById(R.id.layout_fail);
        failRefreshBtn = findViewById(R.id.fail_refresh_btn);
        failRefreshBtn.setOnClickListener(this);
        findViewById(R.id.t_page_bottom_btn).setOnClickListener(this);   //添加一插
    }

    @Override
    public void initView() {
        contentLv = (ListView) findViewById(R.id.content_lv);
    }

    @Override
    public void onBackPressed() {
        // Back just finishes the screen, whatever the loading state.
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ahtm_titlebar_back_btn:
                finish();
                break;
            case R.id.tv_revise:
                TPVUtil.recordPvParamsForTravelCreateEditTravel();  //封面
                intent = new Intent(this, TReviseCoverActivity.class)
                        .putExtra("travelId", travelid)
                        .putExtra("cover", coverInfoBean);
                startActivity(intent);
                break;
            // Retry shows the loading overlay and hides the fail layout before reloading, so the
            // state matches a fresh load.
            case R.id.fail_refresh_btn:
                layoutLoading.setVisibility(View.VISIBLE);
                layoutFail.setVisibility(View.GONE);
                loadData();
                break;
            // Opens the note's editor, where a chapter is added and the note is published again.
            case R.id.t_page_bottom_btn:
                intent = new Intent(this, TEditTravelActivity.class);
                intent.putExtra("travelid", travelid);
                startActivity(intent);
                break;
        }
    }


    /**
     * pv方法
     */
    private void deleteChapterPVParams() {
        TourismUmsParams upv = new TourismUmsParams();
        upv.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = upv;
        setPvLabel("travel_create_edit_page");
    }


    @Override
    public void onEditClick(int position) {
        // The chosen journey entry is passed whole as the "JourneyListBean" extra, along with the
        // note id.
        TPVUtil.recordPvParamsForTravelCreateEditPara();
        Intent intent = new Intent(this, TReviseChapterActivity.class)
                .putExtra("travelId", travelid)
                .putExtra("JourneyListBean", adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(final int position) {
        String message;
        // The adapter count decides the wording, so removing the only remaining entry shows a
        // separate warning message.
        if (adapter.getCount() == 1) {
            message = getString(R.string.ahtm_delete_stroke_last);
        } else {
            message = getString(R.string.ahtm_delete_stroke_ask);
        }
        // The dialog is anchored on the header background image. onButton1 performs the delete,
        // while onButton2 and onButton3 do nothing here.
        mAppPopWindow = TUIUtil.showDialog(this,
                backgroudIv, new TUIUtil.DialogCallback() {
                    @Override
                    public void onButton1() {
                        layoutLoading.setVisibility(View.VISIBLE);
                        publishingTv.setText(getString(R.string.ahtm_delete_loading));
                        // The entry's own id, not the note id, identifies what is deleted.
                        // position is captured final from the callback.
                        new TDeleteStrokeServant(adapter.getItem(position).getId()).deleteStroke(new ResponseListener<String>() {
                            @Override
                            public void onReceiveData(String list, EDataFrom dataFrom, Object extData) {
                                try {
                                    JSONObject jsonObject = new JSONObject(list);
                                    // Success is read from "returncode" equal to 0 in the JSON
                                    // body. Any other code shows the server's "message" text, and
                                    // unparsable JSON shows the generic failure text.
                                    if (0 == jsonObject.getInt("returncode")) {
                                        // The count here is still the one from before the delete,
                                        // since no reload has run yet. A count of 1 therefore
                                        // means the last entry was removed, and the screen closes
                                        // instead of reloading.
                                        if (adapter.getCount() == 1) {
                                            finish();
                                        } else {
                                            loadData();
                                        }
                                    } else {
                                        MyToast.showToast(TDeleteChapterActivity.this, jsonObject.getString("message"), false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    MyToast.showToast(TDeleteChapterActivity.this, getString(R.string.ahtm_delete_fail), false);
                                }
                                // This runs after every outcome of a received response. It hides
                                // the overlay and restores the tip text that was changed to the
                                // delete message before the request.
                                layoutLoading.setVisibility(View.GONE);
                                publishingTv.setText(getString(R.string.t_publishing_tip));
                            }

                            @Override
                            public void onFailure(AHError error, Object extData) {
                                super.onFailure(error, extData);
                                layoutLoading.setVisibility(View.GONE);
                                publishingTv.setText(getString(R.string.t_publishing_tip));
                                // Error code 999 shows the error's own message. Every other
                                // failure shows the generic delete-failed text.
                                if (error.errorcode == 999) {
                                    MyToast.showToast(TDeleteChapterActivity.this, error.errorMsg, false);
                                } else {
                                    MyToast.showToast(TDeleteChapterActivity.this, getString(R.string.ahtm_delete_fail), false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onButton2() {

                    }

                    @Override
                    public void onButton3() {

                    }
                }, 2, message, getString(R.string.ok), getString(R.string.cancel), "");

    }
}

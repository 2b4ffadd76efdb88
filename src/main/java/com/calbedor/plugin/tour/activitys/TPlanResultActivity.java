/*
 * Shows the result of creating a tour plan and lets the user resubmit after a failure. onCreate
 * looks up and sizes the views in initView, then reads a success flag and a parcelable extra-info
 * object from the launching Intent and renders the success or failure layout through setPage. The
 * retry button sends the stored extra info through TCommitPlanExtraInfoServant, and the response
 * callback re-renders the page from the server's returncode. The isCommiting flag is the shared
 * state that blocks overlapping requests. On success, one button returns to TMainActivity and the
 * other opens TMyPlanListActivity, posts an event and finishes.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TPlanExtraInfoEntity;
import com.calbedor.plugin.tour.servant.TCommitPlanExtraInfoServant;
import com.calbedor.plugin.tour.view.TitleLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class TPlanResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared width for all three buttons: half of the screen width left after 55dp is taken off,
     * so the two success buttons fit side by side; a 1080px screen at density 3 gives (1080 - 165)
     * / 2 = 457px.
     */
    private int btnWidth;
    /**
     * Read once from the Intent and reused for every resubmission; it stays null when the Intent
     * carries no such extra.
     */
    private TPlanExtraInfoEntity extraInfoEntity;
    private TCommitPlanExtraInfoServant infoServant;
    /**
     * True from the start of a commit until its callback runs, so repeated retry taps cannot start
     * parallel requests.
     */
    private boolean isCommiting;
    /**
     * Defaults to false, so a missing Intent or a missing key shows the failure page.
     */
    private boolean isSuccess;
    private ImageView iv_result_icon;
    private ImageView iv_time_line;
    private LinearLayout layout_publish;
    private TextView publishing_tv;
    private RelativeLayout rl_succ_btn;
    private TitleLayout title_layout;
    private TextView tv_recommit;
    private TextView tv_result_phone;
    private TextView tv_result_text;
    private TextView tv_result_tips;
    private TextView tv_to_detail;
    private TextView tv_to_home_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because setPage writes to the fields that initView
        // fills; in the other order those fields would still be null.
        setContentView(R.layout.activity_plan_result);
        initView();
        initData();
    }

    private void initData() {
        initReceivedData();
    }

    private void initReceivedData() {
        if (getIntent() != null) {
            this.isSuccess = getIntent().getBooleanExtra("key_is_success", false);
            this.extraInfoEntity = (TPlanExtraInfoEntity) getIntent().getParcelableExtra("key_plan_extra_info");
        }
        // Runs even when getIntent() is null, so a page is always rendered, falling back to the
        // failure state.
        setPage(this.isSuccess);
    }

    private void initView() {
        this.title_layout = (TitleLayout) findViewById(R.id.title_layout);
        this.title_layout = (TitleLayout) findViewById(R.id.title_layout);
        // 8 is View.GONE, which hides the title's right icon and takes it out of layout.
        this.title_layout.getRightIcon().setVisibility(8);
        // The back icon delegates to onBackPressed, so it behaves like the system back key.
        this.title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TPlanResultActivity.this.onBackPressed();
            }
        });
        this.iv_result_icon = (ImageView) findViewById(R.id.iv_result_icon);
        this.tv_result_text = (TextView) findViewById(R.id.tv_result_text);
        this.tv_result_tips = (TextView) findViewById(R.id.tv_result_tips);
        this.tv_result_phone = (TextView) findViewById(R.id.tv_result_phone);
        this.iv_time_line = (ImageView) findViewById(R.id.iv_time_line);
        this.rl_succ_btn = (RelativeLayout) findViewById(R.id.rl_succ_btn);
        this.tv_to_home_page = (TextView) findViewById(R.id.tv_to_home_page);
        this.tv_to_home_page.setOnClickListener(this);
        this.tv_to_detail = (TextView) findViewById(R.id.tv_to_detail);
        this.tv_to_detail.setOnClickListener(this);
        this.tv_recommit = (TextView) findViewById(R.id.tv_recommit);
        this.tv_recommit.setOnClickListener(this);
        this.layout_publish = (LinearLayout) findViewById(R.id.layout_publish);
        this.publishing_tv = (TextView) findViewById(R.id.publishing_tv);
        // The overlay text is set once here; layout_publish itself is only made visible while a
        // commit is in progress.
        this.publishing_tv.setText(getResources().getString(R.string.text_commiting));
        this.btnWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPxInt(this, 55.0f)) / 2;
        RelativeLayout.LayoutParams homepageBtnParam = new RelativeLayout.LayoutParams(this.btnWidth, ScreenUtils.dpToPxInt(this, 44.0f));
        this.tv_to_home_page.setLayoutParams(homepageBtnParam);
        RelativeLayout.LayoutParams detailBtnParam = new RelativeLayout.LayoutParams(this.btnWidth, ScreenUtils.dpToPxInt(this, 44.0f));
        // 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the detail button to the right edge
        // while the home button stays at the left.
        detailBtnParam.addRule(11);
        this.tv_to_detail.setLayoutParams(detailBtnParam);
        LinearLayout.LayoutParams recommitBtnParam = new LinearLayout.LayoutParams(this.btnWidth, ScreenUtils.dpToPxInt(this, 44.0f));
        // Gravity 1 is CENTER_HORIZONTAL, which centres the retry button in its LinearLayout.
        recommitBtnParam.gravity = 1;
        recommitBtnParam.topMargin = ScreenUtils.dpToPxInt(this, 32.0f);
        this.tv_recommit.setLayoutParams(recommitBtnParam);
    }

    public void onSkinChangedActivity() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommit:
                TPVUtil.customFailResubClickClick();
                // The click is logged even while a commit is running; only the request itself is
                // skipped.
                if (!this.isCommiting) {
                    commitExtraInfo();
                    return;
                }
                return;
            case R.id.tv_to_home_page:
                TPVUtil.customSuccessBackClick();
                Intent homeIntent = new Intent(this, TMainActivity.class);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing TMainActivity is
                // reused and the activities above it, this one included, are removed from the
                // task.
                homeIntent.setFlags(67108864);
                startActivity(homeIntent);
                return;
            case R.id.tv_to_detail:
                TPVUtil.customSuccessCheckClick();
                Intent listIntent = new Intent(this, TMyPlanListActivity.class);
                startActivity(listIntent);
                // Event 5004 is broadcast on the default bus to any subscriber before this screen
                // closes.
                AHEventBus.getDefault().post(new TEventMessageEntity(5004));
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Each branch sets every toggled view, so switching from failure to success after a retry
     * fully replaces the previous state.
     */
    private void setPage(boolean succ) {
        if (succ) {
            this.title_layout.setTitleText(getResources().getString(R.string.text_plan_create_success));
            this.tv_result_phone.setVisibility(0);
            this.iv_time_line.setVisibility(0);
            this.rl_succ_btn.setVisibility(0);
            this.tv_recommit.setVisibility(8);
            this.iv_result_icon.setImageResource(R.drawable.icon_plan_succ);
            this.tv_result_text.setText(R.string.text_plan_commit_succ);
            this.tv_result_tips.setText(R.string.text_plan_succ_tips);
            return;
        }
        this.title_layout.setTitleText(getResources().getString(R.string.text_plan_create_fail));
        this.tv_result_phone.setVisibility(8);
        this.iv_time_line.setVisibility(8);
        this.rl_succ_btn.setVisibility(8);
        this.tv_recommit.setVisibility(0);
        this.iv_result_icon.setImageResource(R.drawable.icon_plan_fail);
        this.tv_result_text.setText(R.string.text_plan_commit_fail);
        this.tv_result_tips.setText(R.string.text_plan_fail_tips);
    }

    private void commitExtraInfo() {
        // The flag is set and the progress overlay shown before the request starts, so a tap
        // during the request is ignored.
        this.isCommiting = true;
        this.layout_publish.setVisibility(0);
        // A new servant is built for each attempt from the same extraInfoEntity.
        this.infoServant = new TCommitPlanExtraInfoServant(this, this.extraInfoEntity);
        this.infoServant.requestData(new ResponseListener<String>() {
            public void onReceiveData(String jsonTxt, EDataFrom iDataSource, Object extra) {
                try {
                    // optInt returns 0 when the key is absent, so a response without returncode is
                    // also rendered as success; any non-zero code shows the failure page.
                    if (new JSONObject(jsonTxt).optInt("returncode") == 0) {
                        TPlanResultActivity.this.setPage(true);
                    } else {
                        TPlanResultActivity.this.setPage(false);
                    }
                    TPlanResultActivity.this.isCommiting = false;
                    TPlanResultActivity.this.layout_publish.setVisibility(8);
                } catch (JSONException e) {
                    TPlanResultActivity.this.isCommiting = false;
                    e.printStackTrace();
                }
            }

            // A request failure hides the overlay, re-enables retry and shows the failure page,
            // whatever the page showed before.
            public void onFailure(AHError error, Object extra) {
                super.onFailure(error, extra);
                TPlanResultActivity.this.isCommiting = false;
                TPlanResultActivity.this.layout_publish.setVisibility(8);
                TPlanResultActivity.this.setPage(false);
            }
        });
    }
}

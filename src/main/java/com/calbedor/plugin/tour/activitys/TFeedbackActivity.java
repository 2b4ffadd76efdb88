/*
 * Screen for sending free-text feedback. onCreate builds a title bar with back and send buttons,
 * wires the input field and prepares the page-view parameters, and onResume then reports the page
 * view through endPv. An input watcher rejects inserted emoji by restoring the text from before
 * the insertion. Send shows a dialog when the trimmed text is empty. Otherwise loadData posts the
 * text through TFeedbackServant while a publishing layout is visible, then shows either a success
 * dialog or a failure layout that hides itself when tapped.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.servant.TFeedbackServant;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 反馈
 */
public class TFeedbackActivity extends TBaseActivity implements View.OnClickListener {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private EditText contentEt;
	private TextView publishingTv, failTv;
	private View layoutPublish, layoutPublishFail;
	private PopupWindow mAppPopWindow = null;

	static {
		ajc$preClinit();
	}

	// Static join points used by the visit path tracer
	private static void ajc$preClinit() {
		Factory factory = new Factory("TFeedbackActivity.java", TFeedbackActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TFeedbackActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 42);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TFeedbackActivity", "", "",
						"", "void"), 208);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onActivityCreateBefore(point);
		activityAnimationStyle = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_layout_feedback);
		initTitleBar();
		initView();
		feedbackPVParams();
	}

	public void onSkinChangedActivity() {
	}

	@Override
	public void initTitleBar() {
		TextView tvTitle = (TextView) findViewById(R.id.ahtm_titlebar_title);
		tvTitle.setText(getResources().getString(R.string.ahtm_feedback_title));

		ImageView imageView = (ImageView) findViewById(R.id.ahtm_titlebar_back_btn);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
		imageView.setImageResource(R.drawable.t_left_feed_back);

		TextView textView1 = (TextView) findViewById(R.id.ahtm_titlebar_right_btn);
		textView1.setText(getResources().getString(R.string.ahtm_feedback_send));
		textView1.setVisibility(View.VISIBLE);
		textView1.setOnClickListener(this);
	}

	@Override
	public void initView() {
		layoutPublish = findViewById(R.id.layout_publish);
		layoutPublishFail = findViewById(R.id.layout_publish_fail);
		layoutPublishFail.setOnClickListener(this);
		publishingTv = (TextView) findViewById(R.id.publishing_tv);
		publishingTv.setText(getResources().getString(R.string.t_feedback_publish_tip));
		failTv = (TextView) findViewById(R.id.fail_tv);
		failTv.setText(getResources().getString(R.string.t_feedback_publish_fail_tip));
		contentEt = (EditText) findViewById(R.id.content_et);
		// beforeTextChanged snapshots the text and cursor, and onTextChanged checks only pure
		// insertions (before == 0). The resetText flag covers the re-entrant callbacks that
		// setText triggers synchronously: it stops beforeTextChanged from overwriting the
		// snapshot, and it makes the nested onTextChanged clear the flag instead of checking the
		// text again.
		contentEt.addTextChangedListener(new TextWatcher() {
			int cursorPos;
			String inputAfterText;
			boolean resetText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!resetText) {
					if (before == 0) {
						// The inserted characters are read from the snapshotted cursor position.
						// For example, with "ab", the cursor at 2 and a two-char insertion, count
						// is 2 and subSequence(2, 4) yields exactly the new characters.
						String addStr = s.subSequence(cursorPos, cursorPos + count).toString();
						if (TCommon.containsEmoji(addStr)) {
							resetText = true;
							// Restoring the snapshot drops the whole insertion, including any
							// non-emoji characters pasted with it. The cursor is then moved to the
							// end of the restored text.
							contentEt.setText(inputAfterText);
							CharSequence text = contentEt.getText();
							if (text instanceof Spannable) {
								Spannable spanText = (Spannable) text;
								Selection.setSelection(spanText, text.length());
							}
						}
					}
				} else {
					resetText = false;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!resetText) {
					cursorPos = contentEt.getSelectionEnd();
					inputAfterText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ahtm_titlebar_back_btn:
				TCommon.hideSoftInput(contentEt, this);
				finish();
				break;
			case R.id.ahtm_titlebar_right_btn:
				// The click is recorded before validation, so an empty send is counted too.
				TPVUtil.recordPvParamsForTravelFeedbackCompleteClick();
				// Whitespace-only input counts as empty because of trim. All three dialog
				// callbacks do nothing. The returned popup is kept so onBackPressed can dismiss
				// it.
				if (contentEt.getText().toString().trim().equals("")) {
					mAppPopWindow = TUIUtil.showDialog(TFeedbackActivity.this, contentEt, new TUIUtil.DialogCallback() {
						@Override
						public void onButton3() {
						}

						@Override
						public void onButton2() {
						}

						@Override
						public void onButton1() {
						}
					}, 1, getResources().getString(R.string.t_dialog_feedback_empty_tip),
							getResources().getString(R.string.t_dialog_sure_btn), "", "");
				} else {
					loadData();
				}

				break;
			// Tapping the failure layout only hides it; it does not resend.
			case R.id.layout_publish_fail:
				layoutPublishFail.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back dismisses only the stored empty-content popup. The success dialog from
		// showFinishedDialog is not stored, so back is not intercepted for it.
		if (mAppPopWindow != null && mAppPopWindow.isShowing()) {
			mAppPopWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	public void loadData() {
		contentEt.clearFocus();
		TCommon.hideSoftInput(contentEt, this);
		layoutPublish.setVisibility(View.VISIBLE);
		// Users who are not logged in send uid 0 and an empty name. The content is trimmed the
		// same way as in the emptiness check.
		int uid = 0;
		String userName = "";
		if (UserHelper.isLogin()) {
			uid = UserHelper.getUser().getUserId();
			userName = UserHelper.getUser().getUserName();
		}
		TFeedbackServant mServant = new TFeedbackServant(uid, userName, contentEt.getText().toString().trim());
		mServant.postFeedbackData(new ResponseListener<Boolean>() {

			@Override
			public void onReceiveData(Boolean t, EDataFrom eDataFrom, Object tag) {
				// The success dialog is shown for any received value; the Boolean payload is not
				// read here.
				layoutPublish.setVisibility(View.GONE);
				TUIUtil.showFinishedDialog(TFeedbackActivity.this, contentEt, getResources().getString(R.string.t_feedback_publish_success_tip), getResources().getString(R.string.t_dialog_know_btn));
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				// The publishing layout is swapped for the failure layout after the base
				// listener's own failure handling runs.
				layoutPublish.setVisibility(View.GONE);
				layoutPublishFail.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onResume() {
		// The resume join point is reported before super.onResume, and endPv runs last, after the
		// base class has resumed.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		VisitPathTracer.aspectOf().onActivityResumeBefore(point);
		super.onResume();
		endPv();
	}

	/**
	 * 初始化PV参数
	 * */
	private void feedbackPVParams() {
		// onCreate calls this before onResume, so mPvParams and the label are set before endPv
		// runs.
		TourismUmsParams mPVParams = new TourismUmsParams();
		mPVParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		this.mPvParams = mPVParams;
		setPvLabel("travel_feedback_pv");
	}

}

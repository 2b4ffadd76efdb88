/*
 * Lets the user edit an existing travel entry's cover: its image, a title of up to 32 characters
 * and a destination text. It then sends the change. onCreate reads the travel id and the current
 * cover bean from the intent and builds the views. initData fills those views and records the
 * starting values in fristData. The bottom button runs createChapter, which sends the cover to
 * TReviseCoverServant directly or after uploading a newly picked local image through
 * TBitmapCompressor; success closes the page and failure shows the fail layer. The destination is
 * edited in a full-screen popup, and leaving the page compares the current values with fristData
 * to decide whether to ask before closing.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TCoverEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.data.TTourAllEntity;
import com.calbedor.plugin.tour.servant.TReviseCoverServant;
import com.calbedor.plugin.tour.util.TActivityRequestCodeHelper;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TBitmapCompressor;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TEmojiFilter;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TEditText;
import com.calbedor.plugin.tour.view.TPageBottomButton;
import com.calbedor.plugin.tour.view.CloseImpl;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import java.io.FileNotFoundException;

/**
 * One onClick serves both the page's views and the location popup's buttons, switching on the view
 * id.
 */
public class TReviseCoverActivity extends TBaseActivity implements View.OnClickListener
{
	/**
	 * 标题
	 */
	private TextView titleCountTv;
	private EditText titleEt;
	private TPageBottomButton tPageBottomBtn;
	private View layoutPublish;
	private View layoutPublishNet;
	private View layoutPublishFail;
	private TextView fail_tv;

	/**
	 * Built fresh by createChapter on each submit and read by reviseCover and the upload callback,
	 * so it is null until the first submit.
	 */
	private TCoverEntity cover;
	/**
	 * The image to submit; initData sets its URL once the original loads, and onActivityResult
	 * replaces the whole object with the picked photo.
	 */
	private TImageEntity coverImage;
	private String travelId;//游记ID
	/**
	 * The cover as it was when the page opened; its URL, title and destination seed the views and
	 * fristData, and its URL is the fallback in createChapter. The caller must pass it as the
	 * "cover" extra, because initData reads it without a null check.
	 */
	private TTourAllEntity.ResultBean.CoverInfoBean coverInfoBean;

	private TextView coverTip;
	private TextView addCoverBtn;
	private ImageView coverIv;

	private Bitmap bitmap;
	private boolean isFormat = false;
	/**
	 * Snapshot of cover URL, title and destination, each followed by the "@#LG#@" separator, with
	 * an empty destination written as "null"; closePage builds the same string from the current
	 * state and compares the two.
	 */
	private StringBuffer fristData = new StringBuffer();

	/**
	 * Confirm dialog opened by closePage; onBackPressed dismisses it while it is showing instead
	 * of running the check again.
	 */
	private PopupWindow mAppPopWindow = null;

	/**
	 * 地址
	 */
	private PopupWindow mLocationPopupWindow;
	/**
	 * The shown text is also the value: the ahtm_chapter_location_start_tip placeholder counts as
	 * no destination in createChapter and initLocationPop.
	 */
	private TextView locationTv;
	/**
	 * Views of the location popup, reassigned each time initLocationPop inflates a new one, so
	 * they are null until the destination is first tapped.
	 */
	private TEditText lContentEt;
	private TextView lFinishBtn;
	private TextView lLengthTv;
	private View lDialogLayout;
	private double latitude;
	private double longitude;
	private String mLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		activityAnimationStyle = 17;

		super.onCreate(savedInstanceState);

		setContentView(R.layout.t_layout_revise_cover);

		// travelId goes to TReviseCoverServant when the revision is sent.
		travelId = getIntent().getStringExtra("travelId");
		coverInfoBean = (TTourAllEntity.ResultBean.CoverInfoBean) getIntent().getParcelableExtra("cover");
		// Starts with no URL and no path, so until the original loads or a photo is picked,
		// createChapter falls back to the original cover URL.
		coverImage = new TImageEntity();

		// Order matters: initTitleBar calls onFormat, which reads titleEt from initView, and
		// initData fills views that initView looks up.
		initView();
		initTitleBar();
		initData();

		writeCoverPVParams();
	}

	public void onSkinChangedActivity()
	{
		;
	}

	@Override
	public void initTitleBar()
	{
		// Progress layer shown while submitting and hidden on success or failure.
		layoutPublish = findViewById(R.id.layout_publish);

		layoutPublishFail = findViewById(R.id.layout_publish_fail);
		layoutPublishFail.setOnClickListener(this);

		// Shown instead of submitting when createChapter finds no network; tapping it hides it.
		layoutPublishNet = findViewById(R.id.layout_publish_net);
		layoutPublishNet.setOnClickListener(this);

		layoutPublishFail = findViewById(R.id.layout_publish_fail);
		layoutPublishFail.setOnClickListener(this);

		fail_tv = (TextView) findViewById(R.id.fail_tv);
		// 标题
		((TextView) findViewById(R.id.ahtm_titlebar_title)).
				setText(getResources().getString(R.string.ahtm_revise_title));

		findViewById(R.id.ahtm_titlebar_back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.ahtm_titlebar_back_btn).setOnClickListener(this);
		findViewById(R.id.ahtm_titlebar_right_btn).setVisibility(View.GONE);
		tPageBottomBtn = (TPageBottomButton) findViewById(R.id.t_page_bottom_btn);
		tPageBottomBtn.setTextResource(R.string.ahtm_revise_next);
		tPageBottomBtn.setOnClickListener(this);
		// The title is still empty here, so the button starts disabled; initData calls onFormat
		// again after filling the title.
		onFormat();
	}

	private void initData()
	{
		// 封面图
		ImageLoader.getInstance().loadImage(TCommon.replaceHttp(coverInfoBean.getCoverUrl()),
				new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason)
					{
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						// Only a non-null load sets coverImage's URL; if loading fails the URL
						// stays empty and createChapter falls back to the original cover URL.
						if (bitmap != null)
						{
							coverImage.setUrl(coverInfoBean.getCoverUrl());
							coverTip.setVisibility(View.GONE);
							addCoverBtn.setText(getResources().getString(R.string.ahtm_cover_changecover));
							int bitmapwidth = bitmap.getWidth();
							Matrix matrix1 = new Matrix();
							// Uniform scale to screen width: a 720 px wide image on a 1080 px
							// screen gets factor 1.5, so it becomes 1080 px wide and its height is
							// scaled by the same 1.5.
							float matrix2 =
									(float) ScreenUtils.getScreenWidth(TReviseCoverActivity.this) / bitmapwidth;
							matrix1.postScale(matrix2, matrix2);
							coverIv.setImageBitmap(
									Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1,
											true));
						}
						// Runs whether or not a bitmap arrived.
						onFormat();
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
					}
				});

		// Setting the text fires the title watcher, which updates the counter and calls onFormat.
		titleEt.setText(coverInfoBean.getTitle());
		if (!TextUtils.isEmpty(coverInfoBean.getDestination()))
		{
			locationTv.setText(coverInfoBean.getDestination());
			locationTv.setTextColor(getResources().getColor(R.color.color02));
		}
		onFormat();

		// Stores the raw cover URL, not the replaceHttp form, matching what onLoadingComplete puts
		// into coverImage; a null title is appended as the text "null".
		fristData.append(coverInfoBean.getCoverUrl() + "@#LG#@");
		fristData.append(coverInfoBean.getTitle() + "@#LG#@");
		// An empty destination becomes "null", the same token closePage writes for an empty
		// location text.
		fristData.append((TextUtils.isEmpty(coverInfoBean.getDestination()) ? "null" :
				coverInfoBean.getDestination()) + "@#LG#@");
	}

	@Override
	public void initView()
	{
		titleCountTv = (TextView) findViewById(R.id.tv_title_count);
		addCoverBtn = (TextView) findViewById(R.id.btn_cover_photo);
		findViewById(R.id.rl_add_cover).setOnClickListener(this);

		coverTip = (TextView) findViewById(R.id.tv_tip);

		titleEt = (EditText) findViewById(R.id.ed_title);
		// TEmojiFilter runs first, then the 32-character cap that the counter below also uses.
		titleEt.setFilters(new InputFilter[]{new TEmojiFilter(),
				new InputFilter.LengthFilter(32)});
		titleEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before,
			                              int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before,
			                          int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Shows, for example, "12/32"; exactly 32 switches the counter to color12, and any
				// other length uses color06.
				titleCountTv.setText(titleEt.getText().toString().length() + "/32");
				if (titleEt.getText().toString().length() == 32)
				{
					titleCountTv.setTextColor(getResources().getColor(R.color.color12));
				}
				else
				{
					titleCountTv.setTextColor(getResources().getColor(R.color.color06));
				}
				onFormat();
			}
		});

		// Any touch on the scroll area drops title focus and hides the keyboard; returning false
		// lets the scroll view still handle the touch.
		findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				titleEt.clearFocus();
				TCommon.hideSoftInput(titleEt, TReviseCoverActivity.this);
				return false;
			}
		});

		coverIv = (ImageView) findViewById(R.id.img_cover);
		// Fixed 16:9 box at full screen width: 1080 px wide gives 1080*9/16 = 607 px high after
		// integer division.
		coverIv.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
				ScreenUtils.getScreenWidth(this) * 9 / 16));

		locationTv = (TextView) findViewById(R.id.location_et);
		locationTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.t_page_bottom_btn:
				// onFormat disables the button while the title is empty, so an empty title never
				// submits.
				if (!tPageBottomBtn.isDisabled())
				{
					createChapter();
				}
				break;
			case R.id.layout_publish_fail:
				layoutPublishFail.setVisibility(View.GONE);
				fail_tv.setText(getResources().getString(R.string.t_publishing_fail_tip));
				break;
			case R.id.layout_publish_net:
				layoutPublishNet.setVisibility(View.GONE);
				break;
			case R.id.rl_add_cover:
				Intent intent = new Intent(TReviseCoverActivity.this, TPhotosActivity.class);
				// Asks the picker for one photo; the result arrives in onActivityResult under
				// CHOOSE_PHOTOS.
				intent.putExtra("maxSize", 1);
				startActivityForResult(intent, TActivityRequestCodeHelper.CHOOSE_PHOTOS);
				break;
			case R.id.location_et:
				initLocationPop();
				break;
			case R.id.ahtm_titlebar_back_btn:
				closePage();
				break;
			// The popup background and cancel button dismiss it without touching locationTv.
			case R.id.l_dialog_layout:
			case R.id.l_cancel_btn:
				TCommon.hideSoftInput(lContentEt, this);
				mLocationPopupWindow.dismiss();
				break;
			case R.id.l_finish_btn:
				// Accepts only a value with at least one non-space character; the text is copied
				// with its spaces, and createChapter strips them when submitting.
				String temp_str = lContentEt.getText().toString().replace(" ", "");
				if (temp_str.length() != 0)
				{
					locationTv.setText(lContentEt.getText().toString());
					locationTv.setTextColor(getResources().getColor(R.color.color02));
					TCommon.hideSoftInput(lContentEt, this);
					mLocationPopupWindow.dismiss();
				}
				break;
		}
	}

	/**
	 * Enables the bottom button exactly when the title is non-empty; cover and destination do not
	 * affect it.
	 */
	private void onFormat()
	{
		if (!isFormat)
		{
			isFormat = true;
			if (titleEt.getText().toString().length() == 0)
			{
				tPageBottomBtn.setDisabled(true);
				isFormat = false;
			}
			else
			{
				tPageBottomBtn.setDisabled(false);
				isFormat = false;
			}
		}
	}

	private void createChapter()
	{
		// Rebuilt from the current views on each submit, so a retry after failure picks up any
		// edits.
		cover = new TCoverEntity();
		cover.setTitle(titleEt.getText().toString());
		String location = locationTv.getText().toString();
		// The placeholder is sent as an empty string; otherwise every space is removed, so " Old
		// Town " becomes "OldTown".
		cover.setLocation(location.equals(getResources().getString(R.string.ahtm_chapter_location_start_tip)) ?
				"" : location.replace(" ", ""));
		// With no network only the network layer appears and nothing is sent.
		if (!TCommon.isNetworkAvailable(TReviseCoverActivity.this))
		{
			layoutPublishNet.setVisibility(View.VISIBLE);
		}
		else
		{
			layoutPublish.setVisibility(View.VISIBLE);
			// A non-empty URL means the cover is already on the server: either the loaded original
			// or one already uploaded. It is reused as is. An empty URL means a local pick that
			// must be uploaded before revising. With neither, the original cover URL is kept.
			if (TextUtils.isEmpty(coverImage.getUrl()) && TextUtils.isEmpty(coverImage.getCompressorPath()))
			{
				coverImage.setUrl(coverInfoBean.getCoverUrl());
			}
			if (TextUtils.isEmpty(coverImage.getUrl()))
			{
				uploadImages();
			}
			else
			{
				cover.setCoverImage(coverImage);
				reviseCover();
			}
		}
	}

	/**
	 * On success the returned entity, not coverImage, becomes the cover image, so coverImage keeps
	 * its empty URL and a retry uploads again.
	 */
	private void uploadImages()
	{
		TBitmapCompressor.uploadImage(coverImage, new TBitmapCompressor.OnSingleUploadCallBack()
		{
			@Override
			public void onUploadFinished(TImageEntity uploadImage)
			{
				if (uploadImage != null)
				{
					cover.setCoverImage(uploadImage);
					reviseCover();
				}
				else
				{
					// A null upload result is reported with a locally built error whose code is
					// not among those that make showFailView append the message, so only the
					// generic tip shows.
					AHError error = new AHError();
					error.errorMsg = "上传图片失败";
					error.errorcode = 99999;
					showFailView(error);
					TPVUtil.recordPvParamsForTravelCreateParaPublishFailed(0);
				}
			}
		});
	}

	private void reviseCover()
	{
		// Sends the travelId together with the cover built in createChapter.
		TReviseCoverServant servant = new TReviseCoverServant(travelId, cover);
		servant.reviseCover(new ResponseListener<String>()
		{
			@Override
			public void onReceiveData(String result, EDataFrom eDataFrom, Object tag)
			{
				// On success the page closes directly, skipping the unsaved-changes check in
				// closePage.
				layoutPublish.setVisibility(View.GONE);
				AHToastUtil.makeText(TReviseCoverActivity.this, 1,
						"修改成功",
						0).show();
				finish();
			}

			@Override
			public void onFailure(AHError error, Object tag)
			{
				// After the base handling, the failure layer is shown and the message is logged.
				super.onFailure(error, tag);
				showFailView(error);
				TAppLog.i("LG", "修改封面:" + error.errorMsg);
			}
		});
	}

	/**
	 * For error codes 999, 1 and 2 the server message appears on a second line under
	 * t_revise_fail_tip; any other code shows only the tip.
	 */
	private void showFailView(AHError error)
	{
		layoutPublish.setVisibility(View.GONE);
		layoutPublishFail.setVisibility(View.VISIBLE);
		if (error.errorcode == 999 || error.errorcode == 1 || error.errorcode == 2)
		{
			fail_tv.setText(getResources().getString(R.string.t_revise_fail_tip) + "\n" +
					error.errorMsg);
		}
		else
		{
			fail_tv.setText(getResources().getString(R.string.t_revise_fail_tip));
		}
	}

	/**
	 * Identical snapshot strings close the page at once; otherwise a confirm dialog opens and only
	 * its second button closes the page.
	 */
	private void closePage()
	{
		StringBuffer nowData = new StringBuffer();
		// A picked photo replaces coverImage, so its URL, or "null" when it has none, is compared
		// against the original cover URL.
		nowData.append((coverImage.getUrl() == null ? "null" : coverImage.getUrl()) + "@#LG#@");
		nowData.append(titleEt.getText().toString() + "@#LG#@");
		// An empty text is written as "null", the same token initData uses.
		nowData.append((TextUtils.isEmpty(locationTv.getText().toString()) ? "null" :
				locationTv.getText().toString()) + "@#LG#@");

		TAppLog.i("LG", "fristData=" + fristData.toString());
		TAppLog.i("LG", "nowData=" + nowData.toString());

		if (fristData.toString().equals(nowData.toString()))
		{
			finish();
		}
		else
		{
			// onButton1 and onButton3 are empty, so only onButton2 finishes the page.
			mAppPopWindow = TUIUtil.showDialog(TReviseCoverActivity.this,
					findViewById(R.id.ahtm_titlebar_title), new TUIUtil.DialogCallback()
					{
						@Override
						public void onButton1()
						{
						}

						@Override
						public void onButton2()
						{
							finish();
						}

						@Override
						public void onButton3()
						{
						}
					}, 2,
					getResources().getString(R.string.t_dialog_close_write_page_tip),
					getResources().getString(R.string.t_dialog_cancel_btn),
					getResources().getString(R.string.t_dialog_sure_btn), "");
		}
	}

	@Override
	public void onBackPressed()
	{
		// The first back press closes an open confirm dialog; otherwise it runs the same change
		// check as the title-bar back button.
		if (mAppPopWindow != null && mAppPopWindow.isShowing())
		{
			mAppPopWindow.dismiss();
		}
		else
		{
			closePage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with CHOOSE_PHOTOS and non-null data replaces the cover. Other
		// result codes are compared with CHOOSE_LOCATION and TOURISM_PUBLISH_SUCCESSED, and only
		// the latter closes the page.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == TActivityRequestCodeHelper.CHOOSE_PHOTOS)
			{
				if (data != null)
				{
					// Replaces coverImage entirely, dropping the URL set from the original image.
					coverImage = data.getExtras().getParcelable("images");
					try
					{
						// Decodes the compressed file and scales it to screen width with the same
						// math as initData; a missing file is only printed and the previous
						// preview stays.
						Bitmap bitmap = TBitmapCompressor.decodeImage(coverImage.getCompressorPath(),
								TReviseCoverActivity.this);
						int bitmapwidth = bitmap.getWidth();
						Matrix matrix1 = new Matrix();
						float matrix2 =
								(float) ScreenUtils.getScreenWidth(this) / bitmapwidth;
						matrix1.postScale(matrix2, matrix2);
						coverIv.setImageBitmap(
								Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1,
										true));
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					onFormat();
				}
			}
		}
		else
		{
			if (resultCode == TActivityRequestCodeHelper.CHOOSE_LOCATION)
			{

			}
			else if (resultCode == TActivityRequestCodeHelper.TOURISM_PUBLISH_SUCCESSED)
			{
				finish();
			}
		}
	}

	/**
	 * Inflates a new destination popup on each tap of locationTv and seeds it from locationTv
	 * unless that shows the placeholder; its finish button writes back through onClick.
	 */
	private void initLocationPop()
	{
		// 内容编辑总高度
		int editLayoutHeight =
				(TCommon.getScreenHeight(this) - TUIUtil.getStatusBarHeight(this)) / 2 -
						getResources().getDimensionPixelOffset(R.dimen.ahtm_view_100px);

		// 初始化popPopWindow
		View locationView = View.inflate(this, R.layout.t_view_add_location, null);
		((TextView) locationView.findViewById(R.id.title_tv)).setText(getResources().getString(R.string.ahtm_cover_location_title));
		lFinishBtn = (TextView) locationView.findViewById(R.id.l_finish_btn);
		lFinishBtn.setOnClickListener(this);
		lLengthTv = (TextView) locationView.findViewById(R.id.p_content_length_tv);
		locationView.findViewById(R.id.l_cancel_btn).setOnClickListener(this);
		lDialogLayout = locationView.findViewById(R.id.l_dialog_layout);
		lDialogLayout.setOnClickListener(this);
		lContentEt = (TEditText) locationView.findViewById(R.id.p_content_et);
		lContentEt.setHint(getResources().getString(R.string.ahtm_cover_location_title));
		lContentEt.setMaxHeight(editLayoutHeight);
		// When TEditText passes a key event here, the keyboard is hidden and the popup dismissed,
		// but only while the popup is showing and the input method is active.
		lContentEt.setImpl(new CloseImpl()
		{
			@Override
			public void dispatchKeyEvent(KeyEvent event)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (mLocationPopupWindow.isShowing() && imm.isActive())
				{
					imm.hideSoftInputFromWindow(lContentEt.getWindowToken(), 0); // 强制隐藏键盘
					mLocationPopupWindow.dismiss();
				}
			}
		});
		lContentEt.addTextChangedListener(new TextWatcher()
		{
			// resetText marks the change caused by restoring the old text, so that change is not
			// checked again.
			boolean resetText;
			int cursorPos;
			String inputAfterText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				if (!resetText)
				{
					// Saves the cursor and the text before each user edit so an emoji insertion
					// can be undone.
					cursorPos = lContentEt.getSelectionEnd();
					// 记住旧的字符串
					inputAfterText = s.toString();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!resetText)
				{
					// Only pure insertions are checked; the inserted range starts at the cursor
					// saved before the change, so cursor 3 and count 2 checks the characters at
					// indices 3 and 4.
					if (before == 0)
					{
						CharSequence addSeq = s.subSequence(cursorPos, cursorPos + count);
						boolean isEmojiCharacter = TCommon.containsEmoji(addSeq.toString());
						if (isEmojiCharacter)
						{
							// Restores the whole old text and moves the cursor to its end; the
							// restore fires the watcher again, and this flag makes it skip that
							// pass and be cleared in onTextChanged.
							resetText = true;
							lContentEt.setText(inputAfterText); // 将 editText 还原到旧的字符串
							// 改变输入的位置
							CharSequence text = lContentEt.getText();
							if (text instanceof Spannable)
							{
								// 新的字符串最后的位置
								Spannable spanText = (Spannable) text;
								Selection.setSelection(spanText, text.length());
							}
						}
					}
				}
				else
				{
					resetText = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Greys the finish button when the text is empty or only spaces, the same test
				// onClick uses before accepting.
				if (TextUtils.isEmpty(lContentEt.getText().toString()) || TextUtils.isEmpty(
						lContentEt.getText().toString().replace(" ", "")))
				{
					lFinishBtn.setTextColor(getResources().getColor(R.color.color06));
				}
				else
				{
					lFinishBtn.setTextColor(
							getResources().getColor(R.color.t_core_text_btn_color_selector));
				}
				initLocationLengthTv();
			}
		});
		lContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					InputMethodManager inputMgr =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
		lContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Consumes Enter key events so Enter does nothing in the field; other editor
				// actions fall through to the default handling.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		// The placeholder is not copied in, so the field's hint shows instead.
		if (!locationTv.getText().toString().equals(
				getResources().getString(R.string.ahtm_chapter_location_start_tip)))
		{
			lContentEt.setText(locationTv.getText().toString());
		}
		// Repeats the watcher's colour rule because the watcher has not run when no text was set
		// above.
		if (TextUtils.isEmpty(lContentEt.getText().toString()) || TextUtils.isEmpty(
				lContentEt.getText().toString().replace(" ", "")))
		{
			lFinishBtn.setTextColor(getResources().getColor(R.color.color06));
		}
		else
		{
			lFinishBtn.setTextColor(
					getResources().getColor(R.color.t_core_text_btn_color_selector));
		}
		lContentEt.requestFocus();
		lContentEt.setSelection(lContentEt.getText().toString().length());
		initLocationLengthTv();

		mLocationPopupWindow =
				new PopupWindow(locationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mLocationPopupWindow.setFocusable(true);
		mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mLocationPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		mLocationPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mLocationPopupWindow.update();
		// Shown at the bottom of the page, raised by editLayoutHeight; however it is dismissed,
		// the dismiss listener re-runs onFormat.
		mLocationPopupWindow.showAtLocation(tPageBottomBtn, Gravity.BOTTOM, 0, editLayoutHeight);
		mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				onFormat();
			}
		});
	}

	private void initLocationLengthTv()
	{
		// Shows, for example, "7/25"; exactly 25 switches the counter to color12, and any other
		// length uses color06.
		lLengthTv.setText(lContentEt.getText().toString().length() + "/25");
		if (lContentEt.getText().toString().length() == 25)
			lLengthTv.setTextColor(getResources().getColor(R.color.color12));
		else
			lLengthTv.setTextColor(getResources().getColor(R.color.color06));
	}

	/**
	 * Attaches the user id to the page-view parameters and sets the page label; onCreate calls
	 * this once, after the views are built.
	 */
	private void writeCoverPVParams()
	{
		TourismUmsParams umsParams = new TourismUmsParams();
		// 将需要在PV里面统计的参数添加进来
		umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()),
				1);
		TReviseCoverActivity.this.mPvParams = umsParams;

		setPvLabel("travel_create_create_travel");
	}
}

/*
 * Builds shared UI pieces: full-screen popup dialogs with one to three buttons, slide animations,
 * image-loader option sets, and helpers for list height, status bar height and enabling nested
 * views. Public showDialog picks a private builder by button count; each builder inflates its
 * layout, wires every button to dismiss the popup and then call DialogCallback, and shows the
 * popup at the top-left of pView's window. The builders share one static flag, isDiss, which only
 * the flag-taking showDialog overload writes; while it is true, a tap on the dialog background
 * does not close the dialog.
 */
package com.calbedor.plugin.tour.util;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.miravex.autohome.common.view.image.core.DisplayImageOptions;
import com.miravex.autohome.common.view.image.core.assist.ImageScaleType;
import com.miravex.autohome.common.view.image.core.assist.ImageSize;

import java.util.ArrayList;

public class TUIUtil {
	
	/**
	 * Stores isDiss in the shared static field before delegating, so the setting also governs
	 * every later dialog shown through the overload without the flag, until another call here
	 * changes it.
	 */
	public static PopupWindow showDialog(boolean isDiss , Activity activity , View pView, DialogCallback callback ,
			int count , String title , String btn1Content , String btn2Content , String btn3Content) {
		TUIUtil.isDiss = isDiss;
        return	showDialog( activity,  pView,  callback  ,  count  , title ,  btn1Content ,  btn2Content ,  btn3Content);
	}
	public static PopupWindow showDialog(Activity activity , View pView, DialogCallback callback ,
			int count , String title , String btn1Content , String btn2Content , String btn3Content) {
		PopupWindow pop = null;
		// count picks the layout: 1, 2 or 3 use the matching private builder and ignore any
		// surplus labels, e.g. count 2 ignores btn3Content; any other count returns a bare
		// PopupWindow with no content that is never shown.
		switch (count) {
		case 1:
			pop = showDialog (  activity,  pView,  callback  , title ,  btn1Content);
			break;
		case 2:
			pop = showDialog (  activity,  pView,  callback  , title ,  btn1Content ,  btn2Content);
			break;
		case 3:
			pop = showDialog (  activity,  pView,  callback  , title ,  btn1Content ,  btn2Content ,  btn3Content);
			break;
		default:
			pop = new PopupWindow();
			break;
		}
		return pop;
	}
	private  static PopupWindow showDialog(final Activity activity , View pView, final DialogCallback callback ,
	String title , String btn1Content , String btn2Content , String btn3Content) {
		// Inflated with a null parent, so the layout root's own params are not applied; the
		// PopupWindow sizes the view to fill the window instead.
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.t_layout_three_btns_dialog, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop.setOutsideTouchable(true);
		View dialogBg = view.findViewById(R.id.dialog_layout);
		TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
		titleTv.setText(title);
		TextView aBtn = (TextView) view.findViewById(R.id.dialog_btna);
		aBtn.setText(btn1Content);
		// Each button dismisses the popup before invoking its callback, so the popup is already
		// gone when the callback runs.
		aBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				callback.onButton1();
			}
		});
		TextView bBtn = (TextView) view.findViewById(R.id.dialog_btnb);
		bBtn.setText(btn2Content);
		bBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				callback.onButton2();
			}
		});
		TextView cBtn = (TextView) view.findViewById(R.id.dialog_btnc);
		cBtn.setText(btn3Content);
		cBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				callback.onButton3();
			}
		});
		// dialog_layout is the background area; tapping it closes the dialog only when isDiss is
		// false, and no callback fires in that case.
		dialogBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isDiss)
				 pop.dismiss();
			}
		});
		// Placed at offset 0,0 from the top-left of the window that holds pView; pView only serves
		// to locate that window.
		pop.showAtLocation(pView, Gravity.LEFT | Gravity.TOP, 0, 0);
		return pop;
	}
	
	private  static PopupWindow showDialog(final Activity activity , View pView,  final DialogCallback callback ,
		String title , String btn1Content , final String btn2Content) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// Same wiring as the three-button builder minus the third button, so onButton3 is never
		// called from here.
		View view = inflater.inflate(R.layout.t_layout_two_btns_dialog, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop.setOutsideTouchable(true);
		View dialogBg = view.findViewById(R.id.dialog_layout);
		TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
		titleTv.setText(title);
		TextView aBtn = (TextView) view.findViewById(R.id.dialog_btna);
		aBtn.setText(btn1Content);
		aBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				callback.onButton1();
			}
		});
		TextView bBtn = (TextView) view.findViewById(R.id.dialog_btnb);
		bBtn.setText(btn2Content);
		bBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				callback.onButton2();
			}
		});
		dialogBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isDiss)
				 pop.dismiss();
			}
		});
		pop.showAtLocation(pView, Gravity.LEFT | Gravity.TOP, 0, 0);
		return pop;
	}
	
	/**
	 * Read when the background is tapped, not when the dialog is built, so changing it while a
	 * dialog is open changes how that dialog's background behaves.
	 */
	private static boolean isDiss =false;
	
	private static PopupWindow showDialog(final Activity activity , View pView,  final DialogCallback callback ,
			String title , String btn1Content) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// One-button variant: only onButton1 can fire, and onButton2 and onButton3 are never
		// called.
		View view = inflater.inflate(R.layout.t_layout_one_btns_dialog, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop.setOutsideTouchable(true);
		View dialogBg = view.findViewById(R.id.dialog_layout);
		TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
		titleTv.setText(title);
		TextView aBtn = (TextView) view.findViewById(R.id.dialog_btna);
		aBtn.setText(btn1Content);
		aBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				callback.onButton1();
			}
		});
		dialogBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isDiss)
				 pop.dismiss();
			}
		});
		pop.showAtLocation(pView, Gravity.LEFT | Gravity.TOP, 0, 0);
		return pop;
	}
	/**
	 * 点击确定退出当前页面
	 * @param activity
	 * @param pView
	 * @param title
	 * @param btn1Content
	 * @return
	 */
	public static PopupWindow showFinishedDialog(final Activity activity , View pView,  
			String title , String btn1Content) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.t_layout_one_btns_dialog, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop.setOutsideTouchable(true);
		View dialogBg = view.findViewById(R.id.dialog_layout);
		TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
		titleTv.setText(title);
		TextView aBtn = (TextView) view.findViewById(R.id.dialog_btna);
		aBtn.setText(btn1Content);
		// Both this button and, when isDiss is false, a background tap close the popup and then
		// finish the host activity; no callback is involved.
		aBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				activity.finish();
			}
		});
		dialogBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isDiss){
					pop.dismiss();
					activity.finish();
				}	
			}
		});
		pop.showAtLocation(pView, Gravity.LEFT | Gravity.TOP, 0, 0);
		return pop;
	}

	/**
	 * Slides view in from the right: translationX runs from the screen width in pixels to 0 over
	 * 440 ms with deceleration, e.g. on a 1080 px wide screen it starts 1080 px right of its
	 * laid-out place. The translationY animator holds 0, and the listener added after start has
	 * only empty callbacks.
	 */
	public static void startRightInAnimation(final View view, final Activity activity) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", activity.getResources()
				.getDisplayMetrics().widthPixels, 0);
		animatorX.setDuration(440);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0, 0);
		animatorY.setDuration(440);
		set.playTogether(animatorX, animatorY);
		set.setInterpolator(new DecelerateInterpolator());
		set.start();
		set.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}
	
	/**
	 * Slides view up from below: translationY goes from the screen height in pixels to 0 over 440
	 * ms, decelerating, while translationX stays at 0.
	 */
	public static void startBottomInAnimation(final View view, final Activity activity) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", 0, 0);
		animatorX.setDuration(440);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", activity.getResources()
				.getDisplayMetrics().heightPixels, 0);
		animatorY.setDuration(440);
		set.playTogether(animatorX, animatorY);
		set.setInterpolator(new DecelerateInterpolator());
		set.start();
		set.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}
	
	/**
	 * Reverse of startBottomInAnimation: moves view down by the screen height and leaves it there,
	 * since nothing resets translationY or hides the view when the animation ends.
	 */
	public static void startBottomOutAnimation(final View view, final Activity activity) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", 0, 0);
		animatorX.setDuration(440);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0, activity.getResources()
				.getDisplayMetrics().heightPixels);
		animatorY.setDuration(440);
		set.playTogether(animatorX, animatorY);
		set.setInterpolator(new DecelerateInterpolator());
		set.start();
		set.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}

	/**
	 * Implementers must supply all three methods even for one- or two-button dialogs; only the
	 * buttons actually shown trigger calls.
	 */
	public static interface DialogCallback{
		void onButton1();
		void onButton2();
		void onButton3();
	}
	
	/**
	 * Returns INFOS.get(pos) only when INFOS is set and holds at least pos + 1 entries, otherwise
	 * the empty string; e.g. with three URLs, pos 2 yields the last one and pos 3 yields "".
	 */
	public static String getDemoImageUrl(final int pos) {
		String url = "";
		if (INFOS != null && INFOS.size() >= (pos + 1)) {
			url = INFOS.get(pos);
		}
		return url;
	}

	/**
	 * Shared and public, and null until some other code assigns it; getDemoImageUrl reads it on
	 * every call.
	 */
	static public ArrayList<String> INFOS = null;

	/**
	 * All three placeholder slots (loading, empty URI, failure) use the small default logo; images
	 * are cached in memory and on disk, EXIF data is considered, and bitmaps decode as RGB_565,
	 * which uses 2 bytes per pixel and has no alpha.
	 */
	public static DisplayImageOptions getSmallOptions(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.t_logo_default_small))
			    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.t_logo_default_small))
				.showImageOnFail(context.getResources().getDrawable(R.drawable.t_logo_default_small))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Config.RGB_565).build();

		return options;
	}

	/**
	 * Same settings as getSmallOptions, with the large default logo as the placeholder.
	 */
	public static DisplayImageOptions getBigOptions(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(R.drawable.t_logo_default_big))
		.showImageForEmptyUri(context.getResources().getDrawable(R.drawable.t_logo_default_big))
		.showImageOnFail(context.getResources().getDrawable(R.drawable.t_logo_default_big))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Config.RGB_565).build();
		return options;
	}
	/**
	 * Same settings again, with the photo-loading drawable as the placeholder and no target size.
	 */
	public static DisplayImageOptions getPhotoOptions(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(R.drawable.t_photo_loading_src))
		.showImageForEmptyUri(context.getResources().getDrawable(R.drawable.t_photo_loading_src))
		.showImageOnFail(context.getResources().getDrawable(R.drawable.t_photo_loading_src))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Config.RGB_565).build();
		return options;
	}
	public static DisplayImageOptions getPhotosOptions(Context context) {
		// Target size is a square one quarter of the screen width, e.g. 1080 px gives 270x270;
		// integer division drops any remainder, and ImageScaleType.EXACTLY is paired with that
		// size.
		int w = ScreenUtils.getScreenWidth(context) / 4;
		int h = w;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(R.drawable.t_photo_loading_src))
		.showImageForEmptyUri(context.getResources().getDrawable(R.drawable.t_photo_loading_src))
		.showImageOnFail(context.getResources().getDrawable(R.drawable.t_photo_loading_src))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY).imageSize(new ImageSize(w, h))
		.bitmapConfig(Config.RGB_565).build();
		return options;
	}
	/**
	 * Sets no placeholder drawables; only caching, EXIF handling and RGB_565 decoding are set.
	 */
	public static DisplayImageOptions getOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Config.RGB_565).build();
		return options;
	}
	/**
	 * The caller supplies one placeholder for all three states plus the bitmap config; EXIF is not
	 * considered here, and decoding uses IN_SAMPLE_INT scaling.
	 */
	public static DisplayImageOptions getSimpleOptions(Drawable pic , Config config) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(pic)
				.showImageForEmptyUri(pic)
				.showImageOnFail(pic)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(config)
				.build();
		return options;
	}
	/**
	 * 计算ListView的高度
	 * @param listView
	 * @return
	 */
	public static int getListViewHeight(ListView listView) {
		// Returns -1 for a missing list or adapter, so callers can tell that case apart from an
		// empty adapter, which returns 0.
		if (listView == null) {
			return -1;
		}
		// 获取适配器
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return -1;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is built fresh with a null convertView and measured with spec 0, which
			// means UNSPECIFIED with no size limit, so each row reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Adds one divider between each pair of rows plus the vertical padding; e.g. 3 rows of 100
		// px, a 2 px divider and 10 px padding top and bottom give 300 + 4 + 20 = 324.
		int listHeight = (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + listView.getPaddingBottom() + listView
				.getPaddingTop());
		// With no rows the formula would subtract one divider, so an empty adapter returns 0
		// outright.
		return listAdapter.getCount() == 0 ? 0 : listHeight;
	}

	/**
	 * 计算状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight( Context context){
		int result = 0 ;
		// Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
		// found, and the method then returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android") ;
		if(resourceId > 0){
			// The pixel-offset lookup truncates the dimension to a whole number of pixels.
			result = context.getResources().getDimensionPixelOffset(resourceId) ;
		}
		return result ;
	}

	/**
	 * 递归设置ViewGroup中view的状态,用来控制是否可点击
	 * @param viewGroup
	 * @param enabled
	 */
	public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
		// Only descendants change; viewGroup's own enabled state is left as it is, and nested
		// groups are handled depth first by recursion.
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			view.setEnabled(enabled);
			if (view instanceof ViewGroup) {
				enableDisableViewGroup((ViewGroup) view, enabled);
			} else if (view instanceof ListView) {
				view.setEnabled(enabled);
				ListView listView = (ListView) view;
				int listChildCount = listView.getChildCount();
				for (int j = 0; j < listChildCount; j++) {
					listView.getChildAt(j).setEnabled(enabled);
				}
			}
		}
	}
}

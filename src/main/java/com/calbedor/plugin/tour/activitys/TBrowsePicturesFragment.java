/*
 * Shows one image at full screen width for a picture-browsing screen. newInstance stores the image
 * location in the arguments, onCreate reads it back into url, and onCreateView inflates the layout
 * once and keeps it, so initView starts a single asynchronous load through ImageLoader. When the
 * load ends, the item bar is hidden whatever the outcome, and a loaded bitmap is rescaled to the
 * screen width. A tap on the image is forwarded to the hosting TBrowsePicturesActivity, so the
 * fragment must be attached to that activity type.
 */
package com.calbedor.plugin.tour.activitys;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浏览大图页面
 */
public class TBrowsePicturesFragment extends TBaseFragment implements View.OnClickListener {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private View fragmentView;
	private View itemBar;
	private String url;
	private ImageView photoImg;

	static {
		ajc$preClinit();
	}

	// Static join point used by the visit path tracer
	private static void ajc$preClinit() {
		Factory factory = new Factory("TBrowsePicturesFragment.java", TBrowsePicturesFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.tour.activitys.TBrowsePicturesFragment",
						"android.os.Bundle", "savedInstanceState", "", "void"), 53);
	}

	/**
	 * In edit mode the local path is stored as "url", otherwise the remote url; imageEntity must
	 * be non-null. The "isEdit" flag is also stored, but this class reads back only "url".
	 */
	public static TBrowsePicturesFragment newInstance(TImageEntity imageEntity, boolean isEdit) {
		TBrowsePicturesFragment fragment = new TBrowsePicturesFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isEdit", isEdit);
		if (isEdit) {
			bundle.putString("url", imageEntity.getPath());
		} else {
			bundle.putString("url", imageEntity.getUrl());
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The join point is reported to the tracer before super.onCreate runs, so the visit is
		// recorded ahead of any base-class setup.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		// Without arguments url stays null, and that null is what initView hands to the loader.
		if (b != null) {
			this.url = b.getString("url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused whenever the view is recreated. On later calls it
		// is detached from its old parent first, because Android throws IllegalStateException when
		// a view that still has a parent is added to a new container.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.t_item_browse_picture, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) fragmentView.getParent();
			if (parent != null) {
				parent.removeView(fragmentView);
			}
		}
		return fragmentView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initView() {
		itemBar = fragmentView.findViewById(R.id.item_bar);
		photoImg = (ImageView) fragmentView.findViewById(R.id.item_image);
		photoImg.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(this.url, photoImg, TUIUtil.getOptions(),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String key, View view) {
					}

					@Override
					public void onLoadingFailed(String key, View view, FailReason reason) {
						// The item bar is hidden on failure, on completion and on cancellation;
						// only the start callback leaves it as it is.
						itemBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String key, View view, Bitmap img) {
						itemBar.setVisibility(View.GONE);
						if (img == null) {
							return;
						}
						ImageView imgv = (ImageView) view;
						int bw = img.getWidth();
						Matrix mtx = new Matrix();
						// The same factor is used for both axes, so the aspect ratio is kept. For
						// example, a 1080-pixel-wide screen and a 540x300 bitmap give a scale of
						// 2.0 and a 1080x600 result.
						float scale = (float) ScreenUtils.getScreenWidth(getActivity()) / (float) bw;
						mtx.postScale(scale, scale);
						// If createBitmap throws, the message is only logged, and the rescaled
						// bitmap is never set on the view.
						try {
							img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), mtx, true);
							imgv.setImageBitmap(img);
						} catch (Exception ex) {
							TAppLog.i("LG", ex.getMessage() + "---图片加载的错误");
						}
					}

					@Override
					public void onLoadingCancelled(String key, View view) {
						itemBar.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		switch (v.getId()) {
			case R.id.item_image:
				((TBrowsePicturesActivity) getActivity()).imageClick();
				break;
			default:
				break;
		}
	}

}

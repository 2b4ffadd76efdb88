/*
 * Lists the device's photo albums and hands the picking off to TPhotosActivity. onCreate reads the
 * images already selected and a multiselect flag from the intent, then initData loads the albums
 * off the main thread and fills the list with TPhotosAlbumAdapter. Tapping an album starts
 * TPhotosActivity for a result, passing along the same selection and flag. When that activity
 * returns data under PHOTOS_ALBUM_FINISH, this activity forwards the intent to its own caller with
 * a result code chosen by the flag, then finishes. onStop cancels the loading task.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPhotosAlbumAdapter;
import com.calbedor.plugin.tour.constant.TContants;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.data.TPhotoAlbum;
import com.calbedor.plugin.tour.util.TActivityRequestCodeHelper;
import com.calbedor.plugin.tour.util.TPhotosUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TPhotosAlbumActivity extends TBaseActivity implements View.OnClickListener,
		TPhotosAlbumAdapter.OnClickCallBack {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private ListView photoGv; // 相册
	private TPhotosAlbumAdapter adapter; // 数据适配器相册
	private ArrayList<TImageEntity> images; // 多选状态时选中的图片的
	private List<TPhotoAlbum> albumList = null;
	private AsyncTask<Void, Void, Boolean> asyncTask;
	private boolean isMultiselect;

	static {
		ajc$preClinit();
	}

	// Static join point used by the visit path tracer
	private static void ajc$preClinit() {
		Factory factory = new Factory("TPhotosAlbumActivity.java", TPhotosAlbumActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TPhotosAlbumActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 35);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onActivityCreateBefore(point);
		activityAnimationStyle = 17;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_layout_photos_album);
		// This is null if the caller sent no list; the value is passed on to TPhotosActivity
		// unchanged.
		images = getIntent().getParcelableArrayListExtra(TImageEntity.KEY);
		// Without the extra, the screen defaults to multiselect.
		isMultiselect = getIntent().getBooleanExtra("isMultiselect",true);
		initTitleBar();
		initView();
		initData();
	}

	private void initData() {
		// An AsyncTask instance can be executed only once. initData is called only from onCreate,
		// so execute is reached once for this task.
		if (asyncTask == null) {
			asyncTask = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... arg0) {
					// albumList is written on the background thread and read in onPostExecute on
					// the main thread. A null result leaves the list without an adapter.
					albumList = TPhotosUtils.getPhotoAlbum(TPhotosAlbumActivity.this);
					return albumList != null;
				}

				@Override
				protected void onPostExecute(Boolean isSuccessed) {
					if (isSuccessed) {
						adapter = new TPhotosAlbumAdapter(photoGv, TPhotosAlbumActivity.this,
								albumList,TContants.ALL_PIC,TPhotosAlbumActivity.this);
						photoGv.setAdapter(adapter);
					}
				}
			};
		}
		asyncTask.execute();
	}
	
	public void onSkinChangedActivity() {
	}

	/**
	 * 初始化顶部--
	 */
	@Override
	public void initTitleBar() {
		TextView tvTitle = (TextView) findViewById(R.id.ahtm_titlebar_title);
		tvTitle.setText(getResources().getString(R.string.ahtm_choose_photos_title));
		findViewById(R.id.ahtm_titlebar_back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.ahtm_titlebar_back_btn).setOnClickListener(this);
		findViewById(R.id.ahtm_titlebar_right_btn).setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		photoGv = (ListView) findViewById(R.id.content_lv);
	}

	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ahtm_titlebar_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, or with any other request code, are ignored and the activity stays
		// open. The result code of the returning activity is not checked.
		if (data != null && requestCode == TActivityRequestCodeHelper.PHOTOS_ALBUM_FINISH) {
			if (isMultiselect) {
				// The caller's data intent is forwarded as is. For example, with isMultiselect
				// true the caller receives CHOOSE_PHOTOS_MULTISELECT; otherwise it receives
				// CHOOSE_PHOTOS_SINGLE.
				setResult(TActivityRequestCodeHelper.CHOOSE_PHOTOS_MULTISELECT,
						data);
			} else {
				setResult(TActivityRequestCodeHelper.CHOOSE_PHOTOS_SINGLE, data);
			}
			finish();
		}
	}

	@Override
	public void onAlbumClick(int position) {
		Intent mIntent = new Intent(TPhotosAlbumActivity.this,TPhotosActivity.class);
		mIntent.putParcelableArrayListExtra(TImageEntity.KEY,images);
		mIntent.putExtra("album_index", position);
		mIntent.putExtra("isMultiselect",isMultiselect);
		startActivityForResult(mIntent, TActivityRequestCodeHelper.PHOTOS_ALBUM_FINISH);
	}
	@Override
	protected void onStop() {
		// Once the task is cancelled, onPostExecute is not called for it, and nothing in this
		// class starts the load again after the activity restarts.
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		super.onStop();
	}

}

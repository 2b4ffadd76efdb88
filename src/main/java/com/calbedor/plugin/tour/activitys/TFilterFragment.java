/*
 * Shows one filter list (provinces, countries or themes) in a ListView, chosen by the integer
 * "type" argument. onCreateView passes through the AHUIInjector aspect's around advice, which is
 * handed an AjcClosure1 whose run inflates the layout into rootView. onActivityCreated then stores
 * the activity and calls initView, which reads the argument, builds the matching entity list from
 * paired string-array resources, and binds a TFilterAdapter. The list builders read resources
 * through activity, so initView has to run after onActivityCreated has stored it.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFilterAdapter;
import com.calbedor.plugin.tour.data.TFilterContentEntity;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 筛选内容列表 fragment
 */

public class TFilterFragment extends BaseFragment {
	/**
	 * Static join-point descriptor for onCreateView, filled once by ajc$preClinit when the class
	 * loads and reused on every call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	/**
	 *  根布局
	 */
	private View rootView;

	
	/**
	 * 上下文
	 */
	private Activity activity;
	
	/**
	 * 筛选适配器
	 */
	private TFilterAdapter adapter;
	/**
	 * 筛选内容
	 */
	private ListView filterLv;

	/**
	 * 类型
	 */
	private int type;

	static {
		ajc$preClinit();
	}

	/**
	 * Describes the onCreateView signature (parameter types and names, return type View) so the
	 * aspect can identify the method it wraps.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("TFilterFragment.java", TFilterFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TFilterFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 34);
	}

	/**
	 * onCreateView 的原始方法体，由切面闭包调用
	 */
	static final View onCreateView_aroundBody0(TFilterFragment ajc$this, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		// Inflates with a null parent, so the XML root's layout params are not resolved against
		// container; the view is kept in rootView because initView looks up the list inside it
		// later.
		ajc$this.rootView = inflater.inflate(ajc$this.getActivity().getResources()
				.getLayout(R.layout.t_layout_filter_content), null);
		return ajc$this.rootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The real body is onCreateView_aroundBody0. The array os is packed in the order this,
		// inflater, container, savedInstanceState, point, and AjcClosure1.run
		// unpacks it by index, so both places must change together.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] os = {this, inflater, container, savedInstanceState, point};
		// The advice receives the closure and returns the View the framework gets; the real body
		// runs only when the closure is invoked.
		return injector.aroundAllFragmentCreateView(new AjcClosure1(os)
				.linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Stored before initView because the list builders read resources through this field.
		activity = getActivity();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		// A missing "type" key reads as 0.
		type = getArguments().getInt("type");
		// Types 1, 3 and 5 select the province, country and theme lists; the type is also passed
		// on to the adapter.
		if (1 == type) {
			adapter = new TFilterAdapter(getActivity(), getProvince(), type);
		} else if (3 == type) {
			adapter = new TFilterAdapter(getActivity(), getCountry(), type);
		} else if (5 == type) {
			adapter = new TFilterAdapter(getActivity(), getMainTheme(), type);
		}
		// rootView was set in onCreateView, which the framework calls before onActivityCreated.
		filterLv = (ListView) rootView.findViewById(R.id.lv_filter);
		filterLv.setAdapter(adapter);
	}

	public void onSkinChangedFragment() {

	}

	/**
	 * 获取省份数据
	 * 
	 * @return 省份列表
	 */
	private List<TFilterContentEntity> getProvince() {
		Resources res = activity.getResources();
		String[] nameStrArray = res.getStringArray(R.array.innerProvinceName);
		String[] codeStrArray = res.getStringArray(R.array.innerProvinceCode);
		List<TFilterContentEntity> provinceList = new ArrayList<TFilterContentEntity>();
		// Names and codes are paired by index, so both arrays need the same length and order; for
		// example, name index 2 is stored with code index 2.
		for(int i = 0; i < nameStrArray.length; i ++) {
			TFilterContentEntity mProvince = new TFilterContentEntity();
			mProvince.setContentCode(codeStrArray[i]);
			mProvince.setContentName(nameStrArray[i]);
			provinceList.add(mProvince);
		}
		return provinceList;
	}
	/**
	 * 获取国家内容
	 * 
	 * @return 国家列表
	 */
	private List<TFilterContentEntity> getCountry() {
		Resources res = activity.getResources();
		String[] nameStrArray = res.getStringArray(R.array.outerCountryName);
		String[] codeStrArray = res.getStringArray(R.array.outerCountryCode);
		List<TFilterContentEntity> mCountryList = new ArrayList<TFilterContentEntity>();
		// Same index pairing as getProvince, reading the country arrays.
		for(int i = 0; i < nameStrArray.length; i ++) {
			TFilterContentEntity mProvince = new TFilterContentEntity();
			mProvince.setContentCode(codeStrArray[i]);
			mProvince.setContentName(nameStrArray[i]);
			mCountryList.add(mProvince);
		}
		return mCountryList;
	}

	/**
	 * 获取主题数据
	 * 
	 * @return 主题列表
	 */
	private List<TFilterContentEntity> getMainTheme() {
		Resources res = activity.getResources();
		String[] nameStrArray = res.getStringArray(R.array.mainThemeName);
		String[] codeStrArray = res.getStringArray(R.array.mainThemeCode);
		List<TFilterContentEntity> mainThemeList = new ArrayList<TFilterContentEntity>();
		// An all-themes entry with code "quanbuzhuti" is added first, so it sits at position 0 and
		// the resource themes start at position 1; TFilterResultActivity maps that code to no
		// theme.
		TFilterContentEntity mAllTheme = new TFilterContentEntity();
		mAllTheme.setContentName(res.getString(R.string.t_filter_all));
		// Only this entry gets a parent name, the theme filter title.
		mAllTheme.setParentName(getResources().getString(R.string.t_theme_filter));
		mAllTheme.setContentCode("quanbuzhuti");
		mainThemeList.add(mAllTheme);
		
		for(int i = 0; i < nameStrArray.length; i ++) {
			TFilterContentEntity mTheme = new TFilterContentEntity();
			mTheme.setContentCode(codeStrArray[i]);
			mTheme.setContentName(nameStrArray[i]);
			mainThemeList.add(mTheme);
		}
		return mainThemeList;
	}

	/**
	 * Closure handed to the aspect: state holds the array built in onCreateView, and run ignores
	 * its own args and forwards the stored ones to onCreateView_aroundBody0.
	 */
	static class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			TFilterFragment fragment = (TFilterFragment) state[0];
			LayoutInflater inflater = (LayoutInflater) state[1];
			ViewGroup container = (ViewGroup) state[2];
			Bundle savedInstanceState = (Bundle) state[3];
			JoinPoint point = (JoinPoint) state[4];
			return TFilterFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, point);
		}
	}
}

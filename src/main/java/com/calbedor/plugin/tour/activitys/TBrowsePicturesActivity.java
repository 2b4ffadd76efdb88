/*
 * Fragment activity whose title bar, view setup, skin and image-click hooks all have empty bodies.
 */
package com.calbedor.plugin.tour.activitys;

public class TBrowsePicturesActivity extends TBaseFragmentActivity {

	public void onSkinChangedFragmentActivity() {
		
		
	}
	
	@Override
	public void initTitleBar() {
		
	}
	
	@Override
	public void initView() {
		

		
	}
	
	
	public void imageClick() {

	}

}

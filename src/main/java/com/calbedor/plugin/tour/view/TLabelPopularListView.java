/*
 * Shows label entities as clickable item views inside a flow layout and forwards clicks to one
 * registered listener. setTags clears the existing views and the kept list, then adds each entity
 * through addTag, which records it and inflates a view. Each view carries its entity as its view
 * tag, so onClick can recover it. The entity's checked flag picks the text color and background.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TLabelEntity;

import java.util.ArrayList;
import java.util.List;

public class TLabelPopularListView extends TFlowLayout implements View.OnClickListener  {

	private final List<TLabelEntity> mTags = new ArrayList<TLabelEntity>();
	
	private OnTagClickListener mOnTagClickListener;
	
    public TLabelPopularListView(Context context) {
        super(context);
    }

    public TLabelPopularListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TLabelPopularListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
	
	@Override
	public void onClick(View v) {
		// Only item views reach the listener; clicks on other views are ignored, and with no
		// listener registered the click is dropped.
		if (v instanceof TLabelItemView) {
			final TLabelEntity localTag = (TLabelEntity) v.getTag();
			if (mOnTagClickListener != null) {
				mOnTagClickListener.onTagClick((TLabelItemView)v, localTag);
			}
		}
	}
	
	private void inflateTagView(TLabelEntity tag, boolean checkEnable) {
		final TLabelItemView localTagView = (TLabelItemView) View.inflate(getContext(),
				R.layout.t_item_popular_label, null);
		localTagView.setText(tag.getContent());
		// The entity is stored as the view's tag so onClick can read it back without a lookup in
		// mTags.
		localTagView.setTag(tag);
		if (tag.isChecked()) {
			localTagView.setTextColor(getResources().getColor(R.color.color01));
			localTagView.setBackgroundResource(R.drawable.t_core_btn_selector);
		} else {
			localTagView.setTextColor(getResources().getColor(R.color.color04));
			localTagView.setBackgroundResource(R.drawable.t_choose_label_btn_selector);
		}
		localTagView.setChecked(tag.isChecked());
		localTagView.setCheckEnable(checkEnable);
		localTagView.setOnClickListener(this);
		addView(localTagView);
	}
	/**
	 * 添加标签
	 * @param tag 标签
	 * @param checkEnable 是否可选
	 */
	public void addTag(TLabelEntity tag, boolean checkEnable) {
		mTags.add(tag);
		inflateTagView(tag, checkEnable);
	}

	public void setOnTagClickListener(OnTagClickListener clickListener) {
		this.mOnTagClickListener = clickListener;
	}

	public void setTags(List<? extends TLabelEntity> tags) {
		setTags(tags, false);
	}
	/**
	 * @param list 标签集合
	 * @param checkEnable 是否可选
	 */
	public void setTags(List<? extends TLabelEntity> list, boolean checkEnable) {
		// Views and the kept list are cleared together so mTags stays matched, in order, with the
		// views added by addTag.
		removeAllViews();
		mTags.clear();
		for (int i = 0; i < list.size(); i++) {
			addTag(list.get(i), checkEnable);
		}
	}

	/**
	 * callback when a tag is clicked
	 */
	public interface OnTagClickListener {
		void onTagClick(TLabelItemView view, TLabelEntity tag);
	}
}

/*
 * Lays out tags in a flow layout. The view for each tag comes from a caller-supplied TagListener,
 * which also receives tag clicks. The tag entities are kept in order in mTags. setTags replaces
 * everything by removing all views and re-adding each tag with one shared checked flag. The
 * listener must be set before tags are added, or no views are created.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.tour.entity.TTravelTagEntity;

import java.util.ArrayList;
import java.util.List;

public class TLabelCheckedListView extends TFlowLayout {
    /**
     * Holds tags in the order they were added; setTags clears it together with the child views.
     */
    private final List<TTravelTagEntity> mTags = new ArrayList<TTravelTagEntity>();

    @Override
    public void setCenter(boolean isCenter) {
        super.setCenter(isCenter);
    }

    private TagListener mTagListener;


    private void inflateTagView(final TTravelTagEntity tag, boolean checked) {
        // Without a listener no view is added, but addTag has already recorded the tag in mTags.
        if (mTagListener != null) {
            View tagView = mTagListener.inflateTagView(tag, checked);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a later setTagListener
                    // redirects clicks on views that already exist.
                    if (mTagListener != null) {
                        mTagListener.onTagClick(v, tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void addTag(TTravelTagEntity tag, boolean checked) {
        mTags.add(tag);
        inflateTagView(tag, checked);
    }

    public void setTags(List<? extends TTravelTagEntity> lists) {
        setTags(lists, false);
    }

    public void setTags(List<? extends TTravelTagEntity> lists, boolean checked) {
        // Views and the tag list are cleared first so the call replaces the tags instead of
        // appending; every new tag gets the same checked value.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < lists.size(); i++) {
            addTag(lists.get(i), checked);
        }
    }

    /**
     * Must be called before addTag or setTags for any tag views to be created.
     */
    public void setTagListener(TagListener tagListener) {
        this.mTagListener = tagListener;
    }

    public interface TagListener {
        View inflateTagView(TTravelTagEntity tag, boolean checked);

        void onTagClick(View view, TTravelTagEntity tag);
    }

    public TLabelCheckedListView(Context context) {
        super(context);
    }

    public TLabelCheckedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TLabelCheckedListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}

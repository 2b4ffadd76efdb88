/*
 * Shows a chapter's pictures in a swipeable pager, lets the user write or clear a caption for each
 * one or delete it, and returns the edited list to the caller. onCreate reads the images, start
 * position and flags from the intent, builds one pager entry per image and calls initView to bind
 * the screen. The images and datas lists are kept index-aligned, and currentIndex tells the
 * caption editor and the delete dialog which entry to act on; it is updated on page change and
 * after a delete. Leaving through back puts the edited images list into the result intent.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.view.TEditText;
import com.calbedor.plugin.tour.view.TPhotosPreviewViewPager;

import java.util.ArrayList;

public class TEditPicturesActivity extends BaseFragmentActivity implements View.OnClickListener, TPhotosPreviewViewPager.OnAHPageChangeListener {
    private TPhotosPreviewViewPager viewpager_photo;
    private View img_back_btn;
    private View img_delete_btn;
    private View rlt_dialog_layout;
    private TextView text_finish;
    private TextView text_content_length, text_photo_count;
    private TextView text_add_photo_content;
    private TEditText edit_add_content;
    /**
     * Images passed in and handed back on back; caption edits and deletions change this list
     * directly, at the same indexes as datas.
     */
    private ArrayList<TImageEntity> images;
    private RelativeLayout rlt_edit;
    private RelativeLayout rlt_title_layout;
    private PopupWindow mAppPopWindow = null;
    private AHCustomDialog mCustomDialog;
    /**
     * Index into images and datas of the photo shown; starts at the position extra, 0 when absent.
     */
    private int currentIndex;
    private int coverId;
    private ArrayList<PictureEntity> datas;
    /**
     * From the isJump extra; when true, onPageSelected hides the edit entry on pages whose image
     * has no caption.
     */
    private boolean isBottomHide;
    private int mMaxLengthColor;
    private int mNormalLengthColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_edit_pictures);
        currentIndex = getIntent().getIntExtra("position", 0);
        // The images extra is required: the loop below iterates it with no null check.
        images = getIntent().getParcelableArrayListExtra("images");
        coverId = getIntent().getIntExtra("coverId", 0);
        isBottomHide = getIntent().getBooleanExtra("isJump", false);
        mMaxLengthColor = getResources().getColor(R.color.color_f85858);
        mNormalLengthColor = getResources().getColor(R.color.color_cccccc);
        datas = new ArrayList<PictureEntity>();

        for (TImageEntity item : images) {
            PictureEntity newImg = new PictureEntity();
            String imgUrl = item.getUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "file://" + item.getPath();
            }
            newImg.setBigImageUrl(imgUrl);
            datas.add(newImg);
        }
        initView();
    }

    public void onSkinChangedFragmentActivity() {

    }

    /**
     * Also runs again after a deletion: it rebinds the listeners, resets the counter, gives the
     * pager the shortened datas list and jumps to currentIndex. The caption area then shows the
     * edit entry when there is no caption, or the caption text otherwise.
     */
    public void initView() {
        rlt_title_layout = (RelativeLayout) findViewById(R.id.rlt_title_layout);
        img_back_btn = findViewById(R.id.img_back_btn);
        img_back_btn.setOnClickListener(this);
        img_delete_btn = findViewById(R.id.img_delete_btn);
        img_delete_btn.setOnClickListener(this);
        rlt_edit = (RelativeLayout) findViewById(R.id.rlt_edit);
        rlt_edit.setOnClickListener(this);
        rlt_edit.setVisibility(View.VISIBLE);
        text_add_photo_content = (TextView) findViewById(R.id.text_add_photo_content);
        text_add_photo_content.setOnClickListener(this);
        text_photo_count = (TextView) findViewById(R.id.text_photo_count);
        // The counter is 1-based: index 0 of 5 images shows 1/5.
        text_photo_count.setText((currentIndex + 1) + "/" + images.size());
        viewpager_photo = (TPhotosPreviewViewPager) findViewById(R.id.viewpager_photo);
        viewpager_photo.setOffscreenPageLimit(1);
        viewpager_photo.setData(datas);
        viewpager_photo.setOnAHPageChangeListener(this);
        viewpager_photo.setCurrentItem(currentIndex);
        // Reads images at currentIndex, so after a delete currentIndex must already be clamped
        // into range.
        if (TextUtils.isEmpty(images.get(currentIndex).getContent())) {
            rlt_edit.setVisibility(View.VISIBLE);
            text_add_photo_content.setVisibility(View.GONE);
        } else {
            rlt_edit.setVisibility(View.GONE);
            text_add_photo_content.setVisibility(View.VISIBLE);
            text_add_photo_content.setText(images.get(currentIndex).getContent());

        }
        viewpager_photo.invalidate();

    }

    /**
     * An open popup is dismissed first. Otherwise the images list, with any caption edits and
     * deletions, is returned with result code 1004 before the screen closes. Deleting the last
     * image also leaves through here.
     */
    @Override
    public void onBackPressed() {
        if ((mAppPopWindow != null) && mAppPopWindow.isShowing()) {
            mAppPopWindow.dismiss();
        } else {
            Intent intent = new Intent();
            intent.putExtra("images", images);
            setResult(1004, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_btn:
                onBackPressed();
                break;
            case R.id.img_delete_btn:
                showDeleteDialog(v);
                break;
            // Tapping either the caption text or the edit entry opens the editor for the current
            // image.
            case R.id.text_add_photo_content:
            case R.id.rlt_edit:
                initContent();
                break;
            // Cancel closes the editor without writing the text into images.
            case R.id.text_cancel:
                TUIUtils.hideSoftInput(edit_add_content, this);
                rlt_dialog_layout.setVisibility(View.GONE);

                break;
            case R.id.text_finish:
                onEditContent();
                rlt_dialog_layout.setVisibility(View.GONE);
                break;
            // Tapping the overlay outside the editor saves the text, the same as Finish.
            case R.id.rlt_dialog_layout:
                onEditContent();
                rlt_dialog_layout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Opens the caption editor overlay for images[currentIndex]. It binds the overlay controls,
     * caps the text field at a third of the screen height, links the counter and the Finish color
     * to text changes, shows the keyboard, and then loads the existing caption.
     */
    private void initContent() {
        // For example, a screen 1920 pixels tall caps the field at 640 pixels.
        int etHeight = ScreenUtils.getScreenHeight(this) / 3;
        rlt_dialog_layout = findViewById(R.id.rlt_dialog_layout);
        rlt_dialog_layout.setVisibility(View.VISIBLE);
        rlt_dialog_layout.setOnClickListener(this);
        text_finish = (TextView) findViewById(R.id.text_finish);
        text_finish.setOnClickListener(this);
        text_content_length = (TextView) findViewById(R.id.text_content_length);
        findViewById(R.id.text_cancel).setOnClickListener(this);
        edit_add_content = (TEditText) findViewById(R.id.edit_add_content);
        edit_add_content.setMaxHeight(etHeight);
        edit_add_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Finish uses the highlight color whenever the field holds any character,
                // including text made only of spaces.
                if (editable.length() > 0) {
                    text_finish.setTextColor(getResources().getColor(R.color.color_4183ff));
                } else {
                    text_finish.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
                initContentlength();
            }
        });
        edit_add_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    inputMgr.showSoftInput(v, 1);
                }
            }
        });
        edit_add_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only an Enter key event saves. An editor action with no key event (event null)
                // is not handled and returns false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onEditContent();
                    handled = true;
                }
                return handled;
            }
        });

        text_finish.setTextColor(getResources().getColor(R.color.color_text_btn_selector));
        edit_add_content.requestFocus();
        TUIUtils.showSoftInput(edit_add_content, this);
        edit_add_content.setSelection(edit_add_content.getText().toString().length());
        initContentlength();
        // The text is set after the watcher is attached, so afterTextChanged runs for it and
        // refreshes the counter and the Finish color. The cursor goes to the end of an existing
        // caption.
        if (!TextUtils.isEmpty(images.get(currentIndex).getContent())) {
            edit_add_content.setText(images.get(currentIndex).getContent());
            edit_add_content.setSelection(images.get(currentIndex).getContent().length());
        } else {
            edit_add_content.setText("");
        }

    }

    /**
     * Saves the field into images[currentIndex]. Text that is empty after trimming is stored as an
     * empty caption and brings back the edit entry. Otherwise the untrimmed text is stored and
     * shown. The keyboard is hidden in both cases; the Finish and overlay clicks also hide the
     * overlay.
     */
    private void onEditContent() {
        if (!TextUtils.isEmpty(edit_add_content.getText().toString().trim())) {
            images.get(currentIndex).setContent(edit_add_content.getText().toString());
            text_add_photo_content.setText(edit_add_content.getText().toString());
            TUIUtils.hideSoftInput(edit_add_content, this);
            rlt_edit.setVisibility(View.GONE);
            text_add_photo_content.setVisibility(View.VISIBLE);
        } else {
            images.get(currentIndex).setContent("");
            text_add_photo_content.setText("");
            TUIUtils.hideSoftInput(edit_add_content, this);
            rlt_edit.setVisibility(View.VISIBLE);
            text_add_photo_content.setVisibility(View.GONE);
        }
    }


    /**
     * Asks for confirmation. Confirming removes the shown page from both images and datas at the
     * same index, so the two lists stay aligned.
     */
    private void showDeleteDialog(View view) {
        mCustomDialog = new AHCustomDialog(this);
        mCustomDialog.setMessage(getResources().getString(R.string.text_dialog_delete_photo_tip));
        mCustomDialog.applyTitleStyleToMessage();
        mCustomDialog.setCancelBtnOnClickListener(getResources().getString(R.string.text_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mCustomDialog.setOkBtnOnClickListener(getResources().getString(R.string.text_confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is read from the pager when the user confirms.
                currentIndex = viewpager_photo.getCurrentItem();
                images.remove(currentIndex);
                datas.remove(currentIndex);
                if (images.size() == 0) {
                    onBackPressed();
                } else {
                    // Deleting the last page moves to the new last one: removing index 4 of 5
                    // leaves 4 images and sets currentIndex to 3 before initView rebinds the
                    // pager.
                    if (currentIndex >= images.size()) {
                        currentIndex = images.size() - 1;
                    }
                    initView();
                }

            }
        });
        mCustomDialog.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Stores the page in currentIndex so edits and deletes act on it, and refreshes the counter
     * and the caption area. A captioned image shows its caption while the title bar is visible and
     * the edit entry otherwise. An image without a caption shows the edit entry unless
     * isBottomHide is set.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // datas.size() equals images.size() here, because both lists lose entries together.
        text_photo_count.setText((position + 1) + "/" + datas.size());
        if (!TextUtils.isEmpty(images.get(position).getContent())) {
            if (rlt_title_layout.getVisibility() == View.VISIBLE) {
                rlt_edit.setVisibility(View.GONE);
                text_add_photo_content.setVisibility(View.VISIBLE);
                text_add_photo_content.setText(images.get(position).getContent());
            } else {
                rlt_edit.setVisibility(View.VISIBLE);
                text_add_photo_content.setVisibility(View.GONE);
            }
            // "&nbsp;" in the stored caption is shown as a plain space. The stored content itself
            // is not changed.
            text_add_photo_content.setText(images.get(position).getContent().replace("&nbsp;", " "));

        } else {
            if (isBottomHide) {
                rlt_edit.setVisibility(View.GONE);
            } else {
                rlt_edit.setVisibility(View.VISIBLE);
            }
            text_add_photo_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows the current length over the max-size string, so 12 characters shows 12/ followed by
     * that string. The counter uses mMaxLengthColor only at exactly 140 characters and
     * mNormalLengthColor at any other length.
     */
    private void initContentlength() {
        text_content_length.setText(edit_add_content.getText().toString().length() + "/" + getResources().getString(R.string.text_edit_photo_content_maxsize));
        if (edit_add_content.getText().toString().length() == 140) {
            text_content_length.setTextColor(mMaxLengthColor);
        } else {
            text_content_length.setTextColor(mNormalLengthColor);
        }
    }

}

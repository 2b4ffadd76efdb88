/*
 * Search screen: shortly after creation it focuses the text field and opens the soft keyboard. A
 * clear icon shows only while the field holds text. The keyboard's search or enter action either
 * shows a popup for blank input, or starts TPopularActivity with the typed text and closes this
 * screen. The popup is kept in mAppPopWindow so the cancel button, which goes through
 * onBackPressed, can dismiss it before closing. The hardware back key is consumed in onKeyDown,
 * which hides the keyboard and finishes without that check.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;

/**
 * 首页搜索界面
 *
 * @Description 搜索
 */
public class TSearchActivity extends TBaseActivity implements View.OnClickListener {

    public void onSkinChangedActivity() {
    }

    private EditText search_et;

    private ImageView del_iv;

    private TextView cancel_btn;

    private PopupWindow mAppPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_main_search);
        initTitleBar();
        initView();
        // The 100 ms delay lets softHandlernew request focus and open the keyboard after onCreate
        // returns, not during it.
        softHandlernew.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView() {

        cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(TSearchActivity.this);

        del_iv = (ImageView) findViewById(R.id.del_iv);
        del_iv.setOnClickListener(TSearchActivity.this);
        search_et = (EditText) findViewById(R.id.search_et);
        // Only onTextChanged acts. It re-checks the clear icon on every edit, including the
        // setText("") calls made by the clear button and by the blank-input path.
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateDeleteIconVisibility();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        search_et
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // IME_NULL covers the enter key and IME_ACTION_SEARCH covers the search
                        // key. Any other action returns false, so the default editor handling
                        // still runs.
                        if (actionId == EditorInfo.IME_NULL
                                || actionId == EditorInfo.IME_ACTION_SEARCH) {

                            // Only space characters are stripped for this test, so "   " counts as
                            // blank. Tabs or other whitespace are not stripped and go on as search
                            // text.
                            if (search_et.getText().toString()
                                    .replace(" ", "").equals("")) {
                                search_et.setText("");
                                search_et.setSelection(0);
                                showFormatDialog(getResources().getString(
                                        R.string.t_search_text));

                                return true;
                            }

                            // The unstripped text, spaces included, is what gets passed on.
                            String mEditString = search_et.getText().toString();

                            Intent mIntent = new Intent(TSearchActivity.this,
                                    TPopularActivity.class);
                            mIntent.putExtra("editString", mEditString);
                            mIntent.putExtra("position", 5);
                            startActivity(mIntent);
                            // Finishing here takes the search screen off the back stack, so
                            // backing out of the results does not return to it.
                            TSearchActivity.this.finish();

                            return true;
                        }

                        return false;
                    }
                });

        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);

    }

    /**
     * Ignores msg.what: any message requests focus on search_et and opens the keyboard through
     * TCommon.
     */
    private Handler softHandlernew = new Handler() {

        public void handleMessage(android.os.Message msg) {

            search_et.requestFocus();
            TCommon.showSoftInput(search_et, TSearchActivity.this);

            super.handleMessage(msg);
        }
    };

    /**
     * The current visibility is checked first, so the icon changes only when it must flip between
     * GONE and VISIBLE. An INVISIBLE icon matches neither branch and stays as it is.
     */
    private void updateDeleteIconVisibility() {
        boolean show = !TextUtils.isEmpty(search_et.getText().toString());

        if (del_iv.getVisibility() == View.GONE && show) {
            del_iv.setVisibility(View.VISIBLE);
        } else if (del_iv.getVisibility() == View.VISIBLE && !show) {
            del_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                onBackPressed();

                break;

            case R.id.del_iv:
                // Clearing the text fires onTextChanged, which hides this icon again.
                search_et.setText("");

                break;

            default:
                break;
        }

    }

    /**
     * Reached from the cancel button. If the blank-input popup is showing, only the popup is
     * dismissed and the screen stays open; otherwise the keyboard is hidden and the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (null != mAppPopWindow && mAppPopWindow.isShowing()) {
            mAppPopWindow.dismiss();
        } else {
            TCommon.hideSoftInput(search_et, TSearchActivity.this);
            finish();
        }

    }

    /**
     * The popup is anchored on search_et, shows the given message and a confirm label, and is
     * stored in mAppPopWindow for onBackPressed. All three button callbacks are empty, so this
     * class takes no action on any button.
     */
    private void showFormatDialog(String alertMessage) {

        mAppPopWindow = TUIUtil.showDialog(this, search_et,
                new TUIUtil.DialogCallback() {
                    @Override
                    public void onButton1() {

                    }

                    @Override
                    public void onButton2() {

                    }

                    @Override
                    public void onButton3() {

                    }

                }, 1, alertMessage, getResources().getString(
                        R.string.t_dialog_sure_btn), "", "");
    }

    /**
     * The back key always hides the keyboard and finishes here, skipping the popup check in
     * onBackPressed. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TCommon.hideSoftInput(search_et, TSearchActivity.this);
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

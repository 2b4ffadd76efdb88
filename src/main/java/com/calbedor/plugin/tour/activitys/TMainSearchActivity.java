/*
 * Runs a full-screen search input that hands a typed keyword back to the screen that started it.
 * On create it lays out the views, wires the clear and cancel buttons and the keyboard's search
 * action, then a handler message posted 100 ms later focuses the field and opens the soft
 * keyboard. Submitting a keyword and backing out both set the same MAIN_SEARCH_KEYWORD result code
 * with a "keyword" extra and finish, so the caller can tell them apart only by whether the keyword
 * is empty.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.util.TActivityRequestCodeHelper;
import com.calbedor.plugin.tour.util.TCommon;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TMainSearchActivity extends TBaseActivity implements View.OnClickListener{

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * Builds the static join point describing this class's protected onCreate(Bundle); onCreate
     * wraps it into a runtime join point and passes it to the visit-path tracer before anything
     * else runs.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("TMainSearchActivity.java", TMainSearchActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TMainSearchActivity","android.os.Bundle", "savedInstanceState", "", "void"), 33);
    }
    static{
        initJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        activityAnimationStyle  = 17;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_main_search);
        initTitleBar();
        initView();
        // The delay makes the message arrive after onCreate returns, and by then initView has
        // assigned search_et, which the handler depends on.
        softHandlernew.sendEmptyMessageDelayed(0, 100);
    }
    
    private Handler softHandlernew = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            search_et.requestFocus();
            TCommon.showSoftInput(search_et, TMainSearchActivity.this);
            super.handleMessage(msg);

        }
    };
    
    private TextView cancel_btn;
    private ImageView del_iv;
    private EditText search_et;

    
    @Override
    public void initTitleBar() {
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    
    @Override
    public void initView() {
        cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        del_iv = (ImageView) findViewById(R.id.del_iv);
        del_iv.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        
        search_et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIconVisibility();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is 0, the same value that Enter on a single-line field
                // reports, so both Enter and the keyboard's search key submit; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Spaces are removed before the emptiness test, so input made only of spaces
                    // counts as blank: the field is cleared, the keyboard is hidden and the screen
                    // stays open.
                    if(search_et.getText().toString().replace(" ", "").equals("")){
                        search_et.setText("");
                        search_et.setSelection(0);
                        TCommon.hideSoftInput(search_et, TMainSearchActivity.this);
                    }else{
                        TCommon.hideSoftInput(search_et, TMainSearchActivity.this);
                        Intent i = new Intent();
                        // Every space is stripped, not just the ends, so " red car " is returned
                        // as "redcar".
                        i.putExtra("keyword", search_et.getText().toString().replace(" ", ""));
                        TMainSearchActivity.this.setResult(TActivityRequestCodeHelper.MAIN_SEARCH_KEYWORD, i);
                        finish();
                    }
                    
                    return true;
                }
                return false;
            }
        });
        
        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);
    }

    /**
     * Shows the clear icon while the field has text and hides it when the field is empty, changing
     * visibility only when the icon is in the opposite GONE or VISIBLE state.
     */
    private void updateDeleteIconVisibility(){
        boolean showDel = !TextUtils.isEmpty(search_et.getText().toString());
        if( del_iv.getVisibility() == View.GONE && showDel ){//显示
            del_iv.setVisibility(View.VISIBLE);
        }else if( del_iv.getVisibility() == View.VISIBLE && !showDel ){//隐藏
            del_iv.setVisibility(View.GONE);
        }
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                onBackPressed();
                break;
            // Clearing the text fires onTextChanged, which hides this same icon through
            // updateDeleteIconVisibility.
            case R.id.del_iv:
                search_et.setText("");
                break;
        }
    }

    /**
     * Replaces the default back behaviour rather than calling super, so back and the cancel button
     * both hide the keyboard and return an empty keyword under the same result code.
     */
    @Override
    public void onBackPressed() {
        search_et.clearFocus();
        TCommon.hideSoftInput(search_et, this);
        Intent i = new Intent();
        i.putExtra("keyword", "");
        TMainSearchActivity.this.setResult(TActivityRequestCodeHelper.MAIN_SEARCH_KEYWORD, i);
        finish();
    }
}

/*
 * Lets the user type a destination keyword and lists the matching tour locations. Each change that
 * leaves non-blank text, and the keyboard's search action, calls searchTourLocation. That method
 * cancels the previous servant request and starts a new one. Its callback stores the result in the
 * shared data field and posts a message, so handleMessage updates the adapter and the loading or
 * error layout. Emptying the input cancels the request and clears the list. Tapping an item either
 * returns the chosen destination as an activity result or opens a province or city product screen,
 * depending on the type extra in the launching intent.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TSelectTourLocationAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TourLocationEntity;
import com.calbedor.plugin.tour.servant.TGetTourLocationServant;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleSearchLayout;

import java.util.ArrayList;

public class TSelectTourLocationActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TSelectTourLocationAdapter.TourLoactionCallback {

    private TitleSearchLayout title_layout;
    private AHRefreshableListView lst_content;
    private TSelectTourLocationAdapter tSelectTourLocationAdapter;
    private AHErrorLayout layout_loading;
    private TGetTourLocationServant tGetTourLocationServant;
    /**
     * Message codes that the request callback posts to the handler, so the list and the layout are
     * only updated inside handleMessage.
     */
    private static final int HANDLER_REQUEST_SUCC = 1001;
    private static final int HANDLER_REQUEST_FAIL = 1002;
    /**
     * Replaced by each successful response and cleared in place when the input is emptied. The
     * callback, the handler and both input listeners all share it.
     */
    private ArrayList<TourLocationEntity> data;
    /**
     * Read from the KEY_TYPE extra, or 0 if it is absent. Only the value 8 makes an item tap
     * return a result instead of opening a product screen.
     */
    private int mType;

    /**
     * The handler is created while the activity is being constructed, so it is bound to the main
     * thread's looper. handleMessage therefore runs on the UI thread, whatever thread the listener
     * calls back on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_SUCC:
                    layout_loading.dismiss();
                    // The adapter is refreshed before the empty check, so an empty response first
                    // clears the list and then shows the empty state over it.
                    tSelectTourLocationAdapter.updateData(data);
                    if (data == null || data.size() == 0) {
                        // empty result
                        layout_loading.setErrorType(3);
                        layout_loading.show();
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    layout_loading.dismiss();
                    // request failed
                    layout_loading.setErrorType(1);
                    layout_loading.show();
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which is not overridden
            // here.
            return false;
        }
    });

    public void onSkinChangedActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tour_location);
        mType = getIntent().getIntExtra(TConstant.KEY_TYPE, 0);
        setPVParams();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages that are already queued, so they are not handled after the views are
        // destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // Created before the listeners are attached, because both the delete button and the text
        // watcher clear this list.
        data = new ArrayList<>();
        title_layout = (TitleSearchLayout) findViewById(R.id.title_layout);
        title_layout.getBack().setOnClickListener(this);
        title_layout.getRightText().setOnClickListener(this);
        title_layout.getInputDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the request in flight so its response does not refill the list after the
                // user has cleared it. Setting the text to empty also triggers afterTextChanged,
                // which clears the list again.
                if (tGetTourLocationServant != null)
                    tGetTourLocationServant.cancel();
                title_layout.getInput().setText("");
                data.clear();
                tSelectTourLocationAdapter.updateData(data);
            }
        });
        title_layout.getInputDelete().setVisibility(View.GONE);
        title_layout.getInput().setOnEditorActionListener(this);
        title_layout.getInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(title_layout.getInput().getText().toString())) {
                    if (tGetTourLocationServant != null) tGetTourLocationServant.cancel();
                    title_layout.getInputDelete().setVisibility(View.GONE);
                    data.clear();
                    tSelectTourLocationAdapter.updateData(data);
                } else {
                    // Keeps the cursor after the last character after every non-empty change.
                    title_layout.getInput().setSelection(title_layout.getInput().getText().toString().length());
                    title_layout.getInputDelete().setVisibility(View.VISIBLE);
                    // Text made only of spaces shows the delete button but sends no request. Every
                    // other change starts a new request, which cancels the earlier one first.
                    if (title_layout.getInput().getText().toString().replaceAll(" ", "").length() > 0) {
                        searchTourLocation();
                    }
                }
            }
        });
        title_layout.setPageType(5);
        title_layout.getSearchTips();

        tSelectTourLocationAdapter = new TSelectTourLocationAdapter(this, this);
        lst_content = (AHRefreshableListView) findViewById(R.id.lst_content);
        lst_content.setAdapter(tSelectTourLocationAdapter);
        lst_content.setPullRefreshEnabled(false);
        lst_content.setLoadMoreEnabled(false);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // The loading layout stays hidden until the first search.
        layout_loading.dismiss();
    }

    private void searchTourLocation() {
        // show loading state
        layout_loading.setErrorType(4);
        layout_loading.show();
        // The keyword is trimmed, so "  beach " is sent as "beach".
        String keyWord = title_layout.getInput().getText().toString().trim();
        // Records the keyword in analytics before the request is sent.
        TPVUtil.travelTravelRouteChooseDestinationSearchKeywordClick(keyWord);
        // Stops the earlier request before the field is pointed at the new one, so only the newest
        // request is kept.
        if (tGetTourLocationServant != null) tGetTourLocationServant.cancel();
        tGetTourLocationServant = new TGetTourLocationServant(this, keyWord);
        tGetTourLocationServant.requestData(new ResponseListener<ArrayList<TourLocationEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TourLocationEntity> tourLocationEntities, EDataFrom eDataFrom, Object o) {
                // A null response becomes an empty list, so the handler shows the empty state
                // instead of working on null.
                data = tourLocationEntities != null ? tourLocationEntities : new ArrayList<TourLocationEntity>();
                handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the right-hand text both just go back.
            case R.id.title_search_back:
                onBackPressed();
                break;
            case R.id.title_search_right:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // If the trimmed text is blank, the search action sends nothing and only hides the
            // keyboard.
            if (!TextUtils.isEmpty(title_layout.getInput().getText().toString().trim())) {
                searchTourLocation();
            }
            hideKeyboard(getCurrentFocus().getWindowToken());
        }
        // Returns true for every action id, so each editor action counts as handled.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // On each touch-down, the keyboard is hidden if the focused view is an EditText and the
        // touch falls outside it. The event is always passed on as normal.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, me)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(me);
    }

    /**
     * Compares the touch point with the focused view's bounds in window coordinates. Example: the
     * view's left is 100 and its width is 400, so right is 500. A touch at x=520 is outside, and
     * the method returns true. Because the comparisons are strict, a touch exactly on an edge also
     * counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        // Returns false when no view has focus or the focused view is not an EditText, so the
        // keyboard is left as it is.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, for example when nothing has focus, does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onLoactionClick(String code, String zCode, String name, int type) {
        Intent intent = new Intent();
        // code, name and zCode go out under the extra keys itemDestinationId, itemDestinationTitle
        // and itemDestinationMainId. The caller and the product screens read them under these
        // keys.
        intent.putExtra("itemDestinationId", code);
        intent.putExtra("itemDestinationTitle", name);
        intent.putExtra("itemDestinationMainId", zCode);
        if (mType == 8) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Type 10 opens the province screen and 11 the city screen. Any other type falls back
            // to the province screen.
            switch (type) {
                case 10:
                    intent.setClass(this, TProductProvinceActivity.class);
                    break;
                case 11:
                    intent.setClass(this, TProductCityActivity.class);
                    break;
                default:
                    intent.setClass(TSelectTourLocationActivity.this, TProductProvinceActivity.class);
                    break;
            }
            startActivity(intent);
        }
    }

    /**
     * Puts the current user id into mPvParams and sets the page label used for page-view
     * analytics.
     */
    private void setPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_route_choose_destination_search");
    }

}

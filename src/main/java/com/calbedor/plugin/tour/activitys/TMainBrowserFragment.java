/*
 * Hosts a JavaScript-enabled web view that loads a URL passed in the fragment arguments under the
 * key "webUrl". onViewCreated finds the web view. initData later reads the URL and calls
 * initWebView, which builds a MyWebViewClient with handlers the page can call by name, installs a
 * chrome client, extends the user agent and then loads the page. The page can ask "getuserinfo"
 * for the logged-in user's id and token as JSON, and "onBridgeReady" gets an empty reply. Page
 * start, finish and error are only logged.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TJSResponseEntity;
import com.calbedor.plugin.tour.entity.TJSResultEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;
import com.google.gson.Gson;

import java.util.HashSet;

public class TMainBrowserFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener {
    private MyWebViewClient mWebViewClient;
    private AHBaseWebView webview;
    private String webUrl;
    private String TAG = TMainBrowserFragment.class.getName();

    private AHErrorLayout layout_loading;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_browser, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout must have found the web view before initData runs initWebView, because every
        // step there dereferences webview.
        initLayout(view);
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Without arguments, webUrl keeps its previous value (null on first use) and that value is
        // what loadUrl receives.
        if (getArguments() != null) {
            webUrl = getArguments().getString("webUrl");
        }
        initWebView();
    }

    /**
     * 初始化各种view
     */
    private void initLayout(View view) {
        webview = (AHBaseWebView) view.findViewById(R.id.webview);
    }

    private void initShare() {
        HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
    }

    private final static String ONBRIDGEREADY = "onBridgeReady";
    private final static String GETUSERINFO = "getuserinfo";
    private void share() {

    }

    private void initWebView() {
        // The BatchBindMethod is passed to the MyWebViewClient constructor below, which hands the
        // web view and the client to bind so that named handlers can be registered in one place.
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView webView, MyWebViewClient webViewClient) {

                webViewClient.bindMethod(GETUSERINFO, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object arg, MyWebViewClient.Callback callback) {
                        final TJSResultEntity userIdInfo = new TJSResultEntity();
                        // Both checks are needed because getUser() is dereferenced twice below; a
                        // logged-in state with a null user falls through to the else branch.
                        if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                            // The user id goes through TDataParseUtils.parseString so the entity
                            // stores it in string form, next to the user token.
                            userIdInfo.setUserid(TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
                            userIdInfo.setPcpopclub(UserHelper.getUser().getUserToken());
                            TJSResponseEntity userinfo = new TJSResponseEntity();
                            userinfo.setReturncode(0);
                            userinfo.setMessage("获取成功");
                            userinfo.setResult(userIdInfo);

                        } else {
                            TJSResponseEntity userinfo = new TJSResponseEntity();
                            userinfo.setReturncode(1);
                            userinfo.setMessage("获取失败");
                            userinfo.setResult(userIdInfo);
                        }
                        // The page's callback receives the Gson JSON of userIdInfo. When no user
                        // is available, it is serialized without the id and token set.
                        callback.execute(new Gson().toJson(userIdInfo));
                    }
                });
            }
        };
        mWebViewClient = new MyWebViewClient(webview, mBatchBindMethod, getActivity());
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object argument, MyWebViewClient.Callback callback) {

            }
        });
        mWebViewClient.bindMethod(ONBRIDGEREADY, new MyWebViewClient.Method() {
            @Override
            public void execute(Object argument, MyWebViewClient.Callback callback) {
                // Replying with null completes the page's call without a payload.
                callback.execute(null);
            }
        });
        // Each state of the load (start, finish, error) is only written to the log at error level,
        // and nothing on screen changes.
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {

            @Override
            public void onError() {
                TAppLog.e(TAG, "onError");
            }

            @Override
            public void onStart() {
                TAppLog.e(TAG, "onStart");
            }

            @Override
            public void onFinished() {
                TAppLog.e(TAG, "onFinished");
            }
        });
        // Both overrides delegate straight to super, so alerts and progress keep
        // AHWebChromeClient's handling.
        webview.setWebChromeClient(new AHWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The client is installed before loadUrl so that the bound handlers and the error listener
        // are already in place for the first page load.
        webview.setWebViewClient(mWebViewClient);
        webview.getSettings().setJavaScriptEnabled(true);
        // The suffix is appended to the web view's existing user agent rather than replacing it,
        // so the default agent content is kept.
        webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + "@lxj");
        webview.loadUrl(webUrl);
    }

    @Override
    public void onFailStatusAction(View view) {

    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });

    @Override
    public void onSkinChangedFragment() {

    }

}

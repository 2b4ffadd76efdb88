package com.calbedor.plugin.tour.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbedor.plugin.tour.util.TAppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebViewClient with a JavaScript bridge between the page and the screen that shows it.
 * <p>
 * When a page has loaded, a small script defines {@code window.TJsBridge} in it and fires the
 * document event {@code "TJsBridgeReady"}; the native side then runs the {@link #onJsBridgeReady}
 * method. The page calls native methods bound with {@link #bindMethod} through
 * {@code TJsBridge.invoke(name, args, function (result) {...})}, and binds its own methods with
 * {@code TJsBridge.bindMethod(name, function (args, callback) {...})}, which native code calls with
 * {@link #invoke}. Arguments and results travel as JSON: a JSON object arrives as a
 * {@link JSONObject}, an array as a {@code JSONArray}, a text as a String, numbers and booleans as
 * boxed values and null as null. Native methods and callbacks run on the main thread. Only pages
 * on the host of the first page the view showed reach the native side; messages of pages on other
 * hosts are ignored.
 */
public class MyWebViewClient extends WebViewClient {

    private static final String TAG = "MyWebViewClient";
    /**
     * Name of the native object the bridge script talks to.
     */
    private static final String NATIVE_NAME = "__TJsBridgeNative";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.TJsBridge){return;}"
            + "var nat=window." + NATIVE_NAME + ";if(!nat){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function send(m){nat.postMessage(JSON.stringify(m));}"
            + "window.TJsBridge={"
            + "bindMethod:function(name,fn){handlers[name]=fn;},"
            + "invoke:function(name,args,cb){var id=null;if(typeof cb==='function'){id='js_'+(++seq);callbacks[id]=cb;}"
            + "send({method:name,args:(args===undefined?null:args),callbackId:id});},"
            + "_fromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.result);}return;}"
            + "var h=handlers[m.method];if(!h){return;}var id=m.callbackId;"
            + "h(m.args,function(r){if(id){send({responseId:id,result:(r===undefined?null:r)});}});}"
            + "};"
            + "send({ready:true});"
            + "var e=document.createEvent('Event');e.initEvent('TJsBridgeReady',true,true);document.dispatchEvent(e);"
            + "})();";

    /**
     * A native method the page can call.
     */
    public interface Method {
        /**
         * @param args     the page's arguments
         * @param callback hands a result back to the page's callback
         */
        void execute(Object args, Callback callback);
    }

    /**
     * Receives a result: from the page for an {@link #invoke}, or from a native method for the page.
     */
    public interface Callback {
        void execute(Object result);
    }

    /**
     * Binds a screen's native methods in one go; runs once, when the client is created.
     */
    public interface BatchBindMethod {
        void bind(WebView view, MyWebViewClient webViewClient);
    }

    /**
     * Page load events of the main frame.
     */
    public interface ErrorListener {
        void onStart();

        void onFinished();

        void onError();
    }

    private final WebView mWebView;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Method> mMethods = new HashMap<>();
    private final Map<String, Callback> mCallbacks = new HashMap<>();
    /**
     * Messages for the page sent while its bridge was not ready; they go out once it is.
     */
    private final List<String> mPendingMessages = new ArrayList<>();
    private Method mReadyMethod;
    private ErrorListener mErrorListener;
    private boolean mBridgeReady;
    private int mCallbackSeq;
    /**
     * Host of the first page the view showed.
     */
    private String mStartHost;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebViewClient(WebView webView, BatchBindMethod batchBindMethod, Context context) {
        mWebView = webView;
        mContext = context;
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        }
        if (batchBindMethod != null) {
            batchBindMethod.bind(webView, this);
        }
    }

    /**
     * Makes the native method callable from the page under the name; a later binding of the same
     * name replaces it.
     */
    public void bindMethod(String name, Method method) {
        mMethods.put(name, method);
    }

    /**
     * Runs the method each time a loaded page's bridge is ready.
     */
    public void onJsBridgeReady(Method method) {
        mReadyMethod = method;
    }

    public void setErrorListener(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    /**
     * Calls the page's method of that name with the arguments (a JSON object text stays text); the
     * callback gets what the page hands back. Calls made before the page's bridge is ready wait
     * for it. A page without that method does not answer.
     */
    public void invoke(String name, Object args, Callback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", name);
            message.put("args", args == null ? JSONObject.NULL : JSONObject.wrap(args));
            if (callback != null) {
                String id = "native_" + (++mCallbackSeq);
                mCallbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            TAppLog.e(TAG, "invoke " + name + ": " + e.getMessage());
            return;
        }
        sendToPage(message.toString());
    }

    private void sendToPage(String json) {
        if (!mBridgeReady) {
            mPendingMessages.add(json);
            return;
        }
        if (mWebView != null) {
            mWebView.evaluateJavascript("window.TJsBridge&&TJsBridge._fromNative(" + JSONObject.quote(json) + ");", null);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mStartHost == null) {
            mStartHost = Uri.parse(String.valueOf(url)).getHost();
        }
        // A new page has no bridge until its script has run again.
        mBridgeReady = false;
        if (mErrorListener != null) {
            mErrorListener.onStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_SCRIPT, null);
        if (mErrorListener != null) {
            mErrorListener.onFinished();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Called for main-frame errors only.
        super.onReceivedError(view, errorCode, description, failingUrl);
        TAppLog.e(TAG, "load error " + errorCode + " " + description + " " + failingUrl);
        if (mErrorListener != null) {
            mErrorListener.onError();
        }
    }

    /**
     * Web pages load in the view; other schemes (tel:, mailto:, app links) go to the app that
     * handles them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("about:") || url.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            TAppLog.e(TAG, "no app for " + url);
        }
        return true;
    }

    /**
     * Handles one message from the page, on the main thread.
     */
    private void onPageMessage(String json) {
        String host = Uri.parse(String.valueOf(mWebView.getUrl())).getHost();
        if (host == null || !host.equals(mStartHost)) {
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            TAppLog.e(TAG, "bad bridge message: " + json);
            return;
        }
        if (message.optBoolean("ready")) {
            onBridgeReady();
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            Callback callback = mCallbacks.remove(responseId);
            if (callback != null) {
                callback.execute(toValue(message.opt("result")));
            }
            return;
        }
        String name = message.optString("method", null);
        Method method = name == null ? null : mMethods.get(name);
        if (method == null) {
            TAppLog.i(TAG, "no native method " + name);
            return;
        }
        final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId", null);
        method.execute(toValue(message.opt("args")), new Callback() {
            @Override
            public void execute(Object result) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("result", result == null ? JSONObject.NULL : JSONObject.wrap(result));
                } catch (JSONException e) {
                    return;
                }
                sendToPage(response.toString());
            }
        });
    }

    private void onBridgeReady() {
        mBridgeReady = true;
        List<String> pending = new ArrayList<>(mPendingMessages);
        mPendingMessages.clear();
        for (String json : pending) {
            sendToPage(json);
        }
        if (mReadyMethod != null) {
            mReadyMethod.execute(null, new Callback() {
                @Override
                public void execute(Object result) {
                    // the ready event has no caller on the page to answer
                }
            });
        }
    }

    private static Object toValue(Object json) {
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * The object the bridge script posts to; runs on the WebView's background thread and hands
     * each message to the main thread.
     */
    private class NativeBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPageMessage(json);
                }
            });
        }
    }
}

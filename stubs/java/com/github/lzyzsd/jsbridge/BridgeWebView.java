// A stand-in for the com.github.lzyzsd.jsbridge library, written from this project's callers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView bridged to page script. Java handlers are registered by name; page script reaches
 * them through window.WebViewJavascriptBridge.callHandler(name, data, callback) (or send(data,
 * callback) for the default handler) and gets the Java answer in its callback. callHandler here
 * calls a handler the page registered with WebViewJavascriptBridge.registerHandler and hands its
 * answer back to the Java callback. Messages sent before the page has loaded wait for it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    private static final String JS_NAME = "AndroidJsBridge";

    /** The page-side bridge, put into every loaded page. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var n=window." + JS_NAME + ",cbs={},hs={},def=null,seq=0;"
            + "function str(d){return d==null?null:(typeof d==='string'?d:JSON.stringify(d));}"
            + "function reply(id){return function(d){if(id){n.respond(id,str(d));}};}"
            + "var b={"
            + "init:function(h){def=h;},"
            + "registerHandler:function(name,h){hs[name]=h;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}n.send(name,str(data),id);},"
            + "send:function(data,cb){b.callHandler(null,data,cb);},"
            + "_fromNative:function(name,data,id){var h=name?hs[name]:def;if(!h){h=def;}if(h){h(data,reply(id));}else{reply(id)(null);}},"
            + "_answer:function(id,data){var cb=cbs[id];delete cbs[id];if(cb){cb(data);}}"
            + "};"
            + "window.WebViewJavascriptBridge=b;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> waiting = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private boolean pageReady;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(this), JS_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Handler for page messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler named handlerName; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++callbackSeq);
            callbacks.put(id, callBack);
        }
        String script = "WebViewJavascriptBridge._fromNative(" + JSONObject.quote(handlerName) + ","
                + (data == null ? "null" : JSONObject.quote(data)) + "," + JSONObject.quote(id) + ");";
        if (pageReady) {
            runScript(script);
        } else {
            waiting.add(script);
        }
    }

    void pageStarted() {
        pageReady = false;
    }

    void pageFinished() {
        runScript(BRIDGE_JS);
        pageReady = true;
        List<String> queued = new ArrayList<>(waiting);
        waiting.clear();
        for (String script : queued) {
            runScript(script);
        }
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /** A page message: run the named (or default) handler and send its answer back. */
    private void onPageMessage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                if (callbackId != null && callbackId.length() > 0) {
                    runScript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                            + (reply == null ? "null" : JSONObject.quote(reply)) + ");");
                }
            }
        };
        if (handler != null) {
            handler.handler(data, answer);
        }
    }

    private void onPageAnswer(String callbackId, String data) {
        CallBackFunction callBack = callbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    /** Called by page script on the JavaScript thread; the work is moved to the UI thread. */
    public static final class PageSide {

        private final BridgeWebView view;
        private final Handler main = new Handler(Looper.getMainLooper());

        PageSide(BridgeWebView view) {
            this.view = view;
        }

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    view.onPageMessage(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    view.onPageAnswer(callbackId, data);
                }
            });
        }
    }
}

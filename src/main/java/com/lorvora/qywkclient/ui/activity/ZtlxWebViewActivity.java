package com.lorvora.qywkclient.ui.activity;

/**
 * The home page's "直通明哥" entry: a web page shown like ShgdWebViewActivity. Its address is
 * the setting "qywk.ztlx.url".
 */
public class ZtlxWebViewActivity extends ShgdWebViewActivity {

    @Override
    protected String title() {
        return "直通明哥";
    }

    @Override
    protected String address() {
        return System.getProperty("qywk.ztlx.url", "about:blank");
    }
}

/*
 * WeChat callback handling comes entirely from the inherited WXCallbackActivity.
 */
package com.lorvora.qywkclient.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

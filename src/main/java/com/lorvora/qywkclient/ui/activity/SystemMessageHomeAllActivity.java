package com.lorvora.qywkclient.ui.activity;

/**
 * The message categories as opened from the home page's message icon: the same screen as
 * SystemMessageAllActivity, which the "我的" page opens.
 */
public class SystemMessageHomeAllActivity extends SystemMessageAllActivity {
}

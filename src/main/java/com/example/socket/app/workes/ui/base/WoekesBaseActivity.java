package com.example.socket.app.workes.ui.base;

import com.example.socket.app.ui.base.BaseActivity;

/**
 * Base of the workes variant's screens: the chat hooks and input bar of BaseActivity.
 */
public abstract class WoekesBaseActivity extends BaseActivity {
}

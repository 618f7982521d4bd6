package com.example.socket.app.doctor.ui.base;

import com.example.socket.app.ui.base.BaseActivity;

/**
 * Base of the doctor variant's screens: the chat hooks and input bar of BaseActivity.
 */
public abstract class DoctorBaseActivity extends BaseActivity {
}

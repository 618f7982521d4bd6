/*
 * Inflates its layout and does nothing else; it extends AppCompatActivity directly rather than
 * BaseActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvora.qywkclient.R;

public class LookSinglePictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_single_picture);
    }
}

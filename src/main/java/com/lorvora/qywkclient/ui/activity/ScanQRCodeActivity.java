package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;

/**
 * The home page's scan entry: reads a QR code like QRCodeActivity and opens what it names in
 * ScanQRHtmlActivity ("qrUrl").
 */
public class ScanQRCodeActivity extends QRCodeActivity {

    @Override
    protected void onCode(String text) {
        Intent intent = new Intent(this, ScanQRHtmlActivity.class);
        intent.putExtra("qrUrl", text);
        startActivity(intent);
        finish();
    }
}

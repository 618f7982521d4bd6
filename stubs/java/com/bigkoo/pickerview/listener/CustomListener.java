// A stand-in for the com.bigkoo.pickerview library, written from this project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the app's own layout once the picker has inflated it, so buttons can be wired. */
public interface CustomListener {
    void customLayout(View v);
}

/*
 * Callback for an item click, receiving AdapterView's parent, view, position and id.
 */
package com.dev.app.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {

	public void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}

/*
 * Callback for a click on a dialog's left button.
 */
package com.dev.app.dialog.listener;

public interface OnBtnLeftClickL {
	public void onBtnLeftClick();
}

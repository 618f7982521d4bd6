/*
 * Callback for a click on a dialog's right button.
 */
package com.dev.app.dialog.listener;

public interface OnBtnRightClickL {
	public void onBtnRightClick();
}

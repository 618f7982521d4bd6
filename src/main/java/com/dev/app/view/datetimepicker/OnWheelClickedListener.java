package com.dev.app.view.datetimepicker;

/**
 * Receives the position of the tapped item, not its displayed value.
 */
public interface OnWheelClickedListener{
	
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel      the wheel view
     * @param itemIndex the index of clicked item
     */
	void onItemClicked(WheelView wheel, int itemIndex);
}

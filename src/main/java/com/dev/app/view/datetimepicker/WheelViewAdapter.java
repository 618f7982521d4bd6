package com.dev.app.view.datetimepicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. Return convertView when no padding is needed so the view is
 * reused. Notify the registered observers when the count or contents change, so the wheel can
 * redraw.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();


    /**
     * Get a View that displays an item defined by specified index.
     * If no extra padding is necessary for the item, the function must return
     * <tt>convertView</tt>.
     *
     * @param index the item index
     * @param convertView the reusable view you have to use if available
     * @param parent the parent wheel view
     * @return an empty view if index is inaccessible, <tt>convertView</tt> if no
     * extra padding necessary or new wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays the empty wheel view above the border
     * If no extra padding is necessary for the item, the function must return
     * <tt>convertView</tt>.
     *
     * @param convertView the reusable view you have to use if available
     * @param parent the parent wheel view
     * @return an empty view if index is inaccessible, <tt>convertView</tt> if no
     * extra padding necessary or new wheel item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

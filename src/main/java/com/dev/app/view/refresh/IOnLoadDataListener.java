/*
 * Callback for load requests: true for a pull refresh or an empty-layout retry, false for load
 * more.
 */
package com.dev.app.view.refresh;

public interface IOnLoadDataListener {

    public void onLoadData(boolean hasRefresh);

}

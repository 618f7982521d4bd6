/*
 * Contract for an indexed data source that supports refresh and paged loading.
 */
package com.dev.app.loadmore;

public interface DataSet {
    Object getAt(int idx);
    int getCount();
    void refresh();
    void loadMore();
    boolean hasMore();
}

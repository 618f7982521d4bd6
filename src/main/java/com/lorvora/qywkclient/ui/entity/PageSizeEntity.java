package com.lorvora.qywkclient.ui.entity;

/**
 * Paging state of a list screen: the page to ask for next (from 1) and the page size.
 */
public class PageSizeEntity {
    private int currPage = 1;
    private int pageSize = 10;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Whether pages remain after the current one, given the total number of pages. */
    public boolean hasMore(int pageCount) {
        return currPage < pageCount;
    }

    public void nextPage() {
        currPage++;
    }

    /** Back one page, so that a page that failed to load is asked for again. */
    public void previousPage() {
        currPage--;
    }

    /** Back to the first page. */
    public void resetNextPage() {
        currPage = 1;
    }
}

/*
 * Callback contract reporting an update's start, integer progress, success or error.
 */
package com.dev.app.update.listener;

public interface UpdateListener {

    void start();

    void update(int progress);

    void success();

    void error();
}

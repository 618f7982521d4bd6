/*
 * Callback through which an image list reports an interaction with one ImageItem.
 */
package com.example.socket.app.workes.utils;

import com.example.socket.app.workes.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {
    void onImageItemInteraction(ImageItem item);
}

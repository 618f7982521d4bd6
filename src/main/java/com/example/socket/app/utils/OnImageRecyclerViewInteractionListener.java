/*
 * Callback for reacting to a chosen or touched ImageItem.
 */
package com.example.socket.app.utils;

import com.example.socket.app.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {
    void onImageItemInteraction(ImageItem item);
}

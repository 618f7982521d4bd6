/*
 * Callback that receives the ImageItem involved in an image-list interaction.
 */
package com.example.socket.app.doctor.utils;

import com.example.socket.app.doctor.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {
    void onImageItemInteraction(ImageItem item);
}

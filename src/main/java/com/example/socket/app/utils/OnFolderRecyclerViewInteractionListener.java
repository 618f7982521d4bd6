/*
 * Callback for reacting to a chosen or touched FolderItem.
 */
package com.example.socket.app.utils;

import com.example.socket.app.models.FolderItem;

public interface OnFolderRecyclerViewInteractionListener {
    void onFolderItemInteraction(FolderItem item);
}

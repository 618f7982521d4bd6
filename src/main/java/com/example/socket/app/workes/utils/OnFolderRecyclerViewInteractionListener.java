/*
 * Callback through which a folder list reports an interaction with one FolderItem.
 */
package com.example.socket.app.workes.utils;

import com.example.socket.app.workes.models.FolderItem;

public interface OnFolderRecyclerViewInteractionListener {
    void onFolderItemInteraction(FolderItem item);
}

/*
 * Callback that receives the FolderItem involved in a folder-list interaction.
 */
package com.example.socket.app.doctor.utils;

import com.example.socket.app.doctor.models.FolderItem;

public interface OnFolderRecyclerViewInteractionListener {
    void onFolderItemInteraction(FolderItem item);
}

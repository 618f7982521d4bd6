package com.example.socket.app.doctor.adapter;

import com.example.socket.app.adapter.ChatRecyclerAdapter;

/**
 * The doctor chat screen's message list: ChatRecyclerAdapter with this variant's own avatar URLs.
 */
public class DoctorChatRecyclerAdapter extends ChatRecyclerAdapter {

    private static String sPhotoPath = "";
    private static String sBrandPhotoPath = "";

    /** Avatar URL of the user. */
    public static void setPtotoPath(String path) {
        sPhotoPath = path;
    }

    /** Avatar URL of the brand (the other side). */
    public static void setBrandPtotoPath(String path) {
        sBrandPhotoPath = path;
    }

    @Override
    protected String avatar(boolean mine) {
        return mine ? sPhotoPath : sBrandPhotoPath;
    }
}

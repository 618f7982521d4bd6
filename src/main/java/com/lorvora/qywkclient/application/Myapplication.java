package com.lorvora.qywkclient.application;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lzy.ninegrid.NineGridView;

import io.rong.imkit.RongIM;

/**
 * The app's Application: the shared instance and context the rest of the code reaches statically,
 * and the set-up of the IM client and of the nine-image grids' loader.
 */
public class Myapplication extends Application {

    public static Context context;

    private static Myapplication instance;

    public static Myapplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        RongIM.init(this);
        // Grid cells load their pictures with Glide.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                Glide.with(context).load(url).into(imageView);
            }
        });
    }

    /**
     * Ends the session: clears the stored login and closes every registered screen.
     */
    public void exitLogin() {
        ClearLogin.clearLoginInfo();
        ExitApplication.getInstance().exit();
    }
}

/*
 * Builds a share dialog anchored to the bottom of the screen with two share targets, wrapped
 * around the UMeng share SDK. The Builder captures the share content when it is constructed. It
 * also inflates the share_view layout, registers itself as click listener on both targets and
 * creates the dialog. create() then attaches the view and sizes the window, and must run before
 * the dialog is shown. A click checks that the WEIXIN app is installed, then either starts a
 * ShareAction or shows a toast, and always dismisses the dialog. A listener passed to
 * overrideListener before a click replaces the default toast callbacks.
 */
package com.umeng.seox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.Log;

public class UMShareDialog extends Dialog {
    /**
     * Private, so instances come only from Builder; theme 0 lets Android pick its default dialog
     * theme.
     */
    private UMShareDialog(Context context) {
        this(context, 0);
    }

    private UMShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {
        private Activity activity;
        private View rootView;
        private ShareContent shareContent;
        private UMShareDialog umShareDialog;
        /**
         * The default callbacks only show toasts with the platform name, and overrideListener can
         * replace them.
         */
        private UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调
                Toast.makeText(activity, "等待", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                // The error message is logged as well as shown to the user.
                Log.d(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };

        /**
         * All four content parts go into one ShareContent, which is reused for every share made
         * from this dialog.
         */
        public Builder(Activity activity, String text, UMediaObject media, UMediaObject extra, String follow) {
            this.activity = activity;
            this.shareContent = new ShareContent();
            shareContent.mText = text;
            shareContent.mMedia = media;
            shareContent.mExtra = extra;
            shareContent.mFollow = follow;
            LayoutInflater inflater = LayoutInflater.from(activity);
            rootView = inflater.inflate(R.layout.share_view, null);

            rootView.findViewById(R.id.wechat).setOnClickListener(this);
            rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
            // The dialog is created here, so create() only has to attach the inflated view and set
            // up the window.
            umShareDialog = new UMShareDialog(activity, R.style.MyDialog);
        }

        public UMShareDialog create() {
            umShareDialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = umShareDialog.getWindow();
            // Bottom gravity plus a MATCH_PARENT width make the dialog span the full width along
            // the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.MyDialog);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            return umShareDialog;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.wechat) {
                if (isInstalled(SHARE_MEDIA.WEIXIN)) {
                    performShare(SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(activity, "抱歉，您未安装微信，无法进行分享", Toast.LENGTH_SHORT).show();

                }
            } else if (id == R.id.wechat_circle) {
                // Both targets check WEIXIN, because the circle share goes through the same
                // installed app.
                if (isInstalled(SHARE_MEDIA.WEIXIN)) {
                    performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    Toast.makeText(activity, "抱歉，您未安装微信，无法进行分享", Toast.LENGTH_SHORT).show();

                }
            }
            // The dialog closes after every click, whether sharing started, failed the install
            // check or the id matched neither target.
            umShareDialog.dismiss();

        }


        private boolean isInstalled(SHARE_MEDIA platform) {
            return UMShareAPI.get(activity).isInstall(activity, platform);
        }

        /**
         * The listener is read at click time, so a listener set later through overrideListener
         * still takes effect.
         */
        private void performShare(SHARE_MEDIA platform) {
            new ShareAction(activity).setPlatform(platform)
                    .setShareContent(shareContent)
                    .setCallback(umShareListener)
                    .share();
        }


        /**
         * Returns this so it can be chained before create().
         */
        public Builder overrideListener(UMShareListener listener) {
            this.umShareListener = listener;
            return this;
        }
    }

}

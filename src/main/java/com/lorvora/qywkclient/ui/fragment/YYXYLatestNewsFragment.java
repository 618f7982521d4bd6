/*
 * Shows the list of messages left on one course. newInstance stores the course id in the
 * arguments, and onCreateView inflates the layout and calls initViews. initViews builds a
 * CollegePresent with the selView callback and sends one JSON request for the list. When the
 * presenter reports success, selView puts a CommonAdapter over the returned rows on the ListView.
 * Each row shows a circular head image, a name, the message text and a formatted time. A login
 * failure clears the stored login and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.SelectCommentEntity;
import com.lorvora.qywkclient.ui.entity.SelectCommentListEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

public class YYXYLatestNewsFragment extends BaseFragment {

    private View view;
    private ListView lv_msg;
    private LinearLayout ll_no_data;
    private CollegePresent selectPresent;
    /**
     * Replaced with a new adapter over the new list each time a success response arrives, rather
     * than updated in place.
     */
    private CommonAdapter<SelectCommentListEntity> listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Kept in a field because initViews looks up its child views from it. It is not attached
        // here (false) because the fragment hands it back to be attached.
        view = inflater.inflate(R.layout.fragment_yyxylatest_news, container, false);
        initViews();
        return view;
    }

    /**
     * The id is stored under "cIdmsg", the same key initViews reads when it builds the request, so
     * the two strings must stay equal.
     */
    public static YYXYLatestNewsFragment newInstance(String id) {
        Bundle args = new Bundle();
        YYXYLatestNewsFragment fragment = new YYXYLatestNewsFragment();
        args.putString("cIdmsg", id);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        // selView is a field initializer, so it already exists when the presenter is built here.
        selectPresent = new CollegePresent(getActivity(), selView);
        lv_msg = (ListView) view.findViewById(R.id.lv_msg);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);

        //请求留言列表
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkCurriculumId", getArguments().getString("cIdmsg"));
        mDataMap.put("id", "0");
        // The map becomes one JSON string, which is the only argument the presenter's request
        // method takes.
        String requestText = JSON.toJSONString(mDataMap);
        selectPresent.selectComment(requestText);

    }

    GeneralView selView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // The toast shows the server's message before the stored login is cleared and the
            // login screen is opened.
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onSelectCommentSuccess(final SelectCommentEntity data) {
            super.onSelectCommentSuccess(data);

//                显示留言列表
            listAdapter = new CommonAdapter<SelectCommentListEntity>(getActivity(), data.getList(), R.layout.item_lv_msg) {
                @Override
                public void convert(final CommonViewHolder helper, SelectCommentListEntity item) {

                    RequestOptions options = new RequestOptions()
                            .centerCrop();
                    // The image URL is the response-wide image domain followed by each item's head
                    // image path. Requesting a Bitmap lets setResource wrap it in a rounded
                    // drawable.
                    Glide.with(getActivity()).asBitmap()//强制Glide返回一个Bitmap对象
                            .load(data.getImageDomain() + item.getUserHeadImage())
                            .apply(options)
                            .into(new BitmapImageViewTarget(((ImageView) helper.getView(R.id
                                    .ivHeadMsg))) {
                                // Inside this target, view is the target's own ImageView field,
                                // not the fragment's root view.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    //通过RoundedBitmapDrawable将bitmap与控件融合
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory
                                                    .create(view.getContext()
                                                            .getResources(), resource);
                                    // setCircular clips the bitmap to a circle instead of only
                                    // rounding its corners.
                                    circularBitmapDrawable.setCircular(true);
                                    ((ImageView) helper.getView(R.id.ivHeadMsg))
                                            .setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    helper.setText(R.id.tvName, item.getQywkUserName());
                    helper.setText(R.id.tvText, item.getMessage());
                    // createTime arrives as a string of milliseconds. Long.parseLong throws
                    // NumberFormatException if it holds anything but digits.
                    helper.setText(R.id.tvTime, AppUtils.Millis2StringFull(Long.parseLong(item.getCreateTime())));

                }
            };
            lv_msg.setAdapter(listAdapter);

        }
    };
}

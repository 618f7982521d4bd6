/*
 * Shows a ranking of rewards for one curriculum. newInstance stores the curriculum id in the
 * arguments. onCreateView inflates the layout once and calls initViews, which sends a JSON request
 * holding the user id, token and that curriculum id through CollegePresent. When the reply
 * arrives, rewardView builds a fresh adapter from it and attaches it to the ListView. A login
 * failure shows the message, clears the stored login and opens LoginActivity.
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
import com.lorvora.qywkclient.ui.entity.CollegeRewardEntity;
import com.lorvora.qywkclient.ui.entity.CollegeRewardListEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
* @Describe 赞赏榜界面
*/

public class YYXYAppreciationRankingFragment extends BaseFragment {
	/** 项目界面 */
	private View view;

	/** 赞赏榜Adapter */
	private CommonAdapter<CollegeRewardListEntity> listAdapter;
	/**
	 * Created in initViews with rewardView as its callback, so every reply for this screen arrives
	 * in that anonymous GeneralView.
	 */
	private CollegePresent rewardPresent;
	private ListView lv_msg;
	/** 赞赏榜空布局 */
	private LinearLayout ll_no_data;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept across calls, so a second call reuses it and must first detach
		// it from its old parent, because a View can have only one parent. Since initViews runs
		// only in the inflate branch, the reward request goes out once for each kept view.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.fragment_yyxyappreciation_ranking, container, false);
			initViews();
		}
		return view;
	}

	/**
	 * 传递值
	 */
	public static YYXYAppreciationRankingFragment newInstance(String id) {
		Bundle args = new Bundle();
		YYXYAppreciationRankingFragment fragment = new YYXYAppreciationRankingFragment();
		// initViews reads this key back with getArguments(), so the fragment has to be built
		// through newInstance for the request to get a curriculum id.
		args.putString("cIdmsg", id);
		fragment.setArguments(args);
		return fragment;
	}

	/** 赞赏榜界面的网络请求回调 */
	GeneralView rewardView = new GeneralView() {
		@Override
		public void onError(String errorMsg) {
			super.onError(errorMsg);
		}

		@Override
		public void onLoginFail(String errorMsg) {
			super.onLoginFail(errorMsg);
			// The reply may arrive after the fragment has left its activity, so both the toast and
			// the screen launch check getActivity() first.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}
			//清除缓存
			ClearLogin.clearLoginInfo();
			//跳转到登录页面
			if (getActivity() != null) {
				AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
			}
		}

		@Override
		public void onRewardSuccess(CollegeRewardEntity data) {
			super.onRewardSuccess(data);
			//设置列表数据
			listAdapter = new CommonAdapter<CollegeRewardListEntity>(getActivity(), data.getList(), R.layout.item_lv_reward) {
				@Override
				public void convert(CommonViewHolder helper, final CollegeRewardListEntity item) {
					//排名
					final RequestOptions options = new RequestOptions();
					// If an image load fails, the default avatar yybc_b is shown instead; the same
					// options serve both the medal and the avatar.
					options.centerCrop().error(R.mipmap.yybc_b);
					// The first three positions show a medal image and hide the text rank. From
					// position 3 on, the text holds position + 1, so position 3 reads "4".
					if (helper.getPosition() == 0) {
						helper.getView(R.id.ivPm).setVisibility(View.VISIBLE);
						helper.getView(R.id.tvPm).setVisibility(View.GONE);
						Glide.with(getActivity()).asBitmap().load(R.mipmap.iv_jin).apply(options).into((ImageView) helper.getView(R.id.ivPm));
					} else if (helper.getPosition() == 1) {
						helper.getView(R.id.ivPm).setVisibility(View.VISIBLE);
						helper.getView(R.id.tvPm).setVisibility(View.GONE);
						Glide.with(getActivity()).asBitmap().load(R.mipmap.iv_yin).apply(options).into((ImageView) helper.getView(R.id.ivPm));
					} else if (helper.getPosition() == 2) {
						helper.getView(R.id.ivPm).setVisibility(View.VISIBLE);
						helper.getView(R.id.tvPm).setVisibility(View.GONE);
						Glide.with(getActivity()).asBitmap().load(R.mipmap.iv_tong).apply(options).into((ImageView) helper.getView(R.id.ivPm));
					} else {
						helper.getView(R.id.ivPm).setVisibility(View.GONE);
						helper.getView(R.id.tvPm).setVisibility(View.VISIBLE);
						helper.setText(R.id.tvPm, String.valueOf(helper.getPosition() + 1));
					}
					//头像如果为null的情况下
					if (item.getHeadImage() == null) {
						Glide.with(getActivity()).asBitmap().load(R.mipmap.yybc_b).apply(options).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.ivHead)) {
							@Override
							protected void setResource(Bitmap resource) {
								// Overriding setResource shows the loaded bitmap as a circular
								// drawable instead of the plain square bitmap.
								RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								((ImageView) helper.getView(R.id.ivHead)).setImageDrawable(circularBitmapDrawable);
							}
						});
					} else {
						//其他
						Glide.with(getActivity()).asBitmap().load(data.getImageDomain() + item.getHeadImage()).apply(options).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.ivHead)) {
							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								((ImageView) helper.getView(R.id.ivHead)).setImageDrawable(circularBitmapDrawable);
							}
						});
					}
					//昵称
					helper.setText(R.id.tvName, item.getNickname());
					//赞赏金额
					helper.setText(R.id.tvPrice, "赞赏金额" + item.getRewardMoney());
				}
			};
			// lv_msg is looked up in initViews before the request is sent, so it is set by the
			// time this callback runs.
			lv_msg.setAdapter(listAdapter);
		}
	};


	/**
	 * 初始化界面
	 */
	private void initViews() {
		// The presenter and lv_msg are both set up before rewardList is called, so the callback
		// always finds its list.
		rewardPresent = new CollegePresent(getActivity(), rewardView);
		lv_msg = (ListView) view.findViewById(R.id.lv_msg);
		//加载赞赏榜界面数据
		Map<String, String> mDataMap = new HashMap<>();
		mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
		mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
		// Passed as qywkCurriculumId, the id chosen in newInstance.
		mDataMap.put("qywkCurriculumId", getArguments().getString("cIdmsg"));
		String requestText = JSON.toJSONString(mDataMap);
		rewardPresent.rewardList(requestText);
	}
}

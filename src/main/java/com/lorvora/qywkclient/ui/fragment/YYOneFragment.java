/*
 * Builds a home screen with a size-scaled image banner, a search entry, and a tab bar whose pages
 * are one YYXYFragment per subscribed category. Setup sends two requests: the slideshow and the
 * user's categories. When the categories arrive, the tabs and pages are rebuilt and the full
 * category list is then requested. That list fills the pool of unselected categories that the
 * channel dialog shows. An event posted under USER_CATEGORY repeats the category request. Each
 * request has its own CollegePresent bound to its own GeneralView, so each callback handles only
 * its own reply.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.jakewharton.rxbinding.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.YYColumnDetailActivity;
import com.lorvora.qywkclient.ui.activity.YYCurriculumDetailActivity;
import com.lorvora.qywkclient.ui.activity.YYXYSeachBeforeActivity;
import com.lorvora.qywkclient.ui.entity.CategoryUsergetEntity;
import com.lorvora.qywkclient.ui.entity.CategoryUsergetListEntity;
import com.lorvora.qywkclient.ui.entity.CollegeAllCategoryListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryIdCountEntity;
import com.lorvora.qywkclient.ui.entity.SlideshowEntity;
import com.lorvora.qywkclient.ui.entity.SlideshowListEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.GlideImageLoader;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.functions.Action1;

public class YYOneFragment extends BaseFragment {
    private ColorTrackTabLayout mTabChannel;
    private ImageView ivAddChannel;
    private ViewPager mVpContent;
    private CollegePresent categoryUsergetPresent;
    private CollegePresent newCategoryUsergetPresent;
    private CollegePresent allCategoryPresent;
    private CollegePresent slideShowPresent;
    /**
     * Parallel arrays for the tab bar: titles[i] is the label and ids[i] the category id of page
     * i, with index 0 always the fixed entry whose id is "-1".
     */
    private String[] titles;
    private String[] ids;
    /**
     * Categories from the full list minus the user's own; handed to the channel dialog as the
     * choices not yet picked.
     */
    private List<SecondCategoryIdCountEntity> notSelList = new ArrayList<>();
    /**
     * The user's categories plus the fixed first entry, in tab order; handed to the channel dialog
     * as the current picks.
     */
    private List<SecondCategoryIdCountEntity> selList = new ArrayList<>();
    private List<SecondCategoryIdCountEntity> allList = new ArrayList<>();
    /**
     * The user's categories without the fixed first entry; used only to subtract them from
     * notSelList.
     */
    private List<SecondCategoryIdCountEntity> orList = new ArrayList<>();
    private RelativeLayout rl_search;
    private View view;
    private Banner banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration stays until onDestroy, so USER_CATEGORY events reach this fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_yyone, container, false);
        banner = (Banner) view.findViewById(R.id.banner);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.width = dm.widthPixels;
        // Math.round on a double gives a long, and the String round trip turns it into an Integer
        // for the int field. For example, a 1080 px wide screen gives 1080 / 2.2 = 490.9, so the
        // height is 491.
        params.height = Integer.valueOf(String.valueOf(Math.round(dm.widthPixels / 2.2)));
        banner.setLayoutParams(params);
        initView();
        return view;
    }

    public static final String USER_CATEGORY = "user_category";

    @Subscriber(tag = USER_CATEGORY)
    public void onEvent(String id) {
        initData();

    }

    private void initView() {
        // Each presenter reports to a different callback object, so the category, full-list and
        // slideshow replies never share handlers.
        categoryUsergetPresent = new CollegePresent(getContext(), initView);
        allCategoryPresent = new CollegePresent(getContext(), allView);
        slideShowPresent = new CollegePresent(getContext(), slideView);
        // Binds the named views to the fields of the same name
        UIIocView.findView(this, view, "mVpContent", "mTabChannel", "ivAddChannel", "rl_search");
        // Both the add-channel and search clicks pass through NoDoubleClickUtil, so rapid taps
        // open only one dialog or activity.
        RxView.clicks(ivAddChannel).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The dialog gets the list objects that exist at click time. The callbacks
                    // below replace these lists with new ones rather than clearing them, so an
                    // open dialog keeps the lists it was given.
                    ChannelDialogFragment dialogFragment = new ChannelDialogFragment(selList, notSelList);
                    dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                    dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });

                }

            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    YYXYSeachBeforeActivity.laucher(getActivity());
                }
            }
        });
        // The slideshow and category requests are independent. The full-category request is not
        // sent here but from the category callback, after orList is filled.
        initSlide();
        initData();

    }

    private void initSlide() {
        Map<String, String> mDataMap = new HashMap<String, String>();
        // The same user id is sent under both userId and qywkUserId, next to the token and brand
        // id from preferences.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        slideShowPresent.getSlideshow(requestText);
    }

    private void initData() {
        categoryData();

    }

    private void categoryData() {
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        categoryUsergetPresent.categoryUserget(requestText);

    }

    private void newCategoryData() {
        // Creates a new presenter on each call. Its callback, newView, only passes the result to
        // the base class, so nothing on screen changes.
        newCategoryUsergetPresent = new CollegePresent(getContext(), newView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        newCategoryUsergetPresent.categoryUserget(requestText);
    }

    private void allCategoryData() {
        // 全部分类
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // This body has no qywkUserId, unlike the other three requests.
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        allCategoryPresent.allCategory(requestText);
    }

    GeneralView initView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onCategoryUsergetSuccess(final CategoryUsergetEntity data) {
            super.onCategoryUsergetSuccess(data);
            // A null or empty list leaves just the fixed first tab, with id "-1".
            if (data.getList() == null || data.getList().size() <= 0) {
                titles = new String[]{"推荐"};
                ids = new String[]{"-1"};
            } else {

                // One slot more than the list size for the fixed entry. For example, 3 categories
                // give arrays of length 4, with entries 0 through 2 of the list stored at indexes
                // 1 through 3.
                titles = new String[1 + data.getList().size()];
                ids = new String[1 + data.getList().size()];
                titles[0] = new String("推荐");
                ids[0] = new String("-1");
                for (int i = 1; i < data.getList().size() + 1; i++) {
                    titles[i] = new String(data.getList().get(i - 1).getName());
                    ids[i] = new String(data.getList().get(i - 1).getId());
                }
            }

            // Both lists are rebuilt from scratch on every reply, so repeated USER_CATEGORY events
            // do not pile up duplicates.
            selList = new ArrayList<>();
            orList = new ArrayList<>();
            SecondCategoryIdCountEntity noSecond = new SecondCategoryIdCountEntity();
            noSecond.setSecondCategoryId("-1");
            // The fixed entry's id comes from the reply's entity, while its category id is always
            // "-1", matching ids[0].
            noSecond.setId(data.getEntity().getId());
            noSecond.setSecondName("推荐");
            selList.add(noSecond);
            // A separate null check, because the empty-list branch above also covers a null list.
            if (data.getList() != null) {
                for (int i = 0; i < data.getList().size(); i++) {
                    SecondCategoryIdCountEntity second = new SecondCategoryIdCountEntity();
                    second.setSecondCategoryId(data.getList().get(i).getId());
                    second.setSecondName(data.getList().get(i).getName());
                    selList.add(second);
                    orList.add(second);
                }
            }
            // Fragments are created in the same order as ids, so getItem(position) and
            // getItemId(position) refer to the same category.
            final List<YYXYFragment> fragments = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                fragments.add(YYXYFragment.newInstance(ids[i]));
            }

            mVpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }

                // Pages are kept by channel id, so a rebuilt tab bar shows each channel's own page.
                @Override
                public long getItemId(int position) {
                    return ids[position].hashCode();
                }
            });
            LogUtils.i("fragments.size()--" + fragments.size());
            // The limit equals the page count, so every category page stays loaded once created
            // instead of being rebuilt when swiped away.
            mVpContent.setOffscreenPageLimit(fragments.size());
            mTabChannel.setSelectedTabIndicatorHeight(0);
            mTabChannel.setTabPaddingLeftAndRight(20, 20);
            // Binding runs after the adapter is set, so the tab labels come from getPageTitle.
            mTabChannel.setupWithViewPager(mVpContent);
            // Chained here so that orList holds the current user categories before the full-list
            // reply subtracts them.
            allCategoryData();

        }
    };

    GeneralView allView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onAllCategorySuccess(List<List<CollegeAllCategoryListEntity>> data) {
            super.onAllCategorySuccess(data);
            // The guard avoids an index error when the reply or its first group is empty. The line
            // only logs.
            if (data.size() > 0 && data.get(0).size() > 0) {
                LogUtils.i("dfdfdffd--" + data.get(0).get(0).getSecondName());
            }
            allList = new ArrayList<>();
            notSelList = new ArrayList<>();
            // Flattens the grouped reply into one list. Each new entity object is added to both
            // allList and notSelList.
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).size(); j++) {
                    SecondCategoryIdCountEntity second = new SecondCategoryIdCountEntity();
                    second.setSecondCategoryId(data.get(i).get(j).getSecondCategoryId());
                    second.setSecondName(data.get(i).get(j).getSecondName());
                    allList.add(second);
                    notSelList.add(second);
                }
            }
            // Removal uses SecondCategoryIdCountEntity's equality. The entities here and in orList
            // are separate objects, so they match only as far as that class's equals says they do.
            notSelList.removeAll(orList);
            LogUtils.i("notSelList--" + notSelList.size() + "----selList---" + selList.size());

        }
    };
    GeneralView newView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onCategoryUsergetSuccess(CategoryUsergetEntity data) {
            super.onCategoryUsergetSuccess(data);
        }
    };
    GeneralView slideView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onSlideshowSuccess(final SlideshowEntity data) {
            super.onSlideshowSuccess(data);
            //Banner
            if (data.getList().size() != 0) {
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < data.getList().size(); i++) {
                    // Each image address is the reply's image domain joined directly to the
                    // slide's head image path, with no separator added.
                    imgList.add(data.getImageDomain() + data.getList().get(i).getHeadImage());
                }
                banner.setImages(imgList).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Type "1" opens a column by its id, and type "0" opens a course detail.
                        // Slides of any other type do nothing when tapped.
                        if ("1".equals(data.getList().get(position).getType())) {
                            Intent intent = new Intent(getActivity(), YYColumnDetailActivity.class);
                            intent.putExtra("columnId", data.getList().get(position).getQywkColumnId());
                            startActivity(intent);
                        } else if ("0".equals(data.getList().get(position).getType())) {
                            Intent intent = new Intent(getActivity(), YYCurriculumDetailActivity.class);
                            // The course screen receives a partial entity carrying only the
                            // course, room and column ids taken from the slide.
                            CurriculumListHomepageListEntity curriculum = new CurriculumListHomepageListEntity();
                            curriculum.setId(data.getList().get(position).getQywkCurriculumId());
                            curriculum.setQywkUserCollegeRoomId(data.getList().get(position).getQywkUserCollegeRoomId());
                            curriculum.setQywkColumnId(data.getList().get(position).getQywkColumnId());
                            intent.putExtra("curriculum", curriculum);
                            startActivity(intent);
                        }
                    }
                }).start();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so events stop reaching this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

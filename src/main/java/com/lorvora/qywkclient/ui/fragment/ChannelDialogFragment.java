/*
 * Edits which second-level categories the user follows, in a full-screen dialog with two
 * four-column grids. The top grid holds the chosen entries and can be reordered by dragging; the
 * bottom grid holds the rest. Taps move entries between the two lists, which are the lists passed
 * to the constructor and are changed in place, and each move resets both adapters' data and
 * redraws them. Tapping the collapse icon sends the top list's ids through CollegePresent and
 * dismisses at once; a later success posts an EventBus event tagged user_category. The fragment
 * registers with EventBus when its view is built and unregisters in onDestroy.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.util.AppActivityLauncherUtil;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter.ItemDragHelperCallback;
import com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter.OnItemOnclikListener;
import com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter.RecycleAdapter;
import com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter.RecycleBottomAdapter;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryIdCountEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class ChannelDialogFragment extends DialogFragment {

    /**
     * Empty by default, so an instance made with the no-argument constructor, including one the
     * framework re-creates, starts with both grids empty.
     */
    private List<SecondCategoryIdCountEntity> bottomRecleList = new ArrayList<>();
    private List<SecondCategoryIdCountEntity> topRecleList = new ArrayList<>();
    private RecycleBottomAdapter bottomadapter;
    private RecyclerView bottomrecleView;
    private View view;
    private RecycleAdapter topadapter;
    private RecyclerView recyclerView;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private ImageView iconCollapse;
    private TextView tv_caozuo;
    /**
     * True while the top grid is in edit mode; initView sets it to false.
     */
    private Boolean caozuo_flag;//操作标识
    private CollegePresent updateCategoryPresent;
    /**
     * Kept from initView because the update result can arrive after dismiss, when getActivity()
     * may no longer return the host.
     */
    private Context hostContext;

    public ChannelDialogFragment() {
    }
    /**
     * The lists are stored by reference, not copied, so moves made in the dialog change the
     * caller's lists too.
     */
    public ChannelDialogFragment(List<SecondCategoryIdCountEntity> sel, List<SecondCategoryIdCountEntity> not) {
        topRecleList = sel;
        bottomRecleList = not;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal style, combined with a full-screen theme that has no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is used as a plain embedded fragment, and then no
        // slide animation is set.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_channel_dialog, container, false);
        initView();
        listenView();
        return view;
    }

    GeneralView updateView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Only the tag matters here; the payload is an empty string, and the event tells
            // subscribers to user_category to reload.
            EventBus.getDefault().post("", "user_category");
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Null only if initView has not run, in which case the failure is ignored.
            if (hostContext == null) {
                return;
            }
            Toast.makeText(hostContext, errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(hostContext, LoginActivity.class);
        }
    };

    private void initView() {
        hostContext = getActivity();
        updateCategoryPresent = new CollegePresent(getActivity(), updateView);
        iconCollapse = (ImageView) view.findViewById(R.id.iconCollapse);
        iconCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                // Joins the second category ids of every top entry after the first, each followed
                // by '#': ids 5, 7, 9 give "7#9#". The first entry is skipped here and supplies
                // the id field below instead.
                for (int j = 1; j < topRecleList.size(); j++) {
                    str += topRecleList.get(j).getSecondCategoryId()+"#";
                }
                LogUtils.i("strtrtrtrtrt-----"+str);
                Map<String, String> mDataMap = new HashMap<>();

                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("id", topRecleList.get(0).getId());
                mDataMap.put("categoryIdList", str);
                String requestText = JSON.toJSONString(mDataMap);
                updateCategoryPresent.updateCategory(requestText);
                // Dismisses without waiting for the reply; the result is handled by updateView.
                dismiss();
            }
        });
        tv_caozuo = (TextView) view.findViewById(R.id.tv_caozuo);
        caozuo_flag = false;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyle_top);
        topadapter = new RecycleAdapter(topRecleList, getActivity());
        // Four columns per row, the same as the bottom grid.
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        // ItemDragHelperCallback works on topadapter, so drags reorder only the top grid.
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback(topadapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(topadapter);
        bottomrecleView = (RecyclerView) view.findViewById(R.id.recyle_bottom);
        bottomadapter = new RecycleBottomAdapter(getActivity(), bottomRecleList);
        RecyclerView.LayoutManager manager2 = new GridLayoutManager(getActivity(), 4);
        bottomrecleView.setLayoutManager(manager2);
        bottomrecleView.setAdapter(bottomadapter);

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    private void listenView() {
        //上部的移除
        topadapter.SetOnClikListener(new OnItemOnclikListener() {
            @Override
            public void OnItemLongClik(View view, int postion, List<SecondCategoryIdCountEntity> mList) {
            }

            @Override
            public void OnItemClik(View view, int postion, List<SecondCategoryIdCountEntity> mList) {
                if (view.getId() == R.id.tv_single) {
                } else if (view.getId() == R.id.img_toprecycle_delete) {
                    // Only the name and second category id are copied into the new bottom entry;
                    // other fields of the removed entry are not carried over.
                    SecondCategoryIdCountEntity second = new SecondCategoryIdCountEntity();
                    second.setSecondName(topRecleList.get(postion).getSecondName());
                    second.setSecondCategoryId(topRecleList.get(postion).getSecondCategoryId());
                    bottomRecleList.add(second);
                    // Removed by index after its fields were read above, so the remove must stay
                    // after the copy.
                    topRecleList.remove(postion);//移除
                    // Both adapters get their lists again and redraw, so the grids match the lists
                    // after the move.
                    bottomadapter.setmData(bottomRecleList);
                    topadapter.setmData(topRecleList);
                    topadapter.notifyDataSetChanged();
                    bottomadapter.notifyDataSetChanged();
                }
            }
        });
        //下部的添加
        bottomadapter.SetOnClikListener(new OnItemOnclikListener() {
            @Override
            public void OnItemLongClik(View view, int postion, List<SecondCategoryIdCountEntity> mList) {
                TextView tv = (TextView) view;
                String tvChannel = tv.getText().toString();
                // The entry is read from mList, the list the bottom adapter passes, but removed
                // from bottomRecleList at the same index, so the two must hold the same entries in
                // the same order. The same object, not a copy, moves to the top list.
                topRecleList.add(mList.get(postion));
                bottomRecleList.remove(postion);//移除了
                bottomadapter.setmData(bottomRecleList);
                topadapter.setmData(topRecleList);
                topadapter.notifyDataSetChanged();
                bottomadapter.notifyDataSetChanged();
            }

            @Override
            public void OnItemClik(View view, int postion, List<SecondCategoryIdCountEntity> mList) {
                // Same move as the long click, so a short tap also adds the entry to the top grid.
                TextView tv = (TextView) view;
                String tvChannel = tv.getText().toString();
                topRecleList.add(mList.get(postion));
                bottomRecleList.remove(postion);//移除了
                bottomadapter.setmData(bottomRecleList);
                topadapter.setmData(topRecleList);
                topadapter.notifyDataSetChanged();
                bottomadapter.notifyDataSetChanged();
            }
        });
        tv_caozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles edit mode; the label shows the action the next tap takes, edit while off
                // and done while on.
                if (caozuo_flag) {
                    caozuo_flag = false;
                    tv_caozuo.setText("编辑");
                } else {
                    caozuo_flag = true;
                    tv_caozuo.setText("完成");
                }
                // The new flag is handed to the top adapter, and the grid is redrawn so each item
                // reflects it.
                topadapter.changeAllImg(caozuo_flag);
                topadapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}

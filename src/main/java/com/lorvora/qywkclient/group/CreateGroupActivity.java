/*
 * Lists the user's chat groups and leads either to creating one or to a group's settings. onCreate
 * builds the views, the adapter over the groups list and the presenter. onResume then asks the
 * presenter for the groups. groupView's callbacks either refill that list or, on a login failure,
 * clear the login and open the login screen. A tapped row hands its group to the next screen only
 * through the static fields of Constant.
 */
package com.lorvora.qywkclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.utils.Constant;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.BuyCreatGroupActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.GroupListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊: the user's chat groups (Group.getGroup, reloaded each time the screen shows) and the way
 * to create one (BuyCreatGroupActivity). Tapping a group makes it the current group in Constant
 * and opens its settings (GroupDetailActivity).
 */
public class CreateGroupActivity extends BaseActivity {
    private Button mbtn_create_group;
    private ListView mlv_group_list;
    private GroupPresent groupPresent;
    /**
     * Backing list of the adapter. It is changed in place and never replaced, since the field is
     * final, so the adapter keeps seeing the same list.
     */
    private final List<GroupListEntity> groups = new ArrayList<>();
    private CommonAdapter<GroupListEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initTitle("群聊");
        mbtn_create_group = (Button) findViewById(R.id.btn_create_group);
        mlv_group_list = (ListView) findViewById(R.id.lv_group_list);
        adapter = new CommonAdapter<GroupListEntity>(this, groups, R.layout.item_create_group) {
            @Override
            public void convert(CommonViewHolder helper, GroupListEntity item) {
                helper.setText(R.id.tv_group_item_name, item.getGroupName());
                // Shows members over the limit; for example, peopleNum 12 and numberLimit 500 give
                // "12/500人".
                helper.setText(R.id.tv_group_item_num, item.getPeopleNum() + "/" + item.getNumberLimit() + "人");
            }
        };
        mlv_group_list.setAdapter(adapter);
        mlv_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupListEntity group = groups.get(position);
                // The Intent below carries no extras, so these Constant fields are the only data
                // passed on, and they stay set after this screen closes. The id is stored as a
                // string.
                Constant.groupItemId = String.valueOf(group.getId());
                Constant.groupItemName = group.getGroupName();
                Constant.groupName = group.getGroupName();
                Constant.isAdmin = group.getIsAdmin();
                Constant.isGag = group.getIsGag();
                Constant.peopleNum = group.getPeopleNum();
                Constant.numberLimit = group.getNumberLimit();
                Constant.chatGroupType = group.getChatGroupType();
                Constant.expirsetime = group.getExpirsetime();
                Constant.creatQunzhuId = group.getQunzhuId();
                startActivity(new Intent(CreateGroupActivity.this, GroupDetailActivity.class));
            }
        });
        mbtn_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(CreateGroupActivity.this, BuyCreatGroupActivity.class);
            }
        });
        // Created last in onCreate, which runs before onResume, so the presenter exists by the
        // first load. groupView is already built as an instance field when it is passed here.
        groupPresent = new GroupPresent(this, groupView);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the list is current again after coming back from creating a
        // group or from a group's settings.
        super.onResume();
        // The request body is one JSON object of userId and tokenId.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        groupPresent.getGroup(JSON.toJSONString(mDataMap));
    }

    GeneralView groupView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateGroupActivity.this, LoginActivity.class);
        }

        @Override
        public void onGroupSuccess(List<GroupListEntity> data) {
            super.onGroupSuccess(data);
            groups.clear();
            if (data != null) {
                groups.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
    };
}

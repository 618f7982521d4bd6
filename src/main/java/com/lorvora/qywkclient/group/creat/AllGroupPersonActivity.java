/*
 * Shows all members of the current group in a grid. onCreate wires the back icon and starts
 * initGroupAllData, which sends the group and login ids through GroupPresent. groupAllView turns
 * the reply into maps for MemberAdapter, or on a login failure clears the login and opens the
 * login screen. The load runs once each time the screen is created.
 */
package com.lorvora.qywkclient.group.creat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.utils.Constant;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部群成员: every member (head and nickname) of the current group, Constant.groupItemId,
 * from Group.getGroupAllMessage.
 */
public class AllGroupPersonActivity extends AppCompatActivity {
    private ImageView miv_all_person_back;
    private GridView mgv_all_person;
    private GroupPresent groupAllPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group_person);
        miv_all_person_back = (ImageView) findViewById(R.id.iv_all_person_back);
        mgv_all_person = (GridView) findViewById(R.id.gv_all_person);
        miv_all_person_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initGroupAllData();
    }

    /**
     * Called once from onCreate. The presenter is bound to groupAllView, which is built as an
     * instance field before onCreate runs.
     */
    private void initGroupAllData() {
        groupAllPresent = new GroupPresent(this, groupAllView);
        // The body is one JSON object of groupId, userId and tokenId.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        groupAllPresent.getGroupAllMessage(JSON.toJSONString(mDataMap));
    }

    GeneralView groupAllView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AllGroupPersonActivity.this, LoginActivity.class);
        }

        @Override
        public void onGroupAllSuccess(List<GroupAllMs> data) {
            super.onGroupAllSuccess(data);
            // MemberAdapter gets one map per member, in reply order, with the keys nickname,
            // headImage and userId.
            List<Map<String, Object>> mlistInfo = new ArrayList<>();
            for (GroupAllMs member : data) {
                Map<String, Object> map = new HashMap<>();
                // A null nickname or head becomes an empty string, so the adapter gets text rather
                // than null.
                map.put("nickname", member.getNickname() == null ? "" : member.getNickname());
                String head = member.getHeadImage() == null ? "" : member.getHeadImage();
                // MemberAdapter loads whole addresses; stored names sit under the group image host.
                map.put("headImage", head.contains("http") ? head : Constant.grouphead + head);
                map.put("userId", member.getUserId());
                mlistInfo.add(map);
            }
            // A new adapter is set on each reply, replacing any earlier grid content.
            mgv_all_person.setAdapter(new MemberAdapter(AllGroupPersonActivity.this, mlistInfo));
        }
    };
}

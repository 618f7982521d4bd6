/*
 * Shows a checkbox list of the members of all the user's groups, collects the ids the user ticks,
 * and hands them to AddGroupActivity. onCreate binds the header views and then asks GroupPresent
 * for the member list, sending the user id and token as JSON. The reply arrives in
 * groupAllMemberView.onGroupAllMemberSuccess, which turns each entity into a map keyed "nickname",
 * "headImage" and "userId" and installs a GroupAdapter over those maps. Checkbox listeners in the
 * adapter add and remove ids in userList. The confirm button handler reads the same userList to
 * check the size limit, an empty selection and a self-only selection before it launches the next
 * screen.
 */
package com.lorvora.qywkclient.group.creat;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.GroupAllMemberEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindAllActivity extends ListActivity {
    private TextView mrl_tv_menber;
    private TextView mll_rl_sure;
    private ImageView mrl_im_return;
    //获取该用户的所有信息
    private GroupPresent groupAllMember;
    /**
     * Rebuilt on every successful load; each map holds the string values that GroupAdapter.getView
     * reads by key, so all three keys must be present for every row.
     */
    private List<Map<String, Object>> mlistInfo;
    /**
     * Holds the ids of ticked rows in the order they were ticked. getView derives each checkbox
     * state from this list, so it stays the one record of the selection while row views are
     * recycled.
     */
    private ArrayList<String> userList =new ArrayList<>();//群成员添加的Id
    private String headUri = System.getProperty("chat.image.url", "http://file.example/image/");
    //默认头像-1
    private String defaultheadUri ="cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec076f4b1514f0aa6fb25a85ff92a116d20d023962a03dff0eb483a177ff402c274d768a0feb56655fa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_find_all);
        // The translucent status and navigation flags are set only on KitKat (API 19) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
      // init runs first because the checkbox listeners installed after the load write to
      // mrl_tv_menber, which init looks up.
      init();
        initGroupAllMember();
    }

    private void init() {
        mrl_im_return= (ImageView) findViewById(R.id.rl_im_return);
        mll_rl_sure= (TextView) findViewById(R.id.ll_rl_sure);
        mrl_tv_menber= (TextView) findViewById(R.id.rl_tv_menber);
        mrl_im_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindAllActivity.this.finish();
            }
        });
        mll_rl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Constant.personAmount 判断群成员已经满人没有
                if(Constant.personAmount<userList.size()){
                    Toast.makeText(FindAllActivity.this, "群组成员超人数出上线，请重新选择", Toast.LENGTH_LONG).show();
                }else {
                    if(userList.size()==0){
                        Toast.makeText(FindAllActivity.this, "请选择群成员", Toast.LENGTH_SHORT).show();
                    }else{
                        // The inner test can only pass when exactly one id is selected and it
                        // equals the stored user id. For example, ["u1"] while logged in as "u1"
                        // shows a toast and stays on this screen. With two or more ids the loop
                        // finishes without returning.
                        for (int i = 0; i <userList.size() ; i++) {
                            NettyLog.e("userList.size()==="+userList.size()+"--1111111---userList.get(i)-----"+userList.get(i)+"----AppPreferenceImplUtil.getUserId()--"+AppPreferenceImplUtil.getUserId());
                            //要不是自己
                            if(userList.size()==1&&userList.get(i).equals(AppPreferenceImplUtil.getUserId())){
                                Toast.makeText(FindAllActivity.this, "请选择群成员，至少2人", Toast.LENGTH_SHORT).show();
                                NettyLog.e("userList.size()==="+userList.size()+"--222222---userList.get(i)-----"+userList.get(i)+"----AppPreferenceImplUtil.getUserId()--"+AppPreferenceImplUtil.getUserId());

                                return;
                            }
                        }
                        // The chosen ids travel under the "userid" extra, and this screen finishes
                        // so Back from the next screen does not return here.
                        Intent in =new Intent(FindAllActivity.this,AddGroupActivity.class);
                        in.putStringArrayListExtra("userid",userList);
                        startActivity(in);
                        FindAllActivity.this.finish();
                    }
                }

            }
        });
    }

    /**
     * Builds a request such as {"userId":"…","tokenId":"…"} from the stored login. The result
     * comes back asynchronously through groupAllMemberView.
     */
    private void initGroupAllMember() {
        groupAllMember = new GroupPresent(this, groupAllMemberView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        groupAllMember.getGroupAllMember(requestText);
    }
    GeneralView groupAllMemberView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(FindAllActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(FindAllActivity.this, LoginActivity.class);
        }
        // Reassigned to a fresh HashMap on each loop pass, so rows added to mlistInfo never share
        // a map.
        private Map<String, Object> map;
        @Override
        public void onGroupAllMemberSuccess(List<GroupAllMemberEntity> data) {
            super.onGroupAllMemberSuccess(data);
            mlistInfo = new ArrayList<>();
            NettyLog.e("用户所有团队的成员信息打印了-----findAll----------》》》》》》》》》》》》》》成员长度是======"+data.size());
            for (int i = 0; i < data.size(); i++) {
                map = new HashMap<>();
                map.put("nickname", data.get(i).getNickname());
                // A null or empty head image falls back to defaultheadUri, so every row always has
                // a "headImage" value.
                if(data.get(i).getHeadImage()!=null&&!"".equals(data.get(i).getHeadImage())){
                    map.put("headImage", data.get(i).getHeadImage());
                }else {
                    map.put("headImage",defaultheadUri);

                }
                map.put("userId", data.get(i).getUserId());//群成员Id
                mlistInfo.add(map);
                NettyLog.e("qqqqqqqqqqqqqqqqqqqqq");
                NettyLog.e("第"+i+"个成员信息================" +data.get(i).getUserId());
                NettyLog.e("第"+i+"个成员信息================" +data.get(i).getNickname());
                NettyLog.e("第"+i+"个成员信息======getHeadImage==========" +data.get(i).getHeadImage());

            }
            NettyLog.e("用户所有团队的成员信息打印了---------------《《《《《《《《《《《《《《《《《《《");

            // A new adapter is set on every success, replacing any earlier list wholesale.
            GroupAdapter adapter = new GroupAdapter(FindAllActivity.this, mlistInfo);
            FindAllActivity.this.setListAdapter(adapter);
        }
    };

    /**
     * 适配器
     */
    public class GroupAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, Object>> mData;

        /**
         * 构造函数
         *
         * @param context
         * @param data
         */
        public GroupAdapter(Context context, List<Map<String, Object>> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        /**
         * 返回列表项的数量，如果该数量来自游标，则返回的是光标的计数。
         *
         * @return
         */
        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        //重写getView()，返回一个View，该视图将显示在指定位置的列表中。
        public View getView(final int position, View convertView, ViewGroup parent) {
            NettyLog.e("getview执行了-------------------");
            // The holder pattern inflates a row once and afterwards reuses the cached child views
            // from the view's tag.
            ViewHolder holder =null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.group_all_menber, null);
                holder.img = (ImageView) convertView.findViewById(R.id.menber_image);
                holder.userName = (TextView) convertView.findViewById(R.id.menber_text);
                holder.checkBox= (CheckBox) convertView.findViewById(R.id.rl_chebox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The avatar URL is Constant.grouphead followed by the stored name, so headImage is
            // expected to be a relative name, not a full URL.
            Glide.with(Myapplication.context).load(Constant.grouphead + mData.get(position).get("headImage").toString()).into(holder.img);
            holder.userName.setText(mData.get(position).get("nickname").toString());
            // The old listener is detached before setChecked. Otherwise a recycled checkbox would
            // fire its previous row's listener and add or remove the wrong user's id.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Checked state comes from userList, so scrolling a row away and back keeps its tick.
            holder.checkBox.setChecked(userList.contains(mData.get(position).get("userId").toString()));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Ticking appends the id and refreshes the header count. For example, a third
                    // tick shows "选择群组成员(3)".
                    if (b){  //要先判断是否被选中
                        userList.add(mData.get(position).get("userId").toString());
                        mrl_tv_menber.setText("选择群组成员("+userList.size()+")");
                        NettyLog.e("选中了---------------"+mData.get(position).get("userId").toString());
                    } else if (b==false) {
                        NettyLog.e("取消选中了---------------");
                        // List.remove(Object) drops the first element equal to this id string.
                        userList.remove(mData.get(position).get("userId").toString());
                        mrl_tv_menber.setText("选择群组成员("+userList.size()+")");
                        NettyLog.e("取消选中了---"+mData.get(position).get("userId").toString());
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Caches the avatar, name and checkbox views of one row so getView does not look them up
     * again.
     */
    public final class ViewHolder {
        public ImageView img;
        public TextView userName;
        public CheckBox checkBox;

    }

}

/*
 * Lets the user pick people who are not yet in the current group and add them to it. On create it
 * requests the non-member list through one GroupPresent, and the success callback turns the result
 * into maps bound to a GroupAdapter. The adapter's checkboxes add or remove user ids in userList
 * and update the count label. The confirm button checks the selection against
 * Constant.numberLimit, joins the chosen ids other than the current user with '#' into allUserId,
 * and sends the add request through a second GroupPresent. The group id, name, size and limit are
 * shared static fields in Constant, and peopleNum is updated there on success.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.ListActivity;
import android.content.Context;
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
import com.lorvora.qywkclient.ui.entity.AddGroupPersonEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGroupPersonActivity extends ListActivity {

    private GroupPresent addPerson;//添加群成员
    private ImageView mrl_deleimage;//返回键
    private TextView mrl_tvsure,mrl_tvnumber;//确定键、人数
    private List<Map<String, Object>> mlistInfo;//群成员信息体
    private GroupPresent getGroupPerson;//未加入群的成员列表
    /**
     * This is appended to headUri to form the fallback avatar path for members without a head
     * image.
     */
    private String defaultheadUri = "cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec076f4b1514f0aa6fb25a85ff92a116d20d023962a03dff0eb483a177ff402c274d768a0feb56655fa";
    /**
     * The base is read from the chat.image.url system property, with a built-in default when the
     * property is unset.
     */
    private String headUri = System.getProperty("chat.image.url", "http://files.example/image/");
    /**
     * Holds the user ids that are currently checked. The adapter adds an id on check and removes
     * it on uncheck, and confirm reads the list to build allUserId.
     */
    private ArrayList<String> userList = new ArrayList<String >();
    /**
     * The '#'-joined ids sent as the request's userList. It starts empty and is only built in the
     * confirm handler.
     */
    private String allUserId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_person);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //初始化控件
        initView();
        //初始化数据
        initData();

    }

    private void initView() {
        mrl_deleimage = (ImageView)findViewById(R.id.ll_rl_deleimage);
        mrl_tvsure = (TextView)findViewById(R.id.ll_rl_tvsure);
        mrl_tvnumber=(TextView)findViewById(R.id.rl_tvnumber);
    }

    /**
     * Starts the non-member request before wiring the buttons. The list is only bound when
     * noGroupPersonView's success callback runs.
     */
    private void initData() {
        initNoGroupPersonData();
        mrl_deleimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("添加群成员的返回键被点击了===================");
                finish();
            }
        });
        mrl_tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("添加群成员的确定键被点击了===================");

                //已有人数加上选中人数
                int allPeopleNum =  Constant.peopleNum+userList.size();
                NettyLog.e("总人数是----allPeopleNum---"+allPeopleNum+"-----Constant.peopleNum-----"+Constant.peopleNum );
                //如果没有选择群聊人员
                if(userList.size()==0){
                    Toast.makeText(AddGroupPersonActivity.this,"请选择要添加的群成员",Toast.LENGTH_SHORT).show();
                }else if(Constant.numberLimit>=allPeopleNum){
                    // If the only selection is the current user, there is no one to add. It shows
                    // the same toast as an empty selection and returns without sending.
                    for(int i=0;i<userList.size();i++){
                        NettyLog.e("userList.size()==="+userList.size()+"--1111111---userList.get(i)-----"+userList.get(i)+"----AppPreferenceImplUtil.getUserId()--"+AppPreferenceImplUtil.getUserId());
                        if(userList.size()==1&&userList.get(i).equals(AppPreferenceImplUtil.getUserId())){
                            Toast.makeText(AddGroupPersonActivity.this,"请选择要添加的群成员",Toast.LENGTH_SHORT).show();
                            NettyLog.e("userList.size()==="+userList.size()+"--222222---userList.get(i)-----"+userList.get(i)+"----AppPreferenceImplUtil.getUserId()--"+AppPreferenceImplUtil.getUserId());
                            return;
                        }
                    }

                    // Collects every selected id except the current user's. For example, a
                    // selection of A, the current user and B yields "A#B".
                    for(int i=0;i<userList.size();i++){
                        //如果添加一个群成员时，且自己不是被选中的用户
                        if(userList.size()==1&&!AppPreferenceImplUtil.getUserId().equals(userList.get(i).toString())){
                            allUserId = userList.get(i).toString();
                            //如果自己不是被选中的用户
                        }else if(!AppPreferenceImplUtil.getUserId().equals(userList.get(i).toString())){
                            NettyLog.e("tyu--------"+userList.get(i).toString()+"-----"+AppPreferenceImplUtil.getUserId());
                            // The first id added starts the string. Each later id is appended after a '#'.
                            if("".equals(allUserId)){
                                allUserId = userList.get(i).toString();
                            }else{
                                allUserId = allUserId + "#" + userList.get(i).toString();
                            }
                        }
                    }
                    //添加群成员
                    initAddCloseGroupAllGag();
                    finish();
                }else{
                    Toast.makeText(AddGroupPersonActivity.this,"超出群组成员人数上线，请重新选择",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Callbacks for the add request. On login failure it clears the saved login data and opens
     * LoginActivity.
     */
    GeneralView addPersonView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AddGroupPersonActivity.this, LoginActivity.class);
        }


        @Override
        public void onAddPersonGroupSuccess(ResponseEntity data) {
            super.onAddPersonGroupSuccess(data);
            // Only code "000000" counts as success. Only then does peopleNum grow by the number
            // selected, not counting the current user, so the next limit check includes the new members.
            if(data.getCode().equals("000000")){
                Toast.makeText(AddGroupPersonActivity.this,"群成员添加成功",Toast.LENGTH_LONG).show();
                // Example: with peopleNum 8 and a selection of A, the current user and B, the new
                // value is 8 + 3 - 1 = 10.
                Constant.peopleNum = Constant.peopleNum + userList.size() - (userList.contains(AppPreferenceImplUtil.getUserId()) ? 1 : 0);
            }
            // This runs whatever code came back, so a failed add also closes the screen.
            finish();
            NettyLog.e("群成员添加成功-----getCode--"+data.getCode());
        }
    };

    /**
     * Sends the add-member request. userId and tokenId come from preferences, the group name and
     * id from Constant, and allUserId goes in as userList; fastjson serializes them into one JSON
     * string. allUserId must already be built when this is called.
     */
    private void initAddCloseGroupAllGag() {
        NettyLog.e("userList-----AppPreferenceImplUtil.getUserId()+allUserId--添加群成员----"+AppPreferenceImplUtil.getUserId()+allUserId);
        addPerson = new GroupPresent(this, addPersonView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("groupName", Constant.groupItemName);
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("userList", allUserId);
        String requestText = JSON.toJSONString(mDataMap);
        addPerson.getAddGroupPerson(requestText);
    }

    /**
     * Requests the members of the user's teams who are not in group Constant.groupItemId. The
     * result arrives in noGroupPersonView.
     */
    private void initNoGroupPersonData() {
        getGroupPerson = new GroupPresent(this,noGroupPersonView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        getGroupPerson.getAddPersonMessage(requestText);
        NettyLog.e("获取用户所有团队未加入群的成员------------------------");
    }

    /**
     * 获取用户所有团队未加入群的成员切面类
     */
    GeneralView noGroupPersonView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AddGroupPersonActivity.this, LoginActivity.class);
        }

        //获取用户所有团队未加入群的成员列表信息
        @Override
        public void onAddGroupPersonSuccess(List<AddGroupPersonEntity> data) {
            super.onAddGroupPersonSuccess(data);
            Map<String, Object> map;
            // A fresh list is built on each callback, so a repeated result replaces the rows
            // instead of adding to them.
            mlistInfo = new ArrayList<Map<String, Object>>();
            NettyLog.e("当前用户所有团队未加入群的成员-------AddGroupPersonActivity--------》》》》》》》》》》》》》》成员长度是======"+data.size());
            for (int i = 0; i < data.size(); i++) {
                map = new HashMap<String, Object>();
                map.put("nickname", data.get(i).getNickname());
                // A null or empty headImage falls back to headUri plus defaultheadUri, so every
                // map gets a non-null headImage for the adapter to read.
                if(data.get(i).getHeadImage()!=null&&!"".equals(data.get(i).getHeadImage())){
                    map.put("headImage", data.get(i).getHeadImage());
                }else{
                    map.put("headImage", headUri+defaultheadUri);
                }
                map.put("userId", data.get(i).getUserId());
                mlistInfo.add(map);
                NettyLog.e("第"+i+"个成员信息================" + data.get(i).getUserId());
                NettyLog.e("第"+i+"个成员信息================" + data.get(i).getNickname());
                NettyLog.e("第"+i+"个成员信息================" + data.get(i).getHeadImage());
            }
            NettyLog.e("当前用户所有团队未加入群的成员-------AddGroupPersonActivity-------《《《《《《《《《《《《《《《《《《《");
            GroupAdapter adapter = new GroupAdapter(AddGroupPersonActivity.this, mlistInfo);
            setListAdapter(adapter);
        }
    };

    /**
     * Binds each map to a row with an avatar, a nickname and a checkbox. The checkbox state comes
     * from userList, not from anything stored per row.
     */
    public class GroupAdapter extends BaseAdapter {
        private LayoutInflater mInflater;//获取当前的XML视图
        private List<Map<String, Object>> mData;

        public GroupAdapter(Context context, List<Map<String, Object>> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public int getCount() {//数据中的条数（size）
            return mData.size();
        }

        /**
         * Rows are identified only by their position in mData, so getItem and getItemId return
         * fixed values.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NettyLog.e("getview执行了-------------------");
            ViewHolder holder = null;
            // A new row is inflated and its views cached in a ViewHolder. A recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.remove_person_menber, null);//流程为：获取LayoutInflater对象，获取相对应的View,赋值给之间创建的对象
                holder.img = (ImageView) convertView.findViewById(R.id.menber_image);
                holder.userName = (TextView) convertView.findViewById(R.id.menber_text);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.rl_chebox);
                convertView.setTag(holder);

            } else {
                //如果有位置缓存。则直接取出
                holder = (ViewHolder) convertView.getTag();//如果有XML视图项，则取出Holder持有者
            }

            //赋值
            if(mData.get(position).get("headImage").toString().contains("http")){
                Glide.with(Myapplication.context).load(mData.get(position).get("headImage").toString()).into(holder.img);//加载图片
            }else{
                Glide.with(Myapplication.context).load(Constant.grouphead+mData.get(position).get("headImage").toString()).into(holder.img);//加载图片
            }
            holder.userName.setText(mData.get(position).get("nickname").toString());
            // The old listener is cleared before setChecked. Otherwise a recycled view would fire
            // the previous row's listener and add or remove the wrong id in userList.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(userList.contains(mData.get(position).get("userId").toString()));

            //选中群成员
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //选中某人
                    if(isChecked){
                        userList.add(mData.get(position).get("userId").toString());
                        //已有人数加上选中人数
                        int optionPeopleNum =  Constant.peopleNum+userList.size();
                        mrl_tvnumber.setText("("+optionPeopleNum+")");
                        NettyLog.e("选中了----------"+mData.get(position).get("userId").toString()+"-----userList.size()----"+userList.size()+"----optionPeopleNum---"+optionPeopleNum);
                        //取消选中某人
                    }else if(!isChecked){
                        NettyLog.e("取消选中了---------------");
                        // ArrayList.remove(Object) drops the first equal id, so the label count
                        // drops by one.
                        userList.remove(mData.get(position).get("userId").toString());
                        //已有人数加上选中人数
                        int optionPeopleNum =  Constant.peopleNum+userList.size();
                        mrl_tvnumber.setText("("+optionPeopleNum+")");
                        NettyLog.e("取消选中了---"+mData.get(position).get("userId").toString()+"-----userList.size()----"+userList.size()+"----optionPeopleNum---"+optionPeopleNum);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Keeps a row's views in the convertView tag, so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public ImageView img ;
        public TextView userName;
        public CheckBox checkBox;
    }
}

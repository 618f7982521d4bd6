/*
 * Shows the members of the current group as a checkable list and asks the server to remove the
 * checked ones. On create it requests every member of the group in Constant.groupItemId. The
 * success callback turns each member into a map of nickname, headImage and userId and hands the
 * list to GroupAdapter. Each row's checkbox adds or removes that member's id in userList. The
 * confirm button joins those ids with "#" into allUserId, skipping the caller's own id, and sends
 * them through initCloseGroupAllGag. On a success code, the shared Constant.peopleNum is lowered
 * by the number of ids sent.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移除群成员的界面
 */
public class DeletGroupPersonActivity extends ListActivity {
    private ImageView mll_rl_deleimage;
    /**
     * Rows built by onGroupAllSuccess, one map per member with the keys "nickname", "headImage"
     * and "userId", which GroupAdapter reads by name.
     */
    private  List<Map<String,Object>> mlistInfo;
    private TextView mll_rl_tvsure;
    private GroupPresent GroupAllPresent;//获取用户所有群成员的信息
    /**
     * Stored as the headImage of members whose head image is null; it does not contain "http", so
     * getView loads it with Constant.grouphead in front.
     */
    private String defaultheadUri="cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec076f4b1514f0aa6fb25a85ff92a116d20d023962a03dff0eb483a177ff402c274d768a0feb56655fa";//群成员默认头像路径
    private String headUri=System.getProperty("chat.image.url", "http://files.example/image/");//群成员头像路径
    /**
     * Ids of the rows that are currently checked. The checkbox listener in getView adds and
     * removes them, and the confirm button reads them.
     */
    private ArrayList<String> userList=new ArrayList<String>();//移除群成员的用户id的集合
    private GroupPresent deletePerson;//删除群成员
    /**
     * Ids joined with "#" by the confirm click, for example "u2#u3". They are sent as userList and
     * split again on success to count the removals.
     */
    private String  allUserId= "";//多个群成员的用户id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delet_group_person);
        // The translucent status and navigation flags are only set on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // initView has to run first, because initData sets click listeners on the views that
        // initView looks up.
        initView();
        initData();


    }

    /**
     * Starts the member request, then wires the back and confirm buttons.
     */
    private void initData() {
        //初始化获取所有群成员的信息
        initGroupAllData();
        //返回键的点击事件
        mll_rl_deleimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("删除群成员的返回键被点击了===================");
                finish();
            }
        });
        //确定按钮的点击事件
        mll_rl_tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("删除群成员的确定键被点击了-------------------");
                // With nothing checked, only a toast is shown and the screen stays open.
                if(userList.size()!=0){//集合中的个数不为零
                    //判断用户点击移除群成员时，自己不可移除自己
                    for(int i=0;i<userList.size();i++){
                        NettyLog.e("userList.size()==="+userList.size()+"--1111111---userList.get(i)-----"+userList.get(i)+"----AppPreferenceImplUtil.getUserId()--"+AppPreferenceImplUtil.getUserId());
                        // Only a selection of exactly one id that is the user's own is rejected
                        // here. If the own id is checked along with others, the joining loop below
                        // simply skips it.
                        if(userList.size()==1){
                            if(userList.get(i).equals(AppPreferenceImplUtil.getUserId())){
                                Toast.makeText(DeletGroupPersonActivity.this,"请选择要移除的群成员",Toast.LENGTH_SHORT).show();
                                NettyLog.e("userList.size()==="+userList.size()+"--222222---userList.get(i)-----"+userList.get(i)+"----AppPreferenceImplUtil.getUserId()--"+AppPreferenceImplUtil.getUserId());
                                return;
                            }
                        }

                    }
                    //拼接要移除的用户id，跳过自己
                    for(int i=0;i<userList.size();i++){
                        if(userList.size()==1){
                            if(!AppPreferenceImplUtil.getUserId().equals(userList.get(i).toString())){
                                allUserId=userList.get(i).toString();
                            }
                        }else{
                            if(!AppPreferenceImplUtil.getUserId().equals(userList.get(i).toString())){
                                NettyLog.e("tyu--------"+userList.get(i).toString()+"-----"+AppPreferenceImplUtil.getUserId());
                                if(allUserId.isEmpty()){
                                    allUserId=userList.get(i).toString();
                                }else{
                                    allUserId=allUserId+"#"+userList.get(i).toString();
                                }
                            }
                        }

                    }
                    //移除群成员
                    initCloseGroupAllGag();
                    // The activity finishes right after the request is sent, without waiting for
                    // the reply.
                    finish();
                }else{
                    Toast.makeText(DeletGroupPersonActivity.this,"请选择要移除的群成员",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    //移除群成员
    private void initCloseGroupAllGag() {
        NettyLog.e("userList-----AppPreferenceImplUtil.getUserId()+allUserId--移除群成员----"+AppPreferenceImplUtil.getUserId()+allUserId);
        deletePerson=new GroupPresent(this, deletePersonView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("userList", allUserId);
        String requestText = JSON.toJSONString(mDataMap);
        deletePerson.getDeletePersonGroup(requestText);
    }
    //移除群成员的接口回调
    GeneralView deletePersonView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT)
                    .show();
            // A login failure shows the server message, clears the stored login and opens
            // LoginActivity.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(DeletGroupPersonActivity.this,
                    LoginActivity.class);

        };
        @Override
        public void onDeletePersonGroupSuccess(ResponseEntity data) {
            super.onDeletePersonGroupSuccess(data);
            // Only the code "000000" counts as success. Only then is the shared member count
            // reduced, by the number of ids sent (oneself is never among them).
            if (data.getCode().equals("000000")) {
                Toast.makeText(DeletGroupPersonActivity.this,"群成员移除成功",Toast.LENGTH_LONG).show();
                // split on "#" counts the ids sent. "u2#u3" gives 2, and a single id with no "#"
                // gives 1.
                Constant.peopleNum-=allUserId.split("#").length;

            }
            // The screen closes whether or not the code was a success.
            finish();
            NettyLog.e("群成员移除成功-----getCode--"+data.getCode());
        }
    };

    /**
     * Looks up the back image and the confirm text from activity_delet_group_person.
     */
    private void initView() {
        mll_rl_deleimage=(ImageView)findViewById(R.id.ll_rl_deleimage);
        mll_rl_tvsure=(TextView)findViewById(R.id.ll_rl_tvsure);

    }
    //初始化获取所有群成员的信息
    private void initGroupAllData(){
        GroupAllPresent=new GroupPresent(this, GroupAllView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        GroupAllPresent.getGroupAllMessage(requestText);
        NettyLog.e("用户群的所有成員信息333333333333333333--");
    }
    //获取群成员的信息的接口回调
    GeneralView GroupAllView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT)
                    .show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(DeletGroupPersonActivity.this,
                    LoginActivity.class);

        };
        @Override
        public void onGroupAllSuccess(List<GroupAllMs> data) {
            super.onGroupAllSuccess(data);

            // A new list is built for each response, and a new adapter is set over it, so rows
            // from an earlier response are dropped.
            mlistInfo = new ArrayList<>();
            NettyLog.e("当前群的所有成员信息打印了-------delet--------》》》》》》》》》》》》》》成员长度是======"+data.size());
            for (int i = 0; i < data.size(); i++) {
                Map<String,Object> map=new HashMap<>();
                map.put("nickname",data.get(i).getNickname());
                // A null head image is replaced by defaultheadUri, so the toString calls in
                // getView never get a null headImage.
                if(data.get(i).getHeadImage()==null){
                    map.put("headImage",defaultheadUri);
                }else{
                    map.put("headImage",data.get(i).getHeadImage());
                }

                map.put("userId",data.get(i).getUserId());
                mlistInfo.add(map);
                NettyLog.e("第"+i+"个成员信息================"+data.get(i).getUserId());
                NettyLog.e("第"+i+"个成员信息================"+data.get(i).getNickname());
                NettyLog.e("第"+i+"个成员信息========getHeadImage========"+data.get(i).getHeadImage());
            }
            NettyLog.e("用户所有团队的成员信息打印了---------------《《《《《《《《《《《《《《《《《《《");
            GroupAdapter adapter= new GroupAdapter(DeletGroupPersonActivity.this, mlistInfo);
            setListAdapter(adapter);
        }

    };

    /**
     * Holds a row's views in the convertView tag, so a recycled row does not look them up again.
     */
    public final class ViewHolder {
        public ImageView img;
        public TextView userName;
        public CheckBox checkBox;
    }
    /**
     * Adapter over the member maps. Its checkboxes write straight into the activity's userList.
     */
    public class GroupAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String,Object>> mData;

        public GroupAdapter(Context context, List<Map<String,Object>> data) {
            super();
            mInflater = LayoutInflater.from(context);
            mData = data;
        }
        @Override
        public int getCount() {
            return mData.size();
        }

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
            // A new row is inflated only when there is no view to recycle; otherwise the holder is
            // read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.remove_person_menber, null);
                holder.img = (ImageView) convertView.findViewById(R.id.menber_image);
                holder.userName = (TextView) convertView.findViewById(R.id.menber_text);
                holder.checkBox=(CheckBox)convertView.findViewById(R.id.rl_chebox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Values that contain "http" are loaded as they are. Anything else, including
            // defaultheadUri, gets Constant.grouphead put in front.
            if(mData.get(position).get("headImage").toString().contains("http")){
                Glide.with(Myapplication.context).load(mData.get(position).get("headImage").toString()).into(holder.img);

            }else{
                Glide.with(Myapplication.context).load(Constant.grouphead+mData.get(position).get("headImage").toString()).into(holder.img);
            }

            holder.userName.setText(mData.get(position).get("nickname").toString());
            // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
            // state from userList would fire the listener of the row that last used the view and
            // change userList.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(userList.contains(mData.get(position).get("userId").toString()));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Checking adds the id and unchecking removes one matching string, so
                        // userList follows the visible checkboxes.
                        userList.add(mData.get(position).get("userId").toString());
                        NettyLog.e("选中了---------------"+mData.get(position).get("userId").toString());
                    }else if(!isChecked){
                        NettyLog.e("取消选中了---------------");
                        userList.remove( mData.get(position).get("userId").toString());
                        NettyLog.e("取消选中了---"+mData.get(position).get("userId").toString());
                    }
                }
            });


            return convertView;
        }
    }

}

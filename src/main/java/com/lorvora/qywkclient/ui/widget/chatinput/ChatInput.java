/*
 * Combines a text field, a hold-to-record button, an add button that swaps with a send button, and
 * a bottom panel with a pager of function fragments into one input bar. Typing swaps add for send,
 * and send passes the trimmed text to a listener and clears the field. The voice button checks
 * permissions before it toggles between typing and recording. isAdd records whether the add button
 * opened the panel, and closeKeyBoardAndLoseFocus resets it from several paths. Callers set the
 * activity with setmActivity before voice clicks and fill the pager with initViewPage.
 */
package com.lorvora.qywkclient.ui.widget.chatinput;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.adapter.BottomPageAdapter;
import com.lorvora.qywkclient.ui.fragment.ChatInputFragment;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import lib.chatinput.AudioRecordButton;
import lib.chatinput.utils.KeyBoardUtils;

public class ChatInput extends RelativeLayout implements TextWatcher,View.OnClickListener{
    EditText mIdInputContent;
    AudioRecordButton mIdToSpeak;
    ImageView mIdEmo;
    ImageView mIdAdd;
    Button mIdSend;
    ImageView mIdVoice;
    ViewPager mIdVpFunc;
    LinearLayout mIdLlButtomFunc;
    FrameLayout mIdBottomFl;
    /**
     * True only while the add button has opened the bottom panel; the add click flips it, and
     * closeKeyBoardAndLoseFocus and closePhotoLayout set it back to false.
     */
    private boolean isAdd =false;
    private OnSendClickListener onSendClickListener;
    private OnMsgClickListener onMsgClickListener;
    /**
     * Used for the voice click's permission checks, its toast and its permission request; it must
     * be set through setmActivity first.
     */
    private Activity mActivity;

    public void setOnMsgClickListener(OnMsgClickListener onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener{
        void onSendClickListener(String string);
    }

    public interface  OnMsgClickListener{
         void onMsgClickListener();
    }
    public void setmActivity(Activity mActivity){
        this.mActivity = mActivity;
    }




    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this widget as the root attaches the layout's views to it, so initView
        // can then find them by id.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        //初始化
        initView();
        //设置监听
        mIdInputContent.addTextChangedListener(this);
        //先关闭输入法并且点了添加之后出来的表情都要隐藏
        mIdBottomFl.setVisibility(GONE);
        closeKeyBoardAndLoseFocus();

    }

    private void initView() {
        mIdVoice = (ImageView)findViewById(R.id.id_voice);
        mIdInputContent = (EditText) findViewById(R.id.id_input_content);
        mIdToSpeak = (AudioRecordButton) findViewById(R.id.id_to_speak);
        mIdEmo = (ImageView) findViewById(R.id.id_emo);
        mIdAdd = (ImageView) findViewById(R.id.id_add);
        mIdSend = (Button) findViewById(R.id.id_send);
        mIdToSpeak = (AudioRecordButton) findViewById(R.id.id_to_speak);
        mIdVpFunc = (ViewPager) findViewById(R.id.id_vp_func);
        mIdBottomFl = (FrameLayout) findViewById(R.id.id_bottom_fl);
        mIdLlButtomFunc = (LinearLayout) findViewById(R.id.id_ll_buttom_func);

        mIdVoice.setOnClickListener(this);
        mIdSend.setOnClickListener(this);
        mIdEmo.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        // Consumes the touch when the field already has focus or the bottom panel is showing, so
        // that touch only closes the keyboard and panel; returning false otherwise lets the
        // EditText handle the touch as usual.
        mIdInputContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result;
                if (mIdInputContent.hasFocus()) {// 如果有焦点,关闭键盘和光标
                    closeKeyBoardAndLoseFocus();
                    result = true;
                } else if (mIdBottomFl.getVisibility() == View.VISIBLE) {// 如果底部面板显示则关闭
                    closeKeyBoardAndLoseFocus();

                    //关闭自覆盖键盘控制的+号键盘和录音键盘
                    result = true;
                }  else {//默认都没有
                    result = false;
                }
                return result;
            }
        });
    }


    /**
     * Request code used by requestAudio; the fuller request made on the voice click uses 900
     * instead.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_voice) {
                // requestAudio returns false only on API 23 and above when recording permission is
                // missing, after it has asked for it; in that case the click does nothing more.
                if(requestAudio((Activity) getContext())){
                    int checkCALLAudioPermission =
                            ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
                    int checkCALLWRITE_STORAGEPermission =
                            ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int checkCALLREAD_STORAGEPermission =
                            ContextCompat.checkSelfPermission(mActivity,Manifest.permission.READ_EXTERNAL_STORAGE);
                    // Record, write-storage and read-storage permissions must all be granted
                    // before voice mode can toggle; if any is missing, a toast shows and all three
                    // are requested together.
                    if (checkCALLAudioPermission == PackageManager.PERMISSION_GRANTED&&checkCALLWRITE_STORAGEPermission == PackageManager.PERMISSION_GRANTED&&checkCALLREAD_STORAGEPermission == PackageManager.PERMISSION_GRANTED) {
                        //调用发语音的东西
                        mIdBottomFl.setVisibility(GONE);
                        // The panel is hidden first so it never stays open beside the recording
                        // button.
                        switchVoiceBg();

                    } else {
                        Toast.makeText(mActivity, "您已拒绝了该程序的录音权限", Toast.LENGTH_SHORT).show();
                        // 请求权限请求框内容为权限信息。
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 900);

                    }
                }
        } else if (id == R.id.id_send) {
                if(onSendClickListener!=null){
                    // The text is trimmed before delivery, so input of only spaces arrives as an
                    // empty string; the field is cleared whether or not a listener is set.
                    onSendClickListener.onSendClickListener(mIdInputContent.getText().toString().trim());
                }
                mIdInputContent.getText().clear();
        } else if (id == R.id.id_emo) {
                // This button only notifies the listener and changes no panel here.
                if(onMsgClickListener!=null){
                    onMsgClickListener.onMsgClickListener();
                }
        } else if (id == R.id.id_add) {
                // The old flag is kept because closeKeyBoardAndLoseFocus below resets isAdd to
                // false. Example: with the panel open, wasAdd is true, so the else branch hides
                // both layouts; without the copy every click would take the opening branch.
                boolean wasAdd = isAdd;
                closeKeyBoardAndLoseFocus();
                    if (!wasAdd) {
                        isAdd= true;
                        mIdBottomFl.setVisibility(VISIBLE);
                        mIdLlButtomFunc.setVisibility(VISIBLE);
                    } else {
                        isAdd= false;
                        mIdBottomFl.setVisibility(GONE);
                        mIdLlButtomFunc.setVisibility(GONE);
                    }
        }
    }

    /**
     * 关闭键盘和光标
     */
    public void closeKeyBoardAndLoseFocus() {
        // This hides the bottom panel and resets isAdd.
        isAdd = false;
        // Called by the constructor, the touch handler, the add toggle and showToSpeak; it hides
        // only the outer panel frame and leaves mIdLlButtomFunc as it was.
        mIdInputContent.clearFocus();
        mIdBottomFl.setVisibility(GONE);
        // 关闭软键盘
        KeyBoardUtils.closeKeybord(mIdInputContent,getContext());
    }

    /**
     * Unlike closeKeyBoardAndLoseFocus, this also hides the inner function layout and leaves focus
     * and keyboard untouched.
     */
    public void closePhotoLayout(){
        isAdd =false;
        mIdBottomFl.setVisibility(GONE);
        mIdLlButtomFunc.setVisibility(GONE);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit: any text, even spaces, shows send in place of add, and an empty
        // field restores add.
        if (!TextUtils.isEmpty(mIdInputContent.getText().toString())) {
        //有东西说明该发送了
        mIdAdd.setVisibility(GONE);
        mIdSend.setVisibility(VISIBLE);
    } else {
        mIdAdd.setVisibility(VISIBLE);
        mIdSend.setVisibility(GONE);
    }
    }

    /**
     * Below API 23 this always returns true; on 23 and above it returns false and asks for
     * RECORD_AUDIO only when that permission is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestAudio(Activity activity) {
        int hasRule;
        if (afterM()) {
            hasRule = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

            if (hasRule != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }


    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void switchVoiceBg() {
        //切换界面
        if (mIdToSpeak.getVisibility() == VISIBLE) {
            hideToSpeak();
        } else {
            showToSpeak();
        }
        // Visibility is read after the toggle, so ic_te shows while recording is active and
        // ic_voice while typing.
        mIdVoice.setImageResource(mIdToSpeak.getVisibility() == VISIBLE ? R.mipmap.ic_te : R.mipmap.ic_voice);
    }

    private void hideToSpeak() {
        hideSpeak();
        // The field is made visible again first so it can take focus and the keyboard.
        openKeyBoardAndGetFocus();
    }

    private void hideSpeak() {
        mIdToSpeak.setVisibility(GONE);
        mIdInputContent.setVisibility(VISIBLE);

    }

    /**
     * 打开键盘并获取焦点
     */
    private void openKeyBoardAndGetFocus() {
        mIdInputContent.requestFocus();
        mIdInputContent.requestFocusFromTouch();
        KeyBoardUtils.openKeybord(mIdInputContent,getContext());
    }


    private void showToSpeak() {
        mIdToSpeak.setVisibility(VISIBLE);
        mIdInputContent.setVisibility(GONE);
        // Closing the keyboard here also hides the bottom panel and resets isAdd.
        closeKeyBoardAndLoseFocus();
    }


    public void initAudioFinishRecorder(AudioRecordButton.AudioFinishRecorderListener audioFinishRecorderListener) {
        // The listener goes straight to the recording button; this widget keeps no copy of it.
        mIdToSpeak.setAudioFinishRecorderListener(audioFinishRecorderListener);
    }

    /**
     * Builds a one-page adapter holding a single ChatInputFragment tied to this widget and the
     * given callback, and installs it on the pager. It returns that fragment to the caller, and
     * each call replaces the adapter with a new one.
     */
    public ChatInputFragment initViewPage(FragmentManager supportFragmentManager, com.lorvora.qywkclient.ui.fragment.ChatInputFragment.PrepareFunc mPrepareFunc) {
        List<BaseFragment> fragments = new ArrayList<>();
        ChatInputFragment childFF = ChatInputFragment.getInstance(this,mPrepareFunc);
        fragments.add(childFF);
        BottomPageAdapter bottomPageAdapter = new BottomPageAdapter(supportFragmentManager, fragments);
        mIdVpFunc.setAdapter(bottomPageAdapter);

        return childFF;
    }

    public interface ScrollBottomListener {
        void scrollBottom();
    }

    /**
     * Returns the field's live Editable, so changes made through it alter the input and fire
     * afterTextChanged.
     */
    public Editable getText() {
        return mIdInputContent.getText();
    }

}

package com.lorvora.qywkclient.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.chatinput.ChatInput;
import com.lorvora.qywkclient.ui.widget.chatinput.FuncShowInterface;
import com.lorvora.qywkclient.ui.widget.chatinput.FuncShowListener;

/**
 * Picture and shooting entries that forward clicks to a PrepareFunc together with the chat input
 * panel.
 */
public class ChatInputFragment extends BaseFragment implements FuncShowInterface {
    /**
     * Panel and callback of the latest getInstance call. A fragment that the fragment manager
     * re-creates with its screen is not built by getInstance, so it takes these in onCreateView.
     * They are dropped when the fragment holding them is destroyed, so no finished screen is kept.
     */
    private static ChatInput sChatInput;
    private static PrepareFunc sPrepareFunc;

    /**
     * Set by getInstance, so the panel and callback passed for this instance apply to its
     * clicks.
     */
    private ChatInput mChatInput;
    private PrepareFunc mPrepareFunc;

    private View view;
    private LinearLayout llPic;
    private LinearLayout llShoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_input, container, false);
        if (mPrepareFunc == null) {
            mChatInput = sChatInput;
            mPrepareFunc = sPrepareFunc;
        }
        initViews();
        return view;
    }

    /**
     * 获取Func1的实例
     *
     * @param chatInput 输入面板
     * @return ChatInputFragment
     */
    public static ChatInputFragment getInstance(ChatInput chatInput, PrepareFunc prepareFunc) {
        // getInstance must run before either entry is clicked, otherwise mPrepareFunc is null when
        // a click arrives.
        ChatInputFragment fragment = new ChatInputFragment();
        fragment.mChatInput = sChatInput = chatInput;
        fragment.mPrepareFunc = sPrepareFunc = prepareFunc;
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sPrepareFunc == mPrepareFunc) {
            sChatInput = null;
            sPrepareFunc = null;
        }
        mChatInput = null;
        mPrepareFunc = null;
        FuncShowListener.removeFuncShowInterface(this);
    }

    private void initViews() {
        llPic = (LinearLayout) view.findViewById(R.id.llPic);
        llShoot = (LinearLayout) view.findViewById(R.id.llShoot);

        llPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture entry calls prepareFunc1.
                mPrepareFunc.prepareFunc1(mChatInput);
            }
        });
        llShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shooting entry calls prepareFunc2.
                mPrepareFunc.prepareFunc2(mChatInput);
            }
        });
    }

    /**
     * 函数的执行，输入的面板中会获取该函数并执行
     *
     * @param activity
     */
    @Override
    public void funcShow(Activity activity) {

    }

    /**
     * 同样【建议】在Fragment创建时初始化监听器
     */
    public void initFuncListener() {
        // Registers this fragment with FuncShowListener. funcShow here does nothing.
        FuncShowListener.addFuncShowInterface(this);
    }

    /**
     * The two actions behind the picture and shooting entries.
     */
    public interface PrepareFunc {
        void prepareFunc1(ChatInput chatInput);

        void prepareFunc2(ChatInput chatInput);
    }
}

package com.lorvora.qywkclient.ui.widget.chatinput;

import java.util.ArrayList;
import java.util.List;

/** Keeps the parts that want to hear when the chat input's function panel is shown. */
public class FuncShowListener {

    private static final List<FuncShowInterface> funcShowInterfaces = new ArrayList<>();

    public static void addFuncShowInterface(FuncShowInterface funcShowInterface) {
        funcShowInterfaces.add(funcShowInterface);
    }

    public static void removeFuncShowInterface(FuncShowInterface funcShowInterface) {
        funcShowInterfaces.remove(funcShowInterface);
    }
}

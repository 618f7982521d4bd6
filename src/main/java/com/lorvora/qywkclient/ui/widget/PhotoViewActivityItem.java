package com.lorvora.qywkclient.ui.widget;

/** Value type of the material fragments' per-position view maps; nothing else is asked of it. */
public class PhotoViewActivityItem {
}

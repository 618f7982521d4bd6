package com.lorvora.qywkclient.ui.entity;

/**
 * A system message.
 */
public class SystemMessagesListEntity {
}

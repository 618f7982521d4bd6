package com.lorvora.qywkclient.ui.entity;

/**
 * Reply of login/getCodeByPhoneLogin (the SMS code is sent): the bare envelope.
 */
public class ResponseSendMsgEntity extends ResponseEntity {
}

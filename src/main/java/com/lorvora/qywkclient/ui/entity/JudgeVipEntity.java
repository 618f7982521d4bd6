package com.lorvora.qywkclient.ui.entity;

/**
 * Reply of group/getJudgeVip (whether the user may create a group): the bare envelope.
 */
public class JudgeVipEntity extends ResponseEntity {
}

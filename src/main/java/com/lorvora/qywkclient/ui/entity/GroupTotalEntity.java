package com.lorvora.qywkclient.ui.entity;

/**
 * Group totals of group/getGroupTotal.
 */
public class GroupTotalEntity {
}

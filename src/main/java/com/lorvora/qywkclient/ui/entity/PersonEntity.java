package com.lorvora.qywkclient.ui.entity;

/**
 * A person in the user's groups.
 */
public class PersonEntity {
}

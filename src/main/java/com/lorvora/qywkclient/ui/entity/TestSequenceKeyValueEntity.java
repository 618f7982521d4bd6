package com.lorvora.qywkclient.ui.entity;

/**
 * Question sequence state of a test page.
 */
public class TestSequenceKeyValueEntity {
}

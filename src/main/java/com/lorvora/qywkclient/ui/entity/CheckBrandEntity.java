package com.lorvora.qywkclient.ui.entity;

/**
 * Payload of login/checkBrand (brand applications to review).
 */
public class CheckBrandEntity<T> {
}

/*
 * Single-method hook for a custom check, returning whether it passed.
 */
package com.dev.app.validator.listener;

/**
 * 自定义验证器接口
 */
public interface IValidatorListener {
    boolean validator();

}

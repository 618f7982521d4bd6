/*
 * Callback pair reporting a validation outcome: success, or failure with an error message.
 */
package com.dev.app.validator.listener;

/**
 * 验证成功或失败时回调
 */
public interface IValidationResultListener {

    void onValidationSuccess();

    void onValidationFailed(String errInfo);
}

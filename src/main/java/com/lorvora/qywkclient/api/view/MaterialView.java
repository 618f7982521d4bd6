/*
 * Collects no-op handlers on a ResponseView over the raw ResponseEntity. Its three overridden
 * callbacks and six extra typed handlers all have empty bodies, so a subclass overrides only the
 * ones it uses.
 */
package com.lorvora.qywkclient.api.view;

import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.entity.ShowPageListEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;

import java.util.List;

public class MaterialView extends ResponseView<ResponseEntity> {

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(ResponseEntity data) {
    }

    @Override
    public void onLoginFail(String str) {
    }

    public void onMaterialSuccess(MaterialEntity data) {
    }

    /**
     * Among the handlers added in this class, only this one wraps its payload in ResponseEntity.
     * The others receive the entity or list directly.
     */
    public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
    }

    public void onMaterialDetailSuccess(MaterialDetailEntity data) {
    }

    public void onFirstCategorySuccess(List<FirstCategoryEntity> data) {
    }

    public void onSecondCategorySuccess(List<SecondCategoryEntity> data) {
    }

    public void onGetShowPageSuccess(List<ShowPageListEntity> data) {
    }
}

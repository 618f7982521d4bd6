/*
 * Callback contract for taps on list items, where each click or long click passes the tapped view,
 * its position and the list of SecondCategoryIdCountEntity items.
 */
package com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter;

import android.view.View;

import com.lorvora.qywkclient.ui.entity.SecondCategoryIdCountEntity;

import java.util.List;

public interface OnItemOnclikListener {

    void OnItemClik(View view, int Position, List<SecondCategoryIdCountEntity> list1);
    void OnItemLongClik(View view, int Position, List<SecondCategoryIdCountEntity> list1);
}

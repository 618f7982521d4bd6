/*
 * Reply wrapper that carries one CategoryUsergetModelEntity record and a list of
 * CategoryUsergetListEntity rows on top of the ResponseEntity fields. Both stay null until they
 * are set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CategoryUsergetEntity extends ResponseEntity {
    /**
     * entity  对象
     */
    private CategoryUsergetModelEntity entity;
    /**
     * list
     */
    private List<CategoryUsergetListEntity> list;

    public List<CategoryUsergetListEntity> getList() {
        return list;
    }

    public void setList(List<CategoryUsergetListEntity> list) {
        this.list = list;
    }

    public CategoryUsergetModelEntity getEntity() {
        return entity;
    }

    public void setEntity(CategoryUsergetModelEntity entity) {
        this.entity = entity;
    }
}

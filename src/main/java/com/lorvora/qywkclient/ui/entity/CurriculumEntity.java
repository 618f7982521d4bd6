/*
 * Paged response that holds CurriculumListEntity rows together with an image domain and a page
 * count kept as a string.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

/**
 * 课程主频道的实体类
 */
public class CurriculumEntity extends ResponseEntity {
    private String countPage;
    /**
     * The list is returned and replaced by reference, with no copying and no null check.
     */
    private List<CurriculumListEntity> list;
    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public List<CurriculumListEntity> getList() {
        return list;
    }

    public void setList(List<CurriculumListEntity> list) {
        this.list = list;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }


}

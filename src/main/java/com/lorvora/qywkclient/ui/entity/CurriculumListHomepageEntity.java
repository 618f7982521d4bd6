/*
 * Paged response that holds CurriculumListHomepageListEntity items, a page count and an image
 * domain, all stored exactly as the setters receive them.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class CurriculumListHomepageEntity extends ResponseEntity {

    private String countPage;
    private String imageDomain;
    /**
     * getList hands back this same list object, so changes a caller makes to it are visible
     * through the entity.
     */
    private List<CurriculumListHomepageListEntity> list;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public List<CurriculumListHomepageListEntity> getList() {
        return list;
    }

    public void setList(List<CurriculumListHomepageListEntity> list) {
        this.list = list;
    }
}

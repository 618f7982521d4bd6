/*
 * Gathers every watermark setting in one object with plain accessors: a picture reference,
 * placement, state, transparency, both margins, a mark type, and the text mark's word, font, size
 * and colour. Settings that look numeric, such as margins, transparency and font size, are
 * strings, so drawing code must parse them. markType is the only int.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The user's watermark settings: image or word mark, place, margins, look.
 */
public class WatermarkDataEntity {
    private String id;
    private String watermark;
    private String location;
    private String status;
    /**
     * This is text, not a number, so it must be parsed before use, and an empty or non-numeric
     * value makes Float.parseFloat throw.
     */
    private String diaphaneity;
    private String horizontalMargin;
    private String verticalMargin;
    /**
     * This is the only numeric field, and it reads as 0 whenever the source gives no value.
     */
    private int markType;
    private String wordmark;
    private String word;
    private String font;
    /**
     * Like the margins, this is a string, so a value such as "14" must go through Integer.parseInt
     * before it can size text.
     */
    private String fontSize;
    private String fontColor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiaphaneity() {
        return diaphaneity;
    }

    public void setDiaphaneity(String diaphaneity) {
        this.diaphaneity = diaphaneity;
    }

    public String getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setHorizontalMargin(String horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public String getVerticalMargin() {
        return verticalMargin;
    }

    public void setVerticalMargin(String verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public String getWordmark() {
        return wordmark;
    }

    public void setWordmark(String wordmark) {
        this.wordmark = wordmark;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}

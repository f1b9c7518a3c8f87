/*
 * Holds one table-of-contents line: its text, an int begin value, a catalog id that starts at 0,
 * and an optional ChapterEntity. The class only stores and prints these values, with no parsing or
 * checks.
 */
package com.quabelix.bookos.bean;

public class CatalogEntity {
    private String text;
    private int begin;
    private int catalogId = 0;
    private ChapterEntity chpInfo;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public ChapterEntity getChpInfo() {
        return chpInfo;
    }

    public void setChpInfo(ChapterEntity chpInfo) {
        this.chpInfo = chpInfo;
    }

    @Override
    public String toString() {
        // chpInfo is printed through its own toString, or as null when no chapter was set.
        return "CatalogEntity [text=" + text + ", begin=" + begin
                + ", catalogId=" + catalogId + ", chpInfo=" + chpInfo + "]";
    }
}

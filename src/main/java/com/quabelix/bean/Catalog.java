/*
 * Plain holder for one table-of-contents entry of an e-book: its text, a begin position, an id and
 * an optional BkChipInfo. toString lists all four fields.
 */
package com.quabelix.bean;

/**
 * 电子书目录对象
 */
public class Catalog {

	private String text;
	private int begin;
	/**
	 * Is 0 until setCatalogId is called, and chipInfo stays null until set, which toString prints
	 * as null.
	 */
	private int catalogId = 0;

	private BkChipInfo chipInfo;

	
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

	public BkChipInfo getChipInfo() {
		return chipInfo;
	}

	public void setChipInfo(BkChipInfo chipInfo) {
		this.chipInfo = chipInfo;
	}

	@Override
	public String toString() {
		return "Catalog [text=" + text + ", begin=" + begin + ", catalogId="
				+ catalogId + ", chipInfo=" + chipInfo + "]";
	}


}

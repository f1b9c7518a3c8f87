/*
 * Holds, as plain Strings, a chapters value, two sale prices and the order and id of a first
 * chapter. It does no parsing or checking, so numbers stay as text and each field is null until
 * its setter runs.
 */
package com.quabelix.bookos.bean;

public class SubscriberChapterBean {
	private String chapters;
	private String salepriceAf;
	private String salepriceAl;
	private String firstchapterorder;
	private String firstchapterid;

	public String getChapters() {
		return chapters;
	}

	public void setChapters(String chapters) {
		this.chapters = chapters;
	}

	public String getFirstchapterid() {
		return firstchapterid;
	}

	public void setFirstchapterid(String firstchapterid) {
		this.firstchapterid = firstchapterid;
	}

	public String getFirstchapterorder() {
		return firstchapterorder;
	}

	public void setFirstchapterorder(String firstchapterorder) {
		this.firstchapterorder = firstchapterorder;
	}

	public String getSalepriceAf() {
		return salepriceAf;
	}

	public void setSalepriceAf(String salepriceAf) {
		this.salepriceAf = salepriceAf;
	}

	public String getSalepriceAl() {
		return salepriceAl;
	}

	public void setSalepriceAl(String salepriceAl) {
		this.salepriceAl = salepriceAl;
	}

}

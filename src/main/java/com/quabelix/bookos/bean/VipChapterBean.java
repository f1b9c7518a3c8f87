/*
 * Carries one chapter's data as Strings only: id, name, order, content, several price and currency
 * values, payment type, size and a vip value. No method converts or checks them, so callers parse
 * any numbers themselves, and any field may be null until it is set.
 */
package com.quabelix.bookos.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or renaming a field makes copies serialized earlier unreadable.
 */
public class VipChapterBean implements Serializable {
	private String chapterid;
	private String chaptername;
	private String chapterorder;
	/**
	 * Is serialized along with every other field, so whatever text is stored here adds directly to
	 * the size of a serialized instance.
	 */
	private String content;
	private String dischpegold;
	private String discount;
	private String egold;
	private String esilver;
	private String jsfree;
	private String paytype;
	private String saleprice;
	private String shuquan;
	/**
	 * The underscore carries into getSize_c and setSize_c, and any code that calls them by name
	 * must match it.
	 */
	private String size_c;
	private String vip;

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getChaptername() {
		return chaptername;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}

	public String getChapterorder() {
		return chapterorder;
	}

	public void setChapterorder(String chapterorder) {
		this.chapterorder = chapterorder;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDischpegold() {
		return dischpegold;
	}

	public void setDischpegold(String dischpegold) {
		this.dischpegold = dischpegold;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getEgold() {
		return egold;
	}

	public void setEgold(String egold) {
		this.egold = egold;
	}

	public String getEsilver() {
		return esilver;
	}

	public void setEsilver(String esilver) {
		this.esilver = esilver;
	}

	public String getJsfree() {
		return jsfree;
	}

	public void setJsfree(String jsfree) {
		this.jsfree = jsfree;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public String getShuquan() {
		return shuquan;
	}

	public void setShuquan(String shuquan) {
		this.shuquan = shuquan;
	}

	public String getSize_c() {
		return size_c;
	}

	public void setSize_c(String size_c) {
		this.size_c = size_c;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}

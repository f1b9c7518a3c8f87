/*
 * Serializable value object for a mark on an article: article id, an original chapter id and name,
 * a begin position, a word text, a time string, a current value, a charge flag and an owner, plus
 * an isCheck selection flag. The no-argument constructor sets chpid to -1 and every string to
 * empty. The full constructor sets everything except isCheck, which stays false.
 */
package com.quabelix.bean;

import java.io.Serializable;

public class MarkVo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -4276679330734193088L;

	private int articleid;
	private int chpid;// --原目录ID
	private String chpname;//--原目录名称
	private int begin;
	private String word;
	private String time;
	private int current;
	/**
	 * The no-argument constructor does not assign this field, so its declared 0 applies there.
	 */
	private int isFree = 0;// 是否收费
	private String owner;

	/**
	 * Public and not transient, so it is serialized with the rest, and it is false unless setCheck
	 * or a direct assignment changes it.
	 */
	public boolean isCheck;

	public MarkVo() {
		this.articleid = 0;
		this.chpid = -1;
		this.chpname = "";
		this.begin = 0;
		this.word = "";
		this.time = "";
		this.current = 0;
		this.owner = "";
		this.isCheck = false;
	}

	/**
	 * The time arrives as timerecord, and the chapter name comes last after owner, so the argument
	 * order differs from the field order.
	 */
	public MarkVo(int articleid, int chpid, int begin, String word,
			String timerecord, int current, int isFree, String owner, String chapname) {
		this.articleid = articleid;
		this.chpid = chpid;
		this.begin = begin;
		this.word = word;
		this.time = timerecord;
		this.current = current;
		this.isFree = isFree;
		this.owner = owner;
		this.chpname = chapname;
	}

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public int getChpid() {
		return chpid;
	}

	public void setChpid(int chpid) {
		this.chpid = chpid;
	}

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String timerecord) {
		this.time = timerecord;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getChpname() {
		return chpname;
	}

	public void setChpname(String chpname) {
		this.chpname = chpname;
	}

	@Override
	public String toString() {
		return "MarkVo [articleid=" + articleid + ", chpid=" + chpid
				+ ", chpname=" + chpname + ", begin=" + begin + ", word="
				+ word + ", time=" + time + ", current=" + current
				+ ", isFree=" + isFree + ", owner=" + owner + ", isCheck="
				+ isCheck + "]";
	}

	
}

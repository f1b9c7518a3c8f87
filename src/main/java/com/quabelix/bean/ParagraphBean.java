/*
 * Layout record for one rendered line of text: its content, two int markers for paragraph end and
 * first-line indent, and a y coordinate. The fields start as an empty string or 0 and are reached
 * only through the accessors.
 */
package com.quabelix.bean;

/**
 * PackageName:com.quabelix.bean
 */
public class ParagraphBean {
	/*
	每一行的内容
	 */
	private String lineContent="";
	/*
	该行是段落的最后一行
	 */
	private int paragraphEnd=0;
	
/*
该行是每个段落的缩进
 */
	private int fristLine=0;
	/*
 内容y坐标
	 */
	private int cursorY=0;

	public String getLineContent() {
		return lineContent;
	}

	public void setLineContent(String lineContent) {
		this.lineContent = lineContent;
	}

	public int getParagraphEnd() {
		return paragraphEnd;
	}

	public void setParagraphEnd(int paragraphEnd) {
		this.paragraphEnd = paragraphEnd;
	}

	public int getFristLine() {
		return fristLine;
	}

	public void setFristLine(int fristLine) {
		this.fristLine = fristLine;
	}

	public int getCursorY() {
		return cursorY;
	}

	/**
	 * The coordinate is stored exactly as given; nothing here checks it against other lines or the
	 * content.
	 */
	public void setCursorY(int cursorY) {
		this.cursorY = cursorY;
	}
}

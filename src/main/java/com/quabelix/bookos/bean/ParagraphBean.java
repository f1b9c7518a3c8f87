/*
 * Holds one text line's layout data: its text, paragraph start and end positions, and vertical
 * position. All four start as "" or 0, so a new instance never returns null text.
 */
package com.quabelix.bookos.bean;

public class ParagraphBean {

    /**
     * Starts as "", but setLineContent accepts null, so later reads can still return null.
     */
    private String lineContent;
    //段结束位置
    private int paragraphEnd;
    // 段落开始位置
    private int fristLine;
    //行Y轴位置
    private int cursorY;

    public ParagraphBean() {
        lineContent = "";
        paragraphEnd = 0;
        fristLine = 0;
        cursorY = 0;
    }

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

    public void setCursorY(int cursorY) {
        this.cursorY = cursorY;
    }
}

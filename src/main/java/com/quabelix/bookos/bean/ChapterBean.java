/*
 * Wraps a list of ChapterEntity objects; the list stays null until setList is called.
 */
package com.quabelix.bookos.bean;

import java.util.List;

public class ChapterBean {
    private List<ChapterEntity> list;

    public List<ChapterEntity> getList() {
        return list;
    }

    public void setList(List<ChapterEntity> list) {
        this.list = list;
    }
}

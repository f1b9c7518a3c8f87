package com.quabelix.bookos.bean;

import java.util.List;

/**
 * The "message" of the bookcasebooks reply: {"list": [book, ...]}, the books recommended to a new
 * shelf. The books are mapped by fastjson onto BookEntity's properties.
 */
public class BookBean {

    private List<BookEntity> list;

    public List<BookEntity> getList() {
        return list;
    }

    public void setList(List<BookEntity> list) {
        this.list = list;
    }
}

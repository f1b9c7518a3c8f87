package com.quabelix.bookos.bean;

/**
 * One ranking list of the ranking screens: its name and the type id sent to the top endpoint
 * (-1 for the 佳作 block list).
 */
public class ListTypeBean {

    private final String typeName;
    private final int id;

    public ListTypeBean(String typeName, int id) {
        this.typeName = typeName;
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getId() {
        return id;
    }
}

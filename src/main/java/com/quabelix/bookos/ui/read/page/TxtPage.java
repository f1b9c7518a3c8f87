/*
 * Holds one laid-out page: its position, title, title line count and body lines; toString prints
 * all four for logging.
 */
package com.quabelix.bookos.ui.read.page;

import java.util.List;

/**
 * 每页
 */
public class TxtPage {
    int position;
    String title;
    int titleLines;
    List<String> lines;

    @Override
    public String toString() {
        return "TxtPage{" +
                "position=" + position +
                ", title='" + title + '\'' +
                ", titleLines=" + titleLines +
                ", lines=" + lines +
                '}';
    }
}

package com.quabelix.bookos.ui.read.page;

/**
 * A chapter of the book's table of contents. ReadContract.Presenter.loadChapter(String, List)
 * takes a list of them; the online reader loads chapters by id instead, so nothing reads its
 * content yet.
 */
public class TxtChapter {
}

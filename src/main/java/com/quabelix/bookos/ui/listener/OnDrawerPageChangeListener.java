/*
 * Callback reporting whether the selected drawer page is the book store.
 */
package com.quabelix.bookos.ui.listener;

public interface OnDrawerPageChangeListener {

    void onPageSelected(boolean isBookStore);
}

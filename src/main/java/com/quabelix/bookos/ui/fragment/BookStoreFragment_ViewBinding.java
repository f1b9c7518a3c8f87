/*
 * Looks up seven required views in a fragment's inflated layout by id and stores them in the
 * fragment's fields. On unbind it clears those fields so the fragment no longer holds the view
 * hierarchy. Construction must happen on the UI thread after the layout exists, and unbind may run
 * only once.
 */
package com.quabelix.bookos.ui.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.ScrollLayout;

public class BookStoreFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private BookStoreFragment target;

  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has a different type, so a layout change fails here rather than later.
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'avatarIcon'", AppCompatImageView.class);
    target.noBookPrompt = Utils.findRequiredViewAsType(source, R.id.no_book_prompt, "field 'noBookPrompt'", AppCompatTextView.class);
    target.signInPrompt = Utils.findRequiredViewAsType(source, R.id.sign_in_prompt, "field 'signInPrompt'", AppCompatTextView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.book_store_gridview, "field 'gridView'", GridView.class);
    target.bookStoreMenu = Utils.findRequiredViewAsType(source, R.id.book_store_menu, "field 'bookStoreMenu'", AppCompatImageView.class);
    target.batchDeleteBookLayout = Utils.findRequiredViewAsType(source, R.id.batch_delete_layout, "field 'batchDeleteBookLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The check and the nulling that follow make a second unbind call throw instead of clearing
    // fields twice.
    BookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIcon = null;
    target.noBookPrompt = null;
    target.signInPrompt = null;
    target.scrollLayout = null;
    target.gridView = null;
    target.bookStoreMenu = null;
    target.batchDeleteBookLayout = null;
  }
}

/*
 * Finds three required views (an image view, a linear layout and a list view) in the fragment's
 * layout and assigns them to the fragment's fields. Unbind nulls those fields again.
 */
package com.quabelix.bookos.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;

public class BookmarkFragment_ViewBinding implements Unbinder {
  private BookmarkFragment target;

  @UiThread
  public BookmarkFragment_ViewBinding(BookmarkFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.noBookMark = Utils.findRequiredViewAsType(source, R.id.no_data_mark, "field 'noBookMark'", ImageView.class);
    target.deleteMarkLayout = Utils.findRequiredViewAsType(source, R.id.delete_menu, "field 'deleteMarkLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mark_listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noBookMark = null;
    target.deleteMarkLayout = null;
    target.mListView = null;
  }
}

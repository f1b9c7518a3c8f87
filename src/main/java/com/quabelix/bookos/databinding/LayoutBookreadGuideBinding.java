/*
 * Binds the layout_bookread_guide layout, whose root is a LinearLayout. Callers inflate it through
 * either inflate overload or pass an existing view to bind. The single public field
 * bookreadGuideLayout and getRoot both return that same root, since bind does no child lookups.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class LayoutBookreadGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookreadGuideLayout;

  /**
   * Private; bind passes the same view for both arguments.
   */
  private LayoutBookreadGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookreadGuideLayout) {
    this.rootView = rootView;
    this.bookreadGuideLayout = bookreadGuideLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookreadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookreadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attachment happens below only when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.layout_bookread_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookreadGuideBinding bind(@NonNull View rootView) {
    // Guards against a null root, which the casts below would accept without complaint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root cast again rather than a child found by id, so bookreadGuideLayout and
    // getRoot refer to one object.
    LinearLayout bookreadGuideLayout = (LinearLayout) rootView;

    return new LayoutBookreadGuideBinding((LinearLayout) rootView, bookreadGuideLayout);
  }
}

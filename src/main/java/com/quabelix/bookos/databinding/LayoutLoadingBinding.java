/*
 * Binds the layout_loading layout, whose root is a LinearLayout. The inflate overloads create the
 * view and optionally add it to a parent before calling bind. bind does no child lookups, so
 * llLoading and getRoot both refer to that single root view.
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

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Private; bind passes the root twice, once for each field.
   */
  private LayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the explicit addView does, and it requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Explicit null rejection, needed because a cast alone would let a null root through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root as llLoading instead of searching for a child, so a non-LinearLayout root
    // fails here with ClassCastException.
    LinearLayout llLoading = (LinearLayout) rootView;

    return new LayoutLoadingBinding((LinearLayout) rootView, llLoading);
  }
}

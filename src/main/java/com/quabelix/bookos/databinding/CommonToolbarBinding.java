/*
 * Binds the common_toolbar layout by inflating it directly into a caller-supplied parent and then
 * finding the single Toolbar view under that parent. Unlike a binding with its own root, the root
 * held here is the parent passed in, not a view created from the layout.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar commonToolbar;

  private CommonToolbarBinding(@NonNull View rootView, @NonNull Toolbar commonToolbar) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag adds the inflated views to parent.
    inflater.inflate(R.layout.common_toolbar, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View with no cast, so any view that contains common_toolbar can be
   * bound.
   */
  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.common_toolbar;
      Toolbar commonToolbar = rootView.findViewById(id);
      if (commonToolbar == null) {
        break missingId;
      }

      return new CommonToolbarBinding(rootView, commonToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

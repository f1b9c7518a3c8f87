/*
 * Binds the two required views of R.layout.activity_read_book, a RelativeLayout root holding a
 * ViewStub and a RelativeLayout. Each inflate method ends in bind, which looks the views up by id
 * and throws NullPointerException naming the first one missing.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityReadBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the stub object found at bind time. Once a ViewStub is inflated it replaces itself
   * in its parent, so this field never gives the inflated content.
   */
  @NonNull
  public final ViewStub bookreadViewstub;

  @NonNull
  public final RelativeLayout readlayout;

  private ActivityReadBookBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub bookreadViewstub, @NonNull RelativeLayout readlayout) {
    this.rootView = rootView;
    this.bookreadViewstub = bookreadViewstub;
    this.readlayout = readlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so if both ids are absent the error names bookread_viewstub.
    missingId: {
      id = R.id.bookread_viewstub;
      ViewStub bookreadViewstub = rootView.findViewById(id);
      if (bookreadViewstub == null) {
        break missingId;
      }

      id = R.id.readlayout;
      RelativeLayout readlayout = rootView.findViewById(id);
      if (readlayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new ActivityReadBookBinding((RelativeLayout) rootView, bookreadViewstub, readlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

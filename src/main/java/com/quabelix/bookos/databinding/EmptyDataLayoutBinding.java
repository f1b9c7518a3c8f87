/*
 * Wraps the empty-data layout so that callers get its views as typed fields instead of repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind checks that the
 * text view exists and then builds the binding, and it can also be called directly on a tree that
 * is already inflated.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class EmptyDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView infoTv;

  /**
   * This is the same object as rootView, because bind passes the cast root for both; getRoot and
   * this field can be used interchangeably.
   */
  @NonNull
  public final LinearLayoutCompat viewEmptyData;

  private EmptyDataLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView infoTv, @NonNull LinearLayoutCompat viewEmptyData) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.viewEmptyData = viewEmptyData;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout parameters and the
    // layout's own root is returned. Attaching is done by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.empty_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_tv;
      AppCompatTextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      LinearLayoutCompat viewEmptyData = (LinearLayoutCompat) rootView;

      return new EmptyDataLayoutBinding((LinearLayoutCompat) rootView, infoTv, viewEmptyData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

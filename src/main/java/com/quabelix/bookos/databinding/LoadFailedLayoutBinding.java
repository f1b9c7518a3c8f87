/*
 * Binds the load-failed layout: an info text view and a reload button, both found by id, plus
 * viewLoadFail, which is the LinearLayoutCompat root itself. inflate loads the layout and calls
 * bind, which throws if either child is missing.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class LoadFailedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView infoTv;

  @NonNull
  public final AppCompatButton reload;

  /**
   * Refers to the same object as rootView; it is set from the root, not from a lookup.
   */
  @NonNull
  public final LinearLayoutCompat viewLoadFail;

  private LoadFailedLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView infoTv, @NonNull AppCompatButton reload,
      @NonNull LinearLayoutCompat viewLoadFail) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.reload = reload;
    this.viewLoadFail = viewLoadFail;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadFailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadFailedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root, which is also stored as
    // viewLoadFail.
    View root = inflater.inflate(R.layout.load_failed_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadFailedLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Only info_tv and reload are looked up, so the missing-view error can name only one of these
    // two ids.
    missingId: {
      id = R.id.info_tv;
      AppCompatTextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.reload;
      AppCompatButton reload = rootView.findViewById(id);
      if (reload == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so this field can never be missing,
      // though a root that is not a LinearLayoutCompat throws ClassCastException.
      LinearLayoutCompat viewLoadFail = (LinearLayoutCompat) rootView;

      // rootView is passed twice, once as the root and once as viewLoadFail, so getRoot() and
      // viewLoadFail return the same view.
      return new LoadFailedLayoutBinding((LinearLayoutCompat) rootView, infoTv, reload,
          viewLoadFail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

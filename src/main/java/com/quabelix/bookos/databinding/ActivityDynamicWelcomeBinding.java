/*
 * Gives typed access to the two child views of one inflated layout, a text view and an image view
 * under a RelativeLayout root. inflate builds the tree and hands its root to bind. bind looks up
 * both views by id and either constructs the binding or throws, naming the first id it could not
 * find.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityDynamicWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatImageView welcomePic;

  private ActivityDynamicWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvSkip, @NonNull AppCompatImageView welcomePic) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.welcomePic = welcomePic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is the layout root
    // that bind expects. Attaching, if asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If tv_skip is missing, the error names it even when welcome_pic is also missing, because the
    // lookups stop at the first failure.
    missingId: {
      id = R.id.tv_skip;
      AppCompatTextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.welcome_pic;
      AppCompatImageView welcomePic = rootView.findViewById(id);
      if (welcomePic == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other class throws
      // ClassCastException.
      return new ActivityDynamicWelcomeBinding((RelativeLayout) rootView, tvSkip, welcomePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

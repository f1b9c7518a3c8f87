/*
 * Binds activity_opop_push, whose ConstraintLayout root also serves as the container field, to a
 * FrameLayout, a Material BottomNavigationView, a ScrollView and two TextViews. inflate builds the
 * tree and calls bind. bind checks five ids in order and throws a NullPointerException naming the
 * first one absent, or else builds the binding.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quabelix.bookos.R;

public final class ActivityOpopPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so container and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvLogMsg;

  private ActivityOpopPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout content,
      @NonNull BottomNavigationView navigation, @NonNull ScrollView scrollView,
      @NonNull TextView tvAppInfo, @NonNull TextView tvLogMsg) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.navigation = navigation;
    this.scrollView = scrollView;
    this.tvAppInfo = tvAppInfo;
    this.tvLogMsg = tvLogMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpopPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpopPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflated root comes back rather than the parent; a
    // true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_opop_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpopPushBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by a cast instead of a lookup, so it can never be the missing view. A
      // root of another class throws ClassCastException here, before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.navigation;
      // Cast on assignment to the Material BottomNavigationView class; a plain view under this id
      // throws ClassCastException rather than breaking out.
      BottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_app_info;
      TextView tvAppInfo = rootView.findViewById(id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.tv_log_msg;
      TextView tvLogMsg = rootView.findViewById(id);
      if (tvLogMsg == null) {
        break missingId;
      }

      return new ActivityOpopPushBinding((ConstraintLayout) rootView, container, content,
          navigation, scrollView, tvAppInfo, tvLogMsg);
    }
    // id holds whichever of the five lookups failed; for example, with only tv_log_msg absent, the
    // first four pass and tv_log_msg is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

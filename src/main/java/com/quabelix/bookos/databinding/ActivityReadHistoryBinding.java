/*
 * Gives typed access to the views of R.layout.activity_read_history, whose root is a
 * ConstraintLayout. The inflate methods inflate without attaching, optionally add the root to the
 * given parent, and hand the tree to bind. bind finds five required views by id in a fixed order,
 * then either builds the binding or throws NullPointerException naming the first id it could not
 * find.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * All view fields are public and final and are set once from bind, so they keep pointing at the
 * views found at that time.
 */
public final class ActivityReadHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatTextView systemRightTv;

  @NonNull
  public final AppCompatTextView windowTitle;

  private ActivityReadHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull AppCompatImageView systemBack, @NonNull AppCompatTextView systemRightTv,
      @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
    this.systemRightTv = systemRightTv;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_read_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves the missing id in it. If only window_title is
      // absent, the four earlier lookups pass and the message names window_title.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      id = R.id.system_right_tv;
      AppCompatTextView systemRightTv = rootView.findViewById(id);
      if (systemRightTv == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the only type check on the root, and it runs only after all
      // five lookups have passed.
      return new ActivityReadHistoryBinding((ConstraintLayout) rootView, cardView,
          listenInfoRoundImgIv, systemBack, systemRightTv, windowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the six views of the activity_book_end layout, whose root is a
 * ConstraintLayout. Both inflate overloads create the view tree and hand its root to bind. bind
 * looks up each required view by id and either builds the binding or throws, naming the first id
 * it could not find. The private constructor is reached only from bind, and every field is final,
 * so a binding's references never change after it is created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityBookEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookEndActivityRecommendRV;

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

  private ActivityBookEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookEndActivityRecommendRV, @NonNull CardView cardView,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatTextView systemRightTv, @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.bookEndActivityRecommendRV = bookEndActivityRecommendRV;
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
  public static ActivityBookEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the inflated root rather than the
    // parent, and bind needs that root. The parent still supplies layout params for the root, and
    // any attaching happens just below.
    View root = inflater.inflate(R.layout.activity_book_end, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookEndBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labeled block leaves id holding
    // the view that was not found. For example, if the card view is absent, id is R.id.cardView
    // when the error path runs.
    missingId: {
      id = R.id.bookEndActivity_recommend_rV;
      RecyclerView bookEndActivityRecommendRV = rootView.findViewById(id);
      if (bookEndActivityRecommendRV == null) {
        break missingId;
      }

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

      return new ActivityBookEndBinding((ConstraintLayout) rootView, bookEndActivityRecommendRV,
          cardView, listenInfoRoundImgIv, systemBack, systemRightTv, windowTitle);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in something
    // like "<package>:id/cardView" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

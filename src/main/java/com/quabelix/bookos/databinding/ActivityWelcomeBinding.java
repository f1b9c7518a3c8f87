/*
 * Binds the activity_welcome layout to three typed fields, shimmerViewContainer, tvSkip and
 * welcomePic, plus a LinearLayoutCompat root. Both inflate methods hand the tree to bind, which
 * looks up all three ids and throws an exception naming the first one it cannot find. An instance
 * therefore exists only when every view is present.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.ShimmerFrameLayout;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatImageView welcomePic;

  private ActivityWelcomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull AppCompatTextView tvSkip,
      @NonNull AppCompatImageView welcomePic) {
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvSkip = tvSkip;
    this.welcomePic = welcomePic;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // Attaching happens here, not in the inflater, so a true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. The labelled break skips the return and
   * leaves id at the failing id for the message. The cast in the return requires rootView to be a
   * LinearLayoutCompat.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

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

      return new ActivityWelcomeBinding((LinearLayoutCompat) rootView, shimmerViewContainer, tvSkip,
          welcomePic);
    }
    // getResourceName turns the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_reward layout, whose FrameLayout root holds a single GridView that bind must
 * find before it returns. inflate builds the layout and hands it to bind. A missing GridView ends
 * in a NullPointerException that names its ID.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class FragmentRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView rewardFragmentGV;

  private FragmentRewardBinding(@NonNull FrameLayout rootView,
      @NonNull GridView rewardFragmentGV) {
    this.rootView = rootView;
    this.rewardFragmentGV = rewardFragmentGV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams. When requested, attaching is
    // done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rewardFragment_gV;
      GridView rewardFragmentGV = rootView.findViewById(id);
      if (rewardFragmentGV == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the view given to bind has a root of
      // another type.
      return new FragmentRewardBinding((FrameLayout) rootView, rewardFragmentGV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

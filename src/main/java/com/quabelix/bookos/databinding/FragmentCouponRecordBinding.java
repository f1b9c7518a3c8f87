/*
 * Holds typed references to the fragment_coupon_record layout under a ConstraintLayout root: an
 * image view, a RecyclerView, a SmartRefreshLayout and an included load-failed layout. inflate()
 * builds the tree and calls bind(), which checks the four ids in order and throws
 * NullPointerException naming the first absent one. The included layout is found as a plain View
 * and handed to LoadFailedLayoutBinding.bind, so this class stores a nested binding for it.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragmentCouponRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView couponRecordFragmentNullDataIV;

  @NonNull
  public final RecyclerView couponRecordFragmentRV;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Holds a nested binding rather than a view, built from the view with id view_load_fail.
   */
  @NonNull
  public final LoadFailedLayoutBinding viewLoadFail;

  private FragmentCouponRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView couponRecordFragmentNullDataIV,
      @NonNull RecyclerView couponRecordFragmentRV, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull LoadFailedLayoutBinding viewLoadFail) {
    this.rootView = rootView;
    this.couponRecordFragmentNullDataIV = couponRecordFragmentNullDataIV;
    this.couponRecordFragmentRV = couponRecordFragmentRV;
    this.smartRefreshLayout = smartRefreshLayout;
    this.viewLoadFail = viewLoadFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so inflate returns the
    // layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_coupon_record, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. The
    // root stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.couponRecordFragment_nullDataIV;
      AppCompatImageView couponRecordFragmentNullDataIV = rootView.findViewById(id);
      if (couponRecordFragmentNullDataIV == null) {
        break missingId;
      }

      id = R.id.couponRecordFragment_rV;
      RecyclerView couponRecordFragmentRV = rootView.findViewById(id);
      if (couponRecordFragmentRV == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_load_fail;
      // Typed as a plain View because only its presence is checked here.
      View viewLoadFail = rootView.findViewById(id);
      if (viewLoadFail == null) {
        break missingId;
      }
      // An exception thrown inside LoadFailedLayoutBinding.bind leaves this method directly and
      // bypasses the message built below.
      LoadFailedLayoutBinding binding_viewLoadFail = LoadFailedLayoutBinding.bind(viewLoadFail);

      // The cast requires a ConstraintLayout root; the nested binding goes in the last argument
      // position.
      return new FragmentCouponRecordBinding((ConstraintLayout) rootView,
          couponRecordFragmentNullDataIV, couponRecordFragmentRV, smartRefreshLayout,
          binding_viewLoadFail);
    }
    // Only the first failed id is named: if both smartRefreshLayout and view_load_fail are
    // missing, the message names smartRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

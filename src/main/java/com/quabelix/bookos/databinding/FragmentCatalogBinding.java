/*
 * Holds typed references to the fragment_catalog layout under a FrameLayout root: an image view
 * and text view pair, a RecyclerView and a SmartRefreshLayout. inflate() builds the tree and
 * passes it to bind(), which checks the four ids in order. It returns a binding only when all four
 * are present; otherwise it throws NullPointerException naming the first absent id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragmentCatalogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView catalogFragmentChapterSwitchIv;

  @NonNull
  public final AppCompatTextView catalogFragmentChapterSwitchTv;

  @NonNull
  public final RecyclerView catalogFragmentRV;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentCatalogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView catalogFragmentChapterSwitchIv,
      @NonNull AppCompatTextView catalogFragmentChapterSwitchTv,
      @NonNull RecyclerView catalogFragmentRV, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.catalogFragmentChapterSwitchIv = catalogFragmentChapterSwitchIv;
    this.catalogFragmentChapterSwitchTv = catalogFragmentChapterSwitchTv;
    this.catalogFragmentRV = catalogFragmentRV;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so inflate returns the
    // layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups stop at the first null, so the order here decides which id the error message
      // names.
      id = R.id.catalogFragment_chapterSwitch_iv;
      AppCompatImageView catalogFragmentChapterSwitchIv = rootView.findViewById(id);
      if (catalogFragmentChapterSwitchIv == null) {
        break missingId;
      }

      id = R.id.catalogFragment_chapterSwitch_tv;
      AppCompatTextView catalogFragmentChapterSwitchTv = rootView.findViewById(id);
      if (catalogFragmentChapterSwitchTv == null) {
        break missingId;
      }

      id = R.id.catalogFragment_rV;
      RecyclerView catalogFragmentRV = rootView.findViewById(id);
      if (catalogFragmentRV == null) {
        break missingId;
      }

      // The same id constant is used by the book type and coupon record bindings; findViewById
      // takes the first match in a depth-first search from rootView.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other type throws ClassCastException after all four
      // lookups have passed.
      return new FragmentCatalogBinding((FrameLayout) rootView, catalogFragmentChapterSwitchIv,
          catalogFragmentChapterSwitchTv, catalogFragmentRV, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

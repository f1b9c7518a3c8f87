/*
 * Binds the item_catalog_list layout, a RelativeLayout holding three text views, a
 * LinearLayoutCompat and an image view, to typed final fields. Both inflate overloads build the
 * view tree and pass it to bind. bind finds each child by id in a fixed order and only then calls
 * the private constructor, so an instance never holds a null field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ItemCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView catalogItemChapterNameTv;

  @NonNull
  public final LinearLayoutCompat catalogItemLL;

  @NonNull
  public final AppCompatImageView catalogItemPayTypeIv;

  @NonNull
  public final AppCompatTextView catalogItemSegmentTv;

  @NonNull
  public final AppCompatTextView catalogItemTimeTv;

  private ItemCatalogListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView catalogItemChapterNameTv,
      @NonNull LinearLayoutCompat catalogItemLL, @NonNull AppCompatImageView catalogItemPayTypeIv,
      @NonNull AppCompatTextView catalogItemSegmentTv,
      @NonNull AppCompatTextView catalogItemTimeTv) {
    this.rootView = rootView;
    this.catalogItemChapterNameTv = catalogItemChapterNameTv;
    this.catalogItemLL = catalogItemLL;
    this.catalogItemPayTypeIv = catalogItemPayTypeIv;
    this.catalogItemSegmentTv = catalogItemSegmentTv;
    this.catalogItemTimeTv = catalogItemTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root rather than the parent, so bind
    // always receives this layout's own root. Attaching happens separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogListBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.catalogItem_chapterName_tv;
      AppCompatTextView catalogItemChapterNameTv = rootView.findViewById(id);
      if (catalogItemChapterNameTv == null) {
        break missingId;
      }

      id = R.id.catalogItem_lL;
      LinearLayoutCompat catalogItemLL = rootView.findViewById(id);
      if (catalogItemLL == null) {
        break missingId;
      }

      id = R.id.catalogItem_payType_iv;
      AppCompatImageView catalogItemPayTypeIv = rootView.findViewById(id);
      if (catalogItemPayTypeIv == null) {
        break missingId;
      }

      id = R.id.catalogItem_segment_tv;
      AppCompatTextView catalogItemSegmentTv = rootView.findViewById(id);
      if (catalogItemSegmentTv == null) {
        break missingId;
      }

      id = R.id.catalogItem_time_tv;
      AppCompatTextView catalogItemTimeTv = rootView.findViewById(id);
      if (catalogItemTimeTv == null) {
        break missingId;
      }

      return new ItemCatalogListBinding((RelativeLayout) rootView, catalogItemChapterNameTv,
          catalogItemLL, catalogItemPayTypeIv, catalogItemSegmentTv, catalogItemTimeTv);
    }
    // Example: if the first three lookups succeed but catalogItem_segment_tv is absent, the break
    // leaves id at that value and its resource name goes into the message. The time view is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

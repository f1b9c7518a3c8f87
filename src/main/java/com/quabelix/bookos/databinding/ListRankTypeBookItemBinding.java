/*
 * Binds the list_rank_type_book_item layout, whose root is a ConstraintLayout, and holds typed
 * references to five text views and one image view. Callers either inflate through an overload
 * that can add the view to a parent, or hand an existing view to bind. bind looks up all six
 * children in order and throws naming the first missing id. The result is immutable, and every
 * field points at a view inside the root.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ListRankTypeBookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView listRankTypeBookItemAuthorTv;

  @NonNull
  public final AppCompatTextView listRankTypeBookItemIntroTv;

  @NonNull
  public final AppCompatImageView listRankTypeBookItemIv;

  @NonNull
  public final AppCompatTextView listRankTypeBookItemNameTv;

  @NonNull
  public final AppCompatTextView listRankTypeBookItemStatusTv;

  @NonNull
  public final AppCompatTextView listRankTypeBookItemTypeTv;

  /**
   * Private; only bind constructs instances, and only after every lookup has returned a view.
   */
  private ListRankTypeBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView listRankTypeBookItemAuthorTv,
      @NonNull AppCompatTextView listRankTypeBookItemIntroTv,
      @NonNull AppCompatImageView listRankTypeBookItemIv,
      @NonNull AppCompatTextView listRankTypeBookItemNameTv,
      @NonNull AppCompatTextView listRankTypeBookItemStatusTv,
      @NonNull AppCompatTextView listRankTypeBookItemTypeTv) {
    this.rootView = rootView;
    this.listRankTypeBookItemAuthorTv = listRankTypeBookItemAuthorTv;
    this.listRankTypeBookItemIntroTv = listRankTypeBookItemIntroTv;
    this.listRankTypeBookItemIv = listRankTypeBookItemIv;
    this.listRankTypeBookItemNameTv = listRankTypeBookItemNameTv;
    this.listRankTypeBookItemStatusTv = listRankTypeBookItemStatusTv;
    this.listRankTypeBookItemTypeTv = listRankTypeBookItemTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRankTypeBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRankTypeBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching, and attachment follows only if requested; a null parent
    // with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.list_rank_type_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRankTypeBookItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so a break carries the failing id to the code after the block.
    // Trace: if listRankTypeBookItem_iv is missing, the author and intro lookups succeed, the
    // third breaks, and the message names R.id.listRankTypeBookItem_iv.
    missingId: {
      id = R.id.listRankTypeBookItem_authorTv;
      AppCompatTextView listRankTypeBookItemAuthorTv = rootView.findViewById(id);
      if (listRankTypeBookItemAuthorTv == null) {
        break missingId;
      }

      id = R.id.listRankTypeBookItem_introTv;
      AppCompatTextView listRankTypeBookItemIntroTv = rootView.findViewById(id);
      if (listRankTypeBookItemIntroTv == null) {
        break missingId;
      }

      id = R.id.listRankTypeBookItem_iv;
      // This is the only lookup typed as an image view; the other five expect AppCompatTextView.
      AppCompatImageView listRankTypeBookItemIv = rootView.findViewById(id);
      if (listRankTypeBookItemIv == null) {
        break missingId;
      }

      id = R.id.listRankTypeBookItem_nameTv;
      AppCompatTextView listRankTypeBookItemNameTv = rootView.findViewById(id);
      if (listRankTypeBookItemNameTv == null) {
        break missingId;
      }

      id = R.id.listRankTypeBookItem_statusTv;
      AppCompatTextView listRankTypeBookItemStatusTv = rootView.findViewById(id);
      if (listRankTypeBookItemStatusTv == null) {
        break missingId;
      }

      id = R.id.listRankTypeBookItem_typeTv;
      AppCompatTextView listRankTypeBookItemTypeTv = rootView.findViewById(id);
      if (listRankTypeBookItemTypeTv == null) {
        break missingId;
      }

      // Runs only after all six children were found. The root cast throws ClassCastException
      // unless the view is a ConstraintLayout.
      return new ListRankTypeBookItemBinding((ConstraintLayout) rootView,
          listRankTypeBookItemAuthorTv, listRankTypeBookItemIntroTv, listRankTypeBookItemIv,
          listRankTypeBookItemNameTv, listRankTypeBookItemStatusTv, listRankTypeBookItemTypeTv);
    }
    // Maps the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

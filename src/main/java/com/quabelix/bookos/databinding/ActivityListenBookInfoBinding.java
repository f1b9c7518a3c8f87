/*
 * Binds the views of the activity_listen_book_info layout, whose root is a RelativeLayout, to
 * typed final fields. Either inflate overload inflates the layout, optionally adds it to a parent,
 * and hands the root to bind. bind looks up eleven ids in sequence, aborts on the first null with
 * an exception naming that id, and otherwise calls the private constructor; getRoot then returns
 * the same root bind received.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityListenBookInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView listenBookInfoActivityRV;

  @NonNull
  public final RelativeLayout listenInfoActivityAddBookStoreRl;

  @NonNull
  public final AppCompatTextView listenInfoActivityAddBookStoreTv;

  /**
   * RelativeLayout under listenInfoActivity_batchSubscribe_1, separate from the _rl layout below;
   * the two are looked up independently and both must exist for binding to succeed.
   */
  @NonNull
  public final RelativeLayout listenInfoActivityBatchSubscribe1;

  @NonNull
  public final AppCompatTextView listenInfoActivityBatchSubscribe11;

  @NonNull
  public final RelativeLayout listenInfoActivityBatchSubscribeRl;

  @NonNull
  public final AppCompatTextView listenInfoActivityBatchSubscribeTv;

  @NonNull
  public final AppCompatTextView listenInfoActivityStartPlayTv;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final View topView;

  /**
   * Private and reached only from bind, which has verified each argument is non-null.
   */
  private ActivityListenBookInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull RecyclerView listenBookInfoActivityRV,
      @NonNull RelativeLayout listenInfoActivityAddBookStoreRl,
      @NonNull AppCompatTextView listenInfoActivityAddBookStoreTv,
      @NonNull RelativeLayout listenInfoActivityBatchSubscribe1,
      @NonNull AppCompatTextView listenInfoActivityBatchSubscribe11,
      @NonNull RelativeLayout listenInfoActivityBatchSubscribeRl,
      @NonNull AppCompatTextView listenInfoActivityBatchSubscribeTv,
      @NonNull AppCompatTextView listenInfoActivityStartPlayTv,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull View topView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.listenBookInfoActivityRV = listenBookInfoActivityRV;
    this.listenInfoActivityAddBookStoreRl = listenInfoActivityAddBookStoreRl;
    this.listenInfoActivityAddBookStoreTv = listenInfoActivityAddBookStoreTv;
    this.listenInfoActivityBatchSubscribe1 = listenInfoActivityBatchSubscribe1;
    this.listenInfoActivityBatchSubscribe11 = listenInfoActivityBatchSubscribe11;
    this.listenInfoActivityBatchSubscribeRl = listenInfoActivityBatchSubscribeRl;
    this.listenInfoActivityBatchSubscribeTv = listenInfoActivityBatchSubscribeTv;
    this.listenInfoActivityStartPlayTv = listenInfoActivityStartPlayTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root; attaching with true
    // would return the parent instead, which bind cannot use as this layout's root.
    View root = inflater.inflate(R.layout.activity_listen_book_info, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is added before binding, so
    // a missing id throws after the parent already holds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenBookInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break exits to the message lines with id left at the failing entry; for instance, if
    // listenInfoActivity_addBookStore_tv is missing, four lookups run, the fourth returns null and
    // the message names it.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.listenBookInfoActivity_rV;
      RecyclerView listenBookInfoActivityRV = rootView.findViewById(id);
      if (listenBookInfoActivityRV == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_addBookStore_rl;
      RelativeLayout listenInfoActivityAddBookStoreRl = rootView.findViewById(id);
      if (listenInfoActivityAddBookStoreRl == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_addBookStore_tv;
      AppCompatTextView listenInfoActivityAddBookStoreTv = rootView.findViewById(id);
      if (listenInfoActivityAddBookStoreTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_1;
      RelativeLayout listenInfoActivityBatchSubscribe1 = rootView.findViewById(id);
      if (listenInfoActivityBatchSubscribe1 == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_11;
      AppCompatTextView listenInfoActivityBatchSubscribe11 = rootView.findViewById(id);
      if (listenInfoActivityBatchSubscribe11 == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_rl;
      RelativeLayout listenInfoActivityBatchSubscribeRl = rootView.findViewById(id);
      if (listenInfoActivityBatchSubscribeRl == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_tv;
      AppCompatTextView listenInfoActivityBatchSubscribeTv = rootView.findViewById(id);
      if (listenInfoActivityBatchSubscribeTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_startPlay_tv;
      AppCompatTextView listenInfoActivityStartPlayTv = rootView.findViewById(id);
      if (listenInfoActivityStartPlayTv == null) {
        break missingId;
      }

      // Same id constant as the catalog binding's round image; the lookup is scoped to this root,
      // so it finds this layout's view.
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; argument order must follow the constructor
      // because several parameters share types, such as the four AppCompatTextView ones, and a
      // swap would still compile.
      return new ActivityListenBookInfoBinding((RelativeLayout) rootView, cardView,
          listenBookInfoActivityRV, listenInfoActivityAddBookStoreRl, listenInfoActivityAddBookStoreTv,
          listenInfoActivityBatchSubscribe1, listenInfoActivityBatchSubscribe11, listenInfoActivityBatchSubscribeRl,
          listenInfoActivityBatchSubscribeTv, listenInfoActivityStartPlayTv, listenInfoRoundImgIv,
          topView);
    }
    // getResourceName yields the package:type/entry form of the id recorded before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so an incomplete layout surfaces at bind time
    // instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

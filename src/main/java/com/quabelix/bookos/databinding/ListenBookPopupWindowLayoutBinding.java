/*
 * Binds the listen book popup window layout, whose root is a LinearLayoutCompat holding three text
 * views for comment, purchase and share. inflate loads the layout and passes its root to bind,
 * which finds each view by id and returns the binding only when all three exist. Otherwise it
 * throws, naming the missing id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ListenBookPopupWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView listenBookPopupWindowCommentTv;

  @NonNull
  public final AppCompatTextView listenBookPopupWindowPurchaseTv;

  @NonNull
  public final AppCompatTextView listenBookPopupWindowShareTv;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ListenBookPopupWindowLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView listenBookPopupWindowCommentTv,
      @NonNull AppCompatTextView listenBookPopupWindowPurchaseTv,
      @NonNull AppCompatTextView listenBookPopupWindowShareTv) {
    this.rootView = rootView;
    this.listenBookPopupWindowCommentTv = listenBookPopupWindowCommentTv;
    this.listenBookPopupWindowPurchaseTv = listenBookPopupWindowPurchaseTv;
    this.listenBookPopupWindowShareTv = listenBookPopupWindowShareTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller decides where it goes, for example as popup content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenBookPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.listen_book_popup_window_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenBookPopupWindowLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Views are checked in the order comment, purchase, share; if comment and share are both
    // missing, only comment is named.
    missingId: {
      id = R.id.listenBookPopupWindow_comment_tv;
      AppCompatTextView listenBookPopupWindowCommentTv = rootView.findViewById(id);
      if (listenBookPopupWindowCommentTv == null) {
        break missingId;
      }

      id = R.id.listenBookPopupWindow_purchase_tv;
      AppCompatTextView listenBookPopupWindowPurchaseTv = rootView.findViewById(id);
      if (listenBookPopupWindowPurchaseTv == null) {
        break missingId;
      }

      id = R.id.listenBookPopupWindow_share_tv;
      AppCompatTextView listenBookPopupWindowShareTv = rootView.findViewById(id);
      if (listenBookPopupWindowShareTv == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayoutCompat.
      return new ListenBookPopupWindowLayoutBinding((LinearLayoutCompat) rootView,
          listenBookPopupWindowCommentTv, listenBookPopupWindowPurchaseTv,
          listenBookPopupWindowShareTv);
    }
    // id holds the id whose lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the system update notice dialog layout to three TextViews under a LinearLayout root.
 * inflate creates the tree, and bind resolves close, notice_content and notice_title in that
 * order, throwing with the resource name of the first absent one.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogSystemUpdateNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a TextView reference is held; no click behaviour is attached by this class.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView noticeContent;

  @NonNull
  public final TextView noticeTitle;

  private DialogSystemUpdateNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView noticeContent, @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.close = close;
    this.noticeContent = noticeContent;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSystemUpdateNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSystemUpdateNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_system_update_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSystemUpdateNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // close is checked first, so its absence is reported even if the two notice views are
      // missing too.
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = rootView.findViewById(id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = rootView.findViewById(id);
      if (noticeTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException after the lookups.
      return new DialogSystemUpdateNoticeBinding((LinearLayout) rootView, close, noticeContent,
          noticeTitle);
    }
    // For example, a missing notice_title yields a name ending in id/notice_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the read popup window layout, a LinearLayoutCompat with five AppCompatTextView entries, in
 * a binding whose fields name each entry. inflate creates the tree without letting the inflater
 * attach it, optionally adds it to the parent, then calls bind. bind looks the five entries up in
 * a fixed order and throws a NullPointerException naming the first absent id, so a binding is
 * returned only when every entry exists. Each instance keeps the references it found at bind time
 * and does not search the tree again.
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

public final class ReadPopupWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Field names come from the resource ids with underscores dropped and each part capitalised:
   * readPopupWindow_autoSubscribe_tv becomes readPopupWindowAutoSubscribeTv; the other four fields
   * follow the same mapping.
   */
  @NonNull
  public final AppCompatTextView readPopupWindowAutoSubscribeTv;

  @NonNull
  public final AppCompatTextView readPopupWindowBookInfoTv;

  @NonNull
  public final AppCompatTextView readPopupWindowChaseRemindTv;

  @NonNull
  public final AppCompatTextView readPopupWindowDownAllReadTv;

  @NonNull
  public final AppCompatTextView readPopupWindowShareTv;

  /**
   * Private, so instances come only from bind, and each field is therefore set from a lookup that
   * returned non-null.
   */
  private ReadPopupWindowLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView readPopupWindowAutoSubscribeTv,
      @NonNull AppCompatTextView readPopupWindowBookInfoTv,
      @NonNull AppCompatTextView readPopupWindowChaseRemindTv,
      @NonNull AppCompatTextView readPopupWindowDownAllReadTv,
      @NonNull AppCompatTextView readPopupWindowShareTv) {
    this.rootView = rootView;
    this.readPopupWindowAutoSubscribeTv = readPopupWindowAutoSubscribeTv;
    this.readPopupWindowBookInfoTv = readPopupWindowBookInfoTv;
    this.readPopupWindowChaseRemindTv = readPopupWindowChaseRemindTv;
    this.readPopupWindowDownAllReadTv = readPopupWindowDownAllReadTv;
    this.readPopupWindowShareTv = readPopupWindowShareTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root element's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the inflater never attaches; a true flag
    // with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.read_popup_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadPopupWindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, and success returns from inside the block, so
    // the throw runs only when a lookup fails.
    missingId: {
      id = R.id.readPopupWindow_autoSubscribe_tv;
      // The cast requires the found view to be an AppCompatTextView or a subclass of it; any other
      // class throws ClassCastException here.
      AppCompatTextView readPopupWindowAutoSubscribeTv = (AppCompatTextView) rootView.findViewById(id);
      if (readPopupWindowAutoSubscribeTv == null) {
        break missingId;
      }

      id = R.id.readPopupWindow_bookInfo_tv;
      AppCompatTextView readPopupWindowBookInfoTv = (AppCompatTextView) rootView.findViewById(id);
      if (readPopupWindowBookInfoTv == null) {
        break missingId;
      }

      id = R.id.readPopupWindow_chaseRemind_tv;
      AppCompatTextView readPopupWindowChaseRemindTv = (AppCompatTextView) rootView.findViewById(id);
      if (readPopupWindowChaseRemindTv == null) {
        break missingId;
      }

      id = R.id.readPopupWindow_downAllRead_tv;
      AppCompatTextView readPopupWindowDownAllReadTv = (AppCompatTextView) rootView.findViewById(id);
      if (readPopupWindowDownAllReadTv == null) {
        break missingId;
      }

      id = R.id.readPopupWindow_share_tv;
      AppCompatTextView readPopupWindowShareTv = (AppCompatTextView) rootView.findViewById(id);
      if (readPopupWindowShareTv == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayoutCompat and runs only after
      // all five lookups succeed.
      return new ReadPopupWindowLayoutBinding((LinearLayoutCompat) rootView,
          readPopupWindowAutoSubscribeTv, readPopupWindowBookInfoTv, readPopupWindowChaseRemindTv,
          readPopupWindowDownAllReadTv, readPopupWindowShareTv);
    }
    // Example: with chaseRemind missing, id equals R.id.readPopupWindow_chaseRemind_tv at the
    // break, and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

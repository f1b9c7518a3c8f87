/*
 * Binds the dialog_add_topic layout, a LinearLayout holding one EditText and two TextViews, to
 * final typed fields. inflate creates the tree and delegates to bind, which finds each child by id
 * under the given root and either constructs the binding or throws naming the first absent view.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogAddTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edTopic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogAddTopicBinding(@NonNull LinearLayout rootView, @NonNull EditText edTopic,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.edTopic = edTopic;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that root is always the inflated layout and never the
    // parent.
    View root = inflater.inflate(R.layout.dialog_add_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order ed_topic, tv_cancel, tv_confirm, and the first null stops the
    // search; for example, a layout lacking both tv_cancel and tv_confirm reports only tv_cancel.
    missingId: {
      id = R.id.ed_topic;
      EditText edTopic = rootView.findViewById(id);
      if (edTopic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must itself be a LinearLayout or
      // the cast throws.
      return new DialogAddTopicBinding((LinearLayout) rootView, edTopic, tvCancel, tvConfirm);
    }
    // id still holds the value from the lookup that failed, so its resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

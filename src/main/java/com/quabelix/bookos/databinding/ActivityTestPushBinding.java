/*
 * Binds the activity_test_push layout, a RelativeLayout root with seven Buttons, into public final
 * fields. Both inflate overloads end in bind, which checks the seven button ids in declaration
 * order and then passes them to the private constructor. The first id not found becomes the
 * message of a NullPointerException, so callers never receive an instance with a null button.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityTestPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddTopic;

  @NonNull
  public final Button btnDeleteToken;

  @NonNull
  public final Button btnDeleteTopic;

  @NonNull
  public final Button btnGetAaid;

  @NonNull
  public final Button btnGetToken;

  @NonNull
  public final Button btnSendMsg;

  @NonNull
  public final Button btnSetPush;

  /**
   * Takes the buttons in the same order bind finds them. Every parameter after the root is a
   * Button, so the compiler cannot catch a swapped argument.
   */
  private ActivityTestPushBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddTopic,
      @NonNull Button btnDeleteToken, @NonNull Button btnDeleteTopic, @NonNull Button btnGetAaid,
      @NonNull Button btnGetToken, @NonNull Button btnSendMsg, @NonNull Button btnSetPush) {
    this.rootView = rootView;
    this.btnAddTopic = btnAddTopic;
    this.btnDeleteToken = btnDeleteToken;
    this.btnDeleteTopic = btnDeleteTopic;
    this.btnGetAaid = btnGetAaid;
    this.btnGetToken = btnGetToken;
    this.btnSendMsg = btnSendMsg;
    this.btnSetPush = btnSetPush;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no LayoutParams from a parent until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflate returning the new root, which bind requires. Attachment, if asked
    // for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPushBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each lookup sets id before searching, so breaking out carries the failed id. If two buttons
    // are missing, only the earlier one in this order is reported, such as btn_delete_token before
    // btn_send_msg.
    missingId: {
      id = R.id.btn_add_topic;
      Button btnAddTopic = rootView.findViewById(id);
      if (btnAddTopic == null) {
        break missingId;
      }

      id = R.id.btn_delete_token;
      Button btnDeleteToken = rootView.findViewById(id);
      if (btnDeleteToken == null) {
        break missingId;
      }

      id = R.id.btn_delete_topic;
      Button btnDeleteTopic = rootView.findViewById(id);
      if (btnDeleteTopic == null) {
        break missingId;
      }

      id = R.id.btn_get_aaid;
      Button btnGetAaid = rootView.findViewById(id);
      if (btnGetAaid == null) {
        break missingId;
      }

      id = R.id.btn_get_token;
      Button btnGetToken = rootView.findViewById(id);
      if (btnGetToken == null) {
        break missingId;
      }

      id = R.id.btn_send_msg;
      Button btnSendMsg = rootView.findViewById(id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.btn_set_push;
      Button btnSetPush = rootView.findViewById(id);
      if (btnSetPush == null) {
        break missingId;
      }

      return new ActivityTestPushBinding((RelativeLayout) rootView, btnAddTopic, btnDeleteToken,
          btnDeleteTopic, btnGetAaid, btnGetToken, btnSendMsg, btnSetPush);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example one ending in id/btn_get_aaid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

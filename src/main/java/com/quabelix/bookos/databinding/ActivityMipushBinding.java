/*
 * Inflates or wraps the activity_mipush layout and keeps typed references to its LinearLayout
 * root, one TextView and nine Buttons. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id in a fixed order and constructs the binding only once all
 * ten are found. The first absent id ends the lookups and becomes a NullPointerException that
 * names it.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityMipushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView log;

  @NonNull
  public final Button pausePush;

  @NonNull
  public final Button resumePush;

  @NonNull
  public final Button setAcceptTime;

  @NonNull
  public final Button setAccount;

  @NonNull
  public final Button setAlias;

  @NonNull
  public final Button subscribeTopic;

  @NonNull
  public final Button unsetAccount;

  @NonNull
  public final Button unsetAlias;

  @NonNull
  public final Button unsubscribeTopic;

  /**
   * Arguments are positional and nine of them are Buttons, so swapping two in the call at the end
   * of bind still compiles but points fields at the wrong views.
   */
  private ActivityMipushBinding(@NonNull LinearLayout rootView, @NonNull TextView log,
      @NonNull Button pausePush, @NonNull Button resumePush, @NonNull Button setAcceptTime,
      @NonNull Button setAccount, @NonNull Button setAlias, @NonNull Button subscribeTopic,
      @NonNull Button unsetAccount, @NonNull Button unsetAlias, @NonNull Button unsubscribeTopic) {
    this.rootView = rootView;
    this.log = log;
    this.pausePush = pausePush;
    this.resumePush = resumePush;
    this.setAcceptTime = setAcceptTime;
    this.setAccount = setAccount;
    this.setAlias = setAlias;
    this.subscribeTopic = subscribeTopic;
    this.unsetAccount = unsetAccount;
    this.unsetAlias = unsetAlias;
    this.unsubscribeTopic = unsubscribeTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMipushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMipushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here because LayoutInflater returns the parent, not the
    // inflated view, when it attaches; that way bind receives the layout's own root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_mipush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMipushBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.log;
      // findViewById searches rootView and its descendants, and its generic result is cast on
      // assignment. A view of another class under this id throws ClassCastException here rather
      // than taking the missing-view path.
      TextView log = rootView.findViewById(id);
      if (log == null) {
        break missingId;
      }

      id = R.id.pause_push;
      Button pausePush = rootView.findViewById(id);
      if (pausePush == null) {
        break missingId;
      }

      id = R.id.resume_push;
      Button resumePush = rootView.findViewById(id);
      if (resumePush == null) {
        break missingId;
      }

      id = R.id.set_accept_time;
      Button setAcceptTime = rootView.findViewById(id);
      if (setAcceptTime == null) {
        break missingId;
      }

      id = R.id.set_account;
      Button setAccount = rootView.findViewById(id);
      if (setAccount == null) {
        break missingId;
      }

      id = R.id.set_alias;
      Button setAlias = rootView.findViewById(id);
      if (setAlias == null) {
        break missingId;
      }

      id = R.id.subscribe_topic;
      Button subscribeTopic = rootView.findViewById(id);
      if (subscribeTopic == null) {
        break missingId;
      }

      id = R.id.unset_account;
      Button unsetAccount = rootView.findViewById(id);
      if (unsetAccount == null) {
        break missingId;
      }

      id = R.id.unset_alias;
      Button unsetAlias = rootView.findViewById(id);
      if (unsetAlias == null) {
        break missingId;
      }

      id = R.id.unsubscribe_topic;
      Button unsubscribeTopic = rootView.findViewById(id);
      if (unsubscribeTopic == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is handed a view that is not a LinearLayout, such as an
      // inner child instead of the inflated root.
      return new ActivityMipushBinding((LinearLayout) rootView, log, pausePush, resumePush,
          setAcceptTime, setAccount, setAlias, subscribeTopic, unsetAccount, unsetAlias,
          unsubscribeTopic);
    }
    // Only a break reaches this line, so id holds the constant that failed. For example, if
    // set_alias and unset_alias are both absent, set_alias is checked first and is the one named.
    // getResourceName returns a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

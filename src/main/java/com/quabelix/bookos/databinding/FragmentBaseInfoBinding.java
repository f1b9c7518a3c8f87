/*
 * Exposes the base info layout's nine buttons and three linear layouts as typed fields of one
 * holder. The inflate overloads create the view tree from the layout resource and pass it to bind.
 * bind searches for each of the twelve children by id, in declaration order, and returns the
 * holder only when all are present. Any absent child ends binding with a NullPointerException
 * whose message carries the missing resource name.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * All fields are final and set once in the private constructor, so a binding always reflects the
 * tree it was bound to; a different tree needs a new instance.
 */
public final class FragmentBaseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAppRegister;

  @NonNull
  public final Button btnAppUnregister;

  @NonNull
  public final Button btnCheckAppid;

  @NonNull
  public final Button btnCheckOpushSupport;

  @NonNull
  public final Button btnGetPushServiceStatus;

  @NonNull
  public final Button btnGetRegid;

  @NonNull
  public final Button btnGetStatusbarStatus;

  @NonNull
  public final Button btnGetVersionInfo;

  @NonNull
  public final Button btnOpenNotificationSetting;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a non-null view found under the same root.
   */
  private FragmentBaseInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnAppRegister,
      @NonNull Button btnAppUnregister, @NonNull Button btnCheckAppid,
      @NonNull Button btnCheckOpushSupport, @NonNull Button btnGetPushServiceStatus,
      @NonNull Button btnGetRegid, @NonNull Button btnGetStatusbarStatus,
      @NonNull Button btnGetVersionInfo, @NonNull Button btnOpenNotificationSetting,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3) {
    this.rootView = rootView;
    this.btnAppRegister = btnAppRegister;
    this.btnAppUnregister = btnAppUnregister;
    this.btnCheckAppid = btnCheckAppid;
    this.btnCheckOpushSupport = btnCheckOpushSupport;
    this.btnGetPushServiceStatus = btnGetPushServiceStatus;
    this.btnGetRegid = btnGetRegid;
    this.btnGetStatusbarStatus = btnGetStatusbarStatus;
    this.btnGetVersionInfo = btnGetVersionInfo;
    this.btnOpenNotificationSetting = btnOpenNotificationSetting;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the layout's own root, not the
    // parent, is returned and handed to bind. parent must then be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_base_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is read only after a break, when it identifies
    // the child that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if btn_get_regid
      // and linearLayout3 are both absent, only btn_get_regid is reported.
      id = R.id.btn_app_register;
      Button btnAppRegister = rootView.findViewById(id);
      if (btnAppRegister == null) {
        break missingId;
      }

      id = R.id.btn_app_unregister;
      Button btnAppUnregister = rootView.findViewById(id);
      if (btnAppUnregister == null) {
        break missingId;
      }

      id = R.id.btn_check_appid;
      Button btnCheckAppid = rootView.findViewById(id);
      if (btnCheckAppid == null) {
        break missingId;
      }

      id = R.id.btn_check_opush_support;
      Button btnCheckOpushSupport = rootView.findViewById(id);
      if (btnCheckOpushSupport == null) {
        break missingId;
      }

      id = R.id.btn_get_push_service_status;
      Button btnGetPushServiceStatus = rootView.findViewById(id);
      if (btnGetPushServiceStatus == null) {
        break missingId;
      }

      id = R.id.btn_get_regid;
      Button btnGetRegid = rootView.findViewById(id);
      if (btnGetRegid == null) {
        break missingId;
      }

      id = R.id.btn_get_statusbar_status;
      Button btnGetStatusbarStatus = rootView.findViewById(id);
      if (btnGetStatusbarStatus == null) {
        break missingId;
      }

      id = R.id.btn_get_version_info;
      Button btnGetVersionInfo = rootView.findViewById(id);
      if (btnGetVersionInfo == null) {
        break missingId;
      }

      id = R.id.btn_open_notification_setting;
      Button btnOpenNotificationSetting = rootView.findViewById(id);
      if (btnOpenNotificationSetting == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. A layout whose root has a different type
      // passes every lookup and then fails with ClassCastException rather than the missing-view
      // exception.
      return new FragmentBaseInfoBinding((LinearLayout) rootView, btnAppRegister, btnAppUnregister,
          btnCheckAppid, btnCheckOpushSupport, btnGetPushServiceStatus, btnGetRegid,
          btnGetStatusbarStatus, btnGetVersionInfo, btnOpenNotificationSetting, linearLayout1,
          linearLayout2, linearLayout3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

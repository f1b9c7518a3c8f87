package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Binding for R.layout.activity_account_logout: the back button, the account-closing notice and
 * the apply button. bind fills every field or throws, so none is ever null afterwards.
 */
public final class ActivityAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView accountLogoutActivityApplyLogoutTv;

  @NonNull
  public final AppCompatTextView accountLogoutActivityPrivacyPolicyTv;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  private ActivityAccountLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView accountLogoutActivityApplyLogoutTv,
      @NonNull AppCompatTextView accountLogoutActivityPrivacyPolicyTv,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack) {
    this.rootView = rootView;
    this.accountLogoutActivityApplyLogoutTv = accountLogoutActivityApplyLogoutTv;
    this.accountLogoutActivityPrivacyPolicyTv = accountLogoutActivityPrivacyPolicyTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so bind always gets the
    // layout's own root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLogoutBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first one missing leaves its id in id for the
    // message below.
    int id;
    missingId: {
      id = R.id.accountLogoutActivity_applyLogoutTv;
      AppCompatTextView accountLogoutActivityApplyLogoutTv = rootView.findViewById(id);
      if (accountLogoutActivityApplyLogoutTv == null) {
        break missingId;
      }

      id = R.id.accountLogoutActivity_privacyPolicyTv;
      AppCompatTextView accountLogoutActivityPrivacyPolicyTv = rootView.findViewById(id);
      if (accountLogoutActivityPrivacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAccountLogoutBinding((RelativeLayout) rootView,
          accountLogoutActivityApplyLogoutTv, accountLogoutActivityPrivacyPolicyTv,
          listenInfoRoundImgIv, systemBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

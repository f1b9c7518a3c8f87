/*
 * Turns the app-setting layout into a typed holder of its views. `inflate` builds the view tree
 * and passes its root to `bind`. `bind` looks up eighteen views by id in a fixed order and hands
 * them with the root to the private constructor. Callers keep the returned object, place
 * `getRoot()` on screen and reach each row, the toggle and the icons through its public final
 * fields. Nothing in the class changes after construction, so one binding stays tied to one
 * inflated tree.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Binding for R.layout.activity_app_setting: the setting rows, the night-mode toggle, the
 * new-version dot and the statement line. bind fills every field or throws, so none is ever null
 * afterwards.
 */
public final class ActivityAppSettingBinding implements ViewBinding {
  /**
   * The same object `bind` received, kept as a `RelativeLayout` so `getRoot` returns it without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aboutActivityCheckversion;

  @NonNull
  public final RelativeLayout aboutActivityHelpcenter;

  @NonNull
  public final RelativeLayout aboutActivitySystemscore;

  @NonNull
  public final RelativeLayout aboutAppDialog;

  @NonNull
  public final RelativeLayout aboutFeedback;

  /**
   * One of only two text views among the fields; `technicalStatement` is the other, and the rest
   * of the rows are `RelativeLayout` containers.
   */
  @NonNull
  public final AppCompatTextView appSettingActivityNotificationTv;

  @NonNull
  public final RelativeLayout appSettingActivityPrivacyPolicyRl;

  @NonNull
  public final RelativeLayout appSettingActivityUserAgreementRl;

  @NonNull
  public final RelativeLayout clearReaderCache;

  @NonNull
  public final RelativeLayout clearThemeCache;

  /**
   * The same id is also bound by `ActivityAccountLogoutBinding`; each lookup searches only its own
   * root, so the two never clash.
   */
  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final RelativeLayout readSetting;

  @NonNull
  public final RelativeLayout subscriptionManagement;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatTextView technicalStatement;

  @NonNull
  public final RelativeLayout themeSetting;

  /**
   * The only `ToggleButton` here; its checked state belongs to the view, not to this binding.
   */
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final AppCompatImageView updateVersionIcon;

  /**
   * Private, so an instance can only come from `bind`, after every lookup has succeeded.
   */
  private ActivityAppSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aboutActivityCheckversion,
      @NonNull RelativeLayout aboutActivityHelpcenter,
      @NonNull RelativeLayout aboutActivitySystemscore, @NonNull RelativeLayout aboutAppDialog,
      @NonNull RelativeLayout aboutFeedback,
      @NonNull AppCompatTextView appSettingActivityNotificationTv,
      @NonNull RelativeLayout appSettingActivityPrivacyPolicyRl,
      @NonNull RelativeLayout appSettingActivityUserAgreementRl,
      @NonNull RelativeLayout clearReaderCache, @NonNull RelativeLayout clearThemeCache,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull RelativeLayout readSetting,
      @NonNull RelativeLayout subscriptionManagement, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatTextView technicalStatement, @NonNull RelativeLayout themeSetting,
      @NonNull ToggleButton toggleButton, @NonNull AppCompatImageView updateVersionIcon) {
    // Plain field copies; the order does not matter, since each field is final and set once.
    this.rootView = rootView;
    this.aboutActivityCheckversion = aboutActivityCheckversion;
    this.aboutActivityHelpcenter = aboutActivityHelpcenter;
    this.aboutActivitySystemscore = aboutActivitySystemscore;
    this.aboutAppDialog = aboutAppDialog;
    this.aboutFeedback = aboutFeedback;
    this.appSettingActivityNotificationTv = appSettingActivityNotificationTv;
    this.appSettingActivityPrivacyPolicyRl = appSettingActivityPrivacyPolicyRl;
    this.appSettingActivityUserAgreementRl = appSettingActivityUserAgreementRl;
    this.clearReaderCache = clearReaderCache;
    this.clearThemeCache = clearThemeCache;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.readSetting = readSetting;
    this.subscriptionManagement = subscriptionManagement;
    this.systemBack = systemBack;
    this.technicalStatement = technicalStatement;
    this.themeSetting = themeSetting;
    this.toggleButton = toggleButton;
    this.updateVersionIcon = updateVersionIcon;
  }

  /**
   * Returns the tree's top view for a caller to show or attach.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own `layout_*` attributes get no parent to turn into layout params,
   * so the caller's container decides its size.
   */
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent lets the root's `layout_*` attributes take effect even when `attachToParent` is
   * false.
   */
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so bind always gets the
    // layout's own root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    // When true, the root is added last in the parent's child list.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view still leaves the root in the parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, for example one built elsewhere, as long as it holds all
   * eighteen ids.
   */
  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first one missing leaves its id in id for the
    // message below.
    int id;
    // A `break` jumps past the `return` straight to the `throw`, so reaching the code after the
    // block always means one lookup failed.
    missingId: {
      // `findViewById` searches the root and all its descendants; the first match wins if an id
      // occurs twice.
      id = R.id.about_activity_checkversion;
      RelativeLayout aboutActivityCheckversion = rootView.findViewById(id);
      if (aboutActivityCheckversion == null) {
        break missingId;
      }

      id = R.id.about_activity_helpcenter;
      RelativeLayout aboutActivityHelpcenter = rootView.findViewById(id);
      if (aboutActivityHelpcenter == null) {
        break missingId;
      }

      id = R.id.about_activity_systemscore;
      RelativeLayout aboutActivitySystemscore = rootView.findViewById(id);
      if (aboutActivitySystemscore == null) {
        break missingId;
      }

      id = R.id.about_app_dialog;
      RelativeLayout aboutAppDialog = rootView.findViewById(id);
      if (aboutAppDialog == null) {
        break missingId;
      }

      id = R.id.about_feedback;
      RelativeLayout aboutFeedback = rootView.findViewById(id);
      if (aboutFeedback == null) {
        break missingId;
      }

      id = R.id.appSettingActivity_notificationTv;
      AppCompatTextView appSettingActivityNotificationTv = rootView.findViewById(id);
      if (appSettingActivityNotificationTv == null) {
        break missingId;
      }

      id = R.id.appSettingActivity_privacyPolicyRl;
      RelativeLayout appSettingActivityPrivacyPolicyRl = rootView.findViewById(id);
      if (appSettingActivityPrivacyPolicyRl == null) {
        break missingId;
      }

      id = R.id.appSettingActivity_userAgreementRl;
      RelativeLayout appSettingActivityUserAgreementRl = rootView.findViewById(id);
      if (appSettingActivityUserAgreementRl == null) {
        break missingId;
      }

      id = R.id.clear_reader_cache;
      RelativeLayout clearReaderCache = rootView.findViewById(id);
      if (clearReaderCache == null) {
        break missingId;
      }

      id = R.id.clear_theme_cache;
      RelativeLayout clearThemeCache = rootView.findViewById(id);
      if (clearThemeCache == null) {
        break missingId;
      }

      // The generic `findViewById` casts to the declared type, so a view with this id that is not
      // an `AppCompatImageView` throws `ClassCastException` here rather than returning null.
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.read_setting;
      RelativeLayout readSetting = rootView.findViewById(id);
      if (readSetting == null) {
        break missingId;
      }

      id = R.id.subscription_management;
      RelativeLayout subscriptionManagement = rootView.findViewById(id);
      if (subscriptionManagement == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      id = R.id.technical_statement;
      AppCompatTextView technicalStatement = rootView.findViewById(id);
      if (technicalStatement == null) {
        break missingId;
      }

      id = R.id.theme_setting;
      RelativeLayout themeSetting = rootView.findViewById(id);
      if (themeSetting == null) {
        break missingId;
      }

      // If the layout held a plain button under this id, the inferred `ToggleButton` cast would
      // throw instead of reaching the null check.
      id = R.id.toggle_button;
      ToggleButton toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.update_version_icon;
      AppCompatImageView updateVersionIcon = rootView.findViewById(id);
      if (updateVersionIcon == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAppSettingBinding((RelativeLayout) rootView, aboutActivityCheckversion,
          aboutActivityHelpcenter, aboutActivitySystemscore, aboutAppDialog, aboutFeedback,
          appSettingActivityNotificationTv, appSettingActivityPrivacyPolicyRl,
          appSettingActivityUserAgreementRl, clearReaderCache, clearThemeCache,
          listenInfoRoundImgIv, readSetting, subscriptionManagement, systemBack, technicalStatement,
          themeSetting, toggleButton, updateVersionIcon);
    }
    // Turns the failing id into its full name. For example, a missing about_feedback row gives
    // "Missing required view with ID: com.quabelix.bookos:id/about_feedback". If the id has no
    // name, `getResourceName` throws `Resources.NotFoundException`.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` is used so callers see the same type as a null view access, but
    // with the id named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

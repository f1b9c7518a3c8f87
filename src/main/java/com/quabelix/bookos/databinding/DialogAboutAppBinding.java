/*
 * Gives typed access to five text views of the dialog_about_app layout and to its
 * LinearLayoutCompat root. inflate creates the tree and delegates to bind. bind resolves
 * bookstoreMenuLocalReading, clearCacheSure, customerServiceWww, serviceWeixin and versionName in
 * that order and builds the instance only if all five are found.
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

public final class DialogAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView bookstoreMenuLocalReading;

  @NonNull
  public final AppCompatTextView clearCacheSure;

  @NonNull
  public final AppCompatTextView customerServiceWww;

  @NonNull
  public final AppCompatTextView serviceWeixin;

  @NonNull
  public final AppCompatTextView versionName;

  /**
   * Called only by bind with five non-null views, so these fields never hold null.
   */
  private DialogAboutAppBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView bookstoreMenuLocalReading,
      @NonNull AppCompatTextView clearCacheSure, @NonNull AppCompatTextView customerServiceWww,
      @NonNull AppCompatTextView serviceWeixin, @NonNull AppCompatTextView versionName) {
    this.rootView = rootView;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.clearCacheSure = clearCacheSure;
    this.customerServiceWww = customerServiceWww;
    this.serviceWeixin = serviceWeixin;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller is left to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; the view is added by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id breaks out of the labelled block and skips the constructor; the error path then
   * reports id, which holds the last id tried. For example, if only version_name is absent, the
   * first four lookups succeed and the message names version_name. rootView must be a
   * LinearLayoutCompat for the cast in the return.
   */
  @NonNull
  public static DialogAboutAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bookstore_menu_local_reading;
      AppCompatTextView bookstoreMenuLocalReading = rootView.findViewById(id);
      if (bookstoreMenuLocalReading == null) {
        break missingId;
      }

      id = R.id.clear_cache_sure;
      AppCompatTextView clearCacheSure = rootView.findViewById(id);
      if (clearCacheSure == null) {
        break missingId;
      }

      id = R.id.customer_service_www;
      AppCompatTextView customerServiceWww = rootView.findViewById(id);
      if (customerServiceWww == null) {
        break missingId;
      }

      id = R.id.service_weixin;
      AppCompatTextView serviceWeixin = rootView.findViewById(id);
      if (serviceWeixin == null) {
        break missingId;
      }

      id = R.id.version_name;
      AppCompatTextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      return new DialogAboutAppBinding((LinearLayoutCompat) rootView, bookstoreMenuLocalReading,
          clearCacheSure, customerServiceWww, serviceWeixin, versionName);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the dialog_privacy_policy layout to three typed AppCompatTextView fields under a
 * LinearLayoutCompat root. Callers get a binding from inflate, which builds and optionally
 * attaches the view tree, or from bind, which works on a tree that already exists. bind checks the
 * three child IDs in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. On success, the returned object hands out the root through getRoot and the children
 * through its public final fields.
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

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView privacyPolicyDialogAgreeTv;

  @NonNull
  public final AppCompatTextView privacyPolicyDialogContentTv;

  @NonNull
  public final AppCompatTextView privacyPolicyDialogDisagreeTv;

  private DialogPrivacyPolicyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView privacyPolicyDialogAgreeTv,
      @NonNull AppCompatTextView privacyPolicyDialogContentTv,
      @NonNull AppCompatTextView privacyPolicyDialogDisagreeTv) {
    this.rootView = rootView;
    this.privacyPolicyDialogAgreeTv = privacyPolicyDialogAgreeTv;
    this.privacyPolicyDialogContentTv = privacyPolicyDialogContentTv;
    this.privacyPolicyDialogDisagreeTv = privacyPolicyDialogDisagreeTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching; the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate yields the layout root rather than the parent; addView below
    // attaches it when requested, with parent then required non-null.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. When a lookup returns null, the break leaves id holding
    // exactly that ID for the error message.
    missingId: {
      id = R.id.privacyPolicyDialog_agreeTv;
      // The lookup's generic result is cast to AppCompatTextView. A same-ID view of an unrelated
      // class would throw ClassCastException instead of being reported as missing.
      AppCompatTextView privacyPolicyDialogAgreeTv = rootView.findViewById(id);
      if (privacyPolicyDialogAgreeTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyDialog_contentTv;
      AppCompatTextView privacyPolicyDialogContentTv = rootView.findViewById(id);
      if (privacyPolicyDialogContentTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyDialog_disagreeTv;
      AppCompatTextView privacyPolicyDialogDisagreeTv = rootView.findViewById(id);
      if (privacyPolicyDialogDisagreeTv == null) {
        break missingId;
      }

      // The outermost element of dialog_privacy_policy has to be a LinearLayoutCompat for this
      // cast to succeed.
      return new DialogPrivacyPolicyBinding((LinearLayoutCompat) rootView,
          privacyPolicyDialogAgreeTv, privacyPolicyDialogContentTv, privacyPolicyDialogDisagreeTv);
    }
    // Reached only after a break; the resource name of id tells the reader which of the three
    // views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

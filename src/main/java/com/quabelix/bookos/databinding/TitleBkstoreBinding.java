/*
 * Wraps the bookstore title layout, a CardView holding an avatar image, a shop image and a sign-in
 * text view, in a binding with typed fields. Either inflate overload creates the tree and calls
 * bind, and bind resolves the three views by id in a fixed order. A missing view ends binding with
 * a NullPointerException naming its id, so callers never get a binding that holds a null view.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class TitleBkstoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView avatarIcon;

  @NonNull
  public final AppCompatImageView bookstoreToShopbook;

  @NonNull
  public final AppCompatTextView signInPrompt;

  private TitleBkstoreBinding(@NonNull CardView rootView, @NonNull AppCompatImageView avatarIcon,
      @NonNull AppCompatImageView bookstoreToShopbook, @NonNull AppCompatTextView signInPrompt) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.bookstoreToShopbook = bookstoreToShopbook;
    this.signInPrompt = signInPrompt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBkstoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have nothing to build layout params
    // against and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBkstoreBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by addView, so a true attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.title_bkstore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBkstoreBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, which lets one throw statement serve all three checks.
    int id;
    missingId: {
      // Checked first; with several views missing, only the earliest in the order avatar, shop,
      // prompt is named.
      id = R.id.avatar_icon;
      AppCompatImageView avatarIcon = (AppCompatImageView) rootView.findViewById(id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.bookstore_to_shopbook;
      // The cast needs an AppCompatImageView or subclass; a different view type under this id
      // throws ClassCastException.
      AppCompatImageView bookstoreToShopbook = (AppCompatImageView) rootView.findViewById(id);
      if (bookstoreToShopbook == null) {
        break missingId;
      }

      id = R.id.sign_in_prompt;
      AppCompatTextView signInPrompt = (AppCompatTextView) rootView.findViewById(id);
      if (signInPrompt == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views; the root must be a CardView for this
      // cast to pass.
      return new TitleBkstoreBinding((CardView) rootView, avatarIcon, bookstoreToShopbook,
          signInPrompt);
    }
    // Example: without sign_in_prompt, id is R.id.sign_in_prompt at the break and getResourceName
    // turns it into the name shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Holds the views of the view_notify_big_play layout: a RelativeLayout root, seven image views, a
 * nested RelativeLayout and two text views for the song and artist names. inflate produces the
 * root, optionally attaches it, and passes it to bind. bind walks the ten ids in a fixed order and
 * either returns a holder with every view set or throws on the first id it cannot find. All fields
 * are final and set only by the private constructor, so a holder never exists with a view missing.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ViewNotifyBigPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNotifyClose;

  @NonNull
  public final ImageView imgNotifyFavorite;

  @NonNull
  public final ImageView imgNotifyIcon;

  @NonNull
  public final ImageView imgNotifyLyrics;

  @NonNull
  public final ImageView imgNotifyNext;

  @NonNull
  public final ImageView imgNotifyPlayOrPause;

  @NonNull
  public final ImageView imgNotifyPre;

  @NonNull
  public final RelativeLayout llCustomButton;

  @NonNull
  public final TextView txtNotifyArtistName;

  @NonNull
  public final TextView txtNotifySongName;

  private ViewNotifyBigPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNotifyClose, @NonNull ImageView imgNotifyFavorite,
      @NonNull ImageView imgNotifyIcon, @NonNull ImageView imgNotifyLyrics,
      @NonNull ImageView imgNotifyNext, @NonNull ImageView imgNotifyPlayOrPause,
      @NonNull ImageView imgNotifyPre, @NonNull RelativeLayout llCustomButton,
      @NonNull TextView txtNotifyArtistName, @NonNull TextView txtNotifySongName) {
    this.rootView = rootView;
    this.imgNotifyClose = imgNotifyClose;
    this.imgNotifyFavorite = imgNotifyFavorite;
    this.imgNotifyIcon = imgNotifyIcon;
    this.imgNotifyLyrics = imgNotifyLyrics;
    this.imgNotifyNext = imgNotifyNext;
    this.imgNotifyPlayOrPause = imgNotifyPlayOrPause;
    this.imgNotifyPre = imgNotifyPre;
    this.llCustomButton = llCustomButton;
    this.txtNotifyArtistName = txtNotifyArtistName;
    this.txtNotifySongName = txtNotifySongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotifyBigPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's own layout_ attributes from XML, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifyBigPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute the root's layout params; attaching happens below, and
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.view_notify_big_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifyBigPlayBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    // Each lookup stores its id first and breaks out of the labeled block if findViewById returns
    // null. For example, if img_notifyClose is found but img_notifyFavorite is not, id still holds
    // R.id.img_notifyFavorite when the block exits, and that name goes into the exception.
    missingId: {
      id = R.id.img_notifyClose;
      ImageView imgNotifyClose = rootView.findViewById(id);
      if (imgNotifyClose == null) {
        break missingId;
      }

      id = R.id.img_notifyFavorite;
      ImageView imgNotifyFavorite = rootView.findViewById(id);
      if (imgNotifyFavorite == null) {
        break missingId;
      }

      id = R.id.img_notifyIcon;
      ImageView imgNotifyIcon = rootView.findViewById(id);
      if (imgNotifyIcon == null) {
        break missingId;
      }

      id = R.id.img_notifyLyrics;
      ImageView imgNotifyLyrics = rootView.findViewById(id);
      if (imgNotifyLyrics == null) {
        break missingId;
      }

      id = R.id.img_notifyNext;
      ImageView imgNotifyNext = rootView.findViewById(id);
      if (imgNotifyNext == null) {
        break missingId;
      }

      id = R.id.img_notifyPlayOrPause;
      ImageView imgNotifyPlayOrPause = rootView.findViewById(id);
      if (imgNotifyPlayOrPause == null) {
        break missingId;
      }

      id = R.id.img_notifyPre;
      ImageView imgNotifyPre = rootView.findViewById(id);
      if (imgNotifyPre == null) {
        break missingId;
      }

      id = R.id.ll_custom_button;
      RelativeLayout llCustomButton = rootView.findViewById(id);
      if (llCustomButton == null) {
        break missingId;
      }

      id = R.id.txt_notifyArtistName;
      TextView txtNotifyArtistName = rootView.findViewById(id);
      if (txtNotifyArtistName == null) {
        break missingId;
      }

      id = R.id.txt_notifySongName;
      TextView txtNotifySongName = rootView.findViewById(id);
      if (txtNotifySongName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the inflated root to be a
      // RelativeLayout.
      return new ViewNotifyBigPlayBinding((RelativeLayout) rootView, imgNotifyClose,
          imgNotifyFavorite, imgNotifyIcon, imgNotifyLyrics, imgNotifyNext, imgNotifyPlayOrPause,
          imgNotifyPre, llCustomButton, txtNotifyArtistName, txtNotifySongName);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

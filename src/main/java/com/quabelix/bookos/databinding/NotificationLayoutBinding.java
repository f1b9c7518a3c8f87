/*
 * Turns the notification layout, a LinearLayout holding an album image and two text views, into a
 * holder of typed references. inflate builds the view tree and hands its root to bind, and bind
 * can also wrap a tree inflated elsewhere. bind looks each view up in a fixed order and stops at
 * the first one that is missing, so no partly filled binding is ever built.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nfAlbumImgv;

  @NonNull
  public final TextView nfArtistTv;

  @NonNull
  public final TextView nfTitleTv;

  private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView nfAlbumImgv,
      @NonNull TextView nfArtistTv, @NonNull TextView nfTitleTv) {
    this.rootView = rootView;
    this.nfAlbumImgv = nfAlbumImgv;
    this.nfArtistTv = nfArtistTv;
    this.nfTitleTv = nfTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from it;
    // the actual attach is the addView below.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup's id, so after a break it identifies the view that
    // was not found.
    missingId: {
      id = R.id.nf_album_imgv;
      // findViewById searches the root and its descendants; a match of the wrong class fails the
      // cast with ClassCastException before the null check.
      ImageView nfAlbumImgv = (ImageView) rootView.findViewById(id);
      if (nfAlbumImgv == null) {
        break missingId;
      }

      id = R.id.nf_artist_tv;
      TextView nfArtistTv = (TextView) rootView.findViewById(id);
      if (nfArtistTv == null) {
        break missingId;
      }

      id = R.id.nf_title_tv;
      TextView nfTitleTv = (TextView) rootView.findViewById(id);
      if (nfTitleTv == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a LinearLayout still throws
      // here on the cast.
      return new NotificationLayoutBinding((LinearLayout) rootView, nfAlbumImgv, nfArtistTv,
          nfTitleTv);
    }
    // Example: if nf_artist_tv is absent, the break leaves id at R.id.nf_artist_tv and
    // getResourceName yields a name ending in id/nf_artist_tv, which is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

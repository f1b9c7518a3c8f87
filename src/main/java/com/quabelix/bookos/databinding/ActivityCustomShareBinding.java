/*
 * Holds typed references to the views of the activity_custom_share layout: a LinearLayoutCompat
 * root with one image view and six text views. inflate creates the tree and passes its root to
 * bind. bind finds all seven views by id and constructs the binding, or throws a
 * NullPointerException that names the first id not found. The instance only stores these final
 * references and offers no way to change them.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityCustomShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  /**
   * This and the following five fields are plain TextView references. bind assigns each one by its
   * own id, so the order the fields are declared in has no effect.
   */
  @NonNull
  public final TextView otherShare;

  @NonNull
  public final TextView qqFriends;

  @NonNull
  public final TextView qqQzone;

  @NonNull
  public final TextView sinaWeibo;

  @NonNull
  public final TextView weixinFriends;

  @NonNull
  public final TextView weixinFriendsCricle;

  private ActivityCustomShareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull TextView otherShare,
      @NonNull TextView qqFriends, @NonNull TextView qqQzone, @NonNull TextView sinaWeibo,
      @NonNull TextView weixinFriends, @NonNull TextView weixinFriendsCricle) {
    this.rootView = rootView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.otherShare = otherShare;
    this.qqFriends = qqFriends;
    this.qqQzone = qqQzone;
    this.sinaWeibo = sinaWeibo;
    this.weixinFriends = weixinFriends;
    this.weixinFriendsCricle = weixinFriendsCricle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_share, parent, false);
    // Runs after inflation and before bind, so a null parent with a true flag throws a
    // NullPointerException here, before any lookup is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomShareBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run, the image view first and then the six text views. id always holds the
    // latest attempted id, and that is the id the error path reports.
    missingId: {
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.other_share;
      TextView otherShare = rootView.findViewById(id);
      if (otherShare == null) {
        break missingId;
      }

      id = R.id.qq_friends;
      TextView qqFriends = rootView.findViewById(id);
      if (qqFriends == null) {
        break missingId;
      }

      id = R.id.qq_qzone;
      TextView qqQzone = rootView.findViewById(id);
      if (qqQzone == null) {
        break missingId;
      }

      id = R.id.sina_weibo;
      TextView sinaWeibo = rootView.findViewById(id);
      if (sinaWeibo == null) {
        break missingId;
      }

      id = R.id.weixin_friends;
      TextView weixinFriends = rootView.findViewById(id);
      if (weixinFriends == null) {
        break missingId;
      }

      id = R.id.weixin_friends_cricle;
      TextView weixinFriendsCricle = rootView.findViewById(id);
      if (weixinFriendsCricle == null) {
        break missingId;
      }

      // All seven views were found. The cast requires the root to be a LinearLayoutCompat and
      // throws ClassCastException otherwise.
      return new ActivityCustomShareBinding((LinearLayoutCompat) rootView, listenInfoRoundImgIv,
          otherShare, qqFriends, qqQzone, sinaWeibo, weixinFriends, weixinFriendsCricle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

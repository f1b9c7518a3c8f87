/*
 * Binds the share dialog layout to six typed TextView fields under a LinearLayout root. inflate
 * produces the view tree and passes it to bind. bind resolves the six ids in a fixed order and
 * builds the binding only when all of them are found; otherwise it throws with the resource name
 * of the first missing id. Text and click handling are left to whoever holds the binding.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Every field is final and set once in the private constructor, so an instance does not change
 * after bind returns it.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otherShare;

  @NonNull
  public final TextView qqFriends;

  @NonNull
  public final TextView qqZone;

  @NonNull
  public final TextView sinaWeibo;

  @NonNull
  public final TextView weChatFriends;

  @NonNull
  public final TextView weChatFriendsCircle;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView otherShare,
      @NonNull TextView qqFriends, @NonNull TextView qqZone, @NonNull TextView sinaWeibo,
      @NonNull TextView weChatFriends, @NonNull TextView weChatFriendsCircle) {
    this.rootView = rootView;
    this.otherShare = otherShare;
    this.qqFriends = qqFriends;
    this.qqZone = qqZone;
    this.sinaWeibo = sinaWeibo;
    this.weChatFriends = weChatFriends;
    this.weChatFriendsCircle = weChatFriendsCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the result is unattached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false so that it returns the layout root bind expects. With true
    // it would return parent instead.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent. other_share is checked
      // first, so it is reported ahead of any later missing view.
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

      id = R.id.qq_zone;
      TextView qqZone = rootView.findViewById(id);
      if (qqZone == null) {
        break missingId;
      }

      id = R.id.sina_weibo;
      TextView sinaWeibo = rootView.findViewById(id);
      if (sinaWeibo == null) {
        break missingId;
      }

      id = R.id.we_chat_friends;
      TextView weChatFriends = rootView.findViewById(id);
      if (weChatFriends == null) {
        break missingId;
      }

      id = R.id.we_chat_friends_circle;
      TextView weChatFriendsCircle = rootView.findViewById(id);
      if (weChatFriendsCircle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Otherwise this throws
      // ClassCastException, not the missing-view exception.
      return new DialogShareBinding((LinearLayout) rootView, otherShare, qqFriends, qqZone,
          sinaWeibo, weChatFriends, weChatFriendsCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

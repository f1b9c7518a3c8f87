/*
 * Holds typed references to one inflated layout's views under a RelativeLayout root: a ListView,
 * an image view, two text views and a nested binding for an included title header. inflate builds
 * the tree and passes its root to bind. bind looks each view up by id in a fixed order and, as its
 * last step, wraps the header view with TitleBaseHeadBinding.bind. It constructs the binding only
 * if every lookup succeeded; otherwise it throws with the first missing id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityImportLocalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView fileSelectLV;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatTextView localFilePath;

  @NonNull
  public final AppCompatTextView localHigherPath;

  /**
   * Holds the TitleBaseHeadBinding made from the view with id local_titleLayout, not that view
   * itself.
   */
  @NonNull
  public final TitleBaseHeadBinding localTitleLayout;

  private ActivityImportLocalBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView fileSelectLV, @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull AppCompatTextView localFilePath, @NonNull AppCompatTextView localHigherPath,
      @NonNull TitleBaseHeadBinding localTitleLayout) {
    this.rootView = rootView;
    this.fileSelectLV = fileSelectLV;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.localFilePath = localFilePath;
    this.localHigherPath = localHigherPath;
    this.localTitleLayout = localTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent. It still returns the layout root, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_import_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportLocalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fileSelect_lV;
      ListView fileSelectLV = rootView.findViewById(id);
      if (fileSelectLV == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.local_file_path;
      AppCompatTextView localFilePath = rootView.findViewById(id);
      if (localFilePath == null) {
        break missingId;
      }

      id = R.id.local_higher_path;
      AppCompatTextView localHigherPath = rootView.findViewById(id);
      if (localHigherPath == null) {
        break missingId;
      }

      // The header is the last view checked, so its binding is built only after the other four
      // lookups succeed. An exception from TitleBaseHeadBinding.bind is not caught and leaves bind
      // without the missing-id message.
      id = R.id.local_titleLayout;
      View localTitleLayout = rootView.findViewById(id);
      if (localTitleLayout == null) {
        break missingId;
      }
      TitleBaseHeadBinding binding_localTitleLayout = TitleBaseHeadBinding.bind(localTitleLayout);

      // The cast requires rootView to be a RelativeLayout.
      return new ActivityImportLocalBinding((RelativeLayout) rootView, fileSelectLV,
          listenInfoRoundImgIv, localFilePath, localHigherPath, binding_localTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

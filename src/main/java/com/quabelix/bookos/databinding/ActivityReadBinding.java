/*
 * Holds typed references to the views of the R.layout.activity_read layout, so callers reach them
 * without repeated lookups. Either inflate the layout through one of the inflate methods, which
 * both end in bind, or pass an already inflated tree straight to bind. bind looks up each required
 * id under the given root in a fixed order. It stops at the first absent one and throws a
 * NullPointerException naming that id; otherwise it hands every found view to the private
 * constructor, and getRoot later returns the DrawerLayout at the top of the tree.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.read.page.PageView;

/**
 * Every field is final and set once in the constructor, so the references keep pointing at the
 * views found at bind time even if the tree changes later.
 */
public final class ActivityReadBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind also uses the root itself for readActivityDrawerLayout, so both
   * refer to one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatImageView readActivityBackIv;

  @NonNull
  public final AppCompatImageView readActivityBookDetailsIv;

  @NonNull
  public final AppCompatImageView readActivityBookDownloadIv;

  @NonNull
  public final AppCompatImageView readActivityBookMarkIv;

  @NonNull
  public final LinearLayoutCompat readActivityBottomMenuLL;

  @NonNull
  public final AppCompatTextView readActivityCatalogTv;

  @NonNull
  public final AppCompatTextView readActivityChapterNameTv;

  @NonNull
  public final AppCompatTextView readActivityCommentTv;

  @NonNull
  public final AppCompatImageView readActivityDayOrNightIv;

  /**
   * Not found by id: bind casts the root view itself, so this is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final DrawerLayout readActivityDrawerLayout;

  @NonNull
  public final AppCompatTextView readActivityListenBookTv;

  @NonNull
  public final PageView readActivityPageView;

  @NonNull
  public final AppCompatTextView readActivityProgressTv;

  @NonNull
  public final AppCompatSeekBar readActivitySeekBar;

  @NonNull
  public final AppCompatTextView readActivitySettingTv;

  @NonNull
  public final SlidingTabLayout readActivitySlidingTabLayout;

  @NonNull
  public final AppBarLayout readActivityTopMenuAL;

  @NonNull
  public final ViewPager readActivityViewPager;

  @NonNull
  public final LinearLayoutCompat readBottomOpration;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topMenuLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityReadBinding(@NonNull DrawerLayout rootView,
      @NonNull AppCompatImageView readActivityBackIv,
      @NonNull AppCompatImageView readActivityBookDetailsIv,
      @NonNull AppCompatImageView readActivityBookDownloadIv,
      @NonNull AppCompatImageView readActivityBookMarkIv,
      @NonNull LinearLayoutCompat readActivityBottomMenuLL,
      @NonNull AppCompatTextView readActivityCatalogTv,
      @NonNull AppCompatTextView readActivityChapterNameTv,
      @NonNull AppCompatTextView readActivityCommentTv,
      @NonNull AppCompatImageView readActivityDayOrNightIv,
      @NonNull DrawerLayout readActivityDrawerLayout,
      @NonNull AppCompatTextView readActivityListenBookTv,
      @NonNull PageView readActivityPageView,
      @NonNull AppCompatTextView readActivityProgressTv,
      @NonNull AppCompatSeekBar readActivitySeekBar,
      @NonNull AppCompatTextView readActivitySettingTv,
      @NonNull SlidingTabLayout readActivitySlidingTabLayout,
      @NonNull AppBarLayout readActivityTopMenuAL, @NonNull ViewPager readActivityViewPager,
      @NonNull LinearLayoutCompat readBottomOpration, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topMenuLayout) {
    this.rootView = rootView;
    this.readActivityBackIv = readActivityBackIv;
    this.readActivityBookDetailsIv = readActivityBookDetailsIv;
    this.readActivityBookDownloadIv = readActivityBookDownloadIv;
    this.readActivityBookMarkIv = readActivityBookMarkIv;
    this.readActivityBottomMenuLL = readActivityBottomMenuLL;
    this.readActivityCatalogTv = readActivityCatalogTv;
    this.readActivityChapterNameTv = readActivityChapterNameTv;
    this.readActivityCommentTv = readActivityCommentTv;
    this.readActivityDayOrNightIv = readActivityDayOrNightIv;
    this.readActivityDrawerLayout = readActivityDrawerLayout;
    this.readActivityListenBookTv = readActivityListenBookTv;
    this.readActivityPageView = readActivityPageView;
    this.readActivityProgressTv = readActivityProgressTv;
    this.readActivitySeekBar = readActivitySeekBar;
    this.readActivitySettingTv = readActivitySettingTv;
    this.readActivitySlidingTabLayout = readActivitySlidingTabLayout;
    this.readActivityTopMenuAL = readActivityTopMenuAL;
    this.readActivityViewPager = readActivityViewPager;
    this.readBottomOpration = readBottomOpration;
    this.toolbar = toolbar;
    this.topMenuLayout = topMenuLayout;
  }

  /**
   * Returns the DrawerLayout passed to the constructor, narrowed from the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: no parent supplies layout parameters and nothing is attached.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned View is the layout's own root
    // rather than parent; a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root as the layout's top view, which bind needs
      // for its cast to DrawerLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a DrawerLayout containing every id below. A missing id gives
   * NullPointerException, and a root of another type fails with ClassCastException once the
   * lookups reach the cast.
   */
  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out to the error code below, while the success path
    // returns from inside, so the code after the block runs only on a miss.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it holds the id that was not
      // found. For example, if readActivity_back_iv is present but readActivity_bookDetails_iv is
      // not, id holds R.id.readActivity_bookDetails_iv when the block exits.
      id = R.id.readActivity_back_iv;
      // findViewById searches rootView and its descendants and returns the first match. The
      // assignment casts the result, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      AppCompatImageView readActivityBackIv = rootView.findViewById(id);
      if (readActivityBackIv == null) {
        break missingId;
      }

      id = R.id.readActivity_bookDetails_iv;
      AppCompatImageView readActivityBookDetailsIv = rootView.findViewById(id);
      if (readActivityBookDetailsIv == null) {
        break missingId;
      }

      id = R.id.readActivity_bookDownload_iv;
      AppCompatImageView readActivityBookDownloadIv = rootView.findViewById(id);
      if (readActivityBookDownloadIv == null) {
        break missingId;
      }

      id = R.id.readActivity_bookMark_iv;
      AppCompatImageView readActivityBookMarkIv = rootView.findViewById(id);
      if (readActivityBookMarkIv == null) {
        break missingId;
      }

      id = R.id.readActivity_bottomMenu_lL;
      LinearLayoutCompat readActivityBottomMenuLL = rootView.findViewById(id);
      if (readActivityBottomMenuLL == null) {
        break missingId;
      }

      id = R.id.readActivity_catalog_tv;
      AppCompatTextView readActivityCatalogTv = rootView.findViewById(id);
      if (readActivityCatalogTv == null) {
        break missingId;
      }

      id = R.id.readActivity_chapterName_tv;
      AppCompatTextView readActivityChapterNameTv = rootView.findViewById(id);
      if (readActivityChapterNameTv == null) {
        break missingId;
      }

      id = R.id.readActivity_comment_tv;
      AppCompatTextView readActivityCommentTv = rootView.findViewById(id);
      if (readActivityCommentTv == null) {
        break missingId;
      }

      id = R.id.readActivity_dayOrNight_iv;
      AppCompatImageView readActivityDayOrNightIv = rootView.findViewById(id);
      if (readActivityDayOrNightIv == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes readActivityDrawerLayout, and this cast needs
      // rootView to be a DrawerLayout.
      DrawerLayout readActivityDrawerLayout = (DrawerLayout) rootView;

      id = R.id.readActivity_listenBook_tv;
      AppCompatTextView readActivityListenBookTv = rootView.findViewById(id);
      if (readActivityListenBookTv == null) {
        break missingId;
      }

      id = R.id.readActivity_pageView;
      PageView readActivityPageView = rootView.findViewById(id);
      if (readActivityPageView == null) {
        break missingId;
      }

      id = R.id.readActivity_progress_tv;
      AppCompatTextView readActivityProgressTv = rootView.findViewById(id);
      if (readActivityProgressTv == null) {
        break missingId;
      }

      id = R.id.readActivity_seekBar;
      AppCompatSeekBar readActivitySeekBar = rootView.findViewById(id);
      if (readActivitySeekBar == null) {
        break missingId;
      }

      id = R.id.readActivity_setting_tv;
      AppCompatTextView readActivitySettingTv = rootView.findViewById(id);
      if (readActivitySettingTv == null) {
        break missingId;
      }

      id = R.id.readActivity_slidingTabLayout;
      SlidingTabLayout readActivitySlidingTabLayout = rootView.findViewById(id);
      if (readActivitySlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.readActivity_topMenu_aL;
      AppBarLayout readActivityTopMenuAL = rootView.findViewById(id);
      if (readActivityTopMenuAL == null) {
        break missingId;
      }

      id = R.id.readActivity_viewPager;
      ViewPager readActivityViewPager = rootView.findViewById(id);
      if (readActivityViewPager == null) {
        break missingId;
      }

      id = R.id.read_bottom_opration;
      LinearLayoutCompat readBottomOpration = rootView.findViewById(id);
      if (readBottomOpration == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_menu_layout;
      RelativeLayout topMenuLayout = rootView.findViewById(id);
      if (topMenuLayout == null) {
        break missingId;
      }

      // Reached only when all 20 lookups have succeeded; the same root is cast again for the
      // rootView field.
      return new ActivityReadBinding((DrawerLayout) rootView, readActivityBackIv,
          readActivityBookDetailsIv, readActivityBookDownloadIv, readActivityBookMarkIv,
          readActivityBottomMenuLL, readActivityCatalogTv, readActivityChapterNameTv,
          readActivityCommentTv, readActivityDayOrNightIv, readActivityDrawerLayout,
          readActivityListenBookTv, readActivityPageView, readActivityProgressTv,
          readActivitySeekBar, readActivitySettingTv, readActivitySlidingTabLayout,
          readActivityTopMenuAL, readActivityViewPager, readBottomOpration, toolbar, topMenuLayout);
    }
    // Converts the numeric id left by the failed lookup into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

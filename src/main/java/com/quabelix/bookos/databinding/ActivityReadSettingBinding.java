/*
 * Collects typed references to the twenty required views of R.layout.activity_read_setting under
 * its RelativeLayout root. A caller either inflates the layout through one of the inflate methods
 * or passes an existing tree to bind; both paths end in bind, which looks up each id under the
 * root in field order. The first absent id stops the search and is reported in a
 * NullPointerException. A full set of matches goes to the private constructor, which only stores
 * them. Nothing here reads or changes the views' state.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Immutable once built: the constructor is the only writer of the final fields, and only bind
 * calls it.
 */
public final class ActivityReadSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat clearCacheLayout;

  @NonNull
  public final AppCompatTextView flipPageCoverText;

  @NonNull
  public final AppCompatTextView flipPageNoneText;

  @NonNull
  public final AppCompatTextView flipPageScrollText;

  @NonNull
  public final AppCompatTextView flipPageSimulationText;

  @NonNull
  public final AppCompatTextView flipPageSlideText;

  @NonNull
  public final LinearLayoutCompat fristLineIndentationLayout;

  @NonNull
  public final LinearLayoutCompat languageModeLayout;

  @NonNull
  public final AppCompatTextView languageSimplifiedText;

  @NonNull
  public final AppCompatTextView languageTraditionalText;

  /**
   * Shares its id name with a view in the read history layout. This does not clash, because bind
   * searches only under this root, so the match is the one in this tree.
   */
  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView nullIndentation;

  @NonNull
  public final AppCompatImageView oneIndentation;

  @NonNull
  public final LinearLayoutCompat paragraphSpaceLayout;

  @NonNull
  public final AppCompatTextView paragraphSpaceText;

  @NonNull
  public final AppCompatImageView readStyleSettingBackIv;

  @NonNull
  public final AppCompatTextView readStyleSettingTitle;

  /**
   * Its RelativeLayout type matches the root's, so the two are told apart only by id: the root
   * comes from the argument, this one from the lookup.
   */
  @NonNull
  public final RelativeLayout readStyleSettingTitleLayout;

  /**
   * Stored as an AppCompatCheckBox; the layout element must be that class or a subclass for the
   * lookup's assignment to succeed.
   */
  @NonNull
  public final AppCompatCheckBox soundFlipSwitchBtn;

  @NonNull
  public final AppCompatImageView twoIndentation;

  /**
   * bind passes views by position, so adding a field means changing this parameter list and the
   * call in bind together.
   */
  private ActivityReadSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat clearCacheLayout, @NonNull AppCompatTextView flipPageCoverText,
      @NonNull AppCompatTextView flipPageNoneText, @NonNull AppCompatTextView flipPageScrollText,
      @NonNull AppCompatTextView flipPageSimulationText,
      @NonNull AppCompatTextView flipPageSlideText,
      @NonNull LinearLayoutCompat fristLineIndentationLayout,
      @NonNull LinearLayoutCompat languageModeLayout,
      @NonNull AppCompatTextView languageSimplifiedText,
      @NonNull AppCompatTextView languageTraditionalText,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView nullIndentation,
      @NonNull AppCompatImageView oneIndentation,
      @NonNull LinearLayoutCompat paragraphSpaceLayout,
      @NonNull AppCompatTextView paragraphSpaceText,
      @NonNull AppCompatImageView readStyleSettingBackIv,
      @NonNull AppCompatTextView readStyleSettingTitle,
      @NonNull RelativeLayout readStyleSettingTitleLayout,
      @NonNull AppCompatCheckBox soundFlipSwitchBtn, @NonNull AppCompatImageView twoIndentation) {
    this.rootView = rootView;
    this.clearCacheLayout = clearCacheLayout;
    this.flipPageCoverText = flipPageCoverText;
    this.flipPageNoneText = flipPageNoneText;
    this.flipPageScrollText = flipPageScrollText;
    this.flipPageSimulationText = flipPageSimulationText;
    this.flipPageSlideText = flipPageSlideText;
    this.fristLineIndentationLayout = fristLineIndentationLayout;
    this.languageModeLayout = languageModeLayout;
    this.languageSimplifiedText = languageSimplifiedText;
    this.languageTraditionalText = languageTraditionalText;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.nullIndentation = nullIndentation;
    this.oneIndentation = oneIndentation;
    this.paragraphSpaceLayout = paragraphSpaceLayout;
    this.paragraphSpaceText = paragraphSpaceText;
    this.readStyleSettingBackIv = readStyleSettingBackIv;
    this.readStyleSettingTitle = readStyleSettingTitle;
    this.readStyleSettingTitleLayout = readStyleSettingTitleLayout;
    this.soundFlipSwitchBtn = soundFlipSwitchBtn;
    this.twoIndentation = twoIndentation;
  }

  /**
   * Returns the RelativeLayout root, narrowed from the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps root as the layout's own top view. Attaching is done afterwards by
    // hand, so the value passed to bind is always this layout's root and never parent.
    View root = inflater.inflate(R.layout.activity_read_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root containing all twenty ids. Through the lookups it checks that
   * each view is present and of the right class, but nothing about its position in the tree.
   */
  @NonNull
  public static ActivityReadSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits either by returning the finished binding or by a break on the first missing
    // view, so the code after it is only the failure path.
    missingId: {
      id = R.id.clear_cache_layout;
      LinearLayoutCompat clearCacheLayout = rootView.findViewById(id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = R.id.flip_page_cover_text;
      AppCompatTextView flipPageCoverText = rootView.findViewById(id);
      if (flipPageCoverText == null) {
        break missingId;
      }

      id = R.id.flip_page_none_text;
      AppCompatTextView flipPageNoneText = rootView.findViewById(id);
      if (flipPageNoneText == null) {
        break missingId;
      }

      id = R.id.flip_page_scroll_text;
      AppCompatTextView flipPageScrollText = rootView.findViewById(id);
      if (flipPageScrollText == null) {
        break missingId;
      }

      id = R.id.flip_page_simulation_text;
      AppCompatTextView flipPageSimulationText = rootView.findViewById(id);
      if (flipPageSimulationText == null) {
        break missingId;
      }

      id = R.id.flip_page_slide_text;
      AppCompatTextView flipPageSlideText = rootView.findViewById(id);
      if (flipPageSlideText == null) {
        break missingId;
      }

      // Lookup order follows field order. If the first six views exist but
      // frist_line_indentation_layout does not, id is R.id.frist_line_indentation_layout when the
      // block breaks, and the message names it.
      id = R.id.frist_line_indentation_layout;
      LinearLayoutCompat fristLineIndentationLayout = rootView.findViewById(id);
      if (fristLineIndentationLayout == null) {
        break missingId;
      }

      id = R.id.language_mode_layout;
      LinearLayoutCompat languageModeLayout = rootView.findViewById(id);
      if (languageModeLayout == null) {
        break missingId;
      }

      id = R.id.language_simplified_text;
      AppCompatTextView languageSimplifiedText = rootView.findViewById(id);
      if (languageSimplifiedText == null) {
        break missingId;
      }

      // Note the capital T in language_Traditional_text: resource ids are case-sensitive, so the
      // layout must use the same spelling.
      id = R.id.language_Traditional_text;
      AppCompatTextView languageTraditionalText = rootView.findViewById(id);
      if (languageTraditionalText == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.null_indentation;
      AppCompatImageView nullIndentation = rootView.findViewById(id);
      if (nullIndentation == null) {
        break missingId;
      }

      id = R.id.one_indentation;
      AppCompatImageView oneIndentation = rootView.findViewById(id);
      if (oneIndentation == null) {
        break missingId;
      }

      id = R.id.paragraph_space_layout;
      LinearLayoutCompat paragraphSpaceLayout = rootView.findViewById(id);
      if (paragraphSpaceLayout == null) {
        break missingId;
      }

      id = R.id.paragraph_space_text;
      AppCompatTextView paragraphSpaceText = rootView.findViewById(id);
      if (paragraphSpaceText == null) {
        break missingId;
      }

      id = R.id.read_style_setting_back_iv;
      AppCompatImageView readStyleSettingBackIv = rootView.findViewById(id);
      if (readStyleSettingBackIv == null) {
        break missingId;
      }

      id = R.id.read_style_setting_title;
      AppCompatTextView readStyleSettingTitle = rootView.findViewById(id);
      if (readStyleSettingTitle == null) {
        break missingId;
      }

      id = R.id.read_style_setting_title_layout;
      RelativeLayout readStyleSettingTitleLayout = rootView.findViewById(id);
      if (readStyleSettingTitleLayout == null) {
        break missingId;
      }

      id = R.id.sound_flip_switch_btn;
      AppCompatCheckBox soundFlipSwitchBtn = rootView.findViewById(id);
      if (soundFlipSwitchBtn == null) {
        break missingId;
      }

      id = R.id.two_indentation;
      AppCompatImageView twoIndentation = rootView.findViewById(id);
      if (twoIndentation == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have succeeded. The RelativeLayout cast on rootView
      // is the last check and throws ClassCastException for any other root type.
      return new ActivityReadSettingBinding((RelativeLayout) rootView, clearCacheLayout,
          flipPageCoverText, flipPageNoneText, flipPageScrollText, flipPageSimulationText,
          flipPageSlideText, fristLineIndentationLayout, languageModeLayout, languageSimplifiedText,
          languageTraditionalText, listenInfoRoundImgIv, nullIndentation, oneIndentation,
          paragraphSpaceLayout, paragraphSpaceText, readStyleSettingBackIv, readStyleSettingTitle,
          readStyleSettingTitleLayout, soundFlipSwitchBtn, twoIndentation);
    }
    // Maps the numeric id left by the failed lookup to its package:type/entry name, so the
    // exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

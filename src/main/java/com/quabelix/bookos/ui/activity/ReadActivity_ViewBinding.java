/*
 * Binds the reading screen's drawer, root layout, two title texts and view pager into ReadActivity
 * fields, after the base binding has bound its own views, and nulls them again on unbind. No click
 * listeners are attached, so unbinding only clears fields.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseActivity_ViewBinding;

public class ReadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set. A
    // missing id throws IllegalStateException naming the field from the description string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.ReadWidget = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'ReadWidget'", RelativeLayout.class);
    target.catalogTitle = Utils.findRequiredViewAsType(source, R.id.catalog_text, "field 'catalogTitle'", TextView.class);
    target.bookmarkTitle = Utils.findRequiredViewAsType(source, R.id.mark_text, "field 'bookmarkTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.readActivity_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReadActivity target = this.target;
    // Because target is cleared before the fields are, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.ReadWidget = null;
    target.catalogTitle = null;
    target.bookmarkTitle = null;
    target.mViewPager = null;

    super.unbind();
  }
}

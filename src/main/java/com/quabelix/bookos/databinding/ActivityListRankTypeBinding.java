/*
 * Binds the rank-type list screen: a RelativeLayout root holding a card view, a sliding tab strip,
 * a view pager and two image views. Callers get an instance from either inflate overload or by
 * calling bind on an existing tree. The inflate path creates the views, optionally attaches them
 * to a parent, and always finishes in bind. bind fills the five public fields only when every
 * lookup succeeds, so a returned instance never has a null field.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quabelix.bookos.R;

/** ViewBinding for R.layout.activity_list_rank_type (no DataBinding expressions). */
public final class ActivityListRankTypeBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout so getRoot can return the concrete layout. The cast in bind enforces
     * that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final SlidingTabLayout listRankTypeActivitySlidingTabLayout;

    @NonNull
    public final ViewPager listRankTypeActivityViewPager;

    @NonNull
    public final AppCompatImageView listenInfoRoundImgIv;

    @NonNull
    public final AppCompatImageView systemBack;

    /**
     * Private; bind is the only caller and passes views it has already null-checked.
     */
    private ActivityListRankTypeBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardView,
            @NonNull SlidingTabLayout listRankTypeActivitySlidingTabLayout,
            @NonNull ViewPager listRankTypeActivityViewPager,
            @NonNull AppCompatImageView listenInfoRoundImgIv,
            @NonNull AppCompatImageView systemBack) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.listRankTypeActivitySlidingTabLayout = listRankTypeActivitySlidingTabLayout;
        this.listRankTypeActivityViewPager = listRankTypeActivityViewPager;
        this.listenInfoRoundImgIv = listenInfoRoundImgIv;
        this.systemBack = systemBack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListRankTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and no attaching. The caller then
        // owns placing the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListRankTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root itself is returned. addView below requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_list_rank_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListRankTypeBinding bind(@NonNull View rootView) {
        // Lookups run in the order card, tab strip, pager, round image, back button, and the first
        // null stops the chain. If the pager is missing, id was set to
        // listRankTypeActivity_viewPager just before its lookup, so that name is reported even
        // when later views are missing too.
        int id = R.id.cardView;
        CardView cardView = rootView.findViewById(R.id.cardView);
        if (cardView != null) {
            id = R.id.listRankTypeActivity_slidingTabLayout;
            SlidingTabLayout listRankTypeActivitySlidingTabLayout =
                    rootView.findViewById(R.id.listRankTypeActivity_slidingTabLayout);
            if (listRankTypeActivitySlidingTabLayout != null) {
                id = R.id.listRankTypeActivity_viewPager;
                ViewPager listRankTypeActivityViewPager =
                        rootView.findViewById(R.id.listRankTypeActivity_viewPager);
                if (listRankTypeActivityViewPager != null) {
                    id = R.id.listenInfo_roundImg_iv;
                    AppCompatImageView listenInfoRoundImgIv =
                            rootView.findViewById(R.id.listenInfo_roundImg_iv);
                    if (listenInfoRoundImgIv != null) {
                        id = R.id.system_back;
                        // The system_back id is searched only within this rootView, so a view with
                        // the same id elsewhere in the window does not satisfy it.
                        AppCompatImageView systemBack = rootView.findViewById(R.id.system_back);
                        if (systemBack != null) {
                            // Throws ClassCastException if rootView is not a RelativeLayout.
                            return new ActivityListRankTypeBinding((RelativeLayout) rootView,
                                    cardView, listRankTypeActivitySlidingTabLayout,
                                    listRankTypeActivityViewPager, listenInfoRoundImgIv, systemBack);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

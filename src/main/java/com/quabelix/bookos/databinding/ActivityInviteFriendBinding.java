/*
 * Holds the views of the invite-friend screen under a RelativeLayout root: a sliding tab strip, a
 * view pager, a card view and two image views. inflate builds the tree without attaching it, adds
 * it to the parent only if asked, then always hands the root to bind. bind checks the five ids in
 * a fixed order and either returns an instance with every field filled or throws. Callers holding
 * an instance can therefore use each field without null checks.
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

/** ViewBinding for R.layout.activity_invite_friend (no DataBinding expressions). */
public final class ActivityInviteFriendBinding implements ViewBinding {
    /**
     * Kept private and typed as RelativeLayout, so getRoot hands callers the concrete layout class
     * without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SlidingTabLayout activitySlidingTabLayout;

    @NonNull
    public final ViewPager activityViewPager;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView listenInfoRoundImgIv;

    @NonNull
    public final AppCompatImageView systemBack;

    /**
     * Private, so instances come only from bind, which passes only views it has already found to
     * be non-null.
     */
    private ActivityInviteFriendBinding(@NonNull RelativeLayout rootView,
            @NonNull SlidingTabLayout activitySlidingTabLayout,
            @NonNull ViewPager activityViewPager,
            @NonNull CardView cardView,
            @NonNull AppCompatImageView listenInfoRoundImgIv,
            @NonNull AppCompatImageView systemBack) {
        this.rootView = rootView;
        this.activitySlidingTabLayout = activitySlidingTabLayout;
        this.activityViewPager = activityViewPager;
        this.cardView = cardView;
        this.listenInfoRoundImgIv = listenInfoRoundImgIv;
        this.systemBack = systemBack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes are not turned into LayoutParams.
        // The caller supplies them when it adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this call returns the layout's root itself. When attachToParent
        // is true, parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_invite_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInviteFriendBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the message names the first missing view. If only
        // system_back is absent, the first four lookups succeed, id ends at R.id.system_back, and
        // that resource name is reported.
        int id = R.id.activity_slidingTabLayout;
        SlidingTabLayout activitySlidingTabLayout = rootView.findViewById(R.id.activity_slidingTabLayout);
        if (activitySlidingTabLayout != null) {
            id = R.id.activity_viewPager;
            ViewPager activityViewPager = rootView.findViewById(R.id.activity_viewPager);
            if (activityViewPager != null) {
                id = R.id.cardView;
                CardView cardView = rootView.findViewById(R.id.cardView);
                if (cardView != null) {
                    id = R.id.listenInfo_roundImg_iv;
                    AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(R.id.listenInfo_roundImg_iv);
                    if (listenInfoRoundImgIv != null) {
                        id = R.id.system_back;
                        AppCompatImageView systemBack = rootView.findViewById(R.id.system_back);
                        if (systemBack != null) {
                            // rootView must be a RelativeLayout, otherwise this cast throws
                            // ClassCastException before any instance is made.
                            return new ActivityInviteFriendBinding((RelativeLayout) rootView,
                                    activitySlidingTabLayout, activityViewPager, cardView,
                                    listenInfoRoundImgIv, systemBack);
                        }
                    }
                }
            }
        }
        // The NullPointerException carries the missing id's resource name in its message. It is
        // raised deliberately rather than by a null dereference.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the batch-subscribe screen: a ConstraintLayout root with eleven required child views,
 * among them a tab strip, a view pager, sort and total views, two divider views, a title bar and a
 * back button. Either inflate overload creates the tree and passes its root to bind. bind walks
 * the eleven ids in a fixed nested order, recording each id before its lookup. It constructs the
 * instance only when all are found, and otherwise throws naming the first missing id. All fields
 * are final, so the references stay fixed for the life of the instance.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quabelix.bookos.R;

/** ViewBinding for R.layout.activity_listen_book_batch_subscribe (no DataBinding expressions). */
public final class ActivityListenBookBatchSubscribeBinding implements ViewBinding {
    /**
     * Private and typed as ConstraintLayout. getRoot returns it as that type, and the cast in bind
     * guarantees it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat listenBookBatchSubscribeActivityLL;

    /**
     * Declared as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View listenBookBatchSubscribeActivityLine0;

    @NonNull
    public final View listenBookBatchSubscribeActivityLine1;

    /**
     * If the view with this id is not a SlidingTabLayout, assigning the lookup result throws
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final SlidingTabLayout listenBookBatchSubscribeActivitySlidingTabLayout;

    @NonNull
    public final AppCompatImageView listenBookBatchSubscribeActivitySortIv;

    @NonNull
    public final AppCompatTextView listenBookBatchSubscribeActivityTotalTv;

    /**
     * The pager is exposed untouched; no adapter or tab linkage is set up here.
     */
    @NonNull
    public final ViewPager listenBookBatchSubscribeActivityVP;

    @NonNull
    public final AppCompatImageView listenInfoRoundImgIv;

    @NonNull
    public final AppCompatImageView systemBack;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final AppCompatTextView windowTitle;

    /**
     * Private, so the only way to get an instance is through bind, which passes eleven views it
     * has verified are non-null.
     */
    private ActivityListenBookBatchSubscribeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat listenBookBatchSubscribeActivityLL,
            @NonNull View listenBookBatchSubscribeActivityLine0,
            @NonNull View listenBookBatchSubscribeActivityLine1,
            @NonNull SlidingTabLayout listenBookBatchSubscribeActivitySlidingTabLayout,
            @NonNull AppCompatImageView listenBookBatchSubscribeActivitySortIv,
            @NonNull AppCompatTextView listenBookBatchSubscribeActivityTotalTv,
            @NonNull ViewPager listenBookBatchSubscribeActivityVP,
            @NonNull AppCompatImageView listenInfoRoundImgIv,
            @NonNull AppCompatImageView systemBack,
            @NonNull RelativeLayout titleLayout,
            @NonNull AppCompatTextView windowTitle) {
        this.rootView = rootView;
        this.listenBookBatchSubscribeActivityLL = listenBookBatchSubscribeActivityLL;
        this.listenBookBatchSubscribeActivityLine0 = listenBookBatchSubscribeActivityLine0;
        this.listenBookBatchSubscribeActivityLine1 = listenBookBatchSubscribeActivityLine1;
        this.listenBookBatchSubscribeActivitySlidingTabLayout = listenBookBatchSubscribeActivitySlidingTabLayout;
        this.listenBookBatchSubscribeActivitySortIv = listenBookBatchSubscribeActivitySortIv;
        this.listenBookBatchSubscribeActivityTotalTv = listenBookBatchSubscribeActivityTotalTv;
        this.listenBookBatchSubscribeActivityVP = listenBookBatchSubscribeActivityVP;
        this.listenInfoRoundImgIv = listenInfoRoundImgIv;
        this.systemBack = systemBack;
        this.titleLayout = titleLayout;
        this.windowTitle = windowTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListenBookBatchSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so no layout parameters come from a container and the
        // caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListenBookBatchSubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root of the layout is what comes back. When attachToParent
        // is true, a null parent fails at addView below.
        View root = inflater.inflate(R.layout.activity_listen_book_batch_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on every inflate path, so a layout lacking any required id fails here rather
        // than later when a field is used.
        return bind(root);
    }

    @NonNull
    public static ActivityListenBookBatchSubscribeBinding bind(@NonNull View rootView) {
        // Lookup order is: linear layout, the two lines, tab strip, sort image, total text, pager,
        // round image, back button, title layout, window title. Each level nests inside the
        // previous non-null check. For example, if only window_title is missing, ten lookups
        // succeed, id ends at R.id.window_title, and the throw below names it.
        int id = R.id.listenBookBatchSubscribeActivity_lL;
        LinearLayoutCompat listenBookBatchSubscribeActivityLL =
                rootView.findViewById(R.id.listenBookBatchSubscribeActivity_lL);
        if (listenBookBatchSubscribeActivityLL != null) {
            id = R.id.listenBookBatchSubscribeActivity_line_0;
            View listenBookBatchSubscribeActivityLine0 =
                    rootView.findViewById(R.id.listenBookBatchSubscribeActivity_line_0);
            if (listenBookBatchSubscribeActivityLine0 != null) {
                id = R.id.listenBookBatchSubscribeActivity_line_1;
                View listenBookBatchSubscribeActivityLine1 =
                        rootView.findViewById(R.id.listenBookBatchSubscribeActivity_line_1);
                if (listenBookBatchSubscribeActivityLine1 != null) {
                    id = R.id.listenBookBatchSubscribeActivity_slidingTabLayout;
                    SlidingTabLayout listenBookBatchSubscribeActivitySlidingTabLayout =
                            rootView.findViewById(R.id.listenBookBatchSubscribeActivity_slidingTabLayout);
                    if (listenBookBatchSubscribeActivitySlidingTabLayout != null) {
                        id = R.id.listenBookBatchSubscribeActivity_sort_iv;
                        AppCompatImageView listenBookBatchSubscribeActivitySortIv =
                                rootView.findViewById(R.id.listenBookBatchSubscribeActivity_sort_iv);
                        if (listenBookBatchSubscribeActivitySortIv != null) {
                            id = R.id.listenBookBatchSubscribeActivity_total_tv;
                            AppCompatTextView listenBookBatchSubscribeActivityTotalTv =
                                    rootView.findViewById(R.id.listenBookBatchSubscribeActivity_total_tv);
                            if (listenBookBatchSubscribeActivityTotalTv != null) {
                                id = R.id.listenBookBatchSubscribeActivity_vP;
                                ViewPager listenBookBatchSubscribeActivityVP =
                                        rootView.findViewById(R.id.listenBookBatchSubscribeActivity_vP);
                                if (listenBookBatchSubscribeActivityVP != null) {
                                    // listenInfo_roundImg_iv and system_back are resolved only
                                    // inside this rootView, so a view with the same id elsewhere
                                    // does not satisfy the lookup.
                                    id = R.id.listenInfo_roundImg_iv;
                                    AppCompatImageView listenInfoRoundImgIv =
                                            rootView.findViewById(R.id.listenInfo_roundImg_iv);
                                    if (listenInfoRoundImgIv != null) {
                                        id = R.id.system_back;
                                        AppCompatImageView systemBack = rootView.findViewById(R.id.system_back);
                                        if (systemBack != null) {
                                            id = R.id.title_layout;
                                            RelativeLayout titleLayout = rootView.findViewById(R.id.title_layout);
                                            if (titleLayout != null) {
                                                id = R.id.window_title;
                                                AppCompatTextView windowTitle = rootView.findViewById(R.id.window_title);
                                                if (windowTitle != null) {
                                                    // Throws ClassCastException if the root is not a
                                                    // ConstraintLayout, even after every child was
                                                    // found.
                                                    return new ActivityListenBookBatchSubscribeBinding(
                                                            (ConstraintLayout) rootView,
                                                            listenBookBatchSubscribeActivityLL,
                                                            listenBookBatchSubscribeActivityLine0,
                                                            listenBookBatchSubscribeActivityLine1,
                                                            listenBookBatchSubscribeActivitySlidingTabLayout,
                                                            listenBookBatchSubscribeActivitySortIv,
                                                            listenBookBatchSubscribeActivityTotalTv,
                                                            listenBookBatchSubscribeActivityVP,
                                                            listenInfoRoundImgIv, systemBack, titleLayout,
                                                            windowTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. id then holds the id of the first missing
        // view, and getResourceName turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

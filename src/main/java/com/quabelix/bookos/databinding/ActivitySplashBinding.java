/*
 * Binds the activity_splash layout, whose root must be a FrameLayout, to a holder for its single
 * ViewPager. inflate creates the layout and passes the root to bind, which throws a
 * NullPointerException naming splash_viewPager if that view is absent.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager splashViewPager;

    private ActivitySplashBinding(@NonNull FrameLayout rootView,
    @NonNull ViewPager splashViewPager) {
        this.rootView = rootView;
        this.splashViewPager = splashViewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned to bind; with
        // attachToParent true the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id holds the looked-up view so a missing one can be reported by name.
        int id;
        // The labeled block lets the single null check reach the shared error path below; a
        // missing splash_viewPager produces a message ending in its full resource name.
        missingId: {
            id = R.id.splash_viewPager;
            ViewPager splashViewPager = rootView.findViewById(id);
            if (splashViewPager == null) {
                break missingId;
            }

            // Reached only when the ViewPager was found; the cast throws ClassCastException if the
            // root is not a FrameLayout.
            return new ActivitySplashBinding((FrameLayout) rootView, splashViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the landing-page layout: a RelativeLayout root with a single required button. inflate
 * creates the tree, adds it to the parent when asked, then delegates to bind. bind fails fast if
 * the button is absent and otherwise wraps the root and the button.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/** ViewBinding for R.layout.activity_landing_page (no DataBinding expressions). */
public final class ActivityLandingPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton starSexBt;

    private ActivityLandingPageBinding(@NonNull RelativeLayout rootView,
                                       @NonNull AppCompatButton starSexBt) {
        this.rootView = rootView;
        this.starSexBt = starSexBt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent only shapes the root's layout parameters here. The addView below needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLandingPageBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants, so the button may sit at any
        // depth under the root.
        AppCompatButton starSexBt = rootView.findViewById(R.id.starSex_bt);
        if (starSexBt == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // is readable.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.starSex_bt)));
        }
        return new ActivityLandingPageBinding((RelativeLayout) rootView, starSexBt);
    }
}

/*
 * Wraps the interest-classification layout, whose root is a LinearLayoutCompat, and exposes its
 * grid and next-step button as final fields. Both inflate overloads build the view tree and pass
 * its root to bind. bind can also be called on a tree inflated elsewhere. It looks up both
 * children and returns an instance only when both are present.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/** ViewBinding for R.layout.activity_interest_classification (no DataBinding expressions). */
public final class ActivityInterestClassificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final GridView activityGv;

    @NonNull
    public final AppCompatButton activityNextStepBt;

    private ActivityInterestClassificationBinding(@NonNull LinearLayoutCompat rootView,
                                                  @NonNull GridView activityGv,
                                                  @NonNull AppCompatButton activityNextStepBt) {
        this.rootView = rootView;
        this.activityGv = activityGv;
        this.activityNextStepBt = activityNextStepBt;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInterestClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInterestClassificationBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // attachToRoot is false here, so parent only supplies layout parameters for the root.
        // Attaching is done by addView below, so a non-null parent is needed whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_interest_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInterestClassificationBinding bind(@NonNull View rootView) {
        // id always holds the view being searched for, so the exception names the first one
        // missing. A tree without activity_gv reports that id; a tree with the grid but no button
        // reports activity_nextStep_bt.
        int id = R.id.activity_gv;
        GridView activityGv = rootView.findViewById(R.id.activity_gv);
        if (activityGv != null) {
            id = R.id.activity_nextStep_bt;
            AppCompatButton activityNextStepBt = rootView.findViewById(R.id.activity_nextStep_bt);
            if (activityNextStepBt != null) {
                // The cast throws ClassCastException if rootView is not a LinearLayoutCompat.
                return new ActivityInterestClassificationBinding((LinearLayoutCompat) rootView,
                        activityGv, activityNextStepBt);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Holds typed references to the views of the inflated fragment_gift_record layout: its
 * ConstraintLayout root, a RecyclerView, a SmartRefreshLayout and a nested
 * LoadFailedLayoutBinding. inflate builds the view tree and passes it to bind, and bind can also
 * be called alone on a tree that already exists. bind finds every required child by id before it
 * calls the private constructor, so each field of a returned instance is non-null.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragmentGiftRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView giftRecordFragmentRV;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final LoadFailedLayoutBinding viewLoadFail;

    private FragmentGiftRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView giftRecordFragmentRV,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull LoadFailedLayoutBinding viewLoadFail) {
        this.rootView = rootView;
        this.giftRecordFragmentRV = giftRecordFragmentRV;
        this.smartRefreshLayout = smartRefreshLayout;
        this.viewLoadFail = viewLoadFail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root can take layout params from it, but attaching is always
        // left to the next step. If attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_gift_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftRecordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before it searches, so breaking out of this block leaves id naming
        // the first missing view, and later views are never checked.
        missingId: {
            id = R.id.giftRecordFragment_rV;
            RecyclerView giftRecordFragmentRV = rootView.findViewById(id);
            if (giftRecordFragmentRV == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.viewLoadFail;
            View viewLoadFail = rootView.findViewById(id);
            if (viewLoadFail == null) {
                break missingId;
            }
            // The included layout's root goes through LoadFailedLayoutBinding.bind, so its own
            // children are reached through the viewLoadFail field.
            LoadFailedLayoutBinding binding_viewLoadFail = LoadFailedLayoutBinding.bind(viewLoadFail);

            return new FragmentGiftRecordBinding((ConstraintLayout) rootView, giftRecordFragmentRV,
                    smartRefreshLayout, binding_viewLoadFail);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

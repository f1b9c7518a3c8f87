/*
 * Holds typed references to the views of the inflated fragment_listen_book_batch_subscribe layout:
 * a ConstraintLayout root, a CardView, a RecyclerView, a MaterialCheckBox, a RelativeLayout and
 * four AppCompatTextViews. inflate creates the tree and passes it to bind, and bind can also be
 * used on a tree that already exists. bind finds the eight children one at a time and calls the
 * private constructor only after all have been found, so every public field of an instance is
 * non-null. The root is private and is exposed only through getRoot.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quabelix.bookos.R;

public final class FragmentListenBookBatchSubscribeBinding implements ViewBinding {
    /**
     * The root is kept apart from the public child fields and returned by getRoot. It is the view
     * a caller attaches or returns as the fragment's content.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RecyclerView listenBookBatchSubscribeCatalogFragmentRV;

    @NonNull
    public final MaterialCheckBox listenBookBatchSubscribeFragmentCK;

    @NonNull
    public final RelativeLayout listenBookBatchSubscribeFragmentSelectAllRl;

    @NonNull
    public final AppCompatTextView listenBookBatchSubscribeFragmentSelectAllTv;

    @NonNull
    public final AppCompatTextView listenBookBatchSubscribeFragmentSelectEpisodesTv;

    @NonNull
    public final AppCompatTextView listenBookBatchSubscribeFragmentTotalTv;

    @NonNull
    public final AppCompatTextView listenBookBatchSubscribeFragmentVolumePurchaseTv;

    /**
     * The constructor is private, so bind is the only place an instance is made. Its nine
     * parameters must be passed in this exact order.
     */
    private FragmentListenBookBatchSubscribeBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardView,
            @NonNull RecyclerView listenBookBatchSubscribeCatalogFragmentRV,
            @NonNull MaterialCheckBox listenBookBatchSubscribeFragmentCK,
            @NonNull RelativeLayout listenBookBatchSubscribeFragmentSelectAllRl,
            @NonNull AppCompatTextView listenBookBatchSubscribeFragmentSelectAllTv,
            @NonNull AppCompatTextView listenBookBatchSubscribeFragmentSelectEpisodesTv,
            @NonNull AppCompatTextView listenBookBatchSubscribeFragmentTotalTv,
            @NonNull AppCompatTextView listenBookBatchSubscribeFragmentVolumePurchaseTv) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.listenBookBatchSubscribeCatalogFragmentRV = listenBookBatchSubscribeCatalogFragmentRV;
        this.listenBookBatchSubscribeFragmentCK = listenBookBatchSubscribeFragmentCK;
        this.listenBookBatchSubscribeFragmentSelectAllRl = listenBookBatchSubscribeFragmentSelectAllRl;
        this.listenBookBatchSubscribeFragmentSelectAllTv = listenBookBatchSubscribeFragmentSelectAllTv;
        this.listenBookBatchSubscribeFragmentSelectEpisodesTv = listenBookBatchSubscribeFragmentSelectEpisodesTv;
        this.listenBookBatchSubscribeFragmentTotalTv = listenBookBatchSubscribeFragmentTotalTv;
        this.listenBookBatchSubscribeFragmentVolumePurchaseTv = listenBookBatchSubscribeFragmentVolumePurchaseTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListenBookBatchSubscribeBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListenBookBatchSubscribeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated with attaching off, and attaching is done separately below.
        // A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_listen_book_batch_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListenBookBatchSubscribeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets any failed lookup jump straight to the error code with a single
        // break. id is set before each search, so at the break it names the failed view.
        missingId: {
            // The lookups run from cardView to the volume-purchase text view. If several views are
            // absent, only the earliest one in this order is reported.
            id = R.id.cardView;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeCatalogFragment_rV;
            RecyclerView listenBookBatchSubscribeCatalogFragmentRV = rootView.findViewById(id);
            if (listenBookBatchSubscribeCatalogFragmentRV == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeFragment_cK;
            MaterialCheckBox listenBookBatchSubscribeFragmentCK = rootView.findViewById(id);
            if (listenBookBatchSubscribeFragmentCK == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeFragment_selectAll_rl;
            RelativeLayout listenBookBatchSubscribeFragmentSelectAllRl = rootView.findViewById(id);
            if (listenBookBatchSubscribeFragmentSelectAllRl == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeFragment_selectAll_tv;
            // Four children share the type AppCompatTextView, so each is told apart only by its
            // id. Pairing an id with the wrong variable here would compile but bind the wrong text
            // view.
            AppCompatTextView listenBookBatchSubscribeFragmentSelectAllTv = rootView.findViewById(id);
            if (listenBookBatchSubscribeFragmentSelectAllTv == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeFragment_selectEpisodes_tv;
            AppCompatTextView listenBookBatchSubscribeFragmentSelectEpisodesTv = rootView.findViewById(id);
            if (listenBookBatchSubscribeFragmentSelectEpisodesTv == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeFragment_total_tv;
            AppCompatTextView listenBookBatchSubscribeFragmentTotalTv = rootView.findViewById(id);
            if (listenBookBatchSubscribeFragmentTotalTv == null) {
                break missingId;
            }

            id = R.id.listenBookBatchSubscribeFragment_volumePurchase_tv;
            AppCompatTextView listenBookBatchSubscribeFragmentVolumePurchaseTv = rootView.findViewById(id);
            if (listenBookBatchSubscribeFragmentVolumePurchaseTv == null) {
                break missingId;
            }

            // The four text views are passed in the constructor's order: select all, select
            // episodes, total, volume purchase. A cast failure here would mean the root is not a
            // ConstraintLayout, and that raises a ClassCastException rather than the missing-view
            // error.
            return new FragmentListenBookBatchSubscribeBinding((ConstraintLayout) rootView, cardView,
                    listenBookBatchSubscribeCatalogFragmentRV, listenBookBatchSubscribeFragmentCK,
                    listenBookBatchSubscribeFragmentSelectAllRl, listenBookBatchSubscribeFragmentSelectAllTv,
                    listenBookBatchSubscribeFragmentSelectEpisodesTv,
                    listenBookBatchSubscribeFragmentTotalTv, listenBookBatchSubscribeFragmentVolumePurchaseTv);
        }
        // This line is reached only through a break, so id holds the first view not found; its
        // resource name is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

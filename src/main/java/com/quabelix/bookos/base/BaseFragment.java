package com.quabelix.bookos.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Older MVP-style base fragment: once the view exists it runs
 * {@link #setupActivityComponent()}, {@link #attachView()}, {@link #initData()} and
 * {@link #configView()}, in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActivityComponent();
        attachView();
        initData();
        configView();
    }

    protected abstract void setupActivityComponent();

    public abstract void attachView();

    public abstract void initData();

    public abstract void configView();
}

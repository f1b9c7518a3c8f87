/*
 * Supplies empty implementations of BaseFragment's view, data and component setup hooks, so
 * subclasses override only what they need.
 */
package com.quabelix.bookos.base;

public abstract class BaseWBFragment extends BaseFragment {
    @Override
    public void attachView() {
    }

    @Override
    public void configView() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setupActivityComponent() {
    }
}

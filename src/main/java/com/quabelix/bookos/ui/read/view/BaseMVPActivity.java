/*
 * Subclasses supply a view binding and a presenter. onCreate sets the binding's root as the
 * content view before anything else, so the toolbar lookup and every init hook can reach the
 * views. onDestroy detaches the presenter's view when the activity ends.
 */
package com.quabelix.bookos.ui.read.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseContract;

/**
 * Base of the reader screen: binds the layout and the presenter, then runs the subclass steps in order:
 * initData, the toolbar (R.id.toolbar), initWidget, initClick, processLogic.
 */
public abstract class BaseMVPActivity<P extends BaseContract.BasePresenter<?>> extends AppCompatActivity {

    protected P mPresenter;

    protected Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewBinding().getRoot());
        // Created before initData, so every later hook can already use mPresenter.
        mPresenter = bindPresenter();
        initData(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        // Layouts without R.id.toolbar skip setSupportActionBar and setUpToolbar, and mToolbar
        // stays null.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            setUpToolbar(mToolbar);
        }
        initWidget();
        initClick();
        processLogic();
    }

    protected abstract ViewBinding getViewBinding();

    protected abstract P bindPresenter();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void setUpToolbar(Toolbar toolbar) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when bindPresenter returned null; detachView is only called on a presenter that
        // exists.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

package com.quabelix.bookos.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base fragment that inflates its layout through a ViewBinding, then runs {@link #initData()}
 * and {@link #configView()} in that order; the fragment counterpart of BaseBindingActivity.
 */
public abstract class BaseBindingFragment extends Fragment {

    protected Context mContext;

    /** Root view of the binding. */
    protected View parentView;

    //加载中dialog; subclasses take the host activity's dialog in onAttach or build their own
    protected Dialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        parentView = getViewBinding(inflater, container).getRoot();
        initData();
        configView();
        return parentView;
    }

    public abstract ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化变量，读取参数
     */
    public abstract void initData();

    /**
     * 配置界面元素，Adapter注册，事件绑定
     */
    public abstract void configView();
}

/*
 * Declares a presenter contract that attaches and detaches a typed view, and a view contract for
 * errors and completion.
 */
package com.quabelix.bookos.base;

public interface BaseContract {
    interface BasePresenter<T>{
        //订阅View
        void attachView(T view);
        //取消订阅
        void detachView();
    }

    interface BaseView{
        //显示错误提示
        void showError(String errorMsg);
        //完成
        void complete();
    }
}

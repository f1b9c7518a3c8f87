/*
 * Base presenter that stores the attached view and collects RxJava subscriptions in a lazily
 * created container. detachView drops the view and clears every subscription added so far.
 */
package com.quabelix.bookos.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxPresenter<T> implements BaseContract.BasePresenter<T>{

    protected CompositeDisposable compositeDisposable;
    protected T mView;

    //清除订阅管理器中所有的订阅
    protected void unSubscribe(){
        if(compositeDisposable != null){
            // clear() disposes the contents but keeps the container usable, so a presenter can be
            // attached and subscribe again.
            compositeDisposable.clear();
        }
    }

    //Rxjava添加订阅者
    protected void addSubscribe(Disposable disposable){
        if(compositeDisposable == null){
            compositeDisposable = new CompositeDisposable();
        }
        if(disposable != null){
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        unSubscribe();
    }
}

package com.quabelix.bookos.common;

import android.app.Application;

import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.callback.ForegroundCallbacks;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * The application: holds the instance every screen reaches through {@link #getInstance()} and
 * starts what the app needs before its first screen.
 */
public class ReaderApplication extends Application {

    private static ReaderApplication instance;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: preferences, toasts and the database reach the app through it.
        instance = this;
        // greenDAO database behind DataBaseManager.getInstance()
        DataBaseManager.init(this);
        // app foreground/background reports for the reader's reading-time task
        ForegroundCallbacks.init(this);
        // Umeng push, before the screens call PushAgent.onAppStart()
        PushAgent.getInstance(this).enable();
        // the push service's device token goes to the book server, which sends the pushes
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                BookApis.getInstance().pushUser(deviceToken, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}

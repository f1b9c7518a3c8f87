/*
 * Uploads the user's feedback content and contact through BookApis and reports the result to the
 * view's postView as a success flag plus text.
 */
package com.quabelix.bookos.ui.presenter;

import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.contract.FeedBackContract;
import com.quabelix.bookos.utils.FastJsonUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter<FeedBackContract.View> {

    private static final String TAG = "FeedBackPresenter";

    public FeedBackPresenter() {
    }

    @Override
    public void getFeedBackResponse(String content, String contact) {

        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    // Code "0000" reports success with the server's message; any other code
                    // reports failure with that message.
                    if (messageBean.getCode().equals("0000"))
                        mView.postView(true, messageBean.getMessage());
                    else
                        mView.postView(false, messageBean.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    // A body read failure reports failure with the exception text instead of a
                    // server message.
                    mView.postView(false, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the view the same way, as a failure with the error's
                // message.
                mView.postView(false, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        };

        BookApis.getInstance().uploadFeedBack(content, contact, observer);
    }
}

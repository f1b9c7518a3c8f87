/*
 * Sends chapter purchase and subscription requests for one article through BookApis and returns
 * results to the subscription view, converting ints to strings where the API takes strings.
 * getSubscriberChapterInfo and batchBuyChapter hand the parsed MessageBean to the view whatever
 * its code, leaving the view to check it. autoSubscriberChapter reacts only to a non-"0000" reply,
 * and confirmBuyChapter passes nothing back.
 */
package com.quabelix.bookos.ui.presenter;

import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.contract.SubscribeChapterContract;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SubscribeChapterPresenter extends RxPresenter<SubscribeChapterContract.View> implements SubscribeChapterContract.Presenter<SubscribeChapterContract.View> {

    /**
     * articleId is widened to long before Long.toString, so 57 becomes "57", exactly as
     * Integer.toString would give.
     */
    @Override
    public void getSubscriberChapterInfo(int articleId, int flag) {
        BookApis.getInstance().getSubscriptionInfo(Long.toString(articleId),Integer.toString(flag), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    // The bean is forwarded without checking its code, so the view also receives
                    // failure replies.
                    mView.refreshSubscriberChapterInfo(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Nothing reaches the view from this request, whatever the server answers.
     */
    @Override
    public void confirmBuyChapter(int articleId, int chapterId) {
        BookApis.getInstance().confirmBuyChapter(articleId,chapterId, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void batchBuyChapter(int articleId) {
        BookApis.getInstance().batchBuyChapter(articleId, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    // As with the chapter info, the view gets the bean unchecked and decides from
                    // its code whether the purchase worked.
                    mView.buyChapterResponse(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * status is sent as its decimal string, so 1 becomes "1". A "0000" reply is silent, and any
     * other code shows the server's message as a toast.
     */
    @Override
    public void autoSubscriberChapter(int articleId, int status) {
        BookApis.getInstance().autoSubscriberChapter(Long.toString(articleId), Long.toString(status), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if(bean!=null && !bean.getCode().equals("0000")){
                        ToastUtils.showToast(bean.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}

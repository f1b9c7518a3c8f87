/*
 * Shows the status of the daily sign-in and reading tasks and sends each task button to its
 * action. initData registers with EventBus, shows the loading dialog and queries tasks 1 and 6
 * through BookApis. Each reply sets a label to a done or to-do text, and onClick reads those
 * labels to decide whether a button acts or only toasts. A main-thread EventBus message with
 * result 1 queries task 1 again. The register call in initData is paired with unregister in
 * onDestroy.
 */
package com.quabelix.bookos.ui.activity

import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.databinding.ActivityDailyWealBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DailyWealActivity : BaseBindingActivity(), View.OnClickListener {

    /**
     * Set only by getViewBinding; being lateinit, any read before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBing : ActivityDailyWealBinding
    override fun getViewBinding(): ViewBinding {
        viewBing = ActivityDailyWealBinding.inflate(layoutInflater)
        return viewBing
    }

    override fun configViews() {
        viewBing.systemBack.setOnClickListener(this)
        viewBing.dailyWealActivitySignInTv.setOnClickListener(this)
        viewBing.dailyWealActivityReadTv.setOnClickListener(this)
        viewBing.dailyWealActivityRechargeTv.setOnClickListener(this)
        viewBing.dailyWealActivityShareTv.setOnClickListener(this)

        // 设置自定义占位符
        viewBing.dailyWealActivityReadInfoTv.setText(String.format(resources.getString(R.string.read_king),60))
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // Both checks dismiss this one dialog in their callbacks, so it closes on the first reply
        // or error, and the other label may still change afterwards.
        loadingDialog.show()
        //签到
        checkTask(1)
        // 6 阅读任务
        checkTask(6)
    }

    /**
     * A "0000" code gives "已完成"; any other code, or a null bean from an unparsable body, gives the
     * action text. Ids other than 1 and 6 change no label and only dismiss the dialog.
     */
    private fun checkTask(taskId: Int) {
        BookApis.getInstance().checkTask(taskId, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(responseBody: ResponseBody) {
                try {
                    // An IOException from bytes() is caught below and leaves the label unchanged.
                    // The dialog is still dismissed because the dismissal comes after the try.
                    var bean = FastJsonUtils.toBean(responseBody.bytes().toString(Charsets.UTF_8),
                        MessageBean::class.java)
                    if (bean != null && "0000" == bean.getCode()) {
                        if (taskId == 1){
                            viewBing.dailyWealActivitySignInTv.setText("已完成")
                        }
                        if (taskId == 6){
                            viewBing.dailyWealActivityReadTv.setText("已完成")
                        }
                    } else {
                        if (taskId == 1){
                            viewBing.dailyWealActivitySignInTv.setText("去签到")
                        }
                        if (taskId == 6){
                            viewBing.dailyWealActivityReadTv.setText("去阅读")
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (loadingDialog != null && !this@DailyWealActivity.isFinishing) {
                    loadingDialog.dismiss()
                }
            }

            // An error leaves both labels unchanged and only closes the dialog.
            override fun onError(e: Throwable) {
                if (loadingDialog != null && !this@DailyWealActivity.isFinishing) {
                    loadingDialog.dismiss()
                }
            }

            override fun onComplete() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in initData, so EventBus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    //接收签到成功后的数据，更新Ui

   @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        // Only a result of 1 gets through, so the cast always yields 1 and this queries the
        // sign-in task again; other results are ignored.
        if (event.getResult() ==1) {
            checkTask(event.getResult() as Int)
        }
    }

    override fun onClick(v: View?) {
         when(v!!.id){
             R.id.system_back->{
                 finish()
             }
             R.id.dailyWealActivity_signIn_tv ->{
                 //签到
                 if (viewBing.dailyWealActivitySignInTv.getText()=="已完成"){
                     ToastUtils.showToast("当前任务已完成")
                     return
                 }
                 val intent: Intent = Intent(this,PersonAboutActivity::class.java)
                 intent.putExtra("url", UrlUtils.makeUserUrl("https://data.readerapp.example/app/userinfo?op=checkins&siteid=300")).putExtra("taskId", 1)
                 mContext.startActivity(intent)
             }
             R.id.dailyWealActivity_read_tv ->{
                 //阅读
                 if (viewBing.dailyWealActivityReadTv.getText()=="已完成"){
                     ToastUtils.showToast("当前任务已完成")
                     return
                 }
                 //帮完成 再走
                 BookApis.getInstance().addTask(6, object : Observer<ResponseBody> {
                     override fun onSubscribe(d: Disposable) {}
                     override fun onNext(responseBody: ResponseBody) {
                         try {
                             val bean = FastJsonUtils.toBean(responseBody.bytes().toString(Charsets.UTF_8),
                                 MessageBean::class.java)
                             if (bean != null && "0000" == bean.getCode()) {
                                 UserSharedPreferences.getInstance().readKingClickTime = TimeFormatUtil.getCurrentDateTimeSeconds()
                                 this@DailyWealActivity.finish()
                             } else {
                                 UserSharedPreferences.getInstance().readKingClickTime = TimeFormatUtil.getCurrentDateTimeSeconds()
                                 this@DailyWealActivity.finish()
                             }
                         } catch (e: IOException) {
                             e.printStackTrace()
                             ToastUtils.toastNetErrorMsg()
                         }
                     }

                     override fun onError(e: Throwable) {
                         ToastUtils.toastNetErrorMsg()
                     }
                     override fun onComplete() {}
                 })
             }
             R.id.dailyWealActivity_recharge_tv ->{
                         val intent: Intent = Intent(this,PayAboutActivity::class.java)
                         // The VIP level from UserSharedPreferences becomes the vip query value.
                         intent.putExtra("url", "https://data.readerapp.example/app/pay?vip="+UserSharedPreferences.getInstance().getVipLevel())
                         this@DailyWealActivity.startActivity(intent)
             }
             R.id.dailyWealActivity_share_tv ->{
                    // The share button only closes this screen.
                    finish()
             }
         }
    }
}

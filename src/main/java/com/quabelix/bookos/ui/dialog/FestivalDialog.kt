/*
 * Shows a seven-slot festival sign-in dialog, marks the days the user has already signed, and
 * sends a sign-in when the user taps the slot whose hard-coded date matches today. Callers get an
 * instance from getInstance and must call showView, which binds the views, labels today's slot and
 * requests sign info; the dialog only becomes visible once that reply arrives with code "0000".
 * Taps go through onClick, which checks the date and calls signIn with the slot's reward amount.
 * signIn records the outcome in UserSharedPreferences, opens SignSuccessDailog and posts an
 * EventMessage on success, and dismisses the dialog in every case.
 */
package com.quabelix.bookos.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.bean.SignInBean
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come from getInstance; the Handler is only passed on to
 * SignSuccessDailog.
 */
class FestivalDialog private constructor(
    private val mContext: Context,
    private val mHandler: Handler
) : View.OnClickListener {

    /**
     * These lateinit view fields are assigned in showView, and reading any of them before showView
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var festivalDialogSV: HorizontalScrollView
    private lateinit var mFestivalDialogRL1: RelativeLayout
    private lateinit var mFestivalDialogIv1: AppCompatImageView
    private lateinit var mFestivalDialogDayTv1: AppCompatTextView
    private lateinit var mFestivalDialogRL2: RelativeLayout
    private lateinit var mFestivalDialogIv2: AppCompatImageView
    private lateinit var mFestivalDialogDayTv2: AppCompatTextView
    private lateinit var mFestivalDialogRL3: RelativeLayout
    private lateinit var mFestivalDialogIv3: AppCompatImageView
    private lateinit var mFestivalDialogDayTv3: AppCompatTextView
    private lateinit var mFestivalDialogRL4: RelativeLayout
    private lateinit var mFestivalDialogIv4: AppCompatImageView
    private lateinit var mFestivalDialogDayTv4: AppCompatTextView
    private lateinit var mFestivalDialogRL5: RelativeLayout
    private lateinit var mFestivalDialogIv5: AppCompatImageView
    private lateinit var mFestivalDialogDayTv5: AppCompatTextView
    private lateinit var mFestivalDialogRL6: RelativeLayout
    private lateinit var mFestivalDialogIv6: AppCompatImageView
    private lateinit var mFestivalDialogDayTv6: AppCompatTextView
    /**
     * The seventh slot is a gift slot with its own ids; when already signed it only has its
     * background changed, unlike slots one to six.
     */
    private lateinit var mFestivalDialogGiftRl7: RelativeLayout
    private lateinit var mFestivalDialogGiftIv7: AppCompatImageView
    private lateinit var mFestivalDialogGiftTv7: AppCompatTextView

    /**
     * Created with R.style.DialogBackgroundNull, so each FestivalDialog owns exactly one Dialog,
     * which showView fills and the callbacks show or dismiss.
     */
    private val mDialog: Dialog = Dialog(mContext, R.style.DialogBackgroundNull)

    /**
     * Cancelable by back press and by outside touch, so the dialog can also close without
     * dismissDialog being called.
     */
    init {
        mDialog.setContentView(R.layout.dialog_festival)
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(true)
        val window: Window? = mDialog.window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        // Width is 80% of the screen width, truncated to Int: a 1080 px wide screen gives 864 px.
        layoutParams.width = (screenWidth * 0.8).toInt()
        mDialog.window!!.attributes = layoutParams
    }

    /**
     * Looks up every view in the content view set in init, wires the clicks and labels today's
     * slot, then requests sign info; the callback of that request decides whether the dialog is
     * shown.
     */
    fun showView() {
        festivalDialogSV = mDialog.findViewById(R.id.festivalDialog_sV)
        mFestivalDialogIv1 = mDialog.findViewById(R.id.festivalDialog_iv1)
        mFestivalDialogRL1 = mDialog.findViewById(R.id.festivalDialog_rL1)
        mFestivalDialogDayTv1 = mDialog.findViewById(R.id.festivalDialog_dayTv1)
        mFestivalDialogIv2 = mDialog.findViewById(R.id.festivalDialog_iv2)
        mFestivalDialogRL2 = mDialog.findViewById(R.id.festivalDialog_rL2)
        mFestivalDialogDayTv2 = mDialog.findViewById(R.id.festivalDialog_dayTv2)
        mFestivalDialogIv3 = mDialog.findViewById(R.id.festivalDialog_iv3)
        mFestivalDialogRL3 = mDialog.findViewById(R.id.festivalDialog_rL3)
        mFestivalDialogDayTv3 = mDialog.findViewById(R.id.festivalDialog_dayTv3)
        mFestivalDialogIv4 = mDialog.findViewById(R.id.festivalDialog_iv4)
        mFestivalDialogRL4 = mDialog.findViewById(R.id.festivalDialog_rL4)
        mFestivalDialogDayTv4 = mDialog.findViewById(R.id.festivalDialog_dayTv4)
        mFestivalDialogIv5 = mDialog.findViewById(R.id.festivalDialog_iv5)
        mFestivalDialogRL5 = mDialog.findViewById(R.id.festivalDialog_rL5)
        mFestivalDialogDayTv5 = mDialog.findViewById(R.id.festivalDialog_dayTv5)
        mFestivalDialogIv6 = mDialog.findViewById(R.id.festivalDialog_iv6)
        mFestivalDialogRL6 = mDialog.findViewById(R.id.festivalDialog_rL6)
        mFestivalDialogDayTv6 = mDialog.findViewById(R.id.festivalDialog_dayTv6)
        mFestivalDialogGiftIv7 = mDialog.findViewById(R.id.festivalDialog_giftIv7)
        mFestivalDialogGiftRl7 = mDialog.findViewById(R.id.festivalDialog_giftRl7)
        mFestivalDialogGiftTv7 = mDialog.findViewById(R.id.festivalDialog_giftTv7)
        // All seven slots and the cancel button share this class as their listener, and onClick
        // tells them apart by view id.
        mFestivalDialogRL1.setOnClickListener(this)
        mFestivalDialogRL2.setOnClickListener(this)
        mFestivalDialogRL3.setOnClickListener(this)
        mFestivalDialogRL4.setOnClickListener(this)
        mFestivalDialogRL5.setOnClickListener(this)
        mFestivalDialogRL6.setOnClickListener(this)
        mFestivalDialogGiftRl7.setOnClickListener(this)
        mDialog.findViewById<View>(R.id.sign_in_cancel).setOnClickListener(this)


        // 标记当天的日期
        when (TimeFormatUtil.getCurrentDate()) {
            "2019-10-01" -> mFestivalDialogDayTv1.setText(R.string.today)
            "2019-10-02" -> mFestivalDialogDayTv2.setText(R.string.today)
            "2019-10-03" -> mFestivalDialogDayTv3.setText(R.string.today)
            "2019-10-04" -> mFestivalDialogDayTv4.setText(R.string.today)
            "2019-10-05" -> {
                // Only this case also registers a layout listener that scrolls the horizontal
                // strip; every other date just relabels its slot.
                mFestivalDialogDayTv5.setText(R.string.today)
                // 布局完成后让横向列表滚动到中间位置
                mFestivalDialogRL1.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener is removed on its first callback, so the scroll runs once,
                        // after layout has given slots one and two their real widths.
                        mFestivalDialogRL1.removeOnLayoutChangeListener(this)
                        // The x offset is three times dpToPx of the same constant plus the widths
                        // of slots one and two, converted to Int; y stays 0.
                        festivalDialogSV.scrollTo(
                            (ScreenUtils.dpToPx(2.1311653E9f) + mFestivalDialogRL1.width + mFestivalDialogRL2.width + 2 * ScreenUtils.dpToPx(
                                2.1311653E9f
                            )).toInt(), 0
                        )
                    }
                })
            }
            "2019-10-06" -> mFestivalDialogDayTv6.setText(R.string.today)
            "2019-10-07" -> mFestivalDialogGiftTv7.setText(R.string.today)
            else -> {}
        }

        // The request is made on each call to showView, and nothing is shown until onNext runs
        // with a successful code.
        BookApis.getInstance().getSignInfo(object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(responseBody: ResponseBody) {
                // bytes() reads the whole body into memory, and Kotlin's String(ByteArray) decodes
                // it as UTF-8.
                val responseData = String(responseBody.bytes())
                val bean = SignInBean.parse(responseData)
                // days is a comma-separated list of two-digit day numbers; for example "01,03,07"
                // styles slots one and three as signed and gives the gift slot the checked
                // background. Tokens outside 01 to 07, including the single empty token produced
                // from an empty string, match no branch and are skipped.
                val split = bean!!.days.split(",")
                for (s in split) {
                    when (s) {
                        "01" -> setViewStyle(
                            mFestivalDialogRL1,
                            mFestivalDialogIv1,
                            mFestivalDialogDayTv1
                        )
                        "02" -> setViewStyle(
                            mFestivalDialogRL2,
                            mFestivalDialogIv2,
                            mFestivalDialogDayTv2
                        )
                        "03" -> setViewStyle(
                            mFestivalDialogRL3,
                            mFestivalDialogIv3,
                            mFestivalDialogDayTv3
                        )
                        "04" -> setViewStyle(
                            mFestivalDialogRL4,
                            mFestivalDialogIv4,
                            mFestivalDialogDayTv4
                        )
                        "05" -> setViewStyle(
                            mFestivalDialogRL5,
                            mFestivalDialogIv5,
                            mFestivalDialogDayTv5
                        )
                        "06" -> setViewStyle(
                            mFestivalDialogRL6,
                            mFestivalDialogIv6,
                            mFestivalDialogDayTv6
                        )
                        "07" -> {
                            mFestivalDialogGiftRl7.setBackgroundResource(R.drawable.festival_dialog_check_rl_bg)
                        }
                    }
                }


                // The slots are styled before the dialog is shown, so it opens already marked. It
                // is shown only for code "0000" and only when the context is an Activity that is
                // not finishing, so a non-Activity context never shows it.
                if ("0000" == bean.code && mContext is Activity && !(mContext as Activity).isFinishing) {
                    mDialog.show()
                }
            }


            override fun onError(e: Throwable) {}

            override fun onComplete() {}

            // Marks one slot as signed: checked background, check icon, and the day label's colour
            // taken from R.color.color_FFC642.
            private fun setViewStyle(
                rL: RelativeLayout,
                iv: AppCompatImageView,
                dayTv: AppCompatTextView
            ) {
                rL.setBackgroundResource(R.drawable.festival_dialog_check_rl_bg)
                iv.setImageResource(R.mipmap.festival_dialog_check_ic)
                dayTv.setTextColor(mContext.resources.getColor(R.color.color_FFC642, null))
            }
        })
    }

    /**
     * Uses the same guard as the show call in showView, so cancelling or finishing a sign-in after
     * the Activity has started finishing does nothing.
     */
    private fun dismissDialog() {
        if (mContext is Activity && !(mContext as Activity).isFinishing) {
            mDialog.dismiss()
        }
    }

    companion object {

        /**
         * Returns a new FestivalDialog on each call; nothing is cached, so two calls give two
         * separate dialogs.
         */
        fun getInstance(context: Context, handler: Handler) = FestivalDialog(context, handler)
    }

    /**
     * Each slot accepts a tap only on its own hard-coded date; on any other date a toast is shown
     * and no request is made. Rewards go up by ten per slot, from 10 for the first to 60 for the
     * sixth, with 700 for the gift slot.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.festivalDialog_rL1 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-01") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                signIn(10)
            }
            R.id.festivalDialog_rL2 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-02") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                signIn(20)
            }
            R.id.festivalDialog_rL3 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-03") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                signIn(30)
            }
            R.id.festivalDialog_rL4 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-04") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                signIn(40)
            }
            R.id.festivalDialog_rL5 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-05") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                signIn(50)
            }
            R.id.festivalDialog_rL6 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-06") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                signIn(60)
            }
            R.id.festivalDialog_giftRl7 -> {
                if (TimeFormatUtil.getCurrentDate() != "2019-10-07") {
                    ToastUtils.showToast("请选择正确日期签到")
                    return
                }
                // This amount only reaches the success toast, which would read "+700" followed by
                // the currency text.
                signIn(700)
            }
            R.id.sign_in_cancel -> dismissDialog()
        }
    }

    /**
     * money is used only in the success toast text; the signIn request is built without it.
     */
    private fun signIn(money: Int) {
        BookApis.getInstance().signIn(object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(responseBody: ResponseBody) {
                val responseData = String(responseBody.bytes())
                val bean = FastJsonUtils.toBean(
                    responseData,
                    MessageBean::class.java
                )
                // A null bean or any code other than "0000" is treated as a failure, and the
                // server message is shown only when a bean exists.
                if (bean != null && "0000" == bean.code) {
                    // Status "1" is stored before the success dialog and toast appear, and the
                    // failure branch stores "0".
                    UserSharedPreferences.getInstance().signInStatus = "1"
                    val signSuccessDailog = SignSuccessDailog(mContext, mHandler)
                    signSuccessDailog.show()
                    ToastUtils.showToast("+$money 星河币")
                    // Posted only on success, so EventBus subscribers receive EventMessage(1,
                    // null) once for each successful sign-in.
                    EventBus.getDefault().post(EventMessage(1, null))
                } else {
                    if (bean != null) {
                        ToastUtils.showToast(bean.message)
                    }
                    UserSharedPreferences.getInstance().signInStatus = "0"
                }
                // Both outcomes close the festival dialog; on success SignSuccessDailog has
                // already been opened as a separate dialog.
                dismissDialog()
            }


            // An error closes the dialog without changing the stored sign-in status or showing a
            // toast.
            override fun onError(e: Throwable) {
                dismissDialog()
            }

            override fun onComplete() {}
        })
    }
}

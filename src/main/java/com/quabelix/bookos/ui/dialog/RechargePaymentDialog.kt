/*
 * Builds a centered recharge dialog sized to 70% of the screen width, lets the user pick one of
 * two payment options, and closes on clicks. The constructor inflates the layout. showView must
 * run before any click, because it looks up the lateinit views and installs the listeners that
 * onClick and the checkbox callbacks rely on. The two checkboxes are kept mutually exclusive, and
 * each onClick ends in dismissDialog, which only dismisses while the host Activity is not
 * finishing.
 */
package com.quabelix.bookos.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.utils.ScreenUtils

class RechargePaymentDialog private constructor(
    mContext: Context,
    mHandler: Handler,
    mBkInfo: BookEntity
) : View.OnClickListener {


    private val mContext: Context = mContext
    private val mHandler: Handler = mHandler
    private val mBkInfo: BookEntity = mBkInfo

    private val mDialog: Dialog

    private lateinit var rechargeDialogContentTv: AppCompatTextView
    private lateinit var rechargeDialogAmountTv: AppCompatTextView

    private lateinit var rechargeAliPayRL: RelativeLayout
    private lateinit var rechargeAliPayCB: AppCompatCheckBox
    private lateinit var rechargeWeChatRL: RelativeLayout
    private lateinit var rechargeWeChatCB: AppCompatCheckBox

    private lateinit var rechargeConfirmPayTv: AppCompatTextView

    init {
        this.mDialog = Dialog(mContext, R.style.dialog_from_center)
        this.mDialog.setContentView(R.layout.dialog_recharge)
        val lp = this.mDialog.window!!.attributes
        // The screen width is multiplied by 0.7 and truncated by toInt, so a 1080 px wide screen
        // gives a dialog width of 756.
        lp.width = (ScreenUtils.getScreenWidth() * 0.7).toInt()//设置dialog宽度为屏幕的0.7
        this.mDialog.window!!.attributes = lp
    }

    companion object {

        // 从未赋值，因此每次调用都会创建新的对话框
        private val instance: RechargePaymentDialog? = null

        fun getInstance(
            context: Context,
            handler: Handler,
            info: BookEntity
        ): RechargePaymentDialog {
            return instance ?: RechargePaymentDialog(context, handler, info)
        }
    }


    /**
     * 显示充值支付对话框
     */
    fun showView() {
        // The show is skipped when the context is not an Activity or the Activity is finishing,
        // but the view lookups and listener setup below still run.
        if ((mContext != null) && (mContext is Activity) && !(mContext as Activity).isFinishing)
            mDialog.show()
        val view = mDialog.findViewById<View>(R.id.delete_book)
        view.setOnClickListener(this)

        rechargeDialogContentTv = mDialog.findViewById<View>(R.id.rechargeDialog_content_tv) as AppCompatTextView
        rechargeDialogAmountTv = mDialog.findViewById<View>(R.id.rechargeDialog_amount_tv) as AppCompatTextView
        rechargeAliPayRL = mDialog.findViewById<View>(R.id.recharge_aliPay_rL) as RelativeLayout
        rechargeAliPayCB = mDialog.findViewById<View>(R.id.recharge_aliPay_cB) as AppCompatCheckBox
        rechargeWeChatRL = mDialog.findViewById<View>(R.id.recharge_weChat_rL) as RelativeLayout
        rechargeWeChatCB = mDialog.findViewById<View>(R.id.recharge_weChat_cB) as AppCompatCheckBox
        rechargeConfirmPayTv = mDialog.findViewById<View>(R.id.recharge_confirmPay_tv) as AppCompatTextView

        rechargeAliPayRL.setOnClickListener(this)
        rechargeWeChatRL.setOnClickListener(this)
        rechargeConfirmPayTv.setOnClickListener(this)

        // Checking one box clears the other. The cleared box's listener then gets isChecked false
        // and does nothing, so the two callbacks cannot loop.
        rechargeAliPayCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                rechargeWeChatCB.isChecked = false
            }
        }

        rechargeWeChatCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                rechargeAliPayCB.isChecked = false
            }
        }

    }

    /**
     * Tapping a row checks its box, which through the checkbox listeners unchecks the other one.
     * Every click, including the close view and the confirm text, then falls through to
     * dismissDialog.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.recharge_aliPay_rL -> {
                rechargeAliPayCB.isChecked = true
            }

            R.id.recharge_weChat_rL -> {
                rechargeWeChatCB.isChecked = true
            }
        }
        dismissDialog()
    }

    /**
     * 销毁界面
     */
    private fun dismissDialog() {
        // This uses the same guard as showView: a non-Activity context or a finishing Activity
        // leaves the dialog untouched.
        if ((mContext != null) && (mContext is Activity) && !((mContext as Activity).isFinishing)) {
            mDialog.dismiss()
        }
    }
}

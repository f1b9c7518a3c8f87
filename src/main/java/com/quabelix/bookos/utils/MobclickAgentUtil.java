/*
 * Reports account and payment events to Umeng analytics through MobclickAgent.onEvent. Each method
 * sends two events: one whose name starts with a double underscore and carries the user id under
 * the key "userid", plus order id, item and amount for payments, and a second plain-named event
 * carrying only the user id under the key "userId". The two key spellings differ, so anything
 * reading these events has to use each event's own key.
 */
package com.quabelix.bookos.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * umeng用户默认事件统计
 */
public class MobclickAgentUtil {
    public static void login(Context mContext, String userid){
        // 友盟账号统计：账号登陆
        Map<String, String> loginmap = new HashMap<>();
        loginmap.put("userid", userid);
        MobclickAgent.onEvent(mContext, "__login", loginmap);

        // Second event for the same login, keyed "userId" with a capital I.
        Map<String, String> event = new HashMap<>();
        event.put("userId", userid);
        MobclickAgent.onEvent(mContext, "login", event);
    }

    public static void register(Context mContext, String userid){
        // 友盟账号统计：账号注册
        Map<String, String> registermap = new HashMap<String, String>();
        registermap.put("userid", userid);
        MobclickAgent.onEvent(mContext, "__register", registermap);

        // Second event for the same registration, keyed "userId".
        Map<String, String> event = new HashMap<String, String>();
        event.put("userId", userid);
        MobclickAgent.onEvent(mContext, "register", event);
    }

    /**
     * Reports that a payment was started; amount is passed on as the caller's string without
     * conversion.
     */
    public static void submitPayment(Context mContext, String userid, String orderId, String item, String amount){
        // 开始支付
        Map<String, String> paysubmitmap= new HashMap<>();
        paysubmitmap.put("userid", userid);
        paysubmitmap.put("orderid", orderId);
        paysubmitmap.put("item", item);
        paysubmitmap.put("amount", amount);
        MobclickAgent.onEvent(mContext, "__submit_payment", paysubmitmap);

        // The plain-named event carries only the user id, not the order details.
        Map<String, String> submitpayment = new HashMap<String, String>();
        submitpayment.put("userId", userid);
        MobclickAgent.onEvent(mContext, "submitPayment", submitpayment);
    }

    /**
     * Reports a completed payment with the same attributes as submitPayment, under different event
     * names.
     */
    public static void pay(Context mContext, String userid, String orderId, String item, String amount){
        // 支付成功
        Map<String, String> finishmap= new HashMap<>();
        finishmap.put("userid", userid);
        finishmap.put("orderid", orderId);
        finishmap.put("item", item);
        finishmap.put("amount", amount);

        MobclickAgent.onEvent(mContext, "__finish_payment", finishmap);

        // Second event for the finished payment, keyed "userId" only.
        Map<String, String> pay = new HashMap<String, String>();
        pay.put("userId", userid);
        MobclickAgent.onEvent(mContext, "pay", pay);
    }

}

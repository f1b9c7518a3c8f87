package io.com.quabelix.easylib.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: the map returned by PayTask.payV2, split into its three keys.
 * <p>
 * A null map, or a map without a key, leaves that value null.
 */
public class ALiPayResult {
    /**
     * 结果码: 9000 成功, 8000 处理中, 4000 失败, 6001 取消, 6002 网络错误, 6004 结果未知.
     */
    private String resultStatus;
    /**
     * 支付结果的原始字符串
     */
    private String result;
    /**
     * 结果描述
     */
    private String memo;

    public ALiPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

/*
 * Parses the payment SDK's raw result by splitting on ';' and taking the braced values of
 * resultStatus and result; memo is ignored. Both fields stay null for empty input or when a key is
 * absent, and are "" when the braces are malformed.
 */
package com.dorlera.sscd.utils.payutil;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，原始格式：resultStatus={9000};memo={};result={...}
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            // Matching "result=" and not just "result" keeps the resultStatus part from also
            // filling this field.
            if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * 取 key={value} 中的 value
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf takes the final '}', so nested braces inside the value survive:
        // result={a={b}} gives a={b}, and resultStatus={9000} gives 9000.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

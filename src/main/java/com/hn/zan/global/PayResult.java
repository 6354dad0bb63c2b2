/*
 * Reads the three entries that Alipay's payV2 result map carries into read-only fields. A null map
 * leaves all three null, and a missing key leaves only its own field null.
 */
package com.hn.zan.global;

import java.util.Map;

/**
 * The result map returned by Alipay's PayTask.payV2: resultStatus ("9000" = paid), result (the
 * signed text to verify) and memo.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * The fields are read once here, so later changes to the map do not reach this object.
     */
    public PayResult(Map<String, String> rawResult) {
        String status = null;
        String res = null;
        String mem = null;
        if (rawResult != null) {
            status = rawResult.get("resultStatus");
            res = rawResult.get("result");
            mem = rawResult.get("memo");
        }
        resultStatus = status;
        result = res;
        memo = mem;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // memo has no getter, so this string is the only place it shows.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

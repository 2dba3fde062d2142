/*
 * Immutable pair of an ad unit id and whether the reward succeeded. Both values are fixed by the
 * constructor, and toString formats them as a JSON-like string.
 */
package com.ew.intl.ad.open;

public class IyaRewardResult {
    private final String adUnitId;
    private final boolean success;

    public IyaRewardResult(String adUnitId, boolean success) {
        this.adUnitId = adUnitId;
        this.success = success;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "\"RewardResult\":{" +
                "\"adUnitId\":\"" + adUnitId + "\"," +
                "\"success\":" + success +
                '}';
    }
}

/*
 * Immutable pair of an open id and a reward SKU, both fixed by the constructor. toString renders
 * them as quoted values of a two-key JSON-style object, so a null prints as the quoted text null.
 */
package com.ew.intl.open;

public class PreRegistrationInfo {
    private final String openId;
    private final String rewardSku;

    public PreRegistrationInfo(String openId, String rewardSku) {
        this.openId = openId;
        this.rewardSku = rewardSku;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRewardSku() {
        return rewardSku;
    }

    @Override
    public String toString() {
        return "{\"openId\":\"" + openId + "\","
                + "\"rewardSku\":\"" + rewardSku + "\"}";
    }
}

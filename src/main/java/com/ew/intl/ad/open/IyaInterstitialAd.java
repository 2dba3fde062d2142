/*
 * Shows a loaded interstitial and exposes its ad unit id and its config params, as a whole or by
 * key.
 */
package com.ew.intl.ad.open;

import java.util.Map;

/**
 * A loaded interstitial ad, with the params of the config that loaded it.
 */
public interface IyaInterstitialAd {
    void showAd();

    String getAdUnitId();

    Map<String, Object> getParams();

    Object getParam(String key);
}

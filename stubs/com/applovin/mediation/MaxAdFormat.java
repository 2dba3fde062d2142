// Stand-in for the AppLovin MAX SDK: an ad format, which the banner view only passes on.
package com.applovin.mediation;

public final class MaxAdFormat {
    /**
     * No formats exist here, unlike the SDK's BANNER, MREC and LEADER constants.
     */
    private MaxAdFormat() {
    }
}

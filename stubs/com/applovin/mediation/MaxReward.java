// Stand-in for the AppLovin MAX SDK: the reward of a rewarded ad.
package com.applovin.mediation;

/**
 * Holds no label or amount, unlike the SDK's getLabel and getAmount.
 */
public class MaxReward {
}

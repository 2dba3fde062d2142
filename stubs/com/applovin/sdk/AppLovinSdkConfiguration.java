// Stand-in for the AppLovin MAX SDK: the configuration that start-up answers. No consent dialog
// applies here.
package com.applovin.sdk;

/**
 * Never reports APPLIES, where AppLovin answers by the user's region.
 */
public class AppLovinSdkConfiguration {
    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.DOES_NOT_APPLY;
    }

    public enum ConsentDialogState {
        APPLIES,
        DOES_NOT_APPLY
    }
}

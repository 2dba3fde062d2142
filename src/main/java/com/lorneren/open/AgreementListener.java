/*
 * Two argument-free callbacks, one for each choice the user makes in the dialog.
 */
package com.lorneren.open;

/**
 * Result of the first-launch privacy and user agreement dialog.
 */
public interface AgreementListener {
    void onAgree();

    void onDisagree();
}

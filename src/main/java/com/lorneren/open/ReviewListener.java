/*
 * Three argument-free callbacks, one for each choice the user can make.
 */
package com.lorneren.open;

/**
 * Choice made in the store review prompt.
 */
public interface ReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}

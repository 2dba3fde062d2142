/*
 * Three callbacks, one per button of the review prompt.
 */
package com.ew.intl.open;

/**
 * Answer of the store review prompt.
 */
public interface EwReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}

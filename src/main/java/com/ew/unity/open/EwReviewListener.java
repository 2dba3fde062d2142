/*
 * Reports which review-prompt choice was clicked: review, next time, or refused.
 */
package com.ew.unity.open;

/**
 * @Description: 评论监听器
 */
public interface EwReviewListener {

    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}

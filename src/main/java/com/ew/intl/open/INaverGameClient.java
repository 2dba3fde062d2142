/*
 * init receives the client id, secret and lounge id; each start method opens one screen for the
 * given Activity.
 */
package com.ew.intl.open;

import android.app.Activity;

/**
 * Naver game lounge plug-in. Only NaverGameManager talks to it.
 */
public interface INaverGameClient {
    void init(Activity activity, String clientId, String clientSecret, String loungeId);

    void startHome(Activity activity);

    void startSorry(Activity activity);

    /**
     * @param boardId 版通ID
     */
    void startBoard(Activity activity, int boardId);

    /**
     * @param feedId       帖子ID
     * @param isTempFeedId feedId为临时 ID 时为 true，永久 ID 时为 false
     */
    void startFeed(Activity activity, long feedId, boolean isTempFeedId);
}

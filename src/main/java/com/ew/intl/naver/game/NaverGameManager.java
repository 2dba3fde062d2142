/*
 * Forwards community-page calls to a client that is created by reflection and may be absent. The
 * private constructor asks ClientFactoryLoader for the factory named in CLASS_NAME and, when one
 * exists, creates a single INaverGameClient for the life of the singleton. Each public method logs
 * its arguments and forwards to that client; when no factory was found, every method silently does
 * nothing, so callers need no check of their own.
 */
package com.ew.intl.naver.game;

import android.app.Activity;

import com.ew.intl.context.SdkConfigs;
import com.ew.intl.open.INaverGameClient;
import com.ew.intl.open.INaverGameClientFactory;
import com.ew.intl.util.Logger;
import com.ew.intl.util.reflect.ClientFactoryLoader;

/**
 * Naver游戏客户端
 */
public class NaverGameManager {
    private static final String TAG = Logger.makeLogTag("NaverGameManager");
    /**
     * This class is looked up by name at runtime rather than imported. When it cannot be loaded,
     * the factory is null and client stays null.
     */
    private static final String CLASS_NAME = "com.ew.intl.open.NaverGameClientFactory";

    private static volatile NaverGameManager instance;
    private INaverGameClient client;

    /**
     * This runs once, inside getInstance's lock. A missing factory is only logged, and it is never
     * retried later.
     */
    private NaverGameManager() {
        INaverGameClientFactory factory =
                ClientFactoryLoader.newInstance(CLASS_NAME, INaverGameClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            Logger.w(TAG, "no client");
        }
    }

    public static NaverGameManager getInstance() {
        if (instance == null) {
            synchronized (NaverGameManager.class) {
                if (instance == null) {
                    instance = new NaverGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Naver游戏
     */
    public void init(Activity activity) {
        Logger.d(TAG, "init: activity: " + activity);
        if (isClientAvailable()) {
            String clientId = SdkConfigs.getInstance().getNaverClientId();
            String clientSecret = SdkConfigs.getInstance().getNaverClientSecret();
            String loungeId = SdkConfigs.getInstance().getNaverLoungeId();
            Logger.d(TAG, "NaverGame: clientId: " + clientId + ", loungeId: " + loungeId);
            // Client id and secret come from the same SdkConfigs values that NaverManager uses for
            // login, together with the lounge id.
            client.init(activity, clientId, clientSecret, loungeId);
        }
    }

    /**
     * 打开Naver游戏社区首页
     */
    public void startHome(Activity activity) {
        Logger.d(TAG, "startHome: activity: " + activity);
        if (isClientAvailable()) {
            client.startHome(activity);
        }
    }

    /**
     * 打开故障申报页
     */
    public void startSorry(Activity activity) {
        Logger.d(TAG, "startSorry: activity: " + activity);
        if (isClientAvailable()) {
            client.startSorry(activity);
        }
    }

    /**
     * 打开指定版通
     *
     * @param boardId 版通ID
     */
    public void startBoard(Activity activity, int boardId) {
        Logger.d(TAG, "startBoard: activity: " + activity + ", boardId: " + boardId);
        if (isClientAvailable()) {
            client.startBoard(activity, boardId);
        }
    }

    /**
     * 打开指定的帖子
     *
     * @param feedId       帖子ID
     * @param isTempFeedId feedId为临时 ID 时为 true，永久 ID 时为 false
     */
    public void startFeed(Activity activity, long feedId, boolean isTempFeedId) {
        Logger.d(TAG, "startFeed: activity: " + activity
                + ", feedId: " + feedId + ", isTempFeedId: " + isTempFeedId);
        if (isClientAvailable()) {
            // isTempFeedId is passed through unchanged, so the client must be told which kind of
            // feed id it is receiving.
            client.startFeed(activity, feedId, isTempFeedId);
        }
    }

    /**
     * This is the single guard used by every forwarding method, and a false result turns each call
     * into a no-op.
     */
    private boolean isClientAvailable() {
        return client != null;
    }
}

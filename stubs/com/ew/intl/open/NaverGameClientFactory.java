// Stand-in for the Naver game lounge plug-in, which holds no code in this project
// (NaverGameManager loads it by class name). It opens nothing; it logs each call and keeps it in
// CALLS, where a test can read it.
package com.ew.intl.open;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NaverGameClientFactory implements INaverGameClientFactory {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        Log.d("NaverGameStandIn", call);
        CALLS.add(call);
    }

    @Override
    public INaverGameClient createClient() {
        return new INaverGameClient() {
            @Override
            public void init(Activity activity, String clientId, String clientSecret, String loungeId) {
                record("init " + clientId + " " + loungeId);
            }

            @Override
            public void startHome(Activity activity) {
                record("startHome");
            }

            @Override
            public void startSorry(Activity activity) {
                record("startSorry");
            }

            @Override
            public void startBoard(Activity activity, int boardId) {
                record("startBoard " + boardId);
            }

            @Override
            public void startFeed(Activity activity, long feedId, boolean isTempFeedId) {
                record("startFeed " + feedId + " " + isTempFeedId);
            }
        };
    }
}

/*
 * Decides whether the init notice page should be shown and, if so, opens it and counts the showing
 * in a per-day record kept in the cache. The caller's callback is held in a static field until
 * onFinish runs it; when no notice is due it runs on the UI thread right away. Whether a notice is
 * due depends on the init data's notice type, URL and daily show limit.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.common.DataManager;
import com.lorneren.bean.DailyCount;
import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.NoticeActivity;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeManager {

    private static final String TAG = LogUtils.makeLogTag("NoticeManager");

    private static NoticeManager instance;

    /**
     * Static, so onFinish invokes the callback from the latest showNotice call that opened a
     * notice.
     */
    private static SimpleCallback<Void> callback;

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public void showNotice(Context context, final SimpleCallback<Void> callback) {
        if (needShowNotice(context)) {
            NoticeManager.callback = callback;
            NoticeActivity.start(context, DataManager.getInstance().getInitData(context).getNoticeUrl());
            // The record is updated as soon as the page is started, so a notice counts as shown
            // even if the user leaves it at once.
            updateNoticeRecord(context);
        } else {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }

    public void onFinish() {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }

    private boolean needShowNotice(Context context) {
        InnerInitData data = DataManager.getInstance().getInitData(context);

        if (data == null) {
            return false;
        }

        int showCount = data.getShowNoticeCount();
        int needShow = data.getNoticeType();
        String noticeUrl = data.getNoticeUrl();

        // A notice type of 0, an empty URL or a show limit of 0 or less turns the notice off
        // entirely.
        if (needShow == 0 || StringUtils.isEmpty(noticeUrl) || showCount <= 0) {
            return false;
        }
        String content = CacheUtils.getString("notice_init_count", "");

        DailyCount count = DailyCount.fromJsonString(content);
        LogUtils.d(TAG, "needShowNotice: record: %s", count);

        // Shown when the record is from another day or today's count is under the limit; with a
        // limit of 2, counts 0 and 1 show it and 2 does not.
        return !count.isSameDate(getTodayDate()) || count.getCount() < showCount;
    }

    private void updateNoticeRecord(Context context) {
        String today = getTodayDate();
        String content = CacheUtils.getString("notice_init_count", "");
        DailyCount count = DailyCount.fromJsonString(content);

        count.recordDate(today);
        CacheUtils.putString("notice_init_count", count.toJsonStr());
        LogUtils.d(TAG, "updateNoticeRecord: record: %s", count);
    }

    private String getTodayDate() {
        // Formats local time as eight digits, year then month then day, the form the daily record
        // compares against.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

}

/*
 * Wraps the EwApi account calls and delivers each outcome to the caller's callback on the UI
 * thread through notifySuccess and notifyError, both of which ignore a null callback. The three
 * login paths turn the returned UserData into an AccountInfo and store it encrypted as the last
 * account through SdkUtils. They then report a sign-up or login event to AnalyticsManager,
 * depending on whether the user is new, before notifying the caller. Binding, collect-info upload,
 * logout and the inheritance-code query only pass results on.
 */
package com.ew.intl.context;

import android.content.Context;

import com.ew.intl.api.EwApi;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.BindResult;
import com.ew.intl.bean.InheritanceCodeInfo;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

public class UserManager {

  private static final String TAG = LogUtils.makeLogTag("UserManager");

  /**
   * When isLastAccount is true, the account is also added to AccountDatabase in addition to the
   * single last-account slot; a new user is reported with login method 0.
   */
  public static void loginWithCredentials(final Context context, String userName, String password,
      final boolean isLastAccount, final Callback<UserData> callback) {
    EwApi.login(context, userName, password, new Callback<UserData>() {
      @Override
      public void onSuccess(UserData userData) {
        AccountInfo info = buildAccountInfo(userData);
        SdkUtils.saveLastAccountInfo(context, info);
        if (isLastAccount) {
          new AccountDatabase(context).saveAccount(info);
        }

        if (userData.isNewUser()) {
          AnalyticsManager.onSignUpFinish(context, 0);
        } else {
          AnalyticsManager.onLoginFinish(context);
        }

        notifySuccess(userData, callback);
      }

      @Override
      public void onError(ExError error) {
        notifyError(context, error, callback);
      }
    });
  }

  public static void bindAccount(final Context context, String userName, String password,
      String openId,
      String code, int loginType, final Callback<Void> callback) {
    EwApi.bindThirdAccount(context, userName, password, openId, code, loginType,
        new Callback<BindResult>() {
          @Override
          public void onSuccess(BindResult bindResult) {
            // The BindResult is dropped, so the caller learns only that binding succeeded.
            notifySuccess(null, callback);
          }

          @Override
          public void onError(ExError error) {
            notifyError(context, error, callback);
          }
        });
  }

  /**
   * Calls EwApi.rebindThirdAccount and, unlike the other login paths, reports a sign-up with the
   * caller's loginMethod rather than 0; the account is not added to AccountDatabase.
   */
  public static void loginWithThirdParty(final Context context, String openId, String code,
      String accountId, String username,
      final int loginMethod, final Callback<UserData> callback) {
    EwApi.rebindThirdAccount(context, openId, code, accountId, username, loginMethod,
        new Callback<UserData>() {
          @Override
          public void onSuccess(UserData userData) {
            AccountInfo info = buildAccountInfo(userData);
            SdkUtils.saveLastAccountInfo(context, info);

            if (userData.isNewUser()) {
              AnalyticsManager.onSignUpFinish(context, loginMethod);
            } else {
              AnalyticsManager.onLoginFinish(context);
            }

            notifySuccess(userData, callback);
          }

          @Override
          public void onError(ExError error) {
            notifyError(context, error, callback);
          }
        });
  }

  public static void reportCollectInfo(final Context context, CollectInfo info,
      final Callback<Void> callback) {
    EwApi.uploadCollectInfo(context, info, new Callback<Void>() {
      @Override
      public void onSuccess(Void result) {
        notifySuccess(result, callback);
      }

      @Override
      public void onError(ExError error) {
        notifyError(context, error, callback);
      }
    });
  }

  /**
   * When no user is logged in, success is reported without any network call.
   */
  public static void logout(final Context context, final Callback<Void> callback) {
    if (!DataManager.getInstance().isLoggedIn(context)) {
      // 没有登录成功前的点击注销，直接返回成功回调即可
      notifySuccess(null, callback);
      return;
    } else {
      EwApi.logout(context, new Callback<Void>() {
        @Override
        public void onSuccess(Void result) {
          notifySuccess(result, callback);
        }

        @Override
        public void onError(ExError error) {
          notifyError(context, error, callback);
        }
      });
    }
  }

  public static void loginWithAccount(final Context context, String account,
      final String inheritanceCode,
      boolean showProgress,
      final Callback<UserData> callback) {
    EwApi.restoreAccount(context, account, inheritanceCode, showProgress,
        new Callback<UserData>() {
          @Override
          public void onSuccess(UserData userData) {
            AccountInfo info = buildAccountInfo(userData);
            // Replaces the 0 set by buildAccountInfo with 1 and keeps the inheritance code in the
            // saved entry.
            info.setLastLoginMethod(1);
            info.setInheritanceCode(inheritanceCode);
            SdkUtils.saveLastAccountInfo(context, info);

            if (userData.isNewUser()) {
              AnalyticsManager.onSignUpFinish(context, 0);
            } else {
              AnalyticsManager.onLoginFinish(context);
            }

            notifySuccess(userData, callback);
          }

          @Override
          public void onError(ExError error) {
            notifyError(context, error, callback);
          }
        });
  }

  public static void fetchUserInfo(final Context context, String username,
      final Callback<InheritanceCodeInfo> callback) {
    EwApi.queryInheritanceCode(context, username, new Callback<InheritanceCodeInfo>() {
      @Override
      public void onSuccess(InheritanceCodeInfo inheritanceCodeInfo) {
        notifySuccess(inheritanceCodeInfo, callback);
      }

      @Override
      public void onError(ExError error) {
        notifyError(context, error, callback);
      }
    });
  }

  public static boolean hasBoundEnabledPlatform(UserData data) {
    if (data == null) {
      return false;
    } else {
      ThirdLoginConfig config = DataManager.getInstance().getGlobalData().getThirdLoginConfig();
      if (data.isBoundGoogle() && config.isEnabled(1)) {
        return true;
      }
      if (data.isBoundFacebook() && config.isEnabled(3)) {
        return true;
      }
      if (data.isBoundLine() && config.isEnabled(7)) {
        return true;
      }
      if (data.isBoundTwitter() && config.isEnabled(4)) {
        return true;
      }
      if (data.isBoundApple() && config.isEnabled(6)) {
        return true;
      }
      if (data.isBoundNaver() && config.isEnabled(8)) {
        return true;
      }
      if (data.isBoundPlatAccount() && config.isEnabled(100)) {
        return true;
      }
      return data.isBoundHuaWei() && config.isEnabled(5);
    }
  }

  /**
   * Null fields from the server are stored as empty strings. The login method starts at 0, and
   * loginWithAccount overrides it.
   */
  private static AccountInfo buildAccountInfo(final UserData userData) {
    AccountInfo info = new AccountInfo();
    info.setOpenId(StringUtils.nullToEmpty(userData.getOpenId()));
    info.setUsername(StringUtils.nullToEmpty(userData.getUsername()));
    info.setPassword(StringUtils.nullToEmpty(userData.getPsw()));
    info.setLastLoginMethod(0);
    return info;
  }

  /**
   * Delivery goes through SdkUtils.runOnUiThread, so onSuccess runs on the main thread: inline
   * when already there and posted otherwise.
   */
  private static <T> void notifySuccess(final T data, final Callback<T> callback) {
    if (callback == null) {
      return;
    }

    SdkUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(data);
      }
    });
  }

  /**
   * Mirrors notifySuccess for errors; the context argument plays no part in delivery.
   */
  private static <T> void notifyError(final Context context, final ExError error,
      final Callback<T> callback) {
    if (callback == null) {
      return;
    }

    SdkUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        callback.onError(error);
      }
    });
  }
}

/*
 * Routes a share request by platform id. Ids 0 and 1 both go to the Facebook manager and id 2 goes
 * to the Twitter manager. Ids 3 and 4, and any unknown id, end with the listener's onCancel posted
 * to the UI thread. The constants are private, so callers pass the raw numbers.
 */
package com.ew.intl.context;

import android.app.Activity;

import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.open.ShareListener;
import com.ew.intl.twitter.TwitterManager;

public class ShareManager {

  private static final int PLATFORM_DEFAULT = 0;
  private static final int PLATFORM_FACEBOOK = 1;
  private static final int PLATFORM_TWITTER = 2;
  private static final int PLATFORM_LINE = 3;
  private static final int PLATFORM_NAVER = 4;

  public static void share(Activity activity, int platformId, int imageId,
      ShareListener shareListener) {
    switch (platformId) {
      case PLATFORM_DEFAULT:
      case PLATFORM_FACEBOOK:
        shareViaDefault(activity, imageId, shareListener);
        break;
      case PLATFORM_TWITTER:
        shareViaTwitter(activity, imageId, shareListener);
        break;
      case PLATFORM_LINE:
      case PLATFORM_NAVER:
      default:
        notifyShareCancel(shareListener);
        break;
    }
  }

  private static void shareViaDefault(Activity activity, int imageId,
      ShareListener shareListener) {
    FacebookManager.getInstance().share(activity, imageId, shareListener);
  }

  private static void shareViaTwitter(Activity activity, int imageId,
      ShareListener shareListener) {
    TwitterManager.getInstance().share(activity, imageId, shareListener);
  }

  /**
   * Cancel is the only outcome for unsupported platforms, and a null listener means nothing is
   * reported.
   */
  private static void notifyShareCancel(final ShareListener shareListener) {
    if (shareListener != null) {
      SdkUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          shareListener.onCancel();
        }
      });
    }
  }
}

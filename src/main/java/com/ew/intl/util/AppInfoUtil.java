/*
 * Static helpers that read from the Context's PackageManager, ActivityManager or Application. The
 * readers log failures and return "" instead of throwing. The signature methods share one path:
 * getSignatureBytes fetches the first signing certificate, through the API 28 signing info or the
 * older signatures field. getSignature then hex-encodes that certificate, and digestSignature
 * hashes it with MD5 or SHA-1 and encodes the result as hex or Base64.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.List;

/**
 * Facts about the app and its process: name, version, signing certificate and its digests,
 * process name, main-thread check; exiting the app and handing a URI to another app.
 */
public class AppInfoUtil {

    private static final String TAG = LogUtils.makeLogTag("AppInfoUtil");

    public static boolean isMainThread() {
        // A thread without a Looper gets null here, which differs from the main looper, so it
        // counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Finishes the activity's task (for an Activity) and ends the process.
     */
    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        // The process is killed whether or not an activity was finished; for any other context
        // only the kill happens.
        Process.killProcess(Process.myPid());
    }

    /**
     * The application label; "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // loadLabel gives a CharSequence, which String.valueOf turns into text; any failure
            // gives "".
            return String.valueOf(info.loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            LogUtils.w(TAG, "getAppName: ", e);
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        return DeviceInfo.getAppVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return DeviceInfo.getAppVersionName(context);
    }

    /**
     * The name of the current process; "" when it cannot be found.
     */
    public static String getProcessName(Context context) {
        // From API 28 the static Application.getProcessName is used, with null turned into "".
        // Earlier releases scan the running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return StringUtils.nullToEmpty(Application.getProcessName());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list falls through to "".
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * The first signing certificate of the package as hex text; "" when there is none.
     */
    public static String getSignature(Context context) {
        byte[] cert = getSignatureBytes(context);
        // Hex of the whole certificate; for example, the bytes 0x0a and 0xff give "0aff".
        return cert == null ? "" : toHex(cert);
    }

    public static String getSignatureMd5(Context context) {
        // MD5 digest as lowercase hex of 32 characters; "" when there is no certificate or the
        // digest fails.
        return digestSignature(context, "MD5", false);
    }

    public static String getSignatureSha1(Context context) {
        // SHA-1 digest as lowercase hex of 40 characters, with the same "" cases as MD5.
        return digestSignature(context, "SHA-1", false);
    }

    /**
     * Base64 of the SHA-1 of the certificate (the form of Facebook's key hash).
     */
    public static String getSignatureSha1Base64(Context context) {
        return digestSignature(context, "SHA-1", true);
    }

    /**
     * Opens the URI in the app that handles it. False when no app takes it.
     */
    public static boolean launchUri(Activity activity, String uri) {
        // Returns false without trying when there is no activity or nothing to open.
        if (activity == null || StringUtils.isEmpty(uri)) {
            return false;
        }
        try {
            // Uri.parse does not validate, so a bad uri only shows up as an exception from
            // startActivity, which is caught below.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.w(TAG, "launchUri: no app for " + uri);
        } catch (Exception e) {
            LogUtils.w(TAG, "launchUri: " + uri, e);
        }
        return false;
    }

    /**
     * Both PackageManager paths use deprecated parts, hence the suppression; only the first
     * signer's certificate is returned.
     */
    @SuppressWarnings("deprecation")
    private static byte[] getSignatureBytes(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // getApkContentsSigners gives the signers of the current APK contents; a null
                // signingInfo gives no certificate.
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            // Null both when there are no signatures and on any failure, which callers turn into
            // "".
            return signatures == null || signatures.length == 0 ? null : signatures[0].toByteArray();
        } catch (Exception e) {
            LogUtils.w(TAG, "getSignatureBytes: ", e);
            return null;
        }
    }

    private static String digestSignature(Context context, String algorithm, boolean base64) {
        byte[] cert = getSignatureBytes(context);
        if (cert == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(cert);
            // NO_WRAP puts the Base64 on one line, without the line breaks that the default flags
            // add.
            return base64 ? Base64.encodeToString(digest, Base64.NO_WRAP) : toHex(digest);
        } catch (Exception e) {
            LogUtils.w(TAG, "digestSignature: " + algorithm, e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives a value from 0 to 255, and %02x pads it to two digits: 10 prints "0a",
            // and -1 prints "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

/*
 * Holds shared helpers for the job tests, all static. They set a manifest meta-data switch, clear
 * the app's stored data, read texts and callbacks from Host, and register a platform account by
 * POSTing directly to the backend. They also bring a started game through init and its first
 * login. Most need Backend already started and the Robolectric application in place.
 */
package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import backend.Backend;
import com.ew.intl.util.DigestUtil;
import host.Host;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: a manifest switch, and a game that has initialized and logged in. */
final class AccountSupport {

    /**
     * Private so the class is never instantiated.
     */
    private AccountSupport() {
    }

    /** Sets a manifest meta-data switch, as the app's manifest would hold it, before the SDK starts. */
    static void setMetaData(String key, boolean value) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // An app without meta-data has a null bundle, so one is created before the switch is put
        // in.
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putBoolean(key, value);
        // EwApp's start has already read the settings once: they are read again on next use.
        java.lang.reflect.Field f = com.ew.intl.context.SdkConfigs.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A cleared install (the app's data cleared in the settings, or the game on a new device): its stored
     * preferences and files are gone. What the SDK holds in memory is replaced by the next login.
     */
    static void clearInstall() {
        Application app = RuntimeEnvironment.getApplication();
        // list() returns null when the directory does not exist, which is treated as no files.
        String[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            // File names lose ".xml" to become preference names, and commit writes synchronously,
            // so the data is gone before this returns.
            app.getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().commit();
        }
        delete(app.getFilesDir());
        // getExternalFilesDir may return null, which delete ignores.
        delete(app.getExternalFilesDir(null));
    }

    private static void delete(File f) {
        // Children are deleted first, because File.delete does not remove a directory that still
        // has entries.
        File[] children = f == null ? null : f.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        if (f != null) {
            f.delete();
        }
    }

    /** The text of a view in the dialog or activity in front. */
    static String text(Host host, String idName) {
        // Throws ClassCastException if the view is not a TextView.
        return ((android.widget.TextView) host.find(idName)).getText().toString();
    }

    /** The openId of the last onCallbackLoginSuccess. */
    static String openId(Host host) throws Exception {
        return new JSONObject(host.lastMessage("onCallbackLoginSuccess")).getString("openId");
    }

    /** How many UnitySendMessage calls went to the given method so far. */
    static long count(Host host, String method) {
        // Each message is split on spaces with its method name as the second token, and the limit
        // of 3 leaves the JSON rest in one piece.
        return host.messages().stream().filter(m -> m.split(" ", 3)[1].equals(method)).count();
    }

    /**
     * A platform account made outside the game (on the game's web site), through the backend's plat endpoints,
     * with the code the backend "sent" to it.
     */
    static void registerOnTheWeb(String account, String password) throws Exception {
        // The register call needs the code the backend stored for this account after the send
        // step, and the password goes in as DigestUtil.encrypt of the plain text.
        post("send-register-code", new JSONObject().put("username", account));
        post("register", new JSONObject().put("username", account).put("vcode", Backend.lastCode(account))
                .put("password", DigestUtil.encrypt(password)));
    }

    private static void post(String op, JSONObject body) throws Exception {
        // Goes straight to the backend's plat endpoints under /user/p/, without going through the
        // SDK.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.BASE + "/user/p/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any code other than 0 in the JSON reply aborts the test with the name of the failed
        // step.
        if (new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("code") != 0) {
            throw new IllegalStateException(op + " failed");
        }
    }

    /** Starts the game, initializes and logs in (agreeing to the terms on the first login). */
    static Host loggedIn() throws Exception {
        Host host = Host.start();
        host.run("setUnityGameObjectName Game");
        return loggedIn(host);
    }

    /** Initializes and logs in on a started game. */
    static Host loggedIn(Host host) throws Exception {
        host.run("init");
        host.run("login");
        // Accepts the agreement dialog that a first login on this install shows.
        host.run("tap ew_dialog_btn_3");
        return host;
    }
}

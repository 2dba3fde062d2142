/*
 * Requests permissions through SuperSDK and plays the player's answer by taking the request intent
 * the activity started and feeding a result back to it. The single-permission listener gets a name
 * and a granted flag; the list listener gets PermissionResult objects. All answers go into one
 * list, so the second request's results are read from index 1.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import backend.Backend;
import host.Host;

import com.lorneren.open.SuperSDK;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SuperSDK.requestPermission(s): Android is asked for what is not granted, and the listener gets the answers. */
@RunWith(RobolectricTestRunner.class)
public class MiscPermissionTest {

    @Test
    public void androidIsAskedAndTheListenerAnswered() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            List<String> answers = new ArrayList<>();

            // Not granted yet: Android asks, the player allows.
            SuperSDK.requestPermission(host.main(), new PermissionOps(Manifest.permission.READ_PHONE_STATE),
                    (name, granted) -> answers.add(name + "=" + granted));
            // Settling lets the request go out, so its intent is recorded before answer takes it.
            host.settle();
            answer(host, PackageManager.PERMISSION_GRANTED);
            assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE + "=true"), answers);

            // One already granted, one that the player refuses.
            shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
            SuperSDK.requestPermissions(host.main(), Arrays.asList(new PermissionOps(Manifest.permission.ACCESS_WIFI_STATE),
                    new PermissionOps(Manifest.permission.POST_NOTIFICATIONS)), results -> {
                for (PermissionResult r : results) {
                    answers.add(r.getPermission() + "=" + r.isGranted());
                }
            });
            host.settle();
            answer(host, PackageManager.PERMISSION_DENIED);
            // subList(1, 3) skips the first request's answer and needs at least three answers; the
            // granted permission reports true and the refused one false.
            assertEquals(Arrays.asList(Manifest.permission.ACCESS_WIFI_STATE + "=true",
                    Manifest.permission.POST_NOTIFICATIONS + "=false"), answers.subList(1, 3));
        } finally {
            Backend.stop();
        }
    }

    /** The player's answer in Android's permission dialog, for every permission it asks about. */
    private static void answer(Host host, int result) {
        // Removes the newest outside intent, so each answer uses its own request and a later call
        // cannot pick up this one again.
        Intent ask = host.outsideIntents.remove(host.outsideIntents.size() - 1);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every name the request asks about gets the same result, with one result per name so the
        // arrays' lengths match.
        Arrays.fill(results, result);
        // Delivers the result to the activity for the intent it started, with RESULT_OK and the
        // names and results Android's dialog returns.
        shadowOf(host.main()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Settles so the listener callbacks have run before the caller asserts.
        host.settle();
    }
}
